// Stand-in for Minecraft's LookControl (class_1333).
package net.minecraft;

public class class_1333 {
    /** Where a mob looks is not drawn by this stand-in. */
    public void method_20248(double x, double y, double z) {
    }
}
