package org.wellarel.html.parser.tokens;

/**
 * A line break in the text, or the end of a script, style or svg body.
 */
public class MarkerToken extends Token {
}
