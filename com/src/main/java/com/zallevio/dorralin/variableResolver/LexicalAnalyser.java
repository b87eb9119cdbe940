package com.zallevio.dorralin.variableResolver;

/**
 * A lexical analyzer which helps to find the boundary of tokens in an input
 * string. Since it is very simple and based on loops, this parser will not work
 * in all contexts. For example, it does not 'understand' special symbols inside
 * quotes, the pair of quotes in itself, etc. This class should be used very
 * carefully and is only recommended to be used if the scope of the content to
 * parse is well known beforehand (hardcoded tags, keys, etc...).
 * <p>
 * This class manipulates symbols among three different categories:
 * <ol>
 * <li><b>EVALUABLE</b> - The text between two boundary characters. It must not
 * be empty and must be closed before the end of the input.
 * <li><b>OTHER</b> - This symbol represents any standard text in the source
 * input, like words, phrases, etc. The only restriction is that it cannot
 * contain an evaluable boundary.
 * <li><b>END</b> - The end of the input.
 * </ol>
 * 
 * @see ErasingLexicalAnalyser
 */
public class LexicalAnalyser {
    /**
     * <b>EVALUABLE</b>, <b>OTHER</b> and <b>END</b>.
     */
    public static enum LexicalSymbol {
        EVALUABLE,
        OTHER,
        END;

        boolean isEvaluable() {
            return this == EVALUABLE;
        }

        boolean isEnd() {
            return this == END;
        }
    }

    /**
     * <b>LETTER</b>, <b>NUMBER</b>, <b>OTHER</b>, <b>NEW_LINE</b>,
     * <b>WHITE_SPACE</b>, <b>END_OF_TAG</b>, <b>EVALUABLE_BOUNDARY</b>,
     */
    private static enum InputSymbol {
        LETTER,
        NUMBER,
        OTHER,
        NEW_LINE,
        WHITE_SPACE,
        END_OF_TAG,
        EVALUABLE_BOUNDARY;

        boolean isEvalBoundary() {
            return this == EVALUABLE_BOUNDARY;
        }

        boolean isEndOfTag() {
            return this == END_OF_TAG;
        }

        boolean isNewLine() {
            return this == NEW_LINE;
        }
    }

    private final char boundaryCharacter;

    private TagInput tagInput = null;

    private char inputChar;

    private InputSymbol symbol;

    private LexicalSymbol lexicalSymbol;

    private StringBuilder lexicalSymbolContent;

    private LexicalAnalyser(char boundaryChar) {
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
    public LexicalAnalyser(StringBuilder input, char boundaryChar)
            throws TagParserException {
        this(boundaryChar);
        tagInput = new TagInput(input);
        // The first character is classified here, so symbol and inputChar always hold the next
        // unread character.
        readInput();
    }

    public LexicalAnalyser(String input, char boundaryChar)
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
            // Only EVALUABLE_BOUNDARY, OTHER and END_OF_TAG are assigned by this method. Every
            // non-boundary character, including spaces and line breaks, becomes OTHER.
            if (boundaryCharacter == inputChar) {
                symbol = InputSymbol.EVALUABLE_BOUNDARY;
            } else {
                symbol = InputSymbol.OTHER;
            }
        }
        else {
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
            lexicalSymbolContent = new StringBuilder();
            readInput();
            // Two adjacent boundaries are rejected as an empty evaluable, e.g. "@@" with '@' as
            // the boundary.
            if (symbol == InputSymbol.EVALUABLE_BOUNDARY) {
                throw new TagParserException(tagInput,
                        "Evaluable boundary empty");
            }
            while (!symbol.isEvalBoundary() && !symbol.isEndOfTag()
                    && !symbol.isNewLine()) {
                // The content excludes both boundaries. With '@' as the boundary, "a@x@b" yields
                // OTHER "a", EVALUABLE "x", OTHER "b", END.
                lexicalSymbolContent.append(inputChar);
                readInput();
            }
            if (symbol.isNewLine()) {
                throw new TagParserException(tagInput, "Evaluable boundary ("
                        + boundaryCharacter + ") contains "
                        + "<NEW_LINE> near \"" + lexicalSymbolContent + "\"");
            }
            else if (symbol.isEndOfTag()) {
                throw new TagParserException(tagInput, "Evaluable boundary ("
                        + boundaryCharacter + ") reached " + "<END_OF_TAG>"
                        + " near \"" + lexicalSymbolContent + "\"");
            }
            lexicalSymbol = LexicalSymbol.EVALUABLE;
            // Consumes the closing boundary so the next call starts after it.
            readInput();
            break;
        case NEW_LINE:
        case LETTER:
        case NUMBER:
        case WHITE_SPACE:
        case OTHER:
            lexicalSymbolContent = new StringBuilder();
            // Everything up to the next boundary or the end forms one OTHER token.
            while (!symbol.isEvalBoundary() && !symbol.isEndOfTag()) {
                lexicalSymbolContent.append(inputChar);
                readInput();
            }
            lexicalSymbol = LexicalSymbol.OTHER;
            break;
        case END_OF_TAG:
            // Does not advance, so further calls keep returning END.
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
        return lexicalSymbolContent;
    }
}
