// Stand-in for Minecraft's ItemFrameEntity (class_1533).
package net.minecraft;

public class class_1533 extends class_1297 {
    private final class_1799 heldStack = class_1799.field_8037;

    public class_1533(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public class_1799 method_6940() {
        // Always the empty stack here; the game returns the frame's item.
        return heldStack;
    }
}
