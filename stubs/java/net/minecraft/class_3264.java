// Stand-in for Minecraft's ResourceType (class_3264).
package net.minecraft;

public enum class_3264 {
    /** SERVER_DATA: datapacks. */
    field_14190
}
