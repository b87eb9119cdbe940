/*
 * Checks the token streams that LexicalAnalyser and ErasingLexicalAnalyser produce, and the inputs
 * they reject. Two helpers read symbols until the end and record each one as "SYMBOL:content", or
 * just the symbol at the end, so that a whole stream can be compared as a single string.
 */
package com.zallevio.dorralin.variableResolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LexicalAnalyserTest {

    private static List<String> tokens(LexicalAnalyser lexer) throws TagParserException {
        List<String> tokens = new ArrayList<String>();
        // do-while reads at least once, so even an empty input records its END.
        do {
            lexer.readSymbol();
            // END has no content, so it is added without the ":" part.
            tokens.add(lexer.getLexicalSymbol() + (lexer.getLexicalSymbol() == LexicalAnalyser.LexicalSymbol.END
                    ? "" : ":" + lexer.getLexicalSymbolContent()));
        } while (lexer.getLexicalSymbol() != LexicalAnalyser.LexicalSymbol.END);
        return tokens;
    }

    /**
     * Separate from the helper above because the erasing analyser's symbols are checked with
     * isEnd() and not against LexicalAnalyser.LexicalSymbol.END.
     */
    private static List<String> tokens(ErasingLexicalAnalyser lexer) throws TagParserException {
        List<String> tokens = new ArrayList<String>();
        do {
            lexer.readSymbol();
            tokens.add(lexer.getLexicalSymbol() + (lexer.getLexicalSymbol().isEnd()
                    ? "" : ":" + lexer.getLexicalSymbolContent()));
        } while (!lexer.getLexicalSymbol().isEnd());
        return tokens;
    }

    @Test
    public void readsEvaluablesBetweenBoundaries() throws Exception {
        assertEquals("[OTHER:<b>, EVALUABLE:name, OTHER:</b>, END]",
                tokens(new LexicalAnalyser("<b>#name#</b>", '#')).toString());
    }

    @Test
    public void readsAssignmentsAndQuotedValues() throws Exception {
        // A quoted value that holds a variable is expected as RIGHT_TO_ERASE, while a plain one is
        // expected as RIGHT.
        assertEquals("[OTHER:<, LEFT:a, WHITE_SPACE: , LEFT:x, ASSIGN:=, RIGHT:\"1\", WHITE_SPACE: , "
                        + "LEFT:y, ASSIGN:=, RIGHT_TO_ERASE:\"#v#\", OTHER:>, END]",
                tokens(new ErasingLexicalAnalyser("<a x=\"1\" y=\"#v#\">", '#')).toString());
    }

    @Test
    public void rejectsEmptyAndUnclosedEvaluables() throws Exception {
        // "a##b" has an empty variable and "a#name" one that is never closed; each must raise a
        // TagParserException whose message contains "index".
        for (String input : new String[] {"a##b", "a#name"}) {
            try {
                tokens(new LexicalAnalyser(input, '#'));
                fail(input);
            } catch (TagParserException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("index"));
            }
        }
        for (String input : new String[] {"a #name", "a x=\"1"}) {
            try {
                tokens(new ErasingLexicalAnalyser(input, '#'));
                fail(input);
            } catch (TagParserException expected) {
                // unclosed boundary or quote
            }
        }
    }
}
