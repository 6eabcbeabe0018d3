/*
 * Runs bank-related steps only while the plugin reports it is waiting, and gives subclasses
 * helpers to read the configured bank loadout and the player's current region. Subclasses
 * implement runBankStep. run calls it only in the waiting state and passes its result back
 * unchanged; otherwise run returns false.
 */
package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import net.runelite.api.Client;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

public abstract class BankTask extends Task {

    @Inject
    protected Client client;

    @Inject
    protected SquireDukeSucellus plugin;

    @Inject
    protected SquireDukeSucellusConfig config;

    /**
     * Looks up the loadout chosen in config on every call, typed as BankLoadout, so a config
     * change takes effect on the next call.
     */
    protected BankLoadout selectedBankLoadout() {
        return config.bankLoadout().selected(BankLoadout.class);
    }

    public boolean run() {
        // The bank step only runs while the plugin reports this state
        if (!plugin.isWaiting()) {
            return false;
        }
        return runBankStep();
    }

    protected abstract boolean runBankStep();

    protected boolean isInBankRegion() {
        return isInRegion(config.bank().getRegionId());
    }

    /**
     * Relies on getRegionId, so inside an instance the translated region is compared.
     */
    public boolean isInRegion(int regionId) {
        return getRegionId() == regionId;
    }

    public int getRegionId() {
        WorldPoint playerLocation = client.getLocalPlayer().getWorldLocation();
        LocalPoint playerLocalPoint = client.getLocalPlayer().getLocalLocation();

        // Inside an instance the world location holds instance coordinates, so the local point is
        // mapped back to the real area before its region is read.
        if (client.isInInstancedRegion()) {
            return WorldPoint.fromLocalInstance(client, playerLocalPoint).getRegionID();
        }
        return playerLocation.getRegionID();
    }
}
