/*
 * Removes attribute assignments whose value holds a variable marked by an identifier character, in
 * three ways. eraseEmptyVariables uses one regular expression. eraseEmptyVariablesOptimized walks
 * the symbols of an ErasingLexicalAnalyser and drops the name, spacing and equals sign in front of
 * a value reported by isRightToErase. eraseEmptyVariablesOptimized2 drops whole
 * whitespace-separated tokens that contain the character.
 */
package com.zallevio.dorralin.util;

import com.zallevio.dorralin.DorraLin;
import com.zallevio.dorralin.variableResolver.ErasingLexicalAnalyser;
import com.zallevio.dorralin.variableResolver.TagParserException;

public class StringErase {

    public static String eraseEmptyVariables(String tag, char regexpIdentifier) {
        // Matches optional spacing, a name made of letters, underscores or hyphens, an equals
        // sign, and a quoted value containing identifier, name, identifier. With '#', the text
        // title="#user.name#" is removed while id="x" stays. The identifier goes into the pattern
        // unescaped, so a character with a regex meaning is read with that meaning.
        String regExp = "[\\s]*[a-zA-Z_-]*[\\s]*[=][\\s]*[\"][^" + "\"" + "]*" + regexpIdentifier + "[" +
                "\\." + "\\(" + "\\)" + "a-zA-Z_-]+" + regexpIdentifier + "[^\"]*" + "[" + "\"" + "]";
        return tag.replaceAll(regExp, "");
    }

    /**
     * States used by eraseEmptyVariablesOptimized2, where needToClean lasts from the identifier to
     * the next whitespace.
     */
    public static enum CleanStatus {

        ok,
        needToClean
    }

    /**
     Erases assignments with unresolved variables, using the variable identifier of DorraLin.
     */
    public static StringBuilder eraseEmptyVariablesOptimized(StringBuilder tag) throws TagParserException {
        return eraseEmptyVariablesOptimized(tag, DorraLin.getVariableIdentifier());
    }

    public static StringBuilder eraseEmptyVariablesOptimized(StringBuilder tag,
                                                             char interpretChar) throws TagParserException {
        StringBuilder output = new StringBuilder();

        ErasingLexicalAnalyser ela = new ErasingLexicalAnalyser(tag, interpretChar);

        // Each pass reads one symbol and copies it to output unless it belongs to an assignment
        // being erased; the loop stops once the end symbol has been handled.
        do {
            ela.readSymbol();
            if (ela.getLexicalSymbol().isLeft()) {
                StringBuilder assignment = new StringBuilder();
                // In a run of left symbols, each with its trailing whitespace, all but the last
                // are flushed straight to output. Only the last is held back, because only it can
                // own the following equals sign.
                while (ela.getLexicalSymbol().isLeft()) {
                    assignment = ela.getLexicalSymbolContent();
                    ela.readSymbol();
                    while (ela.getLexicalSymbol().isWhitespace()) {
                        assignment.append(ela.getLexicalSymbolContent());
                        ela.readSymbol();
                    }
                    if (ela.getLexicalSymbol().isLeft()) {
                        output.append(assignment);
                        assignment = new StringBuilder();
                    }
                }
                if (ela.getLexicalSymbol().isAssign()) { // =
                    assignment.append(ela.getLexicalSymbolContent());
                    ela.readSymbol();
                    // Whitespace after the equals sign is read past and never copied, so spacing
                    // between the equals sign and the value is removed from the output.
                    while (ela.getLexicalSymbol().isWhitespace()) {
                        ela.readSymbol();
                    }
                    // After the equals sign, a right symbol or any other symbol is appended and
                    // the held assignment is flushed. Only isRightToErase discards the held text
                    // together with that symbol.
                    if (ela.getLexicalSymbol().isRight()) { // ", end assignment or end tag
                        assignment.append(ela.getLexicalSymbolContent());
                        output.append(assignment);
                    } else if (ela.getLexicalSymbol().isRightToErase()) { // ^"
                        // nothing is appended in erase mode
                    } else {
                        assignment.append(ela.getLexicalSymbolContent());
                        output.append(assignment);
                    }
                } else if (ela.getLexicalSymbol().isEnd()) {
                    // A tag that ends right after a name keeps the name and its spacing.
                    output.append(assignment);
                } else {
                    output.append(assignment).append(ela.getLexicalSymbolContent());
                }
            } else if (ela.getLexicalSymbol().isOther()) {
                output.append(ela.getLexicalSymbolContent());
            } else if (ela.getLexicalSymbol().isWhitespace()) {
                // Whitespace is dropped when output is still empty or already ends in whitespace,
                // which removes leading spaces and collapses runs into one.
                if (output.length() > 0) {
                    if (!Character.isWhitespace(output.charAt(output.length() - 1))) {
                        output.append(ela.getLexicalSymbolContent());
                    }
                }
            } else if (!ela.getLexicalSymbol().isEnd()) {
                // Any other non-end symbol outside an assignment, such as a lone equals sign, is
                // copied unchanged.
                output.append(ela.getLexicalSymbolContent());
            }
        } while (!ela.getLexicalSymbol().isEnd());

        return output;
    }

    /**
     Drops every whitespace-delimited token that contains the interpret char.
     */
    public static StringBuilder eraseEmptyVariablesOptimized2(StringBuilder tag, char interpretChar) {
        CleanStatus status = CleanStatus.ok;
        StringBuilder output = new StringBuilder();
        StringBuilder token = new StringBuilder();
        // A whitespace character closes the current token. The token, including that whitespace,
        // is kept or dropped according to status, and status then returns to ok.
        for (int i = 0; i < tag.length(); i++) {
            char current = tag.charAt(i);
            token.append(current);
            if (Character.isWhitespace(current)) {
                if (status.equals(CleanStatus.ok)) {
                    output.append(token);
                    token = new StringBuilder();
                } else if (status.equals(CleanStatus.needToClean)) {
                    token = new StringBuilder();
                    status = CleanStatus.ok;
                }
            }
            // Checked after the whitespace step, so the identifier marks the token it belongs to.
            // With '#', the text "a #x# b" becomes "a b": "a " is kept, "#x# " is dropped with its
            // space, and "b" is kept.
            if (interpretChar == current) {
                // change status
                status = CleanStatus.needToClean;
            }
        }
        // A final token with no trailing whitespace is kept only if it contains no identifier.
        if (token.length() != 0) {
            if (status.equals(CleanStatus.ok)) {
                output.append(token);
            } else if (status.equals(CleanStatus.needToClean)) {
                // a trailing token with the interpret char is dropped
            }
        }
        return output;
    }
}
