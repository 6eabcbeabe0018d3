// Stand-in for RuneLite's NPC: a non-player character the caller places in the stand-in world.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class NPC extends Actor {
    private final int id;
    private int graphic = -1;

    public NPC(int id, String name, WorldPoint worldLocation, int size, String... actions) {
        super(name, worldLocation, actions);
        this.id = id;
        setSize(size);
    }
}
