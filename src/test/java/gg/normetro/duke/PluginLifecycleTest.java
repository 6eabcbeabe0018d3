/*
 * Tests the plug-in's start and stop, the drawing of its two overlays, and how its settings are
 * read. Start makes the plug-in react to bus events and adds a danger-tile overlay and the info
 * box; stop ends both. The drawing test renders the overlays into an image and samples pixels,
 * relying on the scene placement the harness sets up.
 */
package gg.normetro.duke;

import static gg.normetro.duke.PluginHarness.START;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.duke.overlay.SquireDukeSucellusInfoBox;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;

import net.runelite.api.Perspective;
import net.runelite.api.Projectile;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.ui.overlay.Overlay;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

import org.junit.jupiter.api.Test;

import squire.duke.tasks.DangerTileOverlay;
import squire.duke.tasks.TaskConstants;

class PluginLifecycleTest {
    private final PluginHarness harness = new PluginHarness();

    PluginLifecycleTest() throws Exception {
    }

    private void postTrackedProjectile() {
        harness.eventBus.post(new ProjectileSpawned(new Projectile(TaskConstants.TRACKED_PROJECTILE_ID)));
    }

    @Test
    void startAddsTrackerAndOverlaysAndStopRemovesThem() throws Exception {
        List<Overlay> overlays = harness.overlayManager.getOverlays();
        assertEquals(2, overlays.size());
        assertTrue(overlays.stream().anyMatch(DangerTileOverlay.class::isInstance));
        assertTrue(overlays.stream().anyMatch(SquireDukeSucellusInfoBox.class::isInstance));
        postTrackedProjectile();
        // Before stop, the tracked projectile sets waiting, so a listener is on the bus.
        assertTrue(harness.plugin.isWaiting());

        harness.pluginManager.stopPlugin(harness.plugin);
        // Waiting is cleared by hand so that the repeat post can show that nothing reacts after
        // stop.
        harness.plugin.setWaiting(false);
        postTrackedProjectile();
        assertFalse(harness.plugin.isWaiting());
        assertTrue(harness.overlayManager.getOverlays().isEmpty());
    }

    @Test
    void overlaysDrawHazardTilesAndInfoLines() {
        harness.plugin.addHazardTiles(List.of(START));
        BufferedImage image = harness.overlayManager.render(832, 832);

        // START is the scene's tile (52, 52): its outline starts at pixel (416, 408).
        int north = (104 - 53) * Perspective.TILE_PIXELS;
        assertEquals(Color.RED.getRGB(), image.getRGB(52 * Perspective.TILE_PIXELS, north));
        // Eight tiles east on the same row is not a hazard and stays black, so only the listed
        // tile is outlined.
        assertEquals(Color.BLACK.getRGB(), image.getRGB(60 * Perspective.TILE_PIXELS, north));
        // The info box baselines are 15 to 75, and each line must leave white pixels in the ten
        // rows ending at its baseline.
        for (int line = 1; line <= 5; line++) {
            assertTrue(hasInk(image, line * 15), "line " + line);
        }
        // No white at baseline 100, below the fifth line, so no sixth line is drawn.
        assertFalse(hasInk(image, 6 * 15 + 10));
    }

    private static boolean hasInk(BufferedImage image, int baseline) {
        // 120 columns cover the info box from its left margin at 10 to past its 100-pixel width.
        for (int x = 0; x < 120; x++) {
            for (int y = baseline - 9; y <= baseline; y++) {
                if (image.getRGB(x, y) == Color.WHITE.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    // Waiting outside the bank region, the plug-in walks to the configured bank: with nothing
    // stored the default one, else the stored one.
    @Test
    void settingsComeFromConfigManagerWithTheirDefaults() {
        harness.plugin.setWaiting(true);
        harness.tick();
        assertEquals(BankLocation.GRAND_EXCHANGE.getLocation(), harness.player.getDestination());

        // A value stored under "bank" changes the destination on the next tick, without restarting
        // the plug-in.
        harness.setConfig("bank", BankLocation.VARROCK_WEST);
        harness.tick();
        assertEquals(BankLocation.VARROCK_WEST.getLocation(), harness.player.getDestination());
    }
}
