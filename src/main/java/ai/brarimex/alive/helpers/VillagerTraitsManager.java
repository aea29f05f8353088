/*
 * Keeps villager trait lists per profession and a pool of villager names, refreshed from datapack
 * JSON on each resource reload and read through static lookups. The reload method prepares traits
 * and names in two parallel tasks on the prepare executor, joins them, passes the reload barrier,
 * and only then replaces the shared collections on the apply executor. Lookups pick uniformly
 * random entries with ThreadLocalRandom and fall back step by step: without loaded names the
 * built-in list is used, and an unknown profession falls back to a none profession and then to an
 * empty trait.
 */
package ai.brarimex.alive.helpers;

import ai.brarimex.alive.helpers.villagertraits.VillagerTrait;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3302;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VillagerTraitsManager implements IdentifiableResourceReloadListener {
    public static final Logger LOGGER = LoggerFactory.getLogger("ai.brarimex.alive");

    private static final class_2960 LISTENER_ID = class_2960.method_60655("alive", "villager_traits");
    private static final String TRAIT_PATH = "villager_traits";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Trait files are read as an object mapping each trait type to a list of strings; the type
     * token lets Gson build string lists instead of untyped ones.
     */
    private static final TypeToken<Map<String, List<String>>> TRAIT_MAP_TYPE = new TypeToken<>() {};

    /**
     * Keys are the file's namespace plus its path with folder and extension removed, e.g.
     * alive:farmer for villager_traits/farmer.json; both collections are read from other threads
     * and are refilled in place on reload.
     */
    private static Map<class_2960, VillagerTrait> loadedTraits = Collections.synchronizedMap(new HashMap<>());
    private static List<String> loadedNames = Collections.synchronizedList(new ArrayList<>());

    private static final String NAMES_PATH = "villager_names.json";
    private static final List<String> DEFAULT_NAMES = Arrays.asList(
        "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
        "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
        "U", "V", "W", "X", "Y", "Z"
    );

    public static String getRandomName() {
        // An empty loaded list, which is what a missing or broken names file leaves, switches to
        // the defaults, so nextInt gets a positive bound.
        List<String> namesToUse = loadedNames.isEmpty() ? DEFAULT_NAMES : loadedNames;
        Random random = ThreadLocalRandom.current();
        return namesToUse.get(random.nextInt(namesToUse.size()));
    }

    public static String getRandomTrait(String professionId, String traitType) {
        // Goes through getTrait's fallbacks, so an unknown profession may draw from the none
        // profession's lists instead of its own.
        VillagerTrait trait = getTrait(professionId);
        List<String> specificTraits = trait.getTraits().get(traitType);

        // A missing type and an empty list both give a placeholder sentence instead of calling
        // nextInt with zero; type hobby for smith yields "Unknown hobby for smith".
        if (specificTraits == null || specificTraits.isEmpty()) {
            LOGGER.warn("Trait type '{}' not found for profession '{}'", traitType, professionId);
            return "Unknown " + traitType + " for " + professionId;
        }

        Random random = ThreadLocalRandom.current();
        return specificTraits.get(random.nextInt(specificTraits.size()));
    }

    public static boolean hasProfessionTraits(String professionId) {
        for (class_2960 id : loadedTraits.keySet()) {
            LOGGER.info("Checking loaded trait: {} against requested: {}", id, professionId);

            // Only the path of each key is compared, so a match in any namespace counts; the none
            // fallback is not considered, so this can return false where getTrait would still
            // return loaded data.
            if (id.method_12832().equals(professionId)) {
                LOGGER.info("Found path match for profession traits: {} matches {}", id, professionId);
                return true;
            }
        }
        LOGGER.warn("No traits found for profession: {}", professionId);
        return false;
    }

    /**
     * Tries in order: exact alive:<id>, any namespace with the same path, alive:none, any
     * namespace with path none, and finally a new empty trait.
     */
    public static VillagerTrait getTrait(String professionIdString) {
        class_2960 traitId = class_2960.method_60655("alive", professionIdString);

        VillagerTrait loadedTrait = loadedTraits.get(traitId);
        if (loadedTrait != null) {
            LOGGER.info("Found exact trait match for: {}", traitId);
            return loadedTrait;
        }

        // When several namespaces share a path, whichever entry the hash map iterates first is
        // returned.
        for (var entry : loadedTraits.entrySet()) {
            if (entry.getKey().method_12832().equals(professionIdString)) {
                LOGGER.info("Found trait by path match: {} for requested: {}", entry.getKey(), professionIdString);
                return entry.getValue();
            }
        }

        class_2960 noneId = class_2960.method_60655("alive", "none");
        VillagerTrait noneTrait = loadedTraits.get(noneId);
        if (noneTrait != null) {
            LOGGER.warn("No trait data found for '{}', using 'none' trait with exact namespace", professionIdString);
            return noneTrait;
        }

        for (var entry : loadedTraits.entrySet()) {
            if (entry.getKey().method_12832().equals("none")) {
                LOGGER.warn("No trait data found for '{}', using 'none' trait by path match: {}", professionIdString, entry.getKey());
                return entry.getValue();
            }
        }

        LOGGER.error("No trait data found for '{}' and no 'none' trait available. Using empty trait.", professionIdString);
        // The empty trait is not stored, so every later miss builds a new one and repeats all four
        // lookups.
        return new VillagerTrait(professionIdString, new HashMap<>());
    }

    @Override
    public class_2960 getFabricId() {
        return LISTENER_ID;
    }

    /**
     * Prints only the path part of each key, so same-named roles from different namespaces show up
     * as identical lines.
     */
    public static void logDatapackRoles() {
        LOGGER.info("=== Datapack-loaded Villager Roles ===");
        if (loadedTraits.isEmpty()) {
            LOGGER.info("No datapack roles loaded.");
        } else {
            for (class_2960 id : loadedTraits.keySet()) {
                LOGGER.info("Datapack role: {}", id.method_12832());
            }
        }
        LOGGER.info("=== End of Datapack Roles ===");
    }

    @Override
    public CompletableFuture<Void> method_25931(class_3302.class_4045 synchronizer,
                                                class_3300 manager,
                                                Executor prepareExecutor,
                                                Executor applyExecutor) {
        CompletableFuture<Map<class_2960, VillagerTrait>> prepareTraitsFuture = CompletableFuture.supplyAsync(() -> {
            Map<class_2960, VillagerTrait> foundTraits = new HashMap<>();

            // Lists every .json resource under villager_traits in every namespace; the filter is
            // given the full resource path.
            Map<class_2960, class_3298> resources = manager.method_14488(
                TRAIT_PATH,
                path -> path.method_12832().endsWith(".json")
            );

            LOGGER.info("Found {} potential villager trait files. Search path: '{}'", resources.size(), TRAIT_PATH);

            for (class_2960 resId : resources.keySet()) {
                LOGGER.info("Found resource: {}", resId);
            }

            for (var entry : resources.entrySet()) {
                class_2960 resourceId = entry.getKey();
                class_3298 resource = entry.getValue();

                // Strip the "villager_traits/" prefix and ".json" suffix to get the trait name
                String pathStr = resourceId.method_12832();
                // For villager_traits/farmer.json the offset 15 plus 1 skips the folder and slash
                // and the 5 characters of .json are trimmed, leaving farmer; a file in a subfolder
                // keeps it, e.g. guards/captain.
                String traitName = pathStr.substring(TRAIT_PATH.length() + 1, pathStr.length() - ".json".length());

                // The file's own namespace is kept, so equal file names in different namespaces
                // produce separate entries.
                class_2960 traitId = class_2960.method_60655(resourceId.method_12836(), traitName);

                try (Reader reader = new InputStreamReader(resource.method_14482())) {
                    Map<String, List<String>> traitData = GSON.fromJson(reader, TRAIT_MAP_TYPE.getType());

                    if (traitData != null) {
                        foundTraits.put(traitId, new VillagerTrait(traitId.toString(), traitData));
                        LOGGER.debug("Successfully loaded trait data for {}", traitId);
                    } else {
                        LOGGER.warn("Failed to parse trait data for {} (result was null)", traitId);
                    }
                } catch (Exception e) {
                    LOGGER.error("Error reading or parsing villager trait file {}: {}", resourceId, e.getMessage());
                }
            }

            return foundTraits;
        }, prepareExecutor);

        CompletableFuture<List<String>> prepareNamesFuture = CompletableFuture.supplyAsync(() -> {
            List<String> foundNames = new ArrayList<>();
            Optional<class_3298> namesResource = manager.method_14486(class_2960.method_60655("alive", NAMES_PATH));

            if (namesResource.isPresent()) {
                try (Reader reader = new InputStreamReader(namesResource.get().method_14482())) {
                    // Names use the same map-of-lists shape, but only the Names key is read and
                    // any other keys are ignored.
                    TypeToken<Map<String, List<String>>> namesMapType = new TypeToken<>() {};
                    Map<String, List<String>> namesData = GSON.fromJson(reader, namesMapType.getType());

                    if (namesData != null && namesData.containsKey("Names")) {
                        List<String> names = namesData.get("Names");
                        // A null or empty Names list adds nothing and logs nothing, leaving the
                        // result empty so getRandomName uses the defaults.
                        if (names != null && !names.isEmpty()) {
                            foundNames.addAll(names);
                            LOGGER.info("Successfully loaded {} villager names from datapack", names.size());
                        }
                    } else {
                        LOGGER.warn("Names file found but no 'Names' key or empty list");
                    }
                } catch (Exception e) {
                    LOGGER.error("Error reading or parsing villager names file: {}", e.getMessage());
                }
            } else {
                LOGGER.warn("No villager names file found at {}:{}, using defaults", "alive", NAMES_PATH);
            }

            return foundNames;
        }, prepareExecutor);

        // Both prepare tasks must finish before the barrier; if either task throws, the combined
        // future fails and the apply step never runs, so the previous traits and names stay.
        return CompletableFuture.allOf(prepareTraitsFuture, prepareNamesFuture)
            .thenCompose(synchronizer::method_18352)
            .thenAcceptAsync(v -> {
                // join returns at once here because allOf has already completed both futures.
                Map<class_2960, VillagerTrait> preparedTraits = prepareTraitsFuture.join();
                // Previous entries are discarded entirely, so traits removed from a datapack
                // disappear after the reload.
                loadedTraits.clear();
                loadedTraits.putAll(preparedTraits);
                LOGGER.info("Applied {} villager traits.", loadedTraits.size());

                List<String> preparedNames = prepareNamesFuture.join();
                loadedNames.clear();
                loadedNames.addAll(preparedNames);
                LOGGER.info("Applied {} villager names.", loadedNames.size());
            }, applyExecutor);
    }
}
