package ai.brarimex.alive;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The mod's settings, kept in config/alive.json in the game's folder. A missing file is written
 * with the defaults; a setting missing from the file keeps its default.
 */
public class AliveConfig {
  /**
   * Relative to the game's working folder, so the game and the tests both use config/alive.json
   * under the folder they start in.
   */
  private static final Path CONFIG_PATH = Path.of("config", "alive.json");
  private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

  public static AliveConfig config = new AliveConfig();

  public boolean enabled = true;
  // Any value containing "adventure" selects adventure mode; everything else is creative.
  public String mode = "creative";
  // Where the AI chat service is reached.
  public String baseUrl = "https://api.example/v1/";

  public static void loadConfig() {
    try {
      if (Files.exists(CONFIG_PATH)) {
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
          // Gson builds the object through its no-argument constructor, so the field initialisers
          // run first and any setting missing from the file keeps its default.
          config = GSON.fromJson(reader, AliveConfig.class);
        }
      } else {
        config = new AliveConfig();
        // The config folder must exist before the writer can create the file in it.
        Files.createDirectories(CONFIG_PATH.getParent());
        try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
          GSON.toJson(config, writer);
        }
      }
    } catch (IOException e) {
      // Only logged. The config keeps what it held when the failure came, which at startup is the
      // defaults.
      Alive.LOGGER.error("Could not load {}: {}", CONFIG_PATH, e.getMessage());
    }
  }
}
