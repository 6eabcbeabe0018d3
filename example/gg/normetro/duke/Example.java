// The start: does the client's part for the plug-in and no more. It builds the injector the way the
// client does, starts the plug-in, fills a small stand-in world, posts a few game events and ticks,
// prints what the plug-in asked of the client and draws the overlays into duke-overlays.png.
package gg.normetro.duke;

import com.google.inject.Guice;
import com.google.inject.Injector;
import java.io.File;
import javax.imageio.ImageIO;
import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.RuneLiteModule;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayManager;
import squire.duke.tasks.TaskConstants;

public class Example {
    public static void main(String[] args) throws Exception {
        Client client = new Client();
        Injector injector = Guice.createInjector(new RuneLiteModule(client));
        PluginManager pluginManager = injector.getInstance(PluginManager.class);
        SquireDukeSucellus plugin = pluginManager.loadPlugin(SquireDukeSucellus.class);
        pluginManager.startPlugin(plugin);

        // Inside the boss instance, in the middle of the scene, with run off.
        WorldPoint start = new WorldPoint(12052, 6452, 0);
        client.setBaseX(start.getX() - 52);
        client.setBaseY(start.getY() - 52);
        client.setInstanceTemplate(new WorldPoint(3020, 6400, 0));
        client.setLocalPlayer(new Player("Squire", start));

        // A hazard NPC spawns over the player and a timed graphic lands beside it.
        EventBus eventBus = injector.getInstance(EventBus.class);
        eventBus.post(new NpcSpawned(new NPC(TaskConstants.HAZARD_NPC_FIRST_ID, "Hazard", start.dx(-1).dy(-1), 5)));
        LocalPoint beside = LocalPoint.fromWorld(client, start.dx(5));
        eventBus.post(new GraphicsObjectCreated(new GraphicsObject(TaskConstants.TIMED_GRAPHIC_ID, beside)));
        for (int tick = 0; tick < 4; tick++) {
            client.tick();
            eventBus.post(new GameTick());
        }

        client.getLog().forEach(request -> System.out.println("asked: " + request));
        System.out.println("hazard tiles: " + plugin.getHazardTiles().size() + ", safe point: " + plugin.getSafePoint()
                + ", player at: " + client.getLocalPlayer().getWorldLocation());
        File image = new File("duke-overlays.png");
        ImageIO.write(injector.getInstance(OverlayManager.class).render(832, 832), "png", image);
        System.out.println("overlays drawn to " + image.getAbsolutePath());
        pluginManager.stopPlugin(plugin);
    }
}
