/*
 * Sends one player UUID from client to server under the identifier path c2s_player_book_message.
 * method_56479 always returns that ID, and CODEC encodes the UUID with class_4844.field_48453 and
 * decodes it through the constructor.
 */
package ai.brarimex.alive.network.packet;

import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record C2SPlayerBookPacket(UUID playerUuid) implements class_8710 {
   public static final class_8710.class_9154<C2SPlayerBookPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("ai.brarimex.alive", "c2s_player_book_message"));
   public static final class_9139<class_2540, C2SPlayerBookPacket> CODEC;

   public C2SPlayerBookPacket(UUID playerUuid) {
      this.playerUuid = playerUuid;
   }

   public class_8710.class_9154<? extends class_8710> method_56479() {
      return ID;
   }

   public UUID playerUuid() {
      return this.playerUuid;
   }

   static {
      // This has the same UUID codec and the same class_2540 buffer type as C2SEntityUuidPacket.
      // Only the ID tells the two apart.
      CODEC = class_9139.method_56434(class_4844.field_48453, C2SPlayerBookPacket::playerUuid, C2SPlayerBookPacket::new);
   }
}
