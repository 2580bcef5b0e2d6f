/*
 * Wraps the search-box company data and the list of RentApartment entries from one result. Both
 * references are kept as set, with no copying.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

public class RentApartmentModel implements Serializable {
    private CompanyBean company;// 公寓列表搜索框数据
    /**
     * May be null when never set; the getter returns the reference directly.
     */
    private List<RentApartment> data;// 公寓列表数据

    public CompanyBean getCompany() {
        return company;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public List<RentApartment> getData() {
        return data;
    }

    public void setData(List<RentApartment> data) {
        this.data = data;
    }
}
