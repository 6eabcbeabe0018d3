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

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.game.Combat;

@TaskDesc(name = "Drinking boost", priority = 9999)
public class DrinkBoost extends Task
{
	private final Client client;
	private final SquireDukeSucellus plugin;
	private final SquireDukeSucellusConfig config;
	private static String[] stringConstants;
	private static int[] intConstants;

	static {
		initIntConstants();
		initStringConstants();
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[3]];
		stringConstants[intConstants[0]] = decryptDes("", "");
		stringConstants[intConstants[2]] = decryptDes("", "");
	}

	private static void initIntConstants() {
		intConstants = new int[5];
		intConstants[0] = (158 + 22 - 65 + 63 ^ 2 + 19 - 4 + 115) & (0x6c ^ 0x3b ^ (0xf4 ^ 0x95) ^ -" ".length());
		intConstants[1] = 0xf0 ^ 0xc2;
		intConstants[2] = " ".length();
		intConstants[3] = "  ".length();
		intConstants[4] = 0x67 ^ 0xb ^ (0x70 ^ 0x14);
	}

	private static boolean isNull(Object b) {
		return b == null;
	}

	private static boolean isNonZero(int b) {
		return b != 0;
	}

	@Inject
	public DrinkBoost(Client client, SquireDukeSucellus plugin, SquireDukeSucellusConfig config)
	{
		this.client = client;
		this.plugin = plugin;
		this.config = config;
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

	@Override
	public boolean run()
	{
		NPC duke = NPCs.getNearest(npc -> isNonZero(npc.getName().equals(stringConstants[intConstants[0]]) ? 1 : 0) &&
				isNonZero(npc.hasAction(new String[]{stringConstants[intConstants[2]]}) ? 1 : 0));
		if (isNull(duke))
		{
			return intConstants[0] != 0;
		}

		return Combat.drinkBoostingPotion(intConstants[1]);
	}
}
