// Stand-in for RuneLite's Actor: a player or NPC of the stand-in world, moved only by the caller
// or by Client.tick() stepping it onto its destination.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

@Getter
@Setter
public abstract class Actor extends Interactable implements Locatable {
    private WorldPoint worldLocation;
    private WorldPoint destination;
    private int size = 1;
    private int animation = -1;
    private Actor interacting;

    protected Actor(String name, WorldPoint worldLocation, String... actions) {
        super(name, actions);
        this.worldLocation = worldLocation;
    }

    public int getWorldX() {
        return worldLocation.getX();
    }

    public LocalPoint getLocalLocation() {
        return LocalPoint.fromWorld(Static.getClient(), worldLocation);
    }

    public WorldArea getWorldArea() {
        return new WorldArea(worldLocation, size, size);
    }

    public boolean isMoving() {
        return destination != null && !destination.equals(worldLocation);
    }
}
