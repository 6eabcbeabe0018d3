/*
 * Draws a column of white text at the overlay's top left: the plug-in's phase and the tracker's
 * hit, miss, block and splash counts. All of them are read fresh from the plug-in on every render.
 * The size it reports back is a fixed width by one line height per line.
 */
package gg.normetro.duke.overlay;

import com.google.inject.Inject;

import gg.normetro.duke.SquireDukeSucellus;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.Overlay;

import squire.duke.tasks.EventTracker;

public class SquireDukeSucellusInfoBox extends Overlay {
    private static final int LEFT = 10;
    private static final int LINE_HEIGHT = 15;
    private static final int WIDTH = 100;

    private final SquireDukeSucellus plugin;

    @Inject
    public SquireDukeSucellusInfoBox(SquireDukeSucellus plugin) {
        this.plugin = plugin;
    }

    // The kills this run and the tracker's counts, one per line.
    @Override
    public Dimension render(Graphics2D graphics) {
        // The tracker is fetched on each render rather than kept in a field, so the box always
        // shows the plug-in's current listener.
        EventTracker tracker = plugin.getListener();
        String[] lines = {
                "Phase: " + plugin.getPhase(),
                "Hits: " + tracker.getHitCount(),
                "Misses: " + tracker.getMissCount(),
                "Blocks: " + tracker.getBlockCount(),
                "Splashes: " + tracker.getSplashCount()
        };
        graphics.setColor(Color.WHITE);
        for (int i = 0; i < lines.length; i++) {
            graphics.drawString(lines[i], LEFT, LINE_HEIGHT * (i + 1));
        }
        // Five lines give a 100 by 75 size; the width is the constant and does not depend on the
        // text.
        return new Dimension(WIDTH, LINE_HEIGHT * lines.length);
    }
}
