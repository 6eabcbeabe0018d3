// Stand-in for Unethicalite's Prayers: the prayer points of the stand-in client.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Prayers {
    public static int getPoints() {
        return Static.getClient().getPrayerPoints();
    }
}
