// Stand-in for the client's BankLoadout: the gear to wear and the items to carry on a trip.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.List;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.items.Inventory;

public class BankLoadout {
    private final EquipmentSetup equipmentSetup;
    private final List<Item> items;

    public BankLoadout(EquipmentSetup equipmentSetup, List<Item> items) {
        this.equipmentSetup = equipmentSetup;
        this.items = items;
    }

    public EquipmentSetup getEquipmentSetup() {
        return equipmentSetup;
    }

    public List<Item> getItems() {
        return items;
    }

    public boolean isMissing(Item item) {
        return Inventory.getCount(true, held -> held.getId() == item.getId()) < item.getQuantity();
    }

    public boolean needsToBank() {
        return items.stream().anyMatch(this::isMissing);
    }
}
