/*
 * Holds one chat history per entity UUID in a single shared instance. Each history is a list of
 * AiChatMessage entries.
 */
package ai.brarimex.alive.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ConversationStore {
    private static ConversationStore instance;
    private Map<UUID, List<AiChatMessage>> conversations = new HashMap<>();

    private ConversationStore() {
    }

    public static synchronized ConversationStore getInstance() {
        if (instance == null) {
            instance = new ConversationStore();
        }

        return instance;
    }

    public void initConversation(UUID entityUUID, String systemPrompt) {
        // Replaces any existing history with a new one whose first entry is the system prompt.
        // Copying List.of into an ArrayList keeps it appendable.
        this.conversations.put(entityUUID,new ArrayList<>(List.of(new AiChatMessage("system", systemPrompt))));
    }

    public void addMessage(UUID entityUUID, AiChatMessage message) {
        // Without a prior initConversation, the list starts with no system entry.
        this.conversations.computeIfAbsent(entityUUID, k -> new ArrayList<>()).add(message);
    }

	public List<AiChatMessage> getConversation(UUID entityUUID) {
        // For an unknown UUID a new empty list is returned but not stored, so anything added to it
        // is lost.
        return this.conversations.getOrDefault(entityUUID, new ArrayList<>());
    }

    public boolean hasConversation(UUID entityUUID) {
        return this.conversations.containsKey(entityUUID);
    }

    public void clear(UUID entityUUID) {
        // A null UUID wipes every conversation.
        if (entityUUID == null) {
            this.conversations.clear();
        } else {
            this.conversations.remove(entityUUID);
        }

    }
}
