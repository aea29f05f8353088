// Stand-in for Minecraft's PlayerEntity (class_1657): keeps the chat and action-bar messages sent
// to it, in order, for the host to show.
package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_1657 extends class_1309 {
    public int field_7520;
    private final String name;
    private final class_1702 hungerManager = new class_1702();
    public final List<class_2561> chatMessages = new CopyOnWriteArrayList<>();
    public final List<class_2561> actionBarMessages = new CopyOnWriteArrayList<>();

    public class_1657(class_1937 world, UUID uuid, String name) {
        super(class_1299.PLAYER, world, uuid);
        this.name = name;
    }

    @Override
    protected class_2561 getDefaultName() {
        return class_2561.method_43470(name);
    }

    public void method_7316(int levels) {
        field_7520 = Math.max(0, field_7520 + levels);
    }

    public class_1702 method_7344() {
        return hungerManager;
    }

    /** Shows the message in chat, or above the hotbar when overlay is true. */
    public void method_7353(class_2561 message, boolean overlay) {
        // Kept as sent: later changes to the text do not reach the player, as over the network.
        (overlay ? actionBarMessages : chatMessages).add(message.method_27661());
    }
}
