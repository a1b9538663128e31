/*
 * Holds a server reply listing medal and emoticon goods as a BaseData subclass whose value field
 * carries a ValueBean with two lists. Each medal entry (MedalInfoBean) and emoticon entry
 * (EmoticonInfoBean) describes one goods item: name, price, icons, sort key, held and in-use
 * flags, and a nested list of single goods. Only the emoticon branch implements Parcelable.
 * EmoticonInfoBean writes its scalar fields and then its GoodsListBeanX list, and reads them back
 * in the same order, so an emoticon item can travel in a Parcel with its goods while a medal item
 * cannot. The annotation types at the end only group int constants for purchase state, use state
 * and item type.
 */
package com.garsalix.bean.my;

import android.os.Parcel;
import android.os.Parcelable;

import com.garsalix.common.base.BaseData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 勋章，表情
 */
public class GoldGoodsBean extends BaseData {

    /**
     * Nothing in this class creates the ValueBean, so value stays null until setValue runs and
     * getValue can return null.
     */
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    /**
     * Replaces the whole container; passing null drops both lists at once.
     */
    public void setValue(ValueBean value) {
        this.value = value;
    }

    /**
     * Container for the two goods groups; neither list is initialised, so each can be null on its
     * own while the other is filled.
     */
    public static class ValueBean {
        private List<MedalInfoBean> medalInfo;
        private List<EmoticonInfoBean> emoticonInfo;

        /**
         * Returns the stored list itself, not a copy, so adding or removing through it changes
         * this bean.
         */
        public List<MedalInfoBean> getMedalInfo() {
            return medalInfo;
        }

        public void setMedalInfo(List<MedalInfoBean> medalInfo) {
            this.medalInfo = medalInfo;
        }

        /**
         * Same as getMedalInfo: the live list reference, possibly null.
         */
        public List<EmoticonInfoBean> getEmoticonInfo() {
            return emoticonInfo;
        }

        public void setEmoticonInfo(List<EmoticonInfoBean> emoticonInfo) {
            this.emoticonInfo = emoticonInfo;
        }

        /**
         * One medal goods item. Unlike EmoticonInfoBean it is not Parcelable and it has an extra
         * backgroundColor field, so it cannot be written into a Parcel as it stands.
         */
        public static class MedalInfoBean {

            /**
             * goodsItemId and goodsItemPrice are strings at this level, while the nested
             * GoodsListBean keeps goodsItemId and goodsPrice as ints; compare across the two
             * levels with a conversion.
             */
            private String goodsItemId;
            private String goodsItemName;
            private String goodsItemPrice;
            /**
             * goodsItemType, goodsHeld and isUsed are plain ints with no range check; whatever
             * value is set is kept, and an unset field reads as 0.
             */
            private int goodsItemType;
            private String itemIconCode;
            private String itemIconLink;
            /**
             * Sort key stored as given; this class never orders anything by it.
             */
            private int showSort;
            private String goodsVersion;
            private int goodsHeld;
            private String introduceInfo;
            private String introduceIconCode;
            private String introduceIconLink;
            private int isUsed;
            /**
             * Present only on medal items; EmoticonInfoBean has no matching field.
             */
            private String backgroundColor;
            /**
             * Single goods under this medal item; may be null, and getGoodsList hands out this
             * same instance.
             */
            private List<GoodsListBean> goodsList;

            /**
             * Raw colour string, returned without parsing or validation.
             */
            public String getBackgroundColor() {
                return backgroundColor;
            }

            public void setBackgroundColor(String backgroundColor) {
                this.backgroundColor = backgroundColor;
            }

            public String getGoodsItemId() {
                return goodsItemId;
            }

            public void setGoodsItemId(String goodsItemId) {
                this.goodsItemId = goodsItemId;
            }

            public String getGoodsItemName() {
                return goodsItemName;
            }

            public void setGoodsItemName(String goodsItemName) {
                this.goodsItemName = goodsItemName;
            }

            /**
             * Price as text; parse it before doing arithmetic or comparing amounts.
             */
            public String getGoodsItemPrice() {
                return goodsItemPrice;
            }

            public void setGoodsItemPrice(String goodsItemPrice) {
                this.goodsItemPrice = goodsItemPrice;
            }

            public int getGoodsItemType() {
                return goodsItemType;
            }

            public void setGoodsItemType(int goodsItemType) {
                this.goodsItemType = goodsItemType;
            }

            public String getItemIconCode() {
                return itemIconCode;
            }

            public void setItemIconCode(String itemIconCode) {
                this.itemIconCode = itemIconCode;
            }

            public String getItemIconLink() {
                return itemIconLink;
            }

            public void setItemIconLink(String itemIconLink) {
                this.itemIconLink = itemIconLink;
            }

            public int getShowSort() {
                return showSort;
            }

            public void setShowSort(int showSort) {
                this.showSort = showSort;
            }

            public String getGoodsVersion() {
                return goodsVersion;
            }

            public void setGoodsVersion(String goodsVersion) {
                this.goodsVersion = goodsVersion;
            }

            /**
             * Returns the raw int as set; 0 also results when the field was never set.
             */
            public int getGoodsHeld() {
                return goodsHeld;
            }

            public void setGoodsHeld(int goodsHeld) {
                this.goodsHeld = goodsHeld;
            }

            public String getIntroduceInfo() {
                return introduceInfo;
            }

            public void setIntroduceInfo(String introduceInfo) {
                this.introduceInfo = introduceInfo;
            }

            public String getIntroduceIconCode() {
                return introduceIconCode;
            }

            public void setIntroduceIconCode(String introduceIconCode) {
                this.introduceIconCode = introduceIconCode;
            }

            public String getIntroduceIconLink() {
                return introduceIconLink;
            }

            public void setIntroduceIconLink(String introduceIconLink) {
                this.introduceIconLink = introduceIconLink;
            }

            /**
             * Raw in-use flag as an int, not a boolean; test it against an int value.
             */
            public int getIsUsed() {
                return isUsed;
            }

            public void setIsUsed(int isUsed) {
                this.isUsed = isUsed;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public void setGoodsList(List<GoodsListBean> goodsList) {
                this.goodsList = goodsList;
            }

            /**
             * One goods entry under a medal item: a plain holder with the same fields as
             * GoodsListBeanX minus pcIconLink, and without Parcelable support.
             */
            public static class GoodsListBean {

                /**
                 * Numeric fields default to 0 and strings to null when never set, so a 0 here
                 * cannot be told apart from an unset value.
                 */
                private int goodsId;
                private int goodsItemId;
                private String goodsName;
                private int goodsPrice;
                private String iconCode;
                private String iconLink;
                /**
                 * goodsShow and deleteFlag are strings rather than booleans, so checks on them
                 * must compare text.
                 */
                private String goodsShow;
                private String deleteFlag;
                private int showSort;
                private int version;

                public int getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(int goodsId) {
                    this.goodsId = goodsId;
                }

                public int getGoodsItemId() {
                    return goodsItemId;
                }

                public void setGoodsItemId(int goodsItemId) {
                    this.goodsItemId = goodsItemId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                /**
                 * Price as an int here, unlike the string goodsItemPrice on the enclosing item.
                 */
                public int getGoodsPrice() {
                    return goodsPrice;
                }

                public void setGoodsPrice(int goodsPrice) {
                    this.goodsPrice = goodsPrice;
                }

                public String getIconCode() {
                    return iconCode;
                }

                public void setIconCode(String iconCode) {
                    this.iconCode = iconCode;
                }

                public String getIconLink() {
                    return iconLink;
                }

                public void setIconLink(String iconLink) {
                    this.iconLink = iconLink;
                }

                public String getGoodsShow() {
                    return goodsShow;
                }

                public void setGoodsShow(String goodsShow) {
                    this.goodsShow = goodsShow;
                }

                /**
                 * Returns the raw flag string, which may be null.
                 */
                public String getDeleteFlag() {
                    return deleteFlag;
                }

                public void setDeleteFlag(String deleteFlag) {
                    this.deleteFlag = deleteFlag;
                }

                public int getShowSort() {
                    return showSort;
                }

                public void setShowSort(int showSort) {
                    this.showSort = showSort;
                }

                public int getVersion() {
                    return version;
                }

                public void setVersion(int version) {
                    this.version = version;
                }
            }
        }

        /**
         * One emoticon goods item. It mirrors MedalInfoBean's fields except backgroundColor and
         * implements Parcelable, so it can be written into a Parcel together with its goods list.
         */
        public static class EmoticonInfoBean implements Parcelable {

            private String goodsItemId;
            private String goodsItemName;
            private String goodsItemPrice;
            private int goodsItemType;
            private String itemIconCode;
            private String itemIconLink;
            private int showSort;
            private String goodsVersion;
            private int goodsHeld;
            private String introduceInfo;
            private String introduceIconCode;
            private String introduceIconLink;
            private int isUsed;
            /**
             * The element type must be Parcelable because writeToParcel hands this list to
             * writeTypedList.
             */
            private List<GoodsListBeanX> goodsList;

            /**
             * Same string id as on MedalInfoBean; the nested GoodsListBeanX stores its goodsItemId
             * as an int.
             */
            public String getGoodsItemId() {
                return goodsItemId;
            }

            public void setGoodsItemId(String goodsItemId) {
                this.goodsItemId = goodsItemId;
            }

            public String getGoodsItemName() {
                return goodsItemName;
            }

            public void setGoodsItemName(String goodsItemName) {
                this.goodsItemName = goodsItemName;
            }

            public String getGoodsItemPrice() {
                return goodsItemPrice;
            }

            public void setGoodsItemPrice(String goodsItemPrice) {
                this.goodsItemPrice = goodsItemPrice;
            }

            public int getGoodsItemType() {
                return goodsItemType;
            }

            public void setGoodsItemType(int goodsItemType) {
                this.goodsItemType = goodsItemType;
            }

            public String getItemIconCode() {
                return itemIconCode;
            }

            public void setItemIconCode(String itemIconCode) {
                this.itemIconCode = itemIconCode;
            }

            public String getItemIconLink() {
                return itemIconLink;
            }

            public void setItemIconLink(String itemIconLink) {
                this.itemIconLink = itemIconLink;
            }

            public int getShowSort() {
                return showSort;
            }

            public void setShowSort(int showSort) {
                this.showSort = showSort;
            }

            public String getGoodsVersion() {
                return goodsVersion;
            }

            public void setGoodsVersion(String goodsVersion) {
                this.goodsVersion = goodsVersion;
            }

            public int getGoodsHeld() {
                return goodsHeld;
            }

            public void setGoodsHeld(int goodsHeld) {
                this.goodsHeld = goodsHeld;
            }

            public String getIntroduceInfo() {
                return introduceInfo;
            }

            public void setIntroduceInfo(String introduceInfo) {
                this.introduceInfo = introduceInfo;
            }

            public String getIntroduceIconCode() {
                return introduceIconCode;
            }

            public void setIntroduceIconCode(String introduceIconCode) {
                this.introduceIconCode = introduceIconCode;
            }

            public String getIntroduceIconLink() {
                return introduceIconLink;
            }

            public void setIntroduceIconLink(String introduceIconLink) {
                this.introduceIconLink = introduceIconLink;
            }

            public int getIsUsed() {
                return isUsed;
            }

            public void setIsUsed(int isUsed) {
                this.isUsed = isUsed;
            }

            /**
             * Returns the live list, possibly null; after a Parcel round trip it is a new
             * ArrayList built by createTypedArrayList.
             */
            public List<GoodsListBeanX> getGoodsList() {
                return goodsList;
            }

            public void setGoodsList(List<GoodsListBeanX> goodsList) {
                this.goodsList = goodsList;
            }

            /**
             * Returns 0 because none of the written values is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Field order here is the wire format. The Parcel constructor reads the same 14
                // values in the same order and with the same types. Any field that is added,
                // removed or moved must change in both places, or every later value is read into
                // the wrong field.
                dest.writeString(this.goodsItemId);
                dest.writeString(this.goodsItemName);
                dest.writeString(this.goodsItemPrice);
                dest.writeInt(this.goodsItemType);
                dest.writeString(this.itemIconCode);
                dest.writeString(this.itemIconLink);
                dest.writeInt(this.showSort);
                dest.writeString(this.goodsVersion);
                dest.writeInt(this.goodsHeld);
                dest.writeString(this.introduceInfo);
                dest.writeString(this.introduceIconCode);
                dest.writeString(this.introduceIconLink);
                dest.writeInt(this.isUsed);
                // writeTypedList writes the element count and then each element through
                // GoodsListBeanX.writeToParcel; a null list is written as a count of -1, which
                // createTypedArrayList turns back into null.
                dest.writeTypedList(this.goodsList);
            }

            /**
             * Declaring the Parcel constructor removes Java's implicit default constructor, so
             * this explicit one keeps new EmoticonInfoBean() available.
             */
            public EmoticonInfoBean() {
            }

            /**
             * Rebuilds an item from a Parcel positioned at data written by writeToParcel. Being
             * protected, it is reached from outside the package and subclasses only through
             * CREATOR.
             */
            protected EmoticonInfoBean(Parcel in) {
                this.goodsItemId = in.readString();
                this.goodsItemName = in.readString();
                this.goodsItemPrice = in.readString();
                this.goodsItemType = in.readInt();
                this.itemIconCode = in.readString();
                this.itemIconLink = in.readString();
                this.showSort = in.readInt();
                this.goodsVersion = in.readString();
                this.goodsHeld = in.readInt();
                this.introduceInfo = in.readString();
                this.introduceIconCode = in.readString();
                this.introduceIconLink = in.readString();
                this.isUsed = in.readInt();
                // Builds each element with GoodsListBeanX.CREATOR; this must remain the last read
                // because the list is the last value written.
                this.goodsList = in.createTypedArrayList(EmoticonInfoBean.GoodsListBeanX.CREATOR);
            }

            /**
             * Android's Parcelable contract requires a public static final field named CREATOR;
             * Parcel calls it to recreate items of this class.
             */
            public static final Parcelable.Creator<EmoticonInfoBean> CREATOR = new Parcelable.Creator<EmoticonInfoBean>() {
                @Override
                public EmoticonInfoBean createFromParcel(Parcel source) {
                    return new EmoticonInfoBean(source);
                }

                @Override
                public EmoticonInfoBean[] newArray(int size) {
                    return new EmoticonInfoBean[size];
                }
            };

            /**
             * One goods entry under an emoticon item: the same fields as GoodsListBean plus
             * pcIconLink, and Parcelable, so the enclosing EmoticonInfoBean can write it with
             * writeTypedList.
             */
            public static class GoodsListBeanX implements Parcelable {

                private int goodsId;
                private int goodsItemId;
                private String goodsName;
                private int goodsPrice;
                private String iconCode;
                private String iconLink;
                private String goodsShow;
                private String deleteFlag;
                private int showSort;
                private int version;
                /**
                 * Icon link that exists only on this emoticon goods type; it is the last value
                 * written and the last value read.
                 */
                private String pcIconLink;

                public String getPcIconLink() {
                    return pcIconLink;
                }

                public void setPcIconLink(String pcIconLink) {
                    this.pcIconLink = pcIconLink;
                }

                public int getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(int goodsId) {
                    this.goodsId = goodsId;
                }

                public int getGoodsItemId() {
                    return goodsItemId;
                }

                public void setGoodsItemId(int goodsItemId) {
                    this.goodsItemId = goodsItemId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public int getGoodsPrice() {
                    return goodsPrice;
                }

                public void setGoodsPrice(int goodsPrice) {
                    this.goodsPrice = goodsPrice;
                }

                public String getIconCode() {
                    return iconCode;
                }

                public void setIconCode(String iconCode) {
                    this.iconCode = iconCode;
                }

                public String getIconLink() {
                    return iconLink;
                }

                public void setIconLink(String iconLink) {
                    this.iconLink = iconLink;
                }

                public String getGoodsShow() {
                    return goodsShow;
                }

                public void setGoodsShow(String goodsShow) {
                    this.goodsShow = goodsShow;
                }

                public String getDeleteFlag() {
                    return deleteFlag;
                }

                public void setDeleteFlag(String deleteFlag) {
                    this.deleteFlag = deleteFlag;
                }

                public int getShowSort() {
                    return showSort;
                }

                public void setShowSort(int showSort) {
                    this.showSort = showSort;
                }

                public int getVersion() {
                    return version;
                }

                public void setVersion(int version) {
                    this.version = version;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes 11 ints and strings in exactly the order the Parcel constructor reads
                    // them. For example, goodsId 7 is written first and comes back first into
                    // goodsId; reordering one side alone would shift every later value.
                    dest.writeInt(this.goodsId);
                    dest.writeInt(this.goodsItemId);
                    dest.writeString(this.goodsName);
                    dest.writeInt(this.goodsPrice);
                    dest.writeString(this.iconCode);
                    dest.writeString(this.iconLink);
                    dest.writeString(this.goodsShow);
                    dest.writeString(this.deleteFlag);
                    dest.writeInt(this.showSort);
                    dest.writeInt(this.version);
                    dest.writeString(this.pcIconLink);
                }

                /**
                 * Kept for the same reason as in EmoticonInfoBean: the Parcel constructor would
                 * otherwise remove the default one.
                 */
                public GoodsListBeanX() {
                }

                /**
                 * Reads the fields in writeToParcel order; CREATOR calls it for each element while
                 * createTypedArrayList rebuilds the enclosing item's list.
                 */
                protected GoodsListBeanX(Parcel in) {
                    this.goodsId = in.readInt();
                    this.goodsItemId = in.readInt();
                    this.goodsName = in.readString();
                    this.goodsPrice = in.readInt();
                    this.iconCode = in.readString();
                    this.iconLink = in.readString();
                    this.goodsShow = in.readString();
                    this.deleteFlag = in.readString();
                    this.showSort = in.readInt();
                    this.version = in.readInt();
                    this.pcIconLink = in.readString();
                }

                /**
                 * Creator resolves to Parcelable.Creator because this class implements Parcelable;
                 * EmoticonInfoBean passes this instance to createTypedArrayList.
                 */
                public static final Creator<GoodsListBeanX> CREATOR = new Creator<GoodsListBeanX>() {
                    @Override
                    public GoodsListBeanX createFromParcel(Parcel source) {
                        return new GoodsListBeanX(source);
                    }

                    @Override
                    public GoodsListBeanX[] newArray(int size) {
                        return new GoodsListBeanX[size];
                    }
                };
            }
        }

        /**
         * 商品购买标记
         */
       @Retention(RetentionPolicy.CLASS)
       public @interface GoodsHoldType{

            /**
             * 未购买
             */
            int NOPAY_GOODS = 1;


            /**
             * 已购买
             */
            int HAVEPAY_GOODS = 0;
        }

        /**
         * 商品使用标记
         */
       @Retention(RetentionPolicy.CLASS)
       public @interface GoodsInuseType{

            /**
             * 正在使用中
             */
            int INUSE_GOODS = 1;


            /**
             * 未使用
             */
            int NOUSE_GOODS = 0;
        }

        /**
         * 商品类型
         */
       @Retention(RetentionPolicy.CLASS)
       public @interface GoodsItemType{

            /**
             * 勋章荣誉 类型
             */
            int MEDALHONOR_GOODS =1;


            /**
             * 表情类型
             */
            int EMOJI_GOODS = 2;
        }
    }
}
