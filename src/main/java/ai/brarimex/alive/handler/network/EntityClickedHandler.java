/*
 * Links a player and a clicked entity in both directions: the player gets the entity's UUID under
 * "entityUUID", which ChatMessageHandler reads, and the entity gets the player's UUID under
 * "playerUUID", which VillagerFollowHandler reads.
 */
package ai.brarimex.alive.handler.network;

import ai.brarimex.alive.store.ServerStore;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public class EntityClickedHandler {
	public static void execute(MinecraftServer server, UUID entityUuid, UUID playerUuid) {
		class_1657 player = server.method_3760().method_14602(playerUuid);
		class_1297 entity = ((class_3218) player.method_37908()).method_66347(entityUuid);

        ServerStore.setData(player, "entityUUID", entityUuid);
        ServerStore.setData(entity, "playerUUID", playerUuid);
	}
}
