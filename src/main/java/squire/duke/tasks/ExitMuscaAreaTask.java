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
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Exit Musca Area", priority = 97, blocking = true)
public class ExitMuscaAreaTask extends Task
{
	final SquireDukeSucellus plugin;
	final EventTracker state;

	@Inject
	public ExitMuscaAreaTask(SquireDukeSucellus plugin)
	{
		this.plugin = plugin;
		this.state = plugin.getListener();
	}

	@Override
	public boolean run()
	{
		if (isNonZero(state.getMissCount()))
			return false;

		var anchor = TileObjects.getNearest(object -> object.getName().equals(strings[constants[0x1]]) && object.hasAction(strings[constants[0x3]]));
		if (isNull(anchor))
		{
			return false;
		}

		var local = Players.getLocal();
		if (isNull(local))
		{
			return false;
		}

		if (isNonZero(TileObjectAreas.getWestArea(anchor).contains(local) ? 1 : 0))
			return false;

		var mushrooms = Inventory.getFirst(strings[constants[0x0]]);

		if (isNull(mushrooms) || isLess(mushrooms.getQuantity(), constants[0x2]))
			return false;

		// Inside the center area, step to the east point first unless already standing on it
		if (isNonZero(TileObjectAreas.getCenterArea(anchor).contains(local) ? 1 : 0)
				&& isZero(TileObjectAreas.getEastPoint(anchor).equals(local.getWorldLocation()) ? 1 : 0))
		{
			Movement.setDestination(TileObjectAreas.getEastPoint(anchor));
			return true;
		}
		else
		{
			Movement.setDestination(TileObjectAreas.getNorthPoint(anchor));
			return true;
		}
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

	private static boolean isNull(Object nullInput) {
		return nullInput == null;
	}

	private static void initConstants() {
		constants = new int[6];
		constants[0x0] = (0x9d ^ 0xba ^ (0x51 ^ 0x66)) & (70 + 32 - -19 + 54 ^ 169 + 187 - 177 + 12 ^ -" ".length());
		constants[0x1] = 1;
		constants[0x2] = 2 ^ 0x4e ^ (0x62 ^ 0x22);
		constants[0x3] = "  ".length();
		constants[0x4] = "   ".length();
		constants[0x5] = 0xb0 ^ 0xb8;
	}
	private static int[] constants;
	// Encoded text table, decoded once at class load
	private static String[] strings;

	static
	{
		initConstants();
		initStrings();
	}

	private static String decryptDes(String data, String key)
	{
		try
		{
			var digest = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			digest = Arrays.copyOf(digest, constants[0x5]);
			var secretKey = new SecretKeySpec(digest, "DES");
			var cipher = Cipher.getInstance("DES");
			cipher.init(constants[0x3], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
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
	private static String decryptWithDigest(String data, String key)
	{
		try
		{
			var digest = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			var secretKey = new SecretKeySpec(digest, "");
			var cipher = Cipher.getInstance("");
			cipher.init(constants[0x3], secretKey);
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
		strings = new String[constants[0x4]];
		strings[constants[0x0]] = xorDecode("", "");
		strings[constants[0x1]] = decryptDes("", "");
		strings[constants[0x3]] = decryptWithDigest("", "");
	}
}
