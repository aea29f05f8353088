/*
 * Offers the model an open_trade_menu tool with no arguments and, when it is called, hands the
 * captured player and entity to OpenTradeMenuFunctionHandler. Each instance is bound at
 * construction to one player–entity pair.
 */
package ai.brarimex.alive.ai.function;

import ai.brarimex.alive.ai.service.ToolService;
import ai.brarimex.alive.handler.ai.function.OpenTradeMenuFunctionHandler;

import io.github.stefanbratanov.jvm.openai.Function;
import io.github.stefanbratanov.jvm.openai.Tool;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_3222;

public class OpenTradeMenuFunction implements ToolService {
  private final class_3222 player;
  private final class_1297 entity;

  public OpenTradeMenuFunction(class_3222 player, class_1297 entity) {
    this.player = player;
    this.entity = entity;
  }

  @Override
  public Tool getTool() {
    Map<String, Object> parameters = new HashMap<>();
    parameters.put("type", "object");
    // No properties are declared, so the model calls it with an empty argument object.
    parameters.put("properties", new HashMap<>());

    // The villager restriction is only stated to the model; this class does no type check and
    // passes along whatever entity it was given.
    Function openTradeMenuFunc = Function.newBuilder()
        .name("open_trade_menu")
        .description(
            "Opens the trading menu with a villager. This allows the player to see and interact with the villager's available trades. Only works if the entity is a villager.")
        .parameters(parameters)
        .build();

    return new Tool.FunctionTool(openTradeMenuFunc);
  }

  @Override
  public String executeFunction(String arguments) {
    // Arguments are forwarded even though none are declared, leaving their use to the handler.
    return OpenTradeMenuFunctionHandler.execute(arguments, player, entity);
  }
}
