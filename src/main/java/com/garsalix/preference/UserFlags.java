package com.garsalix.preference;

/**
 * Flags that hold for one run of the app (until {@link #reset()} when the user leaves it): whether
 * the advertisement, the home dialog and the notice were shown, and whether the eye-care tip was
 * answered.
 */
public class UserFlags {

    private static final UserFlags INSTANCE = new UserFlags();

    private boolean rated;
    private boolean adShown;
    private boolean dialogShown;
    private boolean noticeShown;
    private boolean guideEnabled = true;

    private UserFlags() {
    }

    public static UserFlags getInstance() {
        return INSTANCE;
    }

    public synchronized boolean getRated() {
        return rated;
    }

    public synchronized void setRated(boolean rated) {
        this.rated = rated;
    }

    public synchronized boolean getAdShown() {
        return adShown;
    }

    public synchronized void setAdShown(boolean adShown) {
        this.adShown = adShown;
    }

    public synchronized boolean getDialogShown() {
        return dialogShown;
    }

    public synchronized void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }

    public synchronized boolean getNoticeShown() {
        return noticeShown;
    }

    public synchronized void setNoticeShown(boolean noticeShown) {
        this.noticeShown = noticeShown;
    }

    /** The eye-care reminder of recorded lessons is on. */
    public synchronized boolean getGuideEnabled() {
        return guideEnabled;
    }

    public synchronized void reset() {
        rated = false;
        adShown = false;
        dialogShown = false;
        noticeShown = false;
        guideEnabled = true;
    }
}
