// Stand-in for the client's BankLoadouts: while the bank is open, the loadout's missing items are
// put into the inventory of the stand-in world.
package net.runelite.client.plugins.squire;

import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Bank;
import net.unethicalite.client.Static;

public class BankLoadouts {
    public static boolean withdrawWithRetries(BankLoadout loadout, int retries) {
        // Withdrawing never fails here, so one attempt is enough.
        if (Bank.isOpen()) {
            for (Item item : loadout.getItems()) {
                if (loadout.isMissing(item)) {
                    Static.getClient().getInventory().add(item);
                    Static.getClient().record("withdraw " + item.getName());
                }
            }
        }
        return !loadout.needsToBank();
    }
}
