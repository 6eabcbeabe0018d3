/*
 * Equips the selected bank loadout's gear while the player is outside an instanced region and that
 * gear is not already worn. The task returns true only after calling swap(). Because the task is
 * blocking, returning true ends the tick, so lower-priority tasks such as the walk to the boss
 * only run on the next tick. That is why the loadout test sees the destination one tick after the
 * equipment.
 */
package duke.internal;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellusConfig;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.client.Static;

// Puts on the selected loadout's gear outside the boss instance, before the walk to the boss.
@TaskDesc(name = "Equip Gear", priority = 2147483597, blocking = true)
public class EquipGearTask extends Task {
    private final SquireDukeSucellusConfig config;

    @Inject
    public EquipGearTask(SquireDukeSucellusConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        if (Static.getClient().isInInstancedRegion()) {
            return false;
        }
        final BankLoadout bankLoadout = config.bankLoadout().selected(BankLoadout.class);
        if (bankLoadout == null) {
            return false;
        }
        final EquipmentSetup equipmentSetup = bankLoadout.getEquipmentSetup();
        if (equipmentSetup.isEquipped()) {
            return false;
        }
        equipmentSetup.swap();
        return true;
    }
}
