// Stand-in for RuneLite's OverlayPosition, with the position the plug-in uses.
package net.runelite.client.ui.overlay;

public enum OverlayPosition {
    DYNAMIC
}
