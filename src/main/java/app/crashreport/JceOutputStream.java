/*
 * Encodes values into a growing ByteBuffer as tagged JCE fields. write chooses the encoding by the
 * value's class. Numbers and booleans go through writeLong, and lists and maps call write for each
 * element, so nested values are written depth first. Each piece of payload calls reserve before
 * its bytes go in, and reserve may replace buffer, so a reference to buffer taken before a write
 * may be stale afterwards.
 */
package app.crashreport;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * JCE writer. Each value starts with a head byte (tag in the high 4 bits, 15 = tag in the next
 * byte; type in the low 4 bits): 0 byte, 1 short, 2 int, 3 long, 4 float, 5 double, 6 string with
 * 1-byte length, 7 string with 4-byte length, 8 map, 9 list, 12 zero, 13 byte array. Integers use
 * the smallest type that holds them.
 */
public final class JceOutputStream
{
    public ByteBuffer buffer;
    public String encoding = "UTF-8";

    public JceOutputStream()
    {
        this(128);
    }

    public JceOutputStream(final int capacity)
    {
        buffer = ByteBuffer.allocate(capacity);
    }

    private void reserve(final int length)
    {
        if (buffer.remaining() < length)
        {
            // The new buffer is twice the old capacity plus the need and keeps only the bytes
            // before the position. Example: capacity 128 with reserve(4) at position 126 gives a
            // 264-byte buffer holding those 126 bytes.
            final ByteBuffer bigger = ByteBuffer.allocate((buffer.capacity() + length) * 2);
            bigger.put(buffer.array(), 0, buffer.position());
            buffer = bigger;
        }
    }

    private void writeHead(final int type, final int tag)
    {
        reserve(2);
        // Tags 0..14 fit in the head's high nibble; a larger tag sets the nibble to 15 and follows
        // in a second byte, so tag 20 with type 2 is 0xF2 0x14.
        if (tag < 15)
        {
            buffer.put((byte) (tag << 4 | type));
        }
        else
        {
            buffer.put((byte) (0xF0 | type));
            buffer.put((byte) tag);
        }
    }

    private void writeLong(final long n, final int tag)
    {
        // Zero takes only a type-12 head. For example, 100 is a type-0 head plus one byte, 300 a
        // type-1 head plus two bytes, and 70000 a type-2 head plus four.
        if (n == 0)
        {
            writeHead(12, tag);
        }
        else if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE)
        {
            writeHead(0, tag);
            buffer.put((byte) n);
        }
        else if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE)
        {
            writeHead(1, tag);
            reserve(2);
            buffer.putShort((short) n);
        }
        else if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE)
        {
            writeHead(2, tag);
            reserve(4);
            buffer.putInt((int) n);
        }
        else
        {
            writeHead(3, tag);
            reserve(8);
            buffer.putLong(n);
        }
    }

    public void write(final Object value, final int tag)
    {
        if (value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long)
        {
            writeLong(((Number) value).longValue(), tag);
        }
        else if (value instanceof Boolean)
        {
            // A boolean is written as 1 or 0, so true is a one-byte field and false a bare type-12
            // head.
            writeLong((Boolean) value ? 1 : 0, tag);
        }
        else if (value instanceof Float)
        {
            writeHead(4, tag);
            reserve(4);
            buffer.putFloat((Float) value);
        }
        else if (value instanceof Double)
        {
            writeHead(5, tag);
            reserve(8);
            buffer.putDouble((Double) value);
        }
        else if (value instanceof String)
        {
            final byte[] bytes = ((String) value).getBytes(Charset.forName(encoding));
            // Strings of up to 255 encoded bytes get a one-byte length; the length counts bytes in
            // the encoding, not chars.
            if (bytes.length > 255)
            {
                writeHead(7, tag);
                reserve(4);
                buffer.putInt(bytes.length);
            }
            else
            {
                writeHead(6, tag);
                buffer.put((byte) bytes.length);
            }
            reserve(bytes.length);
            buffer.put(bytes);
        }
        else if (value instanceof byte[])
        {
            final byte[] bytes = (byte[]) value;
            writeHead(13, tag);
            // A byte array is written as a type-13 head, a byte element head at tag 0, the length
            // at tag 0, and then the raw bytes.
            writeHead(0, 0);
            writeLong(bytes.length, 0);
            reserve(bytes.length);
            buffer.put(bytes);
        }
        else if (value instanceof Map)
        {
            writeMap((Map<?, ?>) value, tag);
        }
        else if (value instanceof List)
        {
            final List<?> list = (List<?>) value;
            writeHead(9, tag);
            // The size is written at tag 0 before the elements, which all use tag 0 too.
            writeLong(list.size(), 0);
            for (final Object element : list)
            {
                write(element, 0);
            }
        }
        else
        {
            // Null or any other class, such as a Character, stops with EncodeException.
            throw new EncodeException("write object error: unsupport type. " + (value == null ? "null" : value.getClass().getName()));
        }
    }

    /** A map is its size (tag 0) followed by each key (tag 0) and value (tag 1). */
    public void writeMap(final Map<?, ?> map, final int tag)
    {
        writeHead(8, tag);
        // A null map is written as an empty one, with size 0.
        writeLong(map == null ? 0 : map.size(), 0);
        if (map != null)
        {
            for (final Map.Entry<?, ?> entry : map.entrySet())
            {
                write(entry.getKey(), 0);
                write(entry.getValue(), 1);
            }
        }
    }
}
