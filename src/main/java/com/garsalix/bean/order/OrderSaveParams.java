/*
 * Holds one order line: the class, the student and the chosen draw ids.
 */
package com.garsalix.bean.order;

import java.util.List;

/**
 * 提交订单的一项
 */
public class OrderSaveParams {
    public long classId;
    public long studentId;
    public List<Long> draws;
}
