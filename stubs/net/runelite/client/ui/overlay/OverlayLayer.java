// Stand-in for RuneLite's OverlayLayer, with the layer the plug-in uses.
package net.runelite.client.ui.overlay;

public enum OverlayLayer {
    ABOVE_SCENE
}
