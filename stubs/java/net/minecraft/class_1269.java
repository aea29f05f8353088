// Stand-in for Minecraft's ActionResult (class_1269).
package net.minecraft;

public enum class_1269 {
    /** SUCCESS */
    field_5812,
    /** FAIL: the action is consumed and nothing else handles it. */
    field_5814,
    /** PASS: the next handler, and at last the game, goes on. */
    field_5811
}
