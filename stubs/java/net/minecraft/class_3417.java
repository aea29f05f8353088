// Stand-in for Minecraft's SoundEvents (class_3417): the sounds the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14815 = new class_3414(class_2960.parse("block.amethyst_block.chime"));
    public static final class_3414 field_14933 = new class_3414(class_2960.parse("entity.villager.trade"));
}
