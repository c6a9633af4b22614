/*
 * Builds and parses length-prefixed Jce packets around a RequestPacket. putDetail encodes a value
 * under the key "detail". When bytesData is null, it stores the value in nestedData under a type
 * string derived from the value's shape; otherwise it stores it in the flat bytesData map.
 * encodeRequest serialises nestedData for version 2, or bytesData for other versions, into
 * packet.buffer, then writes the packet behind a 4-byte total size. decodeResponse reverses this,
 * filling bytesData for version 3 and nestedData otherwise. The static default maps act as
 * element-type templates for reading and are built once.
 */
package app.crashreport;

import java.lang.reflect.Array;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UniPacket extends JceStruct
{
    /**
     * A read template with one empty key mapped to an empty array, built lazily in decodeResponse.
     */
    public static HashMap<String, byte[]> defaultBytesMap;
    public static HashMap<String, HashMap<String, byte[]>> defaultNestedMap;
    /**
     * Starts at version 2, which makes encodeRequest require servant and function names and write
     * nestedData.
     */
    public RequestPacket packet;

    public UniPacket()
    {
        packet = new RequestPacket();
        packet.version = 2;
    }

    public final void putDetail(final Object newValue)
    {
        byte[] encoded;
        // A null bytesData selects the typed, nested path. Otherwise the value goes straight into
        // bytesData with no type name.
        if (bytesData == null)
        {
            // Sets are rejected before any encoding work is done.
            if (newValue instanceof Set)
            {
                throw new IllegalArgumentException("can not support Set");
            }
            final JceOutputStream os = new JceOutputStream();
            os.encoding = encoding;
            os.write(newValue, 0);
            encoded = ByteCodec.encode(os.buffer);
            final HashMap<String, byte[]> detailHashMap = new HashMap<>(1);
            final ArrayList<String> simpleClassNameList = new ArrayList<>(1);
            Object innerData = newValue;
            // Walks down the value through first elements to record its shape. For example, a List
            // of Map from String to Integer yields java.util.List, java.util.Map,
            // java.lang.String, java.lang.Integer.
            while (true)
            {
                if (innerData.getClass().isArray())
                {
                    // For byte[] the component type prints as "byte". A non-empty byte[] is
                    // recorded as a list and its first element, a Byte, becomes "char", giving
                    // "list<char>".
                    if (!innerData.getClass().getComponentType().toString().equals("byte"))
                    {
                        throw new IllegalArgumentException("only byte[] is supported");
                    }
                    if (Array.getLength(innerData) > 0)
                    {
                        simpleClassNameList.add("java.util.List");
                        innerData = Array.get(innerData, 0);
                    }
                    else
                    {
                        simpleClassNameList.add("Array");
                        simpleClassNameList.add("?");
                        break;
                    }
                }
                else if (innerData instanceof Array)
                {
                    throw new IllegalArgumentException("can not support Array, please use List");
                }
                else if (innerData instanceof List)
                {
                    simpleClassNameList.add("java.util.List");
                    final List<?> list = (List<?>) innerData;
                    if (list.size() > 0)
                    {
                        innerData = list.get(0);
                    }
                    else
                    {
                        simpleClassNameList.add("?");
                        break;
                    }
                }
                else if (innerData instanceof Map)
                {
                    simpleClassNameList.add("java.util.Map");
                    final Map<?, ?> map = (Map<?, ?>) innerData;
                    if (map.size() > 0)
                    {
                        // Only the first key is examined. Its class name follows "java.util.Map",
                        // and the walk continues into that key's value.
                        final Object mapFirstKey = map.keySet().iterator().next();
                        innerData = map.get(mapFirstKey);
                        simpleClassNameList.add(mapFirstKey.getClass().getName());
                    }
                    else
                    {
                        simpleClassNameList.add("?"); // key
                        simpleClassNameList.add("?"); // value
                        break;
                    }
                }
                else
                {
                    simpleClassNameList.add(innerData.getClass().getName());
                    break;
                }
            }
            final StringBuffer classNameBuffer = new StringBuffer();
            String tmpCls;
            for (int i = 0; i < simpleClassNameList.size(); i++)
            {
                tmpCls = simpleClassNameList.get(i);
                // Maps Java names to Jce type names. Names not listed, such as "?", "Array" or
                // user classes, pass through unchanged.
                switch (tmpCls)
                {
                    case "java.lang.Integer":
                    case "int":
                        tmpCls = "int32";
                        break;
                    case "java.lang.Boolean":
                    case "boolean":
                        tmpCls = "bool";
                        break;
                    case "java.lang.Byte":
                    case "byte":
                        tmpCls = "char";
                        break;
                    case "java.lang.Double":
                    case "double":
                        tmpCls = "double";
                        break;
                    case "java.lang.Float":
                    case "float":
                        tmpCls = "float";
                        break;
                    case "java.lang.Long":
                    case "long":
                        tmpCls = "int64";
                        break;
                    case "java.lang.Short":
                    case "short":
                        tmpCls = "short";
                        break;
                    case "java.lang.Character":
                        throw new IllegalArgumentException("can not support java.lang.Character");
                    case "java.lang.String":
                        tmpCls = "string";
                        break;
                    case "java.util.List":
                        tmpCls = "list";
                        break;
                    case "java.util.Map":
                        tmpCls = "map";
                        break;
                }
                simpleClassNameList.set(i, tmpCls);
            }
            // Reversing puts the innermost type first, so each container can wrap what precedes
            // it. For list, map, string, int32 the reversed list becomes int32>>, <string,, <map,
            // list, which reads list<map<string,int32>> once reversed back.
            Collections.reverse(simpleClassNameList);
            for (int i = 0; i < simpleClassNameList.size(); i++)
            {
                tmpCls = simpleClassNameList.get(i);
                if (tmpCls.equals("list"))
                {
                    simpleClassNameList.set(i - 1, "<" + simpleClassNameList.get(i - 1));
                    simpleClassNameList.set(0, simpleClassNameList.get(0) + ">");
                }
                else if (tmpCls.equals("map"))
                {
                    simpleClassNameList.set(i - 1, "<" + simpleClassNameList.get(i - 1) + ",");
                    simpleClassNameList.set(0, simpleClassNameList.get(0) + ">");
                }
                else if (tmpCls.equals("Array"))
                {
                    simpleClassNameList.set(i - 1, "<" + simpleClassNameList.get(i - 1));
                    simpleClassNameList.set(0, simpleClassNameList.get(0) + ">");
                }
            }
            Collections.reverse(simpleClassNameList);
            for (String str : simpleClassNameList)
            {
                classNameBuffer.append(str);
            }
            // The map holds a single entry, type string to bytes. Removing "detail" from
            // objectData keeps one copy of the value, and put replaces any earlier detail.
            detailHashMap.put(classNameBuffer.toString(), encoded);
            objectData.remove("detail");
            nestedData.put("detail", detailHashMap);
            return;
        }
        if (newValue instanceof Set)
        {
            throw new IllegalArgumentException("can not support Set");
        }
        final JceOutputStream os = new JceOutputStream();
        os.encoding = encoding;
        os.write(newValue, 0);
        encoded = ByteCodec.encode(os.buffer);
        // The flat path stores only the encoded bytes, without the type string.
        bytesData.put("detail", encoded);
    }

    public final void decodeResponse(final byte[] data)
    {
        // The first 4 bytes are the size head written by encodeRequest; the stream is opened at
        // offset 4, past it.
        if (data.length < 4)
        {
            throw new IllegalArgumentException("decode package must include size head");
        }
        try
        {
            final JceInputStream tmpJis = new JceInputStream(data, 4);
            tmpJis.encoding = encoding;
            packet.readFrom(tmpJis);
            // Version 3 bodies are read as a flat string-to-bytes map; any other version as a map
            // of maps.
            if (packet.version == 3)
            {
                final JceInputStream bodyJis = new JceInputStream(packet.buffer);
                bodyJis.encoding = encoding;
                if (defaultBytesMap == null)
                {
                    defaultBytesMap = new HashMap<>();
                    defaultBytesMap.put("", new byte[0]);
                }
                bytesData = (HashMap<String, byte[]>) bodyJis.read(defaultBytesMap, 0, false);
            }
            else
            {
                final JceInputStream bodyJis = new JceInputStream(packet.buffer);
                bodyJis.encoding = encoding;
                if (defaultNestedMap == null)
                {
                    defaultNestedMap = new HashMap<>();
                    final HashMap<String, byte[]> defaultHashMap = new HashMap<>();
                    defaultHashMap.put("", new byte[0]);
                    defaultNestedMap.put("", defaultHashMap);
                }
                nestedData = (HashMap<String, HashMap<String, byte[]>>) bodyJis.read(defaultNestedMap, 0, false);
                new HashMap<>();
            }
        }
        catch (Exception e)
        {
            // Every failure, including a bad cast of the read map, surfaces as an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public final byte[] encodeRequest()
    {
        // Version 2 requires non-empty names. Other versions only replace null names with empty
        // strings.
        if (packet.version == 2)
        {
            if (packet.servantName.equals(""))
            {
                throw new IllegalArgumentException("servantName can not is null");
            }
            if (packet.funcName.equals(""))
            {
                throw new IllegalArgumentException("funcName can not is null");
            }
        }
        else
        {
            if (packet.servantName == null)
            {
                packet.servantName = "";
            }
            if (packet.funcName == null)
            {
                packet.funcName = "";
            }
        }
        final JceOutputStream buf = new JceOutputStream(0);
        buf.encoding = encoding;
        if (packet.version == 2)
        {
            buf.writeMap(nestedData, 0);
        }
        else
        {
            buf.writeMap(bytesData, 0);
        }
        packet.buffer = ByteCodec.encode(buf.buffer);
        final JceOutputStream tmpBuf = new JceOutputStream(0);
        tmpBuf.encoding = encoding;
        packet.writeTo(tmpBuf);
        final byte[] byteArray = ByteCodec.encode(tmpBuf.buffer);
        // The size counts the 4 header bytes themselves, so a 100-byte packet gets a header value
        // of 104. ByteBuffer writes it big-endian.
        final int size = byteArray.length + 4;
        final ByteBuffer allocate = ByteBuffer.allocate(size);
        // The buffer is sized exactly, so array() returns precisely the header plus the packet
        // bytes.
        allocate.putInt(size).put(byteArray);
        ((Buffer) allocate).flip();
        return allocate.array();
    }
}
