// Stand-in for Minecraft's EntityNavigation (class_1408): moves its mob toward its target, one
// step of the given speed in blocks per tick, over open ground.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_1297 target;
    private double speed;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    public boolean method_6335(class_1297 target, double speed) {
        this.target = target;
        this.speed = speed;
        // Always true here; Minecraft's is false when no path is found.
        return true;
    }

    public void method_6340() {
        target = null;
    }

    public boolean method_23966() {
        return target != null;
    }

    public void tick() {
        if (target != null && step(mob, target.method_19538(), speed)) {
            target = null;
        }
    }

    /** Moves the entity up to speed blocks toward the point; true once it is there. */
    static boolean step(class_1297 entity, class_243 to, double speed) {
        class_243 from = entity.method_19538();
        double distance = from.method_1022(to);
        class_243 next = distance <= speed ? to : from.method_35590(to, speed / distance);
        entity.setPosition(next.field_1352, next.field_1351, next.field_1350);
        return distance <= speed;
    }
}
