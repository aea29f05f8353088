// Stand-in for Minecraft's ClickEvent (class_2558).
package net.minecraft;

public interface class_2558 {
    /** SuggestCommand: puts its text into the chat field when clicked. */
    record class_10610(String command) implements class_2558 {
    }
}
