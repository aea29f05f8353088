// Stand-in for Minecraft's MinecraftServer: an overworld, the advancements and the players.
package net.minecraft.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class MinecraftServer {
    private final class_3218 overworld = new class_3218();
    private final class_2989 advancementLoader = new class_2989();
    private final List<class_3222> players = new CopyOnWriteArrayList<>();

    public class_3218 method_30002() {
        return overworld;
    }

    public class_2989 method_3851() {
        return advancementLoader;
    }

    public List<class_3222> getPlayers() {
        return players;
    }
}
