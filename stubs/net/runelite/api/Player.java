// Stand-in for RuneLite's Player: the local player of the stand-in world.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Player extends Actor {
    private int health = 99;
    private int runEnergy = 100;

    public Player(String name, WorldPoint worldLocation) {
        super(name, worldLocation);
    }
}
