/*
 * Exposes a lookAround tool that takes no arguments and forwards each call to
 * LookAroundFunctionHandler. The player, entity, system prompt and history captured at
 * construction are passed through unchanged on every call, so one instance is tied to one
 * player–entity conversation.
 */
package ai.brarimex.alive.ai.function;

import ai.brarimex.alive.ai.service.ToolService;
import ai.brarimex.alive.handler.ai.function.LookAroundFunctionHandler;
import ai.brarimex.alive.store.AiChatMessage;

import io.github.stefanbratanov.jvm.openai.Function;
import io.github.stefanbratanov.jvm.openai.Tool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LookAroundFunction implements ToolService {
  public static final Logger LOGGER = LoggerFactory.getLogger("ai.brarimex.alive");
  private final class_3222 player;
  private final class_1297 entity;
  private final List<AiChatMessage> history;
  private final String systemPrompt;

  /**
   * Note the parameter order: systemPrompt comes before history here, unlike the field order.
   */
  public LookAroundFunction(class_3222 player, class_1297 entity, String systemPrompt, List<AiChatMessage> history) {
    this.player = player;
    this.entity = entity;
    this.history = history;
    this.systemPrompt = systemPrompt;
  }

  @Override
  public String executeFunction(String arguments) {
    // The arguments string is forwarded as is, even though the tool declares no parameters.
    return LookAroundFunctionHandler.execute(arguments, player, entity, systemPrompt, history);
  }

  @Override
  public Tool getTool() {
    Map<String, Object> parameters = new HashMap<>();
    parameters.put("type", "object");
    // An empty properties object tells the model the function takes no arguments.
    parameters.put("properties", new HashMap<>());

    // The model decides when to call from this description, and Ai finds this service by the name
    // "lookAround".
    Function lookAroundFunc = Function.newBuilder()
        .name("lookAround")
        .description(
            "Provides detailed information about the entity's immediate surroundings (within ~32 blocks), including nearby entities " +
                "(villagers, hostiles, players, animals, item frames, etc.), points of interest (workstations, beds, bells), and a chance of finding ore blocks (coal, iron, gold, diamond, emerald, lapis, redstone, copper, quartz, ancient debris, etc.).")
        .parameters(parameters)
        .build();

    return new Tool.FunctionTool(lookAroundFunc);
  }
}
