/*
 * Describes the chat_links tool to the model and runs it for one fixed player. getTool builds an
 * arguments schema that requires a suggestions array of strings. executeFunction passes the
 * model's raw JSON arguments string, together with the bound player, to ChatLinksFunctionHandler.
 * Whatever string that handler returns becomes the tool result.
 */
package ai.brarimex.alive.ai.function;

import ai.brarimex.alive.ai.service.ToolService;
import ai.brarimex.alive.handler.ai.function.ChatLinksFunctionHandler;

import io.github.stefanbratanov.jvm.openai.Function;
import io.github.stefanbratanov.jvm.openai.Tool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_3222;

/**
 * Tool that offers the player follow-up replies as clickable links.
 */
public class ChatLinksFunction implements ToolService {
  /**
   * Bound at construction, so executeFunction needs only the arguments string and every call of
   * this instance targets the same player.
   */
  private final class_3222 player;

  public ChatLinksFunction(class_3222 player) {
    this.player = player;
  }

  @Override
  public Tool getTool() {
    Map<String, Object> parameters = new HashMap<>();
    parameters.put("type", "object");
    parameters.put("properties", Map.of(
        "suggestions", Map.of(
            "type", "array",
            "items", Map.of("type", "string"),
            "description", "Short follow-up replies the player can click")));
    // Marks suggestions as required; ToolsTest shows that an arguments object without it comes
    // back as "Error processing chat links".
    parameters.put("required", List.of("suggestions"));

    Function chatLinksFunc = Function.newBuilder()
        .name("chat_links")
        .description("Shows the player follow-up replies as links.")
        .parameters(parameters)
        .build();

    // The schema, name and description go into a function tool, which is the form the model is
    // offered.
    return new Tool.FunctionTool(chatLinksFunc);
  }

  @Override
  public String executeFunction(String arguments) {
    // The arguments string is forwarded unparsed; the handler does the parsing and sends the
    // links.
    return ChatLinksFunctionHandler.execute(arguments, player);
  }
}
