// Stand-in for Minecraft's Block (class_2248): blocks are made on first use of their id.
package net.minecraft;

public class class_2248 {
    private final class_2680 defaultState = new class_2680(this);

    public static class_2248 byId(class_2960 id) {
        return class_7923.field_41175.getOrCreate(id, i -> new class_2248());
    }

    public class_2680 method_9564() {
        return defaultState;
    }
}
