/*
 * Walks to the configured bank, opens it and withdraws the selected bank loadout, as one bank step
 * that runs while the player is in the bank region. It stops with false when the player is outside
 * the region, when no loadout is selected, or when the loadout needs no banking; in that last case
 * it also clears the plugin's waiting flag. Otherwise it returns true after walking, clicking the
 * bank, or attempting a withdrawal. Log messages and object names and actions come from a string
 * table decoded at class load, after the int table it depends on.
 */
package squire.duke.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Withdrawing items", blocking = true,  priority = Integer.MAX_VALUE - 1000)
public class WithdrawItemsTask extends BankTask {

    @Override
    public boolean runBankStep() {
        if (isInBankRegion()) {
            // A null loadout is logged as an error and ends the step with false, without touching
            // the bank.
            final BankLoadout selectedBankLoadout = selectedBankLoadout();

            if (isNull(selectedBankLoadout)) {
                Log.error(stringConstants[intConstants[0]]);
                return false;
            }

            if (!selectedBankLoadout.needsToBank()) {
                Log.info(stringConstants[intConstants[1]]);
                // Clearing the waiting flag here happens only when the loadout reports that
                // nothing is left to bank.
                plugin.setWaiting(false);
                return false;
            }

            if (!Bank.isOpen()) {
                // The search is anchored at the configured bank location and accepts an object
                // that has the action from one table entry or a name containing another.
                final TileObject bank = TileObjects.getNearest(config.bank().getLocation(), object ->
                        object.hasAction(stringConstants[intConstants[6]]) || object.getName().contains(stringConstants[intConstants[7]]));
                if (isNull(bank)) {
                    // When no matching object is near, the player walks toward the configured
                    // location and the step retries on a later call.
                    Movement.walkTo(config.bank().getLocation());
                    return true;
                }

                // Passes two action names from the table to the interaction.
                bank.interact(stringConstants[intConstants[2]], stringConstants[intConstants[3]]);
                return true;
            }

            // The retry count comes from intConstants[4]. A failed withdrawal is only logged, and
            // the step still returns true.
            if (!BankLoadouts.withdrawWithRetries(selectedBankLoadout, intConstants[4])) {
                Log.info(stringConstants[intConstants[5]]);
            }
            return true;
        }
        return false;
    }

    static {
        // Int constants first, since every string decoder reads intConstants for the key length,
        // the cipher mode or the XOR start index.
        initIntConstants();
        initStringConstants();
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Declared after the static block but with no initializer, so the values assigned during
     * initialization remain.
     */
    private static int[] intConstants;
    private static String[] stringConstants;

    private static void initIntConstants() {
        intConstants = new int[10];
        intConstants[0] = (1 + 81 - -79 + 35 ^ 106 + 99 - 126 + 50) & (0x43 ^ 0x45 ^ (0x46 ^ 5) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 0xa0 ^ 0xad ^ (0x29 ^ 0x2e);
        intConstants[5] = 0x9f ^ 0xa3 ^ (0x9d ^ 0xa5);
        intConstants[6] = 0x73 ^ 0x76;
        intConstants[7] = 8 + 135 - -5 + 45 ^ 161 + 18 - -15 + 5;
        intConstants[8] = 0x62 ^ 8 ^ (0x62 ^ 0xf);
        intConstants[9] = 5 + 44 - -52 + 44 ^ 113 + 119 - 154 + 75;
    }

    // Strings are stored encoded and decoded once at class load.
    private static void initStringConstants() {
        stringConstants = new String[7];
        stringConstants[0] = decryptDes("", "");
        stringConstants[1] = decryptWithDigestKey("", "");
        stringConstants[2] = decodeXor("", "");
        stringConstants[3] = decryptDes("", "");
        stringConstants[4] = decryptDes("", "");
        stringConstants[5] = decryptDes("", "");
        stringConstants[6] = decodeXor("", "");
    }

    /**
     * Derives a DES key from a digest of the key text, cut or zero-padded to intConstants[9]
     * bytes, then decrypts the Base64-decoded input as UTF-8.
     */
    private static String decryptDes(final String encryptedText, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").
                            digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // intConstants[2] is 2, which equals Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().
                    decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Exceptions are printed and null is returned, so a failed entry leaves a null in the
            // table instead of aborting class loading.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Uses the full digest as key material, with no truncation, unlike decryptDes.
     */
    private static String decryptWithDigestKey(final String encryptedText, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").
                    digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().
                    decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes, then XORs each char with successive key chars, wrapping by the key length.
     * Exceptions propagate to the static initializer.
     */
    private static String decodeXor(String string, final String key) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] chars = string.toCharArray();
        int length = chars.length;
        for (int i = intConstants[0]; i < length; i++) {
            char c = chars[i];
            stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }
    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }
}
