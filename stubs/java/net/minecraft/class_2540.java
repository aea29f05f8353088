// Stand-in for Minecraft's PacketByteBuf (class_2540): the bytes of one packet, written then read.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class class_2540 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    public interface Io<T> {
        T run() throws IOException;
    }

    private static <T> T io(Io<T> action) {
        try {
            return action.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private DataInputStream in() {
        if (in == null) {
            in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        }
        return in;
    }

    public void writeLong(long value) {
        io(() -> { out.writeLong(value); return null; });
    }

    public long readLong() {
        return io(() -> in().readLong());
    }

    public void writeBoolean(boolean value) {
        io(() -> { out.writeBoolean(value); return null; });
    }

    public boolean readBoolean() {
        return io(() -> in().readBoolean());
    }

    public void writeString(String value) {
        // Uses writeUTF's two-byte length and modified UTF-8, not the game's VarInt length.
        io(() -> { out.writeUTF(value); return null; });
    }

    public String readString() {
        return io(() -> in().readUTF());
    }
}
