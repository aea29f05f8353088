/*
 * Applies a model's verdict on a player's answer, passed as JSON with "response" and "isCorrect"
 * fields. A true verdict rewards the player and shows "Correct Answer", and the response text is
 * returned either way.
 */
package ai.brarimex.alive.handler.ai.function;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Random;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CorrectAnswerFunctionHandler {
    public static final Logger LOGGER = LoggerFactory.getLogger("ai.brarimex.alive");

    public static String execute(String arguments, class_3222 player, class_1297 entity) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // Parse the JSON arguments
            JsonNode argsNode = mapper.readTree(arguments);
            JsonNode response = argsNode.get("response");
            JsonNode isCorrect = argsNode.get("isCorrect");

            // random.nextInt(3) + 1 gives 1, 2 or 3, so each correct answer passes an amount in
            // that range to method_7316.
            if (isCorrect.asBoolean()) {
                Random random = new Random();
                player.method_7316(random.nextInt(3) + 1);
                player.method_7353(class_2561.method_30163("Correct Answer"), true);
            }

            return response.asText();

        } catch (Exception e) {
            LOGGER.error("Error processing chat links: ", e);
            return "Error processing question"; // Return error message
        }
    }



}
