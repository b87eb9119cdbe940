package com.zallevio.dorralin.composition;

import java.util.LinkedList;

public class UIFragment {

    /**
     * form items to add.
     */
    private final LinkedList<StringBuilder> formItems;


    /**
     * Creates an UIFragment.
     */
    public UIFragment() {
        formItems = new LinkedList<StringBuilder>();
    }


    /**
     * Adds the Header of UIFragment.
     * @param header {@link StringBuilder} to add
     */
    public void addHeader(StringBuilder header) {
        // Each header goes to the front, so a second header lands before the first one and before
        // every item.
        formItems.addFirst(header);
    }


    /**
     * Adds the Footer of UIFragment.
     * @param footer {@link StringBuilder} to add
     */
    public void addFooter(StringBuilder footer) {
        // Items added after the footer still follow it; the footer is last only if added last.
        formItems.addLast(footer);
    }


    /**
     * Adds a form item.
     * @param formItem {@link StringBuilder} to add
     */
    public void addItem(StringBuilder formItem) {
        // Null items are skipped, but headers and footers are not null-checked.
        if (formItem != null) {
            formItems.add(formItem);
        }
    }


    /**
     * List all the {@link StringBuilder} items.
     * @return {@link StringBuilder}
     */
    public StringBuilder getCompleteForm() {
        // Builds a new builder on each call, leaving the stored parts unchanged.
        StringBuilder sb = new StringBuilder();
        for (StringBuilder s : formItems) {
            sb.append(s);
        }
        return sb;
    }
}
