/*
 * Named entry points that each build an identifier in the "alive" namespace, such as
 * alive:mode/adventure. Each passes that identifier with the player to TriggerAdvancement.grant,
 * which works through the criteria of that advancement.
 */
package ai.brarimex.alive.handler.advancement;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class AdvancementTriggers {

    public static void adventureMode(class_3222 player) {
        class_2960 advancementId = class_2960.method_60655("alive", "mode/adventure");
        TriggerAdvancement.grant(player, advancementId);
    }

    public static void creativeMode(class_3222 player) {
        class_2960 advancementId = class_2960.method_60655("alive", "mode/creative");
        TriggerAdvancement.grant(player, advancementId);
    }

    public static void ramshackle(class_3222 player) {
        class_2960 advancementId = class_2960.method_60655("alive", "village/ramshackle");
        TriggerAdvancement.grant(player, advancementId);
    }
}
