// Stand-in for Minecraft's ChatScreen (class_408). An interface here, so that the host's woven
// screen can be both this screen and the mod's mixin class.
package net.minecraft;

public interface class_408 {
    /** Builds the screen's widgets, the chat field among them. */
    void init();
}
