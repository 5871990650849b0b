package org.wellarel.html.parser;

import org.wellarel.html.parser.tokens.TokenList;

/**
 * What HtmlParser.parse() returns: the tokens of the page, in order.
 */
public class ParseResult {

    /** The text that stands for a line break. */
    public static final String SEPARATOR = "\n";

    public final TokenList tokens;

    public ParseResult(TokenList tokens) {
        this.tokens = tokens;
    }

    /**
     * Turns an attribute value as the tokenizer read it into its value: a quoted value loses its
     * quotes (where the closing quote is missing, the value ends before a final '>'), then the
     * character references are resolved. Any other '&amp;' is kept as it is.
     */
    public static String decodeValue(String value) {
        if (value == null) {
            return null;
        }
        if (value.startsWith("'") || value.startsWith("\"")) {
            int end = value.indexOf(value.charAt(0), 1);
            if (end < 0) {
                end = value.endsWith(">") ? value.length() - 1 : value.length();
            }
            value = value.substring(1, end);
        }
        StringBuilder decoded = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            int semicolon = value.charAt(i) == '&' ? value.indexOf(';', i) : -1;
            String resolved =
                    semicolon > i ? resolveReference(value.substring(i + 1, semicolon)) : null;
            if (resolved == null) {
                decoded.append(value.charAt(i));
            } else {
                decoded.append(resolved);
                i = semicolon;
            }
        }
        return decoded.toString();
    }

    /** The text of a reference such as "amp", "#38" or "#x26"; null when it is none. */
    private static String resolveReference(String name) {
        switch (name) {
            case "amp":
                return "&";
            case "lt":
                return "<";
            case "gt":
                return ">";
            case "quot":
                return "\"";
            case "apos":
                return "'";
            default:
                break;
        }
        boolean hex = name.startsWith("#x");
        if (!name.startsWith("#") || name.length() == (hex ? 2 : 1)) {
            return null;
        }
        try {
            int code = Integer.parseInt(name.substring(hex ? 2 : 1), hex ? 16 : 10);
            return Character.isValidCodePoint(code) ? new String(Character.toChars(code)) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
