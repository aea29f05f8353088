/*
 * Server-side networking: declares every client-to-server payload and attaches a handler to each,
 * declares three server-to-client payloads, and offers per-player send helpers. Incoming packets
 * are dispatched to handler classes together with the server and the sending player from the
 * receive context. The sender's identity therefore comes from the connection rather than from the
 * payload.
 */
package ai.brarimex.alive.network;

import ai.brarimex.alive.handler.BookHandler;
import ai.brarimex.alive.handler.network.ChatMessageHandler;
import ai.brarimex.alive.handler.network.EntityClickedHandler;
import ai.brarimex.alive.network.packet.C2SChatMessagePacket;
import ai.brarimex.alive.network.packet.C2SEntityUuidPacket;
import ai.brarimex.alive.network.packet.C2SPlayerBookPacket;
import ai.brarimex.alive.network.packet.C2SPlayerUuidPacket;
import ai.brarimex.alive.network.packet.S2CEntityUuidPacket;
import ai.brarimex.alive.network.packet.S2CHideWaitMessagePacket;
import ai.brarimex.alive.network.packet.S2CPlayerUuidPacket;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

public class ServerNetwork {
    /**
     * Each ID is registered with its codec before the receivers below are attached, so every
     * receiver has a declared payload type to decode.
     */
    public static void registerC2SPackets() {
        PayloadTypeRegistry.playC2S().register(C2SEntityUuidPacket.ID, C2SEntityUuidPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(C2SPlayerUuidPacket.ID, C2SPlayerUuidPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(C2SChatMessagePacket.ID, C2SChatMessagePacket.CODEC);
        PayloadTypeRegistry.playC2S().register(C2SPlayerBookPacket.ID, C2SPlayerBookPacket.CODEC);

        // Receiver for C2SEntityUuidPacket
        ServerPlayNetworking.registerGlobalReceiver(C2SEntityUuidPacket.ID, (payload, context) -> {
            // Passes the server, the clicked entity's UUID taken from the payload, and the
            // sender's UUID taken from the context.
            EntityClickedHandler.execute(context.server(), payload.entityUuid(), context.player().method_5667());
        });

        // Receiver for C2SPlayerUuidPacket
        ServerPlayNetworking.registerGlobalReceiver(C2SPlayerUuidPacket.ID, (payload, context) -> {
            // Intentionally left empty
        });

        // Receiver for C2SChatMessagePacket
        ServerPlayNetworking.registerGlobalReceiver(C2SChatMessagePacket.ID, (payload, context) -> {
            ChatMessageHandler.execute(payload.message(), context.server(), context.player());
        });

        // Receiver for C2SPlayerBookPacket
        ServerPlayNetworking.registerGlobalReceiver(C2SPlayerBookPacket.ID, (payload, context) -> {
            // The book handler receives the sending player and the world returned by the server's
            // method_30002.
            BookHandler.handlePlayerBook(context.player(), context.server().method_30002());
        });
    }

    public static void registerS2CPackets() {
        PayloadTypeRegistry.playS2C().register(S2CEntityUuidPacket.ID, S2CEntityUuidPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(S2CPlayerUuidPacket.ID, S2CPlayerUuidPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(S2CHideWaitMessagePacket.ID, S2CHideWaitMessagePacket.CODEC);
    }

    /**
     * The client's receiver for this packet removes the playerUUID entry stored under entityUuid
     * in its ClientStore.
     */
    public static void sendEntityUuid(class_3222 player, UUID entityUuid) {
        ServerPlayNetworking.send(player, new S2CEntityUuidPacket(entityUuid));
    }

    /**
     * The client ignores playerUuid and clears the entityUUID entry of its own player, which is
     * the entry its chat mixins check before redirecting messages.
     */
    public static void sendPlayerUuid(class_3222 player, UUID playerUuid) {
        ServerPlayNetworking.send(player, new S2CPlayerUuidPacket(playerUuid));
    }

    public static void sendHideWaitMessage(class_3222 player, boolean hideMessage) {
        ServerPlayNetworking.send(player, new S2CHideWaitMessagePacket(hideMessage));
    }
}
