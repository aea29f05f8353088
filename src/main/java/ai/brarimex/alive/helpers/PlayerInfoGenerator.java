/*
 * Renders a server player's state as a plain multi-line text block, with one labelled line each
 * for name, health, level, game mode, position, held items, worn armor and food. Two helpers turn
 * item stacks into display names or None.
 */
package ai.brarimex.alive.helpers;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class PlayerInfoGenerator {

    public static String generatePlayerInfo(class_3222 player) {
        StringBuilder info = new StringBuilder("Player Info:\n");
        info.append("Name: ").append(player.method_5477().getString()).append("\n");
        info.append("Health: ").append(player.method_6032()).append("/").append(player.method_6063()).append("\n");
        info.append("Level: ").append(player.field_7520).append("\n");
        info.append("Gamemode: ").append(player.field_13974.method_14257()).append("\n");
        info.append("Position: ").append(player.method_24515()).append("\n");
        info.append("Main hand item: ").append(getItemName(player.method_6047())).append("\n");
        info.append("Off hand item: ").append(getItemName(player.method_6079())).append("\n");
        info.append("Armor: ").append(getArmorDescription(player)).append("\n");
        // The food value is printed against a fixed maximum of 20.
        info.append("Food level: ").append(player.method_7344().method_7586()).append("/20\n");
        return info.toString();
    }

    private static String getItemName(class_1799 stack) {
        // Empty stacks become None rather than an empty item's name.
        return stack.method_7960() ? "None" : stack.method_7964().getString();
    }

    private static String getArmorDescription(class_3222 player) {
        StringBuilder armor = new StringBuilder();
        for (class_1304 slot : class_1304.values()) {
            // Only these four slot constants out of all equipment slots are included, and each
            // non-empty one adds "item name (slot name), ".
            if (slot == class_1304.field_6169 || slot == class_1304.field_6174 || slot == class_1304.field_6172 || slot == class_1304.field_6166) {
                class_1799 stack = player.method_6118(slot);
                if (!stack.method_7960()) {
                    armor.append(getItemName(stack)).append(" (").append(slot.method_5923()).append("), ");
                }
            }
        }
        // Drops the final comma and space, so two pieces read like "X (a), Y (b)"; with nothing
        // worn the result is None.
        return armor.length() > 0 ? armor.substring(0, armor.length() - 2) : "None";
    }
}
