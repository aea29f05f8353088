// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_634 {
    private final MinecraftServer server;

    public class_634(MinecraftServer server) {
        this.server = server;
    }

    /** Sends public chat: the server shows it to every player. */
    public void sendChatMessage(String content) {
        // No packet is sent and no server chat handling runs, unlike the game.
        class_2561 name = class_310.method_1551().field_1724.method_5477();
        class_2561 message = class_2561.method_43470("<" + name.getString() + "> " + content);
        server.getPlayers().forEach(player -> player.method_64398(message));
    }
}
