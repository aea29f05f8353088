/*
 * Client-only Mixin accessor for the target screen's chatField; ChatScreenMixin casts the screen
 * to this interface to set the field's suggestion text.
 */
package ai.brarimex.alive.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_342;
import net.minecraft.class_408;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_408.class)
public interface ChatScreenAccessor {
    @Accessor("chatField")
    class_342 getChatField();
}
