package org.wellarel.html.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ParseResultTest {

    @Test
    public void quotesAreRemoved() {
        assertNull(ParseResult.decodeValue(null));
        assertEquals("a b", ParseResult.decodeValue("\"a b\""));
        assertEquals("it\"s", ParseResult.decodeValue("'it\"s'"));
        // no closing quote: up to a final '>', which the parser has put back as the tag's end
        assertEquals("x;", ParseResult.decodeValue("\"x;>"));
        assertEquals("x", ParseResult.decodeValue("'x"));
        assertEquals("a'b", ParseResult.decodeValue("a'b"));
    }

    @Test
    public void characterReferencesAreResolved() {
        assertEquals("<a & 'b'>\"", ParseResult.decodeValue("&lt;a &amp; &apos;b&apos;&gt;&quot;"));
        assertEquals("AB\uD83D\uDE00", ParseResult.decodeValue("'&#65;&#x42;&#x1F600;'"));
        // anything else keeps its '&'
        assertEquals("a&b &nbsp; &#; &#xZ; &#99999999; &", ParseResult.decodeValue(
                "a&b &nbsp; &#; &#xZ; &#99999999; &"));
    }
}
