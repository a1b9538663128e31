/*
 * Holds a response whose payload is a list of medal entries reused from the emoji response type.
 */
package com.garsalix.bean.home;

import com.garsalix.bean.emoji.EmotionResponse;
import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 表情包（按分组）
 */
public class EmotionalGoldCoinResult extends BaseData {
    public List<EmotionResponse.MedalInfo> value;
}
