// Stand-in for Minecraft's RegistryKeys (class_7924).
package net.minecraft;

public class class_7924 {
    public static final class_5321<class_2378<class_2248>> BLOCK = root("block");
    public static final class_5321<class_2378<class_1792>> ITEM = root("item");
    public static final class_5321<class_2378<class_1299<?>>> ENTITY_TYPE = root("entity_type");
    public static final class_5321<class_2378<class_1959>> field_41236 = root("worldgen/biome");
    public static final class_5321<class_2378<class_4158>> POINT_OF_INTEREST_TYPE = root("point_of_interest_type");
    public static final class_5321<class_2378<class_1937>> DIMENSION = root("dimension");

    private static <T> class_5321<class_2378<T>> root(String path) {
        return new class_5321<>(class_2960.parse("root"), class_2960.parse(path));
    }
}
