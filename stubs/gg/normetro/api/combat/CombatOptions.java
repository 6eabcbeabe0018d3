// Stand-in for the client's CombatOptions: the special attack state of the stand-in client.
package gg.normetro.api.combat;

import net.unethicalite.client.Static;

public class CombatOptions {
    public static int getSpecialAttackEnergy() {
        return Static.getClient().getSpecialAttackEnergy();
    }

    public static boolean isSpecialAttackActivated() {
        return Static.getClient().isSpecialAttackEnabled();
    }
}
