// Stand-in for lljjcoder CityPicker's com.lljjcoder.style.citypickerview.CityPickerView (not
// served): a dialog with three wheels (province, city, district) over a small built-in area list
// with administrative codes as ids; confirm reports the picked areas, cancel reports a cancel.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

public class CityPickerView {

    /** Province code, name; then per city: code, name, then district code/name pairs. */
    private static final String[][][] AREAS = {
            {{"110000", "北京市"},
                    {"110100", "北京市", "110101", "东城区", "110102", "西城区", "110105", "朝阳区",
                            "110106", "丰台区", "110108", "海淀区"}},
            {{"120000", "天津市"},
                    {"120100", "天津市", "120101", "和平区", "120103", "河西区", "120104", "南开区"}},
            {{"130000", "河北省"},
                    {"130100", "石家庄市", "130102", "长安区", "130104", "桥西区"}},
            {{"310000", "上海市"},
                    {"310100", "上海市", "310101", "黄浦区", "310104", "徐汇区", "310115", "浦东新区"}},
            {{"440000", "广东省"},
                    {"440100", "广州市", "440104", "越秀区", "440105", "海珠区", "440106", "天河区"},
                    {"440300", "深圳市", "440304", "福田区", "440305", "南山区"}},
    };

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    /**
     * Only the context is kept. The library's init also loads its full area list, while this stub
     * offers just the few areas in AREAS.
     */
    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The picker is an AlertDialog of platform NumberPickers, whereas the library shows a popup
     * window with its own wheel views styled from the config.
     */
    public void showCityPicker() {
        if (context == null) {
            return;
        }
        final NumberPicker provinceWheel = new NumberPicker(context);
        final NumberPicker cityWheel = new NumberPicker(context);
        final NumberPicker districtWheel = new NumberPicker(context);
        String[] provinces = new String[AREAS.length];
        for (int i = 0; i < AREAS.length; i++) {
            provinces[i] = AREAS[i][0][1];
        }
        setValues(provinceWheel, provinces, indexOf(provinces, config.getDefaultProvinceName()));
        fillCities(provinceWheel.getValue(), cityWheel, districtWheel, config.getDefaultCityName(),
                config.getDefaultDistrict());
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(newVal, cityWheel, districtWheel, null, null);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(AREAS[provinceWheel.getValue()][newVal + 1], districtWheel, null);
            }
        });

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        wheels.addView(provinceWheel, params);
        if (config.getWheelType() != CityConfig.WheelType.PRO) {
            wheels.addView(cityWheel, params);
        }
        if (config.getWheelType() == CityConfig.WheelType.PRO_CITY_DIS) {
            wheels.addView(districtWheel, params);
        }

        new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setView(wheels)
                .setPositiveButton(config.getConfirmText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String[][] province = AREAS[provinceWheel.getValue()];
                        String[] city = province[cityWheel.getValue() + 1];
                        int d = districtWheel.getValue();
                        if (listener != null) {
                            listener.onSelected(new ProvinceBean(province[0][0], province[0][1]),
                                    new CityBean(city[0], city[1]),
                                    new DistrictBean(city[2 + 2 * d], city[3 + 2 * d]));
                        }
                    }
                })
                .setNegativeButton(config.getCancelText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    private static void fillCities(int provinceIndex, NumberPicker cityWheel, NumberPicker districtWheel,
                                   String city, String district) {
        String[][] province = AREAS[provinceIndex];
        String[] cities = new String[province.length - 1];
        for (int i = 1; i < province.length; i++) {
            cities[i - 1] = province[i][1];
        }
        setValues(cityWheel, cities, indexOf(cities, city));
        fillDistricts(province[cityWheel.getValue() + 1], districtWheel, district);
    }

    private static void fillDistricts(String[] city, NumberPicker districtWheel, String district) {
        String[] districts = new String[(city.length - 2) / 2];
        for (int i = 0; i < districts.length; i++) {
            districts[i] = city[3 + 2 * i];
        }
        setValues(districtWheel, districts, indexOf(districts, district));
    }

    private static void setValues(NumberPicker wheel, String[] values, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(selected);
        wheel.setWrapSelectorWheel(false);
    }

    private static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }
}
