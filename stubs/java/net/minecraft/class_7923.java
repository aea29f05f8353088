// Stand-in for Minecraft's Registries (class_7923): the static registries the mod reads.
package net.minecraft;

public class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_7924.BLOCK, class_2960.parse("air"));
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(class_7924.ENTITY_TYPE, class_2960.parse("pig"));
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.ITEM, class_2960.parse("air"));
}
