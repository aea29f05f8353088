/*
 * Awards a server player an advancement by id. grant looks the entry up in the server's
 * advancement loader, reads the player's progress for it and, unless that progress is already
 * complete, records each criterion the progress reports on the player's tracker.
 */
package ai.brarimex.alive.handler.advancement;

import net.minecraft.class_161;
import net.minecraft.class_167;
import net.minecraft.class_2960;
import net.minecraft.class_2989;
import net.minecraft.class_3222;
import net.minecraft.class_8779;

public class TriggerAdvancement {

    public static void grant(class_3222 player, class_2960 advancementId) {
        class_2989 advancementLoader = player.field_13995.method_3851();
        class_8779 advancementEntry = advancementLoader.method_12896(advancementId);
        class_161 advancement = advancementEntry.comp_1920();

        if (advancement != null) {
            class_167 progress = player.method_14236().method_12882(advancementEntry);

            // When method_740 reports the progress finished the loop is skipped, so granting an
            // already completed advancement changes nothing.
            if (!progress.method_740()) {
                for (String criterion : progress.method_731()) {
                    // For each criterion, grant records it on the tracker, calls method_12876 with
                    // the player, and marks it on the local progress with method_743, in that
                    // order.
                    player.method_14236().method_12878(advancementEntry, criterion);
                    player.method_14236().method_12876(player, false);
                    progress.method_743(criterion);
                }
            }
        }
    }
}
