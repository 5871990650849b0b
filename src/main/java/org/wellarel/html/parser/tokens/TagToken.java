/*
 * Holds a start tag: its name, its attribute set, and the shared ElementType the name maps to,
 * whatever its case; only the self-closing flag changes after construction.
 */
package org.wellarel.html.parser.tokens;

import org.wellarel.css.util.AttributeSet;
import org.wellarel.html.doc.ElementType;

/**
 * A start tag: its name, its attributes with decoded values, and whether it closes itself.
 */
public class TagToken extends Token {

    public final String name;

    public final AttributeSet attributes;

    public final ElementType elementType;

    private boolean selfClosing;

    public TagToken(String name, AttributeSet attributes) {
        this.name = name;
        this.attributes = attributes;
        this.elementType = ElementType.forName(name);
    }

    public void setSelfClosing(boolean selfClosing) {
        this.selfClosing = selfClosing;
    }

    public boolean isSelfClosing() {
        return selfClosing;
    }

    @Override
    public String toString() {
        // Each attribute prints with its own leading space, so a self-closing br with no
        // attributes gives "br /".
        return name + attributes + (selfClosing ? " /" : "");
    }
}
