/*
 * Presenter that turns the two school-list loads into view updates. Both public entry points
 * delegate to the contract methods. These forward to a SchoolListModelImpl created in the
 * constructor and translate its two callback paths into list, empty-state or error calls on the
 * view. detachView cancels both requests and drops model, view and context. After it, loads return
 * at once, and any callback that still arrives finds view null and does nothing.
 */
package com.garsalix.nearbyschool.presenter;

import android.content.Context;

import com.garsalix.bean.nearbyschool.ChooseSchool;
import com.garsalix.bean.nearbyschool.NearbySchool;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.nearbyschool.contract.SchoolListContract;
import com.garsalix.nearbyschool.model.SchoolListModelImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近校区P层: the school filter list and the nearby campuses of the current city.
 */
public class NearbySchoolPresenter implements SchoolListContract.SchoolListPresenter {

    /**
     * Coordinates sent when there is no location.
     */
    private static final double NO_LOCATION = -66;

    private Context context;
    private SchoolListContract.SchoolListView view;
    /**
     * Held as the concrete class because cancelRequests is declared only there; null after
     * detachView.
     */
    private SchoolListModelImpl model;

    public NearbySchoolPresenter(Context context, SchoolListContract.SchoolListView view) {
        this.context = context;
        this.view = view;
        this.model = new SchoolListModelImpl();
    }

    public void getChooseSchools(long cityId) {
        loadChooseSchools(cityId);
    }

    public void getNearbySchools(long cityId, long countyId, double latitude, double longitude) {
        loadNearbySchools(cityId, countyId, latitude, longitude);
    }

    @Override
    public void loadChooseSchools(long cityId) {
        if (model == null) {
            return;
        }
        model.loadChooseSchools(cityId, new DataCallback<ChooseSchool>() {
            @Override
            public void onDataLoaded(ChooseSchool data) {
                // The filter list keeps its "all schools" entry when the schools can't be loaded.
                if (view != null) {
                    // A fresh empty list is passed, never null.
                    view.showChooseSchools(new ArrayList<ChooseSchool.ValueBean>());
                }
            }

            @Override
            public void onDataChanged(ChooseSchool data) {
                if (view != null) {
                    List<ChooseSchool.ValueBean> schools = data.getValue();
                    // data is non-null here because the model calls onDataChanged only for a
                    // non-null successful bean. A null value list is replaced by an empty one, so
                    // the view never gets null.
                    view.showChooseSchools(schools == null ? new ArrayList<ChooseSchool.ValueBean>() : schools);
                }
            }
        });
    }

    @Override
    public void loadNearbySchools(long cityId, long countyId, final double latitude, final double longitude) {
        if (model == null) {
            return;
        }
        model.loadNearbySchools(cityId, countyId, latitude, longitude, new DataCallback<NearbySchool>() {
            @Override
            public void onDataLoaded(NearbySchool data) {
                if (view != null) {
                    // Any failed or unsuccessful response shows the generic error page, unlike the
                    // school filter, which falls back to an empty list.
                    view.showPageError(BaseErrorView.ErrorType.Error);
                }
            }

            @Override
            public void onDataChanged(NearbySchool data) {
                if (view == null) {
                    return;
                }
                List<NearbySchool.ValueBean> schools = data.getValue();
                // A successful but empty result is shown as the no-data page rather than as an
                // empty list.
                if (schools == null || schools.isEmpty()) {
                    view.showPageError(BaseErrorView.ErrorType.NoData);
                    return;
                }
                // Clears any loading or error state left by an earlier call before the list
                // appears.
                view.hidePageStateView();
                // The distances are reliable only when a real location was sent.
                boolean located = latitude != NO_LOCATION && longitude != NO_LOCATION;
                // Exact comparison works because -66 is exactly representable as a double. Either
                // coordinate at -66 counts as no location; for example, latitude -66 with
                // longitude 120.1 gives located false.
                view.showNearbySchools(schools, located);
            }
        });
    }

    @Override
    public void detachView() {
        // Cancelling before nulling the model stops both pending requests. After this,
        // loadChooseSchools and loadNearbySchools return at their null check.
        if (model != null) {
            model.cancelRequests();
            model = null;
        }
        view = null;
        context = null;
    }
}
