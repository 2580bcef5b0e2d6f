/*
 * Form fields check their own input and put their value into a shared map.
 */
package com.jalrarix.newhouse.ui.tools.tax;

import java.util.Map;

public interface GetTaxValue {

    public Map<String,String> getValue(Map<String,String> map);

    public boolean isValid();
}
