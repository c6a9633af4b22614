package app.crashreport;

import java.util.HashMap;

/**
 * Named values of a JCE envelope: the flat name-to-bytes map (null until a version 3 response is
 * read), the nested name-to-type-to-bytes map, plain objects by name, and the string charset.
 */
public class JceStruct
{
    public HashMap<String, byte[]> bytesData;
    public HashMap<String, HashMap<String, byte[]>> nestedData = new HashMap<>();
    public HashMap<String, Object> objectData = new HashMap<>();
    public String encoding = "UTF-8";
}
