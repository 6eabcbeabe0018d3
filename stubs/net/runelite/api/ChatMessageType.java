// Stand-in for RuneLite's ChatMessageType, with the types the plug-in reads.
package net.runelite.api;

public enum ChatMessageType {
    GAMEMESSAGE,
    SPAM
}
