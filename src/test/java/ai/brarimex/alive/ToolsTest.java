/*
 * Runs each AI tool through a conversation. Each test chats a tool name, optionally followed by
 * JSON arguments, then checks what changed in the game and what reply reached the player. The
 * tools covered are say_goodbye, correct_answer_to_question, lookAround, open_trade_menu and
 * get_mod_info, while ChatLinksFunction is called directly to inspect its link layout.
 */
package ai.brarimex.alive;

import static ai.brarimex.alive.TestHost.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ai.brarimex.alive.ai.function.ChatLinksFunction;
import ai.brarimex.alive.ai.function.OpenTradeMenuFunction;
import ai.brarimex.alive.store.ClientStore;
import ai.brarimex.alive.store.ConversationStore;
import ai.brarimex.alive.store.ServerStore;

import net.minecraft.class_1297;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_3988;

import org.junit.jupiter.api.Test;

import stubs.host.Host;

class ToolsTest {
  @Test
  void sayGoodbyeEndsThePairingOnBothSidesAndClearsTheMemory() {
    Host host = TestHost.host();
    class_1297 villager = TestHost.talkToNewVillager();
    // A first chat puts a user message in the villager's memory, so its absence at the end shows
    // goodbye cleared it.
    play("chat hello");

    String out = play("chat say_goodbye");
    assertTrue(out.contains("chat: {yellow}<Villager>{/} Goodbye, have a great day!"), out);
    // A gray bracket marks a link, and none may follow the goodbye.
    assertFalse(out.contains("{gray}["), "no links after goodbye");
    assertEquals("", ClientStore.getData(host.player.method_5667(), "entityUUID"));
    assertEquals("", ClientStore.getData(villager.method_5667(), "playerUUID"));
    assertEquals("", ServerStore.getData(host.player, "entityUUID"));
    assertEquals("", ServerStore.getData(villager, "playerUUID"));
    // Memory is looked up by the villager's UUID, and no user-role entry may remain.
    assertTrue(ConversationStore.getInstance().getConversation(villager.method_5667()).stream().noneMatch(m -> m.role.equals("user")));
  }

  @Test
  void correctAnswerGivesOneToThreeLevelsOnlyWhenCorrect() {
    Host host = TestHost.host();
    TestHost.talkToNewVillager();
    // Read before each answer, so the difference is the levels that one answer gave.
    int level = host.player.field_7520;
    String out = play("chat correct_answer_to_question {\"response\": \"Well done\", \"isCorrect\": true}");
    assertTrue(out.contains("action bar: Correct Answer"), out);
    assertTrue(out.contains("{yellow}<Villager>{/} Well done"));
    int gained = host.player.field_7520 - level;
    // The gain may be anywhere from 1 to 3, so only the range is asserted.
    assertTrue(gained >= 1 && gained <= 3, "gained " + gained);

    level = host.player.field_7520;
    out = play("chat correct_answer_to_question {\"response\": \"Not quite\", \"isCorrect\": false}");
    assertTrue(out.contains("{yellow}<Villager>{/} Not quite"));
    assertFalse(out.contains("Correct Answer"));
    // A wrong answer still gets its reply shown but leaves the level unchanged.
    assertEquals(level, host.player.field_7520);

    // Without isCorrect, the reply is the handler's error text.
    assertTrue(play("chat correct_answer_to_question {\"response\": \"?\"}").contains("Error processing question"));
  }

  @Test
  void lookAroundReportsNearbyEntitiesPointsOfInterestAndOres() {
    TestHost.talkToNewVillager();
    TestHost.spawn("minecraft:item_frame", "3 66 2");
    play("poi minecraft:farmer 4 64 2");
    // A farmer point of interest with its composter at 4 64 2; from the villager at 3 64 0 that is
    // √(1+0+4) ≈ 2.236, reported as "2.2".
    play("setblock minecraft:composter 4 64 2");
    // Ore at 3 60 0 lies 4 blocks below the villager, so it is reported at "4.0".
    play("setblock minecraft:diamond_ore 3 60 0");

    String out = play("chat lookAround");
    assertTrue(out.contains("Briefly summerise your surroundings: {\"nearby_entities\":["), out);
    // The item frame at 3 66 2 is √(0+4+4) ≈ 2.83 from the villager, shown with one decimal as
    // "2.8"; the player at 0 64 0 is 3.0 away.
    assertTrue(out.contains("{\"type\":\"item_frame\",\"distance\":\"2.8\",\"item\":\"empty\"}"), out);
    assertTrue(out.contains("{\"type\":\"player\",\"distance\":\"3.0\",\"name\":\"Steve\"}"), out);
    assertTrue(out.contains("{\"poi_type\":\"minecraft:farmer\",\"block\":\"minecraft:composter\",\"distance\":\"2.2\",\"position\":\"4, 64, 2\"}"), out);
    // Ores join the report about one time in three.
    for (int i = 0; i < 30 && !out.contains("nearby_ores"); i++) {
      out = play("chat lookAround");
    }
    assertTrue(out.contains("\"nearby_ores\":[{\"type\":\"diamond_ore\",\"count\":1,\"distance\":\"4.0\",\"position\":\"3, 60, 0\"}]"), out);
  }

  @Test
  void openTradeMenuOpensTradingWithAVillagerOnly() {
    Host host = TestHost.host();
    class_1297 villager = TestHost.talkToNewVillager();
    assertTrue(play("chat open_trade_menu").contains("trading opened: Villager with Steve"));
    // Opening trade makes the player the villager's customer.
    assertEquals(host.player, ((class_3988) villager).getCustomer());

    class_1297 zombie = TestHost.spawn("minecraft:zombie", "1 64 1");
    // Called directly with a zombie, the tool refuses and returns this text instead of opening a
    // menu.
    assertEquals("Cannot open trading menu: The entity is not a villager.",
        new OpenTradeMenuFunction(host.player, zombie).executeFunction("{}"));
  }

  @Test
  void getModInfoAnswersFromTheDatapackOrTheBuiltInText() {
    TestHost.talkToNewVillager();
    assertTrue(play("chat get_mod_info {\"mod_name\": \"Farmtech\"}").contains("{yellow}<Villager>{/} Farmtech adds tractors."));
    // A name the datapack lacks but the mod knows is answered from the built-in text.
    assertTrue(play("chat get_mod_info {\"mod_name\": \"Alive\"}").contains("Alive is a mod by modmaker.example"));
    // Without arguments, get_mod_info replies with its error text.
    assertTrue(play("chat get_mod_info").contains("Error getting ModeInfo"));
  }

  @Test
  void chatLinksLaysOutThreeLinksARow() {
    Host host = TestHost.host();
    ChatLinksFunction links = new ChatLinksFunction(host.player);
    int sent = host.player.chatMessages.size();
    // Four suggestions fill one row of three, and the fourth starts a new row.
    assertEquals("links created.", links.executeFunction("{\"suggestions\": [\"Yes\", \"No\", \"Maybe\", \"Goodbye\"]}"));
    class_2561 message = host.player.chatMessages.get(sent);
    // Links in a row are separated by three spaces, and rows by a newline.
    assertEquals("[Yes]   [No]   [Maybe]\n[Goodbye]", message.getString());
    // With each link and separator as a sibling, [Yes] is index 0 and [Goodbye] is index 6;
    // clicking it carries the text "Goodbye".
    assertEquals(new class_2558.class_10610("Goodbye"), message.siblings().get(6).method_10866().clickEvent());

    // An object without suggestions gives the error text instead of links.
    assertEquals("Error processing chat links", links.executeFunction("{}"));
  }
}
