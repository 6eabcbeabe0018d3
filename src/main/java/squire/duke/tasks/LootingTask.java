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
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.account.LocalPlayer;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Looting", blocking = true, priority = 5000)
public class LootingTask extends Task
{
	private final SquireDukeSucellusConfig config;
	private final SquireDukeSucellus squireDuke;
	private EventTracker state;

	@Inject
	public LootingTask(SquireDukeSucellus squireDuke, SquireDukeSucellusConfig config)
	{
		this.config = config;
		this.squireDuke = squireDuke;
		this.state = squireDuke.getListener();
	}

	@Override
	public boolean run()
	{
		if (intConstants[0] == (Static.getClient().isInInstancedRegion() ? 1 : 0))
		{
			return intConstants[0] != 0;
		}
		TileItem lootItem = TileItems.getNearest(stackable -> TaskConstants.stringTable.contains(stackable.getName()));

		if (Objects.isNull(lootItem))
		{
			if (intConstants[0] == (LocalPlayer.getAccountType().isIronman() ? 1 : 0) && intConstants[0] == (LocalPlayer.getAccountType().isGroupIronman() ? 1 : 0))
			{
				squireDuke.setActive(intConstants[0] != 0);
				return intConstants[0] != 0;
			}

			lootItem = TileItems.getNearest(stackable -> TaskConstants.pairStrings.contains(stackable.getName()));

			if (Objects.isNull(lootItem))
			{
				squireDuke.setActive(intConstants[0] != 0);
				return intConstants[0] != 0;
			}
		}

		if (intConstants[0] == (Inventory.isFull() ? 1 : 0))
		{
			lootItem.interact(stringConstants[intConstants[1]]);
			return intConstants[1] != 0;
		}

		// Inventory is full: use an item to make room before looting
		Item actionItem = Inventory.getFirst(item -> item.hasAction(stringConstants[intConstants[2]]));

		if (Objects.isNull(actionItem))
		{
			squireDuke.setActive(intConstants[0] != 0);
			squireDuke.setPaused(intConstants[1] != 0);
			return intConstants[0] != 0;
		}

		actionItem.interact(stringConstants[intConstants[0]]);
		return intConstants[1] != 0;
	}

	// Encoded constant tables, filled once when the class is loaded
	private static int[] intConstants;
	private static String[] stringConstants;

	static
	{
		initIntConstants();
		initStringConstants();
	}

	private static void initIntConstants()
	{
		intConstants = new int[5];
		intConstants[0] = (0x83 ^ 0xBE) & ~(0xFA ^ 0xC7);
		intConstants[1] = " ".length();
		intConstants[2] = "  ".length();
		intConstants[3] = "   ".length();
		intConstants[4] = (0x58 ^ 0x6A) ^ (0x59 ^ 0x63);
	}

	private static void initStringConstants()
	{
		stringConstants = new String[intConstants[3]];
		stringConstants[intConstants[0]] = decryptDes("", "");
		stringConstants[intConstants[1]] = decryptWithDigestKey("", "");
		stringConstants[intConstants[2]] = xorDecode("", "");
	}

	private static String decryptDes(String encryptedString, String key)
	{
		try
		{
			byte[] array = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					intConstants[4]);
			SecretKeySpec secretKey = new SecretKeySpec(array, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], secretKey);
			byte[] encryptedBytes = Base64.getDecoder()
					.decode(encryptedString.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(
					encryptedBytes);
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptWithDigestKey(String encryptedString, String key)
	{
		try
		{
			MessageDigest sha = MessageDigest.getInstance("");
			byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[2], secretKey);
			byte[] encryptedBytes = Base64.getDecoder()
					.decode(encryptedString.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(
					encryptedBytes);
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static String xorDecode(String encodedString, String key)
	{
		encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyArray = key.toCharArray();

		int keyIndex = intConstants[0];
		for (char c : encodedString.toCharArray())
		{
			result.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}

}
