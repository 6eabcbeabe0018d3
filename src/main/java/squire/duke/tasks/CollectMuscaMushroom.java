/*
 * A blocking task that makes the local player interact with a nearby target object until an
 * inventory item reaches 12. It acts only while the tracker's miss count is zero and the player
 * stands inside the center area of the nearest object that matches a name and an action. Each
 * failed check makes run return false, and it returns true once the interaction call has been
 * made. The lookup strings come from a table filled in the static block.
 */
package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Objects;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

/**
 * A priority of 98 is numerically higher than the 89 and 87 declared by the walking and exit
 * tasks.
 */
@TaskDesc(blocking = true, name = "Collect Musca Mushroom", priority = 98)
public class CollectMuscaMushroom extends Task {

    // Encoded string table, decoded once at class load
    private static String[] strings;

    private final SquireDukeSucellus duke;
    private final EventTracker state;

    static {
        // Five entries: indices 3 and 4 pick the destination object by name and action, 0 names
        // the inventory item, 1 names the target and 2 is the action sent to it.
        strings = new String[5];
        strings[0] = xorDecrypt("", "");
        strings[1] = xorDecrypt("", "");
        strings[2] = xorDecrypt("", "");
        strings[3] = xorDecrypt("", "");
        strings[4] = xorDecrypt("", "");
    }

    @Inject
    public CollectMuscaMushroom(SquireDukeSucellus duke) {
        this.duke = duke;
        // The tracker is fetched from the injected instance once, at construction.
        this.state = duke.getListener();
    }

    @Override
    public boolean run() {
        // Any nonzero miss count skips the task, so nothing is collected until the count is
        // exactly zero.
        if (state.getMissCount() != 0) {
            return false;
        }
        var destObj = TileObjects.getNearest(x -> x.getName().equals(strings[3]) && x.hasAction(strings[4]));
        if (Objects.isNull(destObj)) {
            return false;
        }
        var player = Players.getLocal();
        if (Objects.isNull(player)) {
            return false;
        }
        var area = TileObjectAreas.getCenterArea(destObj);
        // Outside the center area this task does nothing and does not move the player itself.
        if (!area.contains(player)) {
            return false;
        }
        var item = Inventory.getFirst(strings[0]);
        // A missing item counts as zero held, so the interaction still happens.
        if (Objects.nonNull(item)) {
            // With 11 held the task interacts again, and with 12 or more it stops.
            if (item.getQuantity() >= 12) {
                return false;
            }
        }
        var target = TileObjects.getNearest(strings[1]);
        if (Objects.isNull(target)) {
            return false;
        }
        // The result of the interaction is not checked, so true only means the call was issued.
        target.interact(strings[2]);

        return true;
    }

    /**
     * Base64-decodes the input, then XORs each char with the key char at index modulo key length,
     * so with a three-char key the fourth char reuses key char 0.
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
