// Stand-in for RuneLite's Perspective. No 3D scene is rendered here: a tile is projected straight
// down onto the canvas, TILE_PIXELS to a tile, north up.
package net.runelite.api;

import java.awt.Polygon;
import net.runelite.api.coords.LocalPoint;

public class Perspective {
    public static final int TILE_PIXELS = 8;
    private static final int UNITS_PER_PIXEL = (1 << LocalPoint.TILE_SHIFT) / TILE_PIXELS;
    private static final int SCENE_UNITS = LocalPoint.SCENE_SIZE << LocalPoint.TILE_SHIFT;

    public static Polygon getCanvasTilePoly(Client client, LocalPoint local) {
        int half = 1 << (LocalPoint.TILE_SHIFT - 1);
        int west = (local.getX() - half) / UNITS_PER_PIXEL;
        int north = (SCENE_UNITS - local.getY() - half) / UNITS_PER_PIXEL;
        int east = west + TILE_PIXELS;
        int south = north + TILE_PIXELS;
        return new Polygon(new int[]{west, east, east, west}, new int[]{north, north, south, south}, 4);
    }
}
