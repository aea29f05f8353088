/*
 * Client-side networking: registers the payload types the client sends, installs receivers for
 * three server-to-client packets, and wraps each outgoing packet in a one-line send helper. The
 * receivers either remove entries from ClientStore or pass a flag to HideWaitMessageHandler. The
 * chat mixins read the entityUUID entry from that same store to decide whether to redirect chat.
 */
package ai.brarimex.alive.network;

import ai.brarimex.alive.handler.HideWaitMessageHandler;
import ai.brarimex.alive.network.packet.C2SChatMessagePacket;
import ai.brarimex.alive.network.packet.C2SEntityUuidPacket;
import ai.brarimex.alive.network.packet.C2SPlayerBookPacket;
import ai.brarimex.alive.network.packet.C2SPlayerUuidPacket;
import ai.brarimex.alive.network.packet.S2CEntityUuidPacket;
import ai.brarimex.alive.network.packet.S2CHideWaitMessagePacket;
import ai.brarimex.alive.network.packet.S2CPlayerUuidPacket;
import ai.brarimex.alive.store.ClientStore;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

@Environment(EnvType.CLIENT)
public class ClientNetwork {
    /**
     * Registers codecs for three client-to-server payloads so that ClientPlayNetworking.send can
     * encode them.
     */
    public static void registerC2SPackets() {
        PayloadTypeRegistry.playC2S().register(C2SEntityUuidPacket.ID, C2SEntityUuidPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(C2SPlayerUuidPacket.ID, C2SPlayerUuidPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(C2SChatMessagePacket.ID, C2SChatMessagePacket.CODEC);
    }

    /**
     * The payload types handled here are registered on the play S2C side by
     * ServerNetwork.registerS2CPackets.
     */
    public static void registerS2CPackets() {
        // Receiver for S2CEntityUuidPacket
        ClientPlayNetworking.registerGlobalReceiver(S2CEntityUuidPacket.ID, (payload, context) -> {
            UUID entityUuid = payload.entityUuid();
            // Removes the playerUUID entry stored under the entity's UUID.
            ClientStore.removeData(entityUuid, "playerUUID");
        });

        // Receiver for S2CPlayerUuidPacket
        ClientPlayNetworking.registerGlobalReceiver(S2CPlayerUuidPacket.ID, (payload, context) -> {
            // The UUID carried by the payload is not read; the entry removed is always the local
            // player's own.
            UUID playerUuid = context.player().method_5667();
            ClientStore.removeData(playerUuid, "entityUUID");
        });

        // Receiver for S2CHideWaitMessagePacket
        ClientPlayNetworking.registerGlobalReceiver(S2CHideWaitMessagePacket.ID, (payload, context) -> {
            // The boolean from the packet is passed through unchanged.
            HideWaitMessageHandler.execute(payload.hideMessage());
        });
    }

    public static void sendEntityUuid(UUID entityUuid) {
        ClientPlayNetworking.send(new C2SEntityUuidPacket(entityUuid));
    }

    public static void sendPlayerUuid(UUID playerUuid) {
        ClientPlayNetworking.send(new C2SPlayerUuidPacket(playerUuid));
    }

    public static void sendChatMessage(String message) {
        ClientPlayNetworking.send(new C2SChatMessagePacket(message));
    }

    public static void sendPlayerBook(UUID playerUuid) {
        ClientPlayNetworking.send(new C2SPlayerBookPacket(playerUuid));
    }
}
