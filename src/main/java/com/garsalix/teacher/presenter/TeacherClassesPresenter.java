/*
 * Pages through a teacher's class list ten at a time for a ClassSelectContract view. joinClass
 * restarts at page 1, while quitClass moves one page on while pages remain and otherwise calls
 * showEmpty; both end in loadPage. A good response sets pageNum and totalPages from the server and
 * shows page 1 with showClassDetail or later pages with updateClassDetail. Any other result undoes
 * the page step and calls showClasses.
 */
package com.garsalix.teacher.presenter;

import com.garsalix.bean.selectclass.ClassesBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.teacher.contract.ClassSelectContract;
import com.garsalix.teacher.model.TeacherClassesModel;

public class TeacherClassesPresenter implements ClassSelectContract.ClassesPresenter {

    private static final int PAGE_SIZE = 10;

    private ClassSelectContract.ClassesView view;

    private int pageNum = 1;

    /**
     * Stays 0 until a response succeeds, so quitClass before then calls showEmpty.
     */
    private int totalPages;

    private ClassSelectContract.ClassesModel model;

    public TeacherClassesPresenter(ClassSelectContract.ClassesView view) {
        this.view = view;
        this.model = new TeacherClassesModel();
    }

    @Override
    public void joinClass(long teacherId) {
        pageNum = 1;
        loadPage(teacherId);
    }

    @Override
    public void quitClass(long teacherId) {
        if (pageNum < totalPages) {
            pageNum++;
            loadPage(teacherId);
        } else {
            view.showEmpty();
        }
    }

    @Override
    public void detachView() {

    }

    /**
     * Undoes a page step that failed: pageNum 3 for requested page 3 goes back to 2. Page 1 is
     * never rolled back, and if pageNum has moved since the request it is left alone.
     */
    private void restorePage(int requestedPage) {
        if (pageNum == requestedPage && requestedPage > 1) {
            pageNum = requestedPage - 1;
        }
    }

    private void loadPage(long teacherId){
        final int requestedPage = pageNum;
        model.loadClasses(pageNum, PAGE_SIZE, teacherId, 1, new DataCallback<ClassesBean>() {
            @Override
            public void onDataLoaded(ClassesBean data) {
                handleError(data);
            }

            @Override
            public void onDataChanged(ClassesBean data) {
                handlePage(data);
            }

            public void handleError(ClassesBean data) {
                restorePage(requestedPage);
                view.showClasses(data);
            }

            public void handlePage(ClassesBean data) {
                if (data == null || !data.isSuccess() || data.value == null) {
                    restorePage(requestedPage);
                    view.showClasses(data);
                    return;
                }
                pageNum = data.value.pageNum;
                totalPages = data.value.pages;
                if (pageNum == 1) {
                    view.showClassDetail(data.value);
                } else {
                    view.updateClassDetail(data.value);
                }
            }
        });
    }
}
