package ai.brarimex.alive.helpers;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Helper class for generating prompts for LLM interactions from the player, entity and world.
 */

public class WorldPlayerInfoHelper {
    /**
     * Generates a prompt for LLM interaction by delegating to PromptGenerator.
     */
    public static String generatePrompt(class_3222 player, class_1297 entity, class_3218 world) {
        // Kept as a thin pass-through so callers do not depend on PromptGenerator directly.
        return PromptGenerator.generatePrompt(player, entity, world);
    }
}
