/*
 * Wraps one entity UUID for sending from client to server. method_56479 always returns the shared
 * ID, identifier path c2s_entity_uuid, and CODEC moves the UUID with class_4844.field_48453,
 * reading it back into a new record.
 */
package ai.brarimex.alive.network.packet;

import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record C2SEntityUuidPacket(UUID entityUuid) implements class_8710 {
   public static final class_8710.class_9154<C2SEntityUuidPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("ai.brarimex.alive", "c2s_entity_uuid"));
   public static final class_9139<class_2540, C2SEntityUuidPacket> CODEC;

   public C2SEntityUuidPacket(UUID entityUuid) {
      this.entityUuid = entityUuid;
   }

   public class_8710.class_9154<? extends class_8710> method_56479() {
      return ID;
   }

   public UUID entityUuid() {
      return this.entityUuid;
   }

   static {
      // The UUID is the only field, so it is the whole encoded body.
      CODEC = class_9139.method_56434(class_4844.field_48453, C2SEntityUuidPacket::entityUuid, C2SEntityUuidPacket::new);
   }
}
