package com.jalrarix.library.ui.tools.tax;

import java.util.Map;

/**
 * A form field that can check its input and write its value into a query map.
 */
public interface GetTaxValue {

    boolean isValid();

    /**
     * No null value existed, because every value should be checked before calling this method
     */
    Map<String, String> getValue(Map<String, String> queryMap);
}
