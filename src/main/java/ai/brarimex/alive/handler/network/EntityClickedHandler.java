package ai.brarimex.alive.handler.network;

import ai.brarimex.alive.store.ServerStore;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.server.MinecraftServer;

public class EntityClickedHandler {
	public static void execute(MinecraftServer server, UUID entityUuid, UUID playerUuid) {
		class_1297 entity = server.method_30002().method_66347(entityUuid);
		class_1657 player = server.method_30002().method_18470(playerUuid);

        ServerStore.setData(player, "entityUUID", entityUuid);
        ServerStore.setData(entity, "playerUUID", playerUuid);
	}
}
