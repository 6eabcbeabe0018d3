/*
 * Tests the geometry helpers that place fight areas and points relative to a tile object, and the
 * checks for which side of the player an object lies on. Objects are placed at or near START,
 * where the harness puts the player, so every expected value is an offset from START. The two
 * location helper classes are compared by reflecting across the object's x.
 */
package gg.normetro.duke;

import static gg.normetro.duke.PluginHarness.START;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Function;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

import squire.duke.tasks.TaskConstants;
import squire.duke.tasks.TileObjectAreas;
import squire.duke.tasks.TileObjectLocations;

class GeometryTest {
    private final PluginHarness harness = new PluginHarness();

    GeometryTest() throws Exception {
    }

    private static TileObject objectAt(WorldPoint point) {
        return new TileObject(1, "Object", point);
    }

    // An object is on a side only when it is more than two tiles past the player.
    @Test
    void sideChecksNeedMoreThanTwoTiles() {
        // The player stands at START, so three tiles west is the closest an object can be and
        // still count as west.
        assertTrue(TaskConstants.isObjectWestOfPlayer(objectAt(START.dx(-3))));
        assertFalse(TaskConstants.isObjectWestOfPlayer(objectAt(START.dx(-2))));
        assertTrue(TaskConstants.isObjectEastOfPlayer(objectAt(START.dx(3))));
        assertFalse(TaskConstants.isObjectEastOfPlayer(objectAt(START.dx(2))));
        // With no local player the side check gives false rather than failing.
        harness.client.setLocalPlayer(null);
        assertFalse(TaskConstants.isObjectWestOfPlayer(objectAt(START.dx(-3))));
    }

    @Test
    void fightAreasAndPointsLieAroundTheObject() {
        TileObject object = objectAt(START);
        // An 11 by 1 row 18 tiles north whose west end is five tiles west, so it spans x - 5 to x
        // + 5.
        assertEquals(new WorldArea(START.dx(-5).dy(18), 11, 1), TaskConstants.getAreaEast(object));
        // 11 by 8 from six tiles west on the object's row, spanning x - 6 to x + 4 and y to y + 7.
        assertEquals(new WorldArea(START.dx(-6), 11, 8), TaskConstants.getAreaWest(object));
        // Both far points lie on that same row 18 north, four tiles to either side of the object.
        assertEquals(START.dx(4).dy(18), TaskConstants.getPointNorthFar(object));
        assertEquals(START.dx(-4).dy(18), TaskConstants.getPointNorthWestFar(object));
    }

    // The Arder side is the Musca side mirrored east to west around the object.
    @Test
    void arderLocationsMirrorMuscaAreas() {
        TileObject object = objectAt(START);
        assertEquals(new WorldArea(START.dx(7).dy(18), 3, 2), TileObjectAreas.getCenterArea(object));
        assertEquals(new WorldArea(START.dx(7).dy(9), 3, 9), TileObjectAreas.getSouthWestArea(object));
        assertEquals(START.dx(9).dy(8), TileObjectAreas.getSouthPoint(object));

        assertMirrored(TileObjectAreas.getCenterArea(object), TileObjectLocations.getFootprintArea(object));
        assertMirrored(TileObjectAreas.getSouthWestArea(object), TileObjectLocations.getAnchorArea(object));
        // These pairs are not mirrored but equal: the wide area is the west area, and the top
        // point is the north point.
        assertEquals(TileObjectAreas.getWestArea(object), TileObjectLocations.getWideArea(object));
        // Reflects x across START's x and keeps y. The south point at x + 9, y + 8 maps to x - 9,
        // y + 8.
        Function<WorldPoint, WorldPoint> mirror = point -> START.dx(START.getX() - point.getX()).dy(point.getY() - START.getY());
        assertEquals(mirror.apply(TileObjectAreas.getSouthPoint(object)), TileObjectLocations.getSouthPoint(object));
        assertEquals(mirror.apply(TileObjectAreas.getSouthEastPoint(object)), TileObjectLocations.getUpperPoint(object));
        assertEquals(mirror.apply(TileObjectAreas.getEastPoint(object)), TileObjectLocations.getBasePoint(object));
        assertEquals(TileObjectAreas.getNorthPoint(object), TileObjectLocations.getTopPoint(object));
    }

    private static void assertMirrored(WorldArea musca, WorldArea arder) {
        int objectX = START.getX();
        // The mirrored area starts at the reflection of the original's east edge. For the centre
        // area, x + 7 to x + 9, it starts at 2x - (x + 9) = x - 9 and runs to x - 7, with y, size
        // and plane unchanged.
        assertEquals(new WorldArea(2 * objectX - (musca.getX() + musca.getWidth() - 1), musca.getY(),
                musca.getWidth(), musca.getHeight(), musca.getPlane()), arder);
    }
}
