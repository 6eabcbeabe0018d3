// Stand-in for Unethicalite's House: whether the stand-in client says the player is in a house.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class House {
    public static boolean isInside() {
        return Static.getClient().isInHouse();
    }
}
