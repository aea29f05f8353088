/*
 * Runs one chat turn between a player and the entity whose UUID is stored on that player under
 * "entityUUID". It seeds a per-entity conversation with a generated system prompt only once,
 * appends the user's message, and hands the history and a fresh set of tools to AiChatHandler on a
 * background thread. The reply is then played and shown, and the wait message hidden, on the
 * server executor; after that, follow-up suggestions are requested in another background task. A
 * failure anywhere in the chain is logged, and the wait message is still hidden.
 */
package ai.brarimex.alive.handler.network;

import ai.brarimex.alive.ai.Ai;
import ai.brarimex.alive.ai.function.ChatLinksFunction;
import ai.brarimex.alive.ai.function.CorrectAnswer;
import ai.brarimex.alive.ai.function.GoodbyeFunction;
import ai.brarimex.alive.ai.function.LookAroundFunction;
import ai.brarimex.alive.ai.function.ModInfoFunction;
import ai.brarimex.alive.ai.function.OpenTradeMenuFunction;
import ai.brarimex.alive.ai.service.ToolService;
import ai.brarimex.alive.handler.ai.AiChatHandler;
import ai.brarimex.alive.helpers.FormattedText;
import ai.brarimex.alive.helpers.WorldPlayerInfoHelper;
import ai.brarimex.alive.network.ServerNetwork;
import ai.brarimex.alive.store.AiChatMessage;
import ai.brarimex.alive.store.ConversationStore;
import ai.brarimex.alive.store.ServerStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChatMessageHandler {

    public static final Logger LOGGER = LoggerFactory.getLogger("ai.brarimex.alive");


    // Shared conversation store
    private static final ConversationStore conversationStore = ConversationStore.getInstance();

    public static void execute(String message, MinecraftServer server, class_3222 player) {

        // Requires that a value was stored for the player under "entityUUID", as
        // EntityClickedHandler does, and that its string form parses as a UUID.
        String entityUUIDString = ServerStore.getData(player, "entityUUID").toString();
        UUID entityUUID = UUID.fromString(entityUUIDString);
        class_3218 serverWorld = server.method_30002();
        // The entity is looked up in the player's own world, while serverWorld from method_30002
        // is used only for the prompt and the tools.
        class_1297 entity = ((class_3218) player.method_37908()).method_66347(entityUUID);

        // Built on every call but stored as the system message only when no conversation exists
        // yet; later turns still pass this fresh prompt to the handler and the tools.
        String systemPrompt = WorldPlayerInfoHelper.generatePrompt(player, entity, serverWorld);

        // Ensure the conversation has an initial system message
        if (!conversationStore.hasConversation(entityUUID)) {
            conversationStore.initConversation(entityUUID, systemPrompt);
        }
        // Add the user message if there is one
        if (message != null) {
            // A null message adds no user turn, so the model is asked again on the existing
            // history.
            conversationStore.addMessage(entityUUID, new AiChatMessage("user", message));
        }

        List<AiChatMessage> history = conversationStore.getConversation(entityUUID);

        // Create a map of tool services that can be used dynamically
        Map<String, ToolService> toolServices = createToolServices(player, entity, serverWorld, systemPrompt, history);

        // The model call runs on the common pool, off the server thread; the later stages pass
        // server as their executor, so calls on the player run on the server.
        CompletableFuture.supplyAsync(() -> {
            // Pass the map of available tools to AiChatHandler
            AiChatHandler handler = new AiChatHandler(player, entity, entityUUID, systemPrompt, history, message, toolServices);
            return handler.chat();
        }).thenComposeAsync(chatResult -> {
            if (chatResult != null) {
                player.method_5783(class_3417.field_14933, 1.0f, 1.0f);
                player.method_64398(FormattedText.createEntityResponse(entity.method_5477(), chatResult));
                ServerNetwork.sendHideWaitMessage(player, true);

                // The links are produced in yet another pool task, and execute does not read its
                // string result.
                return CompletableFuture.supplyAsync(() -> {
                    String storedEntityUUID = ServerStore.getData(player, "entityUUID").toString();
                    // An empty stored entity UUID skips the suggestions.
                    if (!storedEntityUUID.isEmpty()) {
                        return sendLinks(player, systemPrompt, history);
                    }
                    return null;
                });
            }
            return CompletableFuture.completedFuture(null);
        }, server).exceptionallyAsync(e -> {
            LOGGER.error("Error in chat with entity: ", e);
            ServerNetwork.sendHideWaitMessage(player, true);
            return null;
        }, server);
    }

    /**
     * Keys are the tool names the model calls. The instances are new for each message and bound to
     * this player and entity, and lookAround also gets the prompt and the shared history list.
     */
    private static Map<String, ToolService> createToolServices(class_3222 player, class_1297 entity, class_3218 serverWorld, String systemPrompt, List<AiChatMessage> history) {
        Map<String, ToolService> toolServices = new HashMap<>();
        toolServices.put("say_goodbye", new GoodbyeFunction(player, entity));
        toolServices.put("correct_answer_to_question", new CorrectAnswer(player, entity));
        // Add LookAroundFunction to the map of available tools
        toolServices.put("lookAround", new LookAroundFunction(player, entity, systemPrompt, history));
        toolServices.put("open_trade_menu", new OpenTradeMenuFunction(player, entity));
        toolServices.put("get_mod_info", new ModInfoFunction());
        return toolServices;
    }

    /**
     * Uses a separate Ai whose only tool is chat_links, with the same prompt and history, the
     * instruction as the newest input, and the player's method_5845 string as the last argument.
     */
    private static String sendLinks(class_3222 player, String systemPrompt, List<AiChatMessage> history) {
        Map<String, ToolService> toolServices = new HashMap<>();
        ChatLinksFunction chatLinksFunction = new ChatLinksFunction(player);
        toolServices.put("chat_links", chatLinksFunction);
        Ai ai = new Ai(toolServices);
        return ai.chatCompletion(systemPrompt, history, """
                As the player generate 1 to 3 very short two or three word follow up's for the last assistant message. based on history, Unless your sure the conversation will continue, add Goodbye as an option.""", player.method_5845());
    }
}
