// Stand-in for the client's EquipmentSetup: item ids by slot; swap() puts them on in the stand-in world.
package net.runelite.client.plugins.squire.equipment;

import java.util.Map;
import net.runelite.api.EquipmentInventorySlot;
import net.unethicalite.client.Static;

public class EquipmentSetup {
    private final Map<EquipmentInventorySlot, Integer> items;

    public EquipmentSetup(Map<EquipmentInventorySlot, Integer> items) {
        this.items = items;
    }

    public int get(EquipmentInventorySlot slot) {
        return items.getOrDefault(slot, -1);
    }

    public boolean isEquipped() {
        return Static.getClient().getEquipment().entrySet().containsAll(items.entrySet());
    }

    public void swap() {
        Static.getClient().getEquipment().putAll(items);
        Static.getClient().record("swap " + items);
    }
}
