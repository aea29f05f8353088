/*
 * Opens a villager's trade screen for a player when the model requests it. execute accepts only
 * entities of one exact entity type, casts to class_1646, and triggers method_5992 with the player
 * and a hand constant. It returns a short status text in every case, including the exception
 * message on failure.
 */
package ai.brarimex.alive.handler.ai.function;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenTradeMenuFunctionHandler {
    public static final Logger LOGGER = LoggerFactory.getLogger("ai.brarimex.alive");

    public static String execute(
            String arguments,
            class_3222 player,
            class_1297 entity
    ) {
        try {
            // Check if the interacting entity is a Villager
            if (!entity.method_5864().equals(class_1299.field_6077)) {
                // The check compares exact entity types, and the cast below relies on every entity
                // of that type being a class_1646.
                return "Cannot open trading menu: The entity is not a villager.";
            }

            // Cast and trigger the interaction (opens the trade screen)
            class_1646 villager = (class_1646) entity;
            villager.method_5992(player, class_1268.field_5808);

            // "..." is the text handed back as the tool result whenever the interaction call
            // returns without throwing, whatever that call's own result was.
            return "..."; // Success message

        } catch (Exception e) {
            LOGGER.error("Error executing OpenTradeMenuFunction: {}", e.getMessage(), e);
            return "Failed to open trading menu: " + e.getMessage();
        }
    }
}
