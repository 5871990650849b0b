package org.wellarel.svg.parser.paintutil;

import java.util.StringTokenizer;

/**
 * Utility class for checking the version of the running Java.
 */
public class JavaVersion {



    /**
     * Returns false only when the second dot-separated part of "java.version"
     * is a number at least {@code uptoVersion}; true in every other case.
     */
    public static final boolean isJavaVersionBefore(int uptoVersion) {
        String version = System.getProperty("java.version");
        if (version == null) {
            return true; // version unknown
        } else {
            int secondPart = 0;
            StringTokenizer st = new StringTokenizer(version, ".");
            if (st.hasMoreTokens()) {
                // The first part is skipped, so "1.8.0_292" compares 8, while "11.0.2" compares 0.
                st.nextToken();
                try {
                    if (st.hasMoreTokens()) {
                        String s = st.nextToken();
                        // A part such as "8-ea" throws here and counts as before the version.
                        secondPart = Integer.parseInt(s);
                        if (secondPart >= uptoVersion) {
                            return false;
                        }
                    }
                } catch (NumberFormatException ex) {
                    return true; // version part is not a number
                }
            }
        }
        // Also reached when the property has no dot, such as "17".
        return true;
    }

}
