/*
 * Sends one player UUID from server to client under the path s2c_player_uuid. method_56479 returns
 * that ID, and CODEC encodes the UUID with class_4844.field_48453 over a class_2540 buffer and
 * decodes it through the constructor.
 */
package ai.brarimex.alive.network.packet;

import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record S2CPlayerUuidPacket(UUID playerUuid) implements class_8710 {
   public static final class_8710.class_9154<S2CPlayerUuidPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("ai.brarimex.alive", "s2c_player_uuid"));
   public static final class_9139<class_2540, S2CPlayerUuidPacket> CODEC;

   public S2CPlayerUuidPacket(UUID playerUuid) {
      this.playerUuid = playerUuid;
   }

   public class_8710.class_9154<? extends class_8710> method_56479() {
      return ID;
   }

   public UUID playerUuid() {
      return this.playerUuid;
   }

   static {
      CODEC = class_9139.method_56434(class_4844.field_48453, S2CPlayerUuidPacket::playerUuid, S2CPlayerUuidPacket::new);
   }
}
