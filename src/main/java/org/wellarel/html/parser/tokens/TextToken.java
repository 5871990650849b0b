package org.wellarel.html.parser.tokens;

/**
 * Text of the page, and whether it stands inside an svg element.
 */
public class TextToken extends Token {

    public final String text;

    public final boolean inSvg;

    public TextToken(String text, boolean inSvg) {
        this.text = text;
        this.inSvg = inSvg;
    }

    @Override
    public String toString() {
        return text;
    }
}
