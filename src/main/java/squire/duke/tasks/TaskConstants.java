/*
 * Holds public IDs and string lists that are filled once when the class loads, plus helpers that
 * derive world tiles and areas from a TileObject's location and compare its x with the local
 * player's. Class loading first fills intPool, then decodes stringPool through three decoders
 * indexed by intPool, then copies pool slots into the public fields and lists. That order is
 * required because every later step indexes intPool. The tile helpers add fixed offsets from
 * intPool to the object's world location, and the two area helpers build on the point helpers.
 */
package squire.duke.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

public class TaskConstants {


	/**
	 * Set from intPool[20] (12200) in the static block. Like the other public ints it is not
	 * final, so any caller can overwrite it after loading.
	 */
	public static int HAZARD_NPC_SECOND_ID;

	/**
	 * Has 40 slots (intPool[53]). An AES or DES slot holds null when its decryption threw.
	 */
	private static String[] stringPool;

	private static int[] intPool;

	static {
		// initStringPool sizes and indexes stringPool through intPool, so intPool must be filled
		// first. The fields declared below this block have no initializers, so the values set here
		// stay. Adding an initializer to one of them would overwrite its value, since static
		// initializers run in textual order.
		initIntPool();
		initStringPool();
		AREA_NPC_ID = intPool[12];
		TRACKED_GRAPHIC_ID = intPool[13];
		TRACKED_ANIMATION_ID = intPool[14];
		TRACKED_NPC_ID = intPool[15];
		TIMED_GRAPHIC_ID = intPool[16];
		CLEARING_GRAPHIC_ID = intPool[17];
		TRACKED_PROJECTILE_ID = intPool[18];
		HAZARD_NPC_FIRST_ID = intPool[19];
		HAZARD_NPC_SECOND_ID = intPool[20];
		HAZARD_NPC_THIRD_ID = intPool[21];
		// intPool[22] is 32, and the assignments below write each of slots 0 to 31 once, so
		// stringTable is stringPool[0..31] in order.
		String[] array=new String[intPool[22]];
		array[intPool[10]] = stringPool[intPool[10]];
		array[intPool[4]] = stringPool[intPool[4]];
		array[intPool[11]] = stringPool[intPool[11]];
		array[intPool[6]] = stringPool[intPool[6]];
		array[intPool[7]] = stringPool[intPool[7]];
		array[intPool[0]] = stringPool[intPool[0]];
		array[intPool[23]] = stringPool[intPool[23]];
		array[intPool[24]] = stringPool[intPool[24]];
		array[intPool[9]] = stringPool[intPool[9]];
		array[intPool[25]] = stringPool[intPool[25]];
		array[intPool[26]] = stringPool[intPool[26]];
		array[intPool[3]] = stringPool[intPool[3]];
		array[intPool[27]] = stringPool[intPool[27]];
		array[intPool[28]] = stringPool[intPool[28]];
		array[intPool[29]] = stringPool[intPool[29]];
		array[intPool[30]] = stringPool[intPool[30]];
		array[intPool[31]] = stringPool[intPool[31]];
		array[intPool[32]] = stringPool[intPool[32]];
		array[intPool[1]] = stringPool[intPool[1]];
		array[intPool[33]] = stringPool[intPool[33]];
		array[intPool[34]] = stringPool[intPool[34]];
		array[intPool[35]] = stringPool[intPool[35]];
		array[intPool[36]] = stringPool[intPool[36]];
		array[intPool[37]] = stringPool[intPool[37]];
		array[intPool[38]] = stringPool[intPool[38]];
		array[intPool[39]] = stringPool[intPool[39]];
		array[intPool[40]] = stringPool[intPool[40]];
		array[intPool[41]] = stringPool[intPool[41]];
		array[intPool[42]] = stringPool[intPool[42]];
		array[intPool[43]] = stringPool[intPool[43]];
		array[intPool[44]] = stringPool[intPool[44]];
		array[intPool[45]] = stringPool[intPool[45]];
		// Arrays.asList gives a fixed-size view backed by the array, so add and remove throw,
		// while set writes through.
		stringTable = Arrays.asList(array);
		// Slots 32 and 33, the two pool entries just past stringTable's range.
		pairStrings = Arrays.asList(stringPool[intPool[22]],stringPool[intPool[46]]);
		// Slots 34 to 39, the last six of the 40 pool entries.
		sextetStrings = Arrays.asList(stringPool[intPool[47]],stringPool[intPool[48]],stringPool[intPool[49]]
		,stringPool[intPool[50]],stringPool[intPool[51]],stringPool[intPool[52]]);
	}


	public static int CLEARING_GRAPHIC_ID;


	public static List<String>sextetStrings;


	public static int TRACKED_PROJECTILE_ID;


	public static int TRACKED_GRAPHIC_ID;


	public static int HAZARD_NPC_THIRD_ID;

	private static boolean isGreater(int a, int b) {
		return a > b;
	}

	public static List<String>stringTable;

	public static List<String>pairStrings;


	public static int TIMED_GRAPHIC_ID;
	/**
	 * An 11 by 8 area whose south-west corner is the west point. For an object at (100, 200) it
	 * spans x 94 to 104 and y 200 to 207.
	 */
	public static WorldArea getAreaWest(TileObject object) {
		return new WorldArea(getPointWest(object), intPool[3], intPool[9]);
	}
	public static int AREA_NPC_ID;
	public static int TRACKED_ANIMATION_ID;
	public static int TRACKED_NPC_ID;

	/**
	 * Offset (+5, +18), so an object at (100, 200) gives (105, 218).
	 */
	public static WorldPoint getPointNorth(TileObject object) {
		return object.getWorldLocation().dx(intPool[0]).dy(intPool[1]);
	}
	/**
	 * A row 11 wide and one tile high that starts at the north-west point. For an object at (100,
	 * 200) it covers x 95 to 105 at y 218, which reaches from 5 tiles west to 5 tiles east of the
	 * object.
	 */
	public static WorldArea getAreaEast(TileObject object) {
		return new WorldArea(getPointNorthWest(object), intPool[3], intPool[4]);
	}
	/**
	 * Hashes the key's UTF-8 bytes with the MessageDigest named in the call and uses the whole
	 * digest as the key. intPool[11] is 2, which is Cipher.DECRYPT_MODE. The input is Base64 and
	 * the result is read as UTF-8. Any exception, such as an unknown algorithm, bad padding or bad
	 * Base64, is printed and yields null, so callers get null rather than a throw.
	 */
	private static String decryptAes(String encryptedText, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intPool[11], secretKey);
			byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(decodedBytes);
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Offset (+3, +18). getPointNorthEastNear returns this same tile.
	 */
	public static WorldPoint getPointNorthEast(TileObject object) {
		return object.getWorldLocation().dx(intPool[6]).dy(intPool[1]);
	}
	/**
	 * Offset (+4, +18), one tile east of getPointNorthEast.
	 */
	public static WorldPoint getPointNorthFar(TileObject object) {
		return object.getWorldLocation().dx(intPool[7]).dy(intPool[1]);
	}
	/**
	 * Each of slots 0 to 39 is written once, with a decoder that varies by slot. An AES or DES
	 * failure leaves null in its slot. An exception from decodeXor is not caught, so it would
	 * escape the static block and fail class loading.
	 */
	private static void initStringPool() {
		stringPool=new String[intPool[53]];
		stringPool[intPool[10]]=decryptAes("","");
		stringPool[intPool[4]]=decodeXor("","");
		stringPool[intPool[11]]=decryptAes("","");
		stringPool[intPool[6]]=decryptAes("","");
		stringPool[intPool[7]]=decryptDes("","");
		stringPool[intPool[0]]=decodeXor("","");
		stringPool[intPool[23]]=decodeXor("","");
		stringPool[intPool[24]]=decodeXor("","");
		stringPool[intPool[9]]=decodeXor("","");
		stringPool[intPool[25]]=decodeXor("","");
		stringPool[intPool[26]]=decryptAes("","");
		stringPool[intPool[3]]=decryptAes("","");
		stringPool[intPool[27]]=decodeXor("","");
		stringPool[intPool[28]]=decryptAes("","");
		stringPool[intPool[29]]=decryptAes("","");
		stringPool[intPool[30]]=decryptDes("","");
		stringPool[intPool[31]]=decryptAes("","");
		stringPool[intPool[32]]=decryptAes("","");
		stringPool[intPool[1]]=decryptDes("","");
		stringPool[intPool[33]]=decodeXor("","");
		stringPool[intPool[34]]=decryptAes("","");
		stringPool[intPool[35]]=decryptAes("","");
		stringPool[intPool[36]]=decodeXor("","");
		stringPool[intPool[37]]=decodeXor("","");
		stringPool[intPool[38]]=decryptAes("","");
		stringPool[intPool[39]]=decryptAes("","");
		stringPool[intPool[40]]=decodeXor("","");
		stringPool[intPool[41]]=decodeXor("","");
		stringPool[intPool[42]]=decryptDes("","");
		stringPool[intPool[43]]=decryptDes("","");
		stringPool[intPool[44]]=decryptDes("","");
		stringPool[intPool[45]]=decryptDes("","");
		stringPool[intPool[22]]=decodeXor("","");
		stringPool[intPool[46]]=decryptDes("","");
		stringPool[intPool[47]]=decryptAes("","");
		stringPool[intPool[48]]=decryptDes("","");
		stringPool[intPool[49]]=decryptDes("","");
		stringPool[intPool[50]]=decodeXor("","");
		stringPool[intPool[51]]=decryptDes("","");
		stringPool[intPool[52]]=decodeXor("","");
	}
	public static int HAZARD_NPC_FIRST_ID;
	private static boolean isNull(Object obj) {
		return obj == null;
	}
	// Fills the integer table used for offsets, indices and constants in this class.
	private static void initIntPool() {
		intPool=new int[54];
		intPool[0]=5;
		intPool[1]=18;
		intPool[2]=-5;
		intPool[3]=11;
		intPool[4]=1;
		intPool[5]=-4;
		intPool[6]=3;
		intPool[7]=4;
		intPool[8]=-6;
		intPool[9]=8;
		intPool[10]=0;
		intPool[11]=2;
		intPool[12]=12198;
		intPool[13]=2443;
		intPool[14]=10180;
		intPool[15]=10184;
		intPool[16]=2436;
		intPool[17]=1447;
		intPool[18]=538;
		intPool[19]=12199;
		intPool[20]=12200;
		intPool[21]=12201;
		intPool[22]=32;
		intPool[23]=6;
		intPool[24]=7;
		intPool[25]=9;
		intPool[26]=10;
		intPool[27]=12;
		intPool[28]=13;
		intPool[29]=14;
		intPool[30]=15;
		intPool[31]=16;
		intPool[32]=17;
		intPool[33]=19;
		intPool[34]=20;
		intPool[35]=21;
		intPool[36]=22;
		intPool[37]=23;
		intPool[38]=24;
		intPool[39]=25;
		intPool[40]=26;
		intPool[41]=27;
		intPool[42]=28;
		intPool[43]=29;
		intPool[44]=30;
		intPool[45]=31;
		intPool[46]=33;
		intPool[47]=34;
		intPool[48]=35;
		intPool[49]=36;
		intPool[50]=37;
		intPool[51]=38;
		intPool[52]=39;
		intPool[53]=40;
	}
	/**
	 * Six tiles west on the same row, so (100, 200) gives (94, 200).
	 */
	public static WorldPoint getPointWest(TileObject object) {
		return object.getWorldLocation().dx(intPool[8]);
	}
	/**
	 * Base64-decodes the input, reads the bytes as UTF-8, then XORs each char with key char j mod
	 * key length, cycling the key. With a 3-char key, text chars 0, 1, 2, 3 pair with key chars 0,
	 * 1, 2, 0. An empty key with non-empty text divides by zero and throws, and nothing here
	 * catches it.
	 */
	private static String decodeXor(String encodedText, String key) {
		byte[]temp=Base64.getDecoder().decode(encodedText.getBytes(StandardCharsets
				.UTF_8));
		encodedText=new String(temp,StandardCharsets
				.UTF_8);
		StringBuilder builder=new StringBuilder();
		char[] chars=key.toCharArray();
		int j=intPool[10];
		for(char c:encodedText.toCharArray()){
			builder.append((char)(c^chars[j%chars.length]));
			"".length();
			j++;
			"".length();
		}
		return String.valueOf(builder);
	}

	/**
	 * Returns true only when the player's x minus 2 exceeds the object's x, that is, when the
	 * object is at least 3 tiles west. With player x 100, object x 97 gives true and 98 gives
	 * false. Returns false when there is no local player, since intPool[10] is 0. Only x is
	 * compared.
	 */
	public static boolean isObjectWestOfPlayer(TileObject object) {
		Player player = Players.getLocal();
		if (isNull(player)) {
			return intPool[10] != 0;
		}
		return ((isGreater(player.getWorldX()-intPool[11], object.getWorldX())?intPool[4]:
				intPool[10])&1) != 0;
	}

	private static boolean isLess(int a, int b) {
		return a < b;
	}

	/**
	 * Follows the same flow as decryptAes, but keeps only the first 8 bytes of the digest
	 * (intPool[9]), which is the key length DES takes.
	 */
	private static String decryptDes(String encryptedText, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), intPool[9]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intPool[11], secretKey);
			byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(decodedBytes);
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Mirrors the west check: returns true only when the object's x exceeds the player's x plus 2.
	 * With player x 100, object x 103 gives true and 102 gives false. Returns false with no local
	 * player.
	 */
	public static boolean isObjectEastOfPlayer(TileObject object) {
		Player player = Players.getLocal();
		if (isNull(player)) {
			return intPool[10] != 0;
		}
		return ((isLess(player.getWorldX()+intPool[11], object.getWorldX())
				?intPool[4]:intPool[10])&1) != 0;
	}
	public static WorldPoint getPointNorthEastNear(TileObject object) {
		return object.getWorldLocation().dx(intPool[6]).dy(intPool[1]);
	}

	/**
	 * Offset (-5, +18), which is the starting corner of getAreaEast.
	 */
	public static WorldPoint getPointNorthWest(TileObject object) {
		return object.getWorldLocation().dx(intPool[2]).dy(intPool[1]);
	}
	/**
	 * Offset (-4, +18), mirroring getPointNorthFar across the object's x.
	 */
	public static WorldPoint getPointNorthWestFar(TileObject object) {
		return object.getWorldLocation().dx(intPool[5]).dy(intPool[1]);
	}


}
