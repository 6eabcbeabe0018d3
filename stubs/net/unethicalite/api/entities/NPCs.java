// Stand-in for Unethicalite's NPCs: looks through the NPCs of the stand-in world.
package net.unethicalite.api.entities;

import java.util.function.Predicate;
import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs {
    public static NPC getNearest(Predicate<NPC> filter) {
        return Nearest.toLocal(Static.getClient().getNpcs(), filter);
    }
}
