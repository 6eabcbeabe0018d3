// Stand-in for RuneLite's NpcDespawned event, posted on the EventBus by the caller.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.NPC;

@Value
public class NpcDespawned {
    NPC npc;
}
