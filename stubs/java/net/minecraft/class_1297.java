// Stand-in for Minecraft's Entity (class_1297): identity, name, position and world.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final class_1299<?> type;
    private class_1937 world;
    private final UUID uuid;
    private final class_5819 random = new class_5819();
    private double x, y, z;
    private float yaw, pitch, headYaw;
    private class_2561 customName;
    private boolean customNameVisible;
    private boolean sneaking;

    public class_1297(class_1299<?> type, class_1937 world) {
        this(type, world, UUID.randomUUID());
    }

    protected class_1297(class_1299<?> type, class_1937 world, UUID uuid) {
        this.type = type;
        this.world = world;
        this.uuid = uuid;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public UUID method_5667() {
        return uuid;
    }

    public String method_5845() {
        return uuid.toString();
    }

    public class_1937 method_37908() {
        return world;
    }

    public void setWorld(class_1937 world) {
        this.world = world;
    }

    public class_2561 method_5477() {
        return customName != null ? customName : getDefaultName();
    }

    protected class_2561 getDefaultName() {
        return type.getName();
    }

    public class_2561 method_5797() {
        return customName;
    }

    public boolean method_16914() {
        return customName != null;
    }

    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.ofFloored(x, y, z);
    }

    /**
     * Every entity gets the same 0.6 by 1.8 box here; Minecraft sizes it from the entity type's
     * dimensions.
     */
    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public double method_5649(double x, double y, double z) {
        return method_19538().squaredDistanceTo(new class_243(x, y, z));
    }

    public double method_5858(class_1297 other) {
        return method_5649(other.x, other.y, other.z);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public void method_5847(float headYaw) {
        this.headYaw = headYaw;
    }

    /**
     * Always standing here, where Minecraft tracks the entity's current pose.
     */
    public class_4050 method_18376() {
        return class_4050.field_18076;
    }

    /**
     * Fixed at 1.62 whatever the pose, where Minecraft derives eye height from the type and pose.
     */
    public float method_18381(class_4050 pose) {
        return 1.62F;
    }

    public class_5819 method_59922() {
        return random;
    }

    /** Sounds are not played by this stand-in. */
    public void method_5783(class_3414 sound, float volume, float pitch) {
    }

    /** One world tick of this entity. */
    public void tick() {
    }

    @Override
    public String toString() {
        return String.format("%s['%s'/%s, x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(), method_5477().getString(), uuid, x, y, z);
    }
}
