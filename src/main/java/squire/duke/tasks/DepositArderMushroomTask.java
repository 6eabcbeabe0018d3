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

@TaskDesc(name = "Deposit Arder Mushroom", priority = 91, blocking = true)
public class DepositArderMushroomTask extends Task
{

	
	private static String[] strings;
	private static int[] ints;
    
    static
    {
    	DepositArderMushroomTask.initInts();
    	DepositArderMushroomTask.initStrings();
    }

	final EventTracker state;
	
	final SquireDukeSucellus duke;


	@Inject
	public DepositArderMushroomTask(SquireDukeSucellus duke)
	{
		this.duke = duke;
		this.state = duke.getListener();
	}
	
    private static void initStrings()
    {
    	DepositArderMushroomTask.strings = new String[DepositArderMushroomTask.ints[3]];
    	DepositArderMushroomTask.strings[DepositArderMushroomTask.ints[0]] = DepositArderMushroomTask.xorDecode("", "");
    	DepositArderMushroomTask.strings[DepositArderMushroomTask.ints[2]] = DepositArderMushroomTask.xorDecode("", "");
    	DepositArderMushroomTask.strings[DepositArderMushroomTask.ints[1]] = DepositArderMushroomTask.decryptDes("", "");
    	DepositArderMushroomTask.strings[DepositArderMushroomTask.ints[4]] = DepositArderMushroomTask.decryptDes("", "");
    	DepositArderMushroomTask.strings[DepositArderMushroomTask.ints[5]] = DepositArderMushroomTask.decryptWithDigestKey("", "");
    	DepositArderMushroomTask.strings[DepositArderMushroomTask.ints[6]] = DepositArderMushroomTask.decryptDes("", "");
    }
    
    private static void initInts()
    {
    	DepositArderMushroomTask.ints = new int[8];
    	DepositArderMushroomTask.ints[0] = 0;
    	DepositArderMushroomTask.ints[1] = 3 ^ 1;
    	DepositArderMushroomTask.ints[2] = 1;
    	DepositArderMushroomTask.ints[3] = 0x52 ^ 0x54;
    	DepositArderMushroomTask.ints[4] = 12416 >> 12;
    	DepositArderMushroomTask.ints[5] = 4;
    	DepositArderMushroomTask.ints[6] = 5;
    	DepositArderMushroomTask.ints[7] = 8;
    }


	@Override
	public boolean run()
	{

		final TileObject checkbench = TileObjects.getNearest(object ->
				isNonZero(object.getName().equals(DepositArderMushroomTask.strings[DepositArderMushroomTask.ints[5]]) ? 1 : 0) && isNonZero(object.hasAction(strings[DepositArderMushroomTask.ints[6]]) ? 1 : 0));

		if (isNull(checkbench))
		{
			return DepositArderMushroomTask.ints[0] != 0;
		}

		final Player player = Players.getLocal();

		if (isNull(player))
		{
			return DepositArderMushroomTask.ints[0] != 0;
		}

		final int count = state.getHitCount();

		if (isAtLeast(count, DepositArderMushroomTask.ints[1]))
		{
			return DepositArderMushroomTask.ints[0] != 0;
		}

		if (isZero(TileObjectLocations.getWideArea(checkbench).contains(player) ? 1 : 0))
		{
			return DepositArderMushroomTask.ints[0] != 0;
		}

		final Item mushroom = Inventory.getFirst(DepositArderMushroomTask.strings[DepositArderMushroomTask.ints[0]]);
		if (isNotNull(mushroom) && !isLess(mushroom.getQuantity(), DepositArderMushroomTask.ints[3]))
		{
			// With a count of one the target lies east of the bench, otherwise west
			final TileObject basket = TileObjects.getNearest(object ->
			isNonZero(object.hasAction(DepositArderMushroomTask.strings[DepositArderMushroomTask.ints[1]]) ? 1 : 0) && !isZero(object.getName().equals(strings[DepositArderMushroomTask.ints[4]]) ? 1 : 0) &&
			(isEqual(count, DepositArderMushroomTask.ints[2]) ? ((isGreater(object.getWorldX(), checkbench.getWorldX()) | false) & true) :
				((isLess(object.getWorldX(), checkbench.getWorldX()) | false) & true)));

			if (isNull(basket))
			{
				return DepositArderMushroomTask.ints[0] != 0;
			}


			basket.interact(strings[DepositArderMushroomTask.ints[2]]);
			return DepositArderMushroomTask.ints[2] != 0;
		}



		return DepositArderMushroomTask.ints[0] != 0;
	}
    
    private static String xorDecode(final String string, final String string2) {
		// Base64-decode, then XOR each char with the repeating key
		final String string3 = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder stringBuilder = new StringBuilder();
		final char[] astring = string2.toCharArray();
		int j = DepositArderMushroomTask.ints[0];
		final char[] astring2 = string3.toCharArray();
		final int length = astring2.length;
		int i = DepositArderMushroomTask.ints[0];
		while (isLess(i, length)) {
			final char c = astring2[i];
			stringBuilder.append((char) (c ^ astring[j % astring.length]));
			++j;
			++i;
		}
		return String.valueOf(stringBuilder);
	}
    
    private static boolean isNonZero(final int n) {
		return n != 0;
	}
    
    private static boolean isNull(final Object o) {
		return o == null;
	}
    
    private static boolean isNotNull(final Object o) {
		return o != null;
	}
    
    private static boolean isZero(final int n) {
		return n == 0;
	}
    
    private static boolean isLess(final int a, final int a2) {
		return a < a2;
	}

    private static boolean isGreater(final int a, final int a2) {
		return a > a2;
	}
    
    private static boolean isAtLeast(final int n, final int n2) {
		return n >= n2;
	}
    
    private static boolean isEqual(final int a, final int a2) {
		return a == a2;
	}
    
    private static String decryptWithDigestKey(final String string, final String string2) {
		try {
			final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher instance = Cipher.getInstance("");
			instance.init(DepositArderMushroomTask.ints[1], key);
			return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
    
    private static String decryptDes(final String string, final String string2) {
		try {
			final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), DepositArderMushroomTask.ints[7]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(DepositArderMushroomTask.ints[1], key);
			return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}


  
	
}
