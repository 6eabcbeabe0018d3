// Stand-in for Unethicalite's TileObjects: looks through the objects of the stand-in world.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObjects {
    public static TileObject getNearest(Predicate<TileObject> filter) {
        return Nearest.toLocal(Static.getClient().getTileObjects(), filter);
    }

    public static TileObject getNearest(String... names) {
        return getNearest(object -> Arrays.asList(names).contains(object.getName()));
    }

    public static TileObject getNearest(WorldPoint to, Predicate<TileObject> filter) {
        return Nearest.to(to, Static.getClient().getTileObjects(), filter);
    }

    public static TileObject getFirstAt(WorldPoint point, int id) {
        return Nearest.to(point, Static.getClient().getTileObjects(),
                object -> object.getId() == id && object.getWorldLocation().equals(point));
    }
}
