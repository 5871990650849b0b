package org.wellarel.html.parser.tokens;

import org.wellarel.html.parser.ParseResult;

/**
 * A line break in the text, or the end of a script, style or svg body.
 */
public class MarkerToken extends Token {

    @Override
    public String toString() {
        return ParseResult.SEPARATOR;
    }
}
