// Stand-in for RuneLite's EquipmentInventorySlot, with the slot the plug-in reads.
package net.runelite.api;

public enum EquipmentInventorySlot {
    WEAPON
}
