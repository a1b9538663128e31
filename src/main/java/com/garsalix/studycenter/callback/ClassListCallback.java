/*
 * Callback delivering total pages, current class ID and the ID list, plus a completion signal.
 */
package com.garsalix.studycenter.callback;

import java.util.List;

public interface ClassListCallback {
    void onLoaded(int totalPages, String currClassId, List<String> idList);

    void onComplete();
}
