// Stand-in for Minecraft's PlayerAdvancementTracker (class_2985): a player's advancement progress.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2985 {
    private final Map<class_8779, class_167> progress = new LinkedHashMap<>();

    public synchronized class_167 method_12882(class_8779 advancement) {
        return progress.computeIfAbsent(advancement, a -> new class_167(a.comp_1920().criteria()));
    }

    public boolean method_12878(class_8779 advancement, String criterion) {
        return method_12882(advancement).method_743(criterion);
    }

    /** Progress goes to the player's client; in this one process there is nothing to send. */
    public void method_12876(class_3222 player, boolean showToast) {
    }
}
