/*
 * Loads the three levels of course-filter conditions for the condition view, each level from a
 * wider set of filter fields than the one before. clearFilter fetches the first level by city
 * alone, addFilter the second with grade and search text, and removeFilter the third with season,
 * campus, subject and area added. Every level routes results the same way: a successful response
 * goes to the view's show method, and a failed or unsuccessful one to its update method.
 * setJointEnrollId should be called before the second and third level requests, since they read
 * the stored id.
 */
package com.garsalix.selectclass.presenter;

import com.garsalix.TrainApplication;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.selectclass.FilterParams;
import com.garsalix.bean.selectclass.FirstLevelCondition;
import com.garsalix.bean.selectclass.SecondLevelCondition;
import com.garsalix.bean.selectclass.ThirdLevelCondition;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.preference.CommonPrefs;
import com.garsalix.selectclass.contract.ConditionContract;

import java.util.HashMap;
import java.util.Map;

public class FilterConditionPresenter implements ConditionContract.FilterPresenter {


    private ConditionContract.ConditionView listView;
    private ConditionContract.ConditionPresenter dataSource;
    /**
     * Sent with the second and third level requests only when positive; 0 until setJointEnrollId
     * is called.
     */
    private long jointEnrollId;

    public FilterConditionPresenter(ConditionContract.ConditionView listView) {
        this.listView = listView;
        dataSource = new com.garsalix.selectclass.presenter2.ConditionPresenter();
    }

    @Override
    public void clearFilter() {
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        // City comes from the cached session user if present, otherwise from the saved preference,
        // as in the other requests.
        long cityId = userInfo != null ? userInfo.cityId : CommonPrefs.getInstance(TrainApplication.getAppContext()).getCityId();
        dataSource.loadFirstLevel(cityId, new DataCallback() {

            // onDataLoaded is treated as the failure path and onDataChanged as the success path,
            // matching the other level callbacks.
            @Override
            public void onDataLoaded(Object data) {
                onFirstLevelError((FirstLevelCondition) data);
            }

            @Override
            public void onDataChanged(Object data) {
                onFirstLevelLoaded((FirstLevelCondition) data);
            }

            public void onFirstLevelLoaded(FirstLevelCondition firstLevelBean) {
                // After detachView has cleared the view, a late response is dropped here.
                if (listView == null) {
                    return;
                }
                // A null or unsuccessful response still reaches the view, through
                // updateFirstLevel, the same method the failure path uses.
                if (firstLevelBean != null && firstLevelBean.isSuccess()) {
                    listView.showFirstLevel(firstLevelBean);
                } else {
                    listView.updateFirstLevel(firstLevelBean);
                }
            }

            public void onFirstLevelError(FirstLevelCondition firstLevelBean) {
                if (listView == null) {
                    return;
                }
                listView.updateFirstLevel(firstLevelBean);
            }
        });

    }

    @Override
    public void addFilter(FilterParams params) {
        Map<String, String> paramsMap = new HashMap<>();
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        long cityId = userInfo != null ? userInfo.cityId : CommonPrefs.getInstance(TrainApplication.getAppContext()).getCityId();
        paramsMap.put("cityId", String.valueOf(cityId));
        // The second level needs city, grade and search text; the map may hold null for unset
        // fields.
        paramsMap.put("gradeName", params.gradeName);
        paramsMap.put("content", params.content);
        if (jointEnrollId > 0) {
            paramsMap.put("jointEnrollId", jointEnrollId + "");
        }
        dataSource.loadSecondLevel(paramsMap, new DataCallback() {

            @Override
            public void onDataLoaded(Object data) {
                onSecondLevelError((SecondLevelCondition) data);
            }

            @Override
            public void onDataChanged(Object data) {
                onSecondLevelLoaded((SecondLevelCondition) data);
            }

            public void onSecondLevelLoaded(SecondLevelCondition secondLevelBean) {
                if (listView == null) {
                    return;
                }
                if (secondLevelBean != null && secondLevelBean.isSuccess()) {
                    listView.showSecondLevel(secondLevelBean);
                } else {
                    listView.updateSecondLevel(secondLevelBean);
                }
            }

            public void onSecondLevelError(SecondLevelCondition secondLevelBean) {
                if (listView == null) {
                    return;
                }
                // The failure path always hands the response to updateSecondLevel, the same method
                // used for an unsuccessful success-path response.
                listView.updateSecondLevel(secondLevelBean);
            }
        });
    }

    @Override
    public void removeFilter(FilterParams params) {
        Map<String, String> paramsMap = new HashMap<>();
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        long cityId = userInfo != null ? userInfo.cityId : CommonPrefs.getInstance(TrainApplication.getAppContext()).getCityId();
        paramsMap.put("cityId", String.valueOf(cityId));
        paramsMap.put("gradeName", params.gradeName);
        paramsMap.put("content", params.content);
        // The third level adds season, campus, subject and area to the fields sent for the second
        // level.
        paramsMap.put("seasonName", params.seasonName);
        paramsMap.put("campusName", params.campusName);
        paramsMap.put("subjectName", params.subjectName);
        paramsMap.put("areaName", params.areaName);
        if (jointEnrollId > 0) {
            paramsMap.put("jointEnrollId", jointEnrollId + "");
        }

        dataSource.loadThirdLevel(paramsMap, new DataCallback() {

            @Override
            public void onDataLoaded(Object data) {
                onThirdLevelError((ThirdLevelCondition) data);
            }

            @Override
            public void onDataChanged(Object data) {
                onThirdLevelLoaded((ThirdLevelCondition) data);
            }

            public void onThirdLevelLoaded(ThirdLevelCondition thirdLevelBean) {
                if (listView == null) {
                    return;
                }
                if (thirdLevelBean != null && thirdLevelBean.isSuccess()) {
                    listView.showThirdLevel(thirdLevelBean);
                } else {
                    listView.updateThirdLevel(thirdLevelBean);
                }
            }

            public void onThirdLevelError(ThirdLevelCondition thirdLevelBean) {
                if (listView == null) {
                    return;
                }
                listView.updateThirdLevel(thirdLevelBean);
            }
        });
    }

    @Override
    public void detachView() {
        // The data source's start is called, then the view is dropped so pending callbacks return
        // early.
        dataSource.start();
        if (listView != null) {
            listView = null;
        }
    }

    /**
     * Takes effect for the next addFilter or removeFilter call; requests already sent keep the id
     * they were built with.
     */
    public void setJointEnrollId(long jointActivitId) {
        this.jointEnrollId = jointActivitId;
    }
}
