/*
 * Gathers a JSON snapshot of an entity's surroundings and has a fresh, tool-less AI summarise it.
 * execute collects nearby entities in a box of 32 blocks around the entity, points of interest
 * within 32 blocks, and ore blocks in a sphere of radius 16. It then passes the JSON with the
 * caller's system prompt and history to chatCompletion and returns the AI's text. A failure while
 * gathering still produces a summary call, with an error status in the JSON.
 */
package ai.brarimex.alive.handler.ai.function;

import ai.brarimex.alive.ai.Ai;
import ai.brarimex.alive.ai.service.ToolService;
import ai.brarimex.alive.store.AiChatMessage;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.class_1297;
import net.minecraft.class_1429;
import net.minecraft.class_1531;
import net.minecraft.class_1533;
import net.minecraft.class_1588;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_4153;
import net.minecraft.class_4156;
import net.minecraft.class_4158;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LookAroundFunctionHandler {
    public static final Logger LOGGER = LoggerFactory.getLogger("ai.brarimex.alive");

    // Array of ore block IDs to check.
    private static final String[] ORE_BLOCKS = {
            "minecraft:coal_ore", "minecraft:deepslate_coal_ore",
            "minecraft:iron_ore", "minecraft:deepslate_iron_ore",
            "minecraft:gold_ore", "minecraft:deepslate_gold_ore",
            "minecraft:diamond_ore", "minecraft:deepslate_diamond_ore",
            "minecraft:emerald_ore", "minecraft:deepslate_emerald_ore",
            "minecraft:lapis_ore", "minecraft:deepslate_lapis_ore",
            "minecraft:redstone_ore", "minecraft:deepslate_redstone_ore",
            "minecraft:copper_ore", "minecraft:deepslate_copper_ore",
            "minecraft:nether_quartz_ore", "minecraft:nether_gold_ore",
            "minecraft:ancient_debris"
    };

    public static String execute(
            String arguments,
            class_3222 player,
            class_1297 entity,
            String systemPrompt,
            List<AiChatMessage> history
    ) {
        JsonObject result = new JsonObject();
        JsonArray nearbyEntitiesJson = new JsonArray();
        JsonArray poisJson = new JsonArray();
        JsonArray oresJson = new JsonArray();
        // Used both as the half-width of the entity search box and as the radius of the
        // point-of-interest search.
        int radius = 32; // Search within 32 blocks;
        // Played before any work, so the player hears it even when gathering fails.
        player.method_5783(class_3417.field_14815, 1.0F, 1.0F);

        try {
            // A non-server world throws here, and the catch below turns that into status "error"
            // with the exception message.
            if (!(entity.method_37908() instanceof class_3218 world)) {
                throw new IllegalStateException("Entity is not in a ServerWorld.");
            }

            class_2338 entityPos = entity.method_24515();

            // The box is the entity's block expanded by 32 on every side, a cube about 65 blocks
            // wide. Entities near its corners can be up to about 55 blocks away (32 times the
            // square root of 3), and the reported distance is the true straight-line value.
            class_238 searchBox = new class_238(entityPos).method_1014(radius);
            List<class_1297> nearbyEntities = world.method_8333(entity, searchBox, e -> !e.equals(entity));

            for (class_1297 nearby : nearbyEntities) {
                JsonObject entityJson = new JsonObject();
                double distance = nearby.method_19538().method_1022(entity.method_19538());
                // Only the id path is kept, so an id like "minecraft:zombie" is reported as
                // "zombie".
                String entityType = class_7923.field_41177.method_10221(nearby.method_5864()).method_12832();

                entityJson.addProperty("type", entityType);
                entityJson.addProperty("distance", String.format("%.1f", distance));

                // The instanceof checks run in order and the first match wins, so each entity gets
                // at most one branch of extra fields.
                if (nearby instanceof class_1646 villager) {
                    String name = villager.method_16914() ? villager.method_5797().getString() : "Villager";
                    String profession = "none";

                    try {
                        // Parse the profession from the villager's string form.
                        String entityString = villager.toString();
                        if (entityString.contains("profession=minecraft:")) {
                            String extractedProfession = entityString.split("profession=minecraft:")[1].split("[,}]")[0].toLowerCase();
                            if (!extractedProfession.isEmpty()) {
                                profession = extractedProfession;
                            }
                        }
                    } catch (Exception e) {
                        LOGGER.warn("Could not parse profession from villager string: {}", villager.toString());
                    }

                    entityJson.addProperty("name", name);
                    entityJson.addProperty("profession", profession);
                } else if (nearby instanceof class_1588) {
                    // Name is omitted for hostile mobs
                } else if (nearby instanceof class_1657) {
                    entityJson.addProperty("name", nearby.method_5477().getString());
                } else if (nearby instanceof class_1429) {
                    // Name is omitted for animals
                } else if (nearby instanceof class_1533 frame) {
                    // An empty stack is reported as "empty"; otherwise the item's id path without
                    // namespace is used.
                    class_1799 item = frame.method_6940();
                    entityJson.addProperty("item", item.method_7960() ? "empty" : class_7923.field_41178.method_10221(item.method_7909()).method_12832());
                } else if (nearby instanceof class_1531) {
                    // Do Nothing
                }
                // Every nearby entity is added with at least "type" and "distance", including
                // those whose branch adds nothing.
                nearbyEntitiesJson.add(entityJson);
            }

            class_4153 poiStorage = world.method_19494();
            // The predicate accepts every type, so all points of interest within the radius are
            // streamed, subject to the occupancy filter passed as the last argument.
            Stream<class_4156> poiStream = poiStorage.method_19125(
                    poiType -> true,
                    entityPos,
                    radius,
                    class_4153.class_4155.field_18489
            );
            List<class_4156> pois = poiStream.collect(Collectors.toList());

            for (class_4156 poi : pois) {
                JsonObject poiJson = new JsonObject();
                class_2338 poiPos = poi.method_19141();
                // method_10262 returns the squared distance, hence the square root.
                double distance = Math.sqrt(entityPos.method_10262(poiPos));

                // The type key is looked up again at the position, and points of interest whose
                // type has no registry key are skipped entirely.
                Optional<class_5321<class_4158>> poiTypeKeyOpt = poiStorage.method_19132(poiPos)
                        .flatMap(class_6880::method_40230);

                if (poiTypeKeyOpt.isPresent()) {
                    String poiTypeId = poiTypeKeyOpt.get().method_29177().toString();
                    // Unlike entity types, the block id keeps its namespace, for example
                    // "minecraft:..." rather than just the path.
                    String blockId = class_7923.field_41175.method_10221(world.method_8320(poiPos).method_26204()).toString();

                    poiJson.addProperty("poi_type", poiTypeId);
                    poiJson.addProperty("block", blockId);
                    poiJson.addProperty("distance", String.format("%.1f", distance));
                    poiJson.addProperty("position", String.format("%d, %d, %d", poiPos.method_10263(), poiPos.method_10264(), poiPos.method_10260()));
                    poisJson.add(poiJson);
                }
            }

            Map<String, Integer> oreCount = new HashMap<>();
            Map<String, class_2338> orePositions = new HashMap<>();

            // Pre-filling every ore with 0 keeps the later oreCount.get(oreId) + 1 from unboxing a
            // null.
            for (String oreId : ORE_BLOCKS) {
                oreCount.put(oreId, 0);
            }

            int oreRadius = 16;
            // Loops over a 33×33×33 cube (35,937 positions) and keeps only those with x²+y²+z² ≤
            // 256. So (16,0,0) is scanned but (12,12,0), at 288, is not.
            for (int x = -oreRadius; x <= oreRadius; x++) {
                for (int y = -oreRadius; y <= oreRadius; y++) {
                    for (int z = -oreRadius; z <= oreRadius; z++) {
                        if (x * x + y * y + z * z <= oreRadius * oreRadius) {
                            class_2338 pos = entityPos.method_10069(x, y, z);
                            class_2680 blockState = world.method_8320(pos);
                            class_2248 block = blockState.method_26204();
                            class_2960 blockId = class_7923.field_41175.method_10221(block);
                            String blockIdStr = blockId.toString();

                            for (String oreId : ORE_BLOCKS) {
                                if (blockIdStr.equals(oreId)) {
                                    oreCount.put(oreId, oreCount.get(oreId) + 1);
                                    // Only the first position found is kept. Given the loop order
                                    // that is the one with the lowest x, then y, then z, not
                                    // necessarily the nearest.
                                    if(!orePositions.containsKey(oreId)) {
                                        orePositions.put(oreId, pos);
                                    }
                                    // Each block matches at most one id, so it is counted once.
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // Ores with a count of 0 are left out. A count above 0 means a position was recorded
            // in the same step, so distance and position are present for every listed ore.
            for (String oreId : ORE_BLOCKS) {
                int count = oreCount.get(oreId);
                if (count > 0) {
                    JsonObject oreJson = new JsonObject();
                    oreJson.addProperty("type", oreId.replace("minecraft:", ""));
                    oreJson.addProperty("count", count);
                    class_2338 pos = orePositions.get(oreId);
                    if (pos != null) {
                        double distance = Math.sqrt(entityPos.method_10262(pos));
                        oreJson.addProperty("distance", String.format("%.1f", distance));
                        oreJson.addProperty("position", String.format("%d, %d, %d", pos.method_10263(), pos.method_10264(), pos.method_10260()));
                    }
                    oresJson.add(oreJson);
                }
            }

            result.add("nearby_entities", nearbyEntitiesJson);
            result.add("points_of_interest", poisJson);
            Random random = new Random();
            // About one call in three attaches the ore list and plays the sound again. Otherwise
            // the ore scan's results are discarded.
            if (random.nextDouble() < 0.33) {
                player.method_5783(class_3417.field_14815, 1.0F, 1.0F);
                result.add("nearby_ores", oresJson);
            }
            // Reached only when gathering completes, so "success" and "error" never appear
            // together.
            result.addProperty("status", "success");

        } catch (Exception e) {
            LOGGER.error("Error executing LookAroundFunction: {}", e.getMessage(), e);
            result.addProperty("status", "error");
            result.addProperty("message", "Failed to gather surroundings: " + e.getMessage());
        }
        // An empty tool map means the summary call cannot invoke any tools.
        Map<String, ToolService> toolServices = new HashMap<>();
        // Instantiate the AI client
        Ai ai = new Ai(toolServices);
        String resultAsString = result.toString();
        // Play a sound to the player
        player.method_5783(class_3417.field_14933, 1.0F, 1.0F);
        // Make a summary call to the AI
        return ai.chatCompletion(
                systemPrompt,
                history,
                "Briefly summerise your surroundings: " + resultAsString,
                player.method_5845()
        );
    }
}
