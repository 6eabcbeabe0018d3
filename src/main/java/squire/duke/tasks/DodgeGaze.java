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

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Dodge Gaze", priority = 500, blocking = true)
public class DodgeGaze extends Task
{
	private static String[] stringConstants;
	final SquireDukeSucellus plugin;
	final SquireDukeSucellusConfig config;
	final EventTracker state;
	private static int[] intConstants;

	static {
		initIntConstants();
		initStringConstants();
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[3]];
		stringConstants[intConstants[0]] = decryptDes("", "");
		stringConstants[intConstants[2]] = decryptDes("", "");
		stringConstants[intConstants[1]] = decryptDes("", "");
	}

	private static void initIntConstants() {
		intConstants = new int[5];
		intConstants[0] = (0xdf ^ 0xa2 ^ (0x77 ^ 0x3a)) & (0x84 ^ 0x8c ^ (0xac ^ 0x94) ^ -" ".length());
		intConstants[1] = "  ".length();
		intConstants[2] = " ".length();
		intConstants[3] = "   ".length();
		intConstants[4] = 0x17 ^ 0x1f;
	}

	private static boolean isNull(Object b) {
		return b == null;
	}

	private static boolean isNonZero(int b) {
		return b != 0;
	}

	private static boolean isLessOrEqual(int b, int c) {
		return b <= c;
	}

	private static boolean notEquals(int b, int c) {
		return b != c;
	}

	private static boolean isZero(int input) {
		return input == 0;
	}

	private static String decryptDes(String encrypted, String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[4]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Inject
	public DodgeGaze(SquireDukeSucellus plugin, SquireDukeSucellusConfig config)
	{
		this.plugin = plugin;
		this.state = plugin.getListener();
		this.config = config;
	}

	@Override
	public boolean run()
	{
		NPC duke = NPCs.getNearest(npc -> npc.getName().equals(stringConstants[intConstants[1]]));
		if (isNull(duke))
		{
			return intConstants[0] != 0;
		}

		TileObject tile = TileObjects.getNearest(object -> isNonZero(object.getName().equals(stringConstants[intConstants[0]]) ? 1 : 0) &&
				isNonZero(object.hasAction(new String[]{stringConstants[intConstants[2]]}) ? 1 : 0));
		if (isNull(tile))
		{
			return intConstants[0] != 0;
		}

		if (isNull(Players.getLocal()))
		{
			return intConstants[0] != 0;
		}

		final int tick = Static.getClient().getTickCount();
		final int tickDelta = tick - state.getAnimationTick();

		// Safe dodge moves any time within two ticks; otherwise only on exactly the second tick.
		if (isNonZero(config.safeDodge() ? 1 : 0) && !isLessOrEqual(tickDelta, intConstants[1]) ||
				isZero(config.safeDodge() ? 1 : 0) && notEquals(tickDelta, intConstants[1]))
		{
			return intConstants[0] != 0;
		}

		if (isNonZero(TaskConstants.isObjectWestOfPlayer(tile) ? 1 : 0))
		{
			Movement.setDestination(TaskConstants.getPointNorthFar(tile));
			return intConstants[2] != 0;
		}
		else
		{
			Movement.setDestination(TaskConstants.getPointNorthWestFar(tile));
			return intConstants[2] != 0;
		}
	}
}
