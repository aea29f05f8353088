/*
 * Sends one player UUID from client to server as a custom payload. method_56479 returns the fixed
 * ID, and CODEC writes and rebuilds the UUID with class_4844.field_48453.
 */
package ai.brarimex.alive.network.packet;

import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record C2SPlayerUuidPacket(UUID playerUuid) implements class_8710 {
   /**
    * The path is player_uuid, without the c2s_ prefix the other client-to-server IDs carry. It is
    * a distinct identifier from S2CPlayerUuidPacket's s2c_player_uuid.
    */
   public static final class_8710.class_9154<C2SPlayerUuidPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("ai.brarimex.alive", "player_uuid"));
   public static final class_9139<class_2540, C2SPlayerUuidPacket> CODEC;

   public C2SPlayerUuidPacket(UUID playerUuid) {
      this.playerUuid = playerUuid;
   }

   public class_8710.class_9154<? extends class_8710> method_56479() {
      return ID;
   }

   public UUID playerUuid() {
      return this.playerUuid;
   }

   static {
      CODEC = class_9139.method_56434(class_4844.field_48453, C2SPlayerUuidPacket::playerUuid, C2SPlayerUuidPacket::new);
   }
}
