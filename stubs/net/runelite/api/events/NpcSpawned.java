// Stand-in for RuneLite's NpcSpawned event, posted on the EventBus by the caller.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.NPC;

@Value
public class NpcSpawned {
    NPC npc;
}
