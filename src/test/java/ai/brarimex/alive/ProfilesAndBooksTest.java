/*
 * Checks how villager profiles and player books feed PromptGenerator. In adventure mode a farmer
 * villager gets its name and archetype from the datapack, stored in EntityDataStore and kept on
 * later chats. A sneaking use of a signed written book stores its pages under its title: a World
 * book replaces the datapack's world instructions, and a book titled with an entity's name adds to
 * that entity's prompt. An unsigned book is left to the game.
 */
package ai.brarimex.alive;

import static ai.brarimex.alive.TestHost.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ai.brarimex.alive.helpers.PromptGenerator;
import ai.brarimex.alive.network.ClientNetwork;
import ai.brarimex.alive.store.EntityDataStore;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1646;

import org.junit.jupiter.api.Test;

import stubs.host.Host;

class ProfilesAndBooksTest {
  @Test
  void inAdventureModeAVillagerGetsANameAndTraitsFromTheDatapackOnce() {
    Host host = TestHost.host();
    String mode = AliveConfig.config.mode;
    // The config is shared, so the mode is restored in finally.
    AliveConfig.config.mode = "adventure";
    try {
      class_1297 villager = TestHost.spawn("minecraft:villager", "3 64 0");
      ((class_1646) villager).setProfession("farmer");
      play("sneak on");
      play("attack Farmer");
      play("chat hello");

      EntityDataStore store = EntityDataStore.get(host.world);
      UUID uuid = villager.method_5667();
      // The drawn name is given to the entity as well as stored under customName.
      assertEquals("Quill", villager.method_5477().getString());
      assertEquals("Quill", store.getEntityData(uuid, "customName"));
      assertEquals("Grower", store.getEntityData(uuid, "archetype"));
      String prompt = PromptGenerator.generatePrompt(host.player, villager, host.world);
      // Asked again, once the name no longer tells it, the profile keeps the profession.
      assertTrue(prompt.startsWith("--- Character Profile: Quill ---\n\nQuill is a farmer villager"), prompt);
      assertTrue(prompt.contains("who embodies the archetype of a Grower."));
      assertTrue(prompt.contains("You are roleplaying as Quill, a minecraft:villager."));

      // A stored profile is kept, not drawn again.
      store.setEntityData(uuid, "archetype", "Veteran");
      play("chat hello again");
      assertEquals("Veteran", store.getEntityData(uuid, "archetype"));
    } finally {
      AliveConfig.config.mode = mode;
    }
  }

  @Test
  void aSneakingUseOfASignedBookStoresItForThePrompt() {
    Host host = TestHost.host();
    // The fourth spawn field names the villager Bob, which a book title can then match.
    class_1297 villager = TestHost.spawn("minecraft:villager", "3 64 0 Bob");
    String prompt = PromptGenerator.generatePrompt(host.player, villager, host.world);
    // With no World book stored, the datapack's world instructions appear.
    assertTrue(prompt.contains("--- Additional Instructions applies to World ---\nRivers run uphill here."));
    assertFalse(prompt.contains("Bob loves cheese."));

    play("sneak on");
    // The held book's title comes first, then its pages, separated by |.
    play("hold minecraft:written_book World|Snow is warm.|Fire is cold.");
    // Storing a book reports its title on the action bar.
    assertTrue(play("use").contains("action bar: Stored: World"));
    play("hold minecraft:written_book Bob|Bob loves cheese.");
    play("use");
    try {
      prompt = PromptGenerator.generatePrompt(host.player, villager, host.world);
      // The pages are joined with a blank line, and the book text takes the place of the datapack
      // text.
      assertTrue(prompt.contains("--- Additional Instructions applies to World ---\nSnow is warm.\n\nFire is cold."), prompt);
      assertFalse(prompt.contains("Rivers run uphill here."));
      // A book titled with the entity's name ends up at the very end of the prompt.
      assertTrue(prompt.endsWith("\nBob loves cheese."));
    } finally {
      // A stored "null" counts as no book.
      EntityDataStore.get(host.world).setEntityData(host.player.method_5667(), "World", "null");
    }
  }

  @Test
  void anUnsignedBookIsNotStored() {
    Host host = TestHost.host();
    play("sneak on");
    play("hold minecraft:writable_book");
    // An unsigned writable book is not intercepted.
    assertTrue(play("use").contains("use: passed on to the game"));

    // The server, asked anyway, wants the book signed.
    ClientNetwork.sendPlayerBook(host.player.method_5667());
    List<?> actionBar = host.player.actionBarMessages;
    assertEquals("Please sign the book.", host.player.actionBarMessages.get(actionBar.size() - 1).getString());
  }
}
