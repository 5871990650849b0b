package org.wellarel.html.parser.tokens;

import org.wellarel.css.util.AttributeSet;

/**
 * A style element: its attributes and its body, kept as text.
 */
public class ScriptToken extends Token {

    public final AttributeSet attributes;

    public final TokenList content;

    public ScriptToken(AttributeSet attributes, TokenList content) {
        this.attributes = attributes;
        this.content = content;
    }

    @Override
    public String toString() {
        return "style" + attributes + ": " + content;
    }
}
