// Stand-in for Minecraft's PersistentStateManager (class_26): creates each state once from its type.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_26 {
    private final Map<String, class_18> states = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> type) {
        // Always built new here; the game first loads saved data.
        return (T) states.computeIfAbsent(type.id(), id -> type.constructor().get());
    }
}
