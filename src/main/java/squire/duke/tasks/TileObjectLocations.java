package squire.duke.tasks;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class TileObjectLocations {
    private static int[] offsets;

    public static WorldPoint getOriginPoint(TileObject object) {
        return object.getWorldLocation().dx(offsets[0]).dy(offsets[1]);
    }

    public static WorldArea getFootprintArea(TileObject object) {
        return new WorldArea(getOriginPoint(object), offsets[2], offsets[3]);
    }

    public static WorldArea getAnchorArea(TileObject object) {
        return new WorldArea(getAnchorPoint(object), offsets[2], offsets[4]);
    }

    public static WorldPoint getAnchorPoint(TileObject object) {
        return object.getWorldLocation().dx(offsets[0]).dy(offsets[4]);
    }

    public static WorldPoint getSouthPoint(TileObject object) {
        return getAnchorPoint(object).dy(offsets[6]);
    }

    public static WorldPoint getUpperPoint(TileObject object) {
        return getOriginPoint(object).dy(offsets[5]);
    }

    public static WorldArea getWideArea(TileObject object) {
        return new WorldArea(getEastPoint(object), offsets[8], offsets[9]);
    }

    public static WorldPoint getBasePoint(TileObject object) {
        return getOriginPoint(object);
    }

    public static WorldPoint getTopPoint(TileObject object) {
        return object.getWorldLocation().dy(offsets[10]);
    }

    public static WorldPoint getEastPoint(TileObject object) {
        return object.getWorldLocation().dx(offsets[7]);
    }

    static {
        initOffsets();
    }

    private static void initOffsets() 
    {
    offsets = new int[11];
    offsets[0] = -(8 ^ 1);
    offsets[1] = 0xed ^ 0xc3 ^ (0x79 ^ 0x45);
    offsets[2] = "   ".length();
    offsets[3] = "  ".length();
    offsets[4] = 102 + 77 - 143 + 126 ^ 130 + 22 - 45 + 64;
    offsets[5] = " ".length();
    offsets[6] = -" ".length();
    offsets[7] = -(0x50 ^ 1 ^ (0xdc ^ 0x8b));
    offsets[8] = 0x7b ^ 0x76;
    offsets[9] = 0x5a ^ 0xb ^ (0xe9 ^ 0xb0);
    offsets[10] = 0x9a ^ 0x9e;
    }
}
