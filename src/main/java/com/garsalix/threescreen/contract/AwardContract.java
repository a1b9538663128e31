package com.garsalix.threescreen.contract;

/**
 * Award requests (connected-mic award, red packet) made by {@code AwardRepository}.
 */
public interface AwardContract {

    /**
     * The award model; the lian-mai presenter drives it through {@link LianMaiContract.Model}.
     */
    interface Model extends LianMaiContract.Model {
    }
}
