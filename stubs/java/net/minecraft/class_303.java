// Stand-in for Minecraft's ChatHudLine (class_303).
package net.minecraft;

public class class_303 {
    /** ChatHudLine.Visible: one drawn line of the chat HUD. */
    public record class_7590(int addedTime, class_5481 content, class_7591 indicator, boolean endOfEntry) {
    }
}
