/*
 * Names the keys under which app settings and cached data are saved, as string constants so that
 * every reader and writer of an entry spells it the same way. CommonPrefs uses
 * isNeedShowAdvertisePopKey for its home popup flag. The value of keyboardEmotionPrefixKey ends
 * with an underscore, ready to have another string appended to it.
 */
package com.garsalix.preference;

/**
 * SharedPreferences looks values up by exact key, so changing any string here leaves entries saved
 * under the old string unreachable through the new one. The values mix snake_case with camelCase,
 * as in hideWrongTopicTip, and each has to stay exactly as written to match data already stored.
 */
public class PrefKeys {
    /**
     * wifi开关
     */
    public static final String wifiSwitchKey = "wifi_switch";
    /**
     * 是否存到手机存储
     */
    public static final String isPhoneStorageKey = "is_phone_storage";
    /**
     * 用户登录信息
     */
    public static final String userLoginDataKey = "user_login_data";
    /**
     * 用户登录的token信息
     */
    public static final String userLoginLgtkDataKey = "user_login_lgtk_data";
    /**
     * 用户登录时输入的手机号
     */
    public static final String userLoginPhoneNumKey = "user_login_phone_num";
    /**
     * 快速登录或设置密码
     */
    public static final String fastLoginOrSettingPwdKey = "fast_login_or_setting_pwd";
    /**
     * 意见反馈提交时间
     */
    public static final String feedBackTimeKey = "feed_back_time";
    /**
     * 系统消息
     */
    public static final String myBoxSystemInfoKey = "my_box_system_info";
    /**
     * 点赞消息
     */
    public static final String coffeeNewsPraiseKey = "coffee_news_praise";
    /**
     * 评论消息
     */
    public static final String coffeeNewsCommentKey = "coffee_news_comment";
    /**
     * 课程评估消息
     */
    public static final String myBoxProductEvaluationKey = "my_box_product_evaluation";
    /**
     * 判断标记
     */
    public static final String isCheckedKey = "is_checked";
    /**
     * 护眼开关
     */
    public static final String eyeCareSwitchKey = "eye_care_switch";

    /**
     * 社区用户权限
     */
    public static final String communityUserAuthorityKey = "community_user_authority";
    /**
     * 问答社区消息
     */
    public static final String myBoxQuestionCommunityMsgKey = "my_box_question_community_msg";
    /**
     * 隐藏错题提示
     */
    public static final String hideWrongTopicTipKey = "hideWrongTopicTip";
    /**
     * 错题本用户向导
     */
    public static final String errorNoteShowUserGuideKey = "error_note_show_user_guide";
    /**
     * 设备id
     */
    public static final String deviceIdKey = "device_id";
    /**
     * 是否需要显示首页广告弹窗
     */
    public static final String isNeedShowAdvertisePopKey = "is_need_show_advertise_pop";
    /**
     * 情绪管理
     */
    public static final String emotionalManagerKey = "emotional_manager";
    /**
     * 情绪管理下载入口
     */
    public static final String emotionalDownloadEntryKey = "emotional_download_entry";
    /**
     * 键盘表情前缀
     */
    public static final String keyboardEmotionPrefixKey = "keyboard_emotion_";
    /**
     * 关注班级
     */
    public static final String keyAttentionClassKey = "key_attention_class";
}
