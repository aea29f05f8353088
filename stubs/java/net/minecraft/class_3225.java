// Stand-in for Minecraft's ServerPlayerInteractionManager (class_3225).
package net.minecraft;

public class class_3225 {
    /**
     * Fixed at survival here; the game's mode can change.
     */
    private final class_1934 gameMode = class_1934.SURVIVAL;

    public class_1934 method_14257() {
        return gameMode;
    }
}
