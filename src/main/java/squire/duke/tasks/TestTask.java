/*
 * Registers a task at the highest priority whose run always returns false.
 */
package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

@TaskDesc(name = "Test Task", priority = Integer.MAX_VALUE)
public class TestTask extends Task {
    final EventTracker state;
    final SquireDukeSucellus plugin;

    @Override
    public boolean run() {
        return false;
    }

    @Inject
    public TestTask(SquireDukeSucellus plugin) {
        this.plugin = plugin;
        // Taken once at construction from the plugin.
        this.state = plugin.getListener();
    }
}
