package org.wellarel.html.parser.tokens;

/**
 * The base of all tokens of a parsed page.
 */
public abstract class Token {
}
