/*
 * Sets the java.version system property to sample strings and checks
 * JavaVersion.isJavaVersionBefore, restoring the value read at construction after each test so
 * later tests see the real property.
 */
package org.wellarel.svg.parser.paintutil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class JavaVersionTest {

    private final String saved = System.getProperty("java.version");

    @After
    public void restore() {
        System.setProperty("java.version", saved);
    }

    private static boolean before(String version, int upto) {
        System.setProperty("java.version", version);
        return JavaVersion.isJavaVersionBefore(upto);
    }

    @Test
    public void comparesTheSecondPartOfTheVersion() {
        assertFalse(before("1.8.0_292", 8));
        assertTrue(before("1.8.0_292", 9));
        // "11.0.2" compares 0, and "17" has no second part
        assertTrue(before("11.0.2", 8));
        // A version with no second part counts as before 8, as does "11.0.2", whose second part is
        // 0.
        assertTrue(before("17", 8));
        // "8-ea" is not a number
        assertTrue(before("1.8-ea", 8));
    }
}
