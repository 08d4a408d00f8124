// Stand-in for SmartRefreshLayout's ClassicsHeader (com.scwang.smartrefresh.layout.header): the pull-to-refresh
// header with an arrow/spinner, a state title and the time of the last refresh.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsAbstract;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends ClassicsAbstract<ClassicsHeader> implements RefreshHeader {

    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_FINISH = "刷新完成";

    protected final TextView mLastUpdateText;
    private Date mLastTime;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLastUpdateText.setTextColor(0xff999999);
        mTextColumn.addView(mLastUpdateText);
        mTitleText.setText(REFRESH_HEADER_PULLING);
        // The last-update line stays hidden until a refresh ends in this view, while the library
        // shows it from the start by default.
        mLastUpdateText.setVisibility(GONE);
        showIndicator(true, false, false);
    }

    @Override
    public ClassicsHeader setAccentColor(int accentColor) {
        super.setAccentColor(accentColor);
        mLastUpdateText.setTextColor((accentColor & 0x00ffffff) | 0xaa000000);
        return this;
    }

    public ClassicsHeader setTextSizeTime(float size) {
        mLastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                mTitleText.setText(REFRESH_HEADER_PULLING);
                showIndicator(true, false, false);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                showIndicator(true, true, false);
                break;
            case Refreshing:
                mTitleText.setText(REFRESH_HEADER_REFRESHING);
                showIndicator(false, false, true);
                break;
            default:
                if (oldState == RefreshState.Refreshing) {
                    mTitleText.setText(REFRESH_HEADER_FINISH);
                    mLastTime = new Date();
                    mLastUpdateText.setText("上次更新 "
                            + new SimpleDateFormat("M-d HH:mm", Locale.getDefault()).format(mLastTime));
                    mLastUpdateText.setVisibility(VISIBLE);
                }
                showIndicator(false, false, false);
                break;
        }
    }
}
