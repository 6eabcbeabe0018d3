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

@TaskDesc(name = "Collect Arder Mushroom", priority = 88, blocking = true)
public class CollectArderMushroomTask extends Task
{

	private final EventTracker state;
	private final SquireDukeSucellus duke;
    private static int[] ints;
    private static String[] strings;
    
    static {
    	CollectArderMushroomTask.initInts();
    	CollectArderMushroomTask.initStrings();
    }

	@Override
	public boolean run()
	{

		if (isNonZero(state.getHitCount()))
		{
			return ints[0] != 0;
		}

		final TileObject mushroomTrap = TileObjects.getNearest(object ->
		isNonZero(object.getName().equals(CollectArderMushroomTask.strings[ints[4]]) ? 1 : 0) && isNonZero(object.hasAction(strings[ints[5]]) ? 1 : 0));

		if (isNull(mushroomTrap))
		{
			return ints[0] != 0;
		}

		final Player player = Players.getLocal();

		if (isNull(player))
		{
			return ints[0] != 0;
		}

		if (isZero(TileObjectLocations.getFootprintArea(mushroomTrap).contains(player) ? 1 : 0))
		{
			return ints[0] != 0;
		}

		final Item mushroom = Inventory.getFirst(CollectArderMushroomTask.strings[ints[0]]);
		if (isNotNull(mushroom) && isAtLeast(mushroom.getQuantity(), ints[2]))
		{
			return ints[0] != 0;
		}

		final TileObject mushroomTrapEmpty = TileObjects.getNearest(CollectArderMushroomTask.strings[ints[1]]);

		if (isNull(mushroomTrapEmpty))
		{
			return ints[0] != 0;
		}

		mushroomTrapEmpty.interact(CollectArderMushroomTask.strings[ints[3]]);
		return ints[1] != 0;
	}
	
    private static void initInts() {
    	CollectArderMushroomTask.ints = new int[8];
    	CollectArderMushroomTask.ints[0] = 0;
    	CollectArderMushroomTask.ints[1] = 1 << 3 << 1 >> 5 ^ 1;
    	CollectArderMushroomTask.ints[2] = 12;
    	CollectArderMushroomTask.ints[3] = 2;
    	CollectArderMushroomTask.ints[4] = 3;
    	CollectArderMushroomTask.ints[5] = 4;
    	CollectArderMushroomTask.ints[6] = 5;
    	CollectArderMushroomTask.ints[7] = 8 & 1 << 4 >> 1;
    }
    
    private static void initStrings() {
    	CollectArderMushroomTask.strings = new String[ints[6]];
    	CollectArderMushroomTask.strings[ints[0]] = CollectArderMushroomTask.xorDecode("", "");
    	CollectArderMushroomTask.strings[ints[1]] = decryptWithDigestKey("", "");
    	CollectArderMushroomTask.strings[ints[3]] = CollectArderMushroomTask.decryptDes("", "");
    	CollectArderMushroomTask.strings[ints[4]] = CollectArderMushroomTask.decryptDes("", "");
    	CollectArderMushroomTask.strings[ints[5]] = CollectArderMushroomTask.xorDecode("", "");
    }
    
    private static String xorDecode(final String string, final String string1) {
		// Base64-decode, then XOR each char with the repeating key
		final String string2 = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder stringBuilder = new StringBuilder();
		final char[] astring = string1.toCharArray();
		int j = ints[0];
		final char[] astring1 = string2.toCharArray();
		final int count = astring1.length;
		int num = ints[0];
		while (isLess(num, count)) {
			final char val = astring1[num];
			stringBuilder.append((char) (val ^ astring[j % astring.length]));
			++j;
			++num;
		}
		return String.valueOf(stringBuilder);
    }

    private static boolean isNonZero(final int n) {
    	return n != 0;
	}

    private static boolean isLess(final int n, final int n2) {
		return n < n2;
	}
    
    private static boolean isNull(Object n) {
		return n == null;
	}

    private static boolean isZero(final int n) {
		return n == 0;
	}

    private static boolean isNotNull(final Object n) {
		return n != null;
	}

    private static boolean isAtLeast(final int n, final int n2) {
		return n >= n2;
	}
    
	@Inject
	public CollectArderMushroomTask(SquireDukeSucellus duke)
	{
		this.duke = duke;
		state = duke.getListener();
	}
	private static String decryptWithDigestKey(final String string, final String string2) {
		try {
			final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher instance = Cipher.getInstance("");
			instance.init(ints[3], key);
			return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

    private static String decryptDes(final String string, final String string2) {
		try {
			final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), CollectArderMushroomTask.ints[7]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(ints[3], key);
			return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

}
