/*
 * Event reporting the current volume level, created only through its nested Builder because the
 * constructor is private.
 */
package com.garsalix.eventbus.displaylivevideo;

import com.garsalix.eventbus.base.BaseEvent;

public class VolumChangeEvent extends BaseEvent {

    public int currentVolum;

    /**
     * Copies the builder's values; anything never set on the builder arrives as a null key or a
     * volume of zero.
     */
    private VolumChangeEvent(Builder builder) {
        setEventKey(builder.eventKey);

        this.currentVolum = builder.currentVolum;
    }

    public static final class Builder {
        private String eventKey;
        private int currentVolum;

        public Builder eventKey(String eventKey) {
            this.eventKey = eventKey;
            return this;
        }

        public Builder currentVolum(int currentVolum) {
            this.currentVolum = currentVolum;
            return this;
        }

        public VolumChangeEvent build() {
            return new VolumChangeEvent(this);
        }
    }
}
