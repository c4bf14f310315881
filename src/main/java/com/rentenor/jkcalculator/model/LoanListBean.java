/*
 * Holds one row of a repayment schedule: its period label, the month's payment split into
 * principal and interest, and the principal still owed.
 */
package com.rentenor.jkcalculator.model;

/**
 * 还款明细的一行
 */
public class LoanListBean {
    //期数，如 "第1期"
    private String monthNumber;
    //月供
    private double monthRepayment;
    //月供本金
    private double monthCapital;
    //月供利息
    private double monthInterest;
    //剩余本金
    private double residue;

    /**
     * A plain holder: the setters store values as given, with no rounding and no check that the
     * payment equals principal plus interest.
     */
    public String getMonthNumber() {
        return monthNumber;
    }

    /**
     * Stored as display text rather than as a count.
     */
    public void setMonthNumber(String monthNumber) {
        this.monthNumber = monthNumber;
    }

    public double getMonthRepayment() {
        return monthRepayment;
    }

    public void setMonthRepayment(double monthRepayment) {
        this.monthRepayment = monthRepayment;
    }

    public double getMonthCapital() {
        return monthCapital;
    }

    public void setMonthCapital(double monthCapital) {
        this.monthCapital = monthCapital;
    }

    public double getMonthInterest() {
        return monthInterest;
    }

    public void setMonthInterest(double monthInterest) {
        this.monthInterest = monthInterest;
    }

    public double getResidue() {
        return residue;
    }

    public void setResidue(double residue) {
        this.residue = residue;
    }
}
