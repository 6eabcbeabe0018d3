/*
 * Draws the plugin's hazard tile list each frame as red tile outlines in the game scene, reading
 * the same list that DangerTileTask adds to. Each world point is converted to a scene-local point
 * and then to a canvas polygon, so tiles outside the loaded scene are not drawn.
 */
package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.duke.SquireDukeSucellus;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.List;

import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.unethicalite.client.Static;

public class DangerTileOverlay extends Overlay {
    private final SquireDukeSucellus plugin;

    @Inject
    public DangerTileOverlay(SquireDukeSucellus plugin) {
        this.plugin = plugin;
        // ABOVE_SCENE with DYNAMIC positioning lets the render method draw at scene-projected
        // canvas coordinates instead of inside a fixed overlay box.
        setLayer(OverlayLayer.ABOVE_SCENE);
        setPosition(OverlayPosition.DYNAMIC);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        renderTiles(plugin.getHazardTiles(), graphics, Color.RED);
        return null;
    }

    public void renderTiles(List<WorldPoint> listWp, Graphics2D graphics, Color color) {
        for (WorldPoint wp : listWp) {
            LocalPoint lp = LocalPoint.fromWorld(Static.getClient(), wp);
            // LocalPoint.fromWorld gives null for a world point outside the currently loaded
            // scene, so such tiles are skipped rather than projected.
            if (lp == null) {
                continue;
            }
            OverlayUtil.renderPolygon(graphics, Perspective.getCanvasTilePoly(Static.getClient(), lp), color);
        }
    }
}
