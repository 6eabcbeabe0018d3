package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.House;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.Static;

@TaskDesc(name = "Pathing to Boss", priority = 2147483547, blocking = true)
public class BossPathTask extends BankTask
{
    // Encrypted string table, decoded when the class is loaded
    private static String[] strings;

    static
    {
        loadStrings();
    }

    private final EventTracker state;
    private final SquireDukeSucellusConfig config;

    @Inject
    public BossPathTask(SquireDukeSucellus plugin, SquireDukeSucellusConfig config)
    {
        this.plugin = plugin;
        this.state = plugin.getListener();
        this.config = config;
    }

    private final SquireDukeSucellus plugin;

    private WorldArea startArea = new WorldArea(new WorldPoint(2837, 3927, 0), new WorldPoint(2851, 3944, 0));
    private WorldArea altArea = new WorldArea(new WorldPoint(2852, 3931, 0), new WorldPoint(2866, 3941, 0));
    private WorldArea lairArea = new WorldArea(new WorldPoint(2866, 3930, 0), new WorldPoint(2879, 3943, 0));
    private WorldArea approachArea = new WorldArea(new WorldPoint(2825, 10324, 0), new WorldPoint(2867, 10358, 0));
    private WorldArea inventoryArea = new WorldArea(new WorldPoint(2896, 10330, 0), new WorldPoint(2936, 10357, 0));
    private WorldArea dialogArea = new WorldArea(new WorldPoint(3024, 6414, 0), new WorldPoint(3054, 6433, 0));

    private WorldPoint startPoint = new WorldPoint(2927, 10353, 0);
    private WorldPoint objectPoint = new WorldPoint(2927, 10341, 0);
    private WorldPoint walkPoint = new WorldPoint(3039, 6417, 0);

    @Override
    public boolean runBankStep()
    {
        if (Static.getClient().isInInstancedRegion() && !House.isInside())
        {
            return false;
        }
        if (plugin.isRunning())
        {
            plugin.forceStop();
            return true;
        }
        state.reset();
        Player local = Players.getLocal();
        if (local == null)
        {
            return false;
        }
        if (lairArea.contains(local))
        {
            interactNearest(strings[0], strings[1], 33234, local);
            return true;
        }
        if (altArea.contains(local))
        {
            interactNearest(strings[2], strings[3], 46815, local);
            return true;
        }
        TileObject tileObject = TileObjects.getFirstAt(objectPoint, 46658);
        if (tileObject != null)
        {
            tileObject.interact(strings[4]);
            return true;
        }
        if (dialogArea.contains(local))
        {
            if (Dialog.getName().contains(strings[5]))
            {
                Dialog.chooseOption(strings[6]);
                return true;
            }
            interactNearest(strings[7], strings[8], 49138, local);
            return true;
        }
        if (!inventoryArea.contains(local) && !dialogArea.contains(local))
        {
            if (Inventory.contains(strings[9]))
            {
                if (Vars.getBit(varBitIndex) == 1)
                {
                    if (Dialog.isOpen() && Dialog.isViewingOptions())
                    {
                        Dialog.chooseOption(2);
                    }
                    Inventory.getFirst(strings[10]).interact(strings[11]);
                    return true;
                }
            }
        }
        Movement.walkTo(walkPoint);
        return true;
    }

    private void interactNearest(String name, String action, int id, Player local)
    {
        TileObject object = TileObjects.getNearest((tileObject) ->
                        tileObject.getId() == id
                                && tileObject.getName().equals(name)
                                && tileObject.hasAction(action));
        if (object == null)
        {
            return;
        }
        if (local.isMoving())
        {
            return;
        }
        object.interact(action);
    }

    @Override
    public boolean run()
    {
        if (plugin.isWaiting())
        {
            return false;
        }
        return runBankStep();
    }

    private static void loadStrings()
    {
        strings = new String[12];
        strings[0] = decryptDes("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decryptCipher("", "");
        strings[3] = xorDecode("", "");
        strings[4] = decryptDes("", "");
        strings[5] = decryptDes("", "");
        strings[6] = decryptDes("", "");
        strings[7] = decryptCipher("", "");
        strings[8] = decryptDes("", "");
        strings[9] = decryptDes("", "");
        strings[10] = xorDecode("", "");
        strings[11] = decryptDes("", "");
    }

    private static String xorDecode(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray())
        {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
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

    private static final int varBitIndex = 15142;
}
