// Stand-in for Minecraft's Registry (class_2378): gives each registered value its id.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> values = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public synchronized T register(class_2960 id, T value) {
        // A repeated id replaces the old value in this stub; the game's registry throws instead.
        values.put(id, value);
        ids.put(value, id);
        return value;
    }

    /** The value registered under the id, registered from the factory the first time. */
    public synchronized T getOrCreate(class_2960 id, Function<class_2960, T> factory) {
        T value = values.get(id);
        return value != null ? value : register(id, factory.apply(id));
    }

    public synchronized class_2960 method_10221(T value) {
        return ids.get(value);
    }

    public Optional<class_5321<T>> method_29113(T value) {
        return Optional.ofNullable(method_10221(value)).map(id -> class_5321.of(key, id));
    }
}
