/*
 * Walks the local player toward a destination object while the tracker's hit count is zero, the
 * player is outside the object's footprint and fewer than 12 of an item are held. A player outside
 * the object's anchor area is sent to its south point first. A player who is inside the anchor
 * area, or who already stands on the south point, is sent to its upper point. The task returns
 * true whenever it sets a destination and false when any check fails. Its strings come from both
 * the cipher-based decrypt and the XOR decoder.
 */
package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(blocking = true, name = "Walk To Arder Mushroom", priority = 89)
public class WalkToArderMushroom extends Task {

    // Encoded string table, decoded once at class load
    private static String[] strings;

    final SquireDukeSucellus duke;
    final EventTracker state;

    static {
        // Entries 0 and 1, the item name and object name, use decrypt, while entry 2, the required
        // action, uses xorDecrypt.
        strings = new String[3];
        strings[0] = decrypt("", "");
        strings[1] = decrypt("", "");
        strings[2] = xorDecrypt("", "");
    }

    @Inject
    public WalkToArderMushroom(SquireDukeSucellus duke) {
        this.duke = duke;
        this.state = duke.getListener();
    }

    @Override
    public boolean run() {
        // Any nonzero hit count stops the walk before any object lookup.
        if (state.getHitCount() != 0) {
            return false;
        }
        var destObj = TileObjects.getNearest(x -> x.getName().equals(strings[1]) && x.hasAction(strings[2]));
        if (Objects.isNull(destObj)) {
            return false;
        }
        var player = Players.getLocal();
        if (Objects.isNull(player)) {
            return false;
        }
        var footprintArea = TileObjectLocations.getFootprintArea(destObj);
        // Once the player stands in the footprint, the walk is finished and this task returns
        // false.
        if (footprintArea.contains(player)) {
            return false;
        }
        var item = Inventory.getFirst(strings[0]);
        // With no item held the walk goes ahead, and it stops at 12 or more.
        if (Objects.nonNull(item)) {
            if (item.getQuantity() >= 12) {
                return false;
            }
        }

        var shrooms = TileObjectLocations.getAnchorArea(destObj);
        if (!shrooms.contains(player)) {
            var tile = TileObjectLocations.getSouthPoint(destObj);
            var playerLocation = player.getWorldLocation();
            // When the player is outside the anchor area but already on the south point, this
            // branch is skipped and execution falls through to the upper-point move.
            if (!tile.equals(playerLocation)) {
                Movement.setDestination(TileObjectLocations.getSouthPoint(destObj));
                return true;
            }
        }
        // Reached from inside the anchor area or from the south point, so the path goes south
        // point first and upper point second.
        Movement.setDestination(TileObjectLocations.getUpperPoint(destObj));
        return true;
    }

    /**
     * Derives the key spec from a digest of the key bytes and decrypts the Base64-decoded input. A
     * failure is printed and null is returned.
     */
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input, then XORs each char with the key char at index modulo key length,
     * cycling through the key for inputs longer than the key.
     */
    private static String xorDecrypt(String encoded, String key) {
        String decoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : decoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }
}
