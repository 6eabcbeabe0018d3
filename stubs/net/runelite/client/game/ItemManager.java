// Stand-in for RuneLite's ItemManager, which the plug-in injects but does not call.
package net.runelite.client.game;

public class ItemManager {
}
