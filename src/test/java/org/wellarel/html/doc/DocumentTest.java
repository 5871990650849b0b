/*
 * Checks Document's charset helpers against the JDK's charsets: aliases compare equal and map to
 * canonical names, while unknown, malformed or null names are compared as the names themselves,
 * ignoring case.
 */
package org.wellarel.html.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DocumentTest {

    @Test
    public void charsetsCompareByAlias() {
        assertTrue(Document.charsetsEqual("utf8", "UTF-8"));
        assertTrue(Document.charsetsEqual("latin1", "ISO-8859-1"));
        assertFalse(Document.charsetsEqual("UTF-8", "ISO-8859-1"));
        // unknown or null names equal only the same name
        assertTrue(Document.charsetsEqual("x-unknown", "X-UNKNOWN"));
        assertFalse(Document.charsetsEqual("x-unknown", "UTF-8"));
        // A malformed name makes Charset.isSupported throw IllegalCharsetNameException, which
        // charset() turns into null, so the name is compared as text.
        assertFalse(Document.charsetsEqual("bad name!", "UTF-8"));
        assertFalse(Document.charsetsEqual(null, "UTF-8"));
        assertTrue(Document.charsetsEqual(null, null));
    }

    @Test
    public void encodingNameIsCanonical() {
        assertEquals("UTF-8", Document.getEncodingName("utf8"));
        assertEquals("ISO-8859-1", Document.getEncodingName("latin1"));
        assertEquals("x-unknown", Document.getEncodingName("x-unknown"));
    }
}
