/*
 * Checks the Option and Options pair: Option.of takes the default value first and the key second,
 * and options compare equal by key alone. A stored entry overrides the default even when it is
 * null, and Options equality and hash follow the stored values. updateDiskCacheKey passes each
 * stored option through its updater, and an option from Option.of adds nothing to the digest. A
 * last test checks the status code suffix of HttpException's message.
 */
package app.image.pipeline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OptionsTest {

    @Test
    public void optionOfTakesValueThenKey() {
        Option size = Option.of(3, "size");
        assertEquals("size", size.key);
        assertEquals(3, size.value);
    }

    @Test
    public void storedEntryWinsEvenWhenNull() {
        Option size = Option.of(3, "size");
        Options options = new Options();
        // Nothing is stored yet, so the default 3 comes back.
        assertEquals(3, options.getOption(size));
        options.values.put(size, null);
        // A stored null wins over the default: the key being present decides, not the value.
        assertNull(options.getOption(size));
    }

    @Test
    public void optionsAreEqualByKeysAndValues() {
        // Options with the same key and different defaults are equal, so in b the put of 6
        // replaces the entry holding 5.
        assertEquals(Option.of(1, "k"), Option.of(2, "k"));
        Options a = new Options();
        Options b = new Options();
        a.values.put(Option.of(1, "k"), 5);
        b.values.put(Option.of(2, "k"), 5);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        b.values.put(Option.of(2, "k"), 6);
        assertNotEquals(a, b);
    }

    @Test
    public void diskCacheKeyTakesEachKeyAndValueThroughItsUpdater() throws Exception {
        // The updater writes the key bytes and then the value's low byte; the expected digest
        // repeats only that for size = 7, so the plain option's 9 must add nothing.
        Option<Integer> size = new Option<>("size", 0, (key, value, digest) -> {
            digest.update(key);
            digest.update(value.byteValue());
        });
        Options options = new Options();
        options.values.put(size, 7);
        options.values.put(Option.of(1, "plain"), 9);
        MessageDigest actual = MessageDigest.getInstance("SHA-256");
        options.updateDiskCacheKey(actual);
        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        expected.update("size".getBytes(StandardCharsets.UTF_8));
        expected.update((byte) 7);
        assertArrayEquals(expected.digest(), actual.digest());
    }

    @Test
    public void httpExceptionMessageCarriesTheStatusCode() {
        // The message joins the text and the code with ", status code: ".
        assertEquals("Not found, status code: 404", new HttpException(404, "Not found", null).getMessage());
    }
}
