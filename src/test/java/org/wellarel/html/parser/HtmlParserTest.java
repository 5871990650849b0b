package org.wellarel.html.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;

import org.junit.Test;
import org.wellarel.html.parser.tokens.CdataToken;
import org.wellarel.html.parser.tokens.ContentToken;
import org.wellarel.html.parser.tokens.EndTagToken;
import org.wellarel.html.parser.tokens.MarkerToken;
import org.wellarel.html.parser.tokens.ScriptToken;
import org.wellarel.html.parser.tokens.TagToken;
import org.wellarel.html.parser.tokens.TextToken;
import org.wellarel.html.parser.tokens.Token;
import org.wellarel.html.parser.tokens.TokenList;

public class HtmlParserTest {

    private static TokenList parse(String page) throws ParseException {
        return parse(page, "UTF-8", false);
    }

    private static TokenList parse(String page, String encoding, boolean checkEncoding)
            throws ParseException {
        return new HtmlParser(new StringReader(page), encoding, checkEncoding).parse().tokens;
    }

    private static String parseError(String page, String encoding, boolean checkEncoding) {
        try {
            parse(page, encoding, checkEncoding);
        } catch (ParseException e) {
            return e.getMessage();
        }
        fail("no ParseException for " + page);
        return null;
    }

    private static TagToken tag(Token token, String name) {
        assertTrue(String.valueOf(token), token instanceof TagToken);
        assertEquals(name, ((TagToken) token).name);
        return (TagToken) token;
    }

    private static void endTag(Token token, String name) {
        assertTrue(String.valueOf(token), token instanceof EndTagToken);
        assertEquals(name, ((EndTagToken) token).name);
    }

    private static void text(Token token, String text) {
        assertTrue(String.valueOf(token), token instanceof TextToken);
        assertEquals(text, ((TextToken) token).text);
    }

    @Test
    public void tagsAttributesTextAndLineBreaksComeInOrder() throws ParseException {
        TokenList tokens = parse("<p class=Intro id=X>Hi</p>\n"
                + "<a href=\"a&amp;b\" title='T' hidden id>x</a><br/>");
        assertEquals(8, tokens.size());
        TagToken p = tag(tokens.get(0), "p");
        assertEquals("intro", p.attributes.getValue("class"));
        assertEquals("x", p.attributes.getValue("id"));
        assertFalse(p.isSelfClosing());
        text(tokens.get(1), "Hi");
        endTag(tokens.get(2), "p");
        assertTrue(tokens.get(3) instanceof MarkerToken);
        TagToken a = tag(tokens.get(4), "a");
        assertEquals("a&b", a.attributes.getValue("href"));
        assertEquals("T", a.attributes.getValue("title"));
        assertNull(a.attributes.getValue("id"));
        text(tokens.get(5), "x");
        endTag(tokens.get(6), "a");
        assertTrue(tag(tokens.get(7), "br").isSelfClosing());
    }

    @Test
    public void declarationsAndCommentsGiveTheirText() throws ParseException {
        TokenList tokens = parse("<!DOCTYPE html><!-- one\ntwo -->x<!-- open");
        assertEquals("DOCTYPE html", ((ContentToken) tokens.get(0)).text);
        assertEquals(" one" + ParseResult.SEPARATOR + "two ", ((ContentToken) tokens.get(1)).text);
        text(tokens.get(2), "x");
        assertEquals(" open", ((ContentToken) tokens.get(3)).text);
        assertEquals(4, tokens.size());
    }

    @Test
    public void scriptAndStyleBodiesStayText() throws ParseException {
        TokenList tokens = parse(
                "<script>if (a < b) s=\"</div>\";</script>one<style>p{}</style>two");
        CdataToken script = (CdataToken) tokens.get(0);
        assertEquals("if (a < b) s=\"</div>\";" + ParseResult.SEPARATOR, script.content.toString());
        text(tokens.get(1), "one");
        ScriptToken style = (ScriptToken) tokens.get(2);
        assertEquals("p{}" + ParseResult.SEPARATOR, style.content.toString());
        text(tokens.get(3), "two");
    }

    @Test
    public void svgBodyIsKeptInASelfClosingTag() throws ParseException {
        TokenList tokens = parse("<svg width=2><circle/>\n<rect/></SVG>after");
        TagToken svg = tag(tokens.get(0), "svg");
        assertTrue(svg.isSelfClosing());
        assertEquals("2", svg.attributes.getValue("width"));
        assertEquals("<circle/>\n<rect/>\n", svg.attributes.getValue("_svgbody"));
        text(tokens.get(1), "after");
        assertEquals(2, tokens.size());
    }

    @Test
    public void brokenMarkupIsRecoveredFrom() throws ParseException {
        TokenList tokens = parse("a < b<<b>c<<</p><div class=a <span>d</p  x>e");
        text(tokens.get(0), "a ");
        text(tokens.get(1), "< ");
        text(tokens.get(2), "b");
        text(tokens.get(3), "<");
        tag(tokens.get(4), "b");
        text(tokens.get(5), "c");
        text(tokens.get(6), "<<");
        endTag(tokens.get(7), "p");
        assertEquals("a", tag(tokens.get(8), "div").attributes.getValue("class"));
        tag(tokens.get(9), "span");
        text(tokens.get(10), "d");
        // a broken end tag becomes text, with the spaces inside it
        text(tokens.get(11), "</p  x");
        text(tokens.get(12), ">e");
    }

    @Test
    public void endTagInsideAnOpenTagClosesIt() throws ParseException {
        TokenList tokens = parse("<p>x<b </p><i>after</i>");
        tag(tokens.get(2), "b");
        endTag(tokens.get(3), "p");
        tag(tokens.get(4), "i");
        text(tokens.get(5), "after");
        endTag(tokens.get(6), "i");
        assertEquals(7, tokens.size());
    }

    @Test
    public void byteOrderMarkIsCheckedAndDropped() throws ParseException {
        assertEquals("ENCODING_CHANGE: UTF-16LE",
                parseError("\u00ff\u00feH\u0000", "ISO-8859-1", true));
        assertEquals("ENCODING_CHANGE: UTF-16BE",
                parseError("\u00fe\u00ff\u0000H", "ISO-8859-1", true));
        text(parse("\u00ff\u00feH\u0000", "UTF-16LE", true).get(0), "H\u0000");
        text(parse("\u00ef\u00bb\u00bfHello", "ISO-8859-1", true).get(0), "Hello");
        text(parse("\uFEFFHello", "UTF-8", true).get(0), "\uFEFFHello");
    }

    @Test
    public void metaCharsetThatDisagreesIsReported() throws ParseException {
        String utf8 = "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">";
        assertEquals("ENCODING_CHANGE: UTF-8", parseError(utf8, "ISO-8859-1", false));
        assertEquals("ENCODING_CHANGE: UTF-8", parseError(
                "<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=utf-8\">",
                "ISO-8859-1", false));
        tag(parse(utf8.replace("utf-8", "latin1"), "ISO-8859-1", false).get(0), "meta");
        tag(parse(utf8, "ISO-8859-1", true).get(0), "meta");
    }

    @Test
    public void syntaxErrorsNameTheTokenMetAndWhatWasExpected() {
        assertEquals("Encountered <EOF> at line 1, column 14. Was expecting \">\".",
                parseError("<!DOCTYPE html", "UTF-8", false));
        String message = parseError("ab\n<", "UTF-8", false);
        assertTrue(message, message.startsWith(
                "Encountered \"<\" at line 2, column 1. Was expecting one of "));
        assertTrue(message, message.contains("<TEXT>"));
    }
}
