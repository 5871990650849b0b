package org.wellarel.html.parser.tokens;

/**
 * The text of a comment or a declaration.
 */
public class ContentToken extends Token {

    public final String text;

    public ContentToken(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
