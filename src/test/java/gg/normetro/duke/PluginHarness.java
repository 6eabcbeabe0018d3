package gg.normetro.duke;

import com.google.inject.Guice;
import com.google.inject.Injector;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.RuneLiteModule;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayManager;

// The plug-in as the stand-in client joins it: the example's injector, the plug-in started and
// registered on the event bus, and the local player in the middle of the scene.
class PluginHarness {
    static final WorldPoint START = new WorldPoint(3200, 3200, 0);

    final Client client = new Client();
    final Injector injector = Guice.createInjector(new RuneLiteModule(client));
    final PluginManager pluginManager = injector.getInstance(PluginManager.class);
    final EventBus eventBus = injector.getInstance(EventBus.class);
    final ConfigManager configManager = injector.getInstance(ConfigManager.class);
    final OverlayManager overlayManager = injector.getInstance(OverlayManager.class);
    final Player player = new Player("Squire", START);
    final SquireDukeSucellus plugin;

    PluginHarness() throws Exception {
        client.setBaseX(START.getX() - 52);
        client.setBaseY(START.getY() - 52);
        client.setLocalPlayer(player);
        plugin = pluginManager.loadPlugin(SquireDukeSucellus.class);
        pluginManager.startPlugin(plugin);
    }

    // Inside an instance whose scene copies the template from the given corner.
    PluginHarness inInstance(WorldPoint template) {
        client.setInstanceTemplate(template);
        return this;
    }

    void tick() {
        client.tick();
        eventBus.post(new GameTick());
    }

    void setConfig(String key, Object value) {
        configManager.setConfiguration("squireduke", key, value);
    }
}
