// Stand-in for RuneLite's PluginManager: loads a plug-in into its own child injector, with the
// plug-in instance bound and installed as a module, then starts and stops it.
package net.runelite.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;
import net.runelite.client.eventbus.EventBus;

public class PluginManager {
    @Inject
    private Injector injector;

    @Inject
    private EventBus eventBus;

    public <T extends Plugin> T loadPlugin(Class<T> type) throws ReflectiveOperationException {
        T plugin = type.getDeclaredConstructor().newInstance();
        plugin.injector = injector.createChildInjector(binder -> {
            binder.bind(type).toInstance(plugin);
            binder.install(plugin);
        });
        return plugin;
    }

    public void startPlugin(Plugin plugin) throws Exception {
        plugin.startUp();
        eventBus.register(plugin);
    }

    public void stopPlugin(Plugin plugin) throws Exception {
        eventBus.unregister(plugin);
        plugin.shutDown();
    }
}
