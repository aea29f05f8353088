// Stand-in for Minecraft's HungerManager (class_1702).
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;

    public int method_7586() {
        // Always 20 in this stub; the game's food level drops and refills.
        return foodLevel;
    }
}
