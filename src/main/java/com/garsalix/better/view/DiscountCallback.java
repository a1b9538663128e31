package com.garsalix.better.view;

/**
 * 联报/单科优惠的时间事件 from DiscountView: a discount's countdown to its start or to its end ran
 * out. A class screen overrides the events it reacts to (they all reload the page); each time event
 * reaches every screen once: a start through onDiscountChanged or onDiscountUpdate, an end through
 * onDiscountExpired or onDiscountCleared.
 */
public abstract class DiscountCallback {

    public void onDiscountChanged() {
    }

    public void onDiscountUpdate() {
    }

    public void onDiscountUpdated() {
    }

    public void onDiscountExpired() {
    }

    public void onDiscountCleared() {
    }

    public void onDiscountReset() {
    }

    public void onDiscountFailed() {
    }

    public void onDiscountRetry() {
    }

    public void onDiscountSelected() {
    }

    public void onDiscountReceived() {
    }

    public void onDiscountUsed() {
    }

    /**
     * The single-subject discount has begun.
     */
    public void onStartFinished() {
        onDiscountChanged();
        onDiscountUpdate();
    }

    /**
     * The single-subject discount has ended.
     */
    public void onEndFinished() {
        onDiscountExpired();
        onDiscountCleared();
    }

    /**
     * The joint-enrolment discount has begun.
     */
    public void onUniteStartFinished() {
        onStartFinished();
    }

    /**
     * The joint-enrolment discount has ended.
     */
    public void onUniteEndFinished() {
        onEndFinished();
    }
}
