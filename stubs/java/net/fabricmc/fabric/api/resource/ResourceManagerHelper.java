// Stand-in for Fabric API's ResourceManagerHelper: the reload listeners of each resource type.
package net.fabricmc.fabric.api.resource;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_3264;

public final class ResourceManagerHelper {
    private static final Map<class_3264, ResourceManagerHelper> HELPERS = new ConcurrentHashMap<>();
    private final List<IdentifiableResourceReloadListener> listeners = new CopyOnWriteArrayList<>();

    public static ResourceManagerHelper get(class_3264 type) {
        return HELPERS.computeIfAbsent(type, t -> new ResourceManagerHelper());
    }

    public void registerReloadListener(IdentifiableResourceReloadListener listener) {
        listeners.add(listener);
    }

    /**
     * Fabric API's helper has no such getter; this stub only stores listeners and never runs them.
     */
    public List<IdentifiableResourceReloadListener> getListeners() {
        return listeners;
    }
}
