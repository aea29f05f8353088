// Stand-in for Minecraft's PointOfInterest (class_4156).
package net.minecraft;

public record class_4156(class_2338 pos, class_6880<class_4158> type) {
    public class_2338 method_19141() {
        return pos;
    }
}
