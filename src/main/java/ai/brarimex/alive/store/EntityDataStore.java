/*
 * Persists string key/value data per entity UUID as world saved state. CODEC encodes the nested
 * map under allEntities, and TYPE ties the name alive_entity_data to the no-arg constructor and
 * that codec. get asks the world's method_17983 manager for the instance described by TYPE. Reads
 * go through getAllEntityData and getEntityData, and writes go through setEntityData, which calls
 * method_80 after each change.
 */
package ai.brarimex.alive.store;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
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

public class EntityDataStore extends class_18 {
	public static final Logger LOGGER = LoggerFactory.getLogger("ai.brarimex.alive");

	// Stores all entity data: Map<EntityUuid, Map<Key, Value>>
	private final Map<UUID, Map<String, String>> entityData;

	// Codec for serialization
	public static final Codec<EntityDataStore> CODEC = RecordCodecBuilder.create(
		instance -> instance.group(Codec.unboundedMap(class_4844.field_40825,
				Codec.unboundedMap(Codec.STRING, Codec.STRING)).fieldOf("allEntities")
				.forGetter(state -> state.entityData)).apply(instance, EntityDataStore::new));

	/**
	 * Copies every inner map into a new HashMap so setEntityData can put into maps that came from
	 * CODEC decoding or a caller. The caller's maps are not touched afterward.
	 */
	public EntityDataStore(Map<UUID, Map<String, String>> loadedEntityData) {
		// Create fresh mutable maps
		Map<UUID, Map<String, String>> mutableEntityData = new HashMap<>();

		for (var entry : loadedEntityData.entrySet()) {
			mutableEntityData.put(entry.getKey(), new HashMap<>(entry.getValue()));
		}

		this.entityData = mutableEntityData;
	}

	public EntityDataStore() {
		this(new HashMap<>()); // Starts with empty data maps
	}

	public static final class_10741<EntityDataStore> TYPE =
			new class_10741<>(
					"alive_entity_data",
					EntityDataStore::new,
					EntityDataStore.CODEC,
					null
			);

	public static EntityDataStore get(class_3218 world) {
		class_26 persistentStateManager = world.method_17983(); // world -> dimension Overworld/NETHER/END
		return persistentStateManager.method_17924(TYPE);
	}

	// Get all data for a entity (returns a copy)
	public Map<String, String> getAllEntityData(UUID entityUuid) {
		// Returns a new HashMap each time, so edits to it are not stored and do not reach
		// method_80. An unknown UUID gives an empty map.
		return new HashMap<>(entityData.getOrDefault(entityUuid, Collections.emptyMap()));
	}

	// Get specific data for a entity by key
	public String getEntityData(UUID entityUuid, String key) {
		// null comes back both for an unknown entity and for a missing key.
		Map<String, String> traits = entityData.get(entityUuid);
		if (traits != null) {
			return traits.get(key);
		}
		return null;
	}

	// Set data for a entity by key
	public void setEntityData(UUID entityUuid, String key, String value) {
		Map<String, String> traits = entityData.computeIfAbsent(entityUuid, k -> new HashMap<>());
		traits.put(key, value);
		// This runs after every put, even when the value is unchanged.
		method_80();
	}

	@Override
	public void method_80() {
		super.method_80();
	}
}
