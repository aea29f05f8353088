package ai.brarimex.alive.handler.ai.function;

import ai.brarimex.alive.helpers.FormattedText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChatLinksFunctionHandler {
    public static final Logger LOGGER = LoggerFactory.getLogger("ai.brarimex.alive");

    /**
     * Lays out each suggestion as a clickable link, three to a row, with three spaces between
     * links and a newline before each new row. For example, seven suggestions give rows of 3, 3
     * and 1. A missing "suggestions" key or invalid JSON ends in the catch and returns the error
     * string.
     */
    public static String execute(String arguments, class_3222 player) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // Parse the JSON arguments
            JsonNode argsNode = mapper.readTree(arguments);
            JsonNode suggestions = argsNode.get("suggestions");

            // Create an initial message
            class_5250 message = class_2561.method_43470("");

            // Initialize row and item counters
            int itemsPerRow = 3;
            int currentItem = 0;

            // Process each suggestion
            for (JsonNode suggestion : suggestions) {
                String text = suggestion.asText();

                // Determine when to start a new row
                if (currentItem > 0 && currentItem % itemsPerRow == 0) {
                    // Append a newline before starting a new row
                    message.method_10852(class_2561.method_43470("\n"));
                } else if (currentItem > 0) {
                    // Append spacing within the same row
                    message.method_10852(class_2561.method_43470("   ")); // Three spaces between items
                }

                // Append the clickable link to the message
                message.method_10852(FormattedText.createClickableLink(text, text));

                // Increment the item counter
                currentItem++;
            }

            // Send the message to the player
            player.method_64398(message);
            // The message has already been sent, so the player never sees this newline.
            message.method_10852(class_2561.method_43470("\n")); // Add a trailing newline
            return "links created."; // Return success message
        } catch (Exception e) {
            LOGGER.error("Error processing chat links: ", e);
            return "Error processing chat links"; // Return error message
        }
    }



}
