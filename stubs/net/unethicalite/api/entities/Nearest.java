// Part of the stand-in game API: picks the matching entity nearest to a point of the stand-in world.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldPoint;

final class Nearest {
    private Nearest() {
    }

    static <T extends Locatable> T to(WorldPoint from, List<T> entities, Predicate<? super T> filter) {
        return entities.stream()
                .filter(filter)
                .min(Comparator.comparingInt(entity -> from == null ? 0 : from.distanceTo(entity.getWorldLocation())))
                .orElse(null);
    }

    static <T extends Locatable> T toLocal(List<T> entities, Predicate<? super T> filter) {
        Locatable local = Players.getLocal();
        return to(local == null ? null : local.getWorldLocation(), entities, filter);
    }
}
