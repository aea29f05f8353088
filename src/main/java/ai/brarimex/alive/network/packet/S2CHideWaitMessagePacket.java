/*
 * Carries one boolean, hideMessage, from server to client under the path s2c_hide_wait_message.
 * CODEC writes it with class_9135.field_48547 and rebuilds the record from the decoded value, and
 * method_56479 always returns ID.
 */
package ai.brarimex.alive.network.packet;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record S2CHideWaitMessagePacket(boolean hideMessage) implements class_8710 {
   public static final class_8710.class_9154<S2CHideWaitMessagePacket> ID = new class_8710.class_9154<>(class_2960.method_60655("ai.brarimex.alive", "s2c_hide_wait_message"));
   public static final class_9139<class_9129, S2CHideWaitMessagePacket> CODEC;

   public S2CHideWaitMessagePacket(boolean hideMessage) {
      this.hideMessage = hideMessage;
   }

   public class_8710.class_9154<? extends class_8710> method_56479() {
      return ID;
   }

   public boolean hideMessage() {
      return this.hideMessage;
   }

   static {
      // The boolean is the sole field, so the encoded body is just that one flag.
      CODEC = class_9139.method_56434(class_9135.field_48547, S2CHideWaitMessagePacket::hideMessage, S2CHideWaitMessagePacket::new);
   }
}
