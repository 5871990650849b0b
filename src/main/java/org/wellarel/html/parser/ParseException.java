package org.wellarel.html.parser;

/**
 * Thrown when the input does not follow the grammar, or when the document names an encoding
 * other than the one it is read with (message "ENCODING_CHANGE: " and the encoding).
 */
public class ParseException extends Exception {

    public ParseException() {
        this("Parse error");
    }

    public ParseException(String message) {
        super(message);
    }

    /**
     * currentToken is the last token consumed; its next is the one met. Each expected sequence
     * is a list of kinds, named by tokenImage.
     */
    public ParseException(Node currentToken, int[][] expectedTokenSequences, String[] tokenImage) {
        this(message(currentToken.next, expectedTokenSequences, tokenImage));
    }

    private static String message(Node met, int[][] expected, String[] tokenImage) {
        StringBuilder text = new StringBuilder("Encountered ").append(tokenImage[met.type]);
        if (met.type != 0 && tokenImage[met.type].startsWith("<")) { // a name, not a literal
            text.append(" \"").append(met.text).append('"');
        }
        text.append(" at line ").append(met.beginLine).append(", column ").append(met.beginColumn)
                .append(". Was expecting ").append(expected.length == 1 ? "" : "one of ");
        for (int i = 0; i < expected.length; i++) {
            text.append(i == 0 ? "" : ", ");
            for (int j = 0; j < expected[i].length; j++) {
                text.append(j == 0 ? "" : " ").append(tokenImage[expected[i][j]]);
            }
        }
        return text.append('.').toString();
    }
}
