/*
 * Runs the schedule screen's requests: each load or submit method calls the ClassScheduleRemote
 * model and turns its callback into one call on the view. In every callback, onDataChanged with
 * code 0 is the success path. onDataLoaded, and any other code, report an error with the response
 * message, or an empty string when the response is null. detachView cancels outstanding requests
 * and drops both view and model, after which every method returns at once and late callbacks are
 * ignored.
 */
package com.garsalix.classschedule.presenter;

import com.garsalix.bean.classschedule.CommentLabelsResult;
import com.garsalix.bean.classschedule.SaveCommentResult;
import com.garsalix.bean.classschedule.TableDateResult;
import com.garsalix.bean.classschedule.TimetableResult;
import com.garsalix.classschedule.contract.ClassScheduleContract;
import com.garsalix.common.base.DataCallback;
import com.garsalix.studycenter.contract.ClassScheduleContract.ClassScheduleModel;
import com.garsalix.studycenter.remote.ClassScheduleRemote;

/**
 * 课表P层 of the schedule fragments: the dates with classes, a day's lessons, the review labels
 * and the review, through the study centre's schedule requests.
 */
public class ClassSchedulePresenter {

    private ClassScheduleContract.ClassScheduleView view;
    /**
     * Created in the constructor and nulled only in detachView together with view, so the model
     * check at the top of each method also keeps later view calls from hitting null.
     */
    private ClassScheduleModel model;

    public ClassSchedulePresenter(ClassScheduleContract.ClassScheduleView view) {
        this.view = view;
        this.model = new ClassScheduleRemote();
    }

    public void loadCalendar() {
        if (model == null) {
            return;
        }
        model.loadTableDates(new DataCallback<TableDateResult>() {
            @Override
            public void onDataLoaded(TableDateResult data) {
                if (view != null) {
                    // onDataLoaded is always handled as a failure here, whatever the response
                    // holds.
                    view.onScheduleError(data == null ? "" : data.message);
                }
            }

            @Override
            public void onDataChanged(TableDateResult data) {
                if (view == null) {
                    return;
                }
                // The dates are passed on even when value is null; only the code decides.
                if (data != null && data.code == 0) {
                    view.onCalendarLoaded(data.value);
                } else {
                    view.onScheduleError(data == null ? "" : data.message);
                }
            }
        });
    }

    public void loadCalendarDates() {
        loadCalendar();
    }

    /**
     * @param date yyyy-MM-dd
     */
    public void loadSchedules(String date) {
        if (model == null) {
            return;
        }
        // The loading dialog is shown before the request and hidden first in both callbacks, so it
        // closes before any result or error is shown.
        view.showLoadingDialog();
        model.loadTimetable(date, new DataCallback<TimetableResult>() {
            @Override
            public void onDataLoaded(TimetableResult data) {
                if (view != null) {
                    view.hideLoadingDialog();
                    view.onScheduleLoadFailed(data == null ? "" : data.message);
                }
            }

            @Override
            public void onDataChanged(TimetableResult data) {
                if (view == null) {
                    return;
                }
                view.hideLoadingDialog();
                // Example: code 0 with an empty list calls showEmptyState; code 0 with a null
                // value is reported as a load failure with the response message; code 0 with three
                // lessons passes all three to onScheduleLoaded.
                if (data != null && data.code == 0 && data.value != null) {
                    if (data.value.size() > 0) {
                        view.onScheduleLoaded(data.value);
                    } else {
                        view.showEmptyState();
                    }
                } else {
                    view.onScheduleLoadFailed(data == null ? "" : data.message);
                }
            }
        });
    }

    public void loadClassList(String date) {
        loadSchedules(date);
    }

    public void loadComment() {
        if (model == null) {
            return;
        }
        model.loadCommentLabels(new DataCallback<CommentLabelsResult>() {
            @Override
            public void onDataLoaded(CommentLabelsResult data) {
                if (view != null) {
                    view.onCommentError(data == null ? "" : data.message);
                }
            }

            @Override
            public void onDataChanged(CommentLabelsResult data) {
                if (view == null) {
                    return;
                }
                // Unlike the dates, the labels need a non-null value to count as success.
                if (data != null && data.code == 0 && data.value != null) {
                    view.setComment(data.value);
                } else {
                    view.onCommentError(data == null ? "" : data.message);
                }
            }
        });
    }

    public void loadMinComment() {
        loadComment();
    }

    /**
     * Saves the review of a lesson of the class.
     */
    public void submitComment(long classId, String className, String labels, int score, String content) {
        if (model == null) {
            return;
        }
        view.showLoadingDialog();
        // The labels, score and content pass through unchanged; the two arguments after content
        // are fixed at 0 here.
        model.saveComment(classId, className, labels, score, content, 0, 0, new DataCallback<SaveCommentResult>() {
            @Override
            public void onDataLoaded(SaveCommentResult data) {
                if (view != null) {
                    view.hideLoadingDialog();
                    view.onCommentFailed(data == null ? "" : data.message);
                }
            }

            @Override
            public void onDataChanged(SaveCommentResult data) {
                if (view == null) {
                    return;
                }
                view.hideLoadingDialog();
                if (data != null && data.code == 0) {
                    view.onCommentSuccess();
                } else {
                    view.onCommentFailed(data == null ? "" : data.message);
                }
            }
        });
    }

    public void detachView() {
        if (model != null) {
            // Requests are cancelled before the model is dropped, and the null checks in the
            // callbacks cover any response already on its way.
            model.cancelRequests();
            model = null;
        }
        view = null;
    }
}
