package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.magic.Thralls;

/**
 * Task responsible for casting the best available thrall.
 *
 * This task is triggered when:
 * - Thralls can be used
 * - A matching NPC with the wanted action is nearby
 * - A matching tile object with the wanted action is nearby
 * - The player stands in that object's area, or one of the object checks holds
 */
@TaskDesc(name = "Using thrall", priority = 4999)
public class UseThrallTask extends Task {
	private final EventTracker state;

	private final SquireDukeSucellus plugin;

	@Inject
	public UseThrallTask(final SquireDukeSucellus plugin, EventTracker state) {
		this.plugin = plugin;
        this.state = state;
    }

	/**
	 * Executes the thrall usage task.
	 *
	 * @return the result of casting the thrall, false if any condition failed
	 */
	@Override
	public boolean run() {
		if (!Thralls.canUse()) return false;

		NPC npc = NPCs.getNearest(n -> n.getName().equals(lookupStrings[2]) && n.hasAction(lookupStrings[3]));
		if (npc == null) return false;

		TileObject object = TileObjects.getNearest(o -> o.getName().equals(lookupStrings[0]) && o.hasAction(lookupStrings[1]));
		if (object == null) return false;

		Player player = Players.getLocal();
		if (player == null) return false;

		// Cast only when the player is inside the object's area or either object check holds
		if (TaskConstants.getAreaEast(object).contains(player) || TaskConstants.isObjectWestOfPlayer(object) || TaskConstants.isObjectEastOfPlayer(object)) {
			return Thralls.useBestThrall();
		}

		return false;
	}

    private static String[] lookupStrings;
    private static int[] constants;

    private static String decryptAes(String encrypted, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            SecretKeySpec secretKey = new SecretKeySpec(sha.digest(key.getBytes(StandardCharsets.UTF_8)), "");

            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("");
            cipher.init(constants[2], secretKey);
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    static {
        initConstants();
        initStrings();
    }

    private static void initStrings() {
        lookupStrings = new String[constants[4]];
        lookupStrings[constants[0]] = decryptAes("", "");
        lookupStrings[constants[1]] = xorDecode("", "");
        lookupStrings[constants[2]] = decryptAes("", "");
        lookupStrings[constants[3]] = decryptAes("", "");
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static String xorDecode(String data, String key) {
        data = new String(java.util.Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        for (char c : data.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }
}
