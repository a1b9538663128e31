/*
 * The value holds one medal set and two lists of emoticon sets. Each set (MedalInfo) carries its
 * tab icons and its Goods.
 */
package com.garsalix.bean.emoji;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 聊天表情
 */
public class EmotionResponse extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        /**
         * 勋章
         */
        public MedalInfo medalInfo;
        /**
         * 通用表情
         */
        public List<MedalInfo> emoticonCommonInfo;
        /**
         * 付费表情
         */
        public List<MedalInfo> emoticonInfo;
    }

    /**
     * A MedalInfo is used both for the single medal and for each emoticon set; goodsItemType tells
     * the emoticon kinds apart.
     */
    public static class MedalInfo {
        /**
         * 1：通用表情，2：付费表情
         */
        public int goodsItemType;
        public String itemIconLink;
        public String keyboardIconLink;
        public List<Goods> goodsList;
    }

    /**
     * One item: its name, a code and its icon links, one of them for PC.
     */
    public static class Goods {
        public String goodsName;
        public String iconCode;
        public String iconLink;
        public String pcIconLink;
    }
}
