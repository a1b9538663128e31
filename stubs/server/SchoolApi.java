/*
 * Part of the stand-in for the school's HTTP API (see SchoolServer): the handlers and the in-memory
 * state. Starting data comes from school-data.json; everything the app changes (students, addresses,
 * cart, orders, follows, refunds, comments, class changes, feedback, pictures) lives in memory.
 * Checks stay in force: paid lessons are seen and played only by a student with a paid order of the
 * class, and an order is paid only when it costs 0 (offlinePayOrder) or a test calls payOrder.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import server.SchoolServer.ApiError;
import server.SchoolServer.Req;

/**
 * Handlers reach the state only through the fields below. The lists hold JsonObject records that
 * are changed in place, so a record found with first() or filter() is the stored one. classView,
 * withUrls and the other view helpers build copies for answers instead. Every id comes from the
 * one counter, and every date rule is measured against today, which is fixed when the object is
 * made.
 */
final class SchoolApi {

    /** A 1x1 blue PNG served for every img/ path of the data file: a solid placeholder once scaled. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPwmnATAALbAbQ+eVLWAAAAAElFTkSuQmCC");
    /** The app update that the version check offers: a stand-in package of 4 KB (a zip header, then zeros); it is never installed here. */
    static final byte[] APK = java.util.Arrays.copyOf(new byte[]{'P', 'K', 3, 4}, 4096);
    /**
     * Monday comes first, so weekOf indexes the array with DayOfWeek.getValue() - 1 (Monday, value
     * 1, gives 周一). The class-change filters turn a name back into a weekCode with indexOf + 1,
     * which gives 1 to 7, or 0 for a name not in the array.
     */
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    // order statuses as the order screens read them
    static final int UNPAID = 1, PAID = 3, CANCELLED = 4, REFUND_PENDING = 5, REFUNDED = 10;
    // refund statuses as the refund list reads them: 21 refunding, 22 refunded, 23 cancelled
    static final int REFUNDING = 21, REFUND_DONE = 22;
    // class statuses as the class screens read them: 3 enrolling, 4 few seats left, 5 started (part price), 6 full, 7 ended
    static final int ENROLLING = 3, FEW_LEFT = 4, PART = 5, FULL = 6, ENDED = 7;

    /**
     * The parsed data file itself. The constructor rewrites its relative dates in place, and users
     * and classes hold the same objects, so a change to a user, student or class is also a change
     * to data.
     */
    private final JsonObject data;
    /**
     * Filled from the data's users and classes arrays, and fastLogin appends new users. Lookups
     * scan these lists in order, so when two records share an id the first one wins.
     */
    private final List<JsonObject> users = new ArrayList<>(), classes = new ArrayList<>();
    /**
     * Records made by the handlers at run time. Each carries the userId of its owner, and every
     * list handler filters on it, so one user's rows never reach another user.
     */
    private final List<JsonObject> carts = new ArrayList<>(), orders = new ArrayList<>(), attentions = new ArrayList<>();
    /**
     * changes holds class-change records keyed by orderDetailId. myClassView counts them to work
     * out how many lesson moves and class transfers an enrolment has left.
     */
    private final List<JsonObject> refunds = new ArrayList<>(), comments = new ArrayList<>(), changes = new ArrayList<>();
    /**
     * coinRecords is the coin ledger. Earnings carry a student id and a positive coinNum, and shop
     * spending carries studentId 0 and a negative coinNum, so every balance is a sum over this
     * list.
     */
    private final List<JsonObject> feedbacks = new ArrayList<>(), exchanges = new ArrayList<>(), coinRecords = new ArrayList<>();
    /**
     * Maps a token to a userId. loginValue writes it and only logout removes it, so a user may
     * hold several live tokens at once, and a token lasts as long as the process runs.
     */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /**
     * Holds one pending code per mobile. A new getCheckCode overwrites the old code, and fastLogin
     * and verificationCode remove it once it has matched, so each code works only once.
     */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /**
     * lessonView and roomStatus read this set, so a lesson of today that is in it reads as
     * finished. Only endLesson adds to it.
     */
    private final java.util.Set<Long> ended = ConcurrentHashMap.newKeySet();   // lessons of today that the teacher ended
    /**
     * setPasswordByMobile removes the entry it uses, so one verified code allows only one password
     * reset.
     */
    private final java.util.Set<String> verifiedMobiles = new java.util.HashSet<>();   // checked a code, may now set a password
    /**
     * Uploaded pictures, stored by an id made of "pic" plus a counter value. upload answers each
     * one as baseUrl + "files/" + id.
     */
    final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    /**
     * Shared by every kind of record (users, students, orders, order lines, cart rows, drawn
     * coupons, refunds, comments, exchanges), so ids are unique across kinds for the whole run.
     * The first id given out is 5001.
     */
    private final AtomicLong ids = new AtomicLong(5000);
    /**
     * Draws the six-digit SMS codes and the red-packet amounts of 1 to 5 coins.
     */
    private final Random random = new Random();
    /**
     * Read once, so dates, lesson statuses and class statuses do not roll over at midnight while
     * the server runs. now() and System.currentTimeMillis(), used for timestamps, do read the live
     * clock.
     */
    private final LocalDate today = LocalDate.now();

    /**
     * The order of these steps matters. Lesson and coupon dates are made absolute first, because
     * seedFreeOrder calls classView, which parses lesson dates, and the per-user coupon copies
     * below parse endTime.
     */
    SchoolApi(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("users")) users.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("classes")) classes.add(e.getAsJsonObject());
        // Each lesson's classDate becomes an ISO date, which lessonView, classView,
        // remainingLessons and the timetable all read with LocalDate.parse.
        for (JsonObject c : classes) for (JsonElement e : c.getAsJsonArray("lessons")) dated(e.getAsJsonObject(), "classDate");
        for (JsonElement e : data.getAsJsonArray("coupons")) dated(e.getAsJsonObject(), "beginTime", "endTime");
        for (JsonObject u : users) {
            // A seed order for a class that is not free makes seedFreeOrder throw. Construction
            // then fails instead of starting with paid content already unlocked.
            for (JsonElement e : arr(u, "freeOrders")) seedFreeOrder(u, e.getAsJsonObject());
            for (JsonElement st : arr(u, "students")) {   // each student's coins as earned before: {coinNum, earnTypeName, day}
                for (JsonElement e : arr(st.getAsJsonObject(), "coins")) {
                    // The deepCopy means that dating the day field changes only the copy and not
                    // the data file's coin entry.
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    dated(c, "day");
                    // Each seeded earning becomes a ledger row with coinType 1 and a createTime of
                    // 10:00:00 on its day. For day "-2" and coinNum 5, the row records five coins
                    // earned two days before today, with no lessonId.
                    coinRecords.add(obj("id", ids.incrementAndGet(), "userId", l(u, "userId"), "studentId", l(st.getAsJsonObject(), "studentId"), "coinNum", i(c, "coinNum"),
                            "coinType", 1, "earnTypeName", s(c, "earnTypeName"), "createTime", s(c, "day") + " 10:00:00"));
                }
                // The student object is shared with data. Removing coins keeps the array out of
                // studentList answers, which deep-copy students, and from here on coinRecords
                // alone holds those earnings.
                st.getAsJsonObject().remove("coins");
            }
            for (JsonElement c : data.getAsJsonArray("coupons")) {   // every user starts with the data file's coupons
                // Each user gets a deep copy with a drawId of its own. Using a coupon therefore
                // changes only that user's copy, and no two users share a drawId.
                JsonObject draw = c.getAsJsonObject().deepCopy();
                draw.addProperty("drawId", ids.incrementAndGet());
                // useStatus 1 means unused, 2 used (set by saveOrder) and 3 expired. An endTime of
                // "-1", already dated above to yesterday, gives 3. An endTime of today still gives
                // 1.
                draw.addProperty("useStatus", LocalDate.parse(s(draw, "endTime")).isBefore(today) ? 3 : 1);
                arr(u, "coupons").add(draw);
            }
        }
    }

    /** An order the user took before, of a class that costs nothing (the data may hold only such orders: nothing else is paid but by payOrder). */
    private void seedFreeOrder(JsonObject u, JsonObject seed) {
        // Both lookups throw ApiError for an id the data does not have, and that aborts
        // construction.
        JsonObject c = clazz(l(seed, "classId")), st = student(u, l(seed, "studentId"));
        // signum ignores scale, so a price written as 0.00 counts as free, just as 0 does.
        if (c.get("classPrice").getAsBigDecimal().signum() != 0) throw new IllegalStateException("only 0-yuan orders may be in the data: class " + l(c, "classId"));
        // With no request, the view's picture paths stay relative, because withUrls adds an empty
        // base. The per-user cart and follow fields are also left out.
        JsonObject line = classView(c, null);
        // Overrides the view's money fields with zeros. courseNum is the number of all the class's
        // lessons, stored as text.
        for (Object[] kv : new Object[][]{{"studentId", l(st, "studentId")}, {"studentName", s(st, "studentName")}, {"orderDetailId", ids.incrementAndGet()}, {"classFee", 0},
                {"payAmount", 0}, {"discountAmount", 0}, {"orderMoney", 0}, {"courseNum", String.valueOf(c.getAsJsonArray("lessons").size())}}) line.add((String) kv[0], SchoolServer.p(kv[1]));
        JsonArray lines = new JsonArray();
        lines.add(line);
        // A seed day of "-10" gives ten days before today at 10:00:00. The same value serves as
        // both createTime and paymentTime.
        String time = today.plusDays(Long.parseLong(s(seed, "day").replace("+", ""))) + " 10:00:00";
        // Seeded codes are 90000000 plus a fresh id, so id 5003 gives 90005003. There is no
        // createdAt, which orderInfo later reads as 0.
        orders.add(obj("orderCode", 90000000L + ids.incrementAndGet(), "userId", l(u, "userId"), "orderStatus", PAID, "createTime", time, "totalAmount", 0, "sumMoney", 0,
                "sumDiscountMoney", 0, "toPayMoney", 0, "orderType", isLecture(c) ? 2 : 1, "orderSource", 1, "paymentType", 0, "paymentTime", time, "receivedAddressId", 0,
                "receivedName", "", "receivedMobile", "", "receivedAddress", "", "details", lines));
    }

    /** The data file gives dates as days from today ("-4", "+0", "+7"), so that lessons of today, past and future exist whenever it runs. */
    private void dated(JsonObject o, String... keys) {
        // Only values of the form sign-then-digits change. A missing key reads as "" and an
        // absolute date fails the pattern, so both are left alone. "+7" becomes the date seven
        // days after today, in yyyy-MM-dd form.
        for (String k : keys) if (s(o, k).matches("[+-]\\d+")) o.addProperty(k, today.plusDays(Long.parseLong(s(o, k).replace("+", ""))).toString());
    }

    // ------------------------------------------------------------------ routes

    void register(SchoolServer s) {
        final boolean A = true, O = false;   // A: needs a valid token, O: open
        // home
        s.get("appCommonBase/homepage/listBanner", O, this::banners);
        s.get("appCommonBase/homepage/v2/listFastEntry", O, this::fastEntries);
        s.get("appCommonBase/campusRegion/v4/listCity", O, r -> cities(r));
        s.get("appCommonBase/schoolDic/listGradesByCityId", O, this::gradesByCity);
        s.get("appCommonBase/schoolDic/v2/listGrades", O, this::gradeSections);
        // The search screen's grade list is the same grouped answer as listGrades.
        s.get("appSearch/SearchResource/searchGradeNameList", O, this::gradeSections);
        s.get("appCommonBase/advert/getAdvert", O, r -> advert(r, "advert"));
        s.get("appCommonBase/advert/getPopup", O, r -> advert(r, "popup"));
        // Nothing is cached here, so clearing the cache answers true and changes nothing.
        s.get("appCommonBase/advert/clearCache", O, r -> SchoolServer.p(true));
        // Only a "path" starting with img/ or download/ is made absolute. withUrls works on a
        // copy, so the data's version object keeps its relative path.
        s.get("appCommonBase/version/getVersion", O, r -> withUrls(data.getAsJsonObject("version"), r, "path"));
        s.get("appCommonBase/video/getVideoByCityAndGrade", O, r -> {   // the Home promo video of the city and grade, if any
            // The video must match the city (the cityId param, else cityOf) and the gradeName
            // exactly. A request without gradeName reads it as "" and so matches only videos that
            // have no gradeName.
            JsonObject v = first(data.getAsJsonArray("videos"), x -> l(x, "cityId") == r.lng("cityId", cityOf(r)) && s(x, "gradeName").equals(r.str("gradeName", "")));
            if (v == null) return JsonNull.INSTANCE;
            // Copying first keeps the data's videoLink relative. Without the copy, each call would
            // add the base URL again to the stored value.
            v = v.deepCopy();
            v.addProperty("videoLink", r.baseUrl + s(v, "videoLink"));
            return v;
        });
        // Open, so the home tab can ask without a login. messageCount answers 0 for a guest, while
        // the message list itself needs a user.
        s.get("appMarketing/messageCenter/getMessageCount", O, this::messageCount);
        s.get("appMarketing/messageCenter/getMessagePageList", A, this::messages);
        s.get("appCommonBase/timetable/listTimetableRemind", O, this::remind);
        s.get("appMarketing/jpush/saveRegistrationId", A, r -> {   // the user's push id, kept for the message service
            // An absent parameter reads as "" here, so both an absent id and an empty id are
            // refused.
            if (r.str("registrationId", "").isEmpty()) throw new ApiError(1, "registrationId不能为空");
            r.user().addProperty("registrationId", r.str("registrationId"));
            return SchoolServer.p(true);
        });
        // login and user
        s.get("appUser/user/getCheckCode", O, this::sendCode);
        s.get("appUser/user/verificationCode", O, this::verifyCode);
        s.get("appUser/user/login", O, this::login);
        s.get("appUser/user/fastLogin", O, this::fastLogin);
        // Both one-key logins always refuse with code 1, which leaves the code login and the
        // password login as the ways in.
        s.get("appUser/user/oneKeyLogin", O, r -> { throw new ApiError(1, "本机号码一键登录不可用，请用验证码登录"); });
        s.get("appUser/user/tencentOneKeyLogin", O, r -> { throw new ApiError(1, "本机号码一键登录不可用，请用验证码登录"); });
        // Only the token of this request is removed. Tokens of the same user on other devices stay
        // valid.
        s.get("appUser/user/logout", A, r -> { tokens.remove(r.token); return SchoolServer.p(true); });
        s.get("appUser/user/setPassword", A, r -> {
            // An absent password reads as "" and fails the length check in the same way as a short
            // one.
            if (r.str("password", "").length() < 6) throw new ApiError(1, "密码至少6位");
            r.user().addProperty("password", r.str("password"));
            return SchoolServer.p(true);
        });
        s.get("appUser/user/setPasswordByMobile", O, this::setPasswordByMobile);
        s.get("appUser/user/v4/getById", A, this::userById);
        // For some edits the stored field and the request parameter have different names: desc is
        // stored as description and weChat as wechat, which are the names userInfo reads back.
        s.get("appUser/user/updateNickName", A, r -> updateUser(r, "nickName", "nickName"));
        s.get("appUser/user/updateDescription", A, r -> updateUser(r, "description", "desc"));
        s.get("appUser/user/updateOccupation", A, r -> updateUser(r, "occupationName", "occupationName"));
        s.get("appUser/user/updateEducation", A, r -> updateUser(r, "educationName", "educationName"));
        s.get("appUser/user/updateWeChat", A, r -> updateUser(r, "wechat", "weChat"));
        s.get("appUser/user/updateUserCity", O, this::updateUserCity);
        // True when at least one school in the data lies in the city asked for (the cityId param,
        // else cityOf).
        s.get("appUser/user/existSchoolInCity", O, r -> SchoolServer.p(!filter(data.getAsJsonArray("schools"), o -> l(o, "cityId") == r.lng("cityId", cityOf(r))).isEmpty()));
        // Areas are keyed by the city's area code, so cityId 2 asks for areas whose parentId is
        // 310100. A city id with no mapping is used as it is.
        s.get("appUser/user/getAreasByCityId", O, r -> filter(data.getAsJsonArray("areas"), o -> l(o, "parentId") == areaCity(r.lng("cityId", cityOf(r)))).stream()
                .map(o -> obj("areaId", l(o, "areaId"), "cityAreaId", l(o, "areaId"), "areaName", s(o, "areaName"), "isSelected", false)).collect(toArray()));
        // Without areaId, the default 0 matches only schools that have no areaId, since l() reads
        // a missing key as 0.
        s.get("appUser/user/getschoolsByAreaId", O, r -> selectable(filter(data.getAsJsonArray("schools"), o -> l(o, "areaId") == r.lng("areaId", 0))));
        s.get("appUser/user/scanQrCode", A, this::scanQrCode);
        // the remote host config the app reads at start (not wrapped): points everything at this server
        s.get("config/online/pyconfig.json", O, r -> obj("code", 0, "message", "", "apiHost", r.baseUrl, "h5Host", r.baseUrl + "h5/", "agoraAppId", "", "rongkey", "", "restartApp", false));
        // Always false: nothing here tracks unread exams.
        s.get("appCommonBase/examination/getUnreadCount", A, r -> SchoolServer.p(false));
        // students
        s.get("appUser/user/listUserStudents", A, r -> studentList(r.user(), 0));
        s.get("appUser/user/listStudentsAndEnrollStatus", A, r -> studentList(r.user(), r.lng("classId", 0)));
        s.get("appUser/user/listSubmitStudentsAndEnrollStatus", A, r -> studentList(r.user(), r.lng("classId", 0)));
        // An unknown or absent studentId falls back to the user's first student.
        s.get("appUser/user/getStudentsAndEnrollStatus", A, r -> obj("status", enrollStatus(studentOrFirst(r.user(), r.lng("studentId", -1)), r.lng("classId", 0))));
        s.get("appUser/user/listUserStudentSign", A, r -> studentList(r.user(), 0));
        s.get("appUser/user/student/save", A, this::saveStudent);
        // Both save paths run the same handler, which either makes a new student or edits one.
        s.get("appUser/student/save", A, this::saveStudent);
        // Each update route names the params it needs, and updateStudent refuses the request
        // unless all of them are sent.
        s.get("appUser/user/student/updateCity", A, r -> updateStudent(r, "cityId", "cityName"));
        s.get("appUser/user/student/updateSex", A, r -> updateStudent(r, "sex"));
        s.get("appUser/user/student/updateGrade", A, r -> updateStudent(r, "grade"));
        s.get("appUser/user/student/updateSchool", A, r -> updateStudent(r, "currentSchool", "currentSchoolId"));
        s.get("appUser/user/student/updateIDNum", A, r -> updateStudent(r, "IDNumber"));
        s.get("appUser/user/student/updateHeadPic", A, r -> updateStudent(r, "headPic"));
        // addresses
        s.get("appCommonBase/areaDic/listArea", O, this::areas);
        s.get("appCommonBase/userAddress/listUserAddressByUser", A, r -> addressList(r.user()));
        s.get("appCommonBase/userAddress/v2/saveUserAddress", A, this::saveAddress);
        s.get("appCommonBase/userAddress/updateUserAddress", A, this::saveAddress);
        s.get("appCommonBase/userAddress/deleteUserAddress", A, this::deleteAddress);
        // classes
        s.get("appSearch/SearchResource/v4/searchContent", O, this::searchClasses);
        s.get("appSearch/SearchResource/classWithCollectBill/listClass", O, this::jointClasses);
        s.get("appSearch/SearchResource/v4/searchCondition", O, this::searchCondition);
        s.get("appSearch/SearchResource/v4/searchScreeCondition", O, this::screenCondition);
        // needCount is 0 when the activity id is unknown, because jointNeed gets null.
        s.get("appSearch/SearchResource/getJoinEnroll", A, r -> obj("needCount", jointNeed(r.user(), r.lng("studentId", -1), joint(r.lng("jointEnrollId", -1)))));
        s.get("appCommonBase/classBase/listClassBase", O, this::teacherClasses);
        s.get("appCommonBase/classBase/v2/getClassBaseById", O, this::classDetail);
        s.get("appCommonBase/classBase/v4/getOnlineClassBaseById", O, this::classDetail);
        s.get("appCart/cart/getClassBindingList", A, this::bindingList);
        s.get("appCommonBase/classBase/v2/passwordSharingAnalysis", O, this::sharedPassword);
        s.get("appMarketing/lecture/classDetail", O, this::lectureDetail);
        s.get("appMarketing/lecture/lectrueStatus", O, this::lectureStatus);
        // teachers and campuses
        s.get("appCommonBase/teacher/getTeacherDetailsById", O, this::teacherDetail);
        s.get("appCommonBase/nearbyCampus/listNearbyCampus", O, this::nearbyCampus);
        // Latitude and longitude of 0 mean no location, so the answer's distance is 0.
        s.get("appCommonBase/nearbyCampus/getCampusInfo", O, r -> campusView(campus(r.lng("campusId", -1)), 0, 0));
        // Defaults to city 1 when no cityId is sent, rather than to the user's city as other
        // routes do.
        s.get("appCommonBase/nearbyCampus/listSchoolByCity", O, r -> selectable(filter(data.getAsJsonArray("schools"), o -> l(o, "cityId") == r.lng("cityId", 1))));
        // follows
        s.get("appCommonBase/attention/saveAttention", A, this::saveAttention);
        s.get("appCommonBase/attention/deleteAttention", A, this::deleteAttention);
        s.get("appCommonBase/attention/v2/listAttention", A, this::listAttention);
        // cart
        s.get("appCart/cart/saveCart", A, this::saveCart);
        s.get("appCart/cart/listCarts", A, r -> cartList(r.user()));
        s.get("appCart/cart/v5/listCarts", A, r -> cartList(r.user()));
        // Changes one cart row, named by cartId. updateStatusAll parses a list such as "[12,13]"
        // or "12,13" through idList.
        s.get("appCart/cart/updateStatus", A, r -> cartStatus(r, Collections.singletonList(r.lng("cartId", -1))));
        s.get("appCart/cart/updateStatusAll", A, r -> cartStatus(r, idList(r.str("cartIds"))));
        s.get("appCart/cart/deleteCart", A, this::deleteCart);
        // orders and payment
        s.get("appOrder/order/check", A, this::checkOrder);
        s.get("appOrder/order/v5/check", A, this::checkOrder);
        s.get("appOrder/order/lecture/check", A, this::checkOrder);
        s.get("appOrder/order/v4/confirm", A, this::confirmOrder);
        s.get("appOrder/order/lecture/confirm/v2", A, this::confirmOrder);
        s.get("appOrder/order/v4/saveOrder", A, this::saveOrder);
        s.get("appOrder/order/lecture/saveLectureOrder", A, this::saveOrder);
        s.get("appOrder/order/v4/listOrders", A, this::listOrders);
        // The order must belong to the user of the token. Another user's code answers 订单不存在.
        s.get("appOrder/order/v4/getOrderByCode", A, r -> orderView(order(r.user(), r.str("orderCode"))));
        s.get("appOrder/order/listOrderDetailByDrawId", A, this::orderByDraw);
        s.get("appOrder/order/getOrderLabels", A, r -> obj("labels", reasons("cancelReasons")));
        s.get("appOrder/order/cancelOrder", A, this::cancelOrder);
        // Answers the bare orderStatus number: 1 unpaid, 3 paid, 4 cancelled, 5 refund pending, 10
        // refunded.
        s.get("appOrder/order/status", A, r -> SchoolServer.p(i(order(r.user(), r.str("orderCode")), "orderStatus")));
        // freePay accepts only orders whose total is 0 and refuses any other.
        s.get("appOrder/order/offlinePayOrder", A, this::freePay);
        s.get("appOrder/order/v4/getPaymentTypes", A, this::paymentTypes);
        s.get("appPayment/orderPay/v4/pay", A, this::pay);
        s.get("appPayment/orderPay/v4/orderQuery", A, this::orderQuery);
        // refunds
        s.get("appOrder/orderRefund/applyRefundCheck", A, this::refundCheck);
        s.get("appOrder/orderRefund/refundReasonList", A, r -> reasons("refundReasons"));
        s.get("appOrder/orderRefund/appSaveRefund", A, this::saveRefund);
        s.get("appSearch/refundSearch/refundListByUserId", A, this::refundList);
        s.get("appSearch/refundSearch/refundInfoById", A, this::refundInfo);
        // coupons
        s.get("appMarketing/coupon/listCouponByUseStatus", A, this::couponsByStatus);
        s.get("appMarketing/coupon/listSelectionCoupons", A, this::selectionCoupons);
        s.get("appMarketing/coupon/v4/listSelectionCoupons", A, this::selectionCoupons);
        // study: my classes, lessons, timetable, permission, play
        s.get("appCommonBase/myClass/listOrderClassfindPage", A, this::myClasses);
        s.get("appCommonBase/classBase/listMySubmitClassCondtion", A, this::continueConditions);
        s.get("appCommonBase/classBase/listMySubmitClass", A, this::continueBuy);
        s.get("appCommonBase/myClass/myClassCourse", A, this::myClassCourse);
        s.get("appCommonBase/myClass/authType", A, this::authType);
        s.get("appMarketing/live-client/playAuth", A, this::playAuth);
        s.get("appMarketing/live-client/v1/getResourceAddr", A, this::resourceAddr);
        s.get("app-live/live/room/student/join", A, this::joinRoom);
        s.get("app-live/live/room/student/offlineJoin", A, this::joinRoom);
        s.get("app-live/live/room/student/scanJoin", A, this::joinRoom);
        // Leaving a room changes nothing and always answers true.
        s.get("app-live/live/room/student/leave", A, r -> live(SchoolServer.p(true)));
        s.get("app-live/live/room/roomStatusByLessonId", A, this::roomStatus);
        s.get("app-live/live/room/quickReply/listOn", A, r -> live(data.get("quickReplies")));
        // Nobody is listed with an open microphone: the answer is always an empty list.
        s.get("app-live/live/room/user/listSmallClassOpenVoiceUser", A, r -> live(new JsonArray()));
        s.get("app-live/live/room/listStudentByUid", A, this::roomStudents);
        // A clock-in pays 5 coins once per student and lesson, with the lesson id text as the
        // award key. award refuses a lesson the student may not watch.
        s.get("app-live/redpacket/student/lesson/clock", A, r -> live(SchoolServer.p(award(r, "clock", r.lng("student_id", -1), r.lng("lesson_id", -1), r.str("lesson_id", ""), 5))));
        // The responder's lesson comes from the room id "room-<lessonId>". roomLesson gives -1 for
        // any other form, and award checks no lesson for an id of 0 or less.
        s.get("app-live/redpacket/student/responder/draw", A, r -> live(SchoolServer.p(award(r, "responder", r.lng("student_id", -1), roomLesson(r.str("live_room_id", "")), r.str("responder_id", ""), 3))));
        // 1 + nextInt(5) gives 1 to 5 coins. A second draw of the same redPacketId gives 0,
        // because award keeps the key.
        s.get("app-live/redpacket/student/draw", A, r -> live(obj("amount", award(r, "packet", r.lng("studentId", -1), r.lng("lessonId", -1), r.str("redPacketId", ""), 1 + random.nextInt(5)))));
        s.get("app-live/interactive/answer/problem", A, this::answer);
        // Gives a new random token and the current time in seconds on every call.
        s.get("collection/v1/videoTokens", A, r -> live(obj("rptk", UUID.randomUUID().toString(), "psnm", System.currentTimeMillis() / 1000)));
        s.get("collection/v1/videoProgress", A, this::progress);
        s.get("collection/v1/liveProgress", A, this::progress);
        s.get("vcomment/v1/check", A, this::commentCheck);
        s.get("live/v1/getlive", A, r -> live(new JsonObject()));
        s.get("wrong_topic/v1/location", A, this::markWrongTopic);
        s.get("wrong_topic/v1/relocation", A, r -> {   // moves one of the user's marks to another moment of the video
            // cardId is compared as text. A topicId that matches none of this user's marks is
            // refused.
            JsonObject mark = first(arr(r.user(), "marks"), m -> s(m, "cardId").equals(r.str("topicId", "")));
            if (mark == null) throw new ApiError(1, "错题不存在");
            mark.addProperty("shotTime", r.lng("shotTime", 0));
            return live(new JsonObject());
        });
        s.get("wrong_topic/v1/course/anchors", A, r -> {   // the user's marks of the lesson named in the path (course/<lessonId>/anchors)
            // Takes the digits between course/ and /anchors. replaceAll leaves a path of any other
            // shape whole, and parseLong then throws NumberFormatException.
            long lesson = Long.parseLong(r.path.replaceAll(".*/course/(\\d+)/anchors.*", "$1"));
            return live(filter(arr(r.user(), "marks"), m -> l(m, "lessonId") == lesson).stream().map(m -> obj("shotTime", l(m, "shotTime"), "cardId", s(m, "cardId"))).collect(toArray()));
        });
        s.get("appCommonBase/timetable/listTimetableDate", A, this::timetableDates);
        s.get("appCommonBase/timetable/listTimetable", A, this::timetableDay);
        // comments
        s.get("appCommonBase/comment/getCommentLabels", O, r -> data.get("commentLabels"));
        s.get("appCommonBase/comment/saveComment", A, this::saveComment);
        // Counts this student's comments on this lesson, which is 0 when there are none.
        s.get("appCommonBase/comment/countCommentByStudentId", A, r -> SchoolServer.p(count(comments, c -> l(c, "studentId") == r.lng("studentId", -1) && l(c, "classCourseId") == r.lng("classCourseId", -1))));
        // class change
        s.get("appCommonBase/classChange/listCanChangeClass", A, this::canChange);
        s.get("appCommonBase/classChange/listChangeRuleCondition", A, this::changeConditions);
        s.get("appCommonBase/classChange/listChangeClassfindPage", A, this::changeTargets);
        s.get("appCommonBase/classChange/getOrderClass", A, this::orderClass);
        s.get("appCommonBase/classChange/saveClassChange", A, this::saveChange);
        // A changeType of 0, or none sent, lists both kinds; otherwise only records of that type
        // are listed. The list is oldest first and paged.
        s.get("appCommonBase/classChange/listClassChangefindPage", A, r -> page(filter(changes, c -> l(c, "userId") == l(r.user(), "userId")
                && (r.num("changeType", 0) == 0 || i(c, "changeType") == r.num("changeType", 0))).stream().map(this::changeView).collect(java.util.stream.Collectors.toList()), r));
        // gold coins and goods
        s.get("app-mall/gold/myCoin/v2", A, this::myCoin);
        s.get("app-mall/gold/listStudentCoin/v2", A, r -> {   // what one student earned, newest first (exchanges are in exchangeList)
            // Keeps only rows with a positive coinNum, so shop spending (studentId 0, negative)
            // never shows. The ledger is appended in time order, hence the reverse.
            List<JsonObject> mine = filter(coinRecords, c -> l(c, "userId") == l(r.user(), "userId") && l(c, "studentId") == r.lng("studentId", -1) && l(c, "coinNum") > 0);
            Collections.reverse(mine);
            return page(mine, r);
        });
        s.get("app-mall/gold/rank", A, this::lessonRank);
        s.get("app-mall/goldCoinGoods/goodsItemList", O, this::goods);
        s.get("app-mall/goldCoinGoods/goodsItemListByUserId", A, this::goods);
        s.get("app-mall/goldCoinGoods/goodsInfoInit", O, this::goodsInfo);
        s.get("app-mall/goodsExchange/exchange", A, this::exchange);
        s.get("app-mall/goodsExchange/useMedal", A, this::useMedal);
        s.get("app-mall/goodsExchange/exchangeList", A, this::exchangeList);
        // feedback, pictures, help
        s.get("appCommonBase/feedback/listFeedbackType", O, r -> data.get("feedbackTypes"));
        s.get("appCommonBase/feedback/saveFeedback", A, this::saveFeedback);
        // Several files may be sent, but this answer keeps only the first URL.
        s.get("appCommonBase/common/uploadPic", A, r -> SchoolServer.p(upload(r).get(0).getAsString()));
        s.get("appCommonBase/common/uploadSignPic", A, r -> {   // a student's face picture for sign-in
            String url = upload(r).get(0).getAsString();
            // student() throws when the id is not one of this user's students. By then upload has
            // already stored the picture.
            student(r.user(), r.lng("studentId", -1)).addProperty("verifyFaceUrl", url);
            return SchoolServer.p(url);
        });
        s.get("appCommonBase/common/batchUploadPic", A, this::batchUpload);
        s.get("appCommonBase/onlineHelp/page", O, this::helpPage);
        // Answers only the phone field of the data's contact object.
        s.get("appCommonBase/onlineHelp/contactInformation", O, r -> data.getAsJsonObject("contact").get("phone"));
    }

    // ------------------------------------------------------------------ home

    /** The city a request is about: the logged-in user's, else the cityId param or header, else the first city. */
    private long cityOf(Req r) {
        // A logged-in user with a city set wins over anything the request sends.
        if (r.user != null && l(r.user, "cityId") > 0) return l(r.user, "cityId");
        // Without a cityId param, the city header is parsed. A header value that is not a number
        // gives city 1.
        try { return r.lng("cityId", r.cityHeader == null ? 1 : Long.parseLong(r.cityHeader.trim())); } catch (NumberFormatException e) { return 1; }
    }

    private JsonElement banners(Req r) {
        // An explicit cityId param wins over cityOf here.
        long city = r.lng("cityId", cityOf(r));
        String grade = r.str("gradeName", "");
        // A banner with an empty gradeName shows for every grade. A banner with a gradeName shows
        // only when the request names that grade.
        return filter(data.getAsJsonArray("banners"), b -> l(b, "cityId") == city && (s(b, "gradeName").isEmpty() || s(b, "gradeName").equals(grade)))
                .stream().map(b -> withUrls(b, r, "pic")).collect(toArray());
    }

    private JsonElement fastEntries(Req r) {
        // def collects entries flagged default, and all collects the rest, so each entry lands in
        // exactly one list.
        JsonArray def = new JsonArray(), all = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("fastEntries")) {
            JsonObject f = withUrls(e.getAsJsonObject(), r, "subjectIconUrl");
            (f.get("default").getAsBoolean() ? def : all).add(f);   // the defaults are their own row; subjectList holds the others
        }
        return obj("defaultList", def, "subjectList", all);
    }

    private JsonElement cities(Req r) {
        // Marks as selected the city that cityOf picks for this request.
        long current = cityOf(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            out.add(obj("cityId", l(c, "cityId"), "cityName", s(c, "cityName"), "nameInitials", s(c, "nameInitials"), "selected", l(c, "cityId") == current));
        }
        return out;
    }

    private JsonObject city(long id) {
        // An unknown id gives the data's first city rather than null. Callers that must reject
        // unknown ids compare the ids afterwards, as updateUserCity does.
        for (JsonElement e : data.getAsJsonArray("cities")) if (l(e.getAsJsonObject(), "cityId") == id) return e.getAsJsonObject();
        return data.getAsJsonArray("cities").get(0).getAsJsonObject();
    }

    private JsonElement gradesByCity(Req r) {
        JsonObject c = city(r.lng("cityId", cityOf(r)));
        JsonArray out = new JsonArray();
        for (JsonElement g : c.getAsJsonArray("grades")) {
            // Grades come from the city's own list. defaultFlag marks the grade equal to the
            // city's defaultGrade.
            out.add(obj("gradeName", g.getAsString(), "gradeId", gradeId(g.getAsString()), "defaultFlag", g.getAsString().equals(s(c, "defaultGrade")), "selected", false));
        }
        return out;
    }

    private long gradeId(String name) {
        // Gives 0 for a name that the data's grades list lacks.
        for (JsonElement e : data.getAsJsonArray("grades")) if (s(e.getAsJsonObject(), "gradeName").equals(name)) return l(e.getAsJsonObject(), "gradeId");
        return 0;
    }

    /** Grades grouped by section (小学, 初中): the first filter level of class selection. */
    private JsonElement gradeSections(Req r) {
        // The LinkedHashMap keeps sections in the order their first grade appears in the data.
        Map<String, JsonArray> sections = new java.util.LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("grades")) {
            JsonObject g = e.getAsJsonObject();
            sections.computeIfAbsent(s(g, "sectionName"), k -> new JsonArray())
                    .add(obj("gradeId", l(g, "gradeId"), "gradeName", s(g, "gradeName"), "keyName", s(g, "gradeName"), "id", l(g, "gradeId"), "isSelected", false));
        }
        JsonArray out = new JsonArray();
        // Each section is named twice (name and sectionName), and each grade carries both
        // gradeName/keyName and gradeId/id, so screens reading either key find it.
        for (Map.Entry<String, JsonArray> e : sections.entrySet()) out.add(obj("name", e.getKey(), "sectionName", e.getKey(), "isSelected", false, "sectionList", e.getValue()));
        return out;
    }

    private JsonElement advert(Req r, String kind) {
        long city = r.lng("cityId", cityOf(r));
        // Gives the first advert of that kind in the city, or JSON null when there is none.
        for (JsonObject a : filter(data.getAsJsonArray("adverts"), a -> s(a, "kind").equals(kind) && l(a, "cityId") == city)) return withUrls(a, r, "pic");
        return JsonNull.INSTANCE;
    }

    private JsonElement messageCount(Req r) {
        // A message without a read key counts as unread. A guest has no messages and gets 0.
        long unread = r.user == null ? 0 : count(messagesOf(r.user), m -> !m.has("read"));
        return obj("messageCount", unread, "unread", unread);
    }

    private List<JsonObject> messagesOf(JsonObject user) {
        // On a user's first use, the data's messages are copied into the user, so read flags are
        // kept per user. Later changes to the data's messages do not reach users who already have
        // their copy.
        if (!user.has("messages")) {
            JsonArray m = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("messages")) {   // "day" (days from today) and "time" give createTime in seconds
                JsonObject o = e.getAsJsonObject().deepCopy();
                // day "-1" with time "09:30" gives yesterday at 09:30 in the system's time zone,
                // stored as epoch seconds.
                o.addProperty("createTime", today.plusDays(Long.parseLong(s(o, "day").replace("+", ""))).atTime(java.time.LocalTime.parse(s(o, "time")))
                        .atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
                m.add(o);
            }
            user.add("messages", m);
        }
        // Returns a new list holding the stored objects. Reversing the list leaves the stored
        // order alone, but changes made to its objects are stored.
        return filter(user.getAsJsonArray("messages"), m -> true);
    }

    private JsonElement messages(Req r) {
        List<JsonObject> all = messagesOf(r.user());
        // Messages are stored oldest first, so the reverse puts the newest on page 1.
        Collections.reverse(all);   // newest first
        JsonObject page = page(all, r);
        JsonArray shown = new JsonArray();
        for (JsonElement m : page.getAsJsonArray("list")) {
            // Marks the stored message, since the page holds the same objects, and withUrls then
            // copies it for the answer so the stored icon path stays relative. Messages on pages
            // that are never fetched stay unread.
            m.getAsJsonObject().addProperty("read", true);   // the shown page counts as read
            shown.add(withUrls(m.getAsJsonObject(), r, "messageIcon"));
        }
        page.add("list", shown);
        return page;
    }

    /** The next lessons of the user's classes (home tab reminder). */
    private JsonElement remind(Req r) {
        // A guest gets an empty list.
        JsonArray out = new JsonArray();
        if (r.user == null) return out;
        // Gives one reminder per paid enrolment: the first lesson, in lesson order with swaps
        // applied, that is dated today or later. The break stops after that lesson, and an
        // enrolment whose lessons are all past adds nothing.
        for (JsonObject[] sc : paidStudentClasses(r.user)) {
            for (JsonObject[] cl : lessonsOf(sc)) {
                JsonObject lesson = cl[1];
                if (!LocalDate.parse(s(lesson, "classDate")).isBefore(today)) {
                    // A swapped lesson shows the class it was moved to (cl[0]), not the enrolled
                    // class.
                    JsonObject t = timetableItem(sc[0], cl[0], lesson);
                    // Numbers the stage from the lesson's number, so lesson 3 reads 第3讲.
                    t.addProperty("courseStage", "第" + i(lesson, "number") + "讲");
                    out.add(t);
                    break;
                }
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ login and user

    JsonObject userByMobile(String mobile) {
        // Returns the first user whose mobile matches exactly, or null.
        for (JsonObject u : users) if (s(u, "loginMobile").equals(mobile)) return u;
        return null;
    }

    JsonObject userByToken(String token) {
        // A null token, or one that is not logged in, gives null.
        Long id = token == null ? null : tokens.get(token);
        if (id == null) return null;
        // Scans users for the id the token maps to.
        for (JsonObject u : users) if (l(u, "userId") == id) return u;
        return null;
    }

    private JsonElement sendCode(Req r) {
        String mobile = r.str("mobile", "");
        // A mobile must be 1 followed by 10 digits, eleven in all. Anything else gets 手机号格式不正确 and
        // no code is stored.
        if (!mobile.matches("1\\d{10}")) throw new ApiError(1, "手机号格式不正确");
        // Zero-padded to six digits, so 4821 becomes "004821".
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        // Apart from smsCodes, standard output is the only place the code appears; the app itself
        // gets only true.
        System.out.println("[school server] SMS code for " + mobile + ": " + code);
        return SchoolServer.p(true);
    }

    private boolean codeOk(String mobile, String code) {
        // Null on either side gives false. Otherwise the code must equal the last one sent to that
        // mobile.
        return mobile != null && code != null && code.equals(smsCodes.get(mobile));
    }

    private JsonElement login(Req r) {
        JsonObject u = userByMobile(r.str("mobile", ""));
        // An empty stored password, as fastLogin users have, never matches, even when an empty
        // password is sent. It only matches once setPassword stores one.
        if (u == null || !s(u, "password").equals(r.str("password", "")) || s(u, "password").isEmpty()) throw new ApiError(1002, "手机号或密码错误");
        return loginValue(u);
    }

    private JsonElement fastLogin(Req r) {
        String mobile = r.str("mobile", "");
        // A wrong code keeps the stored code, so the user may try again. A right code is removed
        // at once.
        if (!codeOk(mobile, r.str("checkCode"))) throw new ApiError(1001, "验证码错误");
        smsCodes.remove(mobile);
        JsonObject u = userByMobile(mobile);
        if (u == null) {   // first login with a code registers the number
            // substring(7) of the 11-digit mobile keeps its last four digits for the default nick
            // name. The new user starts with no city, students, addresses or coupons; only users
            // from the data got the data's coupons in the constructor.
            u = obj("userId", ids.incrementAndGet(), "loginMobile", mobile, "password", "", "nickName", "用户" + mobile.substring(7),
                    "sex", 0, "cityId", 0, "cityName", "", "students", new JsonArray(), "addresses", new JsonArray(), "coupons", new JsonArray());
            users.add(u);
        }
        return loginValue(u);
    }

    /** A classroom QR code reads "lesson:<lesson id>" (or just the id); it signs the student in to a lesson of today.
     *  Codes as the scan screen reads them: 7001 the lesson is over, 7002 not started yet, 7005 not a classroom code. */
    private JsonElement scanQrCode(Req r) {
        String content = r.str("content", "").trim();
        // Both "lesson:42" and "42" pass, and the prefix is then stripped to get 42.
        if (!content.matches("(lesson:)?\\d+")) throw new ApiError(7005, "无法识别的二维码");
        long id = Long.parseLong(content.replace("lesson:", ""));
        JsonObject[] cl;
        // An id that no class or lesson has answers 7005, and so does a class id, which gives no
        // lesson.
        try { cl = lessonOrClass(id); } catch (ApiError e) { throw new ApiError(7005, "无法识别的二维码"); }
        if (cl[1] == null) throw new ApiError(7005, "无法识别的二维码");
        // Reads the lesson's classCourseStatus: 1 if past or ended by the teacher, 0 for a future
        // date, 2 for today and not ended. Only 2 signs the student in.
        int status = i(lessonView(cl[0], cl[1]), "classCourseStatus");
        if (status == 1) throw new ApiError(7001, "本节课已结束");
        if (status == 0) throw new ApiError(7002, "课程尚未开始");
        // scanTime is in milliseconds. The answer names the lesson and its class's courseSeries.
        return obj("lessonId", id, "scanTime", System.currentTimeMillis(), "courseSeries", i(cl[0], "courseSeries"));
    }

    private JsonElement verifyCode(Req r) {
        String mobile = r.str("mobile", "");
        // Same check as fastLogin. Success records the mobile as verified and uses up the code.
        if (!codeOk(mobile, r.str("checkCode"))) throw new ApiError(1001, "验证码错误");
        smsCodes.remove(mobile);
        verifiedMobiles.add(mobile);
        return SchoolServer.p(true);
    }

    /** Forgotten password: allowed once the number passed verificationCode. */
    private JsonElement setPasswordByMobile(Req r) {
        String mobile = r.str("mobile", "");
        JsonObject u = userByMobile(mobile);
        if (u == null) throw new ApiError(1, "该手机号未注册");
        // The verification is removed before the password length is checked, so a password shorter
        // than 6 characters needs a new code to try again.
        if (!verifiedMobiles.remove(mobile)) throw new ApiError(1001, "请先验证手机号");
        if (r.str("password", "").length() < 6) throw new ApiError(1, "密码至少6位");
        u.addProperty("password", r.str("password"));
        return SchoolServer.p(true);
    }

    private JsonElement loginValue(JsonObject u) {
        // A random UUID without dashes: 32 hex characters.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, l(u, "userId"));
        JsonObject current = userInfo(u);
        current.addProperty("token", token);
        // The answer carries the token twice, at the top level and inside current, together with
        // the student list.
        return obj("token", token, "current", current, "studentList", studentList(u, 0));
    }

    private JsonObject userInfo(JsonObject u) {
        // setPwdFlag is 0 for a user with no password yet (code-only users). The counts below are
        // worked out on every call rather than stored.
        JsonObject o = obj("userId", l(u, "userId"), "loginName", s(u, "loginMobile"), "loginMobile", s(u, "loginMobile"), "mobile", s(u, "loginMobile"),
                "nickName", s(u, "nickName"), "realName", s(u, "realName"), "sex", i(u, "sex"), "occupation", i(u, "occupation"), "education", i(u, "education"),
                "email", s(u, "email"), "cityId", l(u, "cityId"), "cityName", s(u, "cityName"), "wechat", s(u, "wechat"), "description", s(u, "description"),
                "setPwdFlag", s(u, "password").isEmpty() ? 0 : 1, "userStatus", 1, "age", 0, "studentCount", arr(u, "students").size());
        JsonArray st = arr(u, "students");
        if (st.size() > 0) {
            // The last student in the list supplies the grade shown for the user.
            String g = s(st.get(st.size() - 1).getAsJsonObject(), "gradeName");
            o.addProperty("studentGrade", g);
            o.addProperty("gradeName", g);
        }
        long uid = l(u, "userId");
        // Counts orders, not lines, and includes orders with a refund under review, since paid()
        // counts status 5.
        o.addProperty("purchaseCourse", count(orders, x -> l(x, "userId") == uid && paid(x)));
        o.addProperty("unpaidOrder", count(orders, x -> l(x, "userId") == uid && i(x, "orderStatus") == UNPAID));
        // Counts the user's coupons with useStatus 1, meaning unused and unexpired.
        o.addProperty("unusedCoupon", count(filter(arr(u, "coupons"), c -> true), c -> i(c, "useStatus") == 1));
        return o;
    }

    private JsonElement userById(Req r) {
        JsonObject u = r.user();
        JsonObject current = userInfo(u);
        // These overwrite userInfo's numeric occupation and education with the stored names.
        current.addProperty("occupation", s(u, "occupationName"));
        current.addProperty("education", s(u, "educationName"));
        return obj("current", current, "studentList", studentList(u, 0));
    }

    /** Profile edits: the app sends nickName, desc, occupationName, educationName or weChat. */
    private JsonElement updateUser(Req r, String field, String param) {
        // An absent param is refused, while an empty one is stored as empty.
        String v = r.str(param);
        if (v == null) throw new ApiError(1, "缺少参数 " + param);
        r.user().addProperty(field, v);
        return SchoolServer.p(true);
    }

    private JsonElement updateUserCity(Req r) {
        long cityId = r.lng("cityId", -1);
        // city() falls back to the first city, so a mismatch between the ids is how an unknown
        // city is detected.
        JsonObject c = city(cityId);
        if (l(c, "cityId") != cityId) throw new ApiError(1, "没有这个城市");
        // A guest gets true and nothing is stored.
        if (r.user != null) {
            r.user.addProperty("cityId", cityId);
            r.user.addProperty("cityName", s(c, "cityName"));
        }
        return SchoolServer.p(true);
    }

    private long areaCity(long cityId) {
        // Maps 1 to 110100, 2 to 310100 and 3 to 440100. Any other id is returned unchanged.
        // reqCity uses this map in the other direction.
        return cityId == 1 ? 110100 : cityId == 2 ? 310100 : cityId == 3 ? 440100 : cityId;
    }

    // ------------------------------------------------------------------ students

    private JsonArray studentList(JsonObject u, long classId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(u, "students")) {
            // The copy keeps these flags and the enrolment status out of the stored student.
            JsonObject st = e.getAsJsonObject().deepCopy();
            st.addProperty("selected", false);
            st.addProperty("isSelected", false);
            st.addProperty("userId", l(u, "userId"));
            // With a class, 1 means the student may enrol and 2 means the grade is wrong. Without
            // a class (classId 0) the status is 0.
            int status = classId > 0 ? enrollStatus(st, classId) : 0;
            st.addProperty("status", status);
            st.addProperty("enrollStatus", status);
            // isSignUp is true only for a student who has a paid line of this class not marked
            // refunded.
            st.addProperty("isSignUp", classId > 0 && hasPaid(l(st, "studentId"), classId));
            if (!st.has("verifyFaceUrl")) st.addProperty("verifyFaceUrl", "");
            out.add(st);
        }
        return out;
    }

    /** As the student choosers read it: 1 may enrol, 2 the class is for another grade (学科等级不匹配); lectures take any grade. */
    private int enrollStatus(JsonObject st, long classId) {
        JsonObject c = clazz(classId);
        // A student with no grade yet may enrol in anything. clazz throws for an unknown class.
        return isLecture(c) || s(st, "gradeName").isEmpty() || s(st, "gradeName").equals(s(c, "gradeName")) ? 1 : 2;
    }

    private JsonObject student(JsonObject u, long studentId) {
        for (JsonElement e : arr(u, "students")) if (l(e.getAsJsonObject(), "studentId") == studentId) return e.getAsJsonObject();
        // Only the user's own students are found, so another user's student id is refused.
        throw new ApiError(1, "没有这个学生");
    }

    private JsonObject studentOrFirst(JsonObject u, long studentId) {
        for (JsonElement e : arr(u, "students")) if (l(e.getAsJsonObject(), "studentId") == studentId) return e.getAsJsonObject();
        JsonArray st = arr(u, "students");
        // Throws only when the user has no students at all. Otherwise any id not found gets the
        // first student.
        if (st.size() == 0) throw new ApiError(1, "请先添加学生");
        return st.get(0).getAsJsonObject();
    }

    /** A new child (or, with a studentId, an edit) from the profile form: studentName, sex, grade, city, school, idCard, headPic. */
    private JsonElement saveStudent(Req r) {
        JsonObject u = r.user();
        long id = r.lng("studentId", -1);
        JsonObject st;
        // A positive studentId edits that student, who must be the user's. Otherwise a new student
        // is made.
        if (id > 0) {
            st = student(u, id);
        } else {
            if (r.str("studentName", "").trim().isEmpty()) throw new ApiError(1, "请填写学生姓名");
            // num() defaults to -1, so a missing sex or grade fails, while 0 is accepted.
            if (r.num("sex", -1) < 0 || r.num("grade", -1) < 0) throw new ApiError(1, "请选择性别和年级");
            // A new student starts with the default picture path and an empty ID number.
            st = obj("studentId", ids.incrementAndGet(), "headPic", "img/student.png", "IDNumber", "");
            arr(u, "students").add(st);
        }
        for (String k : new String[]{"studentName", "sex", "cityId", "cityName", "currentSchool", "currentSchoolId", "headPic"}) {
            // A param that is absent or empty leaves its field as it was, so an edit can send only
            // what changed. Values are stored as text.
            if (r.str(k) != null && !r.str(k).isEmpty()) st.addProperty(k, r.str(k));
        }
        // idCard is stored even when empty, so an edit can clear the ID number.
        if (r.str("idCard") != null) st.addProperty("IDNumber", r.str("idCard"));
        for (JsonElement e : data.getAsJsonArray("grades")) {
            JsonObject g = e.getAsJsonObject();
            // The grade param may be an id such as "3" or a grade name. The matching grade sets
            // both grade (the numeric id) and gradeName, and an unknown grade leaves both
            // unchanged.
            if (String.valueOf(l(g, "gradeId")).equals(r.str("grade")) || s(g, "gradeName").equals(r.str("grade"))) { st.addProperty("grade", l(g, "gradeId")); st.addProperty("gradeName", s(g, "gradeName")); }
        }
        // Mirrors the school into schoolId and schoolName, the fields the other answers read.
        if (st.has("currentSchoolId")) { st.addProperty("schoolId", l(st, "currentSchoolId")); st.addProperty("schoolName", s(st, "currentSchool")); }
        return obj("studentId", l(st, "studentId"));
    }

    private JsonElement updateStudent(Req r, String... fields) {
        JsonObject u = r.user();
        long sid = r.lng("studentId", -1);
        // A studentId equal to the userId applies the change to every student of the user. Any
        // other id must name one of them.
        List<JsonObject> targets = sid == l(u, "userId") ? filter(arr(u, "students"), x -> true) : Collections.singletonList(student(u, sid));
        // Every field must be present before any student is changed, so a request never applies
        // only part of its change.
        for (String f : fields) if (r.str(f) == null) throw new ApiError(1, "缺少参数 " + f);
        for (JsonObject st : targets) {
            // Values are stored as text; for the grade route, the step below then replaces grade
            // with the numeric id.
            for (String f : fields) st.addProperty(f, r.str(f));
            // The sent grade, given as an id or a name, becomes the numeric grade plus its
            // gradeName. A grade the data lacks stays as the text that was sent.
            if (st.has("grade") && r.str("grade") != null) {   // grade may come as an id or a name
                String g = r.str("grade");
                for (JsonElement e : data.getAsJsonArray("grades")) {
                    JsonObject go = e.getAsJsonObject();
                    if (s(go, "gradeName").equals(g) || String.valueOf(l(go, "gradeId")).equals(g)) { st.addProperty("grade", l(go, "gradeId")); st.addProperty("gradeName", s(go, "gradeName")); }
                }
            }
            // A school change also sets schoolId, as a number, and schoolName.
            if (r.str("currentSchoolId") != null) { st.addProperty("schoolId", r.lng("currentSchoolId", 0)); st.addProperty("schoolName", r.str("currentSchool")); }
            // A city change takes cityName from the param, or else from the data's city with that
            // id (the first city when the id is unknown).
            if (r.str("cityId") != null) st.addProperty("cityName", r.str("cityName", s(city(r.lng("cityId", 1)), "cityName")));
        }
        return SchoolServer.p(true);
    }

    // ------------------------------------------------------------------ addresses

    private JsonElement areas(Req r) {
        // Uses provinceId first, then cityId, and otherwise 0, which is the top-level list.
        long parent = r.params.containsKey("provinceId") ? r.lng("provinceId", 0) : r.params.containsKey("cityId") ? r.lng("cityId", 0) : 0;
        return filter(data.getAsJsonArray("areas"), a -> l(a, "parentId") == parent).stream()
                .map(a -> obj("areaId", l(a, "areaId"), "areaName", s(a, "areaName"))).collect(toArray());
    }

    private JsonArray addressList(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(u, "addresses")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            // Province, city and area names are joined without separators.
            String detail = s(a, "provinceName") + s(a, "cityName") + s(a, "areaName");
            a.addProperty("detailArea", detail);
            a.addProperty("receiverAddress", s(a, "address"));
            a.addProperty("selected", false);
            out.add(a);
        }
        return out;
    }

    private JsonElement saveAddress(Req r) {
        JsonObject u = r.user();
        long id = r.lng("addressId", 0);
        JsonObject a = null;
        // The last address with that id wins. Without an addressId the id is 0, so a new address
        // is made unless some address has id 0.
        for (JsonElement e : arr(u, "addresses")) if (l(e.getAsJsonObject(), "addressId") == id) a = e.getAsJsonObject();
        if (a == null) {
            // Only a new address needs a receiver and a mobile; an update may send any subset of
            // fields.
            if (r.str("receiverName", "").isEmpty() || r.str("mobile", "").isEmpty()) throw new ApiError(1, "请填写收货人和手机号");
            a = obj("addressId", ids.incrementAndGet());
            arr(u, "addresses").add(a);
        }
        for (String k : new String[]{"receiverName", "mobile", "provinceId", "provinceName", "cityId", "cityName", "areaId", "areaName", "address", "defaultFlag"}) {
            // Stored as text; i() and l() still read numeric text such as "1".
            if (r.str(k) != null) a.addProperty(k, r.str(k));
        }
        // A new default clears every other address's flag, so at most one address stays default
        // after each save.
        if (i(a, "defaultFlag") == 1) {
            // e != a compares by identity, which spares the address just saved.
            for (JsonElement e : arr(u, "addresses")) if (e != a) e.getAsJsonObject().addProperty("defaultFlag", 0);
        }
        return SchoolServer.p(l(a, "addressId"));
    }

    private JsonElement deleteAddress(Req r) {
        JsonArray list = arr(r.user(), "addresses");
        long id = r.lng("addressId", -1);
        for (int k = 0; k < list.size(); k++) {
            // Removes the first address with the id, by index. An unknown id is refused.
            if (l(list.get(k).getAsJsonObject(), "addressId") == id) { list.remove(k); return SchoolServer.p(true); }
        }
        throw new ApiError(1, "地址不存在");
    }

    // ------------------------------------------------------------------ classes

    private JsonObject clazz(long id) {
        // Throws ApiError 班级不存在 instead of returning null, so callers can use the result directly.
        for (JsonObject c : classes) if (l(c, "classId") == id) return c;
        throw new ApiError(1, "班级不存在");
    }

    private JsonObject teacher(long id) {
        // Gives null for an unknown teacher. s() and l() read a null object as "" and 0, so views
        // still build without one.
        for (JsonElement e : data.getAsJsonArray("teachers")) if (l(e.getAsJsonObject(), "teacherId") == id) return e.getAsJsonObject();
        return null;
    }

    private JsonObject campus(long id) {
        // Unlike teacher(), an unknown campus throws.
        for (JsonElement e : data.getAsJsonArray("campuses")) if (l(e.getAsJsonObject(), "campusId") == id) return e.getAsJsonObject();
        throw new ApiError(1, "校区不存在");
    }

    /**
     * Parses an ISO date and maps its weekday through WEEK, so a Monday gives 周一.
     */
    private static String weekOf(String date) { return WEEK[LocalDate.parse(date).getDayOfWeek().getValue() - 1]; }

    /**
     * Course type 4 marks a lecture, which takes any grade and is ordered as orderType 2.
     */
    private boolean isLecture(JsonObject c) { return i(c, "courseTypeCode") == 4; }

    /**
     * master is 0 for the main teacher and 1 for an assistant.
     */
    private JsonObject teacherIcon(JsonObject t, int master) {
        return obj("teacherId", l(t, "teacherId"), "teacherName", s(t, "name"), "teacherHeadPic", s(t, "headPic"), "headPic", s(t, "headPic"),
                "introduction", s(t, "introduction"), "master", master);
    }

    /** A class in the shape the list, cart, order and detail beans read (a superset of their fields). */
    private JsonObject classView(JsonObject c, Req r) {
        JsonObject t = teacher(l(c, "teacherId"));
        JsonObject cp = campus(l(c, "campusId"));
        JsonArray lessons = c.getAsJsonArray("lessons");
        // The first and last lessons give the class's date span, so lessons must be in date order
        // and there must be at least one; get(0) on an empty array throws.
        String first = s(lessons.get(0).getAsJsonObject(), "classDate"), last = s(lessons.get(lessons.size() - 1).getAsJsonObject(), "classDate");
        JsonArray teachers = new JsonArray(), assistants = new JsonArray();
        teachers.add(teacherIcon(t, 0));   // master 1 is read as 辅导老师 (assistant)
        // Each assistant id is looked up, and an unknown one gives an icon of empty values.
        for (JsonElement a : arr(c, "assistantIds")) assistants.add(teacherIcon(teacher(a.getAsLong()), 1));
        // Seats taken are the data's occupation plus one per paid order that holds a line of this
        // class, so two students in one order count once.
        int occupation = i(c, "occupation") + (int) count(orders, o -> paid(o) && details(o).stream().anyMatch(d -> l(d, "classId") == l(c, "classId")));
        // A class has started once its first lesson is today or earlier. playType 3 marks a
        // recording.
        boolean started = !LocalDate.parse(first).isAfter(today), recorded = i(c, "playType") == 3;
        // Checked in this order: full, recording (always enrolling), no lessons left (ended),
        // started (part price), 5 or fewer seats left (few left), else enrolling. numLimit 30 with
        // 26 seats taken gives FEW_LEFT, and with 30 taken gives FULL.
        int left = remainingLessons(c), status = occupation >= i(c, "numLimit") ? FULL : recorded ? ENROLLING : left == 0 ? ENDED : started ? PART
                : i(c, "numLimit") - occupation <= 5 ? FEW_LEFT : ENROLLING;
        BigDecimal price = c.get("classPrice").getAsBigDecimal();
        // Only a started class sells at a part price: price × lessons left ÷ all lessons, rounded
        // half-up to whole yuan. A price of 1000 with 5 of 12 lessons left gives 416.67, which
        // rounds to 417.
        BigDecimal part = status == PART ? price.multiply(BigDecimal.valueOf(left)).divide(BigDecimal.valueOf(lessons.size()), 0, java.math.RoundingMode.HALF_UP) : price;
        // Many values appear under several keys because different screens read different ones.
        // subjectSimple is the subject's first character, so subjectName must not be empty, and
        // yearName is the first lesson's year.
        JsonObject v = obj("classId", l(c, "classId"), "id", l(c, "classId"), "className", s(c, "className"), "classStatus", status,
                "cityId", l(c, "cityId"), "campusId", l(cp, "campusId"), "campusName", s(cp, "campusName"), "areaName", s(cp, "areaName"), "address", s(cp, "address"),
                "latitude", cp.get("latitude"), "longitude", cp.get("longitude"), "phone", s(cp, "phone"), "schoolId", l(cp, "schoolId"), "schoolName", s(cp, "campusName"),
                "classroomName", s(c, "classroomName"), "gradeName", s(c, "gradeName"), "gradeId", gradeId(s(c, "gradeName")), "sectionName", "", "yearName", first.substring(0, 4),
                "subjectName", s(c, "subjectName"), "subjectSimple", s(c, "subjectName").substring(0, 1), "seasonName", s(c, "seasonName"), "levelName", s(c, "levelName"),
                "courseSeries", i(c, "courseSeries"), "courseSeriesName", s(c, "courseSeriesName"), "courseTypeCode", i(c, "courseTypeCode"), "courseTypeName", s(c, "courseTypeName"),
                "playType", i(c, "playType"), "weekName", s(c, "weekName"), "timeName", s(c, "timeName"), "classTimeName", s(c, "classTimeName"),
                "startTime", s(c, "startTime"), "endTime", s(c, "endTime"), "classDateStartTime", first, "classDateEndTime", last, "enterStartTime", first + " " + s(c, "startTime"),
                "classPrice", price, "classPartPrice", part, "tuitionFee", price, "limittimeTuitionFee", price,
                "payAllClassPrice", price, "partPayClassPrice", part, "remainingCourseNum", recorded ? lessons.size() : left, "entryFee", 0, "schoolFee", 0,
                "numLimit", i(c, "numLimit"), "occupation", occupation, "courseCount", lessons.size(), "content", s(c, "content"), "tagList", c.get("tagList"),
                "teacherId", l(t, "teacherId"), "teacherName", s(t, "name"), "headPic", s(t, "headPic"), "teacherList", teachers, "assistantTeacherList", assistants,
                "teacherIntroList", teachers, "assistantTeacherIntroList", assistants, "isBuildingClass", false, "validWarn", "",
                "showStatus", left < lessons.size() && left > 0 && !recorded ? 1 : 0,   // 1: with lessons held and lessons to come, 全部购买 / 部分购买 (the online detail's price picker)
                "nowDate", today.toString(), "nowTimestamp", System.currentTimeMillis(), "serverTime", now(), "warn", false,
                // sharing: the class's web page, a picture, and the password text that another phone's clipboard hands to passwordSharingAnalysis
                "shareStatus", true, "shareUrl", s(data, "webHost") + "class?classId=" + l(c, "classId"), "shareImgUrl", (r == null ? "" : r.baseUrl) + "img/share" + l(c, "classId") + ".png",
                "passwordSharingRemark", "【" + s(c, "className") + "】¥C" + l(c, "classId") + "¥→■複製這段文字，打开App查看课程");
        JsonArray courseList = new JsonArray();
        // Every lesson of the class, in data order, in lessonView's shape.
        for (JsonElement e : lessons) courseList.add(lessonView(c, e.getAsJsonObject()));
        v.add("courseList", courseList);
        // Only with a logged-in request: whether the class is in this user's cart, how many rows
        // the cart holds, and the follow id (0 when the class is not followed).
        if (r != null && r.user != null) {
            long uid = l(r.user, "userId");
            v.addProperty("inCart", count(carts, x -> l(x, "userId") == uid && l(x, "classId") == l(c, "classId")) > 0 ? 1 : 0);
            v.addProperty("cartSum", count(carts, x -> l(x, "userId") == uid));
            JsonObject att = first(attentions, a -> l(a, "userId") == uid && l(a, "classId") == l(c, "classId"));
            v.addProperty("attentionId", att == null ? 0 : l(att, "id"));
        }
        // Only headPic becomes absolute here; the teacher icons in teacherList keep the data's
        // paths.
        return withUrls(v, r, "headPic");
    }

    /** Lessons from today on (a class that has started is sold for these at a part price). */
    private int remainingLessons(JsonObject c) {
        // Lessons dated today count as left even after the teacher has ended them, since only the
        // date is compared.
        return (int) filter(c.getAsJsonArray("lessons"), x -> true).stream().filter(x -> !LocalDate.parse(s(x, "classDate")).isBefore(today)).count();
    }

    private JsonObject lessonView(JsonObject c, JsonObject lesson) {
        String date = s(lesson, "classDate");
        LocalDate d = LocalDate.parse(date);
        int status = d.isBefore(today) || ended.contains(l(lesson, "classCourseId")) ? 1 : d.isEqual(today) ? 2 : 0;   // classCourseStatus: 1 finished, 2 today, 0 not started
        JsonObject t = teacher(l(c, "teacherId"));
        // courseStatus recodes the status for other screens: not started is 1, today is 2 and
        // finished is 3. free is false unless the lesson says true.
        return obj("classCourseId", l(lesson, "classCourseId"), "courseId", l(lesson, "classCourseId"), "lessonId", l(lesson, "classCourseId"),
                "number", i(lesson, "number"), "courseSort", i(lesson, "number"), "courseName", s(lesson, "courseName"), "classDate", date, "courseDate", date,
                "weekName", weekOf(date), "classStartTime", s(c, "startTime"), "classEndTime", s(c, "endTime"), "courseBeginTime", s(c, "startTime"), "courseEndTime", s(c, "endTime"),
                "dateStartTime", date + " " + s(c, "startTime"), "dateEndTime", date + " " + s(c, "endTime"), "courseTimeStr", date + " " + s(c, "classTimeName"),
                "teacherName", s(t, "name"), "playType", i(c, "playType"), "classCourseStatus", status, "courseStatus", status == 0 ? 1 : status == 2 ? 2 : 3, "free", lesson.has("free") && lesson.get("free").getAsBoolean());
    }

    private boolean matches(JsonObject c, Req r, String param, String field) {
        String want = r.str(param, "");
        // An empty filter, or the any-values 全部 and 不限, matches every class.
        if (want.isEmpty() || want.equals("全部") || want.equals("不限")) return true;
        // A comma list matches any of its values, so "数学,英语" keeps classes whose value is either
        // one.
        for (String w : want.split(",")) if (w.equals(field.isEmpty() ? "" : field)) return true;
        return false;
    }

    /** The city a list is asked for; the search screen sends the city's area code (110100 for 北京). */
    private long reqCity(Req r) {
        // An explicit cityId may be a city id or an area code. Without one, cityOf gives a city
        // id.
        long v = r.lng("cityId", cityOf(r));
        // An area code maps back to its city, so 310100 gives city 2. A plain city id matches none
        // of the codes and is returned as it is.
        for (JsonElement e : data.getAsJsonArray("cities")) if (areaCity(l(e.getAsJsonObject(), "cityId")) == v) return l(e.getAsJsonObject(), "cityId");
        return v;
    }

    /** A joint-enrolment activity (jointEnrollId), or null. */
    private JsonObject joint(long id) { return first(data.getAsJsonArray("jointEnrolls"), j -> l(j, "jointEnrollId") == id); }

    /** The activity a class is sold in together, or null. */
    private JsonObject jointOf(long classId) { return first(data.getAsJsonArray("jointEnrolls"), j -> j.getAsJsonArray("classIds").contains(SchoolServer.p(classId))); }

    /** How many more classes of the activity the student needs in the cart for its offer (never below 0). */
    private int jointNeed(JsonObject u, long studentId, JsonObject joint) {
        // No activity means nothing more is needed.
        if (joint == null) return 0;
        // Counts this student's cart rows whose class belongs to the activity. needCount 3 with
        // one such row gives 2.
        long inCart = count(carts, x -> l(x, "userId") == l(u, "userId") && l(x, "studentId") == studentId && joint.getAsJsonArray("classIds").contains(SchoolServer.p(l(x, "classId"))));
        return (int) Math.max(0, l(joint, "needCount") - inCart);
    }

    /** The pick list of a joint-enrolment activity: its classes (filtered as a search), inCart for the student, and the activity's terms. */
    private JsonElement jointClasses(Req r) {
        // searchClasses also reads jointEnrollId, so the page already holds only the activity's
        // classes.
        JsonObject j = joint(r.lng("jointEnrollId", -1)), page = searchClasses(r);
        long sid = r.lng("studentId", -1);
        for (JsonElement e : page.getAsJsonArray("list")) {
            JsonObject v = e.getAsJsonObject();
            // Marks whether each listed class is in this student's cart. For a guest every class
            // is marked 0.
            v.addProperty("inCart", r.user != null && first(carts, x -> l(x, "userId") == l(r.user, "userId") && l(x, "studentId") == sid && l(x, "classId") == l(v, "classId")) != null ? 1 : 0);
        }
        // An unknown activity gives null terms. A guest sees the activity's full needCount.
        return obj("searchPageInfo", page, "joinEnrollBaseResponse", j == null ? null : obj("activityContent", s(j, "activityContent"), "jointEnrollRuleUrl", s(j, "jointEnrollRuleUrl"),
                "needCount", r.user == null ? l(j, "needCount") : jointNeed(r.user, sid, j), "maxCount", l(j, "maxCount")));
    }

    /** Class search with the filters the selection screens send, paged; switchOpen 1 keeps only classes open for enrolment. */
    private JsonObject searchClasses(Req r) {
        long city = reqCity(r);
        JsonObject joint = joint(r.lng("jointEnrollId", 0));
        String content = r.str("content", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : classes) {
            // Built before the filters, because the campus, area and teacher names and the status
            // come from the view. The request makes the view's picture paths absolute.
            JsonObject v = classView(c, r);
            // Keeps classes of the city asked for, plus those with campusId 0 from any city.
            if (l(c, "cityId") != city && l(c, "campusId") != 0) continue;
            // content must be a substring of the name, teacher and subject run together, so a
            // match across the joins between them also counts.
            if (!content.isEmpty() && !(s(c, "className") + s(v, "teacherName") + s(c, "subjectName")).contains(content)) continue;
            if (!matches(c, r, "gradeName", s(c, "gradeName")) || !matches(c, r, "subjectName", s(c, "subjectName")) || !matches(c, r, "seasonName", s(c, "seasonName"))
                    || !matches(c, r, "campusName", s(v, "campusName")) || !matches(c, r, "areaName", s(v, "areaName")) || !matches(c, r, "teacherName", s(v, "teacherName"))
                    || !matches(c, r, "levelName", s(c, "levelName")) || !matches(c, r, "courseSeriesName", s(c, "courseSeriesName")) || !matches(c, r, "timeName", s(c, "timeName"))
                    || !matches(c, r, "courseTypeName", s(c, "courseTypeName")) || !matches(c, r, "weekName", s(c, "weekName"))) continue;
            // isFull "0" hides full classes, and an absent or other value keeps them.
            if ("0".equals(r.str("isFull")) && i(v, "classStatus") == FULL) continue;
            // switchOpen 1 hides ended classes as well as full ones.
            if (r.num("switchOpen", 0) == 1 && (i(v, "classStatus") == FULL || i(v, "classStatus") == ENDED)) continue;
            // With an activity named, only its classes pass.
            if (joint != null && !joint.getAsJsonArray("classIds").contains(SchoolServer.p(l(c, "classId")))) continue;
            out.add(v);
        }
        // Paged after filtering, so total counts the matches, not all classes.
        return page(out, r);
    }

    /** The classes that the condition lists are made of: the city's (and grade's), or a joint-enrolment activity's. */
    private List<JsonObject> cityClasses(Req r) {
        long city = reqCity(r);
        String grade = r.str("gradeName", "");
        JsonObject joint = joint(r.lng("jointEnrollId", 0));
        // The city's classes and the online ones (campusId 0), of the grade asked (empty or 不限
        // means any), and of the activity when one is named.
        return filter(classes, c -> (l(c, "cityId") == city || l(c, "campusId") == 0) && (grade.isEmpty() || grade.equals("不限") || s(c, "gradeName").equals(grade))
                && (joint == null || joint.getAsJsonArray("classIds").contains(SchoolServer.p(l(c, "classId")))));
    }

    /** A condition list with its "不限" (any) entry first, as the filter screens preselect it; a teacher's 不限 has the initial "#". */
    private static JsonArray anyFirst(JsonArray list, String field) {
        JsonArray out = new JsonArray();
        // The any-entry always carries nameInitials "#", whatever the field is.
        out.add(obj(field, "不限", "isSelected", false, "nameInitials", "#"));
        out.addAll(list);
        return out;
    }

    private JsonArray names(List<JsonObject> list, String field, String... extra) {
        JsonArray out = new JsonArray();
        java.util.Set<String> seen = new java.util.LinkedHashSet<>();
        for (JsonObject c : list) {
            // Keeps the first class for each distinct value, in list order; later classes with the
            // same value add nothing.
            if (!seen.add(s(c, field))) continue;
            // Teachers take their nameInitials from the data. Other values use their own first
            // character, so a value must not be empty.
            JsonObject t = field.equals("teacherName") ? first(data.getAsJsonArray("teachers"), x -> s(x, "name").equals(s(c, field))) : null;
            JsonObject o = obj(field, s(c, field), "isSelected", false, "nameInitials", t != null ? s(t, "nameInitials") : s(c, field).substring(0, 1));
            // Extra fields come from the first class with the value, for example a campus's
            // areaName and campusId.
            for (String x : extra) o.addProperty(x, s(c, x));
            out.add(o);
        }
        return out;
    }

    /** The class list's conditions (subjectNames, seasonNames, campusNames, screenMap) and, in the same answer, the search screen's (grade, subject, season, courseType, dayTime, teacher, campus). */
    private JsonElement searchCondition(Req r) {
        List<JsonObject> views = new ArrayList<>();
        // Views are built without a request, since the condition lists need names, not URLs.
        for (JsonObject c : cityClasses(r)) views.add(classView(c, null));
        JsonObject v = obj("subjectNames", anyFirst(names(views, "subjectName", "areaName", "campusName"), "subjectName"), "seasonNames", anyFirst(names(views, "seasonName"), "seasonName"),
                "campusNames", campusGroups(views), "screenMap", screenMap(views));
        JsonArray grades = new JsonArray(), subjects = new JsonArray(), seasons = new JsonArray(), types = new JsonArray(), times = new JsonArray(), teachers = new JsonArray(), campuses = new JsonArray();
        grades.add(obj("gradeKeyName", "不限", "selected", false));
        // Grades come from the city's configured list rather than from its classes, so a grade may
        // show even when it has no class.
        for (JsonElement g : city(reqCity(r)).getAsJsonArray("grades")) grades.add(obj("gradeKeyName", g.getAsString(), "selected", false));
        subjects.add(obj("subjectKeyId", 0, "subjectKeyName", "不限", "selected", false));
        // Each subject's id comes from the data's subjects list, and is 0 when the name is
        // unknown.
        for (JsonElement e : names(views, "subjectName")) subjects.add(obj("subjectKeyId", subjectId(s(e.getAsJsonObject(), "subjectName")), "subjectKeyName", s(e.getAsJsonObject(), "subjectName"), "selected", false));
        seasons.add(obj("seasonId", 0, "seasonKeyName", "不限", "selected", false));
        // seasonId is the list position at the time of adding: 不限 is 0, the first real season 1,
        // the next 2.
        for (JsonElement e : names(views, "seasonName")) seasons.add(obj("seasonId", seasons.size(), "seasonKeyName", s(e.getAsJsonObject(), "seasonName"), "selected", false));
        types.add(obj("courseTypeCode", 0, "courseTypeName", "不限", "selected", false));
        for (JsonElement e : names(views, "courseTypeName", "courseTypeCode")) types.add(obj("courseTypeCode", l(e.getAsJsonObject(), "courseTypeCode"), "courseTypeName", s(e.getAsJsonObject(), "courseTypeName"), "selected", false));
        times.add(obj("id", 0, "dayTime", "不限", "selected", false));
        // Codes each time of day: 上午 1, 下午 2, 晚上 3, any other name 0.
        for (JsonElement e : names(views, "timeName")) times.add(obj("id", timeCode(s(e.getAsJsonObject(), "timeName")), "dayTime", s(e.getAsJsonObject(), "timeName"), "selected", false));
        for (JsonElement e : names(views, "teacherName", "teacherId")) teachers.add(obj("id", l(e.getAsJsonObject(), "teacherId"), "name", s(e.getAsJsonObject(), "teacherName"), "nameInitials", s(e.getAsJsonObject(), "nameInitials"), "selected", false));
        // The first group from campusGroups is the area 不限. Its only campus is its own 不限 entry,
        // which is skipped below, so its list holds just the area row.
        for (JsonElement e : campusGroups(views)) {   // flattened by the screen: 不限 first, then each area (campusId 0) and its campuses
            JsonArray list = new JsonArray();
            String area = s(e.getAsJsonObject(), "areaName");
            // The area row's areaId comes from the first campus of the data in that area, and is 0
            // when there is none, as for 不限.
            JsonObject head = first(data.getAsJsonArray("campuses"), x -> s(x, "areaName").equals(area));
            list.add(obj("areaId", head == null ? 0 : l(head, "areaId"), "areaName", area, "campusId", 0, "campusName", area, "selected", false));
            for (JsonElement cp : e.getAsJsonObject().getAsJsonArray("campusName")) {
                JsonObject c = cp.getAsJsonObject();
                // The 不限 entry each area starts with is left out. Real campuses carry their areaId
                // from the data.
                if (!s(c, "campusName").equals("不限") && l(c, "campusId") != 0) list.add(obj("areaId", l(campus(l(c, "campusId")), "areaId"), "areaName", s(c, "areaName"), "campusId", l(c, "campusId"), "campusName", s(c, "campusName"), "selected", false));
            }
            campuses.add(obj("campusList", list));
        }
        // Adds the search screen's lists to the same answer as the class list's conditions.
        for (Object[] kv : new Object[][]{{"grade", grades}, {"subject", subjects}, {"season", seasons}, {"courseType", types}, {"dayTime", times}, {"teacher", teachers}, {"campus", campuses}}) v.add((String) kv[0], (JsonArray) kv[1]);
        return v;
    }

    private static int timeCode(String timeName) { return java.util.Arrays.asList("上午", "下午", "晚上").indexOf(timeName) + 1; }   // 0: any other time

    /** Campuses by area; the list begins with the area 不限 (all campuses), and each area with its own 不限 campus. */
    private JsonArray campusGroups(List<JsonObject> views) {
        // 不限 is put first so that it leads the list, even though no campus has that area.
        Map<String, JsonArray> byArea = new java.util.LinkedHashMap<>();
        byArea.put("不限", new JsonArray());
        for (JsonElement e : names(views, "campusName", "areaName", "campusId")) {
            // Areas keep the order in which their first campus appears.
            byArea.computeIfAbsent(s(e.getAsJsonObject(), "areaName"), k -> new JsonArray()).add(e);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byArea.entrySet()) {
            JsonArray campuses = anyFirst(e.getValue(), "campusName");
            // The area's own 不限 entry carries the area's name, so a screen can tell which area it
            // selects.
            campuses.get(0).getAsJsonObject().addProperty("areaName", e.getKey());
            out.add(obj("areaName", e.getKey(), "isSelected", false, "campusName", campuses));
        }
        return out;
    }

    private JsonObject screenMap(List<JsonObject> views) {
        // Each list starts with its 不限 entry, in anyFirst's shape.
        return obj("teacherNames", anyFirst(names(views, "teacherName"), "teacherName"), "levelNames", anyFirst(names(views, "levelName"), "levelName"),
                "courseSeriesNames", anyFirst(names(views, "courseSeriesName"), "courseSeriesName"), "courseTypeNames", anyFirst(names(views, "courseTypeName"), "courseTypeName"),
                "timeNames", anyFirst(names(views, "timeName"), "timeName"), "weekNames", anyFirst(names(views, "weekName"), "weekName"));
    }

    private JsonElement screenCondition(Req r) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject c : cityClasses(r)) {
            JsonObject v = classView(c, null);
            // Narrows by the subject, season, campus and area already chosen, so every further
            // condition offered still has classes behind it.
            if (matches(c, r, "subjectName", s(c, "subjectName")) && matches(c, r, "seasonName", s(c, "seasonName")) && matches(c, r, "campusName", s(v, "campusName"))
                    && matches(c, r, "areaName", s(v, "areaName"))) views.add(v);
        }
        return obj("screenMap", screenMap(views));
    }

    private JsonElement teacherClasses(Req r) {
        long tid = r.lng("teacherId", -1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : classes) {
            if (l(c, "teacherId") != tid) continue;
            JsonObject v = classView(c, r);
            // isFull defaults to 1, which keeps full classes; 0 hides them.
            if (r.num("isFull", 1) == 0 && i(v, "classStatus") == FULL) continue;
            out.add(v);
        }
        return page(out, r);
    }

    private JsonElement classDetail(Req r) {
        JsonObject c = clazz(r.lng("classId", -1));
        JsonObject v = classView(c, r);
        // True when any student of the user has a paid line of this class; the detail view names
        // no student.
        if (r.user != null) v.addProperty("isSignUp", findDetail(o -> paid(o) && l(o, "userId") == l(r.user, "userId"), d -> l(d, "classId") == l(c, "classId")) != null);
        return v;
    }

    /** Classes sold together with a class: here just the class itself for the chosen student. */
    private JsonElement bindingList(Req r) {
        JsonObject c = clazz(r.lng("classId", -1));
        // An unknown or absent studentId uses the first student.
        JsonObject st = studentOrFirst(r.user(), r.lng("studentId", -1));
        JsonObject v = classView(c, r);
        // classFee is the data's full price here, not the part price the order would charge.
        v.add("classFee", c.get("classPrice"));
        v.addProperty("studentId", l(st, "studentId"));
        v.addProperty("studentName", s(st, "studentName"));
        v.addProperty("activityId", 0);
        v.addProperty("courseNum", c.getAsJsonArray("lessons").size());
        v.addProperty("classShortName", s(c, "subjectName") + s(c, "levelName"));
        v.addProperty("checked", true);
        JsonArray out = new JsonArray();
        out.add(v);
        return out;
    }

    /** A copied share password ("…¥C<classId>¥…") names a class: its name, teacher and campus, and its web page to open. */
    private JsonElement sharedPassword(Req r) {
        // Takes the digits between ¥C and ¥, so a remark "【…】¥C1234¥→…" names class 1234. Text
        // without that mark finds nothing.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("¥C(\\d+)¥").matcher(r.str("passwordSharing", ""));
        // The ids are compared as text, so the matched digits need no parsing.
        JsonObject c = m.find() ? first(classes, x -> String.valueOf(l(x, "classId")).equals(m.group(1))) : null;
        if (c == null) throw new ApiError(1, "口令无效");
        JsonObject v = classView(c, r);
        // The jump opens the class search with the class name as its keywords.
        return obj("sharingRemarks", "好友分享给你：" + s(c, "className") + " " + s(v, "teacherName"), "jumpUrl", "selectClass?keyWords=" + s(c, "className"));
    }

    /**
     * Takes classId, else lectureId; clazz throws for an unknown id.
     */
    private JsonElement lectureDetail(Req r) { return lectureDetail(r, clazz(r.lng("classId", r.lng("lectureId", -1)))); }

    private JsonObject lectureDetail(Req r, JsonObject c) {
        JsonObject v = classView(c, r);
        // The first lesson's name, date, times, weekday and status become the lecture's own
        // fields.
        JsonObject lesson = v.getAsJsonArray("courseList").get(0).getAsJsonObject();
        for (String k : new String[]{"courseName", "courseDate", "courseBeginTime", "courseEndTime", "weekName", "courseStatus"}) v.add(k, lesson.get(k));
        JsonObject t = teacher(l(c, "teacherId"));
        v.addProperty("coursePrice", c.get("classPrice").getAsBigDecimal());
        v.addProperty("headerUrl", s(v, "headPic"));
        v.addProperty("teacherIntroduction", s(t, "introduction"));
        v.addProperty("coverUrl", s(v, "headPic"));
        v.addProperty("registrationNumber", i(v, "occupation"));
        // registered() checks only the user, not which student.
        v.addProperty("registrationStatus", registered(r, c));
        v.add("classCourseId", lesson.get("classCourseId"));
        boolean mine = registered(r, c);   // the live and replay pages only for a registered (ordered and paid) user
        // Anyone not registered gets empty URLs for both pages.
        v.addProperty("lectureLiveUrl", mine ? r.baseUrl + "h5/lecture/live?classCourseId=" + l(lesson, "classCourseId") : "");
        v.addProperty("lectureReplayUrl", mine ? r.baseUrl + "h5/lecture/replay?classCourseId=" + l(lesson, "classCourseId") : "");
        v.addProperty("teacherType", 1);
        v.addProperty("partType", 1);
        v.addProperty("lectureDetailurl", s(v, "shareUrl"));
        v.add("detailPicParamResponseList", new JsonArray());
        return v;
    }

    private boolean registered(Req r, JsonObject c) {
        // Any paid order of this user, one with a refund under review included, that has a line of
        // the class.
        return r.user != null && findDetail(o -> paid(o) && l(o, "userId") == l(r.user, "userId"), d -> l(d, "classId") == l(c, "classId")) != null;
    }

    /** The status (1 not started, 2 live, 3 over) of the lecture lesson the app names by classCourseId. */
    private JsonElement lectureStatus(Req r) {
        // Takes either a lesson id or a class id; a class stands for its first lesson.
        JsonObject[] cl = lessonOrClass(r.lng("classCourseId", r.lng("classId", -1)));
        JsonObject lesson = lessonView(cl[0], cl[1] != null ? cl[1] : cl[0].getAsJsonArray("lessons").get(0).getAsJsonObject());
        // courseStatus is lessonView's recoded scale: 1, 2 or 3.
        return obj("courseStatus", i(lesson, "courseStatus"), "registrationStatus", registered(r, cl[0]));
    }

    // ------------------------------------------------------------------ teachers and campuses

    private JsonElement teacherDetail(Req r) {
        JsonObject t = teacher(r.lng("teacherId", -1));
        if (t == null) throw new ApiError(1, "老师不存在");
        // The teacher's own picture path becomes absolute on a copy.
        JsonObject v = withUrls(t.deepCopy(), r, "headPic");
        // The data lists subjects, grades and labels as plain strings, and named wraps each one in
        // an object.
        v.add("teacherSubject", named(t.getAsJsonArray("teacherSubject"), "subjectName"));
        v.add("teacherGrade", named(t.getAsJsonArray("teacherGrade"), "gradeName"));
        v.add("teacherLabel", named(t.getAsJsonArray("teacherLabel"), "labelName"));
        // Counts every class of the teacher in the data, ended ones included.
        v.addProperty("currentCourseNum", count(classes, c -> l(c, "teacherId") == l(t, "teacherId")));
        // webHost comes from the data file, not from the request.
        v.addProperty("teacherUrl", s(data, "webHost") + "teacher?teacherId=" + l(t, "teacherId"));
        return v;
    }

    /**
     * Turns ["数学"] with key subjectName into [{"subjectName":"数学"}].
     */
    private static JsonArray named(JsonArray names, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : names) out.add(obj(key, e.getAsString()));
        return out;
    }

    private JsonObject campusView(JsonObject cp, double lat, double lng) {
        // A copy, so the fields added below stay out of the data.
        JsonObject v = cp.deepCopy();
        JsonObject school = first(data.getAsJsonArray("schools"), x -> l(x, "schoolId") == l(cp, "schoolId"));
        // Falls back to the campus name when the school is not in the data.
        v.addProperty("schoolName", school == null ? s(cp, "campusName") : s(school, "schoolName"));   // the school the picker filters by (schoolId)
        v.addProperty("name", s(cp, "campusName"));
        v.addProperty("contactWay", s(cp, "phone"));
        v.addProperty("logo", s(cp, "pic"));
        v.addProperty("selected", false);
        if ((lat != 0 || lng != 0) && lat != -66) {   // straight-line distance in metres (-66: no location yet)
            // One degree is taken as 111000 metres, and east-west degrees shrink by the cosine of
            // the latitude. A campus 0.01° north of the user is 1110 m away.
            double dy = (d(cp, "latitude") - lat) * 111000, dx = (d(cp, "longitude") - lng) * 111000 * Math.cos(Math.toRadians(lat));
            v.addProperty("distance", Math.round(Math.sqrt(dx * dx + dy * dy)));
        } else {
            v.addProperty("distance", 0);
        }
        return v;
    }

    private JsonElement nearbyCampus(Req r) {
        long city = r.lng("cityId", cityOf(r));
        // Absent coordinates read as 0, which means no location.
        double lat = r.lng("latitude", 0) == 0 ? 0 : Double.parseDouble(r.str("latitude")), lng = r.lng("longitude", 0) == 0 ? 0 : Double.parseDouble(r.str("longitude"));
        String school = r.str("schoolId", "").replace("-66", "");   // -66: any school
        List<JsonObject> out = new ArrayList<>();
        // An empty school, "0", or -66 (removed above) keeps every campus of the city.
        for (JsonObject cp : filter(data.getAsJsonArray("campuses"), x -> l(x, "cityId") == city && (school.isEmpty() || school.equals("0") || String.valueOf(l(x, "schoolId")).equals(school)))) {
            out.add(campusView(cp, lat, lng));
        }
        // Nearest first. With no location every distance is 0, and because List.sort is stable the
        // data's order is kept.
        out.sort((a, b) -> Long.compare(l(a, "distance"), l(b, "distance")));
        JsonArray a = new JsonArray();
        for (JsonObject o : out) a.add(o);
        return a;
    }

    // ------------------------------------------------------------------ follows

    private JsonElement saveAttention(Req r) {
        // clazz refuses an unknown class before anything is stored.
        long uid = l(r.user(), "userId"), cid = clazz(r.lng("classId", -1)).get("classId").getAsLong();
        // Following the same class twice answers the same id rather than adding a second row.
        JsonObject a = first(attentions, x -> l(x, "userId") == uid && l(x, "classId") == cid);
        if (a == null) {
            a = obj("id", ids.incrementAndGet(), "userId", uid, "classId", cid, "createTime", now());
            attentions.add(a);
        }
        return SchoolServer.p(l(a, "id"));
    }

    private JsonElement deleteAttention(Req r) {
        long uid = l(r.user(), "userId"), id = r.lng("id", -1);
        // The id may be the follow's own id or the class id, so both the follow list and the class
        // page can unfollow.
        JsonObject a = first(attentions, x -> l(x, "userId") == uid && (l(x, "id") == id || l(x, "classId") == id));
        if (a == null) throw new ApiError(1, "未关注该班级");
        attentions.remove(a);
        // Answers the id that was sent, whichever kind it was.
        return SchoolServer.p(id);
    }

    private JsonElement listAttention(Req r) {
        long uid = l(r.user(), "userId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : filter(attentions, x -> l(x, "userId") == uid)) {
            JsonObject v = classView(clazz(l(a, "classId")), r);
            // Each row is the class's view, with the follow id given as both attentionId and id.
            v.addProperty("attentionId", l(a, "id"));
            v.addProperty("id", l(a, "id"));
            out.add(v);
        }
        return page(out, r);
    }

    // ------------------------------------------------------------------ cart

    private JsonElement saveCart(Req r) {
        JsonObject u = r.user();
        JsonObject c = clazz(r.lng("classId", -1));
        JsonObject st = studentOrFirst(u, r.lng("studentId", -1));
        long uid = l(u, "userId"), sid = l(st, "studentId");
        // Refused when the student already has a paid line of the class, when the grade does not
        // fit, or when the same class and student are already in the cart. Other students may add
        // the same class.
        if (hasPaid(sid, l(c, "classId"))) throw new ApiError(1, "该学生已报名此班级");
        if (enrollStatus(st, l(c, "classId")) != 1) throw new ApiError(1, "学科等级不匹配");
        if (first(carts, x -> l(x, "userId") == uid && l(x, "classId") == l(c, "classId") && l(x, "studentId") == sid) != null) throw new ApiError(1, "该班级已在购物车中");
        // A new row starts with cartStatus 1, the state that cartList counts into the total.
        carts.add(obj("cartId", ids.incrementAndGet(), "userId", uid, "classId", l(c, "classId"), "studentId", sid, "cartStatus", 1, "joinType", r.num("joinType", 0), "createTime", now()));
        return SchoolServer.p(true);
    }

    private JsonElement cartList(JsonObject u) {
        long uid = l(u, "userId");
        JsonArray items = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO, original = BigDecimal.ZERO;
        for (JsonObject cart : filter(carts, x -> l(x, "userId") == uid)) {
            JsonObject c = clazz(l(cart, "classId"));
            JsonObject v = classView(c, null);
            JsonObject st = studentOrFirst(u, l(cart, "studentId"));
            // The cart row's fields overwrite same-named view fields, so studentId and createTime
            // are the cart's own.
            for (Map.Entry<String, JsonElement> e : cart.entrySet()) v.add(e.getKey(), e.getValue());
            v.addProperty("studentName", s(st, "studentName"));
            v.addProperty("flagStatus", i(v, "classStatus") == FULL || i(v, "classStatus") == ENDED ? 2 : 1);   // 1 valid, 2 no longer sold
            // the row shows classPrice - discountAmount (the price charged) and, for a started class (isPart), classPrice struck through
            BigDecimal full = v.get("classPrice").getAsBigDecimal(), charged = v.get("classPartPrice").getAsBigDecimal();
            // The struck-through difference: a full price of 1200 with a part price of 400 gives a
            // discountAmount of 800. It is 0 for a class not yet started.
            v.addProperty("discountAmount", full.subtract(charged));
            v.addProperty("originalMoney", full);
            v.addProperty("isSignUp", enrollStatus(st, l(c, "classId")) == 1 && !hasPaid(l(st, "studentId"), l(c, "classId")));   // the student may enrol
            JsonObject joint = jointOf(l(c, "classId"));
            v.addProperty("jointId", joint == null ? 0 : l(joint, "jointEnrollId"));
            v.addProperty("gradeName", s(st, "gradeName"));
            for (String k : new String[]{"isResubmit", "isLimitTime", "highestDiscount", "hasShowUnitCLass"}) v.addProperty(k, false);
            // isPart flags a started class, whose row is charged the part price.
            v.addProperty("isPart", i(v, "classStatus") == PART);
            for (String k : new String[]{"needCount", "activityId", "activityType", "maxDiscountCount"}) v.addProperty(k, 0);
            v.addProperty("warnMessage", "");
            v.addProperty("activityTitle", joint == null ? "" : s(joint, "title"));
            items.add(v);
            // Only rows with cartStatus 1 that are still sold, and whose student may enrol, add to
            // the totals.
            if (i(cart, "cartStatus") == 1 && i(v, "flagStatus") == 1 && v.get("isSignUp").getAsBoolean()) { sum = sum.add(charged); original = original.add(full); }
        }
        // one group per student and joint-enrolment activity, then the rest (jointId 0)
        Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
        // The key is "jointId:studentId", for example "7:5003", and the map keeps groups in
        // first-seen order.
        for (JsonElement e : items) groups.computeIfAbsent(l(e.getAsJsonObject(), "jointId") + ":" + l(e.getAsJsonObject(), "studentId"), k -> new JsonArray()).add(e);
        JsonArray joint = new JsonArray();
        for (JsonArray g : groups.values()) {
            // j is null for jointId 0 and for any id that no activity has.
            JsonObject first = g.get(0).getAsJsonObject(), j = joint(l(first, "jointId"));
            if (j == null) {   // an item outside an activity is a group of its own
                for (JsonElement e : g) joint.add(obj("jointId", 0, "title", "", "warnMessage", "", "needCount", 0, "highestDiscount", false, "maxDiscountCount", 0, "cardNum", 1, "jointEntryFree", 0, "jointList", jsonArray(e)));
                continue;
            }
            int need = jointNeed(u, l(first, "studentId"), j);
            // The offer message counts down, so a need of 2 reads 再报2门可享联报优惠. highestDiscount
            // turns true once the group holds maxCount classes.
            joint.add(obj("jointId", l(j, "jointEnrollId"), "title", s(j, "title"), "warnMessage", need > 0 ? "再报" + need + "门可享联报优惠" : "已享受联报优惠", "needCount", need,
                    "highestDiscount", g.size() >= l(j, "maxCount"), "maxDiscountCount", l(j, "maxCount"), "cardNum", g.size(), "jointEntryFree", 0, "jointList", g));
        }
        // discountMoney is the struck-through total minus the charged total.
        return obj("list", items, "jointCarts", joint, "sumMoney", sum, "discountMoney", original.subtract(sum), "originalMoney", original);
    }

    private JsonElement cartStatus(Req r, List<Long> cartIds) {
        long uid = l(r.user(), "userId");
        // cartStatus defaults to 1.
        int status = r.num("cartStatus", 1);
        int n = 0;
        // Only this user's rows among the ids are changed; an id of another user's row is ignored.
        for (JsonObject cart : filter(carts, x -> l(x, "userId") == uid && cartIds.contains(l(x, "cartId")))) { cart.addProperty("cartStatus", status); n++; }
        if (n == 0) throw new ApiError(1, "购物车中没有该班级");
        return SchoolServer.p(true);
    }

    private JsonElement deleteCart(Req r) {
        long uid = l(r.user(), "userId");
        // Reads cartIds, else a single cartId.
        List<Long> idl = idList(r.str("cartIds", r.str("cartId", "")));
        boolean removed = carts.removeIf(x -> l(x, "userId") == uid && idl.contains(l(x, "cartId")));
        if (!removed) throw new ApiError(1, "购物车中没有该班级");
        return SchoolServer.p(true);
    }

    private static List<Long> idList(String s) {
        List<Long> out = new ArrayList<>();
        // Splits on commas, semicolons, whitespace and brackets, so "[12, 13]" gives 12 and 13. A
        // quoted id such as "\"12\"" makes parseLong throw.
        if (s != null) for (String x : s.split("[,;\\s\\[\\]]+")) if (!x.isEmpty()) out.add(Long.parseLong(x.trim()));
        return out;
    }

    // ------------------------------------------------------------------ orders

    private List<JsonObject> details(JsonObject order) { return filter(order.getAsJsonArray("details"), d -> true); }

    private JsonObject findDetail(Predicate<JsonObject> orderP, Predicate<JsonObject> detailP) {
        // Returns the first match in order of creation, or null.
        for (JsonObject o : orders) if (orderP.test(o)) for (JsonObject d : details(o)) if (detailP.test(d)) return d;
        return null;
    }

    /** Paid, including orders with a refund under review (the student stays enrolled until refunded). */
    private static boolean paid(JsonObject o) {
        // Statuses 3 and 5 count as paid; 1, 4 and 10 do not.
        int st = i(o, "orderStatus");
        return st >= PAID && st != CANCELLED && st != REFUNDED;
    }

    /** The play/view check: a student sees paid content only with a paid order of the class. */
    boolean hasPaid(long studentId, long classId) {
        // A line marked refunded does not count, even while its order stays paid.
        return findDetail(o -> paid(o), d -> l(d, "studentId") == studentId && l(d, "classId") == classId && !d.has("refunded")) != null;
    }

    /** Items the app sends: a JSON array of {classId, studentId, classFee, courseNum, ...} or an object holding one. */
    private List<JsonObject> orderItems(Req r) {
        JsonElement j = r.json;
        if (j.isJsonObject()) {
            JsonObject o = j.getAsJsonObject();
            // When the body is an object, the first wrapper key found wins.
            for (String k : new String[]{"listClasses", "orderItems", "classes", "list"}) if (o.has(k)) { j = o.get(k); break; }
            // An object that has a classId of its own, and none of the wrapper keys, is taken as
            // the single item.
            if (j.isJsonObject() && o.has("classId")) { JsonArray a = new JsonArray(); a.add(o); j = a; }
        }
        // A request without a JSON array may name one class and one student in its params instead.
        if (!j.isJsonArray() && r.str("classId") != null) {
            JsonArray a = new JsonArray();
            a.add(obj("classId", r.lng("classId", -1), "studentId", r.lng("studentId", -1)));
            j = a;
        }
        if (!j.isJsonArray() || j.getAsJsonArray().size() == 0) throw new ApiError(1, "请选择班级");
        // Non-object elements of the array are dropped.
        return filter(j.getAsJsonArray(), x -> true);
    }

    private JsonElement checkOrder(Req r) {
        long uid = l(r.user(), "userId");
        JsonArray found = new JsonArray();
        java.util.Set<String> codes = new java.util.HashSet<>();
        for (JsonObject item : orderItems(r)) {
            long cid = l(item, "classId"), sid = l(item, "studentId");
            // Refused outright when a student already has the class paid.
            if (hasPaid(sid, cid)) throw new ApiError(1, "该学生已报名" + s(clazz(cid), "className"));
            for (JsonObject o : filter(orders, o -> l(o, "userId") == uid && i(o, "orderStatus") == UNPAID)) {
                // An unpaid order with the same class and student is reported once, however many
                // items match it.
                if (details(o).stream().anyMatch(d -> l(d, "classId") == cid && l(d, "studentId") == sid) && codes.add(s(o, "orderCode"))) {
                    found.add(obj("orderCode", s(o, "orderCode"), "orderStatus", UNPAID));
                }
            }
        }
        // check itself never refuses because of an unpaid order; it only lists such orders for the
        // app to decide.
        return obj("orders", found, "message", found.size() > 0 ? "已有待支付的订单" : "");
    }

    /** One line of an order in preparation: class, student, price, and the coupons usable on it. */
    private JsonObject confirmLine(JsonObject u, JsonObject item) {
        JsonObject c = clazz(l(item, "classId"));
        JsonObject st = studentOrFirst(u, l(item, "studentId"));
        JsonObject v = classView(c, null);
        // Full and ended classes are refused. A started class is sold at its part price.
        if (i(v, "classStatus") == FULL) throw new ApiError(1, s(c, "className") + "已满班");
        if (i(v, "classStatus") == ENDED) throw new ApiError(1, s(c, "className") + "报名已结束");
        if (enrollStatus(st, l(c, "classId")) != 1) throw new ApiError(1, s(st, "studentName") + "学科等级不匹配");
        BigDecimal price = v.get("classPartPrice").getAsBigDecimal();   // the part price once the class has started
        v.addProperty("studentId", l(st, "studentId"));
        v.addProperty("studentName", s(st, "studentName"));
        v.addProperty("classFee", price);
        v.addProperty("tuitionFee", price);   // what the line costs (the part price once the class has started)
        v.addProperty("classPrice", price);
        v.addProperty("realTuitionFee", price);
        v.addProperty("activityId", item.has("activityId") ? l(item, "activityId") : 0);
        v.addProperty("activityType", 0);
        v.addProperty("isAvailiable", 1);
        // courseNum counts the lessons from today on, or all lessons of a recording.
        v.addProperty("courseNum", String.valueOf(i(v, "remainingCourseNum")));
        for (String k : new String[]{"originalMoney", "orderMoney", "toPayFee"}) v.addProperty(k, price);
        for (String k : new String[]{"discountMoney", "activityMoney", "jointEnrollFee"}) v.addProperty(k, 0);
        v.addProperty("timeCode", timeCode(s(c, "timeName")));
        v.addProperty("refundButtonStatus", 0);
        v.addProperty("refundId", "");
        JsonArray coupons = new JsonArray();
        // Lists the coupons usable at this line's price.
        for (JsonObject cp : usableCoupons(u, c, price)) coupons.add(couponView(cp));
        v.add("couponList", coupons);
        // The drawId the app chose is echoed on the line.
        if (item.has("drawId") && l(item, "drawId") > 0) v.addProperty("drawId", l(item, "drawId"));
        return v;
    }

    private List<JsonObject> usableCoupons(JsonObject u, JsonObject c, BigDecimal price) {
        // A coupon is usable when unused, when it is for the class's subject or any subject, and
        // when the price reaches its fullAmt. Nothing is usable on a free line, and a coupon with
        // fullAmt 500 fails on a part price of 417.
        return filter(arr(u, "coupons"), cp -> i(cp, "useStatus") == 1 && (s(cp, "subjectName").isEmpty() || s(cp, "subjectName").equals(s(c, "subjectName")))
                && price.compareTo(cp.get("fullAmt").getAsBigDecimal()) >= 0 && price.signum() > 0);
    }

    private JsonElement confirmOrder(Req r) {
        JsonObject u = r.user();
        JsonArray lines = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject item : orderItems(r)) {
            JsonObject line = confirmLine(u, item);
            lines.add(line);
            // Confirm applies no coupon, so sumDiscountMoney is 0 and the total is the plain sum.
            sum = sum.add(line.get("classFee").getAsBigDecimal());
        }
        // The address marked default, if any.
        JsonObject addr = first(filter(arr(u, "addresses"), a -> true), a -> i(a, "defaultFlag") == 1);
        boolean mail = false;   // materials are mailed when a class of the order says so; the confirm screen then asks for an address
        // Any class with a mailFlag key, whatever its value, makes the order mailed.
        for (JsonElement line : lines) mail |= clazz(l(line.getAsJsonObject(), "classId")).has("mailFlag");
        JsonObject v = obj("classConfirms", lines, "sumMoney", sum, "sumDiscountMoney", 0, "totalAmount", sum, "mailFlag", mail, "content", "");
        if (addr != null) {
            v.addProperty("receivedAddressId", l(addr, "addressId"));
            v.addProperty("receivedName", s(addr, "receiverName"));
            v.addProperty("receivedMobile", s(addr, "mobile"));
            v.addProperty("receivedAddress", s(addr, "provinceName") + s(addr, "cityName") + s(addr, "areaName") + s(addr, "address"));
        }
        return v;
    }

    private JsonElement saveOrder(Req r) {
        JsonObject u = r.user();
        long uid = l(u, "userId");
        List<JsonObject> items = orderItems(r);
        JsonArray lines = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO, discount = BigDecimal.ZERO;
        for (JsonObject item : items) {
            // An unknown studentId becomes the user's first student, the same one confirmLine
            // picks.
            long cid = l(item, "classId"), sid = l(studentOrFirst(u, l(item, "studentId")), "studentId");
            if (hasPaid(sid, cid)) throw new ApiError(1, "该学生已报名" + s(clazz(cid), "className"));
            // confirmLine repeats the status and grade checks and prices the line.
            JsonObject line = confirmLine(u, item);
            line.addProperty("orderDetailId", ids.incrementAndGet());
            BigDecimal price = line.get("classFee").getAsBigDecimal(), off = BigDecimal.ZERO;
            // The coupon ids chosen for the line: its draws array, read through its JSON text,
            // plus a single drawId.
            List<Long> draws = item.has("draws") ? idList(item.get("draws").toString()) : new ArrayList<>();
            if (item.has("drawId") && l(item, "drawId") > 0) draws.add(l(item, "drawId"));
            JsonArray used = new JsonArray();   // the line keeps the coupons it used (the order detail lists them)
            // Walks the user's usable coupons in their stored order. Only chosen ones apply, and
            // none apply once the discount has reached the price.
            for (JsonObject cp : usableCoupons(u, clazz(cid), price)) {
                if (draws.contains(l(cp, "drawId")) && off.compareTo(price) < 0) {
                    // The total discount never exceeds the price. On 417, a 100 coupon gives 100
                    // and a further 400 coupon gives 417, so the line pays 0.
                    off = off.add(cp.get("preferentialAmt").getAsBigDecimal()).min(price);
                    // The coupon is used at once, even though the order is unpaid; cancelOrder
                    // gives it back.
                    cp.addProperty("useStatus", 2);
                    // With several coupons, the line's drawId and coupon name the last one
                    // applied.
                    line.addProperty("drawId", l(cp, "drawId"));
                    line.add("coupon", couponView(cp));
                    used.add(couponView(cp));
                }
            }
            line.add("couponList", used);
            line.addProperty("discountAmount", off);
            line.addProperty("discountMoney", off);
            line.addProperty("payAmount", price.subtract(off));
            line.addProperty("orderMoney", price.subtract(off));
            line.addProperty("toPayFee", price.subtract(off));
            sum = sum.add(price);
            discount = discount.add(off);
            lines.add(line);
        }
        // total is the sum of line prices minus the sum of discounts.
        BigDecimal total = sum.subtract(discount);
        // The last eight digits of the millisecond clock, times 100, plus the id's last two
        // digits. A clock ending in 12345678 and id 5042 give 1234567842.
        long code = System.currentTimeMillis() % 100000000L * 100 + ids.incrementAndGet() % 100;
        // createdAt, in seconds, drives the 30-minute expiration, and orderType follows the first
        // item's class.
        JsonObject order = obj("orderCode", code, "userId", uid, "orderStatus", UNPAID, "createTime", now(), "createdAt", System.currentTimeMillis() / 1000, "totalAmount", total, "sumMoney", sum,
                "sumDiscountMoney", discount, "toPayMoney", total, "orderType", isLecture(clazz(l(items.get(0), "classId"))) ? 2 : 1, "orderSource", r.num("orderSource", 1),
                "paymentType", 0, "paymentTime", "", "receivedAddressId", 0, "receivedName", "", "receivedMobile", "", "receivedAddress", "", "details", lines);
        // Address params sent with the order replace the empty address, and are stored as text.
        for (String k : new String[]{"receivedAddressId", "receivedName", "receivedMobile", "receivedAddress"}) if (r.str(k) != null) order.addProperty(k, r.str(k));
        orders.add(order);
        // ordered classes leave the cart
        carts.removeIf(x -> l(x, "userId") == uid && items.stream().anyMatch(it -> l(it, "classId") == l(x, "classId")));
        // Just before this, the user's cart rows for every ordered class are removed, whichever
        // student they were for.
        return orderValue(order);
    }

    /** What the pay screen reads after saving: code, amount, lines, payment types. */
    private JsonObject orderValue(JsonObject o) {
        // The order's own total decides the payment types, so a total of 0 lists none.
        JsonObject v = obj("orderCode", o.get("orderCode"), "totalAmount", o.get("totalAmount"), "sumMoney", o.get("sumMoney"), "sumDiscountMoney", o.get("sumDiscountMoney"),
                "orderType", i(o, "orderType"), "orderStatus", i(o, "orderStatus"), "createTime", s(o, "createTime"), "orderRecordIds", "", "classConfirms", lines(o),
                "paymentTypes", paymentTypeList(o.get("totalAmount").getAsBigDecimal()));
        return v;
    }

    private JsonObject order(JsonObject u, String code) {
        JsonObject o = first(orders, x -> s(x, "orderCode").equals(code.trim()) && l(x, "userId") == l(u, "userId"));
        if (o == null) throw new ApiError(1, "订单不存在");
        return o;
    }

    /** Order lines as the order screens read them: id is the order detail id, refund button state by status. */
    private JsonArray lines(JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonObject d : details(o)) {
            JsonObject v = d.deepCopy();
            v.addProperty("id", l(d, "orderDetailId"));
            // A line's refund is found through the refundId that saveRefund stored on it.
            JsonObject f = !s(d, "refundId").isEmpty() ? first(refunds, x -> l(x, "refundId") == l(d, "refundId")) : null;
            // 0 for unpaid or cancelled orders, 1 with no refund yet, 2 while a refund is under
            // way, 3 once refunded.
            v.addProperty("refundButtonStatus", i(o, "orderStatus") == UNPAID || i(o, "orderStatus") == CANCELLED ? 0 : f == null ? 1 : i(f, "refundListStatus") == REFUND_DONE ? 3 : 2);
            v.addProperty("refundId", f == null ? "" : String.valueOf(l(f, "refundId")));
            out.add(v);
        }
        return out;
    }

    private JsonObject orderInfo(JsonObject o) {
        JsonObject info = new JsonObject();
        // Copies everything except the lines, which orderDetail carries separately.
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().equals("details")) info.add(e.getKey(), e.getValue());
        info.addProperty("classCount", o.getAsJsonArray("details").size());
        info.addProperty("nowTime", System.currentTimeMillis() / 1000);   // seconds: an unpaid order may be paid for 30 minutes
        // Seeded orders have no createdAt, which reads as 0, so their expiration is 1800 seconds
        // after the epoch.
        info.addProperty("expiration", l(o, "createdAt") + 30 * 60);
        return info;
    }

    private JsonObject orderView(JsonObject o) {
        JsonObject v = orderValue(o);
        v.add("orderInfo", orderInfo(o));
        v.add("orderDetail", lines(o));
        return v;
    }

    /** The order list's tabs ask 1 待支付 (1, 2), 3 进行中 (paid, refunds under way included, a class not ended),
     *  4 已完成 (cancelled, fully refunded, or paid with every class ended); 0 all. (The 退款 tab is the refund list.) */
    private boolean inTab(JsonObject o, int tab) {
        int st = i(o, "orderStatus");
        // over means every line's class has ended. going means paid, or a refund status from 5 to
        // 9.
        boolean over = details(o).stream().allMatch(d -> i(classView(clazz(l(d, "classId")), null), "classStatus") == ENDED), going = st == PAID || st >= REFUND_PENDING && st < REFUNDED;
        // Tab 1 covers statuses up to 2. A paid order whose classes have all ended falls in tab 4,
        // not tab 3.
        return tab == 0 || tab == 1 && st <= 2 || tab == 3 && going && !over || tab == 4 && (st == CANCELLED || st == REFUNDED || going && over);
    }

    private JsonElement listOrders(Req r) {
        long uid = l(r.user(), "userId");
        int status = r.num("orderStatus", 0);
        List<JsonObject> mine = filter(orders, o -> l(o, "userId") == uid && inTab(o, status));
        // Orders are stored oldest first, so the reverse lists the newest first.
        Collections.reverse(mine);
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject o : mine) views.add(obj("orderInfo", orderInfo(o), "orderDetail", lines(o)));
        return page(views, r);
    }

    private JsonElement orderByDraw(Req r) {
        long uid = l(r.user(), "userId"), drawId = r.lng("drawId", -1);
        for (JsonObject o : filter(orders, x -> l(x, "userId") == uid)) {
            // Finds the first of the user's orders with a line whose couponList holds the drawId.
            if (details(o).stream().anyMatch(d -> count(arr(d, "couponList"), c -> l(c, "drawId") == drawId) > 0)) return orderView(o);
        }
        throw new ApiError(1, "没有使用该优惠券的订单");
    }

    private JsonElement cancelOrder(Req r) {
        JsonObject o = order(r.user(), r.str("orderCode", ""));
        // Only unpaid orders can be cancelled, and only with a cancelReason id taken from the
        // data's list.
        if (i(o, "orderStatus") != UNPAID) throw new ApiError(1, "只有待支付的订单可以取消");
        if (first(data.getAsJsonArray("cancelReasons"), x -> String.valueOf(l(x, "id")).equals(r.str("cancelReason", ""))) == null) throw new ApiError(1, "请选择取消原因");
        o.addProperty("orderStatus", CANCELLED);
        o.addProperty("cancelReason", r.str("cancelReason", ""));
        for (JsonObject d : details(o)) {   // coupons used by the order come back
            for (JsonObject used : filter(arr(d, "couponList"), c -> true)) {
                // Each restored coupon is found by drawId among the user's coupons and set back to
                // unused.
                for (JsonObject cp : filter(arr(r.user(), "coupons"), c -> l(c, "drawId") == l(used, "drawId"))) cp.addProperty("useStatus", 1);
            }
        }
        return SchoolServer.p(true);
    }

    boolean markPaid(String orderCode, int paymentType) {
        // Takes no user, so the order is found by its code alone.
        JsonObject o = first(orders, x -> s(x, "orderCode").equals(orderCode));
        // Gives false for an unknown order or one that is not unpaid, so paying twice does
        // nothing.
        if (o == null || i(o, "orderStatus") != UNPAID) return false;
        o.addProperty("orderStatus", PAID);
        // A paymentType of 0 or more is stored as given. A negative one follows the channel that
        // pay() stored: 9 for aliPay, otherwise 8.
        o.addProperty("paymentType", paymentType >= 0 ? paymentType : s(o, "channel").equals("aliPay") ? 9 : 8);
        o.addProperty("paymentTime", now());
        o.addProperty("toPayMoney", 0);
        JsonObject u = first(users, x -> l(x, "userId") == l(o, "userId"));
        // intValue drops the fraction before the division. A line paying 417 earns 41 coins, and
        // one paying 9.99 earns none, because addCoins skips 0.
        for (JsonObject d : details(o)) if (u != null) addCoins(u, l(d, "studentId"), 0, d.get("payAmount").getAsBigDecimal().intValue() / 10, "报名课程");   // one coin per 10 yuan
        return true;
    }

    private JsonElement freePay(Req r) {
        JsonObject o = order(r.user(), r.str("orderCode", ""));
        // A non-zero total is refused here.
        if (o.get("totalAmount").getAsBigDecimal().signum() != 0) throw new ApiError(1, "该订单需要在线支付");
        // markPaid refuses an order that is not unpaid.
        if (!markPaid(s(o, "orderCode"), 0)) throw new ApiError(1, "订单状态不允许支付");
        return SchoolServer.p(true);
    }

    private JsonArray paymentTypeList(BigDecimal amount) {
        JsonArray out = new JsonArray();
        // A free order lists no payment type.
        if (amount.signum() == 0) return out;
        out.add(obj("paymentCode", "wxPay", "paymentName", "微信支付", "merchantNumber", "M0001", "terminalNumber", "T0001", "check", false));
        // The second type is the one marked as checked.
        out.add(obj("paymentCode", "aliPay", "paymentName", "支付宝", "merchantNumber", "M0002", "terminalNumber", "T0002", "check", true));
        return out;
    }

    private JsonElement paymentTypes(Req r) {
        String code = r.str("orderCode", "");
        BigDecimal amount;
        // A totalAmount that does not parse counts as 0.
        try { amount = new BigDecimal(r.str("totalAmount", "0")); } catch (NumberFormatException e) { amount = BigDecimal.ZERO; }
        JsonObject o = first(orders, x -> s(x, "orderCode").equals(code));
        // A known order's own total overrides the param.
        if (o != null) amount = o.get("totalAmount").getAsBigDecimal();
        return obj("orderCode", o == null ? code : o.get("orderCode"), "totalAmount", amount, "orderType", o == null ? 1 : i(o, "orderType"), "orderRecordIds", "",
                "paymentTypes", paymentTypeList(amount));
    }

    /** Parameters for the payment SDK; the SDK stand-in never completes a payment. */
    private JsonElement pay(Req r) {
        JsonObject o = order(r.user(), r.str("orderCode", ""));
        if (i(o, "orderStatus") != UNPAID) throw new ApiError(1, "订单状态不允许支付");
        String channel = r.str("paymentCode", "");
        // Only the two codes that paymentTypeList offers are accepted.
        if (!channel.equals("wxPay") && !channel.equals("aliPay")) throw new ApiError(1, "不支持的支付方式");
        String payCode = "P" + s(o, "orderCode");
        o.addProperty("payCode", payCode);
        o.addProperty("channel", channel);   // the payment type once paid: 8 WeChat, 9 Alipay
        return obj("payCode", payCode, "paymentType", channel, "appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", "prepay" + s(o, "orderCode"), "package", "Sign=WXPay",
                "noncestr", UUID.randomUUID().toString().substring(0, 16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stand-in",
                "alipaySdkInfo", "stand-in-order=" + s(o, "orderCode"), "totalAmount", o.get("totalAmount"));
    }

    private JsonElement orderQuery(Req r) {
        JsonObject o = order(r.user(), r.str("orderCode", ""));
        // Reports 0 for paid and 1 for not paid, the reverse of the order status codes.
        boolean paid = paid(o);
        return obj("orderStatus", paid ? 0 : 1, "desc", paid ? "支付成功" : "订单未支付", "orderCode", s(o, "orderCode"), "totalAmount", o.get("totalAmount"));
    }

    // ------------------------------------------------------------------ refunds

    private JsonObject[] paidDetail(JsonObject u, long orderDetailId) {
        // Searches every line of the user's orders, paid or not; the callers check paid
        // themselves.
        for (JsonObject o : filter(orders, x -> l(x, "userId") == l(u, "userId"))) {
            for (JsonObject d : details(o)) if (l(d, "orderDetailId") == orderDetailId) return new JsonObject[]{o, d};
        }
        throw new ApiError(1, "订单明细不存在");
    }

    private JsonElement refundCheck(Req r) {
        JsonObject[] od = paidDetail(r.user(), r.lng("orderDetailId", -1));
        if (!paid(od[0])) throw new ApiError(1, "该订单不能申请退费");
        // One refund per line.
        if (!s(od[1], "refundId").isEmpty()) throw new ApiError(1, "已申请过退费");
        return SchoolServer.p(true);
    }

    private JsonElement saveRefund(Req r) {
        JsonObject u = r.user();
        // Runs the same checks again before anything changes.
        refundCheck(r);
        JsonObject[] od = paidDetail(u, r.lng("orderDetailId", -1));
        JsonObject reason = first(filter(data.getAsJsonArray("refundReasons"), x -> true), x -> l(x, "reasonId") == r.lng("reasonId", -1));
        if (reason == null) throw new ApiError(1, "请选择退费原因");
        long id = ids.incrementAndGet();
        JsonObject c = clazz(l(od[1], "classId"));
        // A recording refunds all its lessons; any other class refunds the lessons from today on.
        int total = c.getAsJsonArray("lessons").size(), left = i(c, "playType") == 3 ? total : remainingLessons(c);
        // The paid amount × lessons left ÷ all lessons, to two decimals, rounded half-up. 400 paid
        // with 4 of 12 lessons left gives 133.33.
        BigDecimal money = od[1].get("payAmount").getAsBigDecimal().multiply(BigDecimal.valueOf(left)).divide(BigDecimal.valueOf(total), 2, java.math.RoundingMode.HALF_UP);
        // A free line, or a class with no lesson left, has nothing to refund.
        if (money.signum() == 0) throw new ApiError(1, "没有可退的费用");
        od[1].addProperty("refundId", id);
        // The whole order goes to refund pending, even when only one line of several is refunded.
        od[0].addProperty("orderStatus", REFUND_PENDING);
        // The record keeps the line object itself, so refundView reads the line as it is now.
        refunds.add(obj("refundId", id, "refundCode", "R" + id, "userId", l(u, "userId"), "orderCode", s(od[0], "orderCode"), "orderDetailId", l(od[1], "orderDetailId"),
                "reasonId", l(reason, "reasonId"), "reasonContent", s(reason, "reasonContent"), "refundMoney", money, "refundCourseCount", left, "refundListStatus", REFUNDING, "refundStatus", 1,
                "createTime", now(), "refundSource", r.num("refundSource", 1), "detail", od[1]));
        return obj("refundId", id);
    }

    private JsonObject refundView(JsonObject f) {
        // Copies the line, then puts the refund's own fields over it.
        JsonObject v = f.get("detail").getAsJsonObject().deepCopy();
        for (Map.Entry<String, JsonElement> e : f.entrySet()) if (!e.getKey().equals("detail")) v.add(e.getKey(), e.getValue());
        JsonObject d = f.getAsJsonObject("detail");
        v.add("appTeacherList", v.get("teacherList"));
        boolean done = i(f, "refundListStatus") == REFUND_DONE;   // nothing here reviews a refund: it stays under review
        v.addProperty("refundStatusName", done ? "退款成功" : "退款中");
        v.addProperty("refundStep", done ? 13 : 11);
        v.addProperty("refundStepMessage", done ? "退款成功" : "退款审核中");
        v.addProperty("refundId", String.valueOf(l(f, "refundId")));
                v.addProperty("teacherHeadImage", s(d, "headPic"));
        // courseNum counts all lessons of the class that the line names now.
        v.addProperty("courseNum", clazz(l(d, "classId")).getAsJsonArray("lessons").size());
        v.add("refundClassFee", f.get("refundMoney"));
        v.addProperty("refundEntryFee", 0);
        v.addProperty("refundSchoolFee", 0);
        v.add("paymentMoney", d.get("payAmount"));
        v.addProperty("courseSeriesLabel", s(d, "courseSeriesName"));
        return v;
    }

    private JsonElement refundList(Req r) {
        long uid = l(r.user(), "userId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : filter(refunds, x -> l(x, "userId") == uid)) out.add(refundView(f));
        // Refunds are stored oldest first, so the reverse lists the newest first.
        Collections.reverse(out);
        return page(out, r);
    }

    private JsonElement refundInfo(Req r) {
        long uid = l(r.user(), "userId");
        JsonObject f = first(refunds, x -> l(x, "userId") == uid && l(x, "refundId") == r.lng("refundId", -1));
        if (f == null) throw new ApiError(1, "退费记录不存在");
        return refundView(f);
    }

    private JsonElement reasons(String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            // Each reason is a copy with check false, so the stored reasons are never changed.
            o.addProperty("check", false);
            out.add(o);
        }
        return out;
    }

    // ------------------------------------------------------------------ coupons

    private static JsonObject couponView(JsonObject cp) {
        JsonObject v = cp.deepCopy();
        v.addProperty("overlay", 0);
        v.addProperty("showCopywriting", s(cp, "useRule"));
        v.addProperty("hasSelect", false);
        // 1 only for unused coupons.
        v.addProperty("couponsIsValid", i(cp, "useStatus") == 1 ? 1 : 0);
        return v;
    }

    private JsonElement couponsByStatus(Req r) {
        // Lists unused coupons by default.
        int status = r.num("useStatus", 1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : filter(arr(r.user(), "coupons"), c -> i(c, "useStatus") == status)) out.add(couponView(c));
        return page(out, r);
    }

    private JsonElement selectionCoupons(Req r) {
        JsonObject u = r.user();
        List<JsonObject> out = new ArrayList<>();
        long classId = r.lng("classId", -1);
        if (classId > 0) {
            JsonObject c = clazz(classId);
            BigDecimal price;
            // Uses realTuitionFee, the price the screen shows, or else the full price. Text that
            // does not parse also gives the full price.
            try { price = new BigDecimal(r.str("realTuitionFee", c.get("classPrice").getAsString())); } catch (NumberFormatException e) { price = c.get("classPrice").getAsBigDecimal(); }
            out = usableCoupons(u, c, price);
        } else {
            // Without a classId, gathers the coupons usable on each order item at its part price,
            // so the same coupon may appear once per item.
            for (JsonObject item : orderItems(r)) out.addAll(usableCoupons(u, clazz(l(item, "classId")), classView(clazz(l(item, "classId")), null).get("classPartPrice").getAsBigDecimal()));
        }
        JsonArray usable = new JsonArray(), other = new JsonArray();
        // The body's draws with quotes removed, so that idList can parse ["12","13"].
        List<Long> chosen = r.json.isJsonObject() && r.json.getAsJsonObject().has("draws") ? idList(r.json.getAsJsonObject().get("draws").toString().replace("\"", "")) : new ArrayList<>();
        for (JsonObject o : out) {
            JsonObject v = couponView(o);
            v.addProperty("hasSelect", chosen.contains(l(o, "drawId")));
            usable.add(v);
        }
        // Lists the unused coupons that fit none of the items.
        for (JsonObject o : filter(arr(u, "coupons"), c -> i(c, "useStatus") == 1)) if (!out.contains(o)) other.add(couponView(o));
        // otherUsables is always empty.
        return obj("coupon", usable, "otherUsables", new JsonArray(), "otherNotUsables", other);
    }

    // ------------------------------------------------------------------ study

    /** [student, class, order detail] of the user's paid orders. */
    private List<JsonObject[]> paidStudentClasses(JsonObject u) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject o : filter(orders, x -> l(x, "userId") == l(u, "userId") && paid(x))) {
            for (JsonObject d : details(o)) {
                if (d.has("refunded")) continue;
                // An unknown student on a line falls back to the first student.
                JsonObject st = studentOrFirst(u, l(d, "studentId"));
                JsonObject c = clazz(l(d, "classId"));
                out.add(new JsonObject[]{st, c, d});
            }
        }
        return out;
    }

    private JsonObject myClassView(JsonObject st, JsonObject c, long orderDetailId) {
        JsonObject v = classView(c, null);
        LocalDate end = LocalDate.parse(s(v, "classDateEndTime"));
        // done counts the lessons dated before today.
        int done = (int) filter(c.getAsJsonArray("lessons"), x -> true).stream().filter(x -> LocalDate.parse(s(x, "classDate")).isBefore(today)).count();
        v.addProperty("studentId", l(st, "studentId"));
        v.addProperty("studentName", s(st, "studentName"));
        v.addProperty("orderDetailId", orderDetailId);
        // Overrides the numeric status with "1" once the last lesson is past, else "0".
        v.addProperty("classStatus", end.isBefore(today) ? "1" : "0");
        v.addProperty("isCheck", false);   // the adjust lists' row selection
        // schedule reads, for example, "3/12": three lessons before today out of twelve.
        // Recordings always show in tab 1 below.
        v.addProperty("schedule", done + "/" + c.getAsJsonArray("lessons").size());
        // the Study tab's tabs: 1 in class (a recording: any time), 2 not started yet, 3 ended
        v.addProperty("classAppStatus", i(c, "playType") == 3 ? 1 : end.isBefore(today) ? 3 : LocalDate.parse(s(v, "classDateStartTime")).isAfter(today) ? 2 : 1);
        // an enrolment of a face-to-face class may move 2 lessons (调课, changeType 1) and change class once (转班, changeType 2)
        int lessons = i(c, "courseSeries") == 1 ? 2 : 0, transfers = i(c, "courseSeries") == 1 ? 1 : 0;
        // Lessons moved so far: the sizes of oldCourseIdList summed over this line's type-1
        // records. Two records of one lesson each use up both moves.
        int moved = filter(changes, x -> l(x, "orderDetailId") == orderDetailId && i(x, "changeType") == 1).stream().mapToInt(x -> x.getAsJsonArray("oldCourseIdList").size()).sum();
        int changed = (int) count(changes, x -> l(x, "orderDetailId") == orderDetailId && i(x, "changeType") == 2);
        v.addProperty("adjustLimit", transfers - changed);   // remaining 转班 (canChange answers the remaining count of the type asked)
        v.addProperty("changeClassAlready", changed);
        v.addProperty("changeCourseNum", lessons - moved);   // lessons that may still be moved
        v.addProperty("changeCourseAlready", moved);
        v.addProperty("stuCanShiftStatus", i(c, "courseSeries") == 1 ? 1 : 0);
        v.addProperty("adjustTotal", lessons);
        v.add("classCourseLecture", obj("playType", i(c, "playType")));
        v.addProperty("classStartTime", s(c, "startTime"));
        v.addProperty("classEndTime", s(c, "endTime"));
        v.addProperty("stuShiftTime", "");
        v.addProperty("classIsInValid", false);
        v.addProperty("classifyNum", 0);
        v.addProperty("enrollmentNum", String.valueOf(i(v, "occupation")));
        v.addProperty("lectureType", isLecture(c) ? "1" : "0");
        return v;
    }

    private JsonElement myClasses(Req r) {
        // 0 lists every tab.
        int status = r.num("classAppStatus", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject[] sc : paidStudentClasses(r.user())) {
            JsonObject v = myClassView(sc[0], sc[1], l(sc[2], "orderDetailId"));
            if (status == 0 || status == i(v, "classAppStatus")) out.add(v);
        }
        return page(out, r);
    }

    private long subjectId(String name) {
        for (JsonElement e : data.getAsJsonArray("subjects")) if (s(e.getAsJsonObject(), "subjectName").equals(name)) return l(e.getAsJsonObject(), "subjectId");
        return 0;
    }

    /** Classes a student may renew into: same subject as a paid class, another season, the student's city or online, not bought yet, still open for enrolment. */
    private List<JsonObject> renewals(Req r, long sid) {
        List<JsonObject> out = new ArrayList<>();
        // seen keeps a class from appearing twice when several enrolments lead to it.
        java.util.Set<JsonObject> seen = new java.util.HashSet<>();
        for (JsonObject[] sc : paidStudentClasses(r.user())) {
            // -1, which continueBuy passes, keeps every student.
            if (sid > 0 && l(sc[0], "studentId") != sid) continue;
            for (JsonObject c : classes) {
                int status = i(classView(c, null), "classStatus");
                // Same subject, a different class and season, in the student's city or online, not
                // yet bought by that student, and neither full nor ended.
                if (c != sc[1] && s(c, "subjectName").equals(s(sc[1], "subjectName")) && (l(c, "cityId") == l(sc[0], "cityId") || l(c, "campusId") == 0) && !hasPaid(l(sc[0], "studentId"), l(c, "classId")) && status != FULL && status != ENDED
                        && !s(c, "seasonName").equals(s(sc[1], "seasonName")) && seen.add(c)) out.add(c);
            }
        }
        return out;
    }

    private JsonElement continueConditions(Req r) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject c : renewals(r, -1)) views.add(classView(c, null));
        JsonArray subjects = anyFirst(names(views, "subjectName"), "subjectName"), teachers = anyFirst(names(views, "teacherName", "teacherId"), "teacherName");
        for (JsonElement e : subjects) e.getAsJsonObject().addProperty("subjectId", subjectId(s(e.getAsJsonObject(), "subjectName")));   // 不限: 0
        // The teachers' 不限 gets teacherId 0; the subjects' 不限 gets 0 from subjectId because no
        // subject has that name.
        teachers.get(0).getAsJsonObject().addProperty("teacherId", 0);
        return obj("subject", subjects, "teacher", teachers);
    }

    /** Renewal list of the user's students, paged; subjectId/teacherId filter (0 = any). */
    private JsonElement continueBuy(Req r) {
        // sid stays -1, so renewals for all students are listed.
        long sid = -1, subject = r.lng("subjectId", 0), teacherId = r.lng("teacherId", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : renewals(r, sid)) {
            // A filter of 0 or less means any.
            if ((subject <= 0 || subjectId(s(c, "subjectName")) == subject) && (teacherId <= 0 || l(c, "teacherId") == teacherId)) {
                JsonObject v = classView(c, r);
                v.addProperty("teacherId", String.valueOf(l(c, "teacherId")));
                v.addProperty("jointType", 0);
                v.addProperty("classStatus", 1);   // renewal meaning: 1 open (full and ended classes aren't offered)
                v.addProperty("continueTimeStart", s(v, "classDateStartTime"));
                v.addProperty("continueTimeEnd", s(v, "classDateEndTime"));
                out.add(v);
            }
        }
        // This route answers its own envelope, putting the page's list under itemList without the
        // page totals.
        JsonObject env = obj("code", 0, "message", "成功");
        env.add("itemList", page(out, r).get("list"));
        return env;
    }

    private JsonElement myClassCourse(Req r) {
        JsonObject u = r.user();
        JsonObject c = clazz(r.lng("classId", -1));
        JsonObject st = studentOrFirst(u, r.lng("studentId", -1));
        // Paid is judged for the chosen student, the first one when none is named.
        boolean paid = hasPaid(l(st, "studentId"), l(c, "classId"));
        JsonObject v = classView(c, r);
        JsonArray list = new JsonArray();
        JsonObject next = null;
        for (JsonElement e : c.getAsJsonArray("lessons")) {
            JsonObject lesson = lessonView(c, e.getAsJsonObject());
            // A free lesson is visible without a purchase.
            boolean visible = paid || lesson.get("free").getAsBoolean();
            lesson.addProperty("classId", l(c, "classId"));
            lesson.addProperty("studentId", l(st, "studentId"));
            lesson.addProperty("courseSeries", i(c, "courseSeries"));
            lesson.addProperty("courseTypeCode", i(c, "courseTypeCode"));
            lesson.addProperty("classTimeName", s(c, "classTimeName"));
            boolean report = paid && i(c, "courseSeries") == 1 && i(lesson, "classCourseStatus") == 1;   // a held face-to-face lesson has its 课堂报告
            lesson.addProperty("feedBackStatus", report);
            lesson.addProperty("feedBackUrl", report ? r.baseUrl + "h5/report?classCourseId=" + l(lesson, "classCourseId") + "&studentId=" + l(st, "studentId") : "");
            lesson.add("actualStartTime", JsonNull.INSTANCE);
            lesson.add("actualEndTime", JsonNull.INSTANCE);
            lesson.addProperty("nowTime", now());
            lesson.addProperty("quoteStatus", 0);
            lesson.addProperty("courseChangeMsg", "");
            // 回放 for a finished lesson, 进入教室 otherwise, and 未购买 when the lesson is locked.
            lesson.addProperty("goClassStatus", visible ? (i(lesson, "classCourseStatus") == 1 ? "回放" : "进入教室") : "未购买");
            lesson.addProperty("auditStatus", i(e.getAsJsonObject(), "auditStatus"));   // 1: the lesson's video is uploaded (看回放, 课堂报告)
            lesson.addProperty("canView", visible);
            lesson.addProperty("isLock", !visible);
            list.add(lesson);
            // nextCourse is the first lesson not yet finished.
            if (next == null && i(lesson, "classCourseStatus") != 1) next = lesson;
        }
        // An unpaid student gets the list only when the class has a free lesson.
        if (!paid && count(filter(list, x -> true), x -> x.get("free").getAsBoolean()) == 0) throw new ApiError(1, "请先报名该班级");
        v.add("courseList", list);
        v.add("nextCourse", next == null ? JsonNull.INSTANCE : next);
        v.addProperty("studentId", l(st, "studentId"));
        v.addProperty("showClass", paid ? 1 : 0);
        v.addProperty("quoteStatus", 0);
        v.add("lectureDetailResponse", isLecture(c) ? lectureDetail(r, c) : JsonNull.INSTANCE);
        return v;
    }

    /** The lesson (or whole class) an id names, with its class: [class, lesson or null]. */
    private JsonObject[] lessonOrClass(long id) {
        // Class ids are checked before the class's lessons, class by class in data order.
        for (JsonObject c : classes) {
            if (l(c, "classId") == id) return new JsonObject[]{c, null};
            for (JsonElement e : c.getAsJsonArray("lessons")) if (l(e.getAsJsonObject(), "classCourseId") == id) return new JsonObject[]{c, e.getAsJsonObject()};
        }
        throw new ApiError(1, "课程不存在");
    }

    /** True when one of the user's students (or the named one) may watch this lesson. */
    private boolean mayView(JsonObject u, long studentId, JsonObject c, JsonObject lesson) {
        if (lesson != null && lesson.has("free") && lesson.get("free").getAsBoolean()) return true;
        for (JsonElement e : arr(u, "students")) {
            long sid = l(e.getAsJsonObject(), "studentId");
            // A studentId of 0 or less, or one equal to the user id, means any of the user's
            // students.
            if ((studentId <= 0 || studentId == sid || studentId == l(u, "userId")) && hasPaid(sid, l(c, "classId"))) return true;
        }
        return false;
    }

    /** 1: live room (a live or face-to-face lesson not finished yet), 2: recorded video (needs play authorisation). */
    private JsonElement authType(Req r) {
        JsonObject[] cl = lessonOrClass(r.lng("classCourseId", -1));
        if (!mayView(r.user(), r.lng("studentId", -1), cl[0], cl[1])) throw new ApiError(3001, "请先购买该课程");
        int play = i(cl[0], "playType");
        // A class id, or a lesson not yet finished, counts as open.
        boolean open = cl[1] == null || i(lessonView(cl[0], cl[1]), "classCourseStatus") != 1;
        // 1 for a live class (playType 1) or a face-to-face one while open. A recording, or any
        // finished lesson, gives 2.
        return SchoolServer.p((play == 1 || i(cl[0], "courseSeries") == 1) && open ? 1 : 2);
    }

    private JsonElement playAuth(Req r) {
        JsonObject u = r.user();
        JsonObject[] cl = lessonOrClass(r.lng("lessonId", -1));
        long sid = r.lng("studentId", -1);
        // Needs a lesson id, not a class id. A studentId must also appear among the user's
        // students, tested on their JSON text.
        boolean pass = cl[1] != null && mayView(u, sid, cl[0], cl[1]) && (sid <= 0 || arr(u, "students").toString().contains("\"studentId\":" + sid));
        // videoProgress is the furthest second that progress() stored for the lesson, 0 when there
        // is none.
        JsonObject v = obj("pass", pass, "msg", pass ? "" : "请先购买该课程", "courseSort", cl[1] == null ? "1" : String.valueOf(i(cl[1], "number")),
                "videoProgress", cl[1] != null && u.has("progress") ? l(u.getAsJsonObject("progress"), String.valueOf(l(cl[1], "classCourseId"))) : 0,
                "barrageFlag", false, "defaultTheme", 0, "resourceId", pass ? "video-" + l(cl[1], "classCourseId") : "", "generateTime", System.currentTimeMillis(),
                "expireTime", System.currentTimeMillis() + 3600_000L, "ttl", "3600",
                "ip", "127.0.0.1", "sn", UUID.randomUUID().toString().substring(0, 8), "liveVideoReplaced", false, "liveMode", i(cl[0], "playType") == 1 ? 1 : 0);
        if (cl[1] != null) {   // the whole video with a key for this lesson, or without the purchase a short trial
            v.addProperty("host", r.baseUrl.replaceAll("^http://|/$", ""));   // the app puts the scheme before it
            // videoPath makes the lesson's key if there is none yet, so this line must run before
            // authKey reads it below.
            v.addProperty("path", pass ? videoPath(l(cl[1], "classCourseId")) : "/files/trial-" + l(cl[1], "classCourseId") + ".mp4");
            v.addProperty("authKey", pass ? videoKeys.get(l(cl[1], "classCourseId")) : "");
        }
        return v;
    }

    /**
     * One key per lesson for the whole run, shared by every user. It is made on the first play
     * authorisation or resource request for that lesson.
     */
    private final Map<Long, String> videoKeys = new ConcurrentHashMap<>();   // lesson -> the key its play authorisation gave out

    private String videoPath(long lessonId) {
        return "/files/video-" + lessonId + ".mp4?key=" + videoKeys.computeIfAbsent(lessonId, k -> UUID.randomUUID().toString().replace("-", ""));
    }

    /** A lesson's video file: an MP4 header (ftyp, moov/mvhd) of the lesson's length, no media; the whole video needs the key of a play authorisation, a trial lasts 3 minutes. */
    byte[] video(String name, String key) {
        java.util.regex.Matcher room = java.util.regex.Pattern.compile("room-(\\d+)\\.flv").matcher(name);
        if (room.matches()) {   // a live room's stream: only while its lesson is on (today, not ended); an FLV header, no media
            JsonObject[] cl;
            try { cl = lessonOrClass(Long.parseLong(room.group(1))); } catch (ApiError e) { return null; }
            // 13 bytes: the FLV signature, version 1, flags 5, a header size of 9, and a zero
            // first previous-tag size.
            return cl[1] != null && i(lessonView(cl[0], cl[1]), "classCourseStatus") == 2 ? new byte[]{'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0} : null;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(video|trial|promo)-(\\d+)\\.mp4").matcher(name);
        if (!m.matches()) return null;
        if (m.group(1).equals("promo")) return mp4(1);   // a promo video of the data, open to all
        JsonObject[] cl;
        try { cl = lessonOrClass(Long.parseLong(m.group(2))); } catch (ApiError e) { return null; }
        // The full video needs the lesson's key, while a trial needs none. Unknown names, class
        // ids and a wrong or missing key all give null.
        if (cl[1] == null || m.group(1).equals("video") && (key == null || !key.equals(videoKeys.get(l(cl[1], "classCourseId"))))) return null;
        // A trial lasts 3 minutes, a recording 20, and any other class its start-to-end time, so
        // 09:00 to 10:30 gives 90.
        return mp4(m.group(1).equals("trial") ? 3 : i(cl[0], "playType") == 3 ? 20
                : java.time.Duration.between(java.time.LocalTime.parse(s(cl[0], "startTime")), java.time.LocalTime.parse(s(cl[0], "endTime"))).toMinutes());
    }

    private static byte[] mp4(long minutes) {
        // A 24-byte ftyp box, an 8-byte moov header and a 108-byte mvhd box: 140 bytes in all.
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(24 + 8 + 108);
        // ftyp holds its size of 24, major brand isom, minor version 0x200, and compatible brands
        // isom and mp41.
        b.putInt(24).put("ftypisom".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(0x200).put("isommp41".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        // moov's size counts its own header and the mvhd inside it.
        b.putInt(8 + 108).put("moov".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        // mvhd: version and flags 0, creation and modification times 0, and a timescale of 1000
        // per second, so the duration is in ms; 90 minutes gives 5400000.
        b.putInt(108).put("mvhd".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) (minutes * 60_000));
        // Rate 1.0 in 16.16 fixed point and volume 1.0 in 8.8, then 10 reserved bytes.
        b.putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
        // The unity transformation matrix.
        for (int x : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) b.putInt(x);
        // Six zero pre-defined fields, then a next track id of 2.
        b.put(new byte[24]).putInt(2);
        return b.array();
    }

    private JsonElement resourceAddr(Req r) {
        JsonObject[] cl = lessonOrClass(r.lng("csid", -1));
        if (!mayView(r.user(), -1, cl[0], cl[1])) throw new ApiError(3001, "请先购买该课程");
        // substring(1) drops the path's leading slash before it is joined to baseUrl.
        String url = r.baseUrl + videoPath(r.lng("csid", -1)).substring(1);
        return obj("path", url, "url", url, "status", 1);
    }

    /** Entering a live room: the student's room settings (the RTC and chat services are stand-ins). */
    private JsonElement joinRoom(Req r) {
        JsonObject u = r.user();
        // Reads lessonId, else lesson_id, else classCourseId.
        long lessonId = r.lng("lessonId", r.lng("lesson_id", r.lng("classCourseId", -1)));
        JsonObject[] cl = lessonOrClass(lessonId);
        long sid = r.lng("studentId", -1);
        if (!mayView(u, sid, cl[0], cl[1])) throw new ApiError(3001, "请先购买该课程");
        JsonObject st = studentOrFirst(u, sid);
        // A class id enters the class's first lesson.
        JsonObject lesson = cl[1] != null ? lessonView(cl[0], cl[1]) : lessonView(cl[0], cl[0].getAsJsonArray("lessons").get(0).getAsJsonObject());
        // live means the lesson is not finished. A class with a smallClass key, whatever its
        // value, is a small class.
        boolean live = i(lesson, "classCourseStatus") != 1, small = cl[0].has("smallClass");
        // 4 student live, 5 student replay; a face-to-face lesson of today is shown from the classroom (6), a small class live is 9
        int mode = !live ? 5 : i(cl[0], "courseSeries") == 1 ? 6 : small ? 9 : 4;
        // The room is named after the lesson, and the student id as text serves as the chat user
        // id.
        String room = "room-" + l(lesson, "classCourseId"), uid = String.valueOf(l(st, "studentId"));
        // the lesson's teacher in the RTC channel: uid = teacherId for the main screen (type 3), 100000 + teacherId for the camera (type 2);
        // in the signalling service the teacher's id as text (type 1)
        long tid = l(cl[0], "teacherId");
        JsonArray anchors = new JsonArray(), notices = new JsonArray();
        anchors.add(new JsonArray());
        anchors.get(0).getAsJsonArray().add(obj("userId", tid, "type", 3));
        anchors.get(0).getAsJsonArray().add(obj("userId", 100000 + tid, "type", 2));
        notices.add(new JsonArray());
        notices.get(0).getAsJsonArray().add(obj("userId", String.valueOf(tid), "type", 1));
        JsonObject student = obj("channel", room, "token", "rtc-stand-in", "userId", l(st, "studentId"), "teacherNoticeInfos", notices, "anchorLiveInfos", anchors);
        JsonArray pulls = new JsonArray();
        // The stream URL ends in files/room-<lessonId>.flv, the name that video() answers only
        // while the lesson is on.
        pulls.add(obj("rtmpUrl", r.baseUrl + "files/" + room + ".flv", "rtmpUrlStu", r.baseUrl + "files/" + room + ".flv", "reliable", 1, "selected", true));
        JsonObject conf = obj("liveConfData", obj("student", student), "chatRoomConf", obj("token", "chat-stand-in", "userId", uid, "chatRoomId", room),
                "pullConfs", pulls, "noticeConfData", obj("app", obj("token", "notice-stand-in")));
        return live(obj("userId", l(st, "studentId"), "leId", uid, "liveRoomId", room, "coverImageUrl", r.baseUrl + "img/cover.png",
                "estimatedStartTime", s(lesson, "dateStartTime"), "estimatedEndTime", s(lesson, "dateEndTime"), "lessonId", l(lesson, "classCourseId"),
                "liveRoomName", s(cl[0], "className") + " " + s(lesson, "courseName"), "liveRoomIsBan", false, "userBan", false, "name", s(st, "studentName"),
                "portrait", r.baseUrl + s(st, "headPic"), "role", 1, "conf", conf, "userJoinLiveRoomId", String.valueOf(ids.incrementAndGet()),
                "liveMode", mode, "scanFlag", r.num("scanFlag", 0), "defaultTheme", live ? 0 : 1, "smallClassOpenVideo", small,
                "smallClassInfo", small ? obj("userId", l(st, "studentId"), "rtcStatus", "on", "voiceStatus", "off") : null));
    }

    private JsonElement roomStatus(Req r) {
        JsonObject[] cl = lessonOrClass(r.lng("lesson_id", -1));
        String date = cl[1] == null ? s(cl[0].getAsJsonArray("lessons").get(0).getAsJsonObject(), "classDate") : s(cl[1], "classDate");
        // 0 not started, 1 in class, 2 over (a past lesson, or one the teacher ended)
        int status = LocalDate.parse(date).isBefore(today) || ended.contains(r.lng("lesson_id", -1)) ? 2 : LocalDate.parse(date).isEqual(today) ? 1 : 0;
        // The status goes out twice, as data and as value.
        return obj("code", 0, "message", "成功", "rpco", 0, "data", status, "value", status);
    }

    /** The teacher ends a lesson (test-only, through SchoolServer.endLesson): its room is over and the lesson counts as finished. */
    boolean endLesson(long lessonId) {
        // True only the first time for a real lesson; class ids, unknown ids and repeats give
        // false.
        try { return lessonOrClass(lessonId)[1] != null && ended.add(lessonId); } catch (ApiError e) { return false; }
    }

    /** The lesson of a live room id as the join answer names it ("room-<lessonId>"), or -1. */
    private static long roomLesson(String room) { return room.matches("room-\\d+") ? Long.parseLong(room.substring(5)) : -1; }

    /** Coins a student gets once per (kind, key): sign-in, responder, red packet, right answer, evaluation. Only for a lesson the student may watch. */
    private int award(Req r, String kind, long studentId, long lessonId, String key, int coins) {
        JsonObject u = r.user();
        // student() refuses a student who is not the user's.
        JsonObject st = student(u, studentId);
        // A lessonId of 0 or less skips the watch check.
        if (lessonId > 0) { JsonObject[] cl = lessonOrClass(lessonId); if (!mayView(u, studentId, cl[0], cl[1])) throw new ApiError(3001, "请先购买该课程"); }
        // The once-only key, for example "clock:5003:812" for student 5003 clocking in at lesson
        // 812.
        String id = kind + ":" + l(st, "studentId") + ":" + key;
        // Already awarded: the answer is 0 and nothing is recorded.
        if (arr(u, "awards").contains(SchoolServer.p(id))) return 0;
        // The keys live in the user object, in an array made on the first award.
        arr(u, "awards").add(id);
        addCoins(u, l(st, "studentId"), lessonId, coins, kind.equals("clock") ? "上课签到" : kind.equals("packet") ? "抢红包" : kind.equals("comment") ? "课后评价" : "抢答");
        return coins;
    }

    /** Coins are a ledger: a student earns them (studentId), the family spends them on goods (studentId 0). */
    private void addCoins(JsonObject u, long studentId, long lessonId, int coins, String remark) {
        // A coin count of 0 adds no row, and a negative lesson id is stored as 0.
        if (coins != 0) coinRecords.add(obj("id", ids.incrementAndGet(), "userId", l(u, "userId"), "studentId", studentId, "lessonId", Math.max(lessonId, 0), "coinNum", coins, "coinType", coins > 0 ? 1 : 2, "earnTypeName", remark, "createTime", now()));
    }

    /** The family's coins left (studentId null), or what one student has earned. */
    private long coins(JsonObject u, Long studentId) {
        // With null, every row of the user counts, earnings and spending alike, which gives the
        // balance; 30 + 10 earned and 25 spent leave 15. With a student, only that student's
        // earnings count.
        return filter(coinRecords, c -> l(c, "userId") == l(u, "userId") && (studentId == null || l(c, "studentId") == studentId && l(c, "coinNum") > 0))
                .stream().mapToLong(c -> l(c, "coinNum")).sum();
    }

    private JsonElement roomStudents(Req r) {
        List<Long> wanted = idList(r.str("uIds", ""));
        JsonArray out = new JsonArray();
        // Searches the students of every user, not only this one.
        for (JsonObject u : users) {
            for (JsonElement e : arr(u, "students")) {
                JsonObject st = e.getAsJsonObject();
                if (!wanted.contains(l(st, "studentId"))) continue;
                out.add(obj("unifiedId", String.valueOf(l(st, "studentId")), "le_id", String.valueOf(l(st, "studentId")), "name", s(st, "studentName"),
                        "avatar", r.baseUrl + s(st, "headPic"), "deviceType", 1, "signal", 5, "openAudio", false));
            }
        }
        return live(out);
    }

    /** Quiz answers are graded against the data file's problems; a right answer earns 2 coins once. */
    private JsonElement answer(Req r) {
        JsonObject u = r.user();
        long problemId = r.lng("problemId", -1);
        JsonObject problem = first(data.getAsJsonArray("problems"), p -> l(p, "problemId") == problemId);
        // Brackets and spaces are removed, so "[A, C]" becomes "A,C", which must equal the answer
        // text exactly.
        String given = r.str("select", "0").replaceAll("[\\[\\]\\s]", "");
        boolean right = problem != null && s(problem, "answer").equals(given);
        // A wrong answer or an unknown problem earns nothing and records no award.
        int coins = right ? award(r, "answer", r.lng("studentId", -1), roomLesson(r.str("liveRoomId", "")), String.valueOf(problemId), 2) : 0;
        return live(obj("result", right ? 1 : 0, "acquireCoin", coins));
    }

    /** Playback progress reports: the furthest second reached per lesson is kept and sent back by playAuth. */
    private JsonElement progress(Req r) {
        JsonObject u = r.user();
        JsonObject body = r.json.isJsonObject() && r.json.getAsJsonObject().has("rqbd") ? r.json.getAsJsonObject().getAsJsonObject("rqbd") : new JsonObject();
        long lesson = l(body, "csid");
        // rpms is in milliseconds and becomes seconds here.
        long pos = l(body, "rpms") / 1000;
        // The largest pre value in prgs can raise the position.
        if (body.has("prgs")) for (JsonElement b : body.getAsJsonArray("prgs")) pos = Math.max(pos, l(b.getAsJsonObject(), "pre"));
        JsonObject prog = u.has("progress") ? u.getAsJsonObject("progress") : new JsonObject();
        // The progress object is made on the first report and stored in the user.
        u.add("progress", prog);
        // Only forward movement is stored, so watching a part again keeps the furthest point.
        if (lesson > 0 && pos > l(prog, String.valueOf(lesson))) prog.addProperty(String.valueOf(lesson), pos);
        return live(SchoolServer.p(UUID.randomUUID().toString()));
    }

    private JsonElement commentCheck(Req r) {
        JsonObject u = r.user();
        long lesson = r.lng("csid", -1);
        // Any comment by this user on the lesson counts, whichever student made it.
        boolean commented = count(comments, c -> l(c, "userId") == l(u, "userId") && l(c, "classCourseId") == lesson) > 0;
        long watched = u.has("progress") ? l(u.getAsJsonObject("progress"), String.valueOf(lesson)) : 0;
        JsonObject sta = new JsonObject();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("commentLabels").entrySet()) sta.add(e.getKey(), e.getValue());
        // cta is 2 after a comment and 1 before. nst asks for a comment when there is none yet and
        // the lesson has been watched.
        return live(obj("cta", commented ? 2 : 1, "nst", !commented && watched > 0, "sta", sta));
    }

    /** Live endpoints read "data" rather than "value". */
    private static JsonObject live(JsonElement d) {
        // The same value goes under data, value and rpbd, because different clients read different
        // keys.
        JsonObject env = obj("code", 0, "message", "成功", "rpco", 200);
        env.add("data", d);
        env.add("value", d);
        env.add("rpbd", d);
        return env;
    }

    private JsonObject timetableItem(JsonObject st, JsonObject c, JsonObject lesson) {
        JsonObject v = lessonView(c, lesson);
        JsonObject cv = classView(c, null);
        // Copies the class fields that the timetable shows onto the lesson.
        for (String k : new String[]{"classId", "className", "campusName", "classroomName", "subjectName", "address", "courseSeries", "courseTypeCode", "teacherList", "headPic", "startTime", "endTime"}) v.add(k, cv.get(k));
        v.addProperty("studentId", l(st, "studentId"));
        v.addProperty("studentName", s(st, "studentName"));
        return v;
    }

    /** [class, lesson] the student attends for an enrolment, with lesson changes (swaps) applied. */
    private List<JsonObject[]> lessonsOf(JsonObject[] sc) {
        List<JsonObject[]> out = new ArrayList<>();
        // swaps maps a lesson number to the class id the lesson was moved to.
        JsonObject swaps = sc[2].has("swaps") ? sc[2].getAsJsonObject("swaps") : new JsonObject();
        for (JsonElement e : sc[1].getAsJsonArray("lessons")) {
            JsonObject lesson = e.getAsJsonObject();
            String n = String.valueOf(i(lesson, "number"));
            JsonObject c = swaps.has(n) ? clazz(swaps.get(n).getAsLong()) : sc[1];
            // The same-numbered lesson of the target class; when there is none, the enrolled
            // lesson stays.
            JsonObject l = swaps.has(n) ? first(c.getAsJsonArray("lessons"), x -> String.valueOf(i(x, "number")).equals(n)) : lesson;
            out.add(new JsonObject[]{c, l == null ? lesson : l});
        }
        return out;
    }

    private JsonElement timetableDates(Req r) {
        // Sorted as ISO date text, which is date order, and repeated dates appear once.
        java.util.TreeSet<String> dates = new java.util.TreeSet<>();
        for (JsonObject[] sc : paidStudentClasses(r.user())) for (JsonObject[] cl : lessonsOf(sc)) dates.add(s(cl[1], "classDate"));
        JsonArray out = new JsonArray();
        for (String d : dates) out.add(obj("classDate", d, "calendarDate", d, "isShowCourse", true, "isValid", true, "isClick", false));
        return out;
    }

    private JsonElement timetableDay(Req r) {
        String date = r.str("date", today.toString());
        // A datetime such as "yyyy-MM-dd HH:mm:ss" is cut to its date.
        if (date.length() > 10) date = date.substring(0, 10);
        JsonArray out = new JsonArray();
        for (JsonObject[] sc : paidStudentClasses(r.user())) {
            for (JsonObject[] cl : lessonsOf(sc)) if (s(cl[1], "classDate").equals(date)) out.add(timetableItem(sc[0], cl[0], cl[1]));
        }
        return out;
    }

    private JsonElement saveComment(Req r) {
        JsonObject u = r.user();
        // Reads classCourseId, else lessonId, else courseId.
        long lessonId = r.lng("classCourseId", r.lng("lessonId", r.lng("courseId", -1)));
        JsonObject[] cl = lessonOrClass(lessonId);
        // With a null lesson a free lesson does not help, so only a student who paid for the class
        // may comment.
        if (!mayView(u, r.lng("studentId", -1), cl[0], null)) throw new ApiError(1, "只有报名的学生可以评价");
        JsonObject c = new JsonObject();
        // Every param is stored as sent, and the fixed fields below then overwrite any of the same
        // name.
        for (Map.Entry<String, String> e : r.params.entrySet()) c.addProperty(e.getKey(), e.getValue());
        c.addProperty("id", ids.incrementAndGet());
        c.addProperty("userId", l(u, "userId"));
        c.addProperty("classCourseId", lessonId);
        c.addProperty("createTime", now());
        comments.add(c);
        long sid = r.lng("studentId", -1);   // the first evaluation of a lesson earns the student 5 coins; the answer is the coins earned
        return SchoolServer.p(sid > 0 && first(arr(u, "students"), x -> l(x, "studentId") == sid) != null ? award(r, "comment", sid, lessonId, String.valueOf(lessonId), 5) : 0);
    }

    // ------------------------------------------------------------------ class change

    private JsonElement canChange(Req r) {
        // Defaults to 1, lesson moves.
        int type = r.num("changeType", 1);
        JsonArray can = new JsonArray(), cannot = new JsonArray();
        for (JsonObject[] sc : paidStudentClasses(r.user())) {
            JsonObject v = myClassView(sc[0], sc[1], l(sc[2], "orderDetailId"));
            int left = type == 1 ? i(v, "changeCourseNum") : i(v, "adjustLimit");   // the app reads adjustLimit as what is left of the type asked, adjustTotal as its total
            v.addProperty("adjustTotal", type == 1 ? i(v, "changeCourseNum") + i(v, "changeCourseAlready") : i(v, "adjustLimit") + i(v, "changeClassAlready"));
            v.addProperty("adjustLimit", left);
            boolean ok = i(sc[1], "courseSeries") == 1 && left > 0 && !LocalDate.parse(s(v, "classDateEndTime")).isBefore(today);   // only face-to-face classes change
            (ok ? can : cannot).add(v);
        }
        return obj("canChangeClassList", can, "canNotChangeClassList", cannot);
    }

    private List<JsonObject> changeCandidates(JsonObject c) {
        // Same subject, grade and season, face-to-face, and not the class itself.
        return filter(classes, x -> x != c && s(x, "subjectName").equals(s(c, "subjectName")) && s(x, "gradeName").equals(s(c, "gradeName"))
                && s(x, "seasonName").equals(s(c, "seasonName")) && i(x, "courseSeries") == 1);
    }

    private JsonElement changeConditions(Req r) {
        JsonObject c = clazz(r.lng("classId", -1));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject x : changeCandidates(c)) views.add(classView(x, null));
        // each list begins with 不限, code 0 (= any)
        JsonArray weeks = new JsonArray(), times = new JsonArray(), campuses = anyFirst(names(views, "campusName", "campusId"), "campusName"), teachers = anyFirst(names(views, "teacherName", "teacherId"), "teacherName");
        // The 不限 campus gets campusId 0 and the 不限 teacher teacherId 0, the values that mean any
        // in changeTargets.
        campuses.get(0).getAsJsonObject().addProperty("campusId", 0);
        teachers.get(0).getAsJsonObject().addProperty("teacherId", 0);
        weeks.add(obj("weekCode", 0, "weekName", "不限", "isSelected", false));
        times.add(obj("timecode", 0, "timeName", "不限", "isSelected", false));
        // weekCode is the position in WEEK plus 1.
        for (JsonElement e : names(views, "weekName")) weeks.add(obj("weekCode", java.util.Arrays.asList(WEEK).indexOf(s(e.getAsJsonObject(), "weekName")) + 1, "weekName", s(e.getAsJsonObject(), "weekName"), "isSelected", false));
        for (JsonElement e : names(views, "timeName")) times.add(obj("timecode", timeCode(s(e.getAsJsonObject(), "timeName")), "timeName", s(e.getAsJsonObject(), "timeName"), "isSelected", false));
        return obj("campusList", campuses, "teacherList", teachers, "weekCodeList", weeks, "timeCodeList", times, "rule", s(c, "changeRule"));
    }

    private JsonElement changeTargets(Req r) {
        JsonObject c = clazz(r.lng("classId", -1));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : changeCandidates(c)) {
            JsonObject v = classView(x, null);
            // A filter of 0 or absent means any.
            if (r.lng("campusId", 0) > 0 && l(v, "campusId") != r.lng("campusId", 0)) continue;
            if (r.lng("teacherId", 0) > 0 && l(v, "teacherId") != r.lng("teacherId", 0)) continue;
            if (r.num("weekCode", 0) > 0 && java.util.Arrays.asList(WEEK).indexOf(s(v, "weekName")) + 1 != r.num("weekCode", 0)) continue;
            if (r.num("timeCode", 0) > 0 && timeCode(s(v, "timeName")) != r.num("timeCode", 0)) continue;
            // Full classes are left out.
            if (i(v, "classStatus") == FULL) continue;
            JsonObject st = studentOrFirst(r.user(), r.lng("studentId", -1));
            // The target class's view with the enrolment's counts, which are keyed by
            // orderDetailId.
            JsonObject mv = myClassView(st, x, r.lng("orderDetailId", -1));
            mv.addProperty("classStatus", v.get("classStatus").getAsInt());
            out.add(mv);
        }
        return page(out, r);
    }

    private JsonElement orderClass(Req r) {
        JsonObject u = r.user();
        JsonObject st = student(u, r.lng("studentId", -1));
        JsonObject c = clazz(r.lng("classId", -1));
        // Only a student who paid for the class gets its lesson list.
        if (!hasPaid(l(st, "studentId"), l(c, "classId"))) throw new ApiError(1, "该学生未报名此班级");
        JsonObject v = myClassView(st, c, r.lng("orderDetailId", -1));
        JsonArray lessons = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("lessons")) {
            JsonObject lv = lessonView(c, e.getAsJsonObject());
            lv.addProperty("isCheck", false);
            lv.addProperty("showStatus", i(lv, "classCourseStatus") == 1 ? 1 : 0);   // 1: held already, can't be moved
            lv.addProperty("refundStatus", 0);
            lessons.add(lv);
        }
        v.add("listClassCourse", lessons);
        v.addProperty("teacherPicUrl", s(v, "headPic"));
        return v;
    }

    /** Type 1 (调课) moves the chosen lessons to the new class's lessons of the same number; type 2 (转班) moves the enrolment to the new class. */
    private JsonElement saveChange(Req r) {
        JsonObject u = r.user();
        long sid = r.lng("studentId", -1), oldId = r.lng("oldClassId", -1), newId = r.lng("newClassId", -1), detailId = r.lng("orderDetailId", -1);
        // Defaults to 2, a class transfer.
        int type = r.num("changeType", 2);
        JsonObject st = student(u, sid);
        JsonObject oldC = clazz(oldId), newC = clazz(newId);
        JsonObject[] sc = null;
        // The enrolment must be this student's paid line of the old class with that orderDetailId;
        // the last match wins.
        for (JsonObject[] x : paidStudentClasses(u)) if (l(x[2], "orderDetailId") == detailId && l(x[0], "studentId") == sid && x[1] == oldC) sc = x;
        if (sc == null) throw new ApiError(1, "该学生未报名原班级");
        if (!changeCandidates(oldC).contains(newC)) throw new ApiError(1, "不能调到该班级");
        if (i(classView(newC, null), "classStatus") == FULL) throw new ApiError(1, "目标班级已满");
        JsonObject view = myClassView(st, oldC, detailId);
        JsonArray oldLessons = new JsonArray();   // the app sends [{courseId, courseSort}]
        String movedNames = "";   // the record's lessons, as the history shows them: "第2讲,第3讲"
        if (r.json.isJsonObject() && r.json.getAsJsonObject().has("oldCourseIdList") && r.json.getAsJsonObject().get("oldCourseIdList").isJsonArray()) {
            // Each element may be an object with courseId or a plain id.
            for (JsonElement e : r.json.getAsJsonObject().getAsJsonArray("oldCourseIdList")) oldLessons.add(e.isJsonObject() ? l(e.getAsJsonObject(), "courseId") : e.getAsLong());
        }
        if (type == 2) {
            if (i(view, "adjustLimit") <= 0) throw new ApiError(1, "转班次数已用完");
            // A transfer moves the line itself to the new class and clears its swaps. The change
            // counts stay with the line, because they are keyed by its orderDetailId.
            sc[2].addProperty("classId", newId);
            sc[2].addProperty("className", s(newC, "className"));
            sc[2].remove("swaps");
        } else {
            if (oldLessons.size() == 0) throw new ApiError(1, "请选择要调的课次");
            // Asking to move more lessons than there are moves left is refused.
            if (oldLessons.size() > i(view, "changeCourseNum")) throw new ApiError(1, "调课次数已用完");
            JsonObject swaps = sc[2].has("swaps") ? sc[2].getAsJsonObject("swaps") : new JsonObject();
            List<String> moved = new ArrayList<>();
            for (JsonElement e : oldLessons) {
                JsonObject[] cl = lessonOrClass(e.getAsLong());
                if (cl[0] != oldC || cl[1] == null) throw new ApiError(1, "课次不属于原班级");
                if (i(lessonView(oldC, cl[1]), "classCourseStatus") == 1) throw new ApiError(1, "已上过的课次不能调课");
                // Maps the lesson's number to the new class.
                swaps.addProperty(String.valueOf(i(cl[1], "number")), newId);
                moved.add("第" + i(cl[1], "number") + "讲");
            }
            movedNames = String.join(",", moved);
            sc[2].add("swaps", swaps);
        }
        // Every record is written with changeStatus 2, and lessonsNumStr reads 全部课次 for a
        // transfer.
        JsonObject ch = obj("changeId", ids.incrementAndGet(), "userId", l(u, "userId"), "studentId", sid, "studentName", s(st, "studentName"), "changeType", type,
                "orderDetailId", detailId, "oldClassId", oldId, "newClassId", newId, "oldCourseIdList", oldLessons, "changeStatus", 2, "changeTime", now(), "createTime", now(),
                "lessonsNumStr", type == 2 ? "全部课次" : movedNames);
        changes.add(ch);
        // Answers an empty object.
        return new JsonObject();
    }

    /** A change record in the ChangeRecordBean shape: ...y = the class left, ...n = the class joined. */
    private JsonObject changeView(JsonObject ch) {
        JsonObject v = ch.deepCopy();
        String[][] ends = {{"y", "oldClassId"}, {"n", "newClassId"}};
        for (String[] e : ends) {
            JsonObject cv = classView(clazz(l(ch, e[1])), null);
            for (String k : new String[]{"className", "campusName", "teacherName", "classroomName", "weekName", "classTimeName", "startTime", "endTime", "courseTypeCode", "courseSeries", "teacherList", "assistantTeacherList", "subjectSimple"}) {
                v.add(k + e[0], cv.get(k));
            }
            v.addProperty("teacherPicUrl" + e[0], s(cv, "headPic"));
            v.addProperty("subjectType" + e[0], s(cv, "subjectName"));
        }
        return v;
    }

    // ------------------------------------------------------------------ gold coins and goods

    private JsonElement myCoin(Req r) {
        JsonObject u = r.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(u, "students")) {
            JsonObject st = e.getAsJsonObject();
            // coinTotal is what the student has earned, not what is left to spend.
            list.add(withUrls(obj("studentId", l(st, "studentId"), "studentName", s(st, "studentName"), "headPic", s(st, "headPic"), "coinTotal", coins(u, l(st, "studentId"))), r, "headPic"));
        }
        // earned sums every positive row of the user.
        long earned = filter(coinRecords, c -> l(c, "userId") == l(u, "userId") && l(c, "coinNum") > 0).stream().mapToLong(c -> l(c, "coinNum")).sum();
        // Both numbers are sent as text.
        return obj("coinRemaining", String.valueOf(coins(u, null)), "total", String.valueOf(earned), "showGoldMenu", true, "showDocUrl", "", "goldList", list);
    }

    /** The coins each student of a lesson earned in it (the enrolled students, and the data's classmates), most first; studentSelf marks the asking student. */
    private JsonElement lessonRank(Req r) {
        long lessonId = r.lng("courseId", -1), self = r.lng("studentId", -1);
        JsonObject[] cl = lessonOrClass(lessonId);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : users) {
            for (JsonElement e : arr(u, "students")) {
                JsonObject st = e.getAsJsonObject();
                // Only students with a paid line of the lesson's class appear.
                if (!hasPaid(l(st, "studentId"), l(cl[0], "classId"))) continue;
                // Sums only the rows recorded for this lesson.
                long earned = filter(coinRecords, c -> l(c, "studentId") == l(st, "studentId") && l(c, "lessonId") == lessonId).stream().mapToLong(c -> l(c, "coinNum")).sum();
                rows.add(obj("studentId", l(st, "studentId"), "studentName", s(st, "studentName"), "headPic", s(st, "headPic"), "coinNum", earned, "studentSelf", l(st, "studentId") == self));
            }
        }
        // Classmates from the data join with studentId 0 and their fixed coin counts.
        if (cl[1] != null) for (JsonObject m : filter(arr(cl[1], "classmates"), x -> true)) rows.add(obj("studentId", 0, "studentName", s(m, "studentName"), "headPic", "img/student.png", "coinNum", l(m, "coinNum"), "studentSelf", false));
        // Most coins first; ties keep their order because List.sort is stable.
        rows.sort((a, b) -> Long.compare(l(b, "coinNum"), l(a, "coinNum")));
        JsonArray list = new JsonArray();
        // Rank is the position in the list, so ties still get different ranks.
        for (JsonObject row : rows) { row.addProperty("rank", list.size() + 1); list.add(row); }
        return obj("list", list);
    }

    /** The gold shop: medals (goodsItemType 1) and emoticon packs (2) for sale, goodsHeld 0 = held, 1 = not yet (the free pack, 3, isn't sold). */
    private JsonElement goods(Req r) {
        JsonArray medals = new JsonArray(), emoticons = new JsonArray(), common = new JsonArray(), held = new JsonArray(), all = new JsonArray();
        JsonObject medal = null;
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = goodsItem(r, l(e.getAsJsonObject(), "goodsItemId"));
            // Types 1 and 2 go to their own lists; every other type goes to common.
            int type = i(g, "goodsItemType");
            (type == 1 ? medals : type == 2 ? emoticons : common).add(g);
            // The item in use, taken from isUsed.
            if (i(g, "isUsed") == 1) medal = g;
            // Keeps only the emoticon packs the user holds.
            if (type == 2 && i(g, "goodsHeld") == 0) held.add(g);
            all.add(g);
        }
        if (r.path.contains("ByUserId")) {   // the live room's keyboard: the medal in use, the free packs (3, put into the text) and the held ones (2, sent as pictures)
            return obj("medalInfo", medal, "emoticonCommonInfo", common, "emoticonInfo", held);
        }
        // The shop answer lists every medal and emoticon pack.
        return obj("medalInfo", medals, "emoticonInfo", emoticons);
    }

    /** goodsInfoInit: with goodsExchangeId the exchange's receipt, with goodsItemId one item (its pictures), else every pack with its emotions (the chat's icon table). */
    private JsonElement goodsInfo(Req r) {
        if (r.str("goodsExchangeId") != null) {
            // Finds only the user's own exchange; a guest finds nothing.
            JsonObject x = first(exchanges, e -> l(e, "id") == r.lng("goodsExchangeId", -1) && r.user != null && l(e, "userId") == l(r.user, "userId"));
            if (x == null) throw new ApiError(1, "兑换记录不存在");
            // The date part of createTime; the receipt is valid for 30 days from it.
            String day = s(x, "createTime").substring(0, 10);
            return obj("goodsItemName", s(x, "goodsName"), "coinNum", l(x, "coinNum"), "qrCodeParam", "exchange:" + l(x, "id"), "receiveBeginTime", day,
                    "receiveEndTime", LocalDate.parse(day).plusDays(30).toString(), "writeOffState", 0);
        }
        if (r.str("goodsItemId") != null) {
            JsonObject g = goodsItem(r, r.lng("goodsItemId", -1)), v = new JsonObject();
            for (String k : new String[]{"goodsItemId", "goodsItemName", "goodsItemPrice", "itemIconLink", "marketPrice", "marketPriceShowFlag"}) v.add(k, g.get(k));
            JsonArray pics = new JsonArray();
            // Picture links are left as the data has them.
            for (JsonElement e : g.getAsJsonArray("goodsList")) pics.add(s(e.getAsJsonObject(), "iconLink"));
            v.add("goodsList", pics);
            return v;
        }
        JsonArray all = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("goods")) all.add(goodsItem(r, l(e.getAsJsonObject(), "goodsItemId")));
        return all;
    }

    private JsonObject goodsItem(Req r, long id) {
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (l(g, "goodsItemId") != id) continue;
            JsonObject v = withUrls(g, r, "itemIconLink");
            JsonObject u = r.user;
            // A guest holds nothing.
            boolean held = u != null && arr(u, "heldGoods").contains(SchoolServer.p(id));
            v.addProperty("goodsHeld", held || i(g, "goodsItemPrice") == 0 ? 0 : 1);   // 0 held, 1 not yet
            v.addProperty("isUsed", u != null && l(u, "usedMedal") == id ? 1 : 0);
            v.addProperty("goodsVersion", "1");
            v.addProperty("introduceIconCode", s(g, "itemIconCode"));
            v.addProperty("introduceIconLink", s(v, "itemIconLink"));
            v.addProperty("keyboardIconLink", s(v, "itemIconLink"));
            JsonArray list = new JsonArray();
            for (JsonElement x : g.getAsJsonArray("goodsList")) {
                JsonObject gv = withUrls(x.getAsJsonObject(), r, "iconLink", "pcIconLink");
                gv.addProperty("goodsItemId", id);
                gv.addProperty("goodsShow", "1");
                gv.addProperty("deleteFlag", "0");
                gv.addProperty("version", 1);
                list.add(gv);
            }
            v.add("goodsList", list);
            return v;
        }
        throw new ApiError(1, "商品不存在");
    }

    private JsonElement exchange(Req r) {
        JsonObject u = r.user();
        long id = r.lng("goodsItemId", r.lng("goodsId", -1));
        JsonObject g = null;
        for (JsonElement e : data.getAsJsonArray("goods")) if (l(e.getAsJsonObject(), "goodsItemId") == id) g = e.getAsJsonObject();
        if (g == null) throw new ApiError(1, "商品不存在");
        // Held items and free items are both refused.
        if (arr(u, "heldGoods").contains(SchoolServer.p(id)) || i(g, "goodsItemPrice") == 0) throw new ApiError(1, "已经兑换过了");
        int price = i(g, "goodsItemPrice");
        // The balance must cover the price.
        if (coins(u, null) < price) throw new ApiError(1, "金币不足");
        // Spending is recorded with studentId 0 and a negative count.
        addCoins(u, 0, 0, -price, "兑换" + s(g, "goodsItemName"));
        arr(u, "heldGoods").add(id);
        JsonObject x = obj("id", ids.incrementAndGet(), "userId", l(u, "userId"), "goodsItemId", id, "goodsName", s(g, "goodsItemName"), "coinNum", price, "createTime", now());
        exchanges.add(x);
        return obj("goodsExchangeId", l(x, "id"));
    }

    private JsonElement useMedal(Req r) {
        JsonObject u = r.user();
        long id = r.lng("goodsItemId", -1);
        if (first(data.getAsJsonArray("goods"), g -> l(g, "goodsItemId") == id && i(g, "goodsItemType") == 1) == null) throw new ApiError(1, "只有勋章可以佩戴");
        if (!arr(u, "heldGoods").contains(SchoolServer.p(id))) throw new ApiError(1, "请先兑换该勋章");
        u.addProperty("usedMedal", id);
        return SchoolServer.p(true);
    }

    private JsonElement exchangeList(Req r) {
        long uid = l(r.user(), "userId");
        List<JsonObject> mine = filter(exchanges, x -> l(x, "userId") == uid);
        Collections.reverse(mine);
        return page(mine, r);
    }

    // ------------------------------------------------------------------ feedback, pictures, help

    private JsonArray upload(Req r) {
        JsonArray urls = new JsonArray();
        // Stores every file of the request.
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String id = "pic" + ids.incrementAndGet();
            pictures.put(id, f.getValue());
            urls.add(r.baseUrl + "files/" + id);
        }
        // A request without files is refused.
        if (urls.size() == 0) throw new ApiError(1, "没有收到图片");
        return urls;
    }

    private JsonElement batchUpload(Req r) {
        JsonArray out = new JsonArray(), live = new JsonArray();   // the error book reads rpbd [{url, thumbnailUrl}], the others value [{url, picUrl}]
        for (JsonElement u : upload(r)) {
            out.add(obj("url", u.getAsString(), "picUrl", u.getAsString()));
            live.add(obj("url", u.getAsString(), "thumbnailUrl", u.getAsString()));
        }
        return obj("code", 0, "message", "成功", "rpco", 200, "value", out, "rpbd", live);
    }

    /** A wrong question marked in a recorded lesson: the moment of the video (shotTime, ms) with its screenshot; answers the mark's id (cardId). */
    private JsonElement markWrongTopic(Req r) {
        JsonObject body = r.json.isJsonObject() && r.json.getAsJsonObject().has("rqbd") ? r.json.getAsJsonObject().getAsJsonObject("rqbd") : new JsonObject();
        // Reads course_id, else the body's courseId.
        long lesson = r.lng("course_id", l(body, "courseId"));
        // Must be a lesson, not a class.
        if (lessonOrClass(lesson)[1] == null) throw new ApiError(1, "课程不存在");
        if (arr(body, "screenshots").size() == 0) throw new ApiError(1, "请先截图");
        JsonObject mark = obj("cardId", String.valueOf(ids.incrementAndGet()), "lessonId", lesson, "shotTime", l(body, "shotTime"), "screenshots", body.get("screenshots"));
        arr(r.user(), "marks").add(mark);
        return live(obj("cardId", s(mark, "cardId")));
    }

    private JsonElement saveFeedback(Req r) {
        boolean pictures = r.json.isJsonObject() && r.json.getAsJsonObject().has("detailPicList") && r.json.getAsJsonObject().get("detailPicList").isJsonArray()
                && r.json.getAsJsonObject().getAsJsonArray("detailPicList").size() > 0;
        if (r.str("content", "").trim().isEmpty() && !pictures) throw new ApiError(1, "请填写反馈内容");   // text or a picture
        JsonObject f = new JsonObject();
        // The JSON body is copied first, and params only fill keys it lacks.
        if (r.json.isJsonObject()) for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet()) f.add(e.getKey(), e.getValue());
        for (Map.Entry<String, String> e : r.params.entrySet()) if (!f.has(e.getKey())) f.addProperty(e.getKey(), e.getValue());
        f.addProperty("id", ids.incrementAndGet());
        f.addProperty("userId", l(r.user(), "userId"));
        f.addProperty("createTime", now());
        feedbacks.add(f);
        return SchoolServer.p(l(f, "id"));
    }

    private JsonElement helpPage(Req r) {
        JsonArray cats = new JsonArray(), fast = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("faq")) {
            JsonObject c = e.getAsJsonObject();
            // Each category carries the data's problem list as it stands.
            cats.add(obj("categoryId", l(c, "categoryId"), "categoryName", s(c, "categoryName"), "onlineHelpProblemList", c.get("problems")));
            for (JsonElement p : c.getAsJsonArray("problems")) fast.add(p);
        }
        JsonArray tools = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("helpTools")) tools.add(withUrls(t.getAsJsonObject(), r, "icon"));
        return obj("onlineHelpToolList", tools, "onlineHelpCategoryList", cats);
    }

    // ------------------------------------------------------------------ helpers

    /** PageHelper-style page of a list: pageNum/pageSize from the request, total and flags computed. */
    static JsonObject page(List<JsonObject> all, Req r) {
        // A pageSize or pageNum below 1 becomes 1.
        int size = Math.max(1, r.num("pageSize", 10)), num = Math.max(1, r.num("pageNum", 1));
        // 23 items with size 10 on page 3 give items 20 to 22; a page past the end is empty.
        int from = Math.min(all.size(), (num - 1) * size), to = Math.min(all.size(), from + size);
        JsonArray list = new JsonArray();
        for (JsonObject o : all.subList(from, to)) list.add(o);
        // Rounded up, so 23 items with size 10 give 3 pages. 0 items give 0 pages, and lastPage is
        // then 1.
        int pages = (all.size() + size - 1) / size;
        return obj("pageNum", num, "pageSize", size, "size", list.size(), "total", all.size(), "pages", pages, "list", list,
                "hasNextPage", num < pages, "hasPreviousPage", num > 1, "isFirstPage", num == 1, "isLastPage", num >= pages, "lastPage", Math.max(pages, 1));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        // Reads pairs of key and value; an odd trailing key is ignored.
        for (int k = 0; k + 1 < kv.length; k += 2) {
            Object v = kv[k + 1];
            // null becomes JSON null, JsonElements are added as they are, and any other value goes
            // through SchoolServer.p.
            o.add((String) kv[k], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : SchoolServer.p(v));
        }
        return o;
    }

    /** Turns the data file's relative picture and download paths into URLs on this server. */
    private static JsonObject withUrls(JsonObject o, Req r, String... keys) {
        // Works on a copy, so the stored object keeps its relative paths.
        JsonObject v = o.deepCopy();
        String base = r == null ? "" : r.baseUrl;
        // Changes only relative img/ or download/ values: "img/a.png" becomes baseUrl +
        // "img/a.png". With no request the base is "" and the value stays relative.
        for (String k : keys) if (v.has(k) && s(v, k).matches("(img|download)/.*")) v.addProperty(k, base + s(v, k));
        return v;
    }

    private static JsonArray jsonArray(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    private static java.util.stream.Collector<JsonObject, JsonArray, JsonArray> toArray() {
        // A stream collector that gathers JsonObjects into a JsonArray.
        return java.util.stream.Collector.of(JsonArray::new, JsonArray::add, (a, b) -> { a.addAll(b); return a; });
    }

    private static List<JsonObject> filter(Iterable<? extends JsonElement> src, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        // Skips non-object elements; the list holds the stored objects, not copies.
        for (JsonElement e : src) if (e.isJsonObject() && p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonArray selectable(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        // Each element is copied with both selection flags set to false.
        for (JsonObject o : list) { JsonObject c = o.deepCopy(); c.addProperty("isSelected", false); c.addProperty("selected", false); a.add(c); }
        return a;
    }

    private static JsonObject first(Iterable<? extends JsonElement> src, Predicate<JsonObject> p) {
        // Gives the first match, or null.
        List<JsonObject> f = filter(src, p);
        return f.isEmpty() ? null : f.get(0);
    }

    private static long count(Iterable<? extends JsonElement> src, Predicate<JsonObject> p) { return filter(src, p).size(); }

    private static JsonArray arr(JsonObject o, String k) {
        // Creates and stores an empty array when the key is missing or not an array, so reading
        // also writes the key.
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    /**
     * A null object, a missing key and JSON null all read as "".
     */
    static String s(JsonObject o, String k) { return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString(); }

    static long l(JsonObject o, String k) {
        // Reads through a double and truncates, so "12.9" gives 12. A missing, null or unreadable
        // value gives 0.
        try { return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : (long) o.get(k).getAsDouble(); } catch (RuntimeException e) { return 0; }
    }

    /**
     * Truncates l()'s long to an int.
     */
    static int i(JsonObject o, String k) { return (int) l(o, k); }

    /**
     * Unlike l(), has no null handling: getAsDouble on JSON null throws.
     */
    static double d(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsDouble() : 0; }

    /**
     * Local time at the moment of the call.
     */
    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
}
