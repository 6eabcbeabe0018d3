// Stand-in for RuneLite's GraphicsObject: a spot animation at a point of the scene.
package net.runelite.api;

import lombok.Value;
import net.runelite.api.coords.LocalPoint;

@Value
public class GraphicsObject {
    int id;
    LocalPoint location;
}
