/*
 * Moves the local player away from a destination object once 12 or more of an item are held, the
 * tracker's hit count is zero and the player is outside the object's wide area. If the player is
 * inside the object's footprint but not on its base point, the task first walks to that base
 * point. Otherwise it walks to the object's top point. The task returns true whenever it sets a
 * destination, and false when any check fails.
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

@TaskDesc(blocking = true, name = "Exit Arder Area", priority = 87)
public class ExitArderArea extends Task {

    // Encoded string table, decoded once at class load
    private static String[] strings;

    final EventTracker state;
    final SquireDukeSucellus duke;

    static {
        // Index 0 names the inventory item, and indices 1 and 2 give the object's name and
        // required action.
        strings = new String[3];
        strings[0] = decrypt("", "");
        strings[1] = decrypt("", "");
        strings[2] = decrypt("", "");
    }

    @Inject
    public ExitArderArea(SquireDukeSucellus duke) {
        this.duke = duke;
        this.state = duke.getListener();
    }

    @Override
    public boolean run() {
        // Only a hit count of exactly zero lets the task continue.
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
        var area = TileObjectLocations.getWideArea(destObj);
        // Inside the wide area the task returns false and leaves the player where they are.
        if (area.contains(player)) {
            return false;
        }
        var item = Inventory.getFirst(strings[0]);
        // The task needs at least 12 of the item; with none, or with 11, it returns false.
        if (Objects.isNull(item) || item.getQuantity() < 12) {
            return false;
        }
        var bridgeArea = TileObjectLocations.getFootprintArea(destObj);
        // Standing in the footprint but off the base point sends the player to the base point
        // first. A later call, made once the player is on that point, reaches the top-point move
        // below.
        if (bridgeArea.contains(player)) {
            var tile = TileObjectLocations.getBasePoint(destObj);
            var playerLocation = player.getWorldLocation();
            if (!tile.equals(playerLocation)) {
                Movement.setDestination(TileObjectLocations.getBasePoint(destObj));
                return true;
            }
        }
        // Reached when the player is outside the footprint or is already on the base point.
        Movement.setDestination(TileObjectLocations.getTopPoint(destObj));
        return true;
    }

    /**
     * Hashes the key bytes with the MessageDigest to build the key spec, Base64-decodes the input
     * and runs it through the Cipher in decrypt mode. Any exception is printed and null is
     * returned, so that table entry holds null.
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
}
