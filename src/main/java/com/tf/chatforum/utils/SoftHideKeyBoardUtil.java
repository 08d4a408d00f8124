/*
 * Keeps the focused input above the soft keyboard when the window is laid out under the status
 * bar. assistActivity attaches to the first child of the activity's content frame. A global-layout
 * listener then shrinks that child to end at the bottom of the visible area while the keyboard is
 * up, and restores its original layout height when the keyboard goes. mUsableHeightPrevious skips
 * the work when nothing has changed.
 */
package com.tf.chatforum.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 类名 SoftHideKeyBoardUtil
 * 沉浸式状态栏下 adjustResize 不起作用：软键盘弹出时把页面内容的高度缩到可见区域，
 * 让正在输入的输入框留在键盘上面；键盘收起后恢复原来的高度。
 */
public class SoftHideKeyBoardUtil {

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mLayoutParams;
    private final int mOriginalHeight;
    private int mUsableHeightPrevious;

    /**
     * Must run after the content view is set; without a child in the content frame nothing is
     * attached.
     */
    public static void assistActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        // No reference is kept here. The instance stays alive through the layout listener it
        // registers on the view tree.
        new SoftHideKeyBoardUtil(content.getChildAt(0));
    }

    private SoftHideKeyBoardUtil(View childOfContent) {
        mChildOfContent = childOfContent;
        mLayoutParams = childOfContent.getLayoutParams();
        // The original layout height value (e.g. MATCH_PARENT) is saved so it can be put back when
        // the keyboard closes.
        mOriginalHeight = mLayoutParams.height;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect visible = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        mChildOfContent.getLocationOnScreen(location);
        // 内容从它自己的顶部（沉浸式时是屏幕顶部）一直铺到可见区域底部
        int usableHeight = visible.bottom - location[1];
        // For example, a visible bottom of 1200 with the content top at 0 gives 1200. A height of
        // zero or less, or the same height as last time, returns early, which stops the layout
        // change below from looping.
        if (usableHeight <= 0 || usableHeight == mUsableHeightPrevious) {
            return;
        }
        int fullHeight = mChildOfContent.getRootView().getHeight();
        int keyboardHeight = fullHeight - visible.bottom;
        // The keyboard counts as up when it covers more than a quarter of the root view. For
        // example, a root of 2000 and a visible bottom of 1200 give 800, which is over 500, so the
        // content takes the usable height.
        if (keyboardHeight > fullHeight / 4) {
            // 键盘弹出
            mLayoutParams.height = usableHeight;
        } else {
            // 键盘收起
            mLayoutParams.height = mOriginalHeight;
        }
        // requestLayout applies the changed params. The layout pass that follows sees the same
        // usable height and stops at the early return.
        mChildOfContent.requestLayout();
        mUsableHeightPrevious = usableHeight;
    }
}
