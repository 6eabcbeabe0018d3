/*
 * Declares the plug-in's settings as a RuneLite config interface. Each method is one item stored
 * under its key in the group named below. Its default body gives the value used while nothing is
 * stored, and stored values are read again on later calls.
 */
package gg.normetro.duke;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.Selection;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

/**
 * Stored values live under this group name, and PluginHarness writes its test settings to the same
 * "squireduke" group. Renaming it here without changing the harness would hide those values.
 */
@ConfigGroup("squireduke")
public interface SquireDukeSucellusConfig extends Config {

    @ConfigItem(keyName = "bank", name = "Bank", description = "Where to bank between kills")
    default BankLocation bank() {
        // When nothing is stored this is the bank a waiting plug-in walks to; the lifecycle test
        // stores VARROCK_WEST under "bank" and sees the walk change on the next tick.
        return BankLocation.GRAND_EXCHANGE;
    }

    @ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "The loadout to withdraw and wear")
    default Selection bankLoadout() {
        // Starts with neither a name nor a value chosen; the tests store a Selection pairing a
        // name with a BankLoadout.
        return new Selection(null, null);
    }

    @ConfigItem(keyName = "specGear", name = "Spec gear", description = "The equipment setup to special attack with")
    default Selection specGear() {
        return new Selection(null, null);
    }

    @ConfigItem(keyName = "safeDodge", name = "Safe dodge", description = "Dodge the gaze any time within two ticks")
    default boolean safeDodge() {
        return false;
    }

    @ConfigItem(keyName = "lightbearer", name = "Lightbearer", description = "Use the lightbearer outside the fight")
    default boolean lightbearer() {
        return false;
    }

    @ConfigItem(keyName = "lowHpSpec", name = "Low HP spec", description = "Only spec once the boss is at low health")
    default boolean lowHpSpec() {
        return false;
    }

    /**
     * Compared inclusively: in the player tests, health 50 with no food makes the plug-in wait
     * while health 51 does not.
     */
    @ConfigItem(keyName = "eatAt", name = "Eat at", description = "Eat at or under this health")
    default int eatAt() {
        return 50;
    }

    @ConfigItem(keyName = "drinkPrayerAt", name = "Drink prayer at", description = "Drink at or under these prayer points")
    default int drinkPrayerAt() {
        return 20;
    }

    /**
     * A kill needs at least this many doses, with the default of 8.
     */
    @ConfigItem(keyName = "prayDoses", name = "Prayer doses", description = "Fewest prayer doses to start a kill with")
    default int prayDoses() {
        return 8;
    }

    @ConfigItem(keyName = "food", name = "Food", description = "Fewest pieces of food to start a kill with")
    default int food() {
        return 5;
    }
}
