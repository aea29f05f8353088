// Stand-in for Fabric API's ClientPlayNetworking: play networking with the server of this process,
// whose connection the host opens with connect().
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();
    private static volatile Context connection;

    public static void connect(class_746 player) {
        connection = new Context(player);
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    public static void send(class_8710 payload) {
        // Runs the server's receiver within this call, unlike Fabric, which sends over the
        // connection.
        ServerPlayNetworking.receive(PayloadTypeRegistry.sendToServer(payload));
    }

    /** A payload from the server reaches the receiver registered for its id, if any. */
    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) {
            handler.receive(payload, connection);
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_746 player) {
    }
}
