package app.crashreport;

/**
 * Header of a JCE request: version (tag 1), servant name (5), function name (6) and the encoded
 * body (7).
 */
public final class RequestPacket
{
    public short version;
    public String servantName = "";
    public String funcName = "";
    public byte[] buffer = new byte[0];

    public void writeTo(final JceOutputStream os)
    {
        os.write(version, 1);
        os.write(servantName, 5);
        os.write(funcName, 6);
        os.write(buffer, 7);
    }

    public void readFrom(final JceInputStream is)
    {
        version = ((Number) is.read((short) 0, 1, true)).shortValue();
        servantName = (String) is.read("", 5, true);
        funcName = (String) is.read("", 6, true);
        buffer = (byte[]) is.read(new byte[0], 7, true);
    }
}
