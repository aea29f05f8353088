package ai.brarimex.alive.mixin;

import net.minecraft.class_1308;
import net.minecraft.class_1355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Mixin applied to the mob class, so a mob cast to this interface exposes the field.
 */
@Mixin(class_1308.class)
public interface MobEntityAccessor {
    /**
     * Exposes the mob's goal selector, so goals can be added to it.
     */
    @Accessor("goalSelector")
    class_1355 getGoalSelector();
}
