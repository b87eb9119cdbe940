package com.zallevio.dorralin.variableResolver;

/**
 * Same as {@link LexicalAnalyser} but also supports quoted text and
 * attribute-like constructs. It produces the following symbols:
 * <ul>
 * <li><b>RIGHT</b> - Text between a pair of quotes, including the quotes. The
 * text inside is kept without any changes.
 * <li><b>RIGHT_TO_ERASE</b> - Same as <b>RIGHT</b>, but the quoted text
 * contains a boundary character.
 * <li><b>LEFT</b> - A symbol made of letters, digits and any of
 * <code>{'-','_'}</code> characters.
 * <li><b>ASSIGN</b> - A symbol made of a '=' character.
 * <li><b>WHITE_SPACE</b> - A single whitespace character.
 * <li><b>OTHER</b> - Any other single character, or the end of a skipped
 * boundary-enclosed text.
 * <li><b>END</b> - The end of the input.
 * </ul>
 * 
 * @see LexicalAnalyser
 */
public class ErasingLexicalAnalyser {
    /**
     * <b>LEFT</b>, <b>ASSIGN</b>, <b>RIGHT</b>, <b>RIGHT_TO_ERASE</b>,
     * <b>OTHER</b>, <b>WHITE_SPACE</b>, <b>END</b>.
     */
    public static enum LexicalSymbol {
        LEFT,
        ASSIGN,
        RIGHT,
        RIGHT_TO_ERASE,
        OTHER,
        WHITE_SPACE,
        END;

        public boolean isEnd() {
            return this == END;
        }

        public boolean isLeft() {
            return this == LEFT;
        }

        public boolean isRight() {
            return this == RIGHT;
        }
        
        public boolean isRightToErase(){
            return this == RIGHT_TO_ERASE;
        }

        public boolean isAssign() {
            return this == ASSIGN;
        }

        public boolean isOther() {
            return this == OTHER;
        }

        public boolean isWhitespace() {
            return this == WHITE_SPACE;
        }
    }

    /**
     * <b>LETTER</b>, <b>LETTER_DIGIT</b>, <b>QUOTE</b>, <b>ASSIGN</b>,
     * <b>OTHER</b>, <b>WHITE_SPACE</b>, <b>END_OF_TAG</b>,
     * <b>EVALUABLE_BOUNDARY</b>, <b>OPEN_TAG</b>, <b>CLOSE_TAG_SHORT</b> and
     * <b>CLOSE_TAG_LONG</b>.
     */
    private static enum InputSymbol {
        LETTER,
        LETTER_DIGIT,
        QUOTE,
        ASSIGN,
        OTHER,
        WHITE_SPACE,
        END_OF_TAG,
        EVALUABLE_BOUNDARY,
        OPEN_TAG,
        CLOSE_TAG_SHORT,
        CLOSE_TAG_LONG;

        boolean isEvalBoundary() {
            return this == EVALUABLE_BOUNDARY;
        }

        boolean isWhiteSpace() {
            return this == WHITE_SPACE;
        }

        boolean isLetterDigit() {
            return (this == LETTER_DIGIT) || (this == LETTER);
        }

        boolean isQuote() {
            return this == QUOTE;
        }

        boolean isEndOfTag() {
            return this == END_OF_TAG;
        }
    }

    private final char boundaryCharacter;

    private TagInput tagInput = null;

    private char inputChar;

    private InputSymbol symbol;

    private LexicalSymbol lexicalSymbol;

    private StringBuilder lexicalSymbolContent = new StringBuilder();

    private ErasingLexicalAnalyser(char boundaryChar) {
        boundaryCharacter = boundaryChar;
    }

    /**
     * Initializes the lexer with the source input to be parsed plus the
     * boundary character.
     * 
     * @param input The input (source text).
     * @param boundaryChar The character to be used as boundary of evaluable
     *        text.
     * @throws TagParserException
     */
    public ErasingLexicalAnalyser(StringBuilder input, char boundaryChar)
            throws TagParserException {
        this(boundaryChar);
        tagInput = new TagInput(input);
        // The first character is classified here, so symbol and inputChar always hold the next
        // unread character, one character ahead of the tokens returned.
        readInput();
    }

    public ErasingLexicalAnalyser(String input, char boundaryChar)
            throws TagParserException {
        this(boundaryChar);
        tagInput = new TagInput(input);
        readInput();
    }

    /**
     * Reads the next input character and classifies it.
     */
    private void readInput() throws TagParserException {
        if (tagInput.hasNext()) {
            inputChar = tagInput.readChar();
            // The boundary test runs first, so a boundary character set to '=' or '"' is never
            // reported as ASSIGN or QUOTE.
            if (boundaryCharacter == inputChar) {
                symbol = InputSymbol.EVALUABLE_BOUNDARY;
            } else if ('=' == inputChar) {
                symbol = InputSymbol.ASSIGN;
            } else if ('\"' == inputChar) {
                symbol = InputSymbol.QUOTE;
            } else if (Character.isWhitespace(inputChar)) {
                symbol = InputSymbol.WHITE_SPACE;
            } else if (Character.isLetter(inputChar)) {
                symbol = InputSymbol.LETTER;
            } else if (Character.isLetterOrDigit(inputChar) || inputChar == '-'
                    || inputChar == '_') {
                symbol = InputSymbol.LETTER_DIGIT;
            } else {
                symbol = InputSymbol.OTHER;
            }
        }
        else {
            // At the end, inputChar keeps the last character read and no exception is raised.
            symbol = InputSymbol.END_OF_TAG;
        }
    }

    /**
     * Reads the next token in the input.
     * 
     * @throws TagParserException
     */
    public final void readSymbol() throws TagParserException {
        switch (symbol) {
        case EVALUABLE_BOUNDARY:
            // The enclosed text is consumed but not stored, so the content is empty. OTHER is set
            // at once, so an empty boundary pair gives it too.
            lexicalSymbolContent = new StringBuilder();
            lexicalSymbol = LexicalSymbol.OTHER;
            readInput();

            while (!symbol.isEvalBoundary()) {
                if (symbol.isEndOfTag()) {
                    throw new TagParserException(tagInput, "Evaluable boundary ("
                            + boundaryCharacter + ") reached <END_OF_TAG>");
                }
                readInput();
            }
            // Steps past the closing boundary so the next call starts after it.
            readInput();
            break;
        case QUOTE:
            lexicalSymbolContent = new StringBuilder();
            lexicalSymbol = LexicalSymbol.RIGHT;
            // Both quotes belong to the RIGHT content. For example, name="a b" yields LEFT name,
            // ASSIGN =, RIGHT "a b".
            lexicalSymbolContent.append(inputChar);
            readInput();
            while (!symbol.isQuote()) {
                if (symbol.isEndOfTag()) {
                    throw new TagParserException(tagInput, "Quote reached <END_OF_TAG> near \""
                            + lexicalSymbolContent + "\"");
                }
                lexicalSymbolContent.append(inputChar);
                readInput();
                // A boundary character read inside this loop turns the token into RIGHT_TO_ERASE,
                // and its content is still kept in full.
                if(symbol.isEvalBoundary()){
                    lexicalSymbol = LexicalSymbol.RIGHT_TO_ERASE;
                }
            }
            lexicalSymbolContent.append(inputChar);
            readInput();
            break;
        case LETTER_DIGIT:
        case LETTER:
            lexicalSymbolContent = new StringBuilder();
            // The run is greedy and stops at the first character of another class without
            // consuming it, so the next call starts on that character.
            while (symbol.isLetterDigit()) {
                lexicalSymbolContent.append(inputChar);
                readInput();
            }
            lexicalSymbol = LexicalSymbol.LEFT;
            break;
        case ASSIGN:
            lexicalSymbolContent = new StringBuilder().append(inputChar);
            lexicalSymbol = LexicalSymbol.ASSIGN;
            readInput();
            break;
        case OTHER:
            lexicalSymbolContent = new StringBuilder().append(inputChar);
            lexicalSymbol = LexicalSymbol.OTHER;
            readInput();
            break;
        case WHITE_SPACE:
            lexicalSymbolContent = new StringBuilder().append(inputChar);
            lexicalSymbol = LexicalSymbol.WHITE_SPACE;
            readInput();
            break;
        case END_OF_TAG:
            // Does not advance, so further calls keep returning END, with an empty content.
            lexicalSymbolContent = new StringBuilder();
            lexicalSymbol = LexicalSymbol.END;
            break;
        }
    }

    /**
     * @return The last read lexical symbol.
     */
    public final LexicalSymbol getLexicalSymbol() {
        return lexicalSymbol;
    }

    /**
     * Gets the content of the last read token.
     * 
     * @return The lexical symbol content.
     */
    public final StringBuilder getLexicalSymbolContent() {
        // Returns the internal builder itself, not a copy. The next token replaces it.
        return lexicalSymbolContent;
    }
}
