package com.garsalix.analytics;

/**
 * Counted events (page views, button taps); handed to {@link EventTracker}.
 */
public class AnalyticsManager {

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void onEvent(String event) {
        EventTracker.onEvent(event);
    }

    public void trackEvent(String event, String value) {
        EventTracker.trackEvent(event, value);
    }
}
