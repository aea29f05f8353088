/*
 * Carries one chat string from client to server as a custom payload. method_56479 returns the same
 * ID for every instance, and CODEC writes message with the class_9135.field_48554 codec. On decode
 * it rebuilds the record through the constructor.
 */
package ai.brarimex.alive.network.packet;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record C2SChatMessagePacket(String message) implements class_8710 {
   public static final class_8710.class_9154<C2SChatMessagePacket> ID = new class_8710.class_9154<>(class_2960.method_60655("ai.brarimex.alive", "c2s_chat_message"));
   public static final class_9139<class_9129, C2SChatMessagePacket> CODEC;

   public C2SChatMessagePacket(String message) {
      this.message = message;
   }

   public class_8710.class_9154<? extends class_8710> method_56479() {
      return ID;
   }

   public String message() {
      return this.message;
   }

   static {
      // CODEC is typed on class_9129, while the UUID packets use class_2540.
      CODEC = class_9139.method_56434(class_9135.field_48554, C2SChatMessagePacket::message, C2SChatMessagePacket::new);
   }
}
