// Stand-in for RuneLite's Prayer enum. The plug-in only keeps a set of them, so no prayer is listed.
package net.runelite.api;

public enum Prayer {
}
