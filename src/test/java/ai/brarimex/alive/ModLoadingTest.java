/*
 * Checks what the mod sets up on load. It covers the three data reload listeners and their order,
 * the datapack roles logged on server start, and what the test datapack feeds the trait, name,
 * world and mod-instruction managers. It also covers their fallbacks with an empty pack, the mode
 * advancement granted on join, and how config/alive.json is read and written. The helpers reload
 * every listener against chosen pack roots and read advancement progress, so a test can swap the
 * data and then restore the test pack.
 */
package ai.brarimex.alive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ai.brarimex.alive.handler.advancement.AdvancementTriggers;
import ai.brarimex.alive.helpers.ModInstructionsManager;
import ai.brarimex.alive.helpers.VillagerTraitsManager;
import ai.brarimex.alive.helpers.WorldInstructionsManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3264;

import org.junit.jupiter.api.Test;

import stubs.host.DataPacks;
import stubs.host.Host;

class ModLoadingTest {
  /**
   * Returns the listeners registered for class_3264.field_14190 resources, in registration order.
   */
  private static List<IdentifiableResourceReloadListener> listeners() {
    return ResourceManagerHelper.get(class_3264.field_14190).getListeners();
  }

  private static void reload(List<Path> roots) {
    for (IdentifiableResourceReloadListener listener : listeners()) {
      // The barrier is CompletableFuture::completedFuture and both executors run inline, so join
      // returns only once the listener has swapped in the new data.
      listener.method_25931(CompletableFuture::completedFuture, new DataPacks(roots), Runnable::run, Runnable::run).join();
    }
  }

  private static boolean granted(class_3222 player, String path) {
    // Resolves the alive:path advancement through the player's server and returns method_740 of
    // the player's progress on it.
    var advancement = player.field_13995.method_3851().method_12896(class_2960.method_60655("alive", path));
    return player.method_14236().method_12882(advancement).method_740();
  }

  @Test
  void startRegistersTheDataLoadersAndLogsTheDatapackRoles() {
    Host host = TestHost.host();
    // The list is compared as is, so the registration order is part of what is checked.
    assertEquals(List.of("alive:villager_traits", "alive:world_instructions", "alive:mod_instructions"),
        listeners().stream().map(listener -> listener.getFabricId().toString()).toList());

    PrintStream err = System.err;
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    // The role lines are written to System.err, so it is swapped for a buffer around
    // SERVER_STARTED and put back in finally.
    System.setErr(new PrintStream(log, true));
    try {
      ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(host.server);
    } finally {
      System.setErr(err);
    }
    assertTrue(log.toString().contains("Datapack role: farmer"), log.toString());
    assertTrue(log.toString().contains("Datapack role: town/guard"));
  }

  @Test
  void datapackTraitsNamesAndInstructionsLoad() {
    TestHost.host();
    assertEquals("Grower", VillagerTraitsManager.getRandomTrait("farmer", "Archetypes"));
    // Any namespace and subfolder counts; a file that does not parse is left out.
    assertTrue(VillagerTraitsManager.hasProfessionTraits("town/guard"));
    assertFalse(VillagerTraitsManager.hasProfessionTraits("broken"));
    // An unknown profession falls back to a "none" trait of any namespace.
    assertEquals("Drifter", VillagerTraitsManager.getRandomTrait("baker", "Archetypes"));
    assertEquals("Quill", VillagerTraitsManager.getRandomName());
    assertEquals("Rivers run uphill here.", WorldInstructionsManager.getWorldInstructions());
    // Looked up without regard to case; an entry without instructions is skipped.
    assertEquals("Farmtech adds tractors.", ModInstructionsManager.getModInstructions("farmtech"));
    assertEquals(List.of("Farmtech"), ModInstructionsManager.getModNames());
  }

  @Test
  void withoutADatapackTheLoadersFallBack() throws Exception {
    TestHost.host();
    try {
      // A fresh empty temp directory leaves every loader with no data.
      reload(List.of(Files.createTempDirectory("nopack")));
      // With no names loaded, getRandomName yields a single capital letter.
      assertTrue(VillagerTraitsManager.getRandomName().matches("[A-Z]"));
      // A missing trait reads as "Unknown <category> for <profession>".
      assertEquals("Unknown Archetypes for farmer", VillagerTraitsManager.getRandomTrait("farmer", "Archetypes"));
      assertEquals("", WorldInstructionsManager.getWorldInstructions());
      assertEquals("Alive is a mod by modmaker.example that adds AI-powered villagers to Minecraft.",
          ModInstructionsManager.getModInstructions("Alive"));
      // The mod's own name still has built-in text, while any other name gets a not-available
      // message.
      assertEquals("Information about Other is not available.", ModInstructionsManager.getModInstructions("Other"));
    } finally {
      // Restores the test pack, since later tests share this host and expect its data.
      reload(List.of(TestHost.testpack()));
    }
  }

  @Test
  void joinGrantsTheAdvancementOfTheConfiguredMode() {
    Host host = TestHost.host();
    // TestHost writes mode creative, so the host's player holds only mode/creative.
    assertTrue(granted(host.player, "mode/creative"));
    assertFalse(granted(host.player, "mode/adventure"));

    String mode = AliveConfig.config.mode;
    try {
      // Changed only while a new player joins through the JOIN event, then restored in finally for
      // the other tests.
      AliveConfig.config.mode = "adventure";
      // A fresh random UUID means this player starts with no advancements.
      class_3222 newcomer = new class_3222(host.server, host.world, UUID.randomUUID(), "Alex");
      ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(newcomer), null, host.server);
      assertTrue(granted(newcomer, "mode/adventure"));
      assertFalse(granted(newcomer, "mode/creative"));
    } finally {
      AliveConfig.config.mode = mode;
    }

    // Checked false first, so the true after the call shows that ramshackle is what granted it.
    assertFalse(granted(host.player, "village/ramshackle"));
    AdvancementTriggers.ramshackle(host.player);
    assertTrue(granted(host.player, "village/ramshackle"));
  }

  @Test
  void configIsReadFromTheGameFolderAndWrittenWithDefaultsWhenMissing() throws Exception {
    TestHost.host();
    AliveConfig saved = AliveConfig.config;
    Path file = Path.of("config", "alive.json");
    // The file holds the port of the running model server, so its text is saved and written back
    // in finally.
    String text = Files.readString(file);
    try {
      // Only mode is given, and enabled keeps its default of true.
      Files.writeString(file, "{\"mode\": \"adventure\"}");
      AliveConfig.loadConfig();
      assertEquals("adventure", AliveConfig.config.mode);
      assertTrue(AliveConfig.config.enabled);

      // Deleting the file makes loadConfig write the defaults, so mode reads creative, baseUrl has
      // its default, and the new file contains them.
      Files.delete(file);
      AliveConfig.loadConfig();
      assertEquals("creative", AliveConfig.config.mode);
      assertEquals("https://api.example/v1/", AliveConfig.config.baseUrl);
      assertTrue(Files.readString(file).contains("\"mode\": \"creative\""));
    } finally {
      Files.writeString(file, text);
      // loadConfig replaced the static instance, so the saved object is put back.
      AliveConfig.config = saved;
    }
  }
}
