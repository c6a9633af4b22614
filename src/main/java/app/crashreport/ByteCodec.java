package app.crashreport;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class ByteCodec
{
    /** The bytes written so far, from 0 up to the buffer's position. */
    public static byte[] encode(final ByteBuffer buffer)
    {
        return Arrays.copyOf(buffer.array(), buffer.position());
    }
}
