/*
 * Moves timed graphics that have aged past a two-tick grace period from the plugin's entry list
 * into its hazard tile list, converting each one's scene location to a world point at the moment
 * it is moved. The loop stops at the first entry still inside the grace period, so it expects
 * entries ordered oldest tick first.
 */
package squire.duke.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.util.List;

import javax.inject.Inject;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@TaskDesc(name = "Danger Tile Handler", priority = Integer.MAX_VALUE)
public class DangerTileTask extends Task {
    private final SquireDukeSucellusConfig config;
    private final SquireDukeSucellus plugin;
    private final int gracePeriod = 2;

    @Inject
    DangerTileTask(SquireDukeSucellus plugin, SquireDukeSucellusConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    @Override
    public boolean run() {
        int tickCount = Static.getClient().getTickCount();
        List<TimedGraphic> entries = plugin.getEntries();
        int idx = 0;
        while (idx < entries.size()) {
            TimedGraphic gobj = entries.get(idx);
            // A graphic stamped at tick 100 stays queued on tick 101 and is moved on tick 102 (100
            // + 2).
            if (tickCount < (gobj.getTick() + gracePeriod)) {
                break;
            }
            // idx is never incremented: removing shifts the next entry into the same index, so the
            // loop always inspects the head of the list.
            entries.remove(idx);
            // Hazard tiles are only appended here, so two graphics on the same tile add that point
            // twice.
            plugin.getHazardTiles().add(WorldPoint.fromLocal(Static.getClient(), gobj.getGraphicsObject().getLocation()));
        }
        return false;
    }
}
