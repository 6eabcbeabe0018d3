// Stand-in for RuneLite's TileObject: a game object the caller places in the stand-in world.
package net.runelite.api;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;

@Getter
public class TileObject extends Interactable implements Locatable {
    private final int id;
    private final WorldPoint worldLocation;

    public TileObject(int id, String name, WorldPoint worldLocation, String... actions) {
        super(name, actions);
        this.id = id;
        this.worldLocation = worldLocation;
    }

    public int getWorldX() {
        return worldLocation.getX();
    }
}
