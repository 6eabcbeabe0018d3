package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Post Kill Handler", blocking = true, priority = 4999)
public class PostKillTask extends Task
{
    // Encrypted string constants, decoded once when the class is loaded
    private static final String[] STRINGS;

    private final SquireDukeSucellusConfig config;
    private EventTracker state;
    private final SquireDukeSucellus plugin;

    static
    {
        STRINGS = new String[8];
        STRINGS[0] = decryptCipher("", "");
        STRINGS[1] = decodeXor("", "");
        STRINGS[2] = decodeXor("", "");
        STRINGS[3] = decryptCipher("", "");
        STRINGS[4] = decryptCipher("", "");
        STRINGS[5] = decryptDes("", "");
        STRINGS[6] = decryptDes("", "");
        STRINGS[7] = decryptCipher("", "");
    }

    @Inject
    public PostKillTask(SquireDukeSucellus plugin, SquireDukeSucellusConfig config)
    {
        this.config = config;
        this.plugin = plugin;
        this.state = plugin.getListener();
    }

    @Override
    public boolean run()
    {
        if (!Static.getClient().isInInstancedRegion())
        {
            return false;
        } else if (!plugin.isStarted())
        {
            return false;
        }

        TileObject altar = TileObjects.getNearest(x -> x.getName().equals(STRINGS[6]) && x.hasAction(STRINGS[7]));

        if (altar == null) {
            plugin.setStarted(false);
            return false;
        } else if (Inventory.getAll(x -> x.getName().contains(STRINGS[4]) || x.getName().contains(STRINGS[5])).stream()
                .mapToInt(x -> Integer.parseInt(x.getName().split(STRINGS[1])[1].replace(STRINGS[2], STRINGS[3]))).sum() < config.prayDoses())
        {
            plugin.setReady(true);
            plugin.setWaiting(true);
            plugin.setStarted(false);
            return false;
        }
        else if (Inventory.getCount(x -> x.hasAction(STRINGS[0])) < config.food())
        {
            plugin.setReady(true);
            plugin.setWaiting(true);
            plugin.setStarted(false);
            return false;
        } else {
            if (Players.getLocal().getWorldLocation().equals(altar.getWorldLocation()))
            {
                plugin.setStarted(false);
                return false;
            }

            Movement.setDestination(altar.getWorldLocation());
        }

        return true;
    }

    private static String decodeXor(String encoded, String key)
    {
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : decoded.toCharArray())
        {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    private static String decryptCipher(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
