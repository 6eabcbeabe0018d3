package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.api.combat.CombatOptions;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Handling Spec and Gear", priority = 305)
public class SpecGearTask extends Task
{
	final EventTracker state;
	final SquireDukeSucellus squireDuke;
	final SquireDukeSucellusConfig config;

	@Inject
	public SpecGearTask(SquireDukeSucellus squireDuke, SquireDukeSucellusConfig config)
	{
		this.squireDuke = squireDuke;
		this.state = squireDuke.getListener();
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (Objects.isNull(NPCs.getNearest(npc -> npc.getName().equals(stringConstants[intConstants[9]]) && npc.hasAction(stringConstants[intConstants[10]]))))
		{
			if (!config.lightbearer())
			{
				return intConstants[0] != 0;
			}
			Item first = Inventory.getFirst(intConstants[2]);

			if (Objects.isNull(first))
			{
				return intConstants[0] != 0;
			}

			first.interact(stringConstants[intConstants[0]]);
			return intConstants[0] != 0;
		}

		if (Objects.isNull(TileObjects.getNearest(obj -> obj.getName().equals(stringConstants[intConstants[7]]) && obj.hasAction(stringConstants[intConstants[8]]))))
		{
			return intConstants[0] != 0;
		}

		if (Objects.isNull(Players.getLocal()))
		{
			return intConstants[0] != 0;
		}

		String selected = config.specGear().getSelected();
		if (Objects.isNull(selected) || selected.equals(stringConstants[intConstants[1]]))
		{
			return intConstants[0] != 0;
		}

		else if (CombatOptions.getSpecialAttackEnergy() < getSpecEnergyCost() || (config.lowHpSpec() && state.getVarbitValue() > intConstants[3]))
		{
			equipBankLoadout();
			return intConstants[0] != 0;
		}

		int weaponId = getWeaponSetup().get(EquipmentInventorySlot.WEAPON);
		if (intConstants[0] == (Arrays.stream(Static.getClient().getEnum(intConstants[4]).getKeys()).anyMatch(key -> {
			if (intEquals(key, weaponId))
			{
				return intConstants[1] != 0;
			}
			else
			{
				return intConstants[0] != 0;
			}
		}) ? 1 : 0))
		{
			Log.warn(stringConstants[intConstants[5]]);
			return intConstants[0] != 0;
		}

		if (intConstants[0] == (getWeaponSetup().isEquipped() ? 1 : 0))
		{
			getWeaponSetup().swap();
		}

		if (CombatOptions.isSpecialAttackActivated())
		{
			return intConstants[0] != 0;
		}

		Combat.toggleSpec();
		return intConstants[1] != 0;
	}

	private int getSpecEnergyCost()
	{
		int weaponId = getWeaponSetup().get(EquipmentInventorySlot.WEAPON);
		int energy = Static.getClient().getEnum(intConstants[4]).getIntValue(weaponId);
		return energy / intConstants[6];
	}

	private EquipmentSetup getWeaponSetup()
	{
		return config.specGear().selected(EquipmentSetup.class);
	}

	private void equipBankLoadout()
	{
		final BankLoadout bankLoadout = config.bankLoadout().selected(BankLoadout.class);
		final EquipmentSetup equipmentSetup = bankLoadout.getEquipmentSetup();

		if (intConstants[0] == (equipmentSetup.isEquipped() ? 1 : 0))
		{
			equipmentSetup.swap();
		}
	}

	// Encoded constant tables, filled once when the class is loaded
	private static int[] intConstants;
	private static String[] stringConstants;
	private static boolean intEquals(int a, int b)
	{
		return a == b;
	}

	static
	{
		initIntConstants();
		initStringConstants();
	}

	private static void initIntConstants()
	{
		intConstants = new int[13];
		intConstants[0] = (0x72 ^ 0x75) & ~(0x6E ^ 0x69);
		intConstants[1] = " ".length();
		intConstants[2] = -(~0x4526 & 0x5FAF) & (~0 & 0x7FFF);
		intConstants[3] = (0x3D ^ 0x12) ^ (0x5C ^ 0x1D);
		intConstants[4] = ~0x5815 & 0x5B9F;
		intConstants[5] = "  ".length();
		intConstants[6] = 0x81 ^ 0x8B;
		intConstants[7] = "   ".length();
		intConstants[8] = 0x39 ^ 0x3D;
		intConstants[9] = (114 + 0 - 83 + 134) ^ (82 + 117 - 117 + 78);
		intConstants[10] = 0xBA ^ 0xBC;
		intConstants[11] = 0x5A ^ 0x5D;
		intConstants[12] = (0xC1 ^ 0xBB) ^ (0xF ^ 0x7D);
	}

	private static void initStringConstants()
	{
		stringConstants = new String[intConstants[11]];
		stringConstants[intConstants[0]] = decryptDes("", "");
		stringConstants[intConstants[1]] = decryptDes("", "");
		stringConstants[intConstants[5]] = xorDecode("", "");
		stringConstants[intConstants[7]] = decryptWithDigestKey("", "");
		stringConstants[intConstants[8]] = decryptWithDigestKey("", "");
		stringConstants[intConstants[9]] = decryptDes("", "");
		stringConstants[intConstants[10]] = decryptWithDigestKey("", "");
	}

	private static String decryptDes(String encryptedString, String key)
	{
		try
		{
			byte[] array = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					intConstants[12]);
			SecretKeySpec secretKey = new SecretKeySpec(array, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[5], secretKey);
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
			cipher.init(intConstants[5], secretKey);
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
