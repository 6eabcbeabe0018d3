/*
 * Tests the player-side tasks inside an instance: fleeing a hazard tile, turning run on, and
 * waiting at the eat threshold when there is no food. Each test changes one player value or the
 * hazard list, ticks and checks the destination, the client's run flag or the waiting flag.
 */
package gg.normetro.duke;

import static gg.normetro.duke.PluginHarness.START;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

// Inside the boss instance, where the path to the boss gives way to the fight's tasks.
class PlayerTasksTest {
    private final PluginHarness harness = new PluginHarness().inInstance(new WorldPoint(3000, 3000, 0));

    PlayerTasksTest() throws Exception {
    }

    @Test
    void onAHazardTileThePlayerFleesToTheNearestSafeTile() {
        // A hazard five tiles east does not cover the player, so the tick starts no walk.
        harness.plugin.addArea(new WorldArea(START.dx(5), 1, 1));
        harness.tick();
        assertNull(harness.player.getDestination());

        // West, north and south are hazards; of the three tiles east, straight east is nearest.
        harness.plugin.setAreas(List.of(new WorldArea(START.dx(-1).dy(-1), 2, 3)));
        harness.tick();
        assertEquals(START.dx(1), harness.player.getDestination());
        // The tile fled to is also stored as the plug-in's safe point.
        assertEquals(START.dx(1), harness.plugin.getSafePoint());
    }

    @Test
    void runIsToggledOnWithEnoughEnergy() {
        // Energy 9 leaves run off and 10 turns it on, so 10 is the lowest energy that does.
        harness.player.setRunEnergy(9);
        harness.tick();
        assertFalse(harness.client.isRunEnabled());
        harness.player.setRunEnergy(10);
        harness.tick();
        assertTrue(harness.client.isRunEnabled());
    }

    @Test
    void atTheEatThresholdWithNoFoodThePluginWaits() {
        harness.player.setHealth(51);
        harness.tick();
        assertFalse(harness.plugin.isWaiting());
        harness.player.setHealth(50);
        harness.tick();
        assertTrue(harness.plugin.isWaiting());
    }
}
