package org.wellarel.css.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The attributes of a tag by name, in the order they were first set.
 */
public class AttributeSet {

    private final Map<String, String> values = new LinkedHashMap<String, String>();

    /** Sets the value of name; a later value replaces the earlier one. */
    public void setValue(String name, String value) {
        values.put(name, value);
    }

    /** The value of name, null when absent. */
    public String getValue(String name) {
        return values.get(name);
    }

    /** Each attribute as ' name="value"', or ' name' when it has no value. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            text.append(' ').append(entry.getKey());
            if (entry.getValue() != null) {
                text.append("=\"").append(entry.getValue()).append('"');
            }
        }
        return text.toString();
    }
}
