/*
 * Checks that the StringErase variants drop an attribute whose value is still an unresolved #...#
 * variable, and that the optimized one also clears a variable left in text.
 */
package com.zallevio.dorralin.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringEraseTest {

    /**
     * Only title holds an unresolved variable, so the other attributes must survive unchanged.
     */
    private static final String TAG = "<input name=\"age\" title=\"#title#\" size=\"20\"/>";

    @Test
    public void erasesUnresolvedAttributes() throws Exception {
        // The title attribute goes together with the space before it, leaving a single space
        // between the neighbouring attributes.
        String expected = "<input name=\"age\" size=\"20\"/>";
        assertEquals(expected, StringErase.eraseEmptyVariables(TAG, '#'));
        assertEquals(expected, StringErase.eraseEmptyVariablesOptimized(new StringBuilder(TAG)).toString());
        assertEquals("<input name=\"age\" size=\"20\"/>",
                StringErase.eraseEmptyVariablesOptimized2(new StringBuilder(TAG), '#').toString());
    }

    @Test
    public void optimizedErasesEvaluablesInText() throws Exception {
        // A variable that stands in text between tags, not in an attribute, is erased as well.
        assertEquals("<p></p>",
                StringErase.eraseEmptyVariablesOptimized(new StringBuilder("<p>#x#</p>"), '#').toString());
        // The empty "##" goes along with one of the two spaces around it, so "x" and "y" end up
        // one space apart.
        assertEquals("<a x y>",
                StringErase.eraseEmptyVariablesOptimized(new StringBuilder("<a x ## y>"), '#').toString());
    }
}
