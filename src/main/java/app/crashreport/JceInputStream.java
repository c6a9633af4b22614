/*
 * Reads JCE data from a byte array by tag. read first calls skipToTag, which moves past
 * lower-tagged fields and stops before a higher one, so fields must be asked for in rising tag
 * order. readHead leaves the current field's type in a field that readNumber and read then use.
 * Lists, maps and byte arrays get their size from readSize, itself a read at tag 0, and call read
 * again for each element.
 */
package app.crashreport;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JCE reader (the format JceOutputStream writes). A value is read by the shape of a template:
 * a number, a String, a byte[], a List whose first element and a Map whose first entry give the
 * shape of their contents.
 */
public final class JceInputStream
{
    private final ByteBuffer bs;
    public String encoding = "UTF-8";
    private int type;
    private int tag;

    public JceInputStream(final byte[] data)
    {
        this(data, 0);
    }

    public JceInputStream(final byte[] data, final int position)
    {
        bs = ByteBuffer.wrap(data);
        bs.position(position);
    }

    private void readHead()
    {
        // The head byte is masked to 0..255 first, so the high nibble is the tag. Example: 0x26
        // gives tag 2 and type 6; 0xF2 followed by 0x14 gives type 2 and tag 20.
        final int head = bs.get() & 0xFF;
        type = head & 15;
        tag = head >> 4;
        if (tag == 15)
        {
            tag = bs.get() & 0xFF;
        }
    }

    /** Skips fields up to the one with the wanted tag and leaves its type read. */
    private boolean skipToTag(final int wanted)
    {
        while (bs.hasRemaining())
        {
            final int start = bs.position();
            readHead();
            if (tag == wanted)
            {
                return true;
            }
            if (tag > wanted)
            {
                // Rewinding to the head lets a later read find this higher-tagged field.
                bs.position(start);
                return false;
            }
            skipField(type);
        }
        return false;
    }

    private void skipField(final int fieldType)
    {
        switch (fieldType)
        {
            case 0: bs.get(); break;
            case 1: bs.getShort(); break;
            case 2: case 4: bs.getInt(); break;
            case 3: case 5: bs.getLong(); break;
            // Type 6 has a one-byte unsigned length and type 7 a four-byte length, each followed
            // by that many bytes.
            case 6: bs.position(bs.position() + (bs.get() & 0xFF)); break;
            case 7: bs.position(bs.position() + bs.getInt()); break;
            case 8: case 9:
                // A map of n entries holds 2n fields (key and value each), while a list of n holds
                // n.
                final int count = readSize() * (fieldType == 8 ? 2 : 1);
                for (int i = 0; i < count; i++)
                {
                    readHead();
                    skipField(type);
                }
                break;
            case 12: break;
            // A byte array carries an extra element head and a size field before its bytes, as
            // JceOutputStream writes it.
            case 13:
                readHead();
                bs.position(bs.position() + readSize());
                break;
            default: throw new IllegalStateException("unknown jce type " + fieldType);
        }
    }

    private int readSize()
    {
        return ((Number) read(0, 0, true)).intValue();
    }

    private long readNumber()
    {
        switch (type)
        {
            // Type 12 has no payload and stands for zero. Smaller stored types widen with their
            // sign, so a byte 0xFF reads as -1.
            case 12: return 0;
            case 0: return bs.get();
            case 1: return bs.getShort();
            case 2: return bs.getInt();
            case 3: return bs.getLong();
            default: throw new IllegalStateException("type mismatch: " + type + " is not a number");
        }
    }

    /** Returns null when the tag is absent and not required. */
    public Object read(final Object template, final int wantedTag, final boolean required)
    {
        if (!skipToTag(wantedTag))
        {
            if (required)
            {
                throw new IllegalStateException("require field not exist, tag " + wantedTag);
            }
            return null;
        }
        // The template's class picks the conversion; its value matters only as a list's first
        // element or a map's first entry.
        if (template instanceof Byte) return (byte) readNumber();
        if (template instanceof Short) return (short) readNumber();
        if (template instanceof Integer) return (int) readNumber();
        if (template instanceof Long) return readNumber();
        if (template instanceof Boolean) return readNumber() != 0;
        if (template instanceof Float) return type == 12 ? 0f : bs.getFloat();
        if (template instanceof Double) return type == 12 ? 0d : bs.getDouble();
        if (template instanceof String)
        {
            // The head's type picks the length width: one unsigned byte for type 6, four bytes
            // otherwise.
            final byte[] bytes = new byte[type == 6 ? bs.get() & 0xFF : bs.getInt()];
            bs.get(bytes);
            return new String(bytes, Charset.forName(encoding));
        }
        if (template instanceof byte[])
        {
            // The inner element head is read and dropped; readSize then reads the length at tag 0.
            readHead();
            final byte[] bytes = new byte[readSize()];
            bs.get(bytes);
            return bytes;
        }
        if (template instanceof Map)
        {
            final Map.Entry<?, ?> shape = ((Map<?, ?>) template).entrySet().iterator().next();
            final HashMap<Object, Object> map = new HashMap<>();
            // The size is read once before the loop; each entry then has its key at tag 0 and its
            // value at tag 1, matching writeMap.
            for (int i = readSize(); i > 0; i--)
            {
                final Object key = read(shape.getKey(), 0, true);
                map.put(key, read(shape.getValue(), 1, true));
            }
            return map;
        }
        if (template instanceof List)
        {
            // The template list needs at least one element, because get(0) throws on an empty one.
            final Object shape = ((List<?>) template).get(0);
            final int size = readSize();
            final ArrayList<Object> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++)
            {
                list.add(read(shape, 0, true));
            }
            return list;
        }
        throw new IllegalArgumentException("can not read " + template);
    }
}
