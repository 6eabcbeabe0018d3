/*
 * Tests how the plug-in reacts to fight events posted straight onto the event bus. Graphics,
 * projectiles and NPC spawns and despawns add, stamp or clear hazard tiles and set fields on the
 * tracker. The hazard-tile list methods are checked for how they keep duplicates and replace the
 * list. Only the timed-graphic test runs ticks, since its grace is counted in game ticks; the
 * others check state right after posting.
 */
package gg.normetro.duke;

import static gg.normetro.duke.PluginHarness.START;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;

import org.junit.jupiter.api.Test;

import squire.duke.tasks.TaskConstants;

class FightEventsTest {
    private final PluginHarness harness = new PluginHarness();

    FightEventsTest() throws Exception {
    }

    /**
     * Builds the local point from the harness client's scene base, so the graphic sits at the
     * given world tile relative to the player's scene.
     */
    private GraphicsObject graphic(int id, WorldPoint at) {
        return new GraphicsObject(id, LocalPoint.fromWorld(harness.client, at));
    }

    @Test
    void graphicsSetTheTickAddEntriesAndClearTiles() {
        // The tick count is set before posting, so the tracker's graphics tick of 7 can only have
        // come from the client's current tick.
        harness.client.setTickCount(7);
        GraphicsObject tracked = graphic(TaskConstants.TRACKED_GRAPHIC_ID, START);
        harness.eventBus.post(new GraphicsObjectCreated(tracked));
        assertEquals(7, harness.plugin.getListener().getGraphicsTick());
        assertSame(tracked, harness.plugin.getListener().getGraphicsObject());

        // A timed graphic is not a hazard at once but an entry stamped with the same tick, 7.
        harness.eventBus.post(new GraphicsObjectCreated(graphic(TaskConstants.TIMED_GRAPHIC_ID, START.dx(1))));
        assertEquals(1, harness.plugin.getEntries().size());
        assertEquals(7, harness.plugin.getEntries().get(0).getTick());

        // With two hazard tiles listed, a clearing graphic on the first removes only that tile and
        // leaves START.dx(3).
        harness.plugin.addHazardTiles(List.of(START.dx(2), START.dx(3)));
        harness.eventBus.post(new GraphicsObjectCreated(graphic(TaskConstants.CLEARING_GRAPHIC_ID, START.dx(2))));
        assertEquals(List.of(START.dx(3)), harness.plugin.getHazardTiles());
    }

    @Test
    void trackedProjectileSetsWaiting() {
        // An id one below the tracked one leaves waiting unset, so only the exact projectile id
        // counts.
        harness.eventBus.post(new ProjectileSpawned(new Projectile(TaskConstants.TRACKED_PROJECTILE_ID - 1)));
        assertFalse(harness.plugin.isWaiting());
        harness.eventBus.post(new ProjectileSpawned(new Projectile(TaskConstants.TRACKED_PROJECTILE_ID)));
        assertTrue(harness.plugin.isWaiting());
    }

    @Test
    void areaNpcAddsItsAreaUntilItDespawns() {
        // A size-3 NPC adds the 3 by 3 area from its location, nine tiles, and despawning the same
        // NPC removes all nine.
        NPC npc = new NPC(TaskConstants.AREA_NPC_ID, "Area", START.dx(4), 3);
        harness.eventBus.post(new NpcSpawned(npc));
        assertEquals(new WorldArea(START.dx(4), 3, 3).toWorldPointList(), harness.plugin.getHazardTiles());
        harness.eventBus.post(new NpcDespawned(npc));
        assertTrue(harness.plugin.getHazardTiles().isEmpty());
    }

    // A hazard NPC covers 5 by 5 tiles less eight inner ones; overlapping NPCs keep their shared tiles.
    @Test
    void hazardNpcsAddOnlyTheirOuterTiles() {
        int[] ids = {TaskConstants.HAZARD_NPC_FIRST_ID, TaskConstants.HAZARD_NPC_SECOND_ID, TaskConstants.HAZARD_NPC_THIRD_ID};
        // Each NPC stands ten tiles north of the last so their 5 by 5 squares never meet. Each
        // adds 25 minus 8 = 17 tiles, so the list grows to 17, 34 and 51.
        for (int i = 0; i < ids.length; i++) {
            WorldPoint at = START.dy(10 * i);
            harness.eventBus.post(new NpcSpawned(new NPC(ids[i], "Hazard", at, 5)));
            List<WorldPoint> tiles = harness.plugin.getHazardTiles();
            assertEquals(17 * (i + 1), tiles.size());
            // The eight left out are the three middle tiles of the south row plus the tile north
            // of its centre, and the same on the north row plus the tile south of its centre; the
            // centre itself stays.
            for (WorldPoint inner : List.of(at.dx(1), at.dx(2), at.dx(3), at.dx(2).dy(1),
                    at.dx(1).dy(4), at.dx(2).dy(4), at.dx(3).dy(4), at.dx(2).dy(3))) {
                assertFalse(tiles.contains(inner), inner.toString());
            }
            assertTrue(tiles.containsAll(List.of(at, at.dx(4), at.dy(4), at.dx(4).dy(4), at.dx(2).dy(2))));
        }

        // This NPC's west column is the first NPC's east column, x + 4. While it is spawned that
        // column is listed by both, so removing the first keeps it.
        NPC other = new NPC(TaskConstants.HAZARD_NPC_SECOND_ID, "Hazard", START.dx(4), 5);
        harness.eventBus.post(new NpcSpawned(other));
        // A new NPC object with the same id, location and size despawns the first one: its corner
        // START disappears.
        harness.eventBus.post(new NpcDespawned(new NPC(TaskConstants.HAZARD_NPC_FIRST_ID, "Hazard", START, 5)));
        assertTrue(harness.plugin.getHazardTiles().contains(START.dx(4)));
        assertFalse(harness.plugin.getHazardTiles().contains(START));
        // With the second NPC gone as well, nothing covers START.dx(4) any more.
        harness.eventBus.post(new NpcDespawned(other));
        assertFalse(harness.plugin.getHazardTiles().contains(START.dx(4)));
    }

    // A timed graphic turns into a hazard tile once its two-tick grace is over.
    @Test
    void timedGraphicBecomesHazardAfterGrace() {
        harness.inInstance(new WorldPoint(3000, 3000, 0));
        harness.eventBus.post(new GraphicsObjectCreated(graphic(TaskConstants.TIMED_GRAPHIC_ID, START.dx(5))));
        // After one tick the graphic is still a pending entry; after the second it has become the
        // hazard tile and the entry list is empty.
        harness.tick();
        assertFalse(harness.plugin.getHazardTiles().contains(START.dx(5)));
        assertEquals(1, harness.plugin.getEntries().size());
        harness.tick();
        assertEquals(List.of(START.dx(5)), harness.plugin.getHazardTiles());
        assertTrue(harness.plugin.getEntries().isEmpty());
    }

    // Duplicates are kept, so a tile added twice needs two removals; setAreas replaces the set.
    @Test
    void hazardTileBookkeeping() {
        // START is added once as a tile and once as a 1 by 1 area, so it is listed twice. One
        // removal leaves a copy, and the area's removal takes the last one.
        harness.plugin.addHazardTiles(List.of(START));
        harness.plugin.addArea(new WorldArea(START, 1, 1));
        harness.plugin.removeTiles(List.of(START));
        assertEquals(List.of(START), harness.plugin.getHazardTiles());
        harness.plugin.removeArea(new WorldArea(START, 1, 1));
        assertTrue(harness.plugin.getHazardTiles().isEmpty());

        // The 2 by 1 area gives two tiles and the 1 by 1 area one, three in all.
        harness.plugin.addAreas(List.of(new WorldArea(START, 2, 1), new WorldArea(START.dy(5), 1, 1)));
        assertEquals(3, harness.plugin.getHazardTiles().size());
        // The three earlier tiles are dropped, and the 1 by 2 area's tiles are listed south to
        // north.
        harness.plugin.setAreas(List.of(new WorldArea(START.dx(9), 1, 2)));
        assertEquals(List.of(START.dx(9), START.dx(9).dy(1)), harness.plugin.getHazardTiles());
    }
}
