package com.garsalix.main.contract;

import com.garsalix.bean.home.ChangeCityBean;
import com.garsalix.bean.home.CityListBean;
import com.garsalix.bean.home.GradesBean;
import com.garsalix.common.base.DataCallback;

import java.util.List;

/**
 * 城市与年级契约: the city list, the grades of a city and the change of city, for the city screen
 * and the main screen.
 */
public interface CityContract {

    /**
     * The requests (CityPresenterImpl). Each reports through DataCallback: onDataChanged with a
     * usable result, onDataLoaded otherwise.
     */
    interface CityContractPresenter {

        void loadCityList(DataCallback<CityListBean> callback);

        void loadGrades(String cityId, DataCallback<GradesBean> callback);

        /**
         * Saves the city in the student's profile.
         */
        void changeStudentCity(CityListBean.ValueBean city, DataCallback<ChangeCityBean> callback);

        /**
         * Saves the city of the logged-in account.
         */
        void changeCityForGuest(CityListBean.ValueBean city, DataCallback<ChangeCityBean> callback);

        void cancelAll();
    }

    interface Presenter {

        void loadCityList();

        void loadGrades(long cityId);

        void changeCity(CityListBean.ValueBean city);

        void changeCityForUser(CityListBean.ValueBean city);

        void release();
    }

    /**
     * The city screen.
     */
    interface View {

        void showCityList(CityListBean cityList);

        void showGrades(List<GradesBean.ValueBean> grades);

        void onChangeCityResult(boolean isSucceed);

        void closePage();
    }

    /**
     * The main screen, which loads the grades of the current city before its advert.
     */
    interface CityView {

        void onCityListLoaded(CityListBean bean);

        void onGradesLoaded(List<GradesBean.ValueBean> grades);
    }
}
