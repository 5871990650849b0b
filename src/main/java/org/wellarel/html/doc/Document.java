package org.wellarel.html.doc;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;

/**
 * Charset names as an HTML document gives them.
 */
public class Document {

    /**
     * True when both name the same charset, aliases included. A null or unknown name equals only
     * the same name, ignoring case.
     */
    public static boolean charsetsEqual(String a, String b) {
        Charset first = charset(a);
        Charset second = charset(b);
        if (first != null && second != null) {
            return first.equals(second);
        }
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** The charset's canonical name, such as "UTF-8" for "utf8"; an unknown name as given. */
    public static String getEncodingName(String name) {
        Charset charset = charset(name);
        return charset == null ? name : charset.name();
    }

    private static Charset charset(String name) {
        try {
            return name != null && Charset.isSupported(name) ? Charset.forName(name) : null;
        } catch (IllegalCharsetNameException e) {
            return null;
        }
    }
}
