// Stand-in for Minecraft's MinecraftServer: its three dimensions, the advancements and the players.
// Like the game's, it is an executor: a task from another thread waits until the server thread
// runs it; on the server thread, the one that made the server, it runs at once.
package net.minecraft.server;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.class_2960;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer implements Executor {
    private final Map<class_2960, class_3218> worlds = Stream.of("overworld", "the_nether", "the_end")
            .map(class_2960::parse).collect(Collectors.toMap(id -> id, class_3218::new));
    private final class_2989 advancementLoader = new class_2989();
    private final List<class_3222> players = new CopyOnWriteArrayList<>();
    private final class_3324 playerManager = new class_3324(players);
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_3218 method_30002() {
        return getWorld(class_2960.parse("overworld"));
    }

    public class_3218 getWorld(class_2960 dimension) {
        return worlds.get(dimension);
    }

    public class_2989 method_3851() {
        return advancementLoader;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public List<class_3222> getPlayers() {
        return players;
    }

    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    /** Runs the waiting tasks on the server thread, and tells whether there were any. */
    public boolean runTasks() {
        // Only a call to this runs queued tasks; the game's server drains them on every tick.
        boolean ran = false;
        for (Runnable task; (task = tasks.poll()) != null; ran = true) {
            task.run();
        }
        return ran;
    }
}
