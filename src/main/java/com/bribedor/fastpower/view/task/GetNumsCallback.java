/*
 * Loads home-screen counters, push notices and news headlines in one request and spreads them to
 * the home adapters, a push listener and a vertically switching text view. The constructor posts
 * one refresh event at once, and Json_Num posts another before it sends the request. A successful
 * reply fills two six-entry lists into the adapters held by HomeOrderConstants, posts a refresh
 * event that carries the item and wires headline clicks to a web page. A null push listener simply
 * skips the push step, and state 2 shows a load-failure toast.
 */
package com.bribedor.fastpower.view.task;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.contants.HomeOrderConstants;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.event.HomeRefreshEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.OrderItem;
import com.bribedor.fastpower.myViews.VerticalSwitchTextView;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public class GetNumsCallback {

    private Context mContext;
    /**
     * Optional receiver that is told to show the first push entry or to hide the push area; when
     * it is null that step is skipped.
     */
    private ShowPushListener showPushListener;
    Intent intent = null;

    /**
     * nums and values are reused across calls and cleared before each fill, so each adapter
     * receives exactly six entries in a fixed order.
     */
    private List<String> nums = new ArrayList<>();
    private List<String> values = new ArrayList<>();

    /**
     * Set on each successful reply to whether the push listener is null; when true, both the show
     * call and the hide call are skipped.
     */
    boolean flg = false;
    VerticalSwitchTextView switchTextView;

    public GetNumsCallback(Context c, ShowPushListener showPushListener, VerticalSwitchTextView switchTextView) {
        mContext = c;
        this.switchTextView = switchTextView;
        this.showPushListener = showPushListener;
        onPreExecute();
    }

    /**
     * Reads the field rather than the parameter, so the argument passed in has no effect on the
     * result.
     */
    private boolean isNullListener(ShowPushListener showPushListener) {
        if (this.showPushListener == null) return true;
        else return false;
    }

    private void onPreExecute() {
        EventBusUtils.post(new HomeRefreshEvent(-15793966));
    }

    public void Json_Num() {
        EventBusUtils.post(new HomeRefreshEvent(-15793965));

        HttpTool.getInstance(mContext).Json_Num(new CallBack<OrderItem>() {
            @Override
            public void callAllResorces(OrderItem orderItem, String msg, int state, boolean isCache) {
                super.callAllResorces(orderItem, msg, state, isCache);
                switch (state) {
                    case 1:
                        if (orderItem != null) {
                            flg = isNullListener(showPushListener);

                            orderItem.getPush();

                            // Only the first push entry is shown even when the reply holds
                            // several, and an empty list hides the push area; getPush() has to
                            // return a list here, or this line throws.
                            if (orderItem.getPush().size() > 0) {
                                if (!flg)showPushListener.showListener(orderItem.getPush().get(0));
                            } else {
                                if (!flg)showPushListener.hideListener();
                            }

                            Log.e("scal_num", orderItem.getSale_num() == null ? "null" : orderItem.getSale_num());
                            Log.e("one", orderItem.getOne_num() == null ? "null" : orderItem.getOne_num());

                            if (nums != null) {
                                nums.clear();
                                nums.add(0, orderItem.getOne_num());
                                nums.add(1, orderItem.getTwo_num());
                                nums.add(2, orderItem.getThree_num());
                                nums.add(3, orderItem.getFour_num());
                                nums.add(4, orderItem.getFive_num());
                                nums.add(5, orderItem.getSix_num());
                                // The adapter comes from the shared HomeOrderConstants instance,
                                // so it must already be set there by the time the reply arrives.
                                HomeOrderConstants.getInstance().getgAdapter().replaceAll(nums);
                            }

                            if (values != null) {
                                values.clear();
                                values.add(0, orderItem.getMoney());
                                values.add(1, orderItem.getOrder_numer());
                                values.add(2, orderItem.getSix_num());
                                values.add(3, orderItem.getReceive_rate());
                                values.add(4, orderItem.getEvaluate());
                                values.add(5, orderItem.getAfter_rate());
                                HomeOrderConstants.getInstance().getGcountAdapter().replaceAll(values);
                            }

                            EventBusUtils.post(new HomeRefreshEvent(-15793967,orderItem));

                        // Titles are collected in reply order, so the index passed to onItemClick
                        // matches getXinwen() on this same orderItem.
                        List<String> tips = new ArrayList<>();
                        orderItem.getXinwen();
                        for (OrderItem.XinwenBean xinwenBean : orderItem.getXinwen()) {
                            tips.add(xinwenBean.getApp_tittle());
                        }

                        switchTextView.setTextContent(tips);
                        // The listener captures this reply's orderItem, so clicks resolve against
                        // whichever reply last set the interface.
                        switchTextView.setCbInterface(new VerticalSwitchTextView.VerticalSwitchTextViewCbInterface() {
                            @Override
                            public void showNext(int index) {
                                tips.size();
                            }

                            @Override
                            public void onItemClick(int clickId) {
                                try {
                                    // The URL is the configured news path, then the clicked item's
                                    // app_id, then "&admin_id=" and the logged-in user's id; for
                                    // example, app_id 12 and user id 7 give path +
                                    // "12&admin_id=7". Any exception, such as an index out of
                                    // range, is only printed.
                                    String url = MyConstants.getInstance().getNews_tip1_path() + orderItem.getXinwen().get(clickId).getApp_id() + "&admin_id=" + MainActivity.getUserInfo().getId();
                                    WebViewActivity.openNoticeDatailActivity(mContext, url, "速电新闻公告");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        }
                        break;

                    // State 2 shows a failure toast, and any exception raised by the toast is
                    // logged and swallowed; other states do nothing.
                    case 2:
                        try {
                            RxToast.error("数据加载失败");
                        } catch (Exception e) {
                            Logger.d(e.getMessage());
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }


    /**
     * Receives push updates: showListener gets the first push entry, and hideListener is called
     * when the push list is empty.
     */
    public interface ShowPushListener {
        void showListener(OrderItem.Push push);

        void hideListener();
    }

}
