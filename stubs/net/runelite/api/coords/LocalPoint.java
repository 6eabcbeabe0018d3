// Stand-in for RuneLite's LocalPoint: a point in the loaded scene, 128 units to a tile, at the tile's centre.
package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Client;

@Value
public class LocalPoint {
    public static final int TILE_SHIFT = 7;
    public static final int SCENE_SIZE = 104;

    int x;
    int y;

    // Null when the point is on another plane or outside the scene.
    public static LocalPoint fromWorld(Client client, WorldPoint world) {
        int sceneX = world.getX() - client.getBaseX();
        int sceneY = world.getY() - client.getBaseY();
        if (world.getPlane() != client.getPlane() || sceneX < 0 || sceneY < 0
                || sceneX >= SCENE_SIZE || sceneY >= SCENE_SIZE) {
            return null;
        }
        int half = 1 << (TILE_SHIFT - 1);
        return new LocalPoint((sceneX << TILE_SHIFT) + half, (sceneY << TILE_SHIFT) + half);
    }
}
