// Stand-in for Minecraft's MinecraftClient (class_310): the one client of this process.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public final class_329 field_1705;
    public class_746 field_1724;
    public class_634 networkHandler;

    public class_310(class_329 inGameHud) {
        this.field_1705 = inGameHud;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }
}
