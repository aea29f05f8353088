/*
 * Keeps per-player book text, keyed by player UUID and then by title, as data attached to a world.
 * CODEC stores the nested map under the field playerBooks, and TYPE pairs CODEC with the
 * no-argument constructor. get looks the instance up for a world through TYPE. Decoding goes
 * through the map constructor, and addBook stores a title and content and then calls method_80,
 * which this class extends to log each call.
 */
package ai.brarimex.alive.store;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_4844;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BookDataStore extends class_18 {
  public static final Logger LOGGER = LoggerFactory.getLogger("ai.brarimex.alive");
  private final Map<UUID, Map<String, String>> playerBooks;

  /**
   * The outer map is copied as well, so playerBooks is a HashMap even when the codec passes in an
   * immutable one.
   */
  public BookDataStore(Map<UUID, Map<String, String>> loadedPlayerBooks) {
      // Copy into mutable maps, since decoded maps may be immutable
      Map<UUID, Map<String, String>> mutablePlayerBooks = new HashMap<>();
      for (Map.Entry<UUID, Map<String, String>> entry : loadedPlayerBooks.entrySet()) {
          mutablePlayerBooks.put(entry.getKey(), new HashMap<>(entry.getValue()));
      }
      this.playerBooks = mutablePlayerBooks;
  }

  public BookDataStore() {
      this(new HashMap<>());
  }


  public static final Codec<BookDataStore> CODEC = RecordCodecBuilder.create(instance ->
      instance.group(
          Codec.unboundedMap(
              class_4844.field_40825,
              Codec.unboundedMap(Codec.STRING, Codec.STRING)
          ).fieldOf("playerBooks").forGetter(state -> state.playerBooks)
      ).apply(instance, BookDataStore::new)
  );

  public static final class_10741<BookDataStore> TYPE = new class_10741<>(
      "alive_book_data",
      BookDataStore::new,
      CODEC,
      null
  );

  public static BookDataStore get(class_3218 world) {
      class_26 persistentStateManager = world.method_17983();
      return persistentStateManager.method_17924(TYPE);
  }

  public Map<UUID, Map<String, String>> getPlayerBooks() {
      return playerBooks;
  }

  /**
   * An unknown UUID gets a fresh empty map that is not stored, so writing into it changes nothing
   * in the store.
   */
  public Map<String, String> getPlayerBooks(UUID playerUUID) {
      return playerBooks.getOrDefault(playerUUID, new HashMap<>());
  }

  public void addBook(UUID playerUUID, String title, String content) {
      Map<String, String> books = playerBooks.getOrDefault(playerUUID, new HashMap<>());
      // A non-HashMap inner map, such as one a caller placed through the live map from
      // getPlayerBooks(), is copied before the put.
      if (!(books instanceof HashMap)) {
          books = new HashMap<>(books);
      }
      books.put(title, content);
      // Putting the map back is needed when it was the default or a copy; a first book for a new
      // UUID stores its map here.
      playerBooks.put(playerUUID, books);
      method_80();
  }

  @Override
  public void method_80() {
      super.method_80();
      LOGGER.info("[BookDataStore] markDirty() called.");
  }
}
