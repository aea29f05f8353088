/*
 * Client-side entry point that turns a sneaking attack on a villager into a conversation request
 * and a sneaking item use into a book request. The attack path shows a wait message, sends the
 * target's UUID to the server through ClientNetwork, and records the player–entity pairing in
 * ClientStore in both directions. Non-villager attacks and a disabled config pass through
 * untouched.
 */
package ai.brarimex.alive;

import ai.brarimex.alive.handler.MessageHandler;
import ai.brarimex.alive.network.ClientNetwork;
import ai.brarimex.alive.store.ClientStore;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class AliveClient implements ClientModInitializer {
  public static final Logger LOGGER = LoggerFactory.getLogger("ai.brarimex.alive");

  @Override
  public void onInitializeClient() {
    LOGGER.info("Hello from Alive Client!");
    // The client loads its own copy of the config because the attack callback reads
    // config.enabled.
    AliveConfig.loadConfig();

    ClientNetwork.registerS2CPackets();

    // Sneak-attacking a villager starts a conversation instead of dealing damage
    AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
      // Returning the pass result leaves vanilla attack handling in place whenever the mod is
      // disabled.
      if (!AliveConfig.config.enabled)
        return class_1269.field_5811;
      // Only villager-type targets are handled; everything else attacks normally.
      if (!entity.method_5864().equals(class_1299.field_6077))
        return class_1269.field_5811;
      // A non-sneaking attack on a villager is consumed, so it deals no damage and starts no
      // conversation.
      if (entity.method_5864().equals(class_1299.field_6077) & !player.method_5715())
        return class_1269.field_5814;

      // The wait message is shown before the request is sent, using the entity's display name as
      // plain text.
      MessageHandler.showWaitMessage(entity.method_5477().getString());

      ClientNetwork.sendEntityUuid(entity.method_5667());
      // The pairing is stored twice, under the player's UUID and under the entity's UUID, so
      // either side can later look up its partner.
      ClientStore.setData(player.method_5667(), "entityUUID", entity.method_5845());
      ClientStore.setData(entity.method_5667(), "playerUUID", player.method_5845());
      // Returning the success result cancels the hit, so a sneaking attack deals no damage.
      return class_1269.field_5814;
    });

    // Only the combination of sneaking and holding that specific main-hand item is consumed; any
    // other use passes through.
    UseItemCallback.EVENT.register((player, world, hand) -> {
      class_1799 inHand = player.method_6047();
      if (player.method_5715() && (inHand.method_31574(class_1802.field_8360))) {
        ClientNetwork.sendPlayerBook(player.method_5667());
        return class_1269.field_5814;
      }
      return class_1269.field_5811;
    });
  }
}
