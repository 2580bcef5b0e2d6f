/*
 * Acts only as an enclosing scope for five holder classes of loan figures: a rate with its date
 * and description, a term option, a summary of repayment totals, one row of a repayment breakdown,
 * and a set of purchase figures. None of them computes anything; every value is worked out
 * elsewhere and stored through plain accessors. The five are inner rather than static nested
 * classes, so each instance can only be created from an existing AtomicConfig, as in new
 * AtomicConfig().new Config_1(), and keeps a hidden reference to it.
 */
package com.jalrarix.taofang.net.model;

public class AtomicConfig {

    /*
     * 基准利率Config
      * */
    public class Config_1 {
        /**
         * data is a float, which holds about seven significant digits. A rate of 4.9 is stored as
         * the nearest float and widens to 4.900000095367432 as a double, so display code should
         * round it.
         */
        private float data;
        /**
         * datetime is stored as text and is never parsed or checked here.
         */
        private String datetime;
        private String description;

        public float getData() {
            return data;
        }

        public void setData(float data) {
            this.data = data;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /*
     * 贷款期限
      * */
    public class Config_2 {
        private String name;
        private String ratekey;
        /**
         * index reads 0 when never set, the same as an explicit 0.
         */
        private int index;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRatekey() {
            return ratekey;
        }

        public void setRatekey(String ratekey) {
            this.ratekey = ratekey;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /*
     *贷款详情 等额本息
     */

    public class Config_3 {

        /**
         * All amounts are floats; near 1,000,000 adjacent float values are 0.0625 apart, so a
         * total of that size cannot hold exact cents.
         */
        private float loanprice;
        /**
         * year is a String here but an int in Config_5.
         */
        private String year;
        private float monthlyPayment;
        private float monthlydecline;
        private float totalinterest;
        private float totalloan;


        public float getLoanprice() {
            return loanprice;
        }

        public void setLoanprice(float loanprice) {
            this.loanprice = loanprice;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public float getMonthlyPayment() {
            return monthlyPayment;
        }

        public void setMonthlyPayment(float monthlyPayment) {
            this.monthlyPayment = monthlyPayment;
        }

        public float getMonthlydecline() {
            return monthlydecline;
        }

        public void setMonthlydecline(float monthlydecline) {
            this.monthlydecline = monthlydecline;
        }

        public float getTotalinterest() {
            return totalinterest;
        }

        public void setTotalinterest(float totalinterest) {
            this.totalinterest = totalinterest;
        }

        public float getTotalloan() {
            return totalloan;
        }

        public void setTotalloan(float totalloan) {
            this.totalloan = totalloan;
        }
    }

    /*
     *贷款详情 等额本金
     */
    public class Config_4 {
        /**
         * month is text, so ordering values by it as Strings puts "10" before "2".
         */
        private String month;
        private float totalpay;
        private float capital;
        private float interest;
        private float surplus;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public float getTotalpay() {
            return totalpay;
        }

        public void setTotalpay(float totalpay) {
            this.totalpay = totalpay;
        }

        public float getCapital() {
            return capital;
        }

        public void setCapital(float capital) {
            this.capital = capital;
        }

        public float getInterest() {
            return interest;
        }

        public void setInterest(float interest) {
            this.interest = interest;
        }

        public float getSurplus() {
            return surplus;
        }

        public void setSurplus(float surplus) {
            this.surplus = surplus;
        }
    }

    /*
     * 首付款计算
     * */
    public class Config_5 {
        private float totalprice;
        /**
         * price is an int while totalprice and area are floats, so in any expression that mixes
         * them price is promoted to float.
         */
        private int price;
        private float area;
        private float monthpay;
        private int year;

        public float getTotalprice() {
            return totalprice;
        }

        public void setTotalprice(float totalprice) {
            this.totalprice = totalprice;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public float getArea() {
            return area;
        }

        public void setArea(float area) {
            this.area = area;
        }

        public float getMonthpay() {
            return monthpay;
        }

        public void setMonthpay(float monthpay) {
            this.monthpay = monthpay;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }

}
