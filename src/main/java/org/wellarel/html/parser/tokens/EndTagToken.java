package org.wellarel.html.parser.tokens;

/**
 * An end tag: the name of the element it closes.
 */
public class EndTagToken extends Token {

    public final String name;

    public EndTagToken(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
