// Stand-in for Minecraft's ServerWorld (class_3218): adds points of interest, persistent state and
// ticking to the world.
package net.minecraft;

import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

public class class_3218 extends class_1937 {
    private final class_26 persistentStateManager = new class_26();
    private final class_4153 pointOfInterestStorage = new class_4153();

    public class_3218(class_2960 dimension) {
        super(dimension);
    }

    /** Adds the entity and tells the ENTITY_LOAD listeners, as Fabric does. */
    public void spawnEntity(class_1297 entity) {
        // Always added, where the game can refuse an entity whose UUID is taken.
        entities.add(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }

    public class_1297 method_66347(UUID uuid) {
        return entities.stream().filter(e -> e.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    public class_1657 method_64387(class_4051 predicate, double x, double y, double z) {
        class_243 from = new class_243(x, y, z);
        class_1657 closest = null;
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 player && predicate.test(this, from, player)
                    && (closest == null || player.method_19538().squaredDistanceTo(from) < closest.method_19538().squaredDistanceTo(from))) {
                closest = player;
            }
        }
        return closest;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    public class_4153 method_19494() {
        return pointOfInterestStorage;
    }

    public void tick() {
        // Only advances the time by one and ticks each entity; the game's tick also runs weather,
        // blocks and chunks.
        setTimeOfDay(method_8532() + 1);
        entities.forEach(class_1297::tick);
    }
}
