/*
 * Collects the network addresses the app calls as static string fields: one absolute remote config
 * address, two H5 rule pages built from AppEnvConfig.webBaseUrl plus a path, and the rest formed
 * as AppEnvConfig.apiHost followed by a service path. Many are templates with %s and %d slots that
 * callers fill in order with String.format. For example, String.format(listOrdersUrl, "u1", 1, 20)
 * yields the host plus appOrder/order/v4/listOrders?userId=u1&pageNum=1&pageSize=20. Addresses
 * without slots are used as they stand.
 */
package com.garsalix.preference;

/**
 * Every field is static, so its host part is fixed no later than class initialization, and final
 * fields keep that value even if AppEnvConfig values change afterwards. The fields declared
 * without final, such as listFeedbackTypeUrl, getPopupUrl and leaveRoomUrl, can be reassigned at
 * runtime. A %d slot needs an integer argument, because String.format throws
 * IllegalFormatConversionException when given a string there. Values are inserted exactly as
 * given, with no percent-encoding. listWrongTopicAnchorsUrl puts its slot in the path rather than
 * the query. scanQrCodeUrl ends at content= with no slot, so its value has to be appended by
 * concatenation.
 */
public class ApiEndpoints {

    // 远程配置地址
    public static final String pyConfigUrl = "https://static.example/config/online/pyconfig.json";
    //======================订单类接口 appOrder================================

    // 订单列表
    public static final String listOrdersUrl = AppEnvConfig.apiHost + "appOrder/order/v4/listOrders?userId=%s&pageNum=%d&pageSize=%d";
    // 订单详情
    public static final String getOrderByCodeUrl = AppEnvConfig.apiHost + "appOrder/order/v4/getOrderByCode?orderCode=%s";
    // 确认订单（课程订单）
    public static final String confirmOrderUrl = AppEnvConfig.apiHost + "appOrder/order/v4/confirm";
    // 确认订单（讲座订单）
    public static final String confirmLectureOrderUrl = AppEnvConfig.apiHost + "appOrder/order/lecture/confirm/v2";
    // 创建订单前检查【课程】
    public static final String checkOrderUrl = AppEnvConfig.apiHost + "appOrder/order/check";
    // 提交订单（课程订单）
    public static final String saveOrderUrl = AppEnvConfig.apiHost + "appOrder/order/v4/saveOrder";
    // 提交订单（讲座订单）
    public static final String saveLectureOrderUrl = AppEnvConfig.apiHost + "appOrder/order/lecture/saveLectureOrder";
    // 获取订单标签
    public static final String getOrderLabelsUrl = AppEnvConfig.apiHost + "appOrder/order/getOrderLabels?classId=%s";
    // 取消订单
    public static final String cancelOrderUrl = AppEnvConfig.apiHost + "appOrder/order/cancelOrder";
    // 获取订单状态
    public static final String orderStatusUrl = AppEnvConfig.apiHost + "appOrder/order/status";
    // 获取可用支付方式
    public static final String getPaymentTypesUrl = AppEnvConfig.apiHost + "appOrder/order/v4/getPaymentTypes?orderCode=%s&totalAmount=%s";


    //======================用户管理类接口================================
    // user快速登录
    public static final String fastLoginUrl = AppEnvConfig.apiHost + "appUser/user/fastLogin";
    // 密码登陆
    public static final String loginUrl = AppEnvConfig.apiHost + "appUser/user/login";
    // 获取验证码
    public static final String getCheckCodeUrl = AppEnvConfig.apiHost + "appUser/user/getCheckCode";
    // 设置密码
    public static final String setPasswordUrl = AppEnvConfig.apiHost + "appUser/user/setPassword";
    // 设置密码By手机号
    public static final String setPasswordByMobileUrl = AppEnvConfig.apiHost + "appUser/user/setPasswordByMobile";
    // 检查验证码是否正确
    public static final String verificationCodeUrl = AppEnvConfig.apiHost + "appUser/user/verificationCode";
    // 获取用户下所有students
    public static final String listUserStudentsUrl = AppEnvConfig.apiHost + "appUser/user/listUserStudents";
    // 获取学生和学生报名状态
    public static final String listStudentsAndEnrollStatusUrl = AppEnvConfig.apiHost + "appUser/user/listStudentsAndEnrollStatus?classId=%s";
    //======================通用基础类接口================================
    // 获取评论标签
    public static final String getCommentLabelsUrl = AppEnvConfig.apiHost + "appCommonBase/comment/getCommentLabels";
    // 获取有上课记录的日期
    public static final String listTimetableDateUrl = AppEnvConfig.apiHost + "appCommonBase/timetable/listTimetableDate?userId=%s";
    // 获取课程表页面所需信息
    public static final String listTimetableUrl = AppEnvConfig.apiHost + "appCommonBase/timetable/listTimetable?userId=%s&date=%s";
    // 提交评论
    public static final String saveCommentUrl = AppEnvConfig.apiHost + "appCommonBase/comment/saveComment";
    // 通过班级编号获取班级信息
    public static final String getClassBaseByIdUrl = AppEnvConfig.apiHost + "appCommonBase/classBase/v2/getClassBaseById?classId=%s&userId=%s&resubmitFlag=%s";
    // 获取课程提醒
    public static final String listTimetableRemindUrl = AppEnvConfig.apiHost + "appCommonBase/timetable/listTimetableRemind/?userId=%s&date=%s&cityId=%s";
    // 新增关注班级
    public static final String saveAttentionUrl = AppEnvConfig.apiHost + "appCommonBase/attention/saveAttention?userId=%s&classId=%s";
    // 删除关注
    public static final String deleteAttentionUrl = AppEnvConfig.apiHost + "appCommonBase/attention/deleteAttention?id=%s";
    // 获取关注班级列表
    public static final String listAttentionUrl = AppEnvConfig.apiHost + "appCommonBase/attention/v2/listAttention?userId=%s&pageNum=%s&pageSize=%s";


    //======================购物车类接口 appCart================================

    // 添加购物车
    public static final String saveCartUrl = AppEnvConfig.apiHost + "appCart/cart/saveCart";
    // 购物车列表
    public static final String listCartsUrl = AppEnvConfig.apiHost + "appCart/cart/listCarts?userId=%s";
    // 更新购物车选中状态
    public static final String updateCartStatusUrl = AppEnvConfig.apiHost + "appCart/cart/updateStatus";
    // 删除购物车中课程
    public static final String deleteCartUrl = AppEnvConfig.apiHost + "appCart/cart/deleteCart";

    // 新增或更新学生
    public static final String saveStudentUrl = AppEnvConfig.apiHost + "appUser/user/student/save";
    /**
     * 退出登录
     */
    public static final String logoutUrl = AppEnvConfig.apiHost + "appUser/user/logout";
    /**
     * 获取城市列表
     */
    public static final String listCityUrl = AppEnvConfig.apiHost + "appCommonBase/campusRegion/v4/listCity";
    /**
     * 修改昵称
     */
    public static final String updateNickNameUrl = AppEnvConfig.apiHost + "appUser/user/updateNickName";
    /**
     * 修改个性签名
     */
    public static final String updateDescriptionUrl = AppEnvConfig.apiHost + "appUser/user/updateDescription";
    /**
     * 修改职业
     */
    public static final String updateOccupationUrl = AppEnvConfig.apiHost + "appUser/user/updateOccupation";
    /**
     * 修改教育程度
     */
    public static final String updateEducationUrl = AppEnvConfig.apiHost + "appUser/user/updateEducation";
    /**
     * 修改微信号
     */
    public static final String updateWeChatUrl = AppEnvConfig.apiHost + "appUser/user/updateWeChat";
    /**
     * 修改/新增student的基本信息
     */
    public static final String saveStudentInfoUrl = AppEnvConfig.apiHost + "appUser/student/save";
    /**
     * 修改学生所选城市
     */
    public static final String updateStudentCityUrl = AppEnvConfig.apiHost + "appUser/user/student/updateCity";
    /**
     * 修改用户所选城市
     */
    public static final String updateUserCityUrl = AppEnvConfig.apiHost + "appUser/user/updateUserCity";
    /**
     * 首页Banner
     */
    public static final String listBannerUrl = AppEnvConfig.apiHost + "appCommonBase/homepage/listBanner?cityId=%s&gradeName=%s";

    /**
     * 获取用户信息详情
     */
    public static final String getUserByIdUrl = AppEnvConfig.apiHost + "appUser/user/v4/getById?userId=%s";

    /**
     * 获取讲师信息
     */
    public static final String getTeacherDetailsUrl = AppEnvConfig.apiHost + "appCommonBase/teacher/getTeacherDetailsById?teacherId=%s";
    /**
     * 获取相关课程
     */
    public static final String listClassBaseUrl = AppEnvConfig.apiHost + "appCommonBase/classBase/listClassBase?pageNum=%d&pageSize=%d&teacherId=%s&isFull=%d";
    /**
     * 获取系统消息
     */
    public static final String getMessagePageListUrl = AppEnvConfig.apiHost + "appMarketing/messageCenter/getMessagePageList?pageSize=%d&pageNum=%d";

    /**
     * 我的课程列表
     */
    public static final String listOrderClassUrl = AppEnvConfig.apiHost + "appCommonBase/myClass/listOrderClassfindPage?userId=%s&classAppStatus=%d&pageNum=%d&pageSize=%d";

    /**
     * 获取课程改班记录列表
     */
    public static final String listClassChangeUrl = AppEnvConfig.apiHost + "appCommonBase/classChange/listClassChangefindPage?userId=%s&changeType=%d&pageNum=%d&pageSize=%d";
    /**
     * 获取可以改班的班级详情
     */
    public static final String getOrderClassUrl = AppEnvConfig.apiHost + "appCommonBase/classChange/getOrderClass?studentId=%s&classId=%s&orderDetailId=%s";

    /**
     * 保存意向改班记录
     */
    public static final String saveClassChangeUrl = AppEnvConfig.apiHost + "appCommonBase/classChange/saveClassChange";

    /**
     * 根据条件获取意向改班班级
     */
    public static final String listChangeClassUrl = AppEnvConfig.apiHost + "appCommonBase/classChange/listChangeClassfindPage?campusId=%s&teacherId=%s&weekCode=%d&pageNum=%d&pageSize=%d&classId=%s&timeCode=%d&studentId=%s&orderDetailId=%s&changeType=%d&schoolId=%s";

    /**
     * 获取我的创建的班级条件
     */
    public static final String listMySubmitClassConditionUrl = AppEnvConfig.apiHost + "appCommonBase/classBase/listMySubmitClassCondtion?userId=%s";

    /**
     * 获取我的创建的班级列表
     */
    public static final String listMySubmitClassUrl = AppEnvConfig.apiHost + "appCommonBase/classBase/listMySubmitClass?userId=%s&pageNum=%d&pageSize=%d";
    /**
     * 获取版本信息
     */
    public static final String getVersionUrl = AppEnvConfig.apiHost + "appCommonBase/version/getVersion?source=0";

    /**
     * 修改性别
     */
    public static final String updateStudentSexUrl = AppEnvConfig.apiHost + "appUser/user/student/updateSex";
    /**
     * 修改年级
     */
    public static final String updateStudentGradeUrl = AppEnvConfig.apiHost + "appUser/user/student/updateGrade";
    /**
     * 修改学校
     */
    public static final String updateStudentSchoolUrl = AppEnvConfig.apiHost + "appUser/user/student/updateSchool";
    /**
     * 获取所有年级信息
     */
    public static final String listGradesUrl = AppEnvConfig.apiHost + "appCommonBase/schoolDic/v2/listGrades";

    /**
     * 获取改班条件
     */
    public static final String listChangeRuleConditionUrl = AppEnvConfig.apiHost + "appCommonBase/classChange/listChangeRuleCondition?classId=%s";

    /**
     * 获取用户的信息条数
     */
    public static final String getMessageCountUrl = AppEnvConfig.apiHost + "appMarketing/messageCenter/getMessageCount";
    /**
     * 全选
     */
    public static final String updateStatusAllUrl = AppEnvConfig.apiHost + "appCart/cart/updateStatusAll";
    /**
     * 支付
     */
    public static final String payUrl = AppEnvConfig.apiHost + "appPayment/orderPay/v4/pay";
    /**
     * 查询支付结果
     */
    public static final String orderQueryUrl = AppEnvConfig.apiHost + "appPayment/orderPay/v4/orderQuery";
    /**
     * 上传头像
     */
    public static final String uploadPicUrl = AppEnvConfig.apiHost + "appCommonBase/common/uploadPic";
    /**
     * 修改头像
     */
    public static final String updateHeadPicUrl = AppEnvConfig.apiHost + "appUser/user/student/updateHeadPic";
    /**
     * 线下支付订单
     */
    public static final String offlinePayOrderUrl = AppEnvConfig.apiHost + "appOrder/order/offlinePayOrder";
    /**
     * 根据优惠券状态查询优惠券
     */
    public static final String listCouponByUseStatusUrl = AppEnvConfig.apiHost + "appMarketing/coupon/listCouponByUseStatus?useStatus=%d&pageNum=%d&pageSize=%d";
    /**
     * 查询优惠券信息列表
     */
    public static final String listSelectionCouponsUrl = AppEnvConfig.apiHost + "appMarketing/coupon/listSelectionCoupons?classId=%s&drawId=%s&seriesActId=%s&realTuitionFee=%s";

    /**
     * 根据drawId查询订单详情
     */
    public static final String listOrderDetailByDrawIdUrl = AppEnvConfig.apiHost + "appOrder/order/listOrderDetailByDrawId?drawId=%s";
    /**
     * 保存registrationid
     */
    public static final String saveRegistrationIdUrl = AppEnvConfig.apiHost + "appMarketing/jpush/saveRegistrationId";
    /**
     * 开机广告信息
     */
    public static final String getAdvertUrl = AppEnvConfig.apiHost + "appCommonBase/advert/getAdvert?cityId=%s&gradeName=%s";

    /**
     * 获取可以改班的班级
     */
    public static final String listCanChangeClassUrl = AppEnvConfig.apiHost + "appCommonBase/classChange/listCanChangeClass?changeType=%d";

    /**
     * 获取搜索年级名称列表
     */
    public static final String searchGradeNameListUrl = AppEnvConfig.apiHost + "appSearch/SearchResource/searchGradeNameList?cityId=%d";
    /**
     * 获取搜索条件
     */
    public static final String searchConditionUrl = AppEnvConfig.apiHost + "appSearch/SearchResource/v4/searchCondition";
    /**
     * 获取筛选条件
     */
    public static final String searchScreeConditionUrl = AppEnvConfig.apiHost + "appSearch/SearchResource/v4/searchScreeCondition";
    /**
     * 获取附近校区，根据经纬度
     */
    public static final String listNearbyCampusUrl = AppEnvConfig.apiHost + "appCommonBase/nearbyCampus/listNearbyCampus?cityId=%d&schoolId=%s&latitude=%s&longitude=%s";
    /**
     * 获取校区信息
     */
    public static final String getCampusInfoUrl = AppEnvConfig.apiHost + "appCommonBase/nearbyCampus/getCampusInfo?campusId=%s";
    /**
     * 根据城市信息获取学校列表
     */
    public static final String listSchoolByCityUrl = AppEnvConfig.apiHost + "appCommonBase/nearbyCampus/listSchoolByCity?cityId=%d";
    /**
     * 查询年级名称
     */
    public static final String listGradesByCityIdUrl = AppEnvConfig.apiHost + "appCommonBase/schoolDic/listGradesByCityId?cityId=%s";
    /**
     * 查询搜索条件的搜索结果列表
     */
    public static final String searchContentUrl = AppEnvConfig.apiHost + "appSearch/SearchResource/v4/searchContent";
    /**
     * 获取快速入口信息
     */
    public static final String listFastEntryUrl = AppEnvConfig.apiHost + "appCommonBase/homepage/v2/listFastEntry?cityId=%s&gradeName=%s";

    /**
     * 获取讲座详情
     */
    public static final String classDetailUrl = AppEnvConfig.apiHost + "appMarketing/lecture/classDetail";
    /**
     * 获取讲座状态
     */
    public static final String lectureStatusUrl = AppEnvConfig.apiHost + "appMarketing/lecture/lectrueStatus";

    /**
     * 获取播放资源地址
     */
    public static final String getResourceAddrUrl = AppEnvConfig.apiHost + "appMarketing/live-client/v1/getResourceAddr?csid=%s&schoolId=%s";
    /**
     * 获取课程报名学生
     */
    public static final String listUserStudentSignUrl = AppEnvConfig.apiHost + "appUser/user/listUserStudentSign";
    /**
     * 上传签名
     */
    public static final String uploadSignPicUrl = AppEnvConfig.apiHost + "appCommonBase/common/uploadSignPic";
    /**
     * 创建订单前检查【讲座】
     */
    public static final String checkLectureOrderUrl = AppEnvConfig.apiHost + "appOrder/order/lecture/check";
    /**
     * 购物车列表
     */
    public static final String listCartsV5Url = AppEnvConfig.apiHost + "appCart/cart/v5/listCarts?userId=%s";
    /**
     * 创建订单前检查
     */
    public static final String checkOrderV5Url = AppEnvConfig.apiHost + "appOrder/order/v5/check";
    /**
     * 获取消息数量
     */
    public static final String getMessageCountV2Url = AppEnvConfig.apiHost + "appMarketing/messageCenter/getMessageCount";
    /**
     * 获取系统消息
     */
    public static final String getMessagePageListBySizeUrl = AppEnvConfig.apiHost + "appMarketing/messageCenter/getMessagePageList?pageSize=%d";

    /**
     * 口令分享解析
     */
    public static final String passwordSharingAnalysisUrl = AppEnvConfig.apiHost + "appCommonBase/classBase/v2/passwordSharingAnalysis";

    /**
     * 线上班详情
     */
    public static final String getOnlineClassBaseByIdUrl = AppEnvConfig.apiHost + "appCommonBase/classBase/v4/getOnlineClassBaseById?classId=%s&userId=%s&resubmitFlag=%d";

    /**
     * 获取优惠券列表
     */
    public static final String listSelectionCouponsV4Url = AppEnvConfig.apiHost + "appMarketing/coupon/v4/listSelectionCoupons";

    /**
     * 获取反馈类型
     */
    public static String listFeedbackTypeUrl = AppEnvConfig.apiHost + "appCommonBase/feedback/listFeedbackType?feedbackResource=%d";
    /**
     * 保存意见反馈
     */
    public static String saveFeedbackUrl = AppEnvConfig.apiHost + "appCommonBase/feedback/saveFeedback";
    /**
     * 批量上传图片
     */
    public static String batchUploadPicUrl = AppEnvConfig.apiHost + "appCommonBase/common/batchUploadPic";

    /**
     * 当前城市下是否有可选择的学校
     */
    public static String existSchoolInCityUrl = AppEnvConfig.apiHost + "appUser/user/existSchoolInCity";
    /**
     * 获取区域下的学校信息
     */
    public static String getSchoolsByAreaIdUrl = AppEnvConfig.apiHost + "appUser/user/getschoolsByAreaId?areaId=%d";
    /**
     * 获取区域信息
     */
    public static String getAreasByCityIdUrl = AppEnvConfig.apiHost + "appUser/user/getAreasByCityId";
    /**
     * 获取班级绑定列表
     */
    public static String getClassBindingListUrl = AppEnvConfig.apiHost + "appCart/cart/getClassBindingList?classId=%s&studentId=%s&userId=%s";
    /**
     * 获取我的课程结构
     */
    public static String myClassCourseUrl = AppEnvConfig.apiHost + "appCommonBase/myClass/myClassCourse?classId=%s&studentId=%s";
    /**
     * 获取用户的地址列表
     */
    public static String listUserAddressUrl = AppEnvConfig.apiHost + "appCommonBase/userAddress/listUserAddressByUser";
    /**
     * 更新用户地址
     */
    public static String updateUserAddressUrl = AppEnvConfig.apiHost + "appCommonBase/userAddress/updateUserAddress";
    /**
     * 获取区域详情
     */
    public static String listAreaUrl = AppEnvConfig.apiHost + "appCommonBase/areaDic/listArea";
    /**
     * 删除用户地址
     */
    public static String deleteUserAddressUrl = AppEnvConfig.apiHost + "appCommonBase/userAddress/deleteUserAddress";
    /**
     * 用户保存地址
     */
    public static String saveUserAddressUrl = AppEnvConfig.apiHost + "appCommonBase/userAddress/v2/saveUserAddress";
    /**
     * 获取弹窗广告信息
     */
    public static String getPopupUrl = AppEnvConfig.apiHost + "appCommonBase/advert/getPopup?cityId=%s&gradeName=%s";

    /**
     * 清除弹窗广告缓存
     */
    public static String clearAdvertCacheUrl = AppEnvConfig.apiHost + "appCommonBase/advert/clearCache?cityId=%s&gradeName=%s&advertId=%s";

    /**
     * 在线快捷回复列表
     */
    public static final String listQuickReplyOnUrl = AppEnvConfig.apiHost + "app-live/live/room/quickReply/listOn";

    /**
     * VComment检查
     */
    public static final String checkVcommentUrl = AppEnvConfig.apiHost + "vcomment/v1/check?csid=%s&cno=%s";


    /**
     * 回放信息
     */
    public static final String recordInfoUrl = AppEnvConfig.apiHost + "app-live/record/info?lesson_id=%s";

    /**
     * 回答直播间问题
     */
    public static final String answerProblemUrl = AppEnvConfig.apiHost + "app-live/interactive/answer/problem";

    /**
     * 获取视频token
     */
    public static final String videoTokensUrl = AppEnvConfig.apiHost + "collection/v1/videoTokens";

    /**
     * 获取错题锚点
     */
    public static final String listWrongTopicAnchorsUrl = AppEnvConfig.apiHost + "wrong_topic/v1/course/%s/anchors";

    /**
     * 错题重定位
     */
    public static final String wrongTopicRelocationUrl = AppEnvConfig.apiHost + "wrong_topic/v1/relocation";

    /**
     * 发送弹幕
     */
    public static final String bulletScreenUrl = AppEnvConfig.apiHost + "videobullet/v1/bullet_screen?video_id=%s&chat_time=%d&content=%s";

    /**
     * 视频进度
     */
    public static final String videoProgressUrl = AppEnvConfig.apiHost + "collection/v1/videoProgress";

    /**
     * 进入直播间
     */
    public static final String joinRoomUrl = AppEnvConfig.apiHost + "app-live/live/room/student/join";

    /**
     * 离开直播间
     */
    public static String leaveRoomUrl = AppEnvConfig.apiHost + "app-live/live/room/student/leave?user_join_id=%s&studentId=%s";

    /**
     * 获取直播间状态
     */
    public static final String roomStatusByLessonIdUrl = AppEnvConfig.apiHost + "app-live/live/room/roomStatusByLessonId?lesson_id=%s";

    /**
     * 获取小班开麦列表
     */
    public static final String listSmallClassOpenVoiceUserUrl = AppEnvConfig.apiHost + "app-live/live/room/user/listSmallClassOpenVoiceUser?live_room_id=%s";

    /**
     * 直播进度
     */
    public static final String liveProgressUrl = AppEnvConfig.apiHost + "collection/v1/liveProgress";

    /**
     * 直播间在线人列表
     */
    public static final String listLiveUsersUrl = AppEnvConfig.apiHost + "live/v1/ulst?prid=%d&csid=%d&rmid=%s&cur=%d&size=%d";

    /**
     * 获取错题定位
     */
    public static final String wrongTopicLocationUrl = AppEnvConfig.apiHost + "wrong_topic/v1/location?course_id=%s";

    /**
     * 获取直播视频数据
     */
    public static final String getLiveUrl = AppEnvConfig.apiHost + "live/v1/getlive?csid=%d&prid=%d&plid=%s";


    /**
     * 获取播放授权
     */
    public static final String playAuthUrl = AppEnvConfig.apiHost + "appMarketing/live-client/playAuth";

    /**
     * 获取观看授权类型
     */
    public static final String authTypeUrl = AppEnvConfig.apiHost + "appCommonBase/myClass/authType?studentId=%s&classCourseId=%s";

    /**
     * 更新学生身份信息
     */
    public static final String updateIdNumUrl = AppEnvConfig.apiHost + "appUser/user/student/updateIDNum";

    /**
     * 获取未读数量
     */
    public static final String getUnreadExaminationCountUrl = AppEnvConfig.apiHost + "appCommonBase/examination/getUnreadCount";

    /**
     * 获取学生信息返回
     */
    public static final String listStudentByUidUrl = AppEnvConfig.apiHost + "app-live/live/room/listStudentByUid?uIds=%s&live_room_id=%s";

    /**
     * 获取班级的学生和报名状态
     */
    public static final String listSubmitStudentsEnrollUrl = AppEnvConfig.apiHost + "appUser/user/listSubmitStudentsAndEnrollStatus?classId=%s";


    /**
     * 一键登录
     */
    public static final String oneKeyLoginUrl = AppEnvConfig.apiHost + "appUser/user/oneKeyLogin";

    /**
     * 一键登录腾讯版
     */
    public static final String tencentOneKeyLoginUrl = AppEnvConfig.apiHost + "appUser/user/tencentOneKeyLogin";

    /**
     * 参与课程打卡红包
     */
    public static final String clockLessonRedPacketUrl = AppEnvConfig.apiHost + "app-live/redpacket/student/lesson/clock?student_id=%s&lesson_id=%s";
    /**
     * 参与抢答红包
     */
    public static final String drawRedPacketResponderUrl = AppEnvConfig.apiHost + "app-live/redpacket/student/responder/draw?student_id=%s&live_room_id=%s&responder_id=%s";

    /**
     * 参与拼手气红包
     */
    public static final String drawRedPacketStudentUrl = AppEnvConfig.apiHost + "app-live/redpacket/student/draw";

    // 商城模块接口

    /**
     * 金币排行榜
     */
    public static final String goldRankUrl = AppEnvConfig.apiHost + "app-mall/gold/rank?studentId=%s&courseId=%s&source=%s";
    /**
     * 我的金币
     */
    public static final String myCoinUrl = AppEnvConfig.apiHost + "app-mall/gold/myCoin/v2";
    /**
     * 金币明细
     */
    public static final String listStudentCoinUrl = AppEnvConfig.apiHost + "app-mall/gold/listStudentCoin/v2?studentId=%s&pageNum=%d&pageSize=%d";


    /**
     * 获取老师评价次数
     */
    public static final String countCommentByStudentIdUrl = AppEnvConfig.apiHost + "appCommonBase/comment/countCommentByStudentId?studentId=%s&classCourseId=%s";

    /**
     * 商城商品列表接口
     */
    public static final String goodsItemListUrl = AppEnvConfig.apiHost + "app-mall/goldCoinGoods/goodsItemList?userId=%d";

    /**
     * 商品兑换接口
     */
    public static final String exchangeUrl = AppEnvConfig.apiHost + "app-mall/goodsExchange/exchange";
    /**
     * 使用勋章接口
     */
    public static final String useMedalUrl = AppEnvConfig.apiHost + "app-mall/goodsExchange/useMedal";
    /**
     * 兑换记录列表接口
     */
    public static final String exchangeListUrl = AppEnvConfig.apiHost + "app-mall/goodsExchange/exchangeList?pageNum=%d&pageSize=%d";
    /**
     * 商品详情页
     */
    public static final String goodsInfoInitUrl = AppEnvConfig.apiHost + "app-mall/goldCoinGoods/goodsInfoInit";

    /**
     * 扫一扫接口
     */
    public static final String scanQrCodeUrl = AppEnvConfig.apiHost + "appUser/user/scanQrCode?content=";
    /**
     * 扫二维码进入直播间
     */
    public static final String scanJoinUrl = AppEnvConfig.apiHost + "app-live/live/room/student/scanJoin";
    /**
     * 根据用户获取商品列表
     */
    public static final String goodsItemListByUserIdUrl = AppEnvConfig.apiHost + "app-mall/goldCoinGoods/goodsItemListByUserId";
    /**
     * 获取城市年级视频列表
     */
    public static final String getVideoByCityAndGradeUrl = AppEnvConfig.apiHost + "appCommonBase/video/getVideoByCityAndGrade?cityId=%s&gradeName=%s";

    /**
     * 线下进入直播间
     */
    public static final String offlineJoinUrl = AppEnvConfig.apiHost + "app-live/live/room/student/offlineJoin";

    /**
     * 搜索班级列表
     */
    public static final String listClassWithCollectBillUrl = AppEnvConfig.apiHost + "appSearch/SearchResource/classWithCollectBill/listClass";

    /**
     * 获取学生和报名状态
     */
    public static final String getStudentsAndEnrollStatusUrl = AppEnvConfig.apiHost + "appUser/user/getStudentsAndEnrollStatus?classId=%s&studentId=%s";

    /**
     * 获取联报详情
     */
    public static final String getJoinEnrollUrl = AppEnvConfig.apiHost + "appSearch/SearchResource/getJoinEnroll?studentId=%s&jointEnrollId=%s&subjectAmout=%s&gradeName=%s";

    /**
     * 客服信息
     */
    public static final String contactInformationUrl = AppEnvConfig.apiHost + "appCommonBase/onlineHelp/contactInformation";

    /**
     * 在线客服接口
     */
    public static final String onlineHelpPageUrl = AppEnvConfig.apiHost + "appCommonBase/onlineHelp/page";

    /**
     * 检查该订单是否能申请退费
     */
    public static final String applyRefundCheckUrl = AppEnvConfig.apiHost + "appOrder/orderRefund/applyRefundCheck";

    /**
     * 获取申请退费的理由
     */
    public static final String refundReasonListUrl = AppEnvConfig.apiHost + "appOrder/orderRefund/refundReasonList";

    /**
     * 获取退费的进度接口
     */
    public static final String refundInfoByIdUrl = AppEnvConfig.apiHost + "appSearch/refundSearch/refundInfoById?userId=%s&refundId=%s";
    /**
     * 获取订单退费列表
     */
    public static final String refundListByUserIdUrl = AppEnvConfig.apiHost + "appSearch/refundSearch/refundListByUserId?userId=%s&pageNum=%d&pageSize=%d";
    /**
     * 保存申请退费的订单信息
     */
    public static final String saveRefundUrl = AppEnvConfig.apiHost + "appOrder/orderRefund/appSaveRefund";
    // 调班规则说明（H5页面）
    public static final String CLASS_SWITCH_RULE_URL = AppEnvConfig.webBaseUrl + AppEnvConfig.adjustRulePath;
    // 转班规则说明（H5页面）
    public static final String CLASS_TRANSFER_RULE_URL = AppEnvConfig.webBaseUrl + AppEnvConfig.transferRulePath;
}
