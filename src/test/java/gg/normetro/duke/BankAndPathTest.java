/*
 * Tests banking and travel outside the fight by driving the plug-in through PluginHarness. Each
 * test chooses a loadout through the config manager, places the player and sets the waiting flag
 * as needed, then runs game ticks. It checks the walk destination, the client's interaction log,
 * the inventory or the equipment. While waiting, the plug-in fetches the loadout at the bank;
 * without the flag it walks to the boss.
 */
package gg.normetro.duke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.Selection;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

import org.junit.jupiter.api.Test;

class BankAndPathTest {
    /**
     * The config's default bank, so waitAtBank puts the player on the spot the plug-in banks at
     * without any bank setting being stored.
     */
    private static final WorldPoint BANK = BankLocation.GRAND_EXCHANGE.getLocation();
    /**
     * The destination the plug-in sets for the walk to the boss outside the instance.
     */
    private static final WorldPoint BOSS_WALK = new WorldPoint(3039, 6417, 0);
    private static final Item FOOD = new Item(385, "Shark", 1, "Eat");

    private final PluginHarness harness = new PluginHarness();

    /**
     * The harness field's initialiser can throw a checked exception, and Java then requires every
     * constructor to declare it, hence this empty throwing constructor.
     */
    BankAndPathTest() throws Exception {
    }

    private void selectLoadout(EquipmentSetup gear, List<Item> items) {
        harness.setConfig("bankLoadout", new Selection("Duke", new BankLoadout(gear, items)));
    }

    private void waitAtBank() {
        harness.player.setWorldLocation(BANK);
        harness.plugin.setWaiting(true);
    }

    @Test
    void loadoutThatNeedsNoBankingEndsWaiting() {
        selectLoadout(new EquipmentSetup(Map.of()), List.of(FOOD));
        harness.client.getInventory().add(FOOD);
        // The inventory already holds the loadout's only item and no gear is asked for, so one
        // tick ends waiting.
        waitAtBank();
        harness.tick();
        assertFalse(harness.plugin.isWaiting());
    }

    // With the bank closed the nearest object to the bank spot is used; once open, the loadout is withdrawn.
    @Test
    void closedBankUsesTheNearestBankObjectThenWithdraws() {
        selectLoadout(new EquipmentSetup(Map.of()), List.of(FOOD));
        // The far booth is added first, so picking the near one shows the choice goes by distance
        // to the bank spot, one tile against six, not by list order.
        harness.client.getTileObjects().add(new TileObject(1, "Far booth", BANK.dx(6), "Bank"));
        harness.client.getTileObjects().add(new TileObject(2, "Bank booth", BANK.dx(1), "Bank"));
        waitAtBank();
        harness.tick();
        assertTrue(harness.client.getLog().get(0).startsWith("interact Bank booth"), harness.client.getLog().toString());

        // With the bank open the next tick withdraws the loadout; waiting is still set afterwards,
        // so that tick only fills the inventory.
        harness.client.setBankOpen(true);
        harness.tick();
        assertEquals(List.of(FOOD), harness.client.getInventory());
        assertTrue(harness.plugin.isWaiting());
    }

    // Inside an instance the region is the template's, so a copy of the bank region counts as it.
    @Test
    void bankRegionInsideAnInstanceIsTheTemplates() {
        selectLoadout(new EquipmentSetup(Map.of()), List.of());
        // The template corner is 52 tiles south-west of the bank, the same offset the player has
        // inside the scene. The player's template tile is therefore the bank spot itself, although
        // their world location is START.
        harness.inInstance(BANK.dx(-52).dy(-52));
        harness.plugin.setWaiting(true);
        harness.tick();
        // No walk is started and waiting ends, so the plug-in treated the player as already in the
        // bank region.
        assertNull(harness.player.getDestination());
        assertFalse(harness.plugin.isWaiting());
    }

    @Test
    void outsideTheInstanceItWalksToTheBossAndStopsWhenMarkedRunning() {
        harness.tick();
        assertEquals(BOSS_WALK, harness.player.getDestination());

        // After the running flag is set and a tick passes, no overlay is registered; clearing the
        // flag and ticking again leaves no destination.
        harness.plugin.setRunning(true);
        harness.tick();
        assertTrue(harness.overlayManager.getOverlays().isEmpty());
        harness.plugin.setRunning(false);
        harness.tick();
        assertNull(harness.player.getDestination());
    }

    @Test
    void outsideTheInstanceTheLoadoutGearIsPutOn() {
        selectLoadout(new EquipmentSetup(Map.of(EquipmentInventorySlot.WEAPON, 4151)), List.of());
        // The first tick only swaps the gear, and the blocking equip task ends that tick, so the
        // walk is set one tick later.
        harness.tick();
        assertEquals(Map.of(EquipmentInventorySlot.WEAPON, 4151), harness.client.getEquipment());
        assertNull(harness.player.getDestination());
        harness.tick();
        assertEquals(BOSS_WALK, harness.player.getDestination());
    }
}
