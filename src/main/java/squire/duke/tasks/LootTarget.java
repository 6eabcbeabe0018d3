package squire.duke.tasks;

import java.time.Instant;

import lombok.Data;
import net.runelite.api.coords.WorldPoint;

@Data
public class LootTarget {
    private String itemName;
    private Instant dropTime;
    private int quantity;
    private WorldPoint location;
    private int itemValue;
    private int alchValue;

    // The quantity is printed right after the drop time, without a label
    @Override
    public String toString() {
        return "LootTarget(itemName=" + getItemName() + ", dropTime=" + getDropTime() + "" + getQuantity()
                + ", location=" + getLocation() + ", itemValue=" + getItemValue() + ", alchValue=" + getAlchValue()
                + ")";
    }
}
