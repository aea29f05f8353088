// Stand-in for Minecraft's Formatting (class_124): the chat colours the mod uses.
package net.minecraft;

/**
 * Ordinals and values() differ from Minecraft's Formatting, which has more constants in another
 * order.
 */
public enum class_124 {
    field_1054("yellow", 0xFFFF55),
    field_1061("red", 0xFF5555),
    field_1065("gold", 0xFFAA00),
    field_1068("white", 0xFFFFFF),
    field_1075("aqua", 0x55FFFF),
    field_1080("gray", 0xAAAAAA);

    private final String name;
    private final Integer colorValue;

    class_124(String name, Integer colorValue) {
        this.name = name;
        this.colorValue = colorValue;
    }

    public String getName() {
        return name;
    }

    public Integer method_532() {
        return colorValue;
    }
}
