/*
 * Carries one loan's inputs between screens, and being Serializable lets it travel as an Intent
 * extra. The commercial and provident-fund parts each keep their own amount, rate and term fields,
 * while loanType and repayMode are int codes.
 */
package com.rentenor.jkcalculator.model;

import java.io.Serializable;

/**
 * 贷款信息，由房贷计算器页经 "loanInfo" 传给还款明细页
 */
public class LoanInfo implements Serializable {
    //贷款类型 0 商业 1 公积金 2 组合
    private int loanType;
    //还款方式 0 等额本息 1 等额本金
    private int repayMode;
    //商业贷款期数（月）
    private int loanTime;
    //公积金贷款期数（月）
    private int loanTimeGJJ;
    //商业贷款金额（元）
    private double loanMoneySY;
    //商业贷款年利率（%）
    private double loanRate;
    //公积金贷款金额（元）
    private double loanMoneyGJJ;
    //公积金贷款年利率（%）
    private double loanRateGJJ;

    /**
     * The getters and setters copy values as given and check no ranges, so zero or negative
     * amounts, rates and terms pass through.
     */
    public int getLoanType() {
        return loanType;
    }

    /**
     * Only 0, 1 and 2 have a meaning; any other int is stored without complaint.
     */
    public void setLoanType(int loanType) {
        this.loanType = loanType;
    }

    public int getRepayMode() {
        return repayMode;
    }

    /**
     * Likewise only 0 and 1 have a meaning here.
     */
    public void setRepayMode(int repayMode) {
        this.repayMode = repayMode;
    }

    public int getLoanTime() {
        return loanTime;
    }

    public void setLoanTime(int loanTime) {
        this.loanTime = loanTime;
    }

    public int getLoanTimeGJJ() {
        return loanTimeGJJ;
    }

    public void setLoanTimeGJJ(int loanTimeGJJ) {
        this.loanTimeGJJ = loanTimeGJJ;
    }

    public double getLoanMoneySY() {
        return loanMoneySY;
    }

    public void setLoanMoneySY(double loanMoneySY) {
        this.loanMoneySY = loanMoneySY;
    }

    public double getLoanRate() {
        return loanRate;
    }

    public void setLoanRate(double loanRate) {
        this.loanRate = loanRate;
    }

    public double getLoanMoneyGJJ() {
        return loanMoneyGJJ;
    }

    public void setLoanMoneyGJJ(double loanMoneyGJJ) {
        this.loanMoneyGJJ = loanMoneyGJJ;
    }

    public double getLoanRateGJJ() {
        return loanRateGJJ;
    }

    public void setLoanRateGJJ(double loanRateGJJ) {
        this.loanRateGJJ = loanRateGJJ;
    }
}
