/*
 * Decides whether to use a nearby game object and, if so, interacts with it. Static setup fills an
 * integer table first and then a string table decoded from it, and every test in run reads both
 * tables. The first object named stringConstants[4] that offers action stringConstants[5] serves
 * as a reference point. The shared tracker's block count chooses which side of that reference, by
 * world X, the target object must lie on. The task clicks the target only when the inventory holds
 * at least six of item stringConstants[0].
 */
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
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

/**
 * run returns true only when it has sent an interaction and false on every early exit.
 */
@TaskDesc(
        name = "Deposit Salax Salt",
        priority = 79,
        blocking = true
)
public class DepositSaltTask extends Task {
    /**
     * Lookup table whose index and value differ, for example index 1 holds 2 and index 2 holds 1,
     * so each read must be traced through initIntConstants.
     */
    private static int[] intConstants;
    final SquireDukeSucellus duke;
        /**
         * Six slots, sized by intConstants[3] = 6, each filled once by one of the three decoders
         * in the static block; a slot is null if its decoder failed.
         */
        private static String[] stringConstants;
    /**
     * Taken from the plugin's listener at construction and read by run for the block count.
     */
    final EventTracker state;

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isGreater(int n, int n2) {
        return n > n2;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isGreaterOrEqual(int n, int n2) {
        return n >= n2;
    }

    /**
     * Must run after initIntConstants, because both the array size and every slot index are read
     * from intConstants.
     */
    private static void initStringConstants() {
        stringConstants = new String[DepositSaltTask.intConstants[3]];
        DepositSaltTask.stringConstants[DepositSaltTask.intConstants[0]] = desDecrypt("", "");
        DepositSaltTask.stringConstants[DepositSaltTask.intConstants[2]] = xorDecode("", "");
        DepositSaltTask.stringConstants[DepositSaltTask.intConstants[1]] = desDecrypt("", "");
        DepositSaltTask.stringConstants[DepositSaltTask.intConstants[4]] = cipherDecrypt("", "");
        DepositSaltTask.stringConstants[DepositSaltTask.intConstants[5]] = desDecrypt("", "");
        DepositSaltTask.stringConstants[DepositSaltTask.intConstants[6]] = desDecrypt("", "");
    }

    // Decrypts a Base64 string using the full digest of the key as the secret key
    private static String cipherDecrypt(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // intConstants[1] is 2, which is the value of Cipher.DECRYPT_MODE.
            cipher.init(DepositSaltTask.intConstants[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // Any failure is printed and turned into null, which is then stored in
            // stringConstants.
            exception.printStackTrace();
            return null;
        }
    }

    @Inject
    public DepositSaltTask(SquireDukeSucellus duke) {
        this.duke = duke;
        this.state = duke.getListener();
    }

    @Override
    public boolean run() {
        // Each ternary maps a boolean to 1 or 0 and isNonZero maps it back, so the filter requires
        // both the name match and the action.
        TileObject nearest = TileObjects.getNearest(tileObject -> DepositSaltTask.isNonZero(tileObject.getName().equals(DepositSaltTask.stringConstants[DepositSaltTask.intConstants[5]]) ? DepositSaltTask.intConstants[2] : DepositSaltTask.intConstants[0]) && DepositSaltTask.isNonZero((tileObject.hasAction(DepositSaltTask.stringConstants[DepositSaltTask.intConstants[6]])) ? DepositSaltTask.intConstants[2] : DepositSaltTask.intConstants[0]));
        if (DepositSaltTask.isNull(nearest)) {
            // intConstants[0] is 0, so this and the other early exits return false.
            return DepositSaltTask.intConstants[0] != 0;
        }
        if (DepositSaltTask.isNull(Players.getLocal())) {
            return DepositSaltTask.intConstants[0] != 0;
        }
        int blockCount = this.state.getBlockCount();
        // The threshold is intConstants[1] = 2, so only counts 0 and 1 get past this check.
        if (DepositSaltTask.isGreaterOrEqual(blockCount, DepositSaltTask.intConstants[1])) {
            return DepositSaltTask.intConstants[0] != 0;
        }
        Item first = Inventory.getFirst(DepositSaltTask.stringConstants[DepositSaltTask.intConstants[0]]);
        // The threshold is intConstants[3] = 6: a stack of 5 returns false and a stack of 6
        // continues.
        if (DepositSaltTask.isNotNull(first) && !DepositSaltTask.isLess(first.getQuantity(), DepositSaltTask.intConstants[3])) {
            TileObject nearest2 = TileObjects.getNearest(tileObject2 -> {
                int n;
                // The candidate must offer action stringConstants[2] and be named
                // stringConstants[3]; the reference's world X then decides which side it must be
                // on.
                if (DepositSaltTask.isNonZero((tileObject2.hasAction(DepositSaltTask.stringConstants[DepositSaltTask.intConstants[1]])) ? DepositSaltTask.intConstants[2] : DepositSaltTask.intConstants[0]) && !DepositSaltTask.isZero(tileObject2.getName().equals(DepositSaltTask.stringConstants[DepositSaltTask.intConstants[4]]) ? DepositSaltTask.intConstants[2] : DepositSaltTask.intConstants[0])) {
                    // The side of the reference object to use depends on the current count
                    if (DepositSaltTask.isEqual(blockCount, DepositSaltTask.intConstants[2])) {
                        // A count of 1 (intConstants[2]) needs the candidate strictly east of the
                        // reference: with the reference at X 3000, only X 3001 or more matches.
                        n = DepositSaltTask.isGreater(tileObject2.getWorldX(), nearest.getWorldX()) ? DepositSaltTask.intConstants[2] : DepositSaltTask.intConstants[0];
                    } else {
                        // Any other count that reached here, which can only be 0, needs X strictly
                        // less. A candidate at the reference's own X never matches either way.
                        n = DepositSaltTask.isLess(tileObject2.getWorldX(), nearest.getWorldX()) ? DepositSaltTask.intConstants[2] : DepositSaltTask.intConstants[0];
                    }
                    return n != 0;
                }
                return DepositSaltTask.intConstants[0] != 0;
            });
            if (DepositSaltTask.isNull(nearest2)) {
                return DepositSaltTask.intConstants[0] != 0;
            }
            // Uses action stringConstants[1]; then returns true via intConstants[2] = 1.
            nearest2.interact(DepositSaltTask.stringConstants[DepositSaltTask.intConstants[2]]);
            return DepositSaltTask.intConstants[2] != 0;
        }
        return DepositSaltTask.intConstants[0] != 0;
    }

    private static void initIntConstants() {
        DepositSaltTask.intConstants = new int[8];
        DepositSaltTask.intConstants[0] = 0;
        DepositSaltTask.intConstants[1] = 2;
        DepositSaltTask.intConstants[2] = 1;
        DepositSaltTask.intConstants[3] = 6;
        DepositSaltTask.intConstants[4] = 3;
        DepositSaltTask.intConstants[5] = 4;
        DepositSaltTask.intConstants[6] = 5;
        // Index 7 holds 8, the byte length desDecrypt cuts the key digest to.
        DepositSaltTask.intConstants[7] = 8;
    }

    /**
     * Base64-decodes the text, then XORs each character with the key's characters in turn,
     * wrapping around.
     */
    private static String xorDecode(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] charArray = string2.toCharArray();
        int n = DepositSaltTask.intConstants[0];
        char[] charArray2 = string.toCharArray();
        int length = charArray2.length;
        int i = DepositSaltTask.intConstants[0];
        while (DepositSaltTask.isLess(i, length)) {
            char c = charArray2[i];
            // With a 3-character key, the character at position 4 is XORed with key character 4 %
            // 3 = 1.
            stringBuilder.append((char) (c ^ charArray[n++ % charArray.length]));
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    // Decrypts a Base64 string with DES, keyed by the first 8 bytes of the key's digest
    private static String desDecrypt(String string, String string2) {
        try {
            // The digest is cut to its first 8 bytes, the key length DES uses.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), DepositSaltTask.intConstants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(DepositSaltTask.intConstants[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    static {
        // Must run in this order, because the string decoders read intConstants for indices, the
        // cipher mode and the key length.
        DepositSaltTask.initIntConstants();
        DepositSaltTask.initStringConstants();
    }
}
