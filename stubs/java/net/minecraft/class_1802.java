// Stand-in for Minecraft's Items (class_1802).
package net.minecraft;

public class class_1802 {
    /**
     * Only these two items are defined here, unlike the game's full list.
     */
    public static final class_1792 AIR = class_1792.byId(class_2960.parse("air"));
    public static final class_1792 field_8360 = class_1792.byId(class_2960.parse("written_book"));
}
