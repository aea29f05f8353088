/*
 * Drives the shared host through sneak-attacks and chat to check the conversation pairing. A
 * sneaking attack on a villager shows a "thinking" HUD line and writes matching UUID entries for
 * both player and villager into ClientStore and ServerStore. Chat then goes to the villager, and
 * its reply replaces that line. All tests share the one host from TestHost, so several first call
 * endConversation to clear a pairing left by an earlier test.
 */
package ai.brarimex.alive;

import static ai.brarimex.alive.TestHost.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ai.brarimex.alive.store.ClientStore;
import ai.brarimex.alive.store.ServerStore;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;

import org.junit.jupiter.api.Test;

import stubs.host.Host;

class ConversationTest {
  @Test
  void sneakAttackOnAVillagerShowsTheWaitLineAndPairsBothSides() {
    Host host = TestHost.host();
    class_1297 villager = TestHost.spawn("minecraft:villager", "3 64 0");
    play("sneak on");
    // attack takes a 1-based index into host.spawned, so spawned.size() picks the villager just
    // spawned.
    assertTrue(play("attack #" + host.spawned.size()).contains("attack: consumed by the mod"));

    List<String> hud = host.hudLines();
    // The newest HUD line is the last entry of hudLines, so the wait line must be there right
    // after the attack.
    assertEquals("Villager is thinking...", hud.get(hud.size() - 1));
    UUID player = host.player.method_5667();
    // The client side compares against method_5845() and the player's UUID string, while the
    // server side holds UUID values.
    assertEquals(villager.method_5845(), ClientStore.getData(player, "entityUUID"));
    assertEquals(player.toString(), ClientStore.getData(villager.method_5667(), "playerUUID"));
    assertEquals(villager.method_5667(), ServerStore.getData(host.player, "entityUUID"));
    assertEquals(player, ServerStore.getData(villager, "playerUUID"));
  }

  @Test
  void attacksThatStartNoConversation() {
    Host host = TestHost.host();
    TestHost.endConversation();
    class_1297 villager = TestHost.spawn("minecraft:villager", "3 64 0");
    play("sneak off");
    assertTrue(play("attack #" + host.spawned.size()).contains("attack: consumed by the mod"));
    // Sneaking off, the attack is still consumed but no pairing is made; an absent key reads as
    // "".
    assertEquals("", ServerStore.getData(villager, "playerUUID"));

    play("sneak on");
    TestHost.spawn("minecraft:zombie", "2 64 2");
    // A sneaking attack on a zombie is handed back to the game.
    assertTrue(play("attack #" + host.spawned.size()).contains("attack: passed on to the game"));

    // With the mod disabled, even a sneaking attack on the villager passes through; finally
    // restores the flag because every later test shares this config.
    AliveConfig.config.enabled = false;
    try {
      // indexOf is 0-based, so adding 1 turns it into the 1-based index that attack expects.
      assertTrue(play("attack #" + (host.spawned.indexOf(villager) + 1)).contains("passed on to the game"));
    } finally {
      AliveConfig.config.enabled = true;
    }
    assertEquals("", ServerStore.getData(villager, "playerUUID"));
  }

  @Test
  void chatInAConversationGoesToTheVillagerAndItsReplyReplacesTheWaitLine() {
    Host host = TestHost.host();
    TestHost.talkToNewVillager();
    List<String> before = new ArrayList<>(host.hudLines());

    // The reply reaches the player on the server thread, not from the background work.
    int received = host.player.chatMessages.size();
    host.client.networkHandler.sendChatMessage("hello there friend");
    host.awaitPool();
    // Even after the background pool has drained, no message has reached the player yet.
    assertEquals(received, host.player.chatMessages.size());
    // One tick delivers the queued lines: the player's own message in gray, the villager's reply
    // (here the same text), and each word as a gray bracketed link.
    String out = play("tick 1");
    assertTrue(out.contains("chat: {gray}<Steve>{/} {gray}hello there friend{/}"), out);
    assertTrue(out.contains("chat: {yellow}<Villager>{/} hello there friend"), out);
    assertTrue(out.contains("chat: {gray}[hello]{/}   {gray}[there]{/}   {gray}[friend]{/}"), out);

    // The wait line goes, and only it.
    before.remove(before.lastIndexOf("Villager is thinking..."));
    List<String> after = host.hudLines();
    // The lines older than the wait line keep their order, and the player's own message follows
    // right after them.
    assertEquals(before, after.subList(0, before.size()));
    assertEquals("<Steve> hello there friend", after.get(before.size()));
  }

  @Test
  void whenTheAiServiceFailsTheWaitLineStillGoes() throws Exception {
    Host host = TestHost.host();
    TestHost.talkToNewVillager();
    // Counts matches rather than checking the last line, since earlier tests can leave wait lines
    // behind; one fewer shows this failed request still removed its line.
    long waiting = host.hudLines().stream().filter("Villager is thinking..."::equals).count();
    // Stops the model server for this action only, so the request fails.
    TestHost.playWithoutModel("chat hello");
    assertEquals(waiting - 1, host.hudLines().stream().filter("Villager is thinking..."::equals).count());
  }

  @Test
  void aConversationWorksInAnotherDimension() {
    Host host = TestHost.host();
    // finally moves the player back so that later tests run in the overworld.
    play("dimension minecraft:the_nether");
    try {
      class_1297 villager = TestHost.talkToNewVillager();
      assertEquals(host.player.method_5667(), ServerStore.getData(villager, "playerUUID"));
      String out = play("chat hello down here");
      assertTrue(out.contains("chat: {yellow}<Villager>{/} hello down here"), out);
    } finally {
      play("dimension minecraft:overworld");
    }
  }

  @Test
  void commandsAndChatOutsideAConversationStayPublic() {
    TestHost.host();
    TestHost.endConversation();
    // Outside a conversation, chat stays a plain public line with no colour tags.
    assertTrue(play("chat hi all").contains("chat: <Steve> hi all"));
    TestHost.talkToNewVillager();
    // Even while paired, a line starting with / is shown publicly and is not answered by the
    // villager.
    assertTrue(play("chat /help").contains("chat: <Steve> /help"));
  }

  @Test
  void theChatFieldIsGrayDuringAConversation() {
    TestHost.host();
    TestHost.endConversation();
    assertTrue(play("open-chat").contains("chat field colour: #E0E0E0"));
    TestHost.talkToNewVillager();
    // Only the pairing changes between the two reads, so the field colour follows the conversation
    // state.
    assertTrue(play("open-chat").contains("chat field colour: #AAAAAA"));
  }
}
