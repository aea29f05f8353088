/*
 * Saves the page text of a player's item stack into the world's EntityDataStore, keyed by the
 * player's UUID and the item's title. handlePlayerBook checks the stack from method_6047 against
 * one item type, reads its pages component, joins the page texts and stores them, then confirms
 * with "Stored: " followed by the title. Any other item gets a prompt to sign the book instead.
 */
package ai.brarimex.alive.handler;

import ai.brarimex.alive.store.EntityDataStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

public class BookHandler {

    // Map to store book data for each player
    public static Map<UUID, Map<String, Object>> playerBookData = new HashMap<>();

    public static void handlePlayerBook(class_1657 player, class_3218 world) {
        class_1799 itemStack = player.method_6047();
        if(itemStack.method_7909() == class_1802.field_8360) {
            class_2561 title = itemStack.method_7964();
            String titleString = title.getString();
            class_9302 content = (class_9302) itemStack.method_58694(class_9334.field_49606);
            // If the component is missing or has no pages, nothing is stored and no message is
            // sent. Otherwise the pages are joined with a blank line between them, so pages "A"
            // and "B" become "A\n\nB".
            if (content != null) {
                List<class_2561> pages = content.method_57525(true);
                if (pages != null && !pages.isEmpty()) {
                    StringBuilder allPagesContent = new StringBuilder();
                    for (int i = 0; i < pages.size(); i++) {
                        if (i > 0) {
                            allPagesContent.append("\n\n");
                        }
                        allPagesContent.append(pages.get(i).getString());
                    }
                    EntityDataStore store = EntityDataStore.get(world);
                    store.setEntityData(player.method_5667(), titleString, allPagesContent.toString());
                    player.method_7353(class_2561.method_43470("Stored: ").method_10852(title), true);
                }
            }
        } else {
            player.method_7353(class_2561.method_43470("Please sign the book."), true);
        }

    }




}
