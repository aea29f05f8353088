// Stand-in for Minecraft's ItemStack (class_1799): an item with its components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.AIR);
    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7960() {
        // This stub has no count; the game's stack is also empty at count zero.
        return item == class_1802.AIR;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> class_1799 set(class_9331<T> type, T value) {
        components.put(type, value);
        return this;
    }

    /** A signed book is named by its title, as in the game. */
    public class_2561 method_7964() {
        class_9302 book = method_58694(class_9334.field_49606);
        return book != null ? class_2561.method_43470(book.title()) : item.getName();
    }
}
