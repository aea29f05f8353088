// Stand-in for Minecraft's Uuids (class_4844): the codecs of a UUID.
package net.minecraft;

import java.util.UUID;

import com.mojang.serialization.Codec;

public class class_4844 {
    public static final Codec<UUID> field_40825 = Codec.STRING.xmap(UUID::fromString, UUID::toString);

    public static final class_9139<class_2540, UUID> field_48453 = new class_9139<>() {
        @Override
        public UUID decode(class_2540 buf) {
            return new UUID(buf.readLong(), buf.readLong());
        }

        @Override
        public void encode(class_2540 buf, UUID value) {
            buf.writeLong(value.getMostSignificantBits());
            buf.writeLong(value.getLeastSignificantBits());
        }
    };
}
