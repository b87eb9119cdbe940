/*
 * Checks that a UIFragment writes its header, then its items, then its footer, whatever order they
 * were added in, and that a null item adds nothing.
 */
package com.zallevio.dorralin.composition;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UIFragmentTest {

    @Test
    public void composesHeaderItemsAndFooterInOrder() {
        UIFragment fragment = new UIFragment();
        fragment.addItem(new StringBuilder("<a/>"));
        fragment.addFooter(new StringBuilder("</form>"));
        fragment.addHeader(new StringBuilder("<form>"));
        fragment.addItem(null);
        assertEquals("<form><a/></form>", fragment.getCompleteForm().toString());
    }
}
