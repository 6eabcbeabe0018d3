// Stand-in for Unethicalite's Combat, over the stand-in world. No boosting potions are modelled:
// a request to drink one is logged and nothing is drunk.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class Combat {
    public static int getCurrentHealth() {
        return Static.getClient().getLocalPlayer().getHealth();
    }

    public static boolean drinkBoostingPotion(int boost) {
        Static.getClient().record("drinkBoostingPotion " + boost);
        return false;
    }

    public static void toggleSpec() {
        Client client = Static.getClient();
        client.setSpecialAttackEnabled(!client.isSpecialAttackEnabled());
        client.record("toggleSpec");
    }
}
