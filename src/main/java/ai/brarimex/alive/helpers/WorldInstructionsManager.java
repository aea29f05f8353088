package ai.brarimex.alive.helpers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3302;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manager class responsible for loading and handling world-specific instructions from a JSON file.
 * Implements IdentifiableResourceReloadListener to integrate with the resource reload system.
 */
public class WorldInstructionsManager implements IdentifiableResourceReloadListener {
    // Logger instance for debugging and error reporting
    public static final Logger LOGGER = LoggerFactory.getLogger("ai.brarimex.alive");

    // Unique identifier for this resource listener
    private static final class_2960 LISTENER_ID = class_2960.method_60655("alive", "world_instructions");
    // Path to the world instructions file
    private static final String WORLD_PATH = "world.json";
    // Gson instance for JSON parsing with pretty printing enabled
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Stores the loaded world instructions
    private static String worldInstructions = "";


    /**
     * Retrieves the currently loaded world instructions.
     *
     * @return The instructions string, or an empty string if no instructions are loaded
     */
    public static String getWorldInstructions() {
        // Holds the empty string until the first reload has applied, and again after any reload
        // that finds no file or a parse failure.
        return worldInstructions;
    }

    /**
     * Returns the unique identifier for this resource listener.
     *
     * @return The listener's identifier
     */
    @Override
    public class_2960 getFabricId() {
        // Must stay unique among reload listeners, since Fabric uses it to identify and order
        // them.
        return LISTENER_ID;
    }

    /**
     * Implementation of the resource reload method that loads and processes the world instructions.
     * The file is read asynchronously on the prepare executor and the result is stored on the apply executor.
     */
    @Override
    public CompletableFuture<Void> method_25931(class_3302.class_4045 synchronizer, class_3300 manager,
                                                Executor prepareExecutor, Executor applyExecutor) {
        // Prepare phase: asynchronously load the instructions from file
        CompletableFuture<String> prepareWorldFuture = CompletableFuture.supplyAsync(() -> {
            // Starts empty so every failure path below still hands a non-null string to the apply
            // step.
            String foundInstructions = "";
            // The file is looked up as alive:world.json inside the loaded resource packs.
            Optional<class_3298> worldResource = manager.method_14486(
                    class_2960.method_60655("alive", WORLD_PATH));

            if (worldResource.isPresent()) {
                // Read and parse the JSON file
                try (Reader reader = new InputStreamReader(worldResource.get().method_14482())) {
                    // The anonymous subclass keeps the generic Map<String, String> type at
                    // runtime; a non-string value in the JSON makes Gson throw, which the catch
                    // below turns into an empty result.
                    TypeToken<Map<String, String>> worldMapType = new TypeToken<>() {
                    };
                    Map<String, String> worldData = GSON.fromJson(reader, worldMapType.getType());

                    // Gson returns null for an empty file, and a null value for a key set to JSON
                    // null; both keep the empty string.
                    if (worldData != null && worldData.get("Instructions") != null) {
                        foundInstructions = worldData.get("Instructions");
                        LOGGER.info("Successfully loaded world instructions from datapack");
                    } else {
                        LOGGER.warn("World file found but no 'Instructions' key or empty value");
                    }
                } catch (Exception e) {
                    // Any exception, including malformed JSON or an I/O error, is logged and
                    // swallowed so the reload continues with empty instructions.
                    LOGGER.error("Error reading or parsing world file: {}", e.getMessage());
                }
            } else {
                LOGGER.warn("No world file found at {}:{}", "alive", WORLD_PATH);
            }

            return foundInstructions;
        }, prepareExecutor);

        // Apply phase: update the static variable with the loaded instructions
        return prepareWorldFuture
                .thenCompose(synchronizer::method_18352)
                .thenAcceptAsync(preparedInstructions -> WorldInstructionsManager.worldInstructions = preparedInstructions,
                        applyExecutor);
    }
}
