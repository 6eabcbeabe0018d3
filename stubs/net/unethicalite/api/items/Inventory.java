// Stand-in for Unethicalite's Inventory: reads the 28-slot inventory of the stand-in world.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory {
    private static final int SLOTS = 28;

    public static List<Item> getAll(Predicate<Item> filter) {
        return Static.getClient().getInventory().stream().filter(filter).collect(Collectors.toList());
    }

    public static Item getFirst(Predicate<Item> filter) {
        return Static.getClient().getInventory().stream().filter(filter).findFirst().orElse(null);
    }

    public static Item getFirst(String... names) {
        return getFirst(item -> Arrays.asList(names).contains(item.getName()));
    }

    public static Item getFirst(int... ids) {
        return getFirst(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
    }

    public static boolean contains(String... names) {
        return getFirst(names) != null;
    }

    public static int getCount(Predicate<Item> filter) {
        return getCount(false, filter);
    }

    // With stacks, the quantities are added up; without, the matching slots are counted.
    public static int getCount(boolean stacks, Predicate<Item> filter) {
        return getAll(filter).stream().mapToInt(item -> stacks ? item.getQuantity() : 1).sum();
    }

    public static int getFreeSlots() {
        return SLOTS - Static.getClient().getInventory().size();
    }

    public static boolean isFull() {
        return getFreeSlots() == 0;
    }
}
