/*
 * Evaluates a calculator expression in one pass with a recursive descent parser and formats the
 * number for display. calculation builds a Parser, requires it to consume the whole string, and
 * turns any runtime exception into the error text. The helper functions check their results for
 * NaN or infinity. The static precision decides at format time between fixed decimals and fifteen
 * significant digits.
 */
package com.rentenor.jkcalculator.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Evaluates the expressions that CalculatorActivity's keys type: numbers, + - × ÷, ^, ( ), ! after
 * its operand, π, e, sin( cos( tan( in degrees, lg( (base 10), ln(, and √ both as a square root
 * (√9 = 3) and as a root with its index in front (2√256 = 16). ^ and roots bind tighter than × ÷,
 * which bind tighter than + -; a leading or bracketed minus negates.
 */
public class ExpressionHandler {

    //算式无法计算时显示的文本
    private static final String ERROR = "错误";

    //小数位数，0 为默认
    private static volatile int precision = 0;

    /**
     * Any value of 0 or below gives the default format, since format only tests for a value above
     * 0.
     */
    public static void setPrecision(int precision) {
        ExpressionHandler.precision = precision;
    }

    /**
     * Element 0 is the result as the display shows it, or ERROR. Never throws, since it runs on a
     * worker thread.
     */
    public static String[] calculation(String exp) {
        try {
            Parser parser = new Parser(exp);
            double value = parser.parseExpression();
            // 多余的字符，如不成对的 ")"
            if (parser.pos < exp.length()) {
                // Catches text the parser stops short of, such as "2π", since there is no implied
                // multiplication.
                throw new ArithmeticException();
            }
            return new String[]{format(value)};
        } catch (RuntimeException e) {
            return new String[]{ERROR};
        }
    }

    private static String format(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value);
        if (precision > 0) {
            // Trailing zeros are kept: with precision 3, 1÷3 gives 0.333 and 2 gives 2.000.
            return decimal.setScale(precision, RoundingMode.HALF_UP).toPlainString();
        }
        // 15位有效数字去掉二进制误差（0.1+0.2 为 0.3），整数不带 ".0"
        return decimal.round(new MathContext(15)).stripTrailingZeros().toPlainString();
    }

    private static double check(double value) {
        // Turns results such as ln(-1) (NaN), lg(0) (minus infinity) or 171! (overflow) into an
        // error.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new ArithmeticException();
        }
        return value;
    }

    //角度制；舍入到15位小数，sin(180) 为 0，sin(30) 为 0.5
    private static double sin(double degrees) {
        // The rounding also makes cos(90) exactly 0, which lets tan catch its undefined angles;
        // Math.rint rounds halves to even.
        return Math.rint(Math.sin(Math.toRadians(degrees)) * 1e15) / 1e15;
    }

    private static double cos(double degrees) {
        return Math.rint(Math.cos(Math.toRadians(degrees)) * 1e15) / 1e15;
    }

    //index 次方根，负数只能开奇数次方
    private static double root(double index, double radicand) {
        if (index == 0) {
            throw new ArithmeticException();
        }
        // Math.abs is needed because a negative odd index leaves a remainder of -1. 3√-8 becomes
        // -(3√8), about -2, while an even index on a negative radicand gives NaN and an error.
        if (radicand < 0 && Math.abs(index % 2) == 1) {
            return -root(index, -radicand);
        }
        return check(Math.pow(radicand, 1 / index));
    }

    private static double factorial(double n) {
        // Only non-negative whole numbers are accepted: 3.5! and (-1)! are errors, and 0! is 1.
        if (n < 0 || n != Math.floor(n)) {
            throw new ArithmeticException();
        }
        double result = 1;
        for (int i = 2; i <= n; i++) {
            result = check(result * i);
        }
        return result;
    }

    /**
     * Recursive descent, one method a precedence level.
     */
    private static class Parser {
        private final String exp;
        /**
         * Index of the next unread character, moved forward only by eaten tokens and digits.
         */
        private int pos;

        Parser(String exp) {
            this.exp = exp;
        }

        private boolean eat(String token) {
            if (exp.startsWith(token, pos)) {
                pos += token.length();
                return true;
            }
            return false;
        }

        //加减
        double parseExpression() {
            // Left-associative: 8-3-2 loops to (8-3)-2 = 3.
            double value = parseTerm();
            while (true) {
                if (eat("+")) {
                    value = check(value + parseTerm());
                } else if (eat("-")) {
                    value = check(value - parseTerm());
                } else {
                    return value;
                }
            }
        }

        //乘除
        private double parseTerm() {
            double value = parseUnary();
            while (true) {
                if (eat("×")) {
                    value = check(value * parseUnary());
                } else if (eat("÷")) {
                    double divisor = parseUnary();
                    // Tested explicitly so that 0÷0 and 1÷0 fail the same way.
                    if (divisor == 0) {
                        throw new ArithmeticException();
                    }
                    value = check(value / divisor);
                } else {
                    return value;
                }
            }
        }

        //负号
        private double parseUnary() {
            if (eat("-")) {
                // Negation sits below the power level, so -2^2 is -(2^2) = -4; --2 is 2, and 2×-3
                // works because parseTerm calls this.
                return -parseUnary();
            }
            return parsePower();
        }

        //乘方和开方，右结合：2^3^2 = 2^9
        private double parsePower() {
            double value = parsePostfix();
            if (eat("^")) {
                // Calling parseUnary on the right gives right association and lets the exponent be
                // negative: 2^-1 = 0.5.
                return check(Math.pow(value, parseUnary()));
            }
            if (eat("√")) {
                return root(value, parseUnary());
            }
            return value;
        }

        //阶乘
        private double parsePostfix() {
            double value = parsePrimary();
            while (eat("!")) {
                // A postfix ! binds tightest: 3!! is 720 and 2^3! is 2^6 = 64.
                value = factorial(value);
            }
            return value;
        }

        private double parsePrimary() {
            if (eat("(")) {
                return argument();
            }
            if (eat("√")) {
                // A leading √ takes a whole power as its operand, so √2^2 is √4 = 2.
                return root(2, parseUnary());
            }
            if (eat("π")) {
                return Math.PI;
            }
            if (eat("e")) {
                return Math.E;
            }
            if (eat("sin(")) {
                return sin(argument());
            }
            if (eat("cos(")) {
                return cos(argument());
            }
            if (eat("tan(")) {
                double degrees = argument();
                double cos = cos(degrees);
                if (cos == 0) {
                    throw new ArithmeticException();
                }
                return check(sin(degrees) / cos);
            }
            if (eat("lg(")) {
                return check(Math.log10(argument()));
            }
            if (eat("ln(")) {
                return check(Math.log(argument()));
            }
            int start = pos;
            // Digits and dots are scanned together, so "1.2.3" is then rejected by parseDouble.
            while (pos < exp.length() && (exp.charAt(pos) == '.' || exp.charAt(pos) >= '0' && exp.charAt(pos) <= '9')) {
                pos++;
            }
            //空操作数（如 "1+"）或 "." 由 parseDouble 抛出异常
            return Double.parseDouble(exp.substring(start, pos));
        }

        //括号内的算式及其右括号
        private double argument() {
            double value = parseExpression();
            if (!eat(")")) {
                // An unclosed bracket, as in "(1+2", is an error.
                throw new ArithmeticException();
            }
            return value;
        }
    }
}
