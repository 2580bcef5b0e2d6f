/*
 * Holds five lists of rate entries (fund5Below, fund5Over, business1Below, business1to5 and
 * business5Over), where each entry pairs a double value with a description. Inside this class the
 * name LoanRate means the nested LoanRateNew.LoanRate, not the top-level LoanRate in the same
 * package, so the two types are not mixed up here.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

/**
 * 贷款利率信息
 */
public class LoanRateNew<T> {
    /**
     * Each list stays null until its setter is called, and the getters do not put empty lists in
     * its place.
     */
    private List<LoanRate> fund5Below;
    private List<LoanRate> fund5Over;
    private List<LoanRate> business1Below;
    private List<LoanRate> business1to5;
    private List<LoanRate> business5Over;

    public void setFund5Below(List<LoanRate> fund5Below) {
        this.fund5Below = fund5Below;
    }

    public void setFund5Over(List<LoanRate> fund5Over) {
        this.fund5Over = fund5Over;
    }

    public void setBusiness1Below(List<LoanRate> business1Below) {
        this.business1Below = business1Below;
    }

    public void setBusiness1to5(List<LoanRate> business1to5) {
        this.business1to5 = business1to5;
    }

    public void setBusiness5Over(List<LoanRate> business5Over) {
        this.business5Over = business5Over;
    }

    public List<LoanRate> getFund5Below() {
        return fund5Below;
    }

    public List<LoanRate> getFund5Over() {
        return fund5Over;
    }

    public List<LoanRate> getBusiness1Below() {
        return business1Below;
    }

    public List<LoanRate> getBusiness1to5() {
        return business1to5;
    }

    public List<LoanRate> getBusiness5Over() {
        return business5Over;
    }

    @Override
    public String toString() {
        return "LoanRateNew{" +
                "fund5Below=" + fund5Below +
                ", fund5Over=" + fund5Over +
                ", business1Below=" + business1Below +
                ", business1to5=" + business1to5 +
                ", business5Over=" + business5Over +
                '}';
    }

    /**
     * A static nested class, so entries can be created without an enclosing LoanRateNew.
     */
    public static class LoanRate {
        private double data;
        private String description;

        public void setData(double data) {
            this.data = data;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public double getData() {
            return data;
        }

        public String getDescription() {
            return description;
        }

        @Override
        public String toString() {
            return "LoanRate{" +
                    "data=" + data +
                    ", description='" + description + '\'' +
                    '}';
        }
    }

}
