package org.wellarel.html.parser;

/**
 * Thrown by the tokenizer when no kind matches the input, or when it is given an invalid
 * lexical state.
 */
public class LexicalException extends Error {

    /** Why it was thrown, as the tokenizer gives it (0: no kind matched, 2: invalid state). */
    public final int reason;

    public LexicalException(String message, int reason) {
        super(message);
        this.reason = reason;
    }

    public LexicalException(boolean eofSeen, int lexState, int errorLine, int errorColumn,
            String errorAfter, char curChar, int reason) {
        this("Lexical error at line " + errorLine + ", column " + errorColumn + ". Encountered: "
                + (eofSeen ? "<EOF>" : "'" + curChar + "' (" + (int) curChar + ")")
                + " after \"" + errorAfter + "\"", reason);
    }
}
