// Stand-in for Minecraft's MoveControl (class_1335).
package net.minecraft;

public class class_1335 {
    private final class_1308 mob;

    public class_1335(class_1308 mob) {
        this.mob = mob;
    }

    /** Takes one step of the given speed toward the point. */
    public void method_6239(double x, double y, double z, double speed) {
        // Moves at once here; Minecraft's only sets the target.
        class_1408.step(mob, new class_243(x, y, z), speed);
    }
}
