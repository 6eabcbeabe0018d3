// Stand-in for the client's Item: a stack in the inventory of the stand-in world.
package net.runelite.api;

import lombok.Getter;
import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

@Getter
public class Item extends Interactable {
    private final int id;
    private final int quantity;

    public Item(int id, String name, int quantity, String... actions) {
        super(name, actions);
        this.id = id;
        this.quantity = quantity;
    }

    public void useOn(Item target) {
        Static.getClient().record("use " + getName() + " on " + target.getName());
    }
}
