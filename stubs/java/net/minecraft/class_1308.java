// Stand-in for Minecraft's MobEntity (class_1308): goals, navigation and controls, run each tick.
package net.minecraft;

public class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    private final class_1408 navigation = new class_1408(this);
    private final class_1335 moveControl = new class_1335(this);
    private final class_1333 lookControl = new class_1333();

    public class_1308(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public class_1335 method_5962() {
        return moveControl;
    }

    public class_1333 method_5988() {
        return lookControl;
    }

    /** Sounds are not played by this stand-in. */
    public void method_5966() {
    }

    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    @Override
    public void tick() {
        field_6201.tick();
        navigation.tick();
    }
}
