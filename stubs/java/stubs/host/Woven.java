// Host example (stand-in for Mixin's weaving): the mod's mixins woven the plainest way Java allows.
// An accessor is a subclass of its target that implements it; an injected method is called where
// the target method would run it.
package stubs.host;

import ai.brarimex.alive.mixin.MobEntityAccessor;
import ai.brarimex.alive.mixin.client.ChatHudAccessor;
import ai.brarimex.alive.mixin.client.ChatScreenAccessor;
import ai.brarimex.alive.mixin.client.ChatScreenMixin;
import ai.brarimex.alive.mixin.client.SendChatMessage;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1355;
import net.minecraft.class_1646;
import net.minecraft.class_1937;
import net.minecraft.class_303;
import net.minecraft.class_338;
import net.minecraft.class_342;
import net.minecraft.class_408;
import net.minecraft.class_634;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Woven {
    /**
     * Only instances of this subclass implement the accessor; under Mixin the target class itself
     * implements it, so every instance casts.
     */
    public static class Villager extends class_1646 implements MobEntityAccessor {
        public Villager(class_1937 world) {
            super(class_1299.field_6077, world);
        }

        @Override
        public class_1355 getGoalSelector() {
            return field_6201;
        }
    }

    public static class ChatHud extends class_338 implements ChatHudAccessor {
        @Override
        public List<class_303.class_7590> getVisibleMessages() {
            return visibleMessages;
        }
    }

    /** The chat screen, which is also the mod's mixin into it. */
    public static class ChatScreen extends ChatScreenMixin implements class_408, ChatScreenAccessor {
        private class_342 chatField;

        @Override
        public void init() {
            chatField = new class_342();
            onInit(new CallbackInfo("init", false));
        }

        @Override
        public class_342 getChatField() {
            return chatField;
        }
    }

    public static class NetworkHandler extends class_634 {
        private final SendChatMessage sendChatMessage = new SendChatMessage();

        public NetworkHandler(MinecraftServer server) {
            super(server);
        }

        @Override
        public void sendChatMessage(String content) {
            CallbackInfo callback = new CallbackInfo("sendChatMessage", true);
            sendChatMessage.sendChatMessage(content, callback);
            if (!callback.isCancelled()) {
                super.sendChatMessage(content);
            }
        }
    }
}
