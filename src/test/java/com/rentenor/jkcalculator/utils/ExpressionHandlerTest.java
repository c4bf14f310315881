/*
 * Checks ExpressionHandler.calculation on strings built from the calculator's key symbols, reading
 * the display text from the first element of the array it returns. It covers precedence, unary
 * minus, functions, roots, factorials, display form, rounding through setPrecision, and the one
 * error text.
 */
package com.rentenor.jkcalculator.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/**
 * The evaluator's rules, on the tokens that CalculatorActivity's keys type.
 */
public class ExpressionHandlerTest {

    /**
     * Arguments alternate between expression and expected text; each expression doubles as the
     * failure message.
     */
    private static void assertResults(String... expressionAndResult) {
        for (int i = 0; i < expressionAndResult.length; i += 2) {
            assertEquals(expressionAndResult[i], expressionAndResult[i + 1],
                    ExpressionHandler.calculation(expressionAndResult[i])[0]);
        }
    }

    /**
     * Precision is static state kept between tests, so it is reset to 0, the default display form,
     * after each test.
     */
    @After
    public void defaultPrecision() {
        ExpressionHandler.setPrecision(0);
    }

    @Test
    public void precedenceAndAssociativity() {
        // Subtraction and division group from the left and powers from the right, so 2^3^2 is 2^9
        // = 512; n√x is the nth root and binds tighter than ×.
        assertResults("2+3×4", "14", "(2+3)×4", "20", "10-4-3", "3", "12÷3÷2", "2",
                "2×3^2", "18", "2^3^2", "512", "2×3√27", "6");
    }

    @Test
    public void unaryMinusNegatesALeadingOrBracketedOperand() {
        assertResults("-3+5", "2", "2×(-3)", "-6", "-2^2", "-4", "--2", "2");
    }

    @Test
    public void functionsAndConstants() {
        // Trigonometric arguments are in degrees; sin(180) shows 0 rather than a tiny residue.
        assertResults("sin(30)", "0.5", "cos(60)", "0.5", "sin(180)", "0", "tan(45)", "1",
                "lg(1000)", "3", "ln(e)", "1", "π", "3.14159265358979", "sin(10+20)", "0.5");
    }

    @Test
    public void rootsInBothForms() {
        assertResults("√9", "3", "√(7+9)", "4", "2√256", "16", "3√-8", "-2", "√2^2", "2");
    }

    @Test
    public void factorialAppliesToTheOperandBeforeIt() {
        // 3!! is (3!)! = 6! = 720.
        assertResults("5!", "120", "0!", "1", "3!!", "720", "2×3!", "12");
    }

    @Test
    public void displayFormWithoutBinaryNoise() {
        // The default form shows up to 15 significant digits, as 1÷3 and π show, and drops
        // trailing zeros.
        assertResults("2+3", "5", "0.1+0.2", "0.3", "1÷3", "0.333333333333333", "2.50", "2.5");
    }

    @Test
    public void precisionRoundsToThatManyDecimals() {
        ExpressionHandler.setPrecision(3);
        // Fixed precision keeps trailing zeros, so 2 shows as 2.000.
        assertResults("1÷3", "0.333", "2÷3", "0.667", "2", "2.000");
    }

    @Test
    public void whatCannotBeEvaluatedGivesOneErrorText() {
        String error = ExpressionHandler.calculation("1+")[0];
        // Every failing input, from syntax errors to domain errors such as a zeroth root or
        // tan(90), yields this same text.
        assertEquals("错误", error);
        assertResults("1×", error, "(1+2", error, "1+2)", error, "1÷0", error, "1÷(2-2)", error,
                "√-4", error, "0√5", error, "lg(0)", error, "ln(-1)", error, "(-3)!", error,
                "2.5!", error, "tan(90)", error, ".", error, "1.2.3", error, "", error, "sin(30", error);
    }
}
