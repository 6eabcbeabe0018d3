// Stand-in for the client's list of bank spots, with a few spots.
package net.unethicalite.api.movement.pathfinder.model;

import net.runelite.api.coords.WorldPoint;

public enum BankLocation {
    GRAND_EXCHANGE(new WorldPoint(3164, 3487, 0)),
    VARROCK_WEST(new WorldPoint(3185, 3436, 0));

    private final WorldPoint location;

    BankLocation(WorldPoint location) {
        this.location = location;
    }

    public WorldPoint getLocation() {
        return location;
    }

    public int getRegionId() {
        return location.getRegionID();
    }
}
