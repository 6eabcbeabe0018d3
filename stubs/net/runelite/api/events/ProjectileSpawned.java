// Stand-in for RuneLite's ProjectileSpawned event, posted on the EventBus by the caller.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.Projectile;

@Value
public class ProjectileSpawned {
    Projectile projectile;
}
