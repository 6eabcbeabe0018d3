/*
 * Uses the first inventory item whose name contains strings[2], doing nothing when there is none
 * or run energy is at least 30. With a stamina boost active it interacts using strings[0] only
 * below 10 energy; without a boost it interacts using strings[1]. It returns true only when it
 * sends an interaction. The static strings and constants tables are filled once by the static
 * initializer, constants first, because the string setup and every decoder index into constants.
 */
package squire.duke.tasks;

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
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Stamina handler", priority = 2137483647)
public class StaminaTask extends Task {
    private final SquireDukeSucellusConfig config;
    private final SquireDukeSucellus plugin;
    private static String[] strings;
    private static int[] constants;

    @Inject
    StaminaTask(SquireDukeSucellus plugin, SquireDukeSucellusConfig config) {
        this.plugin = plugin;
        this.config = config;

    }

    @Override
    public boolean run() {
        Item staminaPotion = Inventory.getFirst(item ->
                item.getName().contains(strings[2]));
        if (isNull(staminaPotion)) {
            return false;
        }
        // With 45 energy it stops here; with 25 it interacts using strings[1] if unboosted and
        // does nothing if boosted; with 8 and a boost it interacts using strings[0].
        if (isAtLeast(Movement.getRunEnergy(), constants[1])) {
            return false;
        }
        // The boolean is turned into 1 or 0 and tested against zero, which is the same as testing
        // the boolean directly.
        if (isNonZero(Movement.isStaminaBoosted() ? 1 : 0)) {
            if (isLessThan(Movement.getRunEnergy(), constants[2])) {
                staminaPotion.interact(strings[0]);
                return true;
            }
            return false;
        } else {
            staminaPotion.interact(strings[1]);
            return true;
        }
    }

    private static void initConstants() {
        constants = new int[7];
        // Shifts bind tighter than &, so this is (1 << 1 << 1) & ((0 ^ 1) << 1) = 4 & 2 = 0.
        constants[0] = " ".length() << " ".length() << " ".length() & (0 << " ".length() ^ " ".length()) << " ".length();
        constants[1] = 30;
        constants[2] = 10;
        constants[3] = " ".length();
        constants[4] = 2;
        // Shifts bind tighter than ^: 0 << 1 = 0, 0 ^ 1 = 1, 1 << 1 = 2, 2 ^ 1 = 3, the size of
        // the strings table.
        constants[5] = (0 << " ".length() ^ " ".length()) << " ".length() ^ " ".length();
        // Eight bytes is the DES key length that decryptDes truncates its hash to.
        constants[6] = 8;
    }

    private static boolean isNull(Object o) {
        return (o) == null;
    }

    private static void initStrings() {
        // Three slots, filled at indices constants[0] = 0, constants[3] = 1 and constants[4] = 2.
        strings = new String[constants[5]];
        // Both decrypt helpers return null after printing the stack trace on any exception, so a
        // slot may hold null.
        strings[constants[0]] = decryptDes("", "");
        strings[constants[3]] = decryptDesBlank("", "");
        strings[constants[4]] = xorDecode("", "");
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static String xorDecode(String encoded, String key) {
        // The Base64 bytes are read back as UTF-8 text, and the XOR is applied to its characters
        // rather than to the raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        int keyIndex = constants[0];
        char[] keyChars = key.toCharArray();

        // Apply the XOR to each character of the encoded string
        for (char c : encoded.toCharArray()) {
            // The key is cycled, starting at constants[0] = 0: with a three-character key, the
            // fourth character is XORed with key character 0 again.
            char decodedChar = (char) (c ^ keyChars[keyIndex % keyChars.length]);
            decoded.append(decodedChar);
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    /**
     * Hashes the key and uses the whole digest as the key bytes, decrypts the Base64-decoded input
     * and returns it as UTF-8 text.
     */
    private static String decryptDesBlank(String encryptedText, String key) {
        try {
            // Hash the key
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyHash = md.digest(key.getBytes(StandardCharsets.UTF_8));

            // Create a key from the hash
            SecretKeySpec secretKey = new SecretKeySpec(keyHash, "");

            // Initialize the cipher for decryption
            Cipher cipher = Cipher.getInstance("");
            // constants[4] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[4], secretKey);

            // Decrypt the text
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encryptedText, String key) {
        try {
            // Hash the key and truncate it to eight bytes
            MessageDigest md = MessageDigest.getInstance("");
            // Arrays.copyOf keeps the first eight digest bytes, or pads with zero bytes if the
            // digest is shorter.
            byte[] keyHash = Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]);

            // Create a DES key using the truncated hash
            SecretKeySpec secretKey = new SecretKeySpec(keyHash, "DES");

            // Initialize the cipher for decryption
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[4], secretKey);

            // Decrypt the text
            byte[] encryptedBytes = Base64.getDecoder()
                    .decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        // initConstants has to run first, because initStrings sizes and indexes its array from
        // constants and the decoders read constants[0], [4] and [6]; swapping the two calls would
        // fail on a null constants array.
        initConstants();
        initStrings();
    }
}
