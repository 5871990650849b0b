package org.wellarel.css.util;

import java.util.Locale;

/**
 * An attribute of a tag: its name, in lower case since HTML attribute names ignore case, and its
 * value as read, null when it has none.
 */
public class Attribute {

    public final String name;

    public final String value;

    public Attribute(String name) {
        this(name, null);
    }

    public Attribute(String name, String value) {
        this.name = name.toLowerCase(Locale.ROOT);
        this.value = value;
    }
}
