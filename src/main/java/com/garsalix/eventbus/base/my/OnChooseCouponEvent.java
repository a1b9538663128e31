/*
 * An event carrying the chosen coupons, the class and student they apply to, and the key set in
 * build.
 */
package com.garsalix.eventbus.base.my;

import com.garsalix.bean.my.MyCouponsListBean;
import com.garsalix.eventbus.base.BaseEvent;

import java.util.List;

/**
 * @类描述 选择优惠券Event
 */
public class OnChooseCouponEvent extends BaseEvent {

    /**
     * 选中的优惠券，null表示不使用优惠券
     */
    public List<MyCouponsListBean> myCouponsList;

    public long classId;

    public long studentId;

    /**
     * The list reference is stored as passed, so later changes to that list show through the
     * event.
     */
    public static OnChooseCouponEvent build(String eventKey, List<MyCouponsListBean> myCouponsList, long classId, long studentId) {
        OnChooseCouponEvent event = new OnChooseCouponEvent();
        event.eventKey = eventKey;
        event.myCouponsList = myCouponsList;
        event.classId = classId;
        event.studentId = studentId;
        return event;
    }
}
