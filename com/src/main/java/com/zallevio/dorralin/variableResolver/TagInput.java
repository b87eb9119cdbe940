package com.zallevio.dorralin.variableResolver;

/**
 * A simple character stream reader which helps to move through the input string
 * char by char using an index (=position).
 */
class TagInput {
    private final StringBuilder input;

    private final int length;

    private int index = 0;

    TagInput(String str) {
        // A null string throws NullPointerException from the StringBuilder constructor, unlike the
        // null builder case below.
        input = new StringBuilder(str);
        length = str.length();
    }

    TagInput(StringBuilder inp) {
        if (inp != null) {
            // Keeps the caller's builder, not a copy. The length is fixed here, so text appended
            // later is never read.
            input = inp;
            length = inp.length();
        }
        else {
            input = new StringBuilder("");
            length = 0;
        }
    }

    /**
     * Get the next char from the input. The index is increased by every
     * reading.
     * 
     * @return The next char in the input
     * @throws TagParserException If no more input is available
     */
    char readChar() throws TagParserException {
        if (hasNext()) {
            return input.charAt(index++);
        }
        else {
            throw new TagParserException(this, "Unexpected end of file");
        }
    }

    boolean hasNext(){
        return index < length;
    }
    
    StringBuilder getOriginalInput(){
        return input;
    }
    
    /**
     * The index of the next character, equal to the number of characters read so far.
     */
    int getCurrentIndex(){
        return index;
    }
}
