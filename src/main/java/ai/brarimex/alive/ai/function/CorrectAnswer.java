/*
 * Describes correct_answer_to_question, a tool whose arguments carry a string response and a
 * boolean isCorrect, both required. executeFunction passes the model's raw JSON arguments, with
 * the bound player and entity, to CorrectAnswerFunctionHandler and returns that handler's string
 * as the tool result. This class only describes and forwards the call; ToolsTest shows that the
 * experience levels and the "Correct Answer" action bar come from the call.
 */
package ai.brarimex.alive.ai.function;

import ai.brarimex.alive.ai.service.ToolService;
import ai.brarimex.alive.handler.ai.function.CorrectAnswerFunctionHandler;

import io.github.stefanbratanov.jvm.openai.Function;
import io.github.stefanbratanov.jvm.openai.Tool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_3222;

/**
 * Tool the model calls when the player answers a question it asked; a right answer is rewarded.
 */
public class CorrectAnswer implements ToolService {
  private final class_3222 player;
  /**
   * Held alongside the player so that both reach the handler on every call of this instance.
   */
  private final class_1297 entity;

  public CorrectAnswer(class_3222 player, class_1297 entity) {
    this.player = player;
    this.entity = entity;
  }

  @Override
  public Tool getTool() {
    Map<String, Object> parameters = new HashMap<>();
    parameters.put("type", "object");
    parameters.put("properties", Map.of(
        "response", Map.of(
            "type", "string",
            "description", "Your reply to the player's answer"),
        "isCorrect", Map.of(
            "type", "boolean",
            "description", "Whether the player's answer is correct")));
    // Both fields are required; ToolsTest shows that an arguments object lacking isCorrect ends
    // with "Error processing question".
    parameters.put("required", List.of("response", "isCorrect"));

    Function correctAnswerFunc = Function.newBuilder()
        .name("correct_answer_to_question")
        .description("Judges the player's answer to a question you asked, and replies to it.")
        .parameters(parameters)
        .build();

    return new Tool.FunctionTool(correctAnswerFunc);
  }

  @Override
  public String executeFunction(String arguments) {
    // The JSON is forwarded as received, so a malformed or partial object is left for the handler
    // to report.
    return CorrectAnswerFunctionHandler.execute(arguments, player, entity);
  }
}
