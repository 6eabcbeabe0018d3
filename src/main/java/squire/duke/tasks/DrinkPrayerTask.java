/*
 * Tops up prayer when the prayer point total falls to or below the configured threshold. It finds
 * the first inventory item whose lowercase name contains either of two stored text constants and
 * performs a stored action on it. Those constants are recovered once, in the static block, by
 * three decoders that all read a shared int table, so that table must be filled first. run returns
 * true only when an item was used; it returns false both when prayer is still high enough and when
 * no matching item exists.
 */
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

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Drinking prayer", priority = 10000)
public class DrinkPrayerTask extends Task
{

	/**
	 * Three decoded texts: index 0 is the action passed to interact, and indexes 1 and 2 are the
	 * name fragments matched against item names.
	 */
	private static String[] strings;

	private final SquireDukeSucellus duke;
	private final SquireDukeSucellusConfig config;

	/**
	 * Small constant table (0, 1, 2, 3, 8) used for indexes, boolean results, the cipher mode and
	 * the key length.
	 */
	private static int[] ints;
	private final EventTracker state;

	static
	{
		// Order matters: the string decoders read ints for array size, indexes, cipher mode and
		// key length, so ints must exist before they run.
		DrinkPrayerTask.initIntConstants();
		DrinkPrayerTask.initStringConstants();
	}

	private static boolean isNonZero(final int value)
	{
		return (value != 0);
	}

	private static boolean isZero(final int value)
	{
		return (value == 0);
	}

	private static boolean isGreater(final int value, final int other)
	{
		return (value > other);
	}

	private static boolean isLess(final int value, final int other)
	{
		return (value < other);
	}

	// Base64-decodes the text, then XORs each char with the key repeated
	private static String decodeXor(String encoded, final String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		// Key and text positions both start at 0, so with a three-char key the text char at index
		// 4 is XORed with key char 4 % 3 = 1.
		int k = DrinkPrayerTask.ints[0];
		final char[] chars;
		final int length = (chars = encoded.toCharArray()).length;
		int i = DrinkPrayerTask.ints[0];
		while (DrinkPrayerTask.isLess(i, length))
		{
			final char c = chars[i];
			sb.append((char) (c ^ keyChars[k % keyChars.length]));
			k++;
			++i;
		}
		return String.valueOf(sb);
	}

	@Override
	public boolean run()
	{
		// Equal values do not return here, so with a threshold of 20 and exactly 20 points the
		// task still tries to drink.
		if (DrinkPrayerTask.isGreater(Prayers.getPoints(), this.config.drinkPrayerAt()))
		{
			return DrinkPrayerTask.ints[0] != 0;
		}
		final Item pot = Inventory.getFirst(item ->
		{
			int n;
			// Both tests are on the lowercased name, so the stored fragments only match if they
			// are lowercase; an item matches when it contains either fragment.
			if (DrinkPrayerTask.isZero(item.getName().toLowerCase().contains(DrinkPrayerTask.strings[DrinkPrayerTask.ints[1]]) ? 1 : 0) && !DrinkPrayerTask.isNonZero(item.getName().toLowerCase().contains(DrinkPrayerTask.strings[DrinkPrayerTask.ints[2]]) ? 1 : 0))
			{
				n = DrinkPrayerTask.ints[0];
			} else
			{
				n = DrinkPrayerTask.ints[1];
			}
			// Turns the 0/1 flag into the boolean the predicate needs: 1 selects the item, 0 skips
			// it.
			return (n & 1) != 0;
		});
		if (DrinkPrayerTask.isNull(pot))
		{
			return DrinkPrayerTask.ints[0] != 0;
		}
		// Uses the action text at index 0 on the chosen item; the true result that follows tells
		// the caller an action was issued.
		pot.interact(DrinkPrayerTask.strings[DrinkPrayerTask.ints[0]]);
		return DrinkPrayerTask.ints[1] != 0;
	}

	// Decrypts Base64 text with a Blowfish key derived from the digest of the key string
	private static String decryptBlowfish(final String encryptedText, final String key)
	{
		try
		{
			final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			// ints[2] is 2, the value of Cipher.DECRYPT_MODE, so the cipher decrypts.
			cipher.init(DrinkPrayerTask.ints[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (final Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	@Inject
	public DrinkPrayerTask(final SquireDukeSucellus duke, final SquireDukeSucellusConfig config)
	{
		this.state = duke.getListener();

		this.duke = duke;
		this.config = config;
	}

	private static void initIntConstants()
	{
		DrinkPrayerTask.ints = new int[5];
        // 0x14 ^ 0x22 and 0x9B ^ 0xAD are both 0x36, so masking one with the complement of the
        // other yields 0.
        DrinkPrayerTask.ints[0] = (0x14 ^ 0x22) & ~(0x9B ^ 0xAD);
        DrinkPrayerTask.ints[1] = " ".length();
        DrinkPrayerTask.ints[2] = "  ".length();
        DrinkPrayerTask.ints[3] = "   ".length();
        // 5 ^ 0x11 is 0x14 and 0x25 ^ 0x39 is 0x1C; their XOR is 8, the DES key length in bytes.
        DrinkPrayerTask.ints[4] = 5 ^ 0x11 ^ (0x25 ^ 0x39);
	}

	private static boolean isNull(final Object o)
	{
		return o == null;
	}

	private static void initStringConstants()
	{
		// ints[3] is 3, giving one slot per decoder call below.
		DrinkPrayerTask.strings = new String[DrinkPrayerTask.ints[3]];
        DrinkPrayerTask.strings[DrinkPrayerTask.ints[0]] = DrinkPrayerTask.decryptBlowfish("", "");
        DrinkPrayerTask.strings[DrinkPrayerTask.ints[1]] = DrinkPrayerTask.decryptDes("", "tcSms");
        DrinkPrayerTask.strings[DrinkPrayerTask.ints[2]] = DrinkPrayerTask.decodeXor("", "");
	}

	// Decrypts Base64 text with a DES key made from the first 8 bytes of the key string's digest
	private static String decryptDes(final String encryptedText, final String key)
	{
		try
		{
			// Arrays.copyOf trims the digest to ints[4] = 8 bytes, since DES takes an 8-byte key.
			final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), DrinkPrayerTask.ints[4]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(DrinkPrayerTask.ints[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (final Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
