// Stand-in for lljjcoder CityPicker's com.lljjcoder.bean.DistrictBean (CityPicker is not served): one
// area of the picker, with its administrative code as id.
package com.lljjcoder.bean;

public class DistrictBean {

    private final String id;
    private final String name;

    public DistrictBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
