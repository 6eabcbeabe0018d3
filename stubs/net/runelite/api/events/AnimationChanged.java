// Stand-in for RuneLite's AnimationChanged event, posted on the EventBus by the caller.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.Actor;

@Value
public class AnimationChanged {
    Actor actor;
}
