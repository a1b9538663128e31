/*
 * Runs the app's request classes and ApiResponseCallback over real HTTP. One test parses a banner
 * reply through HomePresenterImpl. One sends a request to a port with no listener and expects
 * onFailure with a null bean. One saves a user with an unknown token and expects a 9011 reply to
 * clear the session and start UserLoginActivity in a new task. The last checks that both signed
 * request forms carry the token and signature headers, then logs out and sees the old token
 * refused. Session is a shared singleton, so the tests that need a user set one up themselves.
 */
package com.garsalix.callback;

import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.home.BannerBean;
import com.garsalix.bean.my.StudentProfileListBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.StandInApp;
import com.garsalix.bean.BooleanValueBean;
import com.garsalix.bean.my.address.DefaultResult;
import com.garsalix.main.model.HomePresenterImpl;
import com.garsalix.my.model.CheckMobileModel;
import com.garsalix.preference.ApiEndpoints;
import com.lorrorex.netlibrary.http.BaseRequest;
import com.garsalix.my.model.StudentProfileEditModel;
import com.garsalix.user.view.UserLoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests on the app's network library against the stand-in: parsing, failures, and the logout on code 9011. */
@RunWith(RobolectricTestRunner.class)
public class ApiResponseCallbackTest {

    @Test
    public void aReplyIsParsedIntoItsBean() throws Exception {
        final List<BannerBean> changed = new ArrayList<>();
        // The callback fires only when the reply arrives, so the result goes into a list that the
        // wait below polls.
        new HomePresenterImpl().loadBanner(1, "三年级", new DataCallback<BannerBean>() {
            @Override
            public void onDataChanged(BannerBean data) {
                changed.add(data);
            }
        });
        waitFor("the banners", () -> changed.size() == 1);
        // The parsed reply for grade 三年级 must hold exactly 2 banners.
        assertEquals(2, changed.get(0).getValue().size());
    }

    @Test
    public void aFailedRequestReachesOnFailure() throws Exception {
        final List<String> calls = new ArrayList<>();
        // nothing listens on port 1 of this machine: the connection is refused
        new SignedClassRequest<>("http://127.0.0.1:1/appCommonBase/homepage/listBanner", BannerBean.class)
                .execute(new ApiResponseCallback<BannerBean>() {
                    @Override
                    public void onSuccess(BannerBean bean) {
                        calls.add("success");
                    }

                    @Override
                    public void onFailure(BannerBean bean) {
                        calls.add("failure " + bean);
                    }
                });
        waitFor("the failure", () -> !calls.isEmpty());
        // The list shows that onFailure ran exactly once, with a null bean since no reply body
        // exists, and that onSuccess never ran.
        assertEquals("[failure null]", calls.toString());
    }

    @Test
    public void aStaleTokenLogsTheUserOutAndOpensTheLogin() throws Exception {
        UserInfoDetail user = new UserInfoDetail();
        user.userId = 1001;
        // A token unknown to the server is saved with the login flag set, so the request goes out
        // but comes back refused.
        Session.initInstance().saveUserInfo(user, "stale-token", true);
        final List<StudentProfileListBean> failed = new ArrayList<>();
        new StudentProfileEditModel().loadProfiles("1001", new ApiResponseCallback<StudentProfileListBean>() {
            @Override
            public void onFailure(StudentProfileListBean bean) {
                failed.add(bean);
            }
        });
        waitFor("the answer", () -> !failed.isEmpty());
        // The refusal carries code 9011 to onFailure, and handling it also clears the login and
        // the saved user.
        assertEquals(9011, failed.get(0).code);
        assertFalse(Session.initInstance().isLogin());
        assertNull(Session.initInstance().getUserInfo());
        Intent next = StandInApp.nextIntent(RuntimeEnvironment.getApplication());
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is started from the application context, not an activity, and Android
        // then needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void signedRequestsCarryTheLoginHeadersInEveryFormAndLogoutEndsTheToken() throws Exception {
        StandInApp.logIn();
        String token = Session.initInstance().getUserInfo().token;
        Map<String, String> params = new HashMap<>();
        params.put("nickName", "小明家长");
        // The same nickname change is sent once as form parameters and once as a JSON body, so
        // both signed request classes are covered.
        BaseRequest<DefaultResult> byParams = new SignedMapRequest<DefaultResult>(ApiEndpoints.updateNickNameUrl, DefaultResult.class).setParams(params);
        BaseRequest<DefaultResult> byBody = new SignedMapClassRequest<DefaultResult>(ApiEndpoints.updateNickNameUrl, DefaultResult.class)
                .withBody("{\"nickName\":\"小红家长\"}");
        final List<Integer> codes = new ArrayList<>();
        // The requests run one after another: each wait expects the count to reach 1 after the
        // first and 2 after the second.
        for (BaseRequest<DefaultResult> request : java.util.Arrays.asList(byParams, byBody)) {
            request.execute(new ApiResponseCallback<DefaultResult>() {
                @Override
                public void onSuccess(DefaultResult result) {
                    codes.add(result.code);
                }

                @Override
                public void onFailure(DefaultResult result) {
                    // A failure without a bean is recorded as -1, so the final list tells a
                    // missing reply from a coded one.
                    codes.add(result == null ? -1 : result.code);
                }
            });
            waitFor("the answer", () -> codes.size() == (request == byParams ? 1 : 2));
            // buildRequest() is called again only to read the headers, and each request must carry
            // the session's token.
            assertEquals(token, request.buildRequest().header("token"));
        }
        assertEquals("[0, 0]", codes.toString());
        // The map request signs its parameters, while the body request is signed as if it had
        // none, so the JSON body is not part of its signature.
        assertEquals(SignatureUtils.signParams(params), byParams.buildRequest().header("signature"));
        assertEquals(SignatureUtils.signParams(null), byBody.buildRequest().header("signature"));

        final List<BooleanValueBean> loggedOut = new ArrayList<>();
        // The wait names this answer the logout, after which the session's old token is sent again
        // by loadProfiles.
        new CheckMobileModel().fetchBooleanValue(new DataCallback<BooleanValueBean>() {
            @Override
            public void onDataChanged(BooleanValueBean bean) {
                loggedOut.add(bean);
            }
        });
        waitFor("the logout", () -> !loggedOut.isEmpty());
        final List<StudentProfileListBean> refused = new ArrayList<>();
        new StudentProfileEditModel().loadProfiles("1001", new ApiResponseCallback<StudentProfileListBean>() {
            @Override
            public void onFailure(StudentProfileListBean bean) {
                refused.add(bean);
            }
        });
        waitFor("the refusal of the old token", () -> !refused.isEmpty());
        // The old token must now be refused with the same 9011 code as an unknown one.
        assertEquals(9011, refused.get(0).code);
    }
}
