package com.garsalix;

/**
 * Resource ids that views look up through this class instead of R directly. Styleables holds the
 * attribute arrays for obtainStyledAttributes; the views read them by index, and each array's
 * order is fixed by its declare-styleable in res/values/attrs.xml.
 */
public final class AppResourceIds {

    private AppResourceIds() {
    }

    public static final class Styleables {

        private Styleables() {
        }

        /** 0 background colour, 1 title, 2 title colour, 3 left button type, 4 left text, 5 right button type, 6 right colour, 7 right text. */
        public static final int[] CommonHeadBar = R.styleable.CommonHeadBar;

        /** 0 label text size, 1 padding, 2 width, 3 spacing, 4 height. */
        public static final int[] ClassDetailSummaryView = R.styleable.ClassDetailSummaryView;

        /** 0 icon, 1 show arrow, 2 text, 3 max lines. */
        public static final int[] ClassSummaryLineView = R.styleable.ClassSummaryLineView;

        /** 0 class name colour, 1 class name size, 2 subject size. */
        public static final int[] CommonSubjectTitle = R.styleable.CommonSubjectTitle;

        /** 0 should expand, 1 tab left margin, 2 tab right margin, 3 tab layout, 4 tab width. */
        public static final int[] FilterView = R.styleable.FilterView;

        /** 0 gap between titles, 1 outer padding. */
        public static final int[] PageTitleBar = R.styleable.PageTitleBar;

        /** 0 vertical radius, 1 horizontal radius. */
        public static final int[] RoundImageView = R.styleable.RoundImageView;

        /** 0 background, 1 stroke width, 2 bar colour, 3 item width. */
        public static final int[] pannelIndicator = R.styleable.pannelIndicator;
    }
}
