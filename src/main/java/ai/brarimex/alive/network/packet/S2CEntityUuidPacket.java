/*
 * Sends one entity UUID from server to client, mirroring C2SEntityUuidPacket under the path
 * s2c_entity_uuid. method_56479 returns that ID, and CODEC encodes the UUID with
 * class_4844.field_48453.
 */
package ai.brarimex.alive.network.packet;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record S2CEntityUuidPacket(UUID entityUuid) implements class_8710 {
   public static final class_8710.class_9154<S2CEntityUuidPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("ai.brarimex.alive", "s2c_entity_uuid"));
   public static final class_9139<class_9129, S2CEntityUuidPacket> CODEC;

   public S2CEntityUuidPacket(UUID entityUuid) {
      this.entityUuid = entityUuid;
   }

   public class_8710.class_9154<? extends class_8710> method_56479() {
      return ID;
   }

   public UUID entityUuid() {
      return this.entityUuid;
   }

   static {
      // The UUID codec is the same one the client-to-server packet uses, but CODEC here is typed
      // on class_9129 rather than class_2540.
      CODEC = class_9139.method_56434(class_4844.field_48453, S2CEntityUuidPacket::entityUuid, S2CEntityUuidPacket::new);
   }
}
