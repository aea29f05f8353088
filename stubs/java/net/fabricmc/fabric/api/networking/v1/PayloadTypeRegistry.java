// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload id, one registry a
// direction. A payload crosses the connection as the bytes its codec writes.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends class_2540> {
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>();
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new ConcurrentHashMap<>();

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        // A second codec for an id replaces the first here; Fabric throws instead.
        codecs.put(id.id(), codec);
    }

    /** Writes the payload with its registered codec and reads it back, as the other side would. */
    @SuppressWarnings("unchecked")
    static class_8710 transfer(PayloadTypeRegistry<class_9129> registry, class_8710 payload) {
        var codec = (class_9139<class_9129, class_8710>) registry.codecs.get(payload.method_56479().id());
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + payload.method_56479().id() + " is not registered");
        }
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        return codec.decode(buf);
    }

    public static class_8710 sendToServer(class_8710 payload) {
        return transfer(PLAY_C2S, payload);
    }

    public static class_8710 sendToClient(class_8710 payload) {
        return transfer(PLAY_S2C, payload);
    }
}
