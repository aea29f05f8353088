// Stand-in for Minecraft's OrderedText (class_5481): a line ready for drawing.
package net.minecraft;

public interface class_5481 {
    String asString();
}
