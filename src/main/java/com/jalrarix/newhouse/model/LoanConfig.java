/*
 * Groups loan settings into two parts, term choices and rate tables, each split into a business
 * entry and a fund entry. A LoanConfig owns one TimeLimit and one LoanRates; LoanRates owns two
 * LoanRate objects. Each LoanRate holds four Config_1 lists, named yearone, yearthree, yearfive
 * and yearoverfive.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.taofang.net.model.AtomicConfig;

import java.util.List;

public class LoanConfig {
    private TimeLimit years;
    private LoanRates rates;

    public TimeLimit getYears() {
        return years;
    }

    public void setYears(TimeLimit years) {
        this.years = years;
    }

    public LoanRates getRates() {
        return rates;
    }

    public void setRates(LoanRates rates) {
        this.rates = rates;
    }

    /**
     * The nested classes are inner, not static, so creating one in code needs an enclosing
     * LoanConfig instance, written as config.new LoanRates().
     */
    public class LoanRates {
        private LoanRate business;
        private LoanRate fund;

        public LoanRate getBusiness() {
            return business;
        }

        public void setBusiness(LoanRate business) {
            this.business = business;
        }

        public LoanRate getFund() {
            return fund;
        }

        public void setFund(LoanRate fund) {
            this.fund = fund;
        }
    }


    /**
     * Holds Config_2 lists, while LoanRate holds Config_1 lists; the two element types are not
     * interchangeable.
     */
    public class TimeLimit {
        private List<AtomicConfig.Config_2> business;
        private List<AtomicConfig.Config_2> fund;

        public List<AtomicConfig.Config_2> getBusiness() {
            return business;
        }

        public void setBusiness(List<AtomicConfig.Config_2> business) {
            this.business = business;
        }

        public List<AtomicConfig.Config_2> getFund() {
            return fund;
        }

        public void setFund(List<AtomicConfig.Config_2> fund) {
            this.fund = fund;
        }
    }

    /**
     * Inside LoanConfig this name means this inner class, not the top-level LoanRate model in the
     * same package, which has different fields; code outside must write LoanConfig.LoanRate to
     * reach it.
     */
    public class LoanRate {
        private List<AtomicConfig.Config_1> yearone;
        private List<AtomicConfig.Config_1> yearfive;
        private List<AtomicConfig.Config_1> yearthree;
        private List<AtomicConfig.Config_1> yearoverfive;

        public List<AtomicConfig.Config_1> getYearone() {
            return yearone;
        }

        public void setYearone(List<AtomicConfig.Config_1> yearone) {
            this.yearone = yearone;
        }

        public List<AtomicConfig.Config_1> getYearfive() {
            return yearfive;
        }

        public List<AtomicConfig.Config_1> getYearthree() {
            return yearthree;
        }

        public void setYearfive(List<AtomicConfig.Config_1> yearfive) {
            this.yearfive = yearfive;
        }

        public List<AtomicConfig.Config_1> getYearoverfive() {
            return yearoverfive;
        }

        public void setYearoverfive(List<AtomicConfig.Config_1> yearoverfive) {
            this.yearoverfive = yearoverfive;
        }
    }
}
