package ai.brarimex.alive.mixin.client;

import ai.brarimex.alive.store.ClientStore;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_408;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin class to modify the behavior of the chat screen in Minecraft.
 * Sets the chat field's suggestion text when the player is interacting with an AI entity.
 */

@Environment(EnvType.CLIENT)
@Mixin(class_408.class)
public class ChatScreenMixin {

    /**
     * Runs at TAIL, so the chat field already exists when the suggestion is set.
     */
    @Inject(method = "init", at = @At("TAIL"))
    public void onInit(CallbackInfo info) {
        // Retrieve the Minecraft client instance
        class_310 client = class_310.method_1551();

        // Retrieve the entity UUID associated with the player
        String entityUUID = ClientStore.getData(client.field_1724.method_5667(), "entityUUID").toString();

        // Check if an entity UUID exists
        if (!entityUUID.isEmpty()) {
            // Cast the current instance to the chat screen and set its suggestion to the formatting name
            class_408 chatScreen = ((class_408) (Object) this);
            // The mixin target is the chat screen, so the cast to the accessor always succeeds at
            // runtime.
            ChatScreenAccessor accessor = (ChatScreenAccessor) chatScreen;
            class_342 chatField = accessor.getChatField();
            // Puts the formatting code's text into the field as a suggestion while the player is
            // talking to an entity.
            chatField.method_1868(class_124.field_1080.method_532());
        }
    }
}
