/*
 * Turns running on when it is off and run energy is at least 10, returning true only on the tick
 * it toggles and false otherwise. Its priority value is lower than DangerTileTask's
 * Integer.MAX_VALUE.
 */
package squire.duke.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import javax.inject.Inject;

import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Toggling run", priority = 2146483647)
public class RunToggleTask extends Task {
    private final SquireDukeSucellusConfig config;
    private final SquireDukeSucellus plugin;

    @Inject
    RunToggleTask(SquireDukeSucellus plugin, SquireDukeSucellusConfig config) {
        this.plugin = plugin;
        this.config = config;

    }

    @Override
    public boolean run() {
        if (Movement.isRunEnabled()) {
            return false;
        }
        // With 9 energy nothing happens; at 10 the toggle is sent.
        if (Movement.getRunEnergy() < 10) {
            return false;
        }
        Movement.toggleRun();
        return true;
    }
}
