package org.wellarel.html.doc;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * An HTML element: one shared instance per element name, whatever its letter case, so that
 * element types compare with ==.
 */
public final class ElementType {

    private static final ConcurrentMap<String, ElementType> TYPES =
            new ConcurrentHashMap<String, ElementType>();

    /** The element's name, in lower case. */
    public final String name;

    private ElementType(String name) {
        this.name = name;
    }

    public static ElementType forName(String name) {
        return TYPES.computeIfAbsent(name.toLowerCase(Locale.ROOT), ElementType::new);
    }
}
