/*
 * Derives fixed points and rectangles from a tile object's world location by constant offsets.
 * Several methods chain through the centre or south-west point. For an object at (100, 200):
 * centre (107, 218), east (109, 218), south-east (109, 219), south-west (107, 209), south (109,
 * 208), west (94, 200), north (100, 204).
 */
package squire.duke.tasks;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class TileObjectAreas {
    public static WorldArea getWestArea(TileObject obj) {
        // The area's corner is the west point, so it covers x 94 to 106 and y 200 to 207 for an
        // object at (100, 200).
        return new WorldArea(getWestPoint(obj), 13, 8);
    }

    public static WorldPoint getNorthPoint(TileObject obj) {
        return obj.getWorldLocation().dy(4);
    }

    public static WorldPoint getEastPoint(TileObject obj) {
        return getCenterPoint(obj).dx(2);
    }

    public static WorldPoint getCenterPoint(TileObject obj) {
        return obj.getWorldLocation().dx(7).dy(18);
    }

    public static WorldPoint getWestPoint(TileObject obj) {
        return obj.getWorldLocation().dx(-6);
    }

    public static WorldPoint getSouthWestPoint(TileObject obj){
        return obj.getWorldLocation().dx(7).dy(9);
    }

    public static WorldPoint getSouthEastPoint(TileObject obj){
        return getCenterPoint(obj).dx(2).dy(1);
    }

    public static WorldPoint getSouthPoint(TileObject obj) {
        return getSouthWestPoint(obj).dx(2).dy(-1);
    }

    public static WorldArea getSouthWestArea(TileObject obj){
        // Three tiles wide and nine tall from (107, 209), covering y 209 to 217, which is just
        // below the centre point's row.
        return new WorldArea(getSouthWestPoint(obj), 3, 9);
    }

    public static WorldArea getCenterArea(TileObject obj) {
        // Three by two from the centre point, covering x 107 to 109 and y 218 to 219, which
        // includes both the east and south-east points.
        return new WorldArea(getCenterPoint(obj), 3, 2);
    }
}
