/*
 * Serializable result with an int result code, a message and a list of PayModeResult wrappers,
 * each holding one RefoundDetail.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class RebundResult implements Serializable {
    private int result;
    /** One entry per repayment mode: 0 equal instalments (等额本息), 1 equal principal (等额本金). */
    private List<RebundResult.PayModeResult> data;
    private String msg;

    public int getResult() {
        return result;
    }

    public List<RebundResult.PayModeResult> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Extra wrapping layer: reaching a detail takes getData() on the result, an index into the
     * list, then getData() on the entry.
     */
    public static class PayModeResult implements Serializable {
        private RefoundDetail data;

        public RefoundDetail getData() {
            return data;
        }
    }
}
