package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Collect Musca Mushrooms",
        priority = 100,
        blocking = true
)
public class CollectMuscaMushrooms extends Task {
    final EventTracker state;
    final SquireDukeSucellus duke;

    @Inject
    public CollectMuscaMushrooms(SquireDukeSucellus duke) {
        this.duke = duke;
        
        this.state = duke.getListener();
    }

    @Override
    public boolean run() {
        Item mush = Inventory.getFirst(strings[constants[1]], strings[constants[2]]);
        if (isNull(mush)) return constants[1] != 0;

        Item knife = Inventory.getFirst(constants[3]);
        if (isNull(knife)) return constants[1] != 0;

        knife.useOn(mush);
        return constants[2] != 0;
    }

    // Lookup tables, filled once when the class is loaded
    private static String[] strings;
    private static int[] constants;
    static {
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        constants = new int[5];
        constants[0] = "  ".length();
        constants[1] = (143 ^ 136) & ~(76 ^ 75);
        constants[2] = " ".length();
        constants[3] = "  ".length() * 72 + 37 - 111 + 163;
        constants[4] = 75 ^ 67;
    }
    private static void initStringConstants() {
        strings = new String[constants[0]];
        strings[constants[1]] = cipherDecrypt("", "");
        strings[constants[2]] = desDecrypt("", "");
    }
    private static boolean isNull(Object o) {
        return o == null;
    }
    private static String desDecrypt(String encoded, String secret) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    private static String cipherDecrypt(String encoded, String secret) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
