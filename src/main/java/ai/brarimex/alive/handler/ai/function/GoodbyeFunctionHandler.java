package ai.brarimex.alive.handler.ai.function;

import ai.brarimex.alive.network.ServerNetwork;
import ai.brarimex.alive.store.ConversationStore;
import ai.brarimex.alive.store.ServerStore;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoodbyeFunctionHandler {
    public static final Logger LOGGER = LoggerFactory.getLogger("ai.brarimex.alive");

    /**
     * Ends the pairing on both sides, clears the entity's memory and sends both UUIDs to the
     * client. The arguments string is not read.
     */
    public static String execute(String arguments, class_3222 player, class_1297 entity) {
        // Remove entityUUID from the player's specific save data
        ServerStore.removeData(player, "entityUUID");

        // Remove playerUUID from the entity's specific save data
        ServerStore.removeData(entity, "playerUUID");

        // Remove conversation memory
        UUID entityUUID = entity.method_5667();
        ConversationStore.getInstance().clear(entityUUID);

        // Reset client data
        ServerNetwork.sendEntityUuid(player, entityUUID);
        ServerNetwork.sendPlayerUuid(player, player.method_5667());

        // Return a farewell message to the player
        return "Goodbye, have a great day!";
    }
}
