/*
 * Mutable pair of a role string and its content. ConversationStore keeps lists of these.
 */
package ai.brarimex.alive.store;

public class AiChatMessage {
    public String role;
	public String content;

	public AiChatMessage(String role, String content) {
		this.role = role;
		this.content = content;
	}
}
