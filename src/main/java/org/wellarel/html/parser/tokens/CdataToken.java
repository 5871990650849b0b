package org.wellarel.html.parser.tokens;

import org.wellarel.css.util.AttributeSet;

/**
 * A script element: its attributes and its body, kept as text.
 */
public class CdataToken extends Token {

    public final AttributeSet attributes;

    public final TokenList content;

    public CdataToken(AttributeSet attributes, TokenList content) {
        this.attributes = attributes;
        this.content = content;
    }

    @Override
    public String toString() {
        return "script" + attributes + ": " + content;
    }
}
