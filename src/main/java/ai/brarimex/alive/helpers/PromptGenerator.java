/*
 * Builds the text prompt for an entity conversation. It combines an optional character profile, a
 * roleplay line naming the entity and its registry type, and the player and world info blocks. It
 * then appends instruction text from the entity data store, looked up with the player's id and
 * keyed by "World", by the entity's displayed name and, for class_1646 entities, by a stored
 * custom name. Datapack world instructions are the fallback for the World key.
 */
package ai.brarimex.alive.helpers;

import ai.brarimex.alive.AliveConfig;
import ai.brarimex.alive.store.EntityDataStore;

import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class PromptGenerator {

    public static String generatePrompt(class_3222 player, class_1297 entity, class_3218 world) {
        String playerContext = PlayerInfoGenerator.generatePlayerInfo(player);
        String worldContext = WorldInfoGenerator.generateWorldInfo(world, player);

        String entityCharacter = "";
        // The profile is produced only when the configured mode contains adventure; otherwise the
        // format starts with an empty string followed by two line breaks.
        if (AliveConfig.config.mode.contains("adventure")) {
            entityCharacter = EntityProfileGenerator.generateEntityInfo(entity, world);
        }

        EntityDataStore bookStore = EntityDataStore.get(world);
        Map<String, String> books = bookStore.getAllEntityData(player.method_5667());

        String nameInPrompt = entity.method_5477().getString();
        // For class_1646 entities a non-empty stored customName replaces the displayed name in the
        // roleplay line and enables the extra lookup further down.
        if (entity instanceof class_1646) {
            EntityDataStore entityStore = EntityDataStore.get(world);
            String storedName = entityStore.getEntityData(entity.method_5667(), "customName");
            if (storedName != null && !storedName.isEmpty()) {
                nameInPrompt = storedName;
            }
        }

        String generatedPrompt = String.format(
            "%s\n\n" +
                "You are roleplaying as %s, a %s.\n" +
                "--- Context ---\n" +
                "%s\n%s",
            entityCharacter, nameInPrompt, class_7923.field_41177.method_10221(entity.method_5864()).toString(), playerContext, worldContext
        );

        // The value is compared against the text "null" as well as real null, so a stored "null"
        // string counts as absent and the datapack world instructions are used instead.
        Object promptForWorld = books.get("World");
        if (promptForWorld != null && !promptForWorld.equals("null")) {
            generatedPrompt += "\n--- Additional Instructions applies to World ---\n" + promptForWorld.toString();
        } else {
            String worldInstructions = WorldInstructionsManager.getWorldInstructions();
            if (worldInstructions != null && !worldInstructions.isEmpty()) {
                generatedPrompt += "\n--- Additional Instructions applies to World ---\n" + worldInstructions;
            }
        }

        // Looked up by the displayed name, not the custom one, so this entry and a custom-name
        // entry can both be appended.
        Object promptForEntityByName = books.get(entity.method_5477().getString());
        if (promptForEntityByName != null && !promptForEntityByName.equals("null")) {
            generatedPrompt += "\n" + promptForEntityByName.toString();
        }

        // Skipped when the custom name equals the displayed name, so the same entry is not
        // appended twice.
        if (entity instanceof class_1646 && !nameInPrompt.equals(entity.method_5477().getString())) {
            Object promptForCustomName = books.get(nameInPrompt);
            if (promptForCustomName != null && !promptForCustomName.equals("null")) {
                generatedPrompt += "\n" + promptForCustomName.toString();
            }
        }

        return generatedPrompt;
    }
}
