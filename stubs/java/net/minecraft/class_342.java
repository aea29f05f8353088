// Stand-in for Minecraft's TextFieldWidget (class_342).
package net.minecraft;

public class class_342 {
    private int editableColor = 0xE0E0E0;

    public void method_1868(int color) {
        this.editableColor = color;
    }

    public int editableColor() {
        return editableColor;
    }
}
