/*
 * Keeps free-form per-entity data and one global key/value map in static HashMaps shared by every
 * caller, and copies them to and from class_2487 compounds. The per-entity methods key by
 * entity.method_5667(). saveToNbt and loadFromNbt move one entity's map under AliveModData, while
 * saveAllToNbt and loadAllFromNbt move everything under EntityData and GlobalStore. writeToNbt and
 * readFromNbt pair up by value type, so only six boxed types survive a save and reload.
 */
package ai.brarimex.alive.store;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_2481;
import net.minecraft.class_2487;
import net.minecraft.class_2489;
import net.minecraft.class_2494;
import net.minecraft.class_2497;
import net.minecraft.class_2503;
import net.minecraft.class_2519;

/**
 * Server-side store for Minecraft entity-specific data, with support for different data types.
 * Supports persistence via NBT.
 */
public class ServerStore {

    // Map to store data for entities, keyed by UUID
    private static final Map<UUID, Map<String, Object>> entityData = new HashMap<>();

    // Map to store global data
    private static final Map<String, Object> globalStore = new HashMap<>();

    // Set data for a entity
    public static void setData(class_1297 entity, String key, Object value) {
        // The first write for an entity creates its map, and data is tied to the UUID, not to the
        // entity object.
        entityData.computeIfAbsent(entity.method_5667(), k -> new HashMap<>()).put(key, value);
    }

    // Get data for a entity
    public static Object getData(class_1297 entity, String key) {
        // A missing key gives the empty string, not null. computeIfAbsent also stores an empty map
        // for an unseen entity, so a mere read makes saveAllToNbt write an empty compound for it.
        // A key reloaded from an unrecognised tag holds null, which getOrDefault returns because
        // the key exists.
        return entityData.computeIfAbsent(entity.method_5667(), k -> new HashMap<>()).getOrDefault(key, "");
    }

    // Remove specific data for a entity
    public static void removeData(class_1297 entity, String key) {
        Map<String, Object> data = entityData.get(entity.method_5667());
        // With no map nothing happens, and a map emptied here stays in entityData.
        if (data != null) {
            data.remove(key);
        }
    }

    // Clear all data for a entity
    public static void clearData(class_1297 entity) {
        entityData.remove(entity.method_5667());
    }

    // Global data methods
    public static void setGlobalData(String key, Object value) {
        globalStore.put(key, value);
    }

    public static Object getGlobalData(String key) {
        // Unlike getData, an absent key returns null.
        return globalStore.get(key);
    }

    public static void removeGlobalData(String key) {
        globalStore.remove(key);
    }

    public static void clearGlobalData() {
        globalStore.clear();
    }

    // Save entity data to NBT
    public static void saveToNbt(class_1297 entity, class_2487 nbt) {
        Map<String, Object> data = entityData.get(entity.method_5667());
        // An entity with no map leaves nbt without an AliveModData tag.
        if (data != null) {
            class_2487 aliveData = new class_2487();

            for (Map.Entry<String, Object> entry : data.entrySet()) {
                writeToNbt(aliveData, entry.getKey(), entry.getValue());
            }

            nbt.method_10566("AliveModData", aliveData);
        }
    }

    // Load entity data from NBT
    public static void loadFromNbt(class_1297 entity, class_2487 nbt) {
        // Without the tag the in-memory map is kept. With it, the entity's map is replaced, not
        // merged.
        if (nbt.method_10545("AliveModData")) {
            class_2487 aliveData = nbt.method_10562("AliveModData").orElseGet(class_2487::new);
            Map<String, Object> data = new HashMap<>();

            for (String key : aliveData.method_10541()) {
                data.put(key, readFromNbt(aliveData, key));
            }

            entityData.put(entity.method_5667(), data);
        }
    }

    // Save all entity data and global store to NBT
    public static void saveAllToNbt(class_2487 nbt) {
        // Save entity data
        class_2487 entitiesNbt = new class_2487();
        // Each entity becomes a child compound named by UUID.toString(), so a map {mood=calm} for
        // id X ends up at EntityData/X/mood.
        for (Map.Entry<UUID, Map<String, Object>> entry : entityData.entrySet()) {
            class_2487 entityNbt = new class_2487();
            for (Map.Entry<String, Object> dataEntry : entry.getValue().entrySet()) {
                writeToNbt(entityNbt, dataEntry.getKey(), dataEntry.getValue());
            }
            entitiesNbt.method_10566(entry.getKey().toString(), entityNbt);
        }
        nbt.method_10566("EntityData", entitiesNbt);

        // Save global store
        class_2487 globalStoreNbt = new class_2487();
        for (Map.Entry<String, Object> entry : globalStore.entrySet()) {
            writeToNbt(globalStoreNbt, entry.getKey(), entry.getValue());
        }
        nbt.method_10566("GlobalStore", globalStoreNbt);
    }

    // Load all entity data and global store from NBT
    public static void loadAllFromNbt(class_2487 nbt) {
        // Clear existing data
        entityData.clear();

        // Load entity data
        if (nbt.method_10545("EntityData")) {
            // entityData was cleared before this check, so a save without EntityData leaves no
            // entity data.
            class_2487 entitiesNbt = nbt.method_10562("EntityData").orElseGet(class_2487::new);
            for (String uuidString : entitiesNbt.method_10541()) {
                // UUID.fromString throws IllegalArgumentException on a child name not in UUID
                // form. That ends the load with only the entities read so far, and with
                // globalStore neither cleared nor reloaded.
                UUID uuid = UUID.fromString(uuidString);
                class_2487 entityNbt = entitiesNbt.method_10562(uuidString).orElseGet(class_2487::new);
                Map<String, Object> data = new HashMap<>();

                for (String key : entityNbt.method_10541()) {
                    data.put(key, readFromNbt(entityNbt, key));
                }

                entityData.put(uuid, data);
            }
        }

        // Clear existing global data
        globalStore.clear();

        // Load global store
        if (nbt.method_10545("GlobalStore")) {
            // globalStore was cleared above whether or not this tag exists.
            class_2487 globalStoreNbt = nbt.method_10562("GlobalStore").orElseGet(class_2487::new);
            for (String key : globalStoreNbt.method_10541()) {
                globalStore.put(key, readFromNbt(globalStoreNbt, key));
            }
        }
    }

    // Helper method to write values to NBT based on their type
    private static void writeToNbt(class_2487 nbt, String key, Object value) {
        // Only Integer, String, Boolean, Float, Double and Long are written. null and every other
        // type, such as a Short, are dropped silently, so after a reload getData returns the empty
        // string for that key.
        if (value instanceof Integer) {
            nbt.method_10569(key, (Integer) value);
        } else if (value instanceof String) {
            nbt.method_10582(key, (String) value);
        } else if (value instanceof Boolean) {
            nbt.method_10556(key, (Boolean) value);
        } else if (value instanceof Float) {
            nbt.method_10548(key, (Float) value);
        } else if (value instanceof Double) {
            nbt.method_10549(key, (Double) value);
        } else if (value instanceof Long) {
            nbt.method_10544(key, (Long) value);
        }
    }

    // Helper method to read values from NBT based on their type
    private static Object readFromNbt(class_2487 nbt, String key) {
        // Each branch uses the getter matching the stored tag's class, mirroring writeToNbt's six
        // cases. An absent key, an empty Optional or any other tag class yields null.
        if (nbt.method_10545(key)) {
            if (nbt.method_10580(key) instanceof class_2497) {
                return nbt.method_10550(key).orElse(null);
            } else if (nbt.method_10580(key) instanceof class_2519) {
                return nbt.method_10558(key).orElse(null);
            } else if (nbt.method_10580(key) instanceof class_2481) {
                return nbt.method_10577(key).orElse(null);
            } else if (nbt.method_10580(key) instanceof class_2494) {
                return nbt.method_10583(key).orElse(null);
            } else if (nbt.method_10580(key) instanceof class_2489) {
                return nbt.method_10574(key).orElse(null);
            } else if (nbt.method_10580(key) instanceof class_2503) {
                return nbt.method_10537(key).orElse(null);
            }
        }
        return null;
    }
}
