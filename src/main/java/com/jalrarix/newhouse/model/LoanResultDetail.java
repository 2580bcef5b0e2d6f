/*
 * Holds a loan result as a list of ResultDetail entries, each wrapping a list of
 * AtomicConfig.Config_4 items; both lists are returned as stored, without copies.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.taofang.net.model.AtomicConfig;

import java.util.List;
import java.io.Serializable;

public class LoanResultDetail implements Serializable {
    private List<LoanResultDetail.ResultDetail> data;

    public List<LoanResultDetail.ResultDetail> getData() {
        return data;
    }

    public static class ResultDetail implements Serializable {
        private List<AtomicConfig.Config_4> list;

        public List<AtomicConfig.Config_4> getList() {
            return list;
        }
    }
}
