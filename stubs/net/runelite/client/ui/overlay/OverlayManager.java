// Stand-in for RuneLite's OverlayManager: holds the added overlays and draws them all onto a black image.
package net.runelite.client.ui.overlay;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Singleton;

@Singleton
public class OverlayManager {
    private final List<Overlay> overlays = new ArrayList<>();

    /**
     * The same overlay can be added twice here, unlike RuneLite, which refuses a duplicate and
     * returns false.
     */
    public boolean add(Overlay overlay) {
        return overlays.add(overlay);
    }

    public boolean remove(Overlay overlay) {
        return overlays.remove(overlay);
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public BufferedImage render(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (Overlay overlay : overlays) {
            Graphics2D graphics = image.createGraphics();
            overlay.render(graphics);
            graphics.dispose();
        }
        return image;
    }
}
