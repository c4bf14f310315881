/*
 * Holds the calculator history as a list of equation and result pairs, each pair set once through
 * its constructor.
 */
package com.rentenor.jkcalculator.model;

import java.util.List;

/**
 * 计算器历史记录，Gson 转成 JSON 存在 Constants.SP_HISTORY 下，最新的在前
 */
public class CalculatorHistoryModel {
    private List<CalculatorHistoryBean> list;

    public CalculatorHistoryModel(List<CalculatorHistoryBean> list) {
        // Keeps the given list itself, so later changes to that list show through getList.
        this.list = list;
    }

    public List<CalculatorHistoryBean> getList() {
        return list;
    }

    /**
     * There are no setters, so an entry is fixed once created.
     */
    public static class CalculatorHistoryBean {
        //算式
        private String equation;
        //结果
        private String result;

        public CalculatorHistoryBean(String equation, String result) {
            this.equation = equation;
            this.result = result;
        }

        public String getEquation() {
            return equation;
        }

        public String getResult() {
            return result;
        }
    }
}
