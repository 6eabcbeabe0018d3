// Stand-in for the client's task framework plug-in. On start it calls onStart() and creates each
// task class that tasks() names, once, through the plug-in's injector, highest priority first.
// On each game tick it runs them in that order; a blocking task that did work ends the tick.
// forceStop() stops the plug-in: onStop() runs and no more ticks are handled.
package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin {
    private List<Task> taskList = List.of();
    private boolean stopped = true;

    protected abstract void onStart();

    protected abstract void onStop();

    protected abstract Class<?>[] tasks();

    @Override
    protected void startUp() {
        onStart();
        taskList = Arrays.stream(tasks())
                .distinct()
                .map(type -> (Task) injector.getInstance(type))
                .sorted(Comparator.comparingInt((Task task) -> describe(task).priority()).reversed())
                .collect(Collectors.toList());
        stopped = false;
    }

    @Override
    protected void shutDown() {
        if (!stopped) {
            stopped = true;
            onStop();
        }
    }

    public void forceStop() {
        shutDown();
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        for (Task task : taskList) {
            if (stopped) {
                return;
            }
            TaskDesc desc = describe(task);
            try {
                if (task.run() && desc.blocking()) {
                    return;
                }
            } catch (RuntimeException e) {
                Log.error(desc.name() + ": " + e);
            }
        }
    }

    private static TaskDesc describe(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
