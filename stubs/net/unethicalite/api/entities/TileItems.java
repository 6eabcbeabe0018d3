// Stand-in for Unethicalite's TileItems: looks through the ground items of the stand-in world.
package net.unethicalite.api.entities;

import java.util.function.Predicate;
import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

public class TileItems {
    public static TileItem getNearest(Predicate<TileItem> filter) {
        return Nearest.toLocal(Static.getClient().getTileItems(), filter);
    }
}
