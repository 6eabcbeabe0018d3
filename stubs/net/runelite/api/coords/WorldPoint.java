// Stand-in for RuneLite's WorldPoint (the client API is not served here): a tile of the game world.
package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Client;

@Value
public class WorldPoint {
    int x;
    int y;
    int plane;

    public WorldPoint dx(int dx) {
        return new WorldPoint(x + dx, y, plane);
    }

    public WorldPoint dy(int dy) {
        return new WorldPoint(x, y + dy, plane);
    }

    // A region is 64 by 64 tiles.
    public int getRegionID() {
        return ((x >> 6) << 8) | (y >> 6);
    }

    // Tiles apart along the longer axis; on another plane, as far as can be.
    public int distanceTo(WorldPoint other) {
        if (other.plane != plane) {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }

    public static WorldPoint fromLocal(Client client, LocalPoint local) {
        return new WorldPoint(client.getBaseX() + (local.getX() >> LocalPoint.TILE_SHIFT),
                client.getBaseY() + (local.getY() >> LocalPoint.TILE_SHIFT), client.getPlane());
    }

    // Inside an instance the scene is a copy of a template; this is the point in the template.
    public static WorldPoint fromLocalInstance(Client client, LocalPoint local) {
        WorldPoint template = client.getInstanceTemplate();
        if (template == null) {
            return fromLocal(client, local);
        }
        // Offsets from one template corner; RuneLite maps each 8-tile chunk separately, with
        // rotation.
        return template.dx(local.getX() >> LocalPoint.TILE_SHIFT).dy(local.getY() >> LocalPoint.TILE_SHIFT);
    }
}
