package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class LoanResultDetail implements Serializable {
    private List<LoanResultDetail.ResultDetail> data;

    public List<LoanResultDetail.ResultDetail> getData() {
        return data;
    }

    public static class ResultDetail implements Serializable {
        private String list;

        public String getList() {
            return list;
        }
    }
}
