// Stand-in for SmartRefreshLayout's classic header/footer base (com.scwang.smartrefresh.layout.internal):
// a centred row with an arrow, a progress spinner and a title, restyled by the setters the app calls.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * A plain LinearLayout row here, while SmartRefreshLayout's ClassicsAbstract derives from its
 * InternalAbstract base; that base is left out, so this class does not provide RefreshInternal
 * callbacks such as onStartAnimator and onFinish.
 */
public abstract class ClassicsAbstract<T extends ClassicsAbstract> extends LinearLayout {

    protected final ImageView mArrowView;
    protected final ProgressBar mProgressView;
    protected final LinearLayout mTextColumn;
    protected final TextView mTitleText;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    public ClassicsAbstract(Context context) {
        this(context, null);
    }

    public ClassicsAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(12);
        setPadding(0, pad, 0, pad);
        setMinimumHeight(dp(56));

        mArrowView = new ImageView(context);
        mProgressView = new ProgressBar(context);
        mProgressView.setIndeterminate(true);
        mProgressView.setVisibility(GONE);
        LayoutParams iconLp = new LayoutParams(dp(20), dp(20));
        iconLp.rightMargin = dp(16);
        addView(mArrowView, iconLp);
        addView(mProgressView, new LayoutParams(iconLp));

        mTextColumn = new LinearLayout(context);
        mTextColumn.setOrientation(VERTICAL);
        mTextColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleText.setTextColor(0xff666666);
        mTextColumn.addView(mTitleText);
        addView(mTextColumn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    protected int dp(float v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    public View getView() {
        return this;
    }

    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    public T setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return self();
    }

    public T setAccentColor(int accentColor) {
        mTitleText.setTextColor(accentColor);
        mArrowView.setImageTintList(ColorStateList.valueOf(accentColor));
        mProgressView.setIndeterminateTintList(ColorStateList.valueOf(accentColor));
        return self();
    }

    public T setTextSizeTitle(float size) {
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return self();
    }

    public T setDrawableSize(float dpSize) {
        setDrawableArrowSize(dpSize);
        setDrawableProgressSize(dpSize);
        return self();
    }

    public T setDrawableArrowSize(float dpSize) {
        LayoutParams lp = (LayoutParams) mArrowView.getLayoutParams();
        lp.width = lp.height = dp(dpSize);
        mArrowView.setLayoutParams(lp);
        return self();
    }

    public T setDrawableProgressSize(float dpSize) {
        LayoutParams lp = (LayoutParams) mProgressView.getLayoutParams();
        lp.width = lp.height = dp(dpSize);
        mProgressView.setLayoutParams(lp);
        return self();
    }

    public T setArrowResource(int resId) {
        mArrowView.setImageResource(resId);
        return self();
    }

    /** Shows the arrow (pointing up when {@code up}) or the spinner, or neither. */
    protected void showIndicator(boolean arrow, boolean up, boolean progress) {
        mArrowView.setVisibility(arrow ? VISIBLE : GONE);
        mArrowView.setRotation(up ? 180f : 0f);
        mProgressView.setVisibility(progress ? VISIBLE : GONE);
    }

    public abstract void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
