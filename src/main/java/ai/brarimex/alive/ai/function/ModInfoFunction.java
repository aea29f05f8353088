/*
 * Offers the model a get_mod_info tool with one required string argument, mod_name, and answers it
 * with the text ModInstructionsManager returns for that name. No state is kept; each call parses
 * the JSON argument string the model produced.
 */
package ai.brarimex.alive.ai.function;

import ai.brarimex.alive.ai.service.ToolService;
import ai.brarimex.alive.helpers.ModInstructionsManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.github.stefanbratanov.jvm.openai.Function;
import io.github.stefanbratanov.jvm.openai.Tool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModInfoFunction implements ToolService {
  @Override
  public Tool getTool() {
    Map<String, Object> parameters = new HashMap<>();
    parameters.put("type", "object");
    parameters.put("properties", Map.of(
        "mod_name", Map.of(
            "type", "string",
            "description", "The name of the mod to get information about")));
    // Marking mod_name as required asks the model to always supply it, but the parser below still
    // has to cope with its absence.
    parameters.put("required", List.of("mod_name"));

    Function getModInfoFunction = Function.newBuilder()
        .name("get_mod_info")
        .description("Gets information about a Minecraft mod")
        .parameters(parameters)
        .build();

    return new Tool.FunctionTool(getModInfoFunction);
  }

  @Override
  public String executeFunction(String arguments) {
    try {
      ObjectMapper mapper = new ObjectMapper();
      JsonNode argsNode = mapper.readTree(arguments);
      // For arguments {"mod_name":"abc"} the lookup key is "abc"; if the field is missing, get
      // returns null and asText throws, which the catch below turns into an error string.
      String modName = argsNode.get("mod_name").asText();

      return ModInstructionsManager.getModInstructions(modName);
    } catch (Exception e) {
      // Every failure, from malformed JSON to a failing lookup, comes back as text, so Ai never
      // sees an exception from this tool.
      return "Error getting ModeInfo: " + e.getMessage();
    }
  }
}
