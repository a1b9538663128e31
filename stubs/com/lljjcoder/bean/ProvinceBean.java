// Stand-in for lljjcoder CityPicker's com.lljjcoder.bean.ProvinceBean (CityPicker is not served): one
// area of the picker, with its administrative code as id.
package com.lljjcoder.bean;

public class ProvinceBean {

    private final String id;
    private final String name;

    public ProvinceBean(String id, String name) {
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
