// Stand-in for Minecraft's ChatHud (class_338): keeps the visible chat lines, newest first.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    protected final List<class_303.class_7590> visibleMessages = new ArrayList<>();
    private int ticks;

    /** Adds the message's lines, so the last one stands first. */
    public void method_1812(class_2561 message) {
        // Unlike the game's, lines are never wrapped to the chat width or trimmed.
        String[] lines = message.getString().split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            visibleMessages.add(0, new class_303.class_7590(ticks++, () -> line, null, i == lines.length - 1));
        }
    }
}
