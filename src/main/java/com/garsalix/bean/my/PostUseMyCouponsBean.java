/*
 * Holds a request for usable coupons: the class, the chosen draw ids, a series activity id and the
 * tuition fee as BigDecimal.
 */
package com.garsalix.bean.my;

import java.math.BigDecimal;
import java.util.List;

/**
 * 查询可用优惠券的请求
 */
public class PostUseMyCouponsBean {
    public long classId;
    public List<Long> draws;
    public long seriesActId;
    public BigDecimal realTuitionFee;
}
