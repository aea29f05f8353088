package ai.brarimex.alive;

import ai.brarimex.alive.store.ClientStore;
import ai.brarimex.alive.store.ServerStore;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1297;

import stubs.host.Host;
import stubs.openai.ModelServer;

/**
 * The one host of the test JVM: the mod loaded by the host example over the test datapack, with
 * the AI service stand-in on a free port of this machine.
 */
public final class TestHost {
  private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
  private static Host host;
  private static HttpServer model;

  /**
   * Synchronized and lazy: the first call starts the model server and host, and every later call
   * reuses them.
   */
  public static synchronized Host host() {
    if (host == null) {
      try {
        // Port 0 lets the system pick a free port. The real port is read back below.
        model = ModelServer.start(0);
        int port = model.getAddress().getPort();
        Files.createDirectories(Path.of("config"));
        // Written before the host starts, so that loadConfig reads the model server's URL.
        Files.writeString(Path.of("config", "alive.json"),
            "{\"enabled\": true, \"mode\": \"creative\", \"baseUrl\": \"http://127.0.0.1:" + port + "/v1/\"}");
        // All host output goes to OUTPUT so that play can return it.
        host = Host.start(List.of(testpack()), new PrintStream(OUTPUT, true, StandardCharsets.UTF_8));
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
    return host;
  }

  /** Plays the action line while the AI service stand-in is stopped, and returns the output. */
  public static synchronized String playWithoutModel(String line) throws Exception {
    host();
    int port = model.getAddress().getPort();
    model.stop(0);
    try {
      return play(line);
    } finally {
      // Restarted on the same port, because the config's baseUrl still names it.
      model = ModelServer.start(port);
    }
  }

  public static Path testpack() throws Exception {
    return Path.of(TestHost.class.getResource("/testpack").toURI());
  }

  /** Plays the action line and returns what the host printed for it. */
  public static synchronized String play(String line) {
    host();
    // Reset first, so only the output of this line is returned.
    OUTPUT.reset();
    host.play(line);
    return OUTPUT.toString(StandardCharsets.UTF_8);
  }

  /** Spawns an entity and returns it; the player stands at 0 64 0. */
  public static class_1297 spawn(String type, String position) {
    play("spawn " + type + " " + position);
    // The newest spawn is last in the list.
    return host.spawned.get(host.spawned.size() - 1);
  }

  /** Sneak-attacks a new villager, so that the player talks to it. */
  public static class_1297 talkToNewVillager() {
    class_1297 villager = spawn("minecraft:villager", "3 64 0");
    play("sneak on");
    play("attack #" + host.spawned.size());
    return villager;
  }

  public static void endConversation() {
    // The key is removed on both the client and the server side, so neither still sees a pairing.
    ClientStore.removeData(host().clientPlayer.method_5667(), "entityUUID");
    ServerStore.removeData(host.player, "entityUUID");
  }
}
