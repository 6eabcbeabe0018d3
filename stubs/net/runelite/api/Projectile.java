// Stand-in for RuneLite's Projectile.
package net.runelite.api;

import lombok.Value;

@Value
public class Projectile {
    int id;
}
