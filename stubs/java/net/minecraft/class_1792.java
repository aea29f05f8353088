// Stand-in for Minecraft's Item (class_1792): items are made on first use of their id.
package net.minecraft;

public class class_1792 {
    public static class_1792 byId(class_2960 id) {
        return class_7923.field_41178.getOrCreate(id, i -> new class_1792());
    }

    /** The item's English name, such as "Written Book". */
    public class_2561 getName() {
        // Literal English in this stub; the game gives translatable text.
        return class_2561.method_43470(class_1299.titleCase(class_7923.field_41178.method_10221(this).path()));
    }
}
