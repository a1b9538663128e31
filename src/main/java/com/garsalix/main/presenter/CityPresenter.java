/*
 * Presents the city list and grade data for whichever screen created it, and records a chosen
 * city. Each of the three constructors stores only one of view, fragment or activity, and
 * handleGrades branches on which one is set to decide who receives the grades. Every request goes
 * through a CityPresenterImpl model. Results arriving through onDataChanged are acted on, while
 * onDataLoaded either does nothing or, for the city list, may close the page. A successful city
 * change is written into the Session user info, or into CommonPrefs when no user is stored.
 */
package com.garsalix.main.presenter;

import android.content.Context;

import com.garsalix.MainActivity;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.home.ChangeCityBean;
import com.garsalix.bean.home.CityListBean;
import com.garsalix.bean.home.GradesBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.main.contract.CityContract;
import com.garsalix.main.model.CityPresenterImpl;
import com.garsalix.main.view.HomeFragment;
import com.garsalix.main.view.SelectCityActivity;
import com.garsalix.preference.CommonPrefs;
import com.garsalix.selectclass.preference.GradeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市与课程P层
 *
 */
public class CityPresenter implements CityContract.Presenter {

    /**
     * Only one of view, fragment and activity is non-null, depending on the constructor used; the
     * other two stay null.
     */
    CityContract.View view;
    HomeFragment fragment;
    MainActivity activity;
    Context context;
    CityContract.CityContractPresenter model;
    public CityPresenter(SelectCityActivity view,final Context context) {
        this.view = view;
        this.context = context;
        model = new CityPresenterImpl();
    }

    public CityPresenter(final Context context, HomeFragment fragment) {
        this.context = context;
        model = new CityPresenterImpl();
        this.fragment = fragment;
    }

    public CityPresenter(final Context context,MainActivity activity) {
        this.context = context;
        model = new CityPresenterImpl();
        this.activity = activity;
    }

    @Override
    public void loadCityList() {
        // The list is shown only from onDataChanged, and only when isSuccess is true; a null or
        // unsuccessful bean there is silently dropped.
        model.loadCityList(new DataCallback<CityListBean>() {

            @Override
            public void onDataLoaded(CityListBean data) {
                handleCityListError(data);
            }

            @Override
            public void onDataChanged(CityListBean data) {
                handleCityList(data);
            }

            public void handleCityList(CityListBean bean) {
                // 网络请求成功
                if (bean != null && bean.isSuccess()) {
                    view.showCityList(bean);
                }
            }

            public void handleCityListError(CityListBean bean) {
                // Only this exact code closes the page; any other result through onDataLoaded is
                // dropped. The view check covers the fragment and activity constructors, where
                // view is null.
                if (bean != null && bean.code == 9014) {
                    if (view != null) {
                        view.closePage();
                    }
                }
            }

        });
    }

    @Override
    public void loadGrades(long cityId) {
        // The numeric city id is sent as its decimal string, e.g. 12 becomes "12".
        model.loadGrades(String.valueOf(cityId), new DataCallback<GradesBean>() {

            @Override
            public void onDataLoaded(GradesBean data) {
                ignoreGrades(data);
            }

            @Override
            public void onDataChanged(GradesBean data) {
                handleGrades(data);
            }

            public void ignoreGrades(GradesBean bean){

            }

            public void handleGrades(GradesBean bean) {
                // A null bean, a null list or an empty list falls to the else branch, where a
                // toast appears only for the city-selection view.
                if (bean != null && bean.getValue() != null && bean.getValue().size() > 0) {
                    if (view != null) {
                        view.showGrades(bean.getValue());
                    } else if (activity == null) {
                        //选择班级
                        boolean isDefault = false;
                        List<String> tempList = new ArrayList<>();
                        // The loop stops at the first grade with the default flag. With names A, B
                        // (default), C the stored grade is B, and C is never added to tempList.
                        // tempList is complete only when no grade is flagged.
                        for (GradesBean.ValueBean b : bean.getValue()) {
                            tempList.add(b.getGradeName());
                            if (b.isDefaultFlag()) {
                                GradeUtil.setGradeName(b.getGradeName());
                                isDefault = true;
                                if (fragment != null) {
                                    fragment.onGradeChanged();
                                }
                                break;
                            }
                        }
                        if (!isDefault) {
                            // With no default, an empty grade name in the list is chosen if one
                            // exists; otherwise the last one is used, e.g. A, B, C stores C.
                            if (tempList.contains("")) {
                                GradeUtil.setGradeName("");
                                if (fragment != null) {
                                    fragment.onGradeChanged();
                                }
                            } else {
                                // 如果都不是默认，则选取最后一个班级
                                GradeUtil.setGradeName(tempList.get(tempList.size() - 1));
                                if (fragment != null) {
                                    fragment.onGradeChanged();
                                }
                            }
                        }
                    } else {
                        // The activity receives the whole list and makes its own choice, and
                        // GradeUtil is not touched here.
                        activity.onGradesLoaded(bean.getValue());
                    }
                } else {
                    if (view != null) {
                        ToastManager.getInstance().showToastCenter(context, "");
                    }
                }
            }
        });
    }

    @Override
    public void changeCity(final CityListBean.ValueBean city) {
        model.changeStudentCity(city, new DataCallback<ChangeCityBean>() {

            @Override
            public void onDataLoaded(ChangeCityBean data) {
                ignoreChangeCity(data);
            }

            @Override
            public void onDataChanged(ChangeCityBean data) {
                handleChangeCity(data);
            }

            public void ignoreChangeCity(ChangeCityBean bean){

            }

            // The view is told the result for both true and false; only true updates the cached
            // user's city.
            public void handleChangeCity(ChangeCityBean bean) {
                if (bean != null) {
                    if (bean.isValue()) {
                        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
                        if (userInfo != null) {
                            userInfo.cityId = city.getCityId();
                            // String concatenation always yields a String, giving "null" when the
                            // name is null.
                            userInfo.cityName = "" + city.getCityName();
                            Session.initInstance().saveUserInfo(userInfo);
                        }
                    }
                    view.onChangeCityResult(bean.isValue());
                }
            }
        });
    }

    @Override
    public void changeCityForUser(final CityListBean.ValueBean city) {
        // With a stored user, the change goes to the server and into the session via saveCity.
        // Without one, it is kept only in local CommonPrefs, with no request and no view callback.
        if (Session.initInstance().getUserInfo()!=null){
            model.changeCityForGuest(city, new DataCallback<ChangeCityBean>() {

                @Override
                public void onDataLoaded(ChangeCityBean data) {
                    ignoreCityChange(data);
                }

                @Override
                public void onDataChanged(ChangeCityBean data) {
                    handleCityChange(data);
                }

                public void ignoreCityChange(ChangeCityBean bean){

                }

                public void handleCityChange(ChangeCityBean bean) {
                    if (bean != null) {
                        if (bean.isValue()) {
                            UserInfoDetail userInfo = Session.initInstance().getUserInfo();
                            if (userInfo != null) {
                                userInfo.cityId = city.getCityId();
                                userInfo.cityName = city.getCityName();
                                Session.initInstance().saveCity(userInfo);
                            }
                        }
                        view.onChangeCityResult(bean.isValue());
                    }
                }
            });
        }else {
            CommonPrefs.getInstance(context).setCityId(city.getCityId());
            CommonPrefs.getInstance(context).setCityName(city.getCityName() + "");
        }

    }

    @Override
    public void release() {

    }
}
