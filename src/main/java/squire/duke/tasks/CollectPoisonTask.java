package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

/**
 * Task responsible for collecting poison.
 *
 * This task activates only when these fight state conditions hold:
 * - Splash count is below 2
 * - Block count is at least 2
 * - Miss count is at least 2
 * - Hit count is at least 2
 *
 * The task picks a matching object on one side of a reference object, depending
 * on the splash count, and interacts with it.
 *
 * Priority is set to 200 and it is marked as blocking.
 */
@TaskDesc(
		name = "Collect Poison",
		priority = 200,
		blocking = true
)
public class CollectPoisonTask extends Task {
	@Inject
	public CollectPoisonTask(final SquireDukeSucellus plugin) {
		this.plugin = plugin;
		this.state = plugin.getListener();
	}

    final EventTracker state;
	final SquireDukeSucellus plugin;

	/**
	 * Executes the poison collection task.
	 *
	 * Algorithm:
	 * 1. First checks all 4 conditions related to fight state (splash/block/miss/hit counts)
	 * 2. Finds the nearest matching reference object
	 * 3. If splash count = 0:
	 *    - Finds the nearest matching target EAST of the reference (higher world X)
	 * 4. Otherwise:
	 *    - Finds the nearest matching target WEST of the reference (lower world X)
	 * 5. Interacts with the selected target
	 *
	 * @return true if the target was interacted with, false if any condition failed
	 */
	@Override
	public boolean run() {
		// First check: Fight state conditions (all must be true)
		if (state.getSplashCount() < 2 &&
			state.getBlockCount() >= 2 &&
			state.getMissCount() >= 2 &&
			state.getHitCount() >= 2) {

			// Find reference object
			TileObject poison = TileObjects.getNearest(n ->
					n.getName().equals(strings[3]) &&
					n.hasAction(strings[4]));

			if (poison == null) return false; // No reference found

			// Cache current splash count for decision making
			int splashCount = state.getSplashCount();

			// Find target based on directional logic
			TileObject poisonPuddle = TileObjects.getNearest(n -> {
				if (n.hasAction(strings[1]) && n.getName().equals(strings[2])) {
					if (splashCount == 0)
						// No splashes collected: go EAST (higher X)
						return n.getWorldX() > poison.getWorldX();
					else
						// Splashes collected: go WEST (lower X)
						return n.getWorldX() < poison.getWorldX();
				}
				return false;
			});

			if (poisonPuddle == null) return false; // No valid target found

			// Interact with the selected target
			poisonPuddle.interact(strings[0]);
			return true;
		}

		return false; // Fight state conditions not met
	}

    private static int[] constants;
    private static String[] strings;

    static {
        initConstants();
        initStrings();
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static String decryptAes(String encrypted, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            SecretKeySpec secretKey = new SecretKeySpec(sha.digest(key.getBytes(StandardCharsets.UTF_8)), "");

            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("");
            cipher.init(constants[0], secretKey);
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isGreater(int n, int n2) {
        return n > n2;
    }

    private static void initConstants() {
        constants = new int[7];
        constants[0] = 2;
        constants[1] = (0x49 ^ 2) & ~(0x8 ^ 0x43);
        constants[2] = 1;
        constants[3] = 3;
        constants[4] = 0x1F ^ 0x31 ^ (0x76 ^ 0x5C);
        constants[5] = 12 ^ 9;
        constants[6] = 0xF7 ^ 0x80 ^ (123 + 100 - 116 + 20);
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isGreaterOrEqual(int n, int n2) {
        return n >= n2;
    }

    private static void initStrings() {
        strings = new String[constants[5]];
        strings[constants[1]] = decryptAes("", "");
        strings[constants[2]] = xorDecode("", "");
        strings[constants[0]] = decryptAes("", "");
        strings[constants[3]] = xorDecode("", "");
        strings[constants[4]] = decryptDes("", "");
    }

    private static String xorDecode(String data, String key) {
        data = new String(java.util.Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        for (char c : data.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(sha.digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");

            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
            cipher.init(constants[0], secretKey);
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
