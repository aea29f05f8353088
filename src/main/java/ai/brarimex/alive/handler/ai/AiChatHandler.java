/*
 * Runs one AI reply in a conversation between a player and an entity. The constructor captures the
 * system prompt, earlier messages, new user message and tool services. chat() builds a fresh Ai
 * from those tools on every call, asks it for a completion together with the player's method_5845
 * value, and saves the reply.
 */
package ai.brarimex.alive.handler.ai;

import ai.brarimex.alive.ai.Ai;
import ai.brarimex.alive.ai.service.ToolService;
import ai.brarimex.alive.store.AiChatMessage;
import ai.brarimex.alive.store.ConversationStore;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_3222;

public class AiChatHandler {
    private final class_3222 player;
    private final class_1297 entity;
    private final UUID entityUUID;
    private final String systemPrompt;
    private final List<AiChatMessage> history;
    private final String userMessage;
    private final Map<String, ToolService> toolServices;

    public AiChatHandler(class_3222 player, class_1297 entity, UUID entityUUID, String systemPrompt, List<AiChatMessage> history, String userMessage, Map<String, ToolService> toolServices) {
        this.player = player;
        this.entity = entity;
        this.entityUUID = entityUUID;
        this.systemPrompt = systemPrompt;
        this.history = history;
        this.userMessage = userMessage;
        this.toolServices = toolServices;
    }

    public String chat() {
        Ai ai = new Ai(toolServices);
        String response = ai.chatCompletion(this.systemPrompt, this.history, this.userMessage, this.player.method_5845());

        // A null reply is returned as is and leaves ConversationStore unchanged. A non-null reply
        // is stored as an "assistant" message. The user message itself is not written to the store
        // here.
        if (response != null) {
            ConversationStore.getInstance().addMessage(this.entityUUID, new AiChatMessage("assistant", response));
        }

        return response;
    }
}
