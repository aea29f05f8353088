// Stand-in for Minecraft's World (class_1937): one dimension's entities, block states by position
// (air elsewhere), time, weather, light and one biome.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class class_1937 {
    protected final List<class_1297> entities = new CopyOnWriteArrayList<>();
    private final Map<class_2338, class_2680> blockStates = new ConcurrentHashMap<>();
    private final class_5455 registryManager = new class_5455();
    private final class_6880<class_1959> biome;
    private final class_2960 dimension;
    private long timeOfDay;
    private boolean raining;
    private boolean thundering;

    public class_1937(class_2960 dimension) {
        this.dimension = dimension;
        class_2378<class_1959> biomes = registryManager.add(class_7924.field_41236, new class_2378<>(class_7924.field_41236));
        class_2960 plains = class_2960.parse("plains");
        biome = new class_6880<>(class_5321.of(class_7924.field_41236, plains), biomes.register(plains, new class_1959()));
    }

    public List<class_1297> getEntities() {
        return entities;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blockStates.getOrDefault(pos, class_2248.byId(class_7923.field_41175.defaultId()).method_9564());
    }

    public void setBlockState(class_2338 pos, class_2680 state) {
        blockStates.put(pos, state);
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return entities.stream().filter(e -> e != except && e.method_5829().intersects(box) && predicate.test(e)).toList();
    }

    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        return method_8333(except, box, e -> true);
    }

    public long method_8532() {
        return timeOfDay;
    }

    public void setTimeOfDay(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    /**
     * Never set here, so always false.
     */
    public boolean method_8419() {
        return raining;
    }

    public boolean method_8546() {
        return thundering;
    }

    /** Daylight until dusk, then the light of the night sky. */
    public int method_22339(class_2338 pos) {
        // Ignores pos: 15 for ticks 0 to 12999 of each 24000-tick day, else 4, where the game's
        // light depends on blocks and sky at pos.
        return timeOfDay % 24000 < 13000 ? 15 : 4;
    }

    public class_5455 method_30349() {
        return registryManager;
    }

    /**
     * One plains biome everywhere, where the game's biome varies by position.
     */
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return biome;
    }

    public class_5321<class_1937> method_27983() {
        return class_5321.of(class_7924.DIMENSION, dimension);
    }
}
