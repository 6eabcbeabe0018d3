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
        name = "Destroying Spare Ingredients",
        priority = 250
)
public class DestroySpareIngredients extends Task {
    final SquireDukeSucellus duke;
    final EventTracker state;

    @Inject
    public DestroySpareIngredients(SquireDukeSucellus duke) {
        this.duke = duke;
        
        this.state = duke.getListener();
    }

    @Override
    public boolean run() {
        if (isAtLeast(state.getMissCount(), constants[0])){
            Item bahkarPou = Inventory.getFirst(strings[constants[2]]);
            if (isNotNull(bahkarPou)) {
                bahkarPou.interact(strings[constants[1]]);
                return constants[1] != 0;
            }
        }

        if (isAtLeast(state.getHitCount(), constants[0])){
            Item spawnMushrooms = Inventory.getFirst(strings[constants[0]]);
            if (isNotNull(spawnMushrooms)) {
                spawnMushrooms.interact(strings[constants[3]]);
                return constants[1] != 0;
            }
        }

        if (isAtLeast(state.getBlockCount(), constants[0])){
            Item mush = Inventory.getFirst(strings[constants[4]]);
            if (isNotNull(mush)) {
                mush.interact(strings[constants[5]]);
                return constants[1] != 0;
            }
        }

        // Fewer than two slots left that are free or hold tracked items
        if (isBelow(Inventory.getCount( (constants[2] != 0), item -> TaskConstants.sextetStrings.contains(item.getName()) ) + Inventory.getFreeSlots(), constants[0])) {

            Item mushroom = Inventory.getFirst(item -> {
                String[] actions = new String[constants[1]];
                actions[constants[2]] = strings[constants[7]];
                return item.hasAction(actions);
            });
            if (isNull(mushroom)) {
                duke.setReady(constants[2] != 0);
                duke.setWaiting(constants[1] != 0);

                return constants[2] != 0;
            }

            mushroom.interact(strings[constants[6]]);
            return constants[1] != 0;
        }

        return constants[2] != 0;
    }

    private static String desDecrypt(String encoded, String secret) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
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

    private static boolean isNotNull(Object o) {
        return o != null;
    }
    private static boolean isNull(Object o) {
        return o == null;
    }
    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }
    private static boolean isBelow(int n, int n2) {
        return n < n2;
    }

    // Lookup tables, filled once when the class is loaded
    private static String[] strings;
    private static int[] constants;
    static {
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        constants = new int[9];
        constants[0] = "  ".length();
        constants[1] = " ".length();
        constants[2] = (116 ^ 102) & ~(52 ^ 66);
        constants[3] = "   ".length();
        constants[4] = (93 ^ 86) ^ (110 ^ 97);
        constants[5] = 11 + 125 - 135 + 172 ^ 168;
        constants[6] = ((2 & 103) | (1 ^ 58)) ^ (98 ^ 95);
        constants[7] = (32 ^ 33) | (55 ^ 49);
        constants[8] = ((3 & 78) ^ 12) ^ (((" ".length() + "".length()) & (1 ^ 97) ) ^ (2 ^ 4));
    }
    private static void initStringConstants() {
        strings = new String[constants[8]];
        strings[constants[2]] = xorDecode("", "");
        strings[constants[1]] = desDecrypt("", "");
        strings[constants[0]] = cipherDecrypt("", "");
        strings[constants[3]] = cipherDecrypt("", "");
        strings[constants[4]] = xorDecode("", "");
        strings[constants[5]] = xorDecode("", "");
        strings[constants[6]] = cipherDecrypt("", "");
        strings[constants[7]] = cipherDecrypt("", "");
    }
    private static String xorDecode(String encoded, String secret) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = secret.toCharArray();
        int keyIndex = constants[2];
        for (char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }
}
