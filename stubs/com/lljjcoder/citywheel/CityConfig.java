// Stand-in for lljjcoder CityPicker's com.lljjcoder.citywheel.CityConfig (CityPicker is not
// served): the picker's title, button texts, levels and starting area. The styling calls of the
// builder are kept but this picker draws with the platform's number pickers.
package com.lljjcoder.citywheel;

public class CityConfig {

    /** Which levels the picker shows. */
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    final String title;
    final String confirmText;
    final String cancelText;
    final WheelType wheelType;
    final String province;
    final String city;
    final String district;

    private CityConfig(Builder builder) {
        title = builder.title;
        confirmText = builder.confirmText;
        cancelText = builder.cancelText;
        wheelType = builder.wheelType;
        province = builder.province;
        city = builder.city;
        district = builder.district;
    }

    public String getTitle() {
        return title;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public WheelType getWheelType() {
        return wheelType;
    }

    public String getDefaultProvinceName() {
        return province;
    }

    public String getDefaultCityName() {
        return city;
    }

    public String getDefaultDistrict() {
        return district;
    }

    public static class Builder {
        private String title = "选择城市";
        private String confirmText = "确定";
        private String cancelText = "取消";
        private WheelType wheelType = WheelType.PRO_CITY_DIS;
        private String province;
        private String city;
        private String district;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * This and every other styling setter return the builder without storing their argument.
         * Text sizes, colours, background, visible item count, cyclic wheels, custom item layout,
         * shadows, line style and setShowGAT therefore change nothing here, whereas the library's
         * builder keeps them for its wheels.
         */
        public Builder titleTextSize(int size) {
            return this;
        }

        public Builder titleTextColor(String color) {
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            return this;
        }

        public Builder confirTextColor(String color) {
            return this;
        }

        public Builder confirmText(String text) {
            this.confirmText = text;
            return this;
        }

        public Builder confirmTextSize(int size) {
            return this;
        }

        public Builder cancelTextColor(String color) {
            return this;
        }

        public Builder cancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder cancelTextSize(int size) {
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            this.wheelType = type;
            return this;
        }

        public Builder showBackground(boolean show) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder setCustomItemLayout(int layoutId) {
            return this;
        }

        public Builder setCustomItemTextViewId(int textViewId) {
            return this;
        }

        public Builder drawShadows(boolean draw) {
            return this;
        }

        public Builder setLineColor(String color) {
            return this;
        }

        public Builder setLineHeigh(int height) {
            return this;
        }

        public Builder setShowGAT(boolean show) {
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
