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

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Attack Duke West", priority = 300, blocking = true)
public class AttackDukeWest extends Task
{
	final SquireDukeSucellus plugin;
	final EventTracker state;

	@Inject
	public AttackDukeWest(SquireDukeSucellus plugin)
	{
		this.plugin = plugin;
		this.state = plugin.getListener();
	}

	private static String[] stringConstants;
	private static int[] intConstants;

	static {
		initIntConstants();
		initStringConstants();
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[6]];
		stringConstants[intConstants[0]] = decryptAes("", "");
		stringConstants[intConstants[3]] = xorDecode("", "");
		stringConstants[intConstants[1]] = decryptDes("", "");
		stringConstants[intConstants[4]] = decryptAes("", "");
		stringConstants[intConstants[5]] = xorDecode("", "");
		stringConstants[intConstants[2]] = xorDecode("", "");
	}

	private static void initIntConstants() {
		intConstants = new int[8];
		intConstants[0] = (0x21 ^ 0x3d ^ (9 ^ 7)) & (95 + 52 - -21 + 13 ^ 4 + 5 - -130 + 28 ^ -" ".length());
		intConstants[1] = "  ".length();
		intConstants[2] = 0xbf ^ 0xba;
		intConstants[3] = " ".length();
		intConstants[4] = "   ".length();
		intConstants[5] = 0x6a ^ 0x6e;
		intConstants[6] = 0x68 ^ 0x6e;
		intConstants[7] = 0xd6 ^ 0x84 ^ (0xc5 ^ 0x9f);
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	private static boolean isNotNull(Object object) {
		return object != null;
	}

	private static boolean notEquals(int left, int right) {
		return left != right;
	}

	private static boolean isZero(int input) {
		return input == 0;
	}

	private static boolean isNonZero(int input) {
		return input != 0;
	}

	private static boolean isGreaterThan(int left, int right) {
		return left > right;
	}

	private static boolean isLessThan(int left, int right) {
		return left < right;
	}

	private static String decryptAes(String encrypted, String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptDes(String encrypted, String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[7]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Base64-decodes the input, then XORs each char with the repeating key.
	private static String xorDecode(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder stringBuilder = new StringBuilder();
		char[] array = key.toCharArray();
		int keyIndex = intConstants[0];
		char[] charArray;
		for (int length = (charArray = encoded.toCharArray()).length, i = intConstants[0]; isLessThan(i, length); ++i)
			stringBuilder.append((char) (charArray[i] ^ array[keyIndex++ % array.length]));
		return String.valueOf(stringBuilder);
	}

	@Override
	public boolean run()
	{
		final NPC duke = NPCs.getNearest(npc -> isNonZero(npc.getName().equals(stringConstants[intConstants[5]]) ? 1 : 0) &&
				isNonZero(npc.hasAction(new String[]{stringConstants[intConstants[2]]}) ? 1 : 0));
		if (isNull(duke))
			return false;

		final TileObject tile = TileObjects.getNearest(object -> isNonZero(object.getName().equals(stringConstants[intConstants[1]]) ? 1 : 0) &&
				isNonZero(object.hasAction(new String[]{stringConstants[intConstants[4]]}) ? 1 : 0));
		if (isNull(tile))
		{
			return false;
		}

		Player player = Players.getLocal();
		if (isNull(player))
		{
			return false;
		}

		if (isNonZero(TaskConstants.getAreaEast(tile).contains(player) ? 1 : 0) &&
				!isZero(TaskConstants.isObjectEastOfPlayer(tile) ? 1 : 0))
		{
			int tick = Static.getClient().getTickCount();
			plugin.setHidden(intConstants[0] != 0);
			if (isGreaterThan(tick - state.getGraphicsTick(), intConstants[1]) &&
					notEquals(tick - state.getAnimationTick(), intConstants[2]))
			{
				Actor actor = Players.getLocal().getInteracting();

				boolean attackable;
				if (isNotNull(actor))
				{
					String attack = stringConstants[intConstants[0]];
					if (isNonZero(actor.hasAction((action) -> attack.equals(action)) ? 1 : 0))
					{
						attackable = intConstants[3] != 0;
					}
					else
					{
						attackable = intConstants[0] != 0;
					}
				}
				else
				{
					attackable = intConstants[0] != 0;
				}

				if (isNonZero(attackable ? 1 : 0))
				{
					return intConstants[3] != 0;
				}

				duke.interact(stringConstants[intConstants[3]]);
				return intConstants[3] != 0;
			}

			Movement.setDestination(TaskConstants.getPointNorthWestFar(tile));
			return intConstants[3] != 0;
		}
		return intConstants[0] != 0;
	}
}
