package ai.brarimex.alive.mixin.client;

import ai.brarimex.alive.helpers.FormattedText;
import ai.brarimex.alive.network.ClientNetwork;
import ai.brarimex.alive.store.ClientStore;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin class that intercepts and modifies the behavior of chat message sending in Minecraft.
 * Specifically targets the client play network handler to prevent regular chat messages when
 * interacting with an AI entity, instead redirecting them through the mod's custom chat system.
 */

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class SendChatMessage {

    @Inject(method = "sendChatMessage", at = @At("HEAD"), cancellable = true)
    public void sendChatMessage(String message, CallbackInfo ci) {

        // Retrieve the Minecraft client instance and the current player
        class_310 client = class_310.method_1551();
        // Assumes a player is present, which holds while a chat message is being sent.
        class_746 player = client.field_1724;

        // Retrieve the entity UUID associated with the player
        String entityUUID = ClientStore.getData(client.field_1724.method_5667(), "entityUUID").toString();

        // Uses a non-short-circuit &, so both sides are always evaluated. Commands starting with
        // "/" still go through normal handling even during a conversation.
        boolean shouldProcess = !entityUUID.isEmpty() & !message.startsWith("/");

        if (shouldProcess) {
            // Cancelling at HEAD keeps the message out of public chat; it is sent only to the
            // server handler.
            ci.cancel();

            // Send network chat message and display a formatted player response message
            ClientNetwork.sendChatMessage(message);
            // Echoes the message locally, since the cancelled vanilla path would not show it.
            player.method_7353(FormattedText.createPlayerResponse(player.method_5477(), message), false);
        }
    }
}
