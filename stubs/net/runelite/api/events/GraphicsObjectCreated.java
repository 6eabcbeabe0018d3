// Stand-in for RuneLite's GraphicsObjectCreated event, posted on the EventBus by the caller.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.GraphicsObject;

@Value
public class GraphicsObjectCreated {
    GraphicsObject graphicsObject;
}
