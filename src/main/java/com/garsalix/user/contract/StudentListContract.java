package com.garsalix.user.contract;

import com.garsalix.bean.selectclass.Students;

/**
 * 学员列表契约 of the search results.
 */
public interface StudentListContract {

    interface View2 {

        void onStudentsLoaded(Students students);
    }
}
