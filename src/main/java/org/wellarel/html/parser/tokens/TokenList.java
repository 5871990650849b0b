package org.wellarel.html.parser.tokens;

import java.util.ArrayList;
import java.util.List;

import org.wellarel.html.parser.ParseResult;

/**
 * Tokens in the order they stand in the page.
 */
public class TokenList {

    private final List<Token> tokens;

    public TokenList(int initialCapacity) {
        tokens = new ArrayList<Token>(initialCapacity);
    }

    public void add(Token token) {
        tokens.add(token);
    }

    public int size() {
        return tokens.size();
    }

    public Token get(int index) {
        return tokens.get(index);
    }

    /** The body text: each text token's text, and SEPARATOR for each marker. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Token token : tokens) {
            if (token instanceof TextToken) {
                text.append(((TextToken) token).text);
            } else if (token instanceof MarkerToken) {
                text.append(ParseResult.SEPARATOR);
            }
        }
        return text.toString();
    }
}
