// Stand-in for Unethicalite's Thralls: whether thralls can be cast is the stand-in client's flag;
// a cast is logged.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Thralls {
    public static boolean canUse() {
        return Static.getClient().isThrallsAvailable();
    }

    public static boolean useBestThrall() {
        Static.getClient().record("useBestThrall");
        return true;
    }
}
