package gg.normetro.duke;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import squire.duke.tasks.LootTarget;

class LootTargetTest {
    // Each field is printed under its own name, the quantity too.
    @Test
    void printsEveryFieldWithItsName() {
        LootTarget target = new LootTarget();
        target.setItemName("Coins");
        target.setQuantity(3);
        assertEquals("LootTarget(itemName=Coins, dropTime=null, quantity=3, location=null, itemValue=0, alchValue=0)",
                target.toString());
    }
}
