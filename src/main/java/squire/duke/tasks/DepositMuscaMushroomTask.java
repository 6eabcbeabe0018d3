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

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Deposit Musca Mushroom", priority = 101, blocking = true)
public class DepositMuscaMushroomTask extends Task
{
	final SquireDukeSucellus plugin;
	final EventTracker state;

	@Inject
	public DepositMuscaMushroomTask(SquireDukeSucellus plugin)
	{
		this.plugin = plugin;
		this.state = plugin.getListener();
	}

	@Override
	public boolean run()
	{
		var anchor = TileObjects.getNearest(object -> object.getName().equals(strings[constants[0x5]]) && object.hasAction(strings[constants[0x6]]));
		if (isNull(anchor))
		{
			return false;
		}

		var local = Players.getLocal();
		if (isNull(local))
		{
			return false;
		}

		var missCount = state.getMissCount();
		if (isGreaterOrEqual(missCount, 2))
			return false;

		if (isZero(TileObjectAreas.getWestArea(anchor).contains(local) ? 1 : 0))
			return false;

		var mushrooms = Inventory.getFirst(strings[constants[0x0]]);
		if (isNull(mushrooms) || isLess(mushrooms.getQuantity(), constants[0x3]))
			return false;

		var target = TileObjects.getNearest(candidate ->
		{
			if (isNonZero(candidate.hasAction(strings[constants[0x1]]) ? 1 : 0)
					&& isNonZero(candidate.getName().equals(strings[constants[0x4]]) ? 1 : 0))
			{
				// With no misses take one with a greater world X than the anchor, otherwise one with a smaller X
				return isZero(missCount) ? isGreater(candidate.getWorldX(), anchor.getWorldX()) : isLess(candidate.getWorldX(), anchor.getWorldX());
			}

			return false;
		});
		if (isNull(target)) return false;

		target.interact(strings[constants[0x2]]);
		return true;
	}

	private static boolean isZero(int zeroInput) {
		return zeroInput == 0;
	}

	private static boolean isNonZero(int nonZeroInput) {
		return nonZeroInput != 0;
	}

	private static boolean isLess(int lessInput1, int lessInput2) {
		return lessInput1 < lessInput2;
	}

	private static boolean isGreaterOrEqual(int greaterOrEqualInput1, int greaterOrEqualInput2) {
		return greaterOrEqualInput1 >= greaterOrEqualInput2;
	}

	private static boolean isGreater(int greaterInput1, int greaterInput2) {
		return greaterInput1 > greaterInput2;
	}

	private static boolean isNull(Object nullInput) {
		return nullInput == null;
	}

	private static void initConstants() {
		constants = new int[8];
		constants[0x0] = (8 ^ 0x58) & ~(0x3b ^ 0x6b);
		constants[0x1] = 2;
		constants[0x2] = " ".length();
		constants[0x3] = 105 + 23 - 6 + 25 ^ 77 + 124 - 157 + 105;
		constants[0x4] = "   ".length();
		constants[0x5] = 0xb4 ^ 0xb0;
		constants[0x6] = 0x35 ^ 0x65 ^ (0xc5 ^ 0x90);
		constants[0x7] = 0xa0 ^ 0xa6 ^ (0xaa ^ 0xa4);
	}
	private static int[] constants;
	// Encoded text table, decoded once at class load
	private static String[] strings;

	static
	{
		initConstants();
		initStrings();
	}

	private static String xorDecode(String data, String key)
	{
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		var decoded = new StringBuilder();
		var keyChars = key.toCharArray();
		var keyIndex = constants[0x0];
		var dataChars = data.toCharArray();
		var length = dataChars.length;
		var i = constants[0x0];
		while (isLess(i, length)) {
			var chr = dataChars[i];
			decoded.append((char)((chr) ^ keyChars[(keyIndex) % keyChars.length]));
			++keyIndex;
			++i;
		}
		return String.valueOf(decoded);
	}
	private static String decryptDes(String data, String key)
	{
		try
		{
			var digest = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			digest = Arrays.copyOf(digest, constants[0x7]);
			var secretKey = new SecretKeySpec(digest, "DES");
			var cipher = Cipher.getInstance("DES");
			cipher.init(constants[0x1], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}
	private static String decryptWithDigest(String data, String key)
	{
		try
		{
			var digest = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			var secretKey = new SecretKeySpec(digest, "");
			var cipher = Cipher.getInstance("");
			cipher.init(constants[0x1], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	private static void initStrings()
	{
		strings = new String[constants[0x3]];
		strings[constants[0x0]] = decryptDes("", "");
		strings[constants[0x2]] = decryptDes("", "");
		strings[constants[0x1]] = decryptDes("", "");
		strings[constants[0x4]] = xorDecode("", "");
		strings[constants[0x5]] = decryptWithDigest("", "");
		strings[constants[0x6]] = xorDecode("", "");
	}
}
