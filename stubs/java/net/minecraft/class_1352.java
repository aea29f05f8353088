// Stand-in for Minecraft's Goal (class_1352).
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1352 {
    public abstract boolean method_6264();

    public boolean method_6266() {
        return method_6264();
    }

    public void method_6269() {
    }

    public void method_6270() {
    }

    public void method_6268() {
    }

    /** The goal selector of this stand-in runs every goal, so controls are not kept. */
    public void method_6265(EnumSet<class_4134> controls) {
    }

    /** Goals tick every other game tick. */
    protected static int method_38848(int serverTicks) {
        return (serverTicks + 1) / 2;
    }

    /** Goal.Control */
    public enum class_4134 {
        field_18405,
        field_18406
    }
}
