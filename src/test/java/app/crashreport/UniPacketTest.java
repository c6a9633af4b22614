/*
 * Round-trips a packet: a list holding one string-to-int map with a small and a large value is put
 * as its detail, encoded as a request, decoded as a response and read back, then compared with the
 * original list.
 */
package app.crashreport;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UniPacketTest {
    @Test
    public void encodedRequestDecodesBackToItsDetail() {
        HashMap<String, Integer> counts = new HashMap<>();
        counts.put("small", 7);
        counts.put("big", 300000);
        List<HashMap<String, Integer>> detail = new ArrayList<>(Collections.singletonList(counts));
        UniPacket out = new UniPacket();
        out.packet.servantName = "crash";
        out.packet.funcName = "upload";
        out.putDetail(detail);

        byte[] bytes = out.encodeRequest();
        // The first four bytes, read big-endian as ByteBuffer does by default, equal the whole
        // packet length.
        assertEquals(bytes.length, ByteBuffer.wrap(bytes).getInt());

        UniPacket in = new UniPacket();
        in.decodeResponse(bytes);
        assertEquals("upload", in.packet.funcName);
        // The detail is stored under its type name, here list<map<string,int32>> for a list of
        // string-to-int maps.
        byte[] encoded = in.nestedData.get("detail").get("list<map<string,int32>>");
        Object template = Collections.singletonList(Collections.singletonMap("", 0));
        // The decoded list must equal the original, so both 7 and 300000 survive the round trip.
        assertEquals(detail, new JceInputStream(encoded).read(template, 0, true));
    }
}
