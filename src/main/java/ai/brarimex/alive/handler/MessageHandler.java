package ai.brarimex.alive.handler;

import ai.brarimex.alive.mixin.client.ChatHudAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_303;
import net.minecraft.class_310;
import net.minecraft.class_338;

/**
 * The chat line that tells the player an entity is thinking, shown until its reply arrives.
 */
@Environment(EnvType.CLIENT)
public class MessageHandler {
    /**
     * The line added by the last showWaitMessage call, kept so that exactly that line can be
     * removed. Null once hidden.
     */
    private static class_303.class_7590 waitLine;

    public static void showWaitMessage(String entityName) {
        class_338 chatHud = class_310.method_1551().field_1705.method_1743();
        // Adds the line to the client's chat HUD only. It is never sent to the server.
        chatHud.method_1812(class_2561.method_43470(entityName + " is thinking...")
            .method_10862(class_2583.field_24360.method_10977(class_124.field_1080).method_10978(true)));
        // The HUD puts its newest line first.
        waitLine = ((ChatHudAccessor) chatHud).getVisibleMessages().get(0);
    }

    /**
     * Removes only the saved line and leaves the rest of the chat in place.
     */
    public static void hideWaitMessage() {
        class_338 chatHud = class_310.method_1551().field_1705.method_1743();
        ((ChatHudAccessor) chatHud).getVisibleMessages().remove(waitLine);
        // Clears the reference so a later call does not point at a line that has already gone.
        waitLine = null;
    }
}
