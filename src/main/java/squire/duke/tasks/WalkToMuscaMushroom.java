/*
 * Walks the player toward a mushroom object until they stand in its centre area. Each run needs a
 * zero miss count, a matching object with the given action, a local player, and fewer than twelve
 * of the tracked item; it returns false when any of these fail or when the player is already in
 * the centre. Otherwise it sets a destination south of the object, or south-east when the player
 * is in its south-west area or on the south point, and returns true. Strings come from
 * encodedStrings, which the static block fills after constants.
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
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walk To Musca Mushroom", priority = 99, blocking = true)
public class WalkToMuscaMushroom extends Task {

	final SquireDukeSucellus duke;
	final EventTracker state;

	@Inject
	public WalkToMuscaMushroom(SquireDukeSucellus duke) {
		this.duke = duke;

		this.state = duke.getListener();
	}

	public boolean run() {

		// A nonzero miss count makes the task return false at once.
		if (isTrue(state.getMissCount())) {
			return constants[0] != 0;
		}

		TileObject musca = TileObjects.getNearest(g -> {

			// Both the name encodedStrings[1] and the action encodedStrings[2] (constants[3] is 2)
			// must match.
			if (g.getName().equals(encodedStrings[constants[1]]) && g.hasAction(new String[] { encodedStrings[constants[3]] })) {
				return constants[1] != 0;
			}
			return constants[0] != 0;
		});

		if (isNull(musca)) {
			return constants[0] != 0;
		}

		Player local = Players.getLocal();
		if (isNull(local)) {
			return constants[0] != 0;
		}

		// Being inside the centre area means the walk is finished, so false is returned before the
		// item count is read.
		if (TileObjectAreas.getCenterArea(musca).contains(local)) {
			return constants[0] != 0;
		}

		Item stack = Inventory.getFirst(new String[] { encodedStrings[constants[0]] });
		// With 12 or more of the item (constants[2]), there is no walk to do.
		if (isNotNull(stack) && isAtLeast(stack.getQuantity(), constants[2])) {
			return constants[0] != 0;
		}

		// A player already on the south point or in the south-west area is sent on to the
		// south-east point instead of back to the tile it stands on.
		if (TileObjectAreas.getSouthWestArea(musca).contains(local) || TileObjectAreas.getSouthPoint(musca).equals(local.getWorldLocation())) {
			Movement.setDestination(TileObjectAreas.getSouthEastPoint(musca));
		} else {
			Movement.setDestination(TileObjectAreas.getSouthPoint(musca));
		}

		// True is returned as soon as a destination is set; arrival is not awaited here.
		return constants[1] != 0;
	}

	private static String[] encodedStrings;

	/**
	 * The key digest is cut to constants[5] bytes, 75 ^ 67 = 8, to form the DES key, and mode 2 is
	 * Cipher.DECRYPT_MODE; errors are printed and return null.
	 */
	private static String decryptDes(String data, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					constants[5]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Base64 decoding comes first, then a cyclic XOR in which the key index advances with the
	 * input index; a 2-char key uses key chars 0, 1, 0, 1 in turn.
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

	private static int[] constants;

	private static boolean isTrue(int in) {
		return in != 0;
	}

	private static boolean isNotNull(Object in) {
		return in != null;
	}

	private static boolean isZero(int in) {
		return in == 0;
	}

	private static boolean isNull(Object in) {
		return in == null;
	}

	private static boolean isLessThan(int a, int b) {
		return a < b;
	}

	private static boolean isAtLeast(int a, int b) {
		return a >= b;
	}

	// Strings are stored encoded and decoded once when the class loads
	static {
		initConstants();
		initEncodedStrings();
	}

	private static void initConstants() {
		constants = new int[6];
		constants[0] = 0;
		constants[1] = " ".length();
		constants[2] = 12;
		constants[3] = "  ".length();
		constants[4] = "   ".length();
		// 01001011 ^ 01000011 = 00001000, which gives 8, the DES key length used by decryptDes.
		constants[5] = 75 ^ 67;
	}

	private static void initEncodedStrings() {
		// Three slots (constants[4]): index 0 is the item, 1 the object name and 2 the action.
		encodedStrings = new String[constants[4]];
		encodedStrings[constants[0]] = xorDecode("", "");
		encodedStrings[constants[1]] = decryptDes("", "");
		encodedStrings[constants[3]] = xorDecode("", "");
	}

}
