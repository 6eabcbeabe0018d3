// Stand-in for RuneLite's OverlayUtil: outlines a shape and fills it faintly in the given colour.
package net.runelite.client.ui.overlay;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

public class OverlayUtil {
    public static void renderPolygon(Graphics2D graphics, Shape polygon, Color color) {
        graphics.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 50));
        graphics.fill(polygon);
        graphics.setColor(color);
        graphics.setStroke(new BasicStroke(1));
        graphics.draw(polygon);
    }
}
