/*
 * Lets a UiRestrict token through only when it starts with "public".
 */
package com.zallevio.dorralin.example;

import com.zallevio.dorralin.evaluation.Evaluator;

/**
 * The example's Evaluator: a UiRestrict token lets its property through when it starts with "public".
 */
public class TokenEvaluator implements Evaluator {

    @Override
    public boolean evaluate(String expression) {
        // For example, "publicName" gives true and "name" gives false; a null expression throws a
        // NullPointerException.
        return expression.startsWith("public");
    }
}
