// Stand-in for RuneLite's ChatMessage event, posted on the EventBus by the caller.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.ChatMessageType;

@Value
public class ChatMessage {
    ChatMessageType type;
    String message;
}
