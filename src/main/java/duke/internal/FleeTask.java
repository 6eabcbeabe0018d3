package duke.internal;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

import java.util.List;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

// Moves the player off a hazard tile onto the nearest tile that is not one.
@TaskDesc(name = "Flee Hazards", priority = 400, blocking = true)
public class FleeTask extends Task {
    private final SquireDukeSucellus plugin;

    @Inject
    public FleeTask(SquireDukeSucellus plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean run() {
        Player player = Players.getLocal();
        if (player == null) {
            return false;
        }
        List<WorldPoint> hazards = plugin.getHazardTiles();
        WorldPoint location = player.getWorldLocation();
        if (!hazards.contains(location)) {
            return false;
        }
        WorldPoint safe = nearestSafeTile(location, hazards);
        Movement.setDestination(safe);
        plugin.setSafePoint(safe);
        return true;
    }

    // Searches ring by ring outwards; within a ring the straightest step wins. The hazard list is
    // finite, so some ring always has a safe tile.
    private static WorldPoint nearestSafeTile(WorldPoint from, List<WorldPoint> hazards) {
        for (int ring = 1; ; ring++) {
            WorldPoint best = null;
            int bestDistance = Integer.MAX_VALUE;
            for (int dx = -ring; dx <= ring; dx++) {
                for (int dy = -ring; dy <= ring; dy++) {
                    WorldPoint tile = from.dx(dx).dy(dy);
                    int distance = dx * dx + dy * dy;
                    if (Math.max(Math.abs(dx), Math.abs(dy)) == ring && distance < bestDistance
                            && !hazards.contains(tile)) {
                        best = tile;
                        bestDistance = distance;
                    }
                }
            }
            if (best != null) {
                return best;
            }
        }
    }
}
