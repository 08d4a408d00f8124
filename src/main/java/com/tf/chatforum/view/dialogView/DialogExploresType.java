/*
 * Shows a list of strings as a dropdown-style dialog placed just below a given anchor view and
 * pinned to the right edge. initView reads the anchor's screen position to set the window's y
 * offset, inflates dialog_explores_type, and fills its RecyclerView through the inner ListAdapter
 * with one row per string. A tap on a row is forwarded by position to the CustItemClickListener,
 * so callers map that position back into their own list. The anchor must already be laid out,
 * since its location and height are read during construction.
 */
package com.tf.chatforum.view.dialogView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;

import java.util.List;

public class DialogExploresType extends Dialog {

    RecyclerView recyclerView;

    protected Context mContext;
    protected WindowManager.LayoutParams mLayoutParams;

    TextView tv_btn_1;

    /**
     * Can be called after construction, because the row click handler reads this field only when a
     * tap happens.
     */
    public void setCustItemClickListener(CustItemClickListener custItemClickListener) {
        this.custItemClickListener = custItemClickListener;
    }

    public TextView getTv_btn_1() {
        return tv_btn_1;
    }

    /**
     * Sets the header button's text, so it works only after construction has bound tv_btn_1 in
     * initView.
     */
    public void setTv_btn_1(String title) {
        this.tv_btn_1.setText(title);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Must be set before any row is tapped, because the click handler calls it without checking
     * for null.
     */
    CustItemClickListener custItemClickListener;

    public DialogExploresType(Context context, View showAtView, List<String> data) {
        super(context);
        initView(context, showAtView, data);
    }

    public DialogExploresType(Activity activity, View showAtView, List<String> data) {
        super(activity);
        initView(activity, showAtView, data);
    }

    @SuppressLint("WrongConstant")
    private void initView(Context context, View showAtView, List<String> data) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        mContext = context;
        Window dialogWindow = this.getWindow();
        mLayoutParams = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        mLayoutParams.alpha = 1.0f;


        //获取头View的坐标
        int[] loc = new int[2];
        // Both calls write into the same array, so only the screen coordinates from
        // getLocationOnScreen remain.
        showAtView.getLocationInWindow(loc);
        showAtView.getLocationOnScreen(loc);
        mLayoutParams.x = 0;
        // Puts the window's top just under the anchor. For example, an anchor whose top is at
        // screen y 200 and whose height is 48 gives y = 248.
        mLayoutParams.y = loc[1] + showAtView.getHeight();

        dialogWindow.setAttributes(mLayoutParams);


        if (mLayoutParams != null) {
            mLayoutParams.height = WindowManager.LayoutParams.FILL_PARENT;// 设置高度
            // With TOP gravity the y offset counts down from the screen top, and RIGHT pins the
            // list against the right edge.
            mLayoutParams.gravity = Gravity.RIGHT|Gravity.TOP;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_explores_type, null);
        // Each row is inflated from main_d_type_item and bound by convert below.
        ListAdapter typeAdapter = new ListAdapter(R.layout.main_d_type_item, data);
        tv_btn_1 = view.findViewById(R.id.tv_btn_1);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is the adapter index, so it points into the data list passed to the
                // constructor.
                custItemClickListener.onItemCustClick(position);
            }
        });

        setContentView(view);
    }

    //列表显示加载数据
    class ListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ListAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Puts one string into the row's tv_type text view.
            helper.setText(R.id.tv_type, item);
        }

    }

    //定义接口回掉
    public interface CustItemClickListener {
        /**
         * Receives the zero-based index of the tapped row.
         */
        void onItemCustClick(int position);
    }

}
