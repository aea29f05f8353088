/*
 * Describes the world around a player as a labelled text block of time, weather, biome, light
 * level, nearby entity count and dimension, built in one pass. Weather and the entity count come
 * from two small helpers.
 */
package ai.brarimex.alive.helpers;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_7924;

public class WorldInfoGenerator {

    public static String generateWorldInfo(class_1937 world, class_3222 player) {
        StringBuilder info = new StringBuilder("World Info:\n");
        class_2338 pos = player.method_24515();
        info.append("Time of day: ").append(world.method_8532()).append("\n");
        info.append("Weather: ").append(getWeatherDescription(world)).append("\n");
        // The biome line appears only when the biome registry is available and the biome at the
        // player's block has a registry key; otherwise the block lacks that line.
        world.method_30349().method_46759(class_7924.field_41236)
            .flatMap(biomeRegistry -> biomeRegistry.method_29113(world.method_23753(pos).comp_349()))
            .ifPresent(key -> info.append("Biome: ").append(key.method_29177()).append("\n"));
        info.append("Light level: ").append(world.method_22339(pos)).append("\n");
        info.append("Nearby entities: ").append(getNearbyEntitiesCount(world, pos, player)).append("\n");
        info.append("Dimension: ").append(world.method_27983().method_29177()).append("\n");
        return info.toString();
    }

    private static String getWeatherDescription(class_1937 world) {
        // Thunder is tested before rain so that a storm is reported as a thunderstorm rather than
        // plain rain.
        if (world.method_8546()) return "Thunderstorm";
        if (world.method_8419()) return "Raining";
        return "Clear";
    }

    private static int getNearbyEntitiesCount(class_1937 world, class_2338 pos, class_3222 player) {
        // Counts entities in the player's bounding box grown by 16 blocks on each side, passing
        // the player as the entity to leave out so it is not counted itself.
        return world.method_8335(player, player.method_5829().method_1014(16)).size();
    }
}
