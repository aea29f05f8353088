// Host example: does the part of Minecraft with Fabric Loader for the mod, on the stand-ins in
// stubs/. It loads the mod by its fabric.mod.json, starts a server with its dimensions and the
// datapack folders named on its command line, connects one player, then plays one action per
// line of standard input and prints what the player sees.
package stubs.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ForkJoinWorkerThread;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1429;
import net.minecraft.class_1531;
import net.minecraft.class_1533;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_303;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3264;
import net.minecraft.class_3302;
import net.minecraft.class_329;
import net.minecraft.class_3988;
import net.minecraft.class_746;
import net.minecraft.class_8779;
import net.minecraft.class_9302;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public class Host {
    private static final Set<String> HOSTILE = Set.of("zombie", "skeleton", "creeper", "spider", "witch", "pillager");
    private static final Set<String> ANIMALS = Set.of("cow", "pig", "sheep", "chicken", "horse", "cat", "wolf");

    public final MinecraftServer server = new MinecraftServer();
    /** The world the player is in; actions take place there. */
    public class_3218 world = server.method_30002();
    public final class_3222 player;
    public final class_746 clientPlayer;
    public final class_310 client = new class_310(new class_329(new Woven.ChatHud()));
    public final List<class_1297> spawned = new ArrayList<>();
    private final PrintStream out;
    private final Map<class_1297, class_243> shownPositions = new HashMap<>();
    private final Map<class_3988, class_1657> shownCustomers = new HashMap<>();
    private int shownChat, shownActionBar, shownEcho, shownLevel;
    private List<String> shownHud = List.of();

    private Host(PrintStream out) {
        this.out = out;
        UUID uuid = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8));
        player = new class_3222(server, world, uuid, "Steve");
        clientPlayer = new class_746(world, uuid, "Steve");
        player.setPosition(0, 64, 0);
        clientPlayer.setPosition(0, 64, 0);
        client.field_1724 = clientPlayer;
        client.networkHandler = new Woven.NetworkHandler(server);
    }

    public static void main(String[] args) throws Exception {
        Host host = start(Arrays.stream(args).map(Path::of).toList(), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                host.play(line.trim());
            }
        }
    }

    /** Loads the mod, starts the server over the datapack folders and connects the player. */
    public static Host start(List<Path> datapacks, PrintStream out) throws Exception {
        Host host = new Host(out);
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(Host.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Fabric Loader also accepts Class::member references and object-form entries, but this
        // loop takes only plain class names and builds each with a no-argument constructor.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name.getAsString())).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
        }

        List<Path> roots = new ArrayList<>();
        roots.add(Path.of(Host.class.getResource("/fabric.mod.json").toURI()).getParent());
        roots.addAll(datapacks);
        DataPacks manager = new DataPacks(roots);
        // The game runs every listener's prepare stage before any passes the synchronizer; here
        // each listener runs to the end in turn on this thread, since both executors run tasks at
        // once.
        class_3302.class_4045 synchronizer = CompletableFuture::completedFuture;
        for (class_3302 listener : ResourceManagerHelper.get(class_3264.field_14190).getListeners()) {
            listener.method_25931(synchronizer, manager, Runnable::run, Runnable::run).join();
        }
        host.server.method_3851().reload(manager);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(host.server);

        host.server.getPlayers().add(host.player);
        host.world.spawnEntity(host.player);
        ServerPlayNetworking.connect(host.server, host.player);
        ClientPlayNetworking.connect(host.clientPlayer);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(host.player), new PacketSender() {}, host.server);
        for (class_8779 advancement : host.server.method_3851().getAdvancements()) {
            if (host.player.method_14236().method_12882(advancement).method_740()) {
                out.println("advancement granted: " + advancement.id());
            }
        }
        host.awaitBackground();
        host.show();
        return host;
    }

    private static Object create(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** Plays one action as the game would, waits for the mod's background work, shows the result. */
    public void play(String line) {
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "spawn" -> spawn(words);
                case "setblock" -> world.setBlockState(pos(words, 2), class_2248.byId(class_2960.parse(words[1])).method_9564());
                case "poi" -> world.method_19494().add(pos(words, 2), class_2960.parse(words[1]));
                case "hold" -> {
                    String[] parts = line.split("\\s+", 3);
                    hold(parts[1], parts.length > 2 ? parts[2] : null);
                }
                case "sneak" -> {
                    player.setSneaking(words[1].equals("on"));
                    clientPlayer.setSneaking(words[1].equals("on"));
                }
                case "attack" -> attack(find(line.substring("attack".length()).trim()));
                // When the callback passes, the game goes on to use the item; here only the result
                // is printed.
                case "use" -> out.println("use: " + describe(UseItemCallback.EVENT.invoker().interact(clientPlayer, world, class_1268.field_5808)));
                case "chat" -> client.networkHandler.sendChatMessage(line.substring("chat".length()).trim());
                case "open-chat" -> {
                    Woven.ChatScreen screen = new Woven.ChatScreen();
                    screen.init();
                    out.printf("chat field colour: #%06X%n", screen.getChatField().editableColor());
                }
                case "dimension" -> {
                    // Unlike a dimension change in the game, this fires none of Fabric's server
                    // world-change events.
                    world.getEntities().remove(player);
                    world = Objects.requireNonNull(server.getWorld(class_2960.parse(words[1])), "no dimension " + words[1]);
                    player.setWorld(world);
                    clientPlayer.setWorld(world);
                    world.spawnEntity(player);
                    out.println("player in " + world.method_27983().method_29177());
                }
                case "tick" -> {
                    // The game ticks every dimension on each server tick; this ticks only the
                    // player's current world.
                    for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                        world.tick();
                    }
                }
                default -> out.println("unknown action: " + words[0]);
            }
        } catch (RuntimeException e) {
            out.println("error: " + e);
        }
        awaitBackground();
        show();
    }

    private void spawn(String[] words) {
        class_2960 id = class_2960.parse(words[1]);
        class_1299<?> type = class_1299.get(id);
        class_1297 entity = switch (id.toString()) {
            case "minecraft:villager" -> new Woven.Villager(world);
            case "minecraft:item_frame" -> new class_1533(type, world);
            case "minecraft:armor_stand" -> new class_1531(type, world);
            default -> HOSTILE.contains(id.path()) ? new class_1588(type, world)
                    : ANIMALS.contains(id.path()) ? new class_1429(type, world) : new class_1314(type, world);
        };
        entity.setPosition(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
        if (words.length > 5) {
            entity.method_5665(class_2561.method_43470(String.join(" ", Arrays.copyOfRange(words, 5, words.length))));
        }
        world.spawnEntity(entity);
        spawned.add(entity);
        shownPositions.put(entity, entity.method_19538());
        out.println("spawned #" + spawned.size() + " " + entity.method_5477().getString() + " at " + position(entity));
    }

    private void hold(String itemId, String book) {
        class_1799 stack = new class_1799(class_1792.byId(class_2960.parse(itemId)));
        if (book != null) {
            String[] parts = book.split("\\|");
            List<class_2561> pages = Arrays.stream(parts).skip(1).map(page -> (class_2561) class_2561.method_43470(page)).toList();
            stack.set(class_9334.field_49606, new class_9302(parts[0], "Steve", pages));
        }
        player.equipStack(class_1304.MAINHAND, stack);
        clientPlayer.equipStack(class_1304.MAINHAND, stack);
        out.println("holding " + stack.method_7964().getString());
    }

    private class_1297 find(String target) {
        String number = target.startsWith("#") ? target.substring(1) : target;
        if (number.matches("\\d+")) {
            return spawned.get(Integer.parseInt(number) - 1);
        }
        return world.getEntities().stream().filter(e -> !(e instanceof class_1657) && e.method_5477().getString().equalsIgnoreCase(target))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no entity named " + target));
    }

    private void attack(class_1297 target) {
        class_1269 result = AttackEntityCallback.EVENT.invoker().interact(clientPlayer, world, class_1268.field_5808, target, null);
        out.print("attack: " + describe(result));
        // The game works out attack damage from the player's attributes and held item; here a
        // passed attack always takes exactly one health.
        if (result == class_1269.field_5811 && target instanceof class_1309 living) {
            living.setHealth(living.method_6032() - 1);
            out.print("; " + target.method_5477().getString() + " has " + living.method_6032() + " health");
        }
        out.println();
    }

    private static String describe(class_1269 result) {
        return result == class_1269.field_5811 ? "passed on to the game" : "consumed by the mod";
    }

    private static class_2338 pos(String[] words, int from) {
        return new class_2338(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private static String position(class_1297 entity) {
        return String.format("%.1f, %.1f, %.1f", entity.method_23317(), entity.method_23318(), entity.method_23321());
    }

    /**
     * Waits until the background work of the mod, on the common pool, is done, and runs what it
     * handed to the server thread, until neither has more.
     */
    public void awaitBackground() {
        do {
            awaitPool();
        } while (server.runTasks());
    }

    /**
     * Waits, for two minutes at most, until no common-pool task is queued or running. A worker
     * blocked inside a task, as on an HTTP call, counts as running, which the pool's own counts
     * do not tell.
     */
    public void awaitPool() {
        ForkJoinPool pool = ForkJoinPool.commonPool();
        long deadline = System.nanoTime() + TimeUnit.MINUTES.toNanos(2);
        for (int idle = 0; idle < 2 && System.nanoTime() < deadline; ) {
            boolean busy = pool.hasQueuedSubmissions() || pool.getQueuedTaskCount() > 0
                    || Thread.getAllStackTraces().entrySet().stream().anyMatch(e -> e.getKey() instanceof ForkJoinWorkerThread worker
                            && worker.getPool() == pool && Arrays.stream(e.getValue()).anyMatch(frame -> frame.getMethodName().equals("doExec")));
            idle = busy ? 0 : idle + 1;
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Prints what changed for the player since the last time. */
    private void show() {
        // Lines the mod itself added to or removed from the chat HUD since it was last shown.
        boolean hudChanged = !hudLines().equals(shownHud);
        shownEcho = showChat(clientPlayer.chatMessages, shownEcho);
        shownChat = showChat(player.chatMessages, shownChat);
        for (; shownActionBar < player.actionBarMessages.size(); shownActionBar++) {
            out.println("action bar: " + render(player.actionBarMessages.get(shownActionBar)));
        }
        shownHud = hudLines();
        if (hudChanged) {
            out.println("chat HUD, last lines:");
            shownHud.subList(Math.max(0, shownHud.size() - 10), shownHud.size()).forEach(line -> out.println("  | " + line));
        }
        if (player.field_7520 != shownLevel) {
            shownLevel = player.field_7520;
            out.println("XP level: " + shownLevel);
        }
        for (class_1297 entity : world.getEntities()) {
            if (entity instanceof class_3988 merchant && merchant.getCustomer() != null && shownCustomers.put(merchant, merchant.getCustomer()) == null) {
                out.println("trading opened: " + merchant.method_5477().getString() + " with " + merchant.getCustomer().method_5477().getString());
            }
            if (entity instanceof class_1308 && !entity.method_19538().equals(shownPositions.put(entity, entity.method_19538()))) {
                out.println(entity.method_5477().getString() + " moved to " + position(entity));
            }
        }
    }

    private int showChat(List<class_2561> messages, int shown) {
        for (; shown < messages.size(); shown++) {
            class_2561 message = messages.get(shown);
            for (String line : render(message).split("\n", -1)) {
                out.println("chat: " + line);
            }
            client.field_1705.method_1743().method_1812(message);
        }
        return shown;
    }

    /** The chat HUD's visible lines, oldest first as drawn. */
    public List<String> hudLines() {
        List<String> lines = new ArrayList<>();
        for (class_303.class_7590 line : ((Woven.ChatHud) client.field_1705.method_1743()).getVisibleMessages()) {
            lines.add(0, line.content().asString());
        }
        return lines;
    }

    /** The text as plain text, each run of parts that is not white marked with its colour. */
    public static String render(class_2561 text) {
        StringBuilder builder = new StringBuilder();
        String open = render(text, null, null, builder);
        return open == null ? builder.toString() : builder.append("{/}").toString();
    }

    private static String render(class_2561 text, class_124 inherited, String open, StringBuilder builder) {
        class_124 color = text.method_10866().color() != null ? text.method_10866().color() : inherited;
        String name = color == null || color == class_124.field_1068 ? null : color.getName();
        if (!text.contentString().isEmpty()) {
            if (!Objects.equals(name, open)) {
                builder.append(open != null ? "{/}" : "").append(name != null ? "{" + name + "}" : "");
                open = name;
            }
            builder.append(text.contentString());
        }
        for (class_2561 sibling : text.siblings()) {
            open = render(sibling, color, open, builder);
        }
        return open;
    }
}
