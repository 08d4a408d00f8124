// Stand-in for SmartRefreshLayout's SpinnerStyle (com.scwang.smartrefresh.layout.constant): how a header/footer
// moves with the content (this stand-in always places it beside the content, i.e. Translate).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /**
     * Only Translate is defined here; the library also has Scale, FixedBehind, FixedFront and
     * MatchLayout.
     */
    Translate
}
