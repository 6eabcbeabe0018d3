/*
 * Eats when hit points fall to or below the configured level. It picks the first inventory item
 * offering a stored action, performs another stored action on it, then sleeps. When nothing
 * qualifies it logs a stored message, calls setWaiting(true) on the plugin and reports no work
 * done. Its three texts come from DES decryption run once in the static block, which relies on the
 * int table filled just before it.
 */
package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating food", priority = 10000)
public class EatFoodTask extends Task {

	private final SquireDukeSucellus duke;
	private final EventTracker state;

	/**
	 * Index 0 is the log message when no food is found, index 1 is the action used to eat, and
	 * index 2 is the action an item must offer.
	 */
	private static String[] strings;

	private final SquireDukeSucellusConfig config;

	/**
	 * Holds 0, 1, 3, 2 and 8; unlike the prayer task, index 2 here is 3 and index 3 is 2.
	 */
	private static int[] ints;

	static
	{
		// Must run before the string setup, which sizes and fills its array from ints.
		EatFoodTask.initIntConstants();
		EatFoodTask.initStringConstants();
	}

	private static boolean isNull(final Object o)
	{
		return o == null;
	}

	private static void initIntConstants()
	{
		EatFoodTask.ints = new int[5];
        // 0xA8 ^ 0x86 and 0x35 ^ 0x1B are both 0x2E, so the mask leaves 0.
        EatFoodTask.ints[0] = (0xA8 ^ 0x86) & ~(0x35 ^ 0x1B);
        EatFoodTask.ints[1] = " ".length();
        EatFoodTask.ints[2] = "   ".length();
        EatFoodTask.ints[3] = "  ".length();
        EatFoodTask.ints[4] = 0x83 ^ 0x8B;
	}

	private static void initStringConstants()
	{
		EatFoodTask.strings = new String[EatFoodTask.ints[2]];
        EatFoodTask.strings[EatFoodTask.ints[0]] = EatFoodTask.decryptDes("", "");
        EatFoodTask.strings[EatFoodTask.ints[1]] = EatFoodTask.decryptDes("", "");
        EatFoodTask.strings[EatFoodTask.ints[3]] = EatFoodTask.decryptDes("", "");
	}

	private static boolean isGreater(final int value, final int other)
	{
		return (value > other);
	}

	@Override
	public boolean run()
	{
		if (EatFoodTask.isGreater(Combat.getCurrentHealth(), this.config.eatAt()))
		{
			return EatFoodTask.ints[0] != 0;
		}
		final Item food = Inventory.getFirst(item ->
		{
			// Builds a one-element array because hasAction takes an array; it checks the action at
			// strings index 2 (ints[3]).
			final String[] array = new String[EatFoodTask.ints[1]];
			array[EatFoodTask.ints[0]] = EatFoodTask.strings[EatFoodTask.ints[3]];
			return item.hasAction(array);
		});
		if (EatFoodTask.isNull(food))
		{
			Log.error(EatFoodTask.strings[EatFoodTask.ints[0]]);
			// Flags the plugin as waiting so other logic can react to having no food, then returns
			// false.
			this.duke.setWaiting(EatFoodTask.ints[1] != 0);
			return EatFoodTask.ints[0] != 0;
		}
		food.interact(EatFoodTask.strings[EatFoodTask.ints[1]]);
		// Sleeps with argument ints[2], which is 3, after issuing the eat action.
		this.sleep(EatFoodTask.ints[2]);
		return EatFoodTask.ints[1] != 0;
	}

	// Decrypts Base64 text with a DES key made from the first 8 bytes of the key string's digest
	private static String decryptDes(final String encryptedText, final String key)
	{
		try
		{
			final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), EatFoodTask.ints[4]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			// ints[3] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(EatFoodTask.ints[3], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (final Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	@Inject
	public EatFoodTask(final SquireDukeSucellus duke, final SquireDukeSucellusConfig config)
	{
		this.state = duke.getListener();

		this.duke = duke;
		this.config = config;
	}
}
