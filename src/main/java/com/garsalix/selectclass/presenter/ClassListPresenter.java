/*
 * Drives paged loading of the course list and of the joint-enrollment course list, turning filter
 * parameters into request maps for a data source and routing results to whichever view it was
 * built with. addFilter and updateFilter restart at page 1, while removeFilter and resetFilter ask
 * for the next page until the last page reported by the server. pageNum and totalPages are shared
 * state: requests read pageNum, successful responses overwrite both, and failures roll pageNum
 * back by one. selectClass must be called before the joint-enrollment requests for its ids to be
 * sent.
 */
package com.garsalix.selectclass.presenter;

import com.garsalix.TrainApplication;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.selectclass.ClassesBean;
import com.garsalix.bean.selectclass.ConnectionActivityListClassesBean;
import com.garsalix.bean.selectclass.FilterParams;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.main.contract.HomeContract;
import com.garsalix.preference.CommonPrefs;
import com.garsalix.selectclass.contract.ClassContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程列表
 */
public class ClassListPresenter implements ClassContract.ClassFilterPresenter {

    /**
     * Page size used for the list view; the home view asks for 20 per page instead.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Each constructor sets only one of the two views and leaves the other null; which one is set
     * decides the page size and where results go.
     */
    private com.garsalix.selectclass.contract.ClassContract.ClassView listView;
    private HomeContract.HomeView mainView;
    private ClassContract.ClassPresenter dataSource;

    private int pageNum = 1;
    /**
     * Starts at 0, so a next-page call before any successful load shows the empty state rather
     * than requesting page 2.
     */
    private int totalPages;
    private long jointEnrollId;
    private long studentId;

    public ClassListPresenter(HomeContract.HomeView view) {
        this.mainView = view;
        dataSource = new com.garsalix.selectclass.presenter2.ClassListPresenter();
    }

    public ClassListPresenter(ClassContract.ClassView listView) {
        this.listView = listView;
        dataSource = new com.garsalix.selectclass.presenter2.ClassListPresenter();
    }

    @Override
    public void addFilter(FilterParams params) {
        pageNum = 1;
        requestClasses(params);
    }

    @Override
    public void removeFilter(FilterParams params) {
        // Example: after a response reporting page 2 of 3, this call requests page 3; once page 3
        // of 3 is loaded, the next call only shows the empty state.
        if (pageNum < totalPages) {
            pageNum++;
            requestClasses(params);
        } else {
            if (listView != null) {
                listView.showEmpty();
            }
        }
    }


    @Override
    public void updateFilter(FilterParams params) {
        pageNum = 1;
        requestConnectionClasses(params);
    }

    @Override
    public void resetFilter(FilterParams params) {
        // Same paging rule as removeFilter, applied to the joint-enrollment list.
        if (pageNum < totalPages) {
            pageNum++;
            requestConnectionClasses(params);
        } else {
            if (listView != null) {
                listView.showEmpty();
            }
        }
    }

    @Override
    public void selectClass(long jointEnrollId, long studnetId) {
        this.jointEnrollId = jointEnrollId;
        this.studentId = studnetId;
    }

    /**
     * 获取课程列表
     */
    private void requestClasses(FilterParams params) {
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        // The city comes from the session user when one is cached, otherwise from the saved
        // preference.
        long cityId = userInfo != null ? userInfo.cityId : CommonPrefs.getInstance(TrainApplication.getAppContext()).getCityId();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageNum", String.valueOf(pageNum));
        if (mainView != null) {
            paramsMap.put("pageSize", "20");
        } else {
            paramsMap.put("pageSize", String.valueOf(PAGE_SIZE));
        }
        paramsMap.put("cityId", String.valueOf(cityId));
        // Filter fields are put as they are, so the map can hold null values for filters left
        // unset.
        paramsMap.put("content", params.content);
        paramsMap.put("gradeName", params.gradeName);
        paramsMap.put("seasonName", params.seasonName);
        paramsMap.put("areaName", params.areaName);
        paramsMap.put("campusName", params.campusName);
        paramsMap.put("subjectName", params.subjectName);
        paramsMap.put("teacherName", params.teacherName);
        paramsMap.put("levelName", params.levelName);
        paramsMap.put("courseSeriesName", params.courseSeriesName);
        paramsMap.put("timeName", params.timeName);
        paramsMap.put("courseTypeName", params.courseTypeName);
        paramsMap.put("weekName", params.weekName);
        paramsMap.put("switchOpen", String.valueOf(params.switchOpen));

        // onDataLoaded is handled as the failure path and onDataChanged as the success path.
        dataSource.loadClasses(paramsMap, new DataCallback() {
            @Override
            public void onDataLoaded(Object data) {
                onClassesError((ClassesBean) data);
            }

            @Override
            public void onDataChanged(Object data) {
                onClassesLoaded((ClassesBean) data);
            }

            public void onClassesLoaded(ClassesBean classesBean) {
                if (classesBean != null && classesBean.isSuccess() && classesBean.value != null) {
                    // The server's page number and page count replace the local ones, keeping
                    // later next-page checks in step with the response.
                    pageNum = classesBean.value.pageNum;
                    totalPages = classesBean.value.pages;

                    // Page 1 goes to the list view's showClasses while later pages go to
                    // updateClasses; the home view always gets showClasses.
                    if (pageNum == 1) {
                        if (listView != null) {
                            listView.showClasses(classesBean);
                        } else if (mainView != null) {
                            mainView.showClasses(classesBean);
                        }
                    } else {
                        if (listView != null) {
                            listView.updateClasses(classesBean);
                        } else if (mainView != null) {
                            mainView.showClasses(classesBean);
                        }
                    }
                } else {
                    // A response that is null, unsuccessful or has no value goes to the list
                    // view's appendClasses, or to the home view's load error.
                    if (listView != null) {
                        listView.appendClasses(classesBean);
                    } else if (mainView != null) {
                        mainView.showLoadError();
                    }
                }
            }

            public void onClassesError(ClassesBean classesBean) {
                // Rolls back the page advanced by removeFilter, so the next call retries it: page
                // 3 failing leaves pageNum at 2 and the next call asks for page 3 again.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (listView != null) {
                    listView.appendClasses(classesBean);
                } else if (mainView != null) {
                    mainView.showLoadError();
                }
            }
        });
    }

    /**
     * 联报课程列表
     */
    private void requestConnectionClasses(FilterParams params) {
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        long cityId = userInfo != null ? userInfo.cityId : CommonPrefs.getInstance(TrainApplication.getAppContext()).getCityId();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageNum", String.valueOf(pageNum));
        if (mainView != null) {
            paramsMap.put("pageSize", "20");
        } else {
            paramsMap.put("pageSize", String.valueOf(PAGE_SIZE));
        }
        paramsMap.put("cityId", String.valueOf(cityId));
        paramsMap.put("content", params.content);
        paramsMap.put("gradeName", params.gradeName);
        paramsMap.put("seasonName", params.seasonName);
        paramsMap.put("areaName", params.areaName);
        paramsMap.put("campusName", params.campusName);
        paramsMap.put("subjectName", params.subjectName);
        paramsMap.put("teacherName", params.teacherName);
        paramsMap.put("levelName", params.levelName);
        paramsMap.put("courseSeriesName", params.courseSeriesName);
        paramsMap.put("timeName", params.timeName);
        paramsMap.put("courseTypeName", params.courseTypeName);
        paramsMap.put("weekName", params.weekName);
        paramsMap.put("switchOpen", String.valueOf(params.switchOpen));
        // jointEnrollId is always sent, as 0 when selectClass was never called, while studentId is
        // sent only when positive.
        paramsMap.put("jointEnrollId", String.valueOf(jointEnrollId));
        if (studentId > 0) {
            paramsMap.put("studentId", String.valueOf(studentId));
        }

        dataSource.loadConnectionClasses(paramsMap, new DataCallback() {
            @Override
            public void onDataLoaded(Object data) {
                onConnectionClassesError((ConnectionActivityListClassesBean) data);
            }

            @Override
            public void onDataChanged(Object data) {
                onConnectionClassesLoaded((ConnectionActivityListClassesBean) data);
            }

            public void onConnectionClassesLoaded(ConnectionActivityListClassesBean classesBean) {
                if (classesBean != null && classesBean.isSuccess() && classesBean.value != null) {
                    // Paging for this list is read from searchPageInfo rather than from the value
                    // itself.
                    pageNum = classesBean.value.searchPageInfo.pageNum;
                    totalPages = classesBean.value.searchPageInfo.pages;

                    // Only the list view receives successful joint-enrollment results; the home
                    // view gets nothing here except the load error on failure.
                    if (pageNum == 1) {
                        if (listView != null) {
                            listView.showConnectionClasses(classesBean);
                        }
                    } else {
                        if (listView != null) {
                            listView.updateConnectionClasses(classesBean);
                        }
                    }
                } else {
                    if (listView != null) {
                        listView.appendConnectionClasses(classesBean);
                    }
                }
            }

            public void onConnectionClassesError(ConnectionActivityListClassesBean classesBean) {
                // Same roll-back as onClassesError, so a failed next page is requested again on
                // the next resetFilter.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (listView != null) {
                    listView.appendConnectionClasses(classesBean);
                } else if (mainView != null) {
                    mainView.showLoadError();
                }
            }
        });
    }

    @Override
    public void detachView() {
        // The data source's start is called before both views are dropped; callbacks arriving
        // afterwards find null views and only update the paging fields.
        dataSource.start();
        if (mainView != null) {
            mainView = null;
        }

        if (listView != null) {
            listView = null;
        }
    }
}
