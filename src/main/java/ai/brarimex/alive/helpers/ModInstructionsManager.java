/*
 * Loads per-mod instruction texts from a single JSON resource during resource reload and serves
 * them by mod name. The reload method parses the file on the prepare executor into a fresh local
 * map, passes the reload barrier, then refills the shared static map on the apply executor.
 * Lookups read that shared map, falling back to a case-insensitive match, then a built-in default,
 * then a fixed not-available sentence, so a non-null name always gets a non-null string.
 */
package ai.brarimex.alive.helpers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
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

public class ModInstructionsManager implements IdentifiableResourceReloadListener {
    public static final Logger LOGGER = LoggerFactory.getLogger("ai.brarimex.alive");

    private static final class_2960 LISTENER_ID = class_2960.method_60655("alive", "mod_instructions");
    private static final String MODS_PATH = "mods.json";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Written by the apply step and read by lookups from other threads, hence the synchronized
     * wrapper; reload clears and refills it in place rather than replacing it.
     */
    private static Map<String, String> modInstructions = Collections.synchronizedMap(new HashMap<>());

    private static final Map<String, String> DEFAULT_MOD_INSTRUCTIONS = Map.of(
        "Alive", "Alive is a mod by modmaker.example that adds AI-powered villagers to Minecraft."
    );

    public static String getModInstructions(String modName) {
        // An exact key is tried first; with a loaded name "Alive" and a request for "alive" this
        // misses, and the loop below finds it.
        if (modInstructions.containsKey(modName)) {
            return modInstructions.get(modName);
        }

        for (Map.Entry<String, String> entry : modInstructions.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(modName)) {
                return entry.getValue();
            }
        }

        // The default is checked only after the loaded data, so a datapack entry with the same
        // name wins; this check is case-sensitive.
        if (DEFAULT_MOD_INSTRUCTIONS.containsKey(modName)) {
            return DEFAULT_MOD_INSTRUCTIONS.get(modName);
        }

        return "Information about " + modName + " is not available.";
    }

    public static List<String> getModNames() {
        // Returns a separate list, so callers can keep it after a reload changes the map.
        return new ArrayList<>(modInstructions.keySet());
    }

    /**
     * Field names are capitalized because Gson matches them by name to the JSON keys Name and
     * Instructions.
     */
    static class ModEntry {
        public String Name;
        public String Instructions;
    }

    /**
     * Root shape of mods.json: an object holding a Mods array of entries.
     */
    static class ModsFile {
        public List<ModEntry> Mods;
    }

    @Override
    public class_2960 getFabricId() {
        return LISTENER_ID;
    }

    @Override
    public CompletableFuture<Void> method_25931(
        class_3302.class_4045 synchronizer,
        class_3300 manager,
        Executor prepareExecutor,
        Executor applyExecutor
    ) {
        // Builds only a local map here, so the shared map is untouched until the apply stage.
        CompletableFuture<Map<String, String>> prepareModsFuture = CompletableFuture.supplyAsync(() -> {
            Map<String, String> foundInstructions = new HashMap<>();
            class_2960 modsLocation = class_2960.method_60655("alive", MODS_PATH);

            Optional<class_3298> modsResource = manager.method_14486(modsLocation);
            if (modsResource.isPresent()) {
                try (Reader reader = new InputStreamReader(modsResource.get().method_14482())) {

                    ModsFile modsData = GSON.fromJson(reader, ModsFile.class);

                    // An empty file makes Gson return null, and a file without a Mods array leaves
                    // the list null; both end with an empty result.
                    if (modsData != null && modsData.Mods != null) {
                        for (ModEntry mod : modsData.Mods) {
                            // Entries missing either field are skipped, and a repeated Name keeps
                            // the instructions of the last such entry.
                            if (mod.Name != null && mod.Instructions != null) {
                                foundInstructions.put(mod.Name, mod.Instructions);
                            }
                        }
                        LOGGER.info("Successfully loaded {} mod instructions from datapack", foundInstructions.size());
                    } else {
                        LOGGER.warn("Mods file found but no valid entries");
                    }
                } catch (Exception e) {
                    // A parse failure is logged and yields an empty map, so the apply stage then
                    // clears every previously loaded instruction and only the default remains.
                    LOGGER.error("Error reading or parsing mods file: {}", e.getMessage());
                }
            } else {
                LOGGER.warn("No mods file found at {}:{}", "alive", MODS_PATH);
            }

            return foundInstructions;
        }, prepareExecutor);

        // The prepared map waits at the synchronizer until all listeners are prepared, then the
        // shared contents are replaced; a missing file likewise empties the map.
        return prepareModsFuture.thenCompose(synchronizer::method_18352)
            .thenAcceptAsync(preparedInstructions -> {
                modInstructions.clear();
                modInstructions.putAll(preparedInstructions);
                LOGGER.info("Applied {} mod instructions from datapack", modInstructions.size());

                if (!modInstructions.isEmpty()) {
                    LOGGER.info("Loaded instructions for mods: {}", String.join(", ", modInstructions.keySet()));
                }
            }, applyExecutor);
    }
}
