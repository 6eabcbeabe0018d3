/*
 * Decides on each run whether to gather salt from a nearby source object. It needs a zero block
 * count from the tracker, a marker object with a given name and action, a local player, fewer than
 * twelve of the salt item, and a salt source found by name; if any check fails it returns false.
 * While the player is in the marker's west area and the tracked NPC shows a graphic other than -1,
 * it returns true without acting; otherwise it interacts with the source. Names and actions come
 * from encodedStrings, which the static initializer fills after constants.
 */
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
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Collect Salax Salt", priority = 80, blocking = true)
public class CollectSalaxSalt extends Task {

	private final EventTracker state;
	private final SquireDukeSucellus duke;

	@Inject
	public CollectSalaxSalt(SquireDukeSucellus duke) {
		this.duke = duke;

		// The tracker is fetched once here, so run always reads the instance the plugin returned
		// at construction.
		this.state = duke.getListener();
	}

	public boolean run() {

		// Any nonzero block count ends the run with false before any world lookup.
		if (isTrue(state.getBlockCount())) {
			return constants[0] != 0;
		}

		// Matches only objects named encodedStrings[3] that also offer action encodedStrings[4];
		// the lambda yields true through constants[1], which is 1.
		TileObject marker = TileObjects.getNearest(e -> {
			if (e.getName().equals(encodedStrings[constants[5]]) && e.hasAction(new String[] { encodedStrings[constants[6]] })) {
				return constants[1] != 0;
			}
			return constants[0] != 0;
		});

		if (isNull(marker)) {
			return constants[0] != 0;
		}

		Player local = Players.getLocal();
		if (isNull(local)) {
			return constants[0] != 0;
		}

		// Stops once the first salt stack holds at least constants[2], i.e. 12; a missing stack,
		// or a stack of 11, falls through to gathering.
		Item salt = Inventory.getFirst(new String[] { encodedStrings[constants[0]] });
		if (isNotNull(salt) && isAtLeast(salt.getQuantity(), constants[2])) {
			return constants[0] != 0;
		}

		TileObject saltSource = TileObjects.getNearest(new String[] { encodedStrings[constants[1]] });
		if (isNull(saltSource)) {
			return constants[0] != 0;
		}

		// Wait while inside the area and the tracked NPC is showing a graphic
		if (TaskConstants.getAreaWest(marker).contains(local)
				&& isNotNull(NPCs.getNearest(n -> isEqual(n.getId(), TaskConstants.TRACKED_NPC_ID) && isNotEqual(n.getGraphic(), constants[4])))) {
			// A graphic of -1 (constants[4]) counts as none, so only an NPC showing a real graphic
			// makes the task wait here and return true.
			return constants[1] != 0;
		}

		// Uses action encodedStrings[2] and returns true without checking any result of the
		// interaction.
		saltSource.interact(encodedStrings[constants[3]]);
		return constants[1] != 0;
	}

	private static String[] encodedStrings;

	/**
	 * Base64-decodes the input as UTF-8 text, then XORs each char with the key char at the same
	 * index modulo key length; with a 3-char key, input index 4 uses key char 1.
	 */
	private static String xorDecode(String input, String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] ks = key.toCharArray();
		int sl = constants[0];
		char[] ca = input.toCharArray();
		int k = ca.length;

		for (int l = constants[0]; l < k; sl++, l++) {
			char cs = ca[l];
			result.append((char) (cs ^ ks[sl % ks.length]));
		}

		return String.valueOf(result);
	}

	private static boolean isTrue(int in) {
		return in != 0;
	}

	private static boolean isNotNull(Object in) {
		return in != null;
	}

	private static boolean isNotEqual(int a, int b) {
		return a != b;
	}

	private static boolean isAtLeast(int a, int b) {
		return a >= b;
	}

	private static boolean isNull(Object in) {
		return in == null;
	}

	private static int[] constants;

	private static boolean isLessThan(int a, int b) {
		return a < b;
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	// Strings are stored encoded and decoded once when the class loads
	static {
		// initConstants must run first, because initEncodedStrings sizes and indexes its array
		// through constants.
		initConstants();
		initEncodedStrings();
	}

	private static void initConstants() {
		// Small values come from string lengths: constants[1]=1, [3]=2, [4]=-1, [5]=3; [8]=8 is
		// the DES key size in bytes.
		constants = new int[9];
		constants[0] = 0;
		constants[1] = " ".length();
		constants[2] = 12;
		constants[3] = "  ".length();
		constants[4] = -" ".length();
		constants[5] = "   ".length();
		constants[6] = 4;
		constants[7] = 5;
		constants[8] = 8;
	}

	private static void initEncodedStrings() {
		// Five slots (constants[7]); indices 0 to 4 are each filled once here, and run reads every
		// one of them.
		encodedStrings = new String[constants[7]];
		encodedStrings[constants[0]] = xorDecode("", "");
		encodedStrings[constants[1]] = decryptDes("", "");
		encodedStrings[constants[3]] = decryptWithFullDigest("", "");
		encodedStrings[constants[5]] = decryptDes("", "");
		encodedStrings[constants[6]] = decryptDes("", "");
	}

	/**
	 * Hashes the key, keeps the first 8 bytes (constants[8]) as the DES key, and decrypts the
	 * Base64 data in mode 2, which is Cipher.DECRYPT_MODE; any exception is printed and yields
	 * null.
	 */
	private static String decryptDes(String data, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Unlike decryptDes, this keeps the whole digest as key material with no truncation; mode
	 * constants[3] is again Cipher.DECRYPT_MODE, and any failure returns null.
	 */
	private static String decryptWithFullDigest(String data, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
