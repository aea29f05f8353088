/*
 * Describes say_goodbye, a tool that takes no arguments. It routes each call, together with the
 * bound player and entity, to GoodbyeFunctionHandler and returns that handler's string as the tool
 * result. ToolsTest shows the call clears the pairing on both client and server and drops the user
 * messages from the villager's memory.
 */
package ai.brarimex.alive.ai.function;

import ai.brarimex.alive.ai.service.ToolService;
import ai.brarimex.alive.handler.ai.function.GoodbyeFunctionHandler;

import io.github.stefanbratanov.jvm.openai.Function;
import io.github.stefanbratanov.jvm.openai.Tool;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_3222;

/**
 * Tool that ends the conversation between the bound player and entity.
 */
public class GoodbyeFunction implements ToolService {
  private final class_3222 player;
  private final class_1297 entity;

  public GoodbyeFunction(class_3222 player, class_1297 entity) {
    this.player = player;
    this.entity = entity;
  }

  @Override
  public Tool getTool() {
    Map<String, Object> parameters = new HashMap<>();
    parameters.put("type", "object");
    // An empty properties map and no required list let the model call the tool with an empty
    // arguments object.
    parameters.put("properties", new HashMap<>());

    Function sayGoodbyeFunc = Function.newBuilder()
        .name("say_goodbye")
        .description("Ends the conversation when the player says goodbye or clearly wants to leave.")
        .parameters(parameters)
        .build();

    return new Tool.FunctionTool(sayGoodbyeFunc);
  }

  @Override
  public String executeFunction(String arguments) {
    // The arguments string is still forwarded even though the schema declares no fields.
    return GoodbyeFunctionHandler.execute(arguments, player, entity);
  }
}
