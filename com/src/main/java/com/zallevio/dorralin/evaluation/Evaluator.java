/*
 * Reduces an expression string to a single true-or-false result.
 */
package com.zallevio.dorralin.evaluation;

public interface Evaluator {
    public boolean evaluate(String expression);
}
