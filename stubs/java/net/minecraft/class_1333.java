// Stand-in for Minecraft's LookControl (class_1333).
package net.minecraft;

public class class_1333 {
    private class_243 lookTarget;

    public void method_20248(double x, double y, double z) {
        lookTarget = new class_243(x, y, z);
    }
}
