// Stand-in for Minecraft's TemptGoal (class_1391).
package net.minecraft;

public abstract class class_1391 extends class_1352 {
}
