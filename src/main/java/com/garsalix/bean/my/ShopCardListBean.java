/*
 * Holds a shopping cart response, with the status code and message inherited from BaseData, and
 * turns its grouped cart units into one flat list of items for display. getShopCardItemList walks
 * value.jointCarts in order and copies each combination unit's title, warning, discount and count
 * fields onto that unit's items. It also tags each item with a background position (only, top,
 * middle or bottom) so that the items of one unit can be drawn as one block. The method changes
 * the item objects held inside jointCarts in place, so a second call rewrites the same fields. The
 * three money getters format the stored amounts as whole-number strings prefixed with ¥.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @类名 购物车列表数据
 */

public class ShopCardListBean extends BaseData {
  /** ValueBean 值 */
  public ValueBean value;

  /**
   * Payload of the response; getShopCardItemList reads only jointCarts, not list.
   */
  public class ValueBean {
    /** List&lt;ShopCardItemBean&gt; 购物车数据列表 */
    public List<ShopCardItemBean> list;
    /** BigDecimal 应付款 */
    public BigDecimal sumMoney;
    /** BigDecimal 优惠信息 */
    public BigDecimal discountMoney;
    /** BigDecimal 总价 */
    public BigDecimal originalMoney;

    /**
     * Cart units in display order; this is the source that getShopCardItemList flattens.
     */
    public List<UnitCLassBean> jointCarts;
  }

  /**
   * One cart unit; for combination units its own fields are copied onto each of its jointList
   * items so the list rows can show them.
   */
  public class UnitCLassBean {
    public long jointId;// 组合ID 大于0表示为组合
    public String title;// 组合标题
    public String warnMessage;// 提示语
    public int needCount;// 还需要多少门
    public boolean highestDiscount;// 是否显示已享受该单元的最优惠
    public int maxDiscountCount;// 第几门优惠最大
    public int cardNum;// 图标
    public List<ShopCardItemBean> jointList;// 组合
    public int jointEntryFree;// 优惠课程标识
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * Returns a new list that is empty when value or jointCarts is null or empty; null units and
   * units whose jointList is null or empty are skipped and add nothing.
   */
  public List<ShopCardItemBean> getShopCardItemList() {

    List<ShopCardItemBean> item = new ArrayList<ShopCardItemBean>();
    if (this.value == null
        || value.jointCarts == null
        || value.jointCarts.size() <= 0) return item;

    for (int i = 0; i < this.value.jointCarts.size(); i++) {
      if (this.value.jointCarts.get(i) != null
          && this.value.jointCarts.get(i).jointList != null
          && this.value.jointCarts.get(i).jointList.size() > 0) {
        // Combination unit: every item receives the unit's title, warning, discount, count and
        // jointId, and only the first item shows the unit header.
        if (this.value.jointCarts.get(i).jointId > 0) {
          // A one-item combination is both the first and the last row, so it gets ONLY_TYPE and
          // also shows the header.
          if (this.value.jointCarts.get(i).jointList.size() == 1) {
            this.value.jointCarts.get(i).jointList.get(0).hasShowUnitCLass = true;
            this.value.jointCarts.get(i).jointList.get(0).itemBgType =
                ShopCardItemBean.CardItemBackgroundType.ONLY_TYPE;
            this.value.jointCarts.get(i).jointList.get(0).warnMessage =
                this.value.jointCarts.get(i).warnMessage;
            this.value.jointCarts.get(i).jointList.get(0).activityTitle =
                this.value.jointCarts.get(i).title;
            this.value.jointCarts.get(i).jointList.get(0).highestDiscount =
                this.value.jointCarts.get(i).highestDiscount;
            this.value.jointCarts.get(i).jointList.get(0).maxDiscountCount =
                this.value.jointCarts.get(i).maxDiscountCount;
            this.value.jointCarts.get(i).jointList.get(0).needCount =
                this.value.jointCarts.get(i).needCount;
            this.value.jointCarts.get(i).jointList.get(0).jointId =
                this.value.jointCarts.get(i).jointId;

          } else if (this.value.jointCarts.get(i).jointList.size() == 2) {
            // Two items: the first is TOP_TYPE with the header and the second is BOTTOM_TYPE
            // without it, the same result the general loop below gives for a size of 2.
            this.value.jointCarts.get(i).jointList.get(0).hasShowUnitCLass = true;
            this.value.jointCarts.get(i).jointList.get(0).itemBgType =
                ShopCardItemBean.CardItemBackgroundType.TOP_TYPE;
            this.value.jointCarts.get(i).jointList.get(0).warnMessage =
                this.value.jointCarts.get(i).warnMessage;
            this.value.jointCarts.get(i).jointList.get(0).activityTitle =
                this.value.jointCarts.get(i).title;
            this.value.jointCarts.get(i).jointList.get(0).highestDiscount =
                this.value.jointCarts.get(i).highestDiscount;
            this.value.jointCarts.get(i).jointList.get(0).maxDiscountCount =
                this.value.jointCarts.get(i).maxDiscountCount;
            this.value.jointCarts.get(i).jointList.get(0).needCount =
                this.value.jointCarts.get(i).needCount;
            this.value.jointCarts.get(i).jointList.get(0).jointId =
                this.value.jointCarts.get(i).jointId;
            this.value.jointCarts.get(i).jointList.get(1).hasShowUnitCLass = false;
            this.value.jointCarts.get(i).jointList.get(1).itemBgType =
                ShopCardItemBean.CardItemBackgroundType.BOTTOM_TYPE;
            this.value.jointCarts.get(i).jointList.get(1).warnMessage =
                this.value.jointCarts.get(i).warnMessage;
            this.value.jointCarts.get(i).jointList.get(1).activityTitle =
                this.value.jointCarts.get(i).title;
            this.value.jointCarts.get(i).jointList.get(1).highestDiscount =
                this.value.jointCarts.get(i).highestDiscount;
            this.value.jointCarts.get(i).jointList.get(1).maxDiscountCount =
                this.value.jointCarts.get(i).maxDiscountCount;
            this.value.jointCarts.get(i).jointList.get(1).needCount =
                this.value.jointCarts.get(i).needCount;
            this.value.jointCarts.get(i).jointList.get(1).jointId =
                this.value.jointCarts.get(i).jointId;

          } else {
            // Three or more items: for example, a size of 4 gives TOP, NONE, NONE and BOTTOM, and
            // the header flag is true only at index 0.
            for (int j = 0; j < this.value.jointCarts.get(i).jointList.size(); j++) {
              if (j == 0) {
                this.value.jointCarts.get(i).jointList.get(j).hasShowUnitCLass = true;
                this.value.jointCarts.get(i).jointList.get(j).itemBgType =
                    ShopCardItemBean.CardItemBackgroundType.TOP_TYPE;
              } else if (j == this.value.jointCarts.get(i).jointList.size() - 1) {
                this.value.jointCarts.get(i).jointList.get(j).hasShowUnitCLass = false;

                this.value.jointCarts.get(i).jointList.get(j).itemBgType =
                    ShopCardItemBean.CardItemBackgroundType.BOTTOM_TYPE;
              } else {
                this.value.jointCarts.get(i).jointList.get(j).hasShowUnitCLass = false;
                this.value.jointCarts.get(i).jointList.get(j).itemBgType =
                    ShopCardItemBean.CardItemBackgroundType.NONE_TYPE;
              }

              this.value.jointCarts.get(i).jointList.get(j).warnMessage =
                  this.value.jointCarts.get(i).warnMessage;

              this.value.jointCarts.get(i).jointList.get(j).activityTitle =
                  this.value.jointCarts.get(i).title;

              this.value.jointCarts.get(i).jointList.get(j).highestDiscount =
                  this.value.jointCarts.get(i).highestDiscount;

              this.value.jointCarts.get(i).jointList.get(j).maxDiscountCount =
                  this.value.jointCarts.get(i).maxDiscountCount;

              this.value.jointCarts.get(i).jointList.get(j).needCount =
                  this.value.jointCarts.get(i).needCount;

              this.value.jointCarts.get(i).jointList.get(j).jointId =
                  this.value.jointCarts.get(i).jointId;
            }
          }
        } else {

          // Non-combination unit (jointId 0 or less): only the first item is touched, set to
          // ONLY_TYPE with no header; the unit's fields are not copied, and any further items keep
          // their existing values.
          this.value.jointCarts.get(i).jointList.get(0).itemBgType =
              ShopCardItemBean.CardItemBackgroundType.ONLY_TYPE;
          this.value.jointCarts.get(i).jointList.get(0).hasShowUnitCLass = false;
        }
        // Every item of the unit is appended, including items this method did not touch.
        item.addAll(this.value.jointCarts.get(i).jointList);
      }
    }

    return item;
  }

  /**
   * @函数功能 获取显示的总价
   * @返回类型 String
   */
  public String getAllMoney() {
    DecimalFormat df = new DecimalFormat("#");            //格式化小数
    // The zero test uses intValue, which drops the fraction, so 0.6 yields "¥0"; any other amount
    // goes through DecimalFormat("#"), which rounds half-even, so 12.5 gives "¥12" and 13.5 gives
    // "¥14".
    if (this.value == null || this.value.sumMoney.intValue() == 0) {
      return "¥0";
    } else {
      return "¥" + df.format(this.value.sumMoney);
    }
  }

  /**
   * @函数功能 获取显示的优惠
   * @返回类型 String
   */
  public String getDiscountMoney() {
    // Same zero test and rounding as getAllMoney, applied to discountMoney.
    DecimalFormat df = new DecimalFormat("#");            //格式化小数
    if (this.value == null || this.value.discountMoney.intValue() == 0) {
      return "¥0";
    } else {
      return "¥" + df.format(this.value.discountMoney);
    }
  }

  /**
   * @函数功能 获取显示的总价
   * @返回类型 String
   */
  public String getOriginalMoney() {
    DecimalFormat df = new DecimalFormat("#");            //格式化小数
    // Same zero test and rounding as getAllMoney, applied to originalMoney.
    if (this.value == null || this.value.originalMoney.intValue() == 0) {
      return "¥0";
    } else {
      return "¥" + df.format(this.value.originalMoney);
    }
  }
}
