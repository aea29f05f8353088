// Stand-in for Minecraft's LivingEntity (class_1309): health, hands and armour.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class class_1309 extends class_1297 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health = 20.0F;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    protected class_1309(class_1299<?> type, class_1937 world, UUID uuid) {
        super(type, world, uuid);
    }

    public float method_6032() {
        return health;
    }

    /**
     * Unclamped, where Minecraft clamps health to zero through the maximum.
     */
    public void setHealth(float health) {
        this.health = health;
    }

    /**
     * Fixed 20; Minecraft reads the max-health attribute.
     */
    public float method_6063() {
        return 20.0F;
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void equipStack(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.MAINHAND);
    }

    public class_1799 method_6079() {
        return method_6118(class_1304.OFFHAND);
    }
}
