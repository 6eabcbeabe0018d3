// Stand-in for Unethicalite's Movement: sets where the local player of the stand-in world goes
// (it steps there on the next Client.tick()), and toggles run. Each request is logged.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement {
    public static void setDestination(WorldPoint destination) {
        Static.getClient().getLocalPlayer().setDestination(destination);
        Static.getClient().record("setDestination " + destination);
    }

    public static void walkTo(WorldPoint destination) {
        Static.getClient().getLocalPlayer().setDestination(destination);
        Static.getClient().record("walkTo " + destination);
    }

    public static boolean isRunEnabled() {
        return Static.getClient().isRunEnabled();
    }

    public static int getRunEnergy() {
        return Static.getClient().getLocalPlayer().getRunEnergy();
    }

    public static boolean isStaminaBoosted() {
        return Static.getClient().isStaminaBoosted();
    }

    public static void toggleRun() {
        Client client = Static.getClient();
        client.setRunEnabled(!client.isRunEnabled());
        client.record("toggleRun");
    }
}
