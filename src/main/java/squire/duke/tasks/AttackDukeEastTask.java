/*
 * Automates one step of an encounter: when the local player stands east of a named door and the
 * door lies to their west, it hides the plugin's display and then either orders an interaction on
 * the nearest matching NPC or walks to a point north of the door. The choice depends on how many
 * game ticks have passed since the graphics and animation ticks recorded by the plugin's event
 * tracker. NPC names, object names and action names all come from a static string table. That
 * table is built at class load from an integer table that must be filled first.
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

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Attack Duke East", blocking = true, priority = 300)
public class AttackDukeEastTask extends Task {
    final SquireDukeSucellus duke;
    /**
     * Same tracker object the plugin returns from getListener at construction, so run reads the
     * ticks the plugin records rather than a private copy.
     */
    final EventTracker state;

    @Inject
    public AttackDukeEastTask(SquireDukeSucellus duke) {
        this.duke = duke;
        this.state = duke.getListener();
    }

    /**
     * Returns false when the NPC, the door or the local player is missing, or when the player is
     * not past the door; every other path returns true.
     */
    public boolean run() {

        // If a decoded table entry came back null, equals(null) is false for every NPC, so nothing
        // matches and run returns false.
        final NPC beast = NPCs.getNearest(npc -> npc.getName().equals(strings[ints[5]]) && npc.hasAction(strings[ints[3]]));

        if (isNull(beast)) return false;
        final TileObject door = TileObjects.getNearest(obj -> obj.getName().equals(strings[ints[2]])
                && obj.hasAction(strings[ints[4]]));
        if (isNull(door)) return false;

        Player player = Players.getLocal();
        if (isNull(player)) return false;
        // Both tests must hold: the player is inside the area east of the door, and the door is
        // west of the player.
        final boolean pastDoor = TaskConstants.getAreaEast(door).contains(player) && TaskConstants.isObjectWestOfPlayer(door);
        if (pastDoor) {

            final int curTick = Static.getClient().getTickCount();

            // Set on every call that finds the player past the door, before the timing check
            // decides between attacking and moving.
            duke.setHidden(true);

            // With curTick 100, a graphics tick of 97 gives 3 > 2 and allows the interaction,
            // while 98 gives 2 and sends the player north instead; the animation gap must also
            // differ from ints[3].
            if (curTick - state.getGraphicsTick() > ints[2] && curTick - state.getAnimationTick() != ints[3]) {
                Actor opp = Players.getLocal().getInteracting();
                // If the player is already interacting with an actor that offers the strings[0]
                // action, the interaction is not sent again.
                if (isNotNull(opp) && opp.hasAction(s -> strings[ints[0]].equals(s))) {
                    return true;
                }
                beast.interact(strings[ints[1]]);

                return true;
            } else {
                // After setting the destination, control falls through to the final return true.
                Movement.setDestination(TaskConstants.getPointNorthFar(door));
            }

        } else {
            return false;
        }

        return true;
    }

    private static String[] strings;

    static {
        // The int table must be filled first, because every decoding helper reads ints for the key
        // length, the cipher mode or the starting index.
        initIntTable();
        initStringTable();
    }


    private static boolean isTrue(int i) {
        return i != 0;
    }

    /**
     * Hashes the key's UTF-8 bytes and cuts or zero-pads the digest to ints[7] bytes to form a DES
     * key, then Base64-decodes the text and decrypts it.
     */
    private static String decryptDes(final String encryptedText, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").
                            digest(key.getBytes(StandardCharsets.UTF_8)), ints[7]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // ints[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().
                    decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure is printed and swallowed, so the table entry becomes null rather than
            // stopping class loading.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like decryptDes, except that the whole digest is used as the key, with no truncation.
     */
    private static String decryptWithDigestKey(final String encryptedText, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").
                    digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().
                    decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes the input, then XORs each char with the key, taking key chars in turn.
     * Nothing is caught here, so malformed input propagates out of class initialization.
     */
    private static String decodeXor(String string, final String key) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        char[] chars = string.toCharArray();
        int length = chars.length;
        for (int i = ints[0]; i < length; i++) {
            char c = chars[i];
            // The modulo wraps the key index, so with a two-char key the characters alternate
            // between its two chars.
            stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }
    private static boolean isGreaterThan(int i, int i1) {
        return i > i1;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }
    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean notEqual(int i, int i1) {
        return i != i1;
    }
    /**
     * Declared without an initializer, so the value set by the earlier static block is not reset
     * when this declaration is reached.
     */
    private static int[] ints;

    private static void initIntTable() {
        ints = new int[8];
        ints[0] = (0x82 ^ 0xc3) & ~(1 ^ 0x40);
        ints[1] = " ".length();
        ints[2] = "  ".length();
        ints[3] = 167 + 75 - 170 + 109 ^ 165 + 160 - 214 + 65;
        ints[4] = "   ".length();
        ints[5] = 103 + 22 - -30 + 8 ^ 19 + 50 - -96 + 2;
        ints[6] = 122 + 30 - 69 + 109 ^ 171 + 127 - 139 + 39;
        ints[7] = 162 + 23 - 103 + 121 ^ 135 + 73 - 202 + 189;
    }

    // Strings are stored encoded and decoded once at class load.
    private static void initStringTable() {
        strings = new String[6];
        strings[0] = decryptDes("", "");
        strings[1] = decryptWithDigestKey("", "");
        strings[2] = decodeXor("", "");
        strings[3] = decryptDes("", "");
        strings[4] = decryptWithDigestKey("", "");
        strings[5] = decryptWithDigestKey("", "");
    }
}
