/*
 * Builds a bottom popup from a fixed layout with a title, a close control, an optional extra row
 * and a RecyclerView fed by the caller's adapter. getInstance inflates the layout, sizes the
 * window, binds a ViewHolder and attaches the adapter, and the chained setters then change text,
 * visibility and the close action through that holder. The host activity window is dimmed to half
 * alpha and set back to full alpha on dismissal. setRvDataStyle switches between the list and an
 * empty-data label using the adapter's count.
 */
package com.brilanix.lczp.ltd.myuilib.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilanix.lczp.ltd.myuilib.R;
import com.brilanix.lczp.ltd.myuilib.adapter.BaseRecyclerAdapter;
import com.brilanix.lczp.ltd.myuilib.widget.IconTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.RxDeviceTool;

/**
 * @Description: 底部弹出框封装,需传入RecyclerView适配器
 */
public class NRePopupWindow {

    private PopupWindow popupWindow;
    private View view;
    private Context mContext;
    private BaseRecyclerAdapter recyclerAdapter;
    private ViewHolder viewHolder;

    private NRePopupWindow() {
    }

    /**
     * Every call builds a new popup bound to the given context and adapter, with its own view,
     * text, listeners and holder.
     */
    public static NRePopupWindow getInstance(Context mContext, BaseRecyclerAdapter recyclerAdapter) {
        NRePopupWindow popup = new NRePopupWindow();
        popup.mContext = mContext;
        popup.recyclerAdapter = recyclerAdapter;
        popup.initView();
        return popup;
    }

    void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_popup_window, null);
        // Width fills the parent, and height is half the screen height plus 100 pixels: a
        // 1920-pixel screen gives 960 + 100 = 1060.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, RxDeviceTool.getScreenHeight(mContext) / 2 + 100);
        viewHolder = new ViewHolder(view);
        // The extra row starts hidden, and setOtherLlVisibility is the way to show it again.
        viewHolder.popupOtherLl.setVisibility(View.GONE);
        // Dimming happens here at build time because showPopupwindow does not change alpha; the
        // dismiss listener below restores 1.0.
        setBackgroundAlpha(0.5f);//弹出时背景变暗
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); //设置背景透明
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> setBackgroundAlpha(1.0f));//消失时背景变亮
        initRecyclerView();
    }

    /**
     * Returns the holder of this popup.
     */
    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public NRePopupWindow setOtherTextViewTxt(String txt) {
        viewHolder.popupOtherTv.setText(txt);
        return this;
    }

    //RecyclerView Title (只存在文本属性)
    public NRePopupWindow setListTitleViewTxt(String txt) {
        viewHolder.popupListTitleTv.setText(txt);
        return this;
    }

    //other_ll是否可见
    public NRePopupWindow setOtherLlVisibility(int visibile) {
        viewHolder.popupOtherLl.setVisibility(visibile);
        return this;
    }

    /**
     * mContext must be an AppCompatActivity, otherwise the cast throws ClassCastException.
     */
    public NRePopupWindow setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = ((AppCompatActivity) mContext).getWindow().getAttributes();
        lp.alpha = f;
        ((AppCompatActivity) mContext).getWindow().setAttributes(lp);
        return this;
    }

    public NRePopupWindow setOnCloseClick(View.OnClickListener l) {
        // Replaces any earlier listener on the close control. The popup is dismissed before the
        // caller's listener runs, and a null listener only dismisses.
        viewHolder.popupCloseTv.setOnClickListener(view -> {
            popupWindow.dismiss();
            if (l != null) {
                l.onClick(view);
            }
        });
        return this;
    }

    //Title
    public NRePopupWindow setTitle(String title) {
        // The text goes through the view's message queue, so it is applied after this call
        // returns, not at once.
        view.post(() -> viewHolder.popupTitleTv.setText(title));
        return this;
    }

    public NRePopupWindow showPopupwindow() {
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        return this;
    }

    void initRecyclerView() {
        viewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        viewHolder.recyclerView.setAdapter(recyclerAdapter);
    }

    public NRePopupWindow setRvDataStyle() {
        // This is not called automatically, so callers run it again after changing adapter data. A
        // count of 0 hides the refresh layout and shows the empty label, while 3 items does the
        // reverse.
        boolean mNotData = recyclerAdapter.getCount() <= 0;
        viewHolder.smartRefreshLayout.setVisibility(mNotData ? View.GONE : View.VISIBLE);
        viewHolder.rvNotdataTv.setVisibility(mNotData ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Looks up each child once from the inflated activity_popup_window layout; an id missing from
     * that layout leaves its field null.
     */
    static class ViewHolder {

        LinearLayout popupOtherLl;
        TextView popupListTitleTv;
        TextView popupOtherTv;
        TextView popupTitleTv;
        IconTextView popupCloseTv;
        RecyclerView recyclerView;
        SmartRefreshLayout smartRefreshLayout;
        IconTextView rvNotdataTv;

        ViewHolder(View view) {
            popupOtherLl = view.findViewById(R.id.popup_other_ll);
            popupListTitleTv = view.findViewById(R.id.popup_list_title_tv);
            popupOtherTv = view.findViewById(R.id.popup_other_tv);
            popupTitleTv = view.findViewById(R.id.popup_title_tv);
            popupCloseTv = view.findViewById(R.id.popup_close_tv);
            recyclerView = view.findViewById(R.id.recyclerView);
            smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
            rvNotdataTv = view.findViewById(R.id.rv_notdata_tv);
        }
    }

}
