/*
 * Runs once when the mod initializes: it loads the shared config, registers network packets and
 * three data reload listeners, then hooks three events. After startup it logs datapack roles,
 * gives each loaded villager a follow goal, and grants a joining player one advancement chosen by
 * the configured mode. Config is loaded first because the join handler reads
 * AliveConfig.config.mode every time a player joins.
 */
package ai.brarimex.alive;

import ai.brarimex.alive.handler.advancement.AdvancementTriggers;
import ai.brarimex.alive.handler.mixin.VillagerFollowHandler;
import ai.brarimex.alive.helpers.ModInstructionsManager;
import ai.brarimex.alive.helpers.VillagerTraitsManager;
import ai.brarimex.alive.helpers.WorldInstructionsManager;
import ai.brarimex.alive.mixin.MobEntityAccessor;
import ai.brarimex.alive.network.ServerNetwork;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_1646;
import net.minecraft.class_3222;
import net.minecraft.class_3264;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Alive implements ModInitializer {
  public static final Logger LOGGER = LoggerFactory.getLogger("ai.brarimex.alive");

  @Override
  public void onInitialize() {
    Alive.LOGGER.info("Hello from Alive Server!");
    // Must run before any handler below fires, since the join callback dereferences
    // AliveConfig.config.
    AliveConfig.loadConfig();

    // Both packet directions are registered here, so the client only needs its own receivers.
    ServerNetwork.registerC2SPackets();
    ServerNetwork.registerS2CPackets();

    // Three separate listeners are registered on the same resource type, one each for traits,
    // world instructions and mod instructions.
    ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(new VillagerTraitsManager());
    ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(new WorldInstructionsManager());
    ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(new ModInstructionsManager());

    ServerLifecycleEvents.SERVER_STARTED.register(server -> {
      // Logging waits for SERVER_STARTED, so it happens after startup rather than during mod
      // initialization.
      VillagerTraitsManager.logDatapackRoles();
    });

    // Each villager can follow the player it is talking to.
    ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
      if (entity instanceof class_1646 villager) {
        ((MobEntityAccessor) villager).getGoalSelector().method_6277(3, new VillagerFollowHandler(villager, 0.6, false));
      }
    });

    // Grant the advancement matching the configured mode on join
    ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
      class_3222 player = handler.method_32311();
      // This is a substring test, so any mode value containing "adventure" picks adventure, and
      // every other value grants the creative advancement.
      if (AliveConfig.config.mode.contains("adventure")) {
        AdvancementTriggers.adventureMode(player);
      } else {
        AdvancementTriggers.creativeMode(player);
      }
    });
  }
}
