/*
 * Walks the player toward the configured bank location while the plugin is waiting and not ready,
 * and the player is outside the bank region.
 */
package squire.duke.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to the bank", priority = Integer.MAX_VALUE, blocking = true)
public class WalkToBankTask extends BankTask {
    @Override
    protected boolean runBankStep() {
        if (plugin.isReady()) {
            return false;
        }
        if (isInBankRegion()) {
            // already in the bank region
            return false;
        }
        // Returns true only after issuing the walk.
        Movement.walkTo(config.bank().getLocation());
        return true;
    }

}
