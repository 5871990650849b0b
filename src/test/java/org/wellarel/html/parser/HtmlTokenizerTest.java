package org.wellarel.html.parser;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.junit.Test;

public class HtmlTokenizerTest {

    private static HtmlTokenizer tokenizer(String page) {
        return new HtmlTokenizer(new CharSource(new StringReader(page), 1, 1));
    }

    /** Kind, text and begin and end positions, as "11 < 1:1-1:1". */
    private static String next(HtmlTokenizer tokenizer) {
        Node n = tokenizer.getNextToken();
        return n.type + " " + n.text + " " + n.beginLine + ":" + n.beginColumn + "-" + n.endLine
                + ":" + n.endColumn;
    }

    @Test
    public void shortTagGivesKindsTextsAndPositions() {
        HtmlTokenizer tokenizer = tokenizer("<a  href=\"x\">t");
        assertEquals("11 < 1:1-1:1", next(tokenizer));
        assertEquals("20 a 1:2-1:2", next(tokenizer));
        Node href = tokenizer.getNextToken();
        assertEquals("href", href.text);
        assertEquals(5, href.beginColumn);
        // The two spaces after "a" are a kind-22 special token, reached only through href's prev,
        // so href itself begins at column 5.
        assertEquals(22, href.prev.type);
        assertEquals("  ", href.prev.text);
        assertEquals("26 = 1:9-1:9", next(tokenizer));
        assertEquals("31 \"x\" 1:10-1:12", next(tokenizer));
        assertEquals("24 > 1:13-1:13", next(tokenizer));
        assertEquals("16 t 1:14-1:14", next(tokenizer));
        // The end-of-input token, kind 0, has empty text and stands on the last character read.
        assertEquals("0  1:14-1:14", next(tokenizer));
    }

    @Test
    public void crLfCrAndLfEachEndALine() {
        HtmlTokenizer tokenizer = tokenizer("a\r\nb\rc\nd");
        assertEquals("16 a 1:1-1:1", next(tokenizer));
        assertEquals("9 \r\n 1:2-1:3", next(tokenizer));
        assertEquals("16 b 2:1-2:1", next(tokenizer));
        assertEquals("9 \r 2:2-2:2", next(tokenizer));
        assertEquals("16 c 3:1-3:1", next(tokenizer));
        assertEquals("9 \n 3:2-3:2", next(tokenizer));
        assertEquals("16 d 4:1-4:1", next(tokenizer));
    }

    @Test(expected = LexicalException.class)
    public void invalidLexicalStateIsRefused() {
        tokenizer("").setLexState(9);
    }
}
