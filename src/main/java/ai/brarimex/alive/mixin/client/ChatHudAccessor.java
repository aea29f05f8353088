/*
 * Client-only Mixin interface; @Accessor with no name binds the getter to the target class's
 * visibleMessages field, so renaming the method changes which field it reads.
 */
package ai.brarimex.alive.mixin.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_303;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_338.class)
public interface ChatHudAccessor {
    @Accessor
    List<class_303.class_7590> getVisibleMessages();
}
