package com.garsalix.bean.order;

/**
 * 讲座订单确认: the same shape as a class order's confirmation.
 */
public class LectureOrderConfirmData extends OrderConfirmData {
}
