/*
 * Checks that the mod's stores keep their data through saving and loading. It covers ServerStore
 * per-entity and global values through NBT, ClientStore per-UUID and global values, and
 * BookDataStore and EntityDataStore through their codecs. Each round trip saves, clears, then
 * loads, so a passing read proves the value came back from the saved form and not from memory.
 */
package ai.brarimex.alive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ai.brarimex.alive.prompts.EntityClickedPrompt;
import ai.brarimex.alive.store.BookDataStore;
import ai.brarimex.alive.store.ClientStore;
import ai.brarimex.alive.store.EntityDataStore;
import ai.brarimex.alive.store.ServerStore;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2487;

import org.junit.jupiter.api.Test;

import stubs.host.Host;

class StoresTest {
  @Test
  void serverStoreKeepsItsSixValueTypesThroughNbt() {
    class_1297 entity = new class_1297(class_1299.field_6077, null);
    // One value of each saved type: Integer, String, Boolean, Float, Double and Long. assertEquals
    // also compares types, so 1.5F must come back as a Float and 3L as a Long.
    Map<String, Object> values = Map.of("i", 1, "s", "text", "b", true, "f", 1.5F, "d", 2.5, "l", 3L);
    values.forEach((key, value) -> ServerStore.setData(entity, key, value));
    // A UUID is a seventh type, added to show what happens to types that are not saved.
    ServerStore.setData(entity, "uuid", UUID.randomUUID());

    class_2487 nbt = new class_2487();
    ServerStore.saveToNbt(entity, nbt);
    ServerStore.clearData(entity);
    ServerStore.loadFromNbt(entity, nbt);
    values.forEach((key, value) -> assertEquals(value, ServerStore.getData(entity, key)));
    // The dropped UUID reads as "", the same as a key that was never set.
    assertEquals("", ServerStore.getData(entity, "uuid"), "other types are not saved");

    // Without the mod's tag, the data held stays.
    ServerStore.loadFromNbt(entity, new class_2487());
    assertEquals(1, ServerStore.getData(entity, "i"));

    ServerStore.setGlobalData("g", 7L);
    class_2487 all = new class_2487();
    // One compound carries both global data and the entity's data; both are cleared before
    // loadAllFromNbt, so both reads prove the restore.
    ServerStore.saveAllToNbt(all);
    ServerStore.clearGlobalData();
    ServerStore.clearData(entity);
    ServerStore.loadAllFromNbt(all);
    assertEquals(7L, ServerStore.getGlobalData("g"));
    assertEquals("text", ServerStore.getData(entity, "s"));
  }

  @Test
  void clientStoreKeepsItsValuesThroughNbt() {
    UUID uuid = UUID.randomUUID();
    ClientStore.setData(uuid, "entityUUID", "abc");
    ClientStore.setData(uuid, "count", 2);
    // A Boolean false must come back as false, not as "".
    ClientStore.setGlobalData("flag", false);

    class_2487 all = new class_2487();
    ClientStore.saveAllToNbt(all);
    ClientStore.clearData(uuid);
    ClientStore.clearGlobalData();
    ClientStore.loadAllFromNbt(all);
    assertEquals("abc", ClientStore.getData(uuid, "entityUUID"));
    assertEquals(2, ClientStore.getData(uuid, "count"));
    assertEquals(false, ClientStore.getGlobalData("flag"));

    class_2487 nbt = new class_2487();
    // The per-UUID pair saves only this UUID's entries and restores them after clearData.
    ClientStore.saveToNbt(uuid, nbt);
    ClientStore.clearData(uuid);
    ClientStore.loadFromNbt(uuid, nbt);
    assertEquals("abc", ClientStore.getData(uuid, "entityUUID"));
  }

  @Test
  void bookDataStoreKeepsBooksPerPlayerAndStaysWritableAfterLoading() {
    Host host = TestHost.host();
    BookDataStore store = BookDataStore.get(host.world);
    // get hands back the same instance for a world, so every caller sees the same books.
    assertTrue(store == BookDataStore.get(host.world), "one state a world");
    UUID player = UUID.randomUUID();
    store.addBook(player, "World", "Snow is warm.");
    assertEquals(Map.of("World", "Snow is warm."), store.getPlayerBooks(player));
    // addBook marks the state dirty so that the world saves it.
    assertTrue(store.isDirty());
    // A player with no books gets an empty map, not null.
    assertTrue(store.getPlayerBooks(UUID.randomUUID()).isEmpty());

    // Loaded maps are immutable; the store copies them so that books can still be added.
    BookDataStore loaded = BookDataStore.CODEC.decode(BookDataStore.CODEC.encode(store));
    loaded.addBook(player, "Bob", "Bob loves cheese.");
    assertEquals(Map.of("World", "Snow is warm.", "Bob", "Bob loves cheese."), loaded.getPlayerBooks(player));

    EntityDataStore entities = new EntityDataStore();
    entities.setEntityData(player, "customName", "Quill");
    // EntityDataStore gets the same round trip check: a loaded store must still take a new key.
    EntityDataStore loadedEntities = EntityDataStore.CODEC.decode(EntityDataStore.CODEC.encode(entities));
    loadedEntities.setEntityData(player, "goal", "Big pumpkin");
    assertEquals(Map.of("customName", "Quill", "goal", "Big pumpkin"), loadedEntities.getAllEntityData(player));
  }

  @Test
  void entityClickedPromptNamesTheEntityType() {
    class_1297 villager = new class_1297(class_1299.field_6077, null);
    // The system prompt ends by naming the entity's translation key in backticks.
    assertTrue(EntityClickedPrompt.generateSystemPrompt(villager).endsWith("You are an AI roleplaying as a `entity.minecraft.villager`.\n"));
  }
}
