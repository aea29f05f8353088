/*
 * Answers one chat turn by sending a single completion request that holds the system prompt, the
 * stored history, the new user message and every registered tool. If the model replies with tool
 * calls, the first one is run through the matching ToolService and that service's string becomes
 * the reply; otherwise the model's text is returned. The tool map, keyed by function name, is
 * fixed at construction and is the only state.
 */
package ai.brarimex.alive.ai;

import ai.brarimex.alive.ai.service.ToolService;
import ai.brarimex.alive.store.AiChatMessage;

import io.github.stefanbratanov.jvm.openai.ChatClient;
import io.github.stefanbratanov.jvm.openai.ChatCompletion;
import io.github.stefanbratanov.jvm.openai.ChatMessage;
import io.github.stefanbratanov.jvm.openai.CreateChatCompletionRequest;
import io.github.stefanbratanov.jvm.openai.OpenAIModel;
import io.github.stefanbratanov.jvm.openai.ToolCall;

import java.util.List;
import java.util.Map;

public class Ai {
  /**
   * Keys must equal the function names the tools declare, such as "get_mod_info", because tool
   * calls are matched by that name.
   */
  private final Map<String, ToolService> toolServices;

  public Ai(Map<String, ToolService> toolServices) {
    this.toolServices = toolServices;
  }

  public String chatCompletion(String systemPrompt, List<AiChatMessage> history, String message, String uuidAsString) {
    // OpenAiConfig builds its client on the first call and reuses it, so later UUID strings do not
    // change the key or base URL.
    ChatClient chatClient = OpenAiConfig.getOpenAI(uuidAsString).chatClient();

    CreateChatCompletionRequest request = buildInitialRequest(systemPrompt, history, message);
    ChatCompletion chatCompletion = chatClient.createChatCompletion(request);

    // Only the first choice is read; the request does not ask for more than one.
    ChatCompletion.Choice.Message assistantMessage = chatCompletion.choices().get(0).message();
    if (hasToolCalls(assistantMessage)) {
      return handleToolCalls(chatClient, request, assistantMessage);
    }

    return assistantMessage.content();
  }

  /**
   * Messages go in a fixed order: system prompt, tools, history oldest first, then the new message
   * last.
   */
  private CreateChatCompletionRequest buildInitialRequest(String systemPrompt, List<AiChatMessage> history,
      String message) {
    CreateChatCompletionRequest.Builder requestBuilder = CreateChatCompletionRequest.newBuilder()
        .model(OpenAIModel.GPT_4o_MINI)
        .message(ChatMessage.systemMessage(systemPrompt));

    if (!toolServices.isEmpty()) {
      // getTool is called for each service on every request, so tool definitions are rebuilt per
      // call.
      toolServices.values().forEach(service -> requestBuilder.tool(service.getTool()));
    }

    // Entries whose role is neither "user" nor "assistant", for example "system", are silently
    // dropped from the request.
    for (AiChatMessage msg : history) {
      if ("user".equals(msg.role)) {
        requestBuilder.message(ChatMessage.userMessage(msg.content));
      } else if ("assistant".equals(msg.role)) {
        requestBuilder.message(ChatMessage.assistantMessage(msg.content));
      }
    }

    requestBuilder.message(ChatMessage.userMessage(message));
    return requestBuilder.build();
  }

  private boolean hasToolCalls(ChatCompletion.Choice.Message message) {
    // A null list and an empty list both mean a plain text answer.
    return message.toolCalls() != null && !message.toolCalls().isEmpty();
  }

  // Only the first tool call is executed; its result is returned directly as the reply
  private String handleToolCalls(ChatClient chatClient, CreateChatCompletionRequest originalRequest,
      ChatCompletion.Choice.Message assistantMessage) {
    // With several tool calls in one reply, e.g. lookAround followed by open_trade_menu, only
    // lookAround runs.
    ToolCall toolCall = assistantMessage.toolCalls().get(0);

    // A non-function tool call, or a function name with no registered service, falls through to
    // the message text.
    if (toolCall instanceof ToolCall.FunctionToolCall functionToolCall) {
      ToolCall.FunctionToolCall.Function function = functionToolCall.function();
      ToolService service = toolServices.get(function.name());

      if (service != null) {
        try {
          return service.executeFunction(function.arguments());
        } catch (Exception e) {
          e.printStackTrace();
          // Exceptions from a tool become the reply string instead of propagating to the caller.
          return "Error processing tool call: " + e.getMessage();
        }
      }
    }

    return assistantMessage.content();
  }

  private CreateChatCompletionRequest buildFollowUpRequest(CreateChatCompletionRequest originalRequest,
      ChatCompletion.Choice.Message assistantMessage, String result, ToolCall.FunctionToolCall functionToolCall) {
    CreateChatCompletionRequest.Builder newRequestBuilder = CreateChatCompletionRequest.newBuilder()
        .model(OpenAIModel.GPT_4o_MINI)
        .messages(originalRequest.messages())
        .message(ChatMessage.assistantMessage(
            assistantMessage.content(),
            assistantMessage.toolCalls()))
        .message(ChatMessage.toolMessage(result, functionToolCall.id()));

    toolServices.values().forEach(service -> newRequestBuilder.tool(service.getTool()));
    return newRequestBuilder.build();
  }
}
