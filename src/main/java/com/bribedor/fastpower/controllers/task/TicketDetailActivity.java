/*
 * Shows one penalty ticket passed in the launching intent under "item": it fills the detail views,
 * asks TicketGetCauseCallback to load the ticket's causes into the list, and, only for a state "1"
 * ticket with a time value, enables the appeal button and starts an RxCount countdown. Each
 * countdown tick is a text such as "2天3小时4分钟5秒". The subscriber splits it into the yyyy…ss fields,
 * picks a layout through index, and renders a red-highlighted remaining-time label in tvTimer. The
 * appeal button opens an input dialog whose OK handler submits through TicketDetailCallback. The
 * countdown subscription is kept in rxSubscription and released in onDestroy.
 */
package com.bribedor.fastpower.controllers.task;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.CustomDialog2;
import com.bribedor.fastpower.myViews.MyListView;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.DialogUtils;
import com.bribedor.fastpower.util.RxCount;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.task.TicketDetailCallback;
import com.bribedor.fastpower.view.task.TicketGetCauseCallback;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * desc: 处罚单详情界面
 */
public class TicketDetailActivity extends Activity {

    private String TAG = this.getClass().getSimpleName();
    private Context mContext;

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_tCode)
    TextView tvTCode;
    @BindView(R.id.stats)
    TextView stats;
    @BindView(R.id.tv_pCode)
    TextView tvPCode;
    @BindView(R.id.tv_jCode)
    TextView tvJCode;
    @BindView(R.id.tv_jkCode)
    TextView tvJkCode;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.listView)
    MyListView listView;


    /**
     * Ticket read from the intent. When the extra is absent it stays null and initValue fills
     * nothing, so every view keeps its layout default.
     */
    Order.Ticket ticket;
    private Subscription rxSubscription = null;
    /**
     * Remaining-time parts from the latest tick, kept as strings, with "-1" meaning the part has
     * not appeared yet. A part is only overwritten when a tick contains it. So if an earlier tick
     * set dd to "2" and a later tick has no day part, dd keeps "2".
     */
    String yyyy = "-1";
    String MM = "-1";
    String dd = "-1";
    String HH = "-1";
    String mm = "-1";
    String ss = "-1";
    /**
     * Which tick format matched last: 1 when years are present, down through 6 for seconds only,
     * and 7 once finished or blocked. It stays 0 until a tick matches, and it selects the label
     * template in the switch below.
     */
    int index = 0;
    /**
     * True only for state "1" tickets. It decides whether the countdown starts and the button
     * turns red.
     */
    boolean isFlg = false;
    /**
     * Last built timer label, shared between initValue and the tick subscriber.
     */
    Spanned spanned = null;
    /**
     * Form reused by getCause and the appeal OK handler: getCause assigns it first, and onOk
     * clears it and then replaces it.
     */
    RequestParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tick_detail_layout);
        // Binding has to happen before initValue, because initValue writes to every bound view.
        ButterKnife.bind(this);
        mContext = this;
        initValue();
    }


    private void initValue() {
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "处罚订单详情", 0);
        ticket = null;
        ticket = (Order.Ticket) getIntent().getSerializableExtra("item");
        if (ticket != null) {
            // The cause request is sent for every ticket, whatever its state.
            getCause(ticket.getTil_ticnum(), listView);
            // The state is trimmed so a padded value like " 1" still matches. A state outside the
            // listed cases leaves stats unchanged and the bottom bar hidden.
            String state = ticket.getTil_state().trim();
            isFlg = false; //默认屏蔽申诉按钮
            // The bottom bar is hidden here and shown again only in the "1" case.
            llBottom.setVisibility(View.GONE);
            switch (state) {
                case "1"://新罚单
                    isFlg = true;
                    stats.setText("新罚单");
                    llBottom.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    stats.setText("申诉中");
                    break;
                case "10":
                    stats.setText("已确认");
                    break;
                case "20":
                    stats.setText("已执行");
                    break;
                case "30":
                    stats.setText("已撤销");
                    break;
            }
            tvTCode.setText(ticket.getTil_ticnum());
            tvPCode.setText(ticket.getTil_sernum());
            tvJCode.setText(ticket.getTil_watnum());
            tvJkCode.setText(ticket.getTil_wats());
            tvMoney.setText(ticket.getTil_price());
            tvCreateTime.setText(ticket.getTil_creactime());
            String time = ticket.getTime();
            Log.e("aaaaaaaaaa", "传递的时间--->" + time);
            // With an empty time nothing below runs, so tvTimer keeps its layout text and the
            // button keeps its layout state.
            if (StringUtils.isNotEmpty(time)) {
                try {
                    // Start from a "0 seconds" label and a grey, disabled button. Only state "1"
                    // switches the button back on.
                    spanned = Html.fromHtml("还有<font color='red'>0</font>秒");
                    btnSubmit.setEnabled(false);
                    btnSubmit.setBackgroundColor(getResources().getColor(R.color.gray));

                    if (isFlg) {
                        btnSubmit.setEnabled(true);
                        btnSubmit.setBackgroundColor(getResources().getColor(R.color.red));
                        // Local alias so the anonymous callbacks can write the activity's fields
                        // and views.
                        TicketDetailActivity activity = this;
                        // The countdown takes milliseconds: a time of "90" becomes 90000. A
                        // non-numeric time throws NumberFormatException here, which the catch
                        // below turns into a greyed button.
                        rxSubscription = RxCount.getDefault()
                                .countdown(Long.valueOf(time) * 1000)
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        Log.e("AAAAAAAA", "开始计时");
                                    }
                                })
                                .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        Log.e("aaaaaaaaaaa", "当前计时：" + s);
                                        // Checks run from the largest unit down, because a text
                                        // with years also contains 月, 天 and the other units. Each
                                        // branch peels units off in turn: split on the unit, take
                                        // [0] as the value and keep [1] as the rest. For example,
                                        // "1天2小时3分钟4秒" skips the first two checks, then gives
                                        // dd=1, HH=2, mm=3, ss=4 and index 3.
                                        if (s.contains("年")) {
                                            activity.index = 1;
                                            activity.yyyy = s.split("年")[0].trim();
                                            String remain = s.split("年")[1].trim();
                                            activity.MM = remain.split("月")[0].trim();
                                            String remain2 = remain.split("月")[1].trim();
                                            activity.dd = remain2.split("天")[0].trim();

                                            String remain3 = remain2.split("天")[1].trim();
                                            activity.HH = remain3.split("小时")[0].trim();
                                            String remain4 = remain3.split("小时")[1].trim();
                                            activity.mm = remain4.split("分钟")[0].trim();
                                            String remain5 = remain4.split("分钟")[1].trim();
                                            activity.ss = remain5.split("秒")[0].trim();
                                        } else if (s.contains("月")) {
                                            activity.index = 2;
                                            activity.MM = s.split("月")[0].trim();
                                            String remain2 = s.split("月")[1].trim();
                                            activity.dd = remain2.split("天")[0].trim();

                                            String remain3 = remain2.split("天")[1].trim();
                                            activity.HH = remain3.split("小时")[0].trim();
                                            String remain4 = remain3.split("小时")[1].trim();
                                            activity.mm = remain4.split("分钟")[0].trim();
                                            String remain5 = remain4.split("分钟")[1].trim();
                                            activity.ss = remain5.split("秒")[0].trim();
                                        } else if (s.contains("天")) {
                                            activity.index = 3;
                                            activity.dd = s.split("天")[0].trim();

                                            String remain3 = s.split("天")[1].trim();
                                            activity.HH = remain3.split("小时")[0].trim();
                                            String remain4 = remain3.split("小时")[1].trim();
                                            activity.mm = remain4.split("分钟")[0].trim();
                                            String remain5 = remain4.split("分钟")[1].trim();
                                            activity.ss = remain5.split("秒")[0].trim();
                                        } else if (s.contains("时")) {
                                            activity.index = 4;
                                            activity.HH = s.split("小时")[0].trim();

                                            String remain4 = s.split("小时")[1].trim();
                                            activity.mm = remain4.split("分钟")[0].trim();
                                            String remain5 = remain4.split("分钟")[1].trim();
                                            activity.ss = remain5.split("秒")[0].trim();
                                        } else if (s.contains("分钟")) {
                                            activity.index = 5;
                                            activity.mm = s.split("分钟")[0].trim();
                                            String remain5 = s.split("分钟")[1].trim();
                                            activity.ss = remain5.split("秒")[0].trim();
                                        } else if (s.contains("秒")) {
                                            activity.index = 6;
                                            activity.ss = s.split("秒")[0].trim();
                                        } else if ("0".equals(s)) {
                                            activity.index = 7;
                                            activity.ss = "0";
                                            activity.btnSubmit.setEnabled(false);
                                            activity.btnSubmit.setBackgroundColor(activity.getResources().getColor(R.color.gray));
                                        }

                                        //天数大于3天，禁止申诉
                                        if (Integer.valueOf(activity.dd) > 3) {
                                            activity.index = 7;
                                            activity.ss = "0";
                                            activity.btnSubmit.setEnabled(false);
                                            activity.btnSubmit.setBackgroundColor(activity.getResources().getColor(R.color.gray));
                                        }
                                        // Indexes 1 to 6 build a label from the parsed parts. The
                                        // default covers 7, and also 0 when the first tick matched
                                        // no format: it shows 0 seconds and ends the subscription
                                        // through RxCount.
                                        switch (activity.index) {
                                            case 1:
                                                activity.spanned = Html.fromHtml("还有<font color='red'>" + activity.yyyy + "</font>年" +
                                                        "<font color='red'>" + activity.MM + "</font>月" +
                                                        "<font color='red'>" + activity.dd + "</font>天" +
                                                        "<font color='red'>" + activity.HH + "</font>小时" +
                                                        "<font color='red'>" + activity.mm + "</font>分钟" +
                                                        "<font color='red'>" + activity.ss + "</font>秒");
                                                break;
                                            case 2:
                                                activity.spanned = Html.fromHtml("还有<font color='red'>" + activity.MM + "</font>月" +
                                                        "<font color='red'>" + activity.dd + "</font>天" +
                                                        "<font color='red'>" + activity.HH + "</font>小时" +
                                                        "<font color='red'>" + activity.mm + "</font>分钟" +
                                                        "<font color='red'>" + activity.ss + "</font>秒");
                                                break;
                                            case 3:
                                                activity.spanned = Html.fromHtml("还有<font color='red'>" + activity.dd + "</font>天" +
                                                        "<font color='red'>" + activity.HH + "</font>小时" +
                                                        "<font color='red'>" + activity.mm + "</font>分钟" +
                                                        "<font color='red'>" + activity.ss + "</font>秒");
                                                break;
                                            case 4:
                                                activity.spanned = Html.fromHtml("还有<font color='red'>" + activity.HH + "</font>小时" +
                                                        "<font color='red'>" + activity.mm + "</font>分钟" +
                                                        "<font color='red'>" + activity.ss + "</font>秒");
                                                break;
                                            case 5:
                                                activity.spanned = Html.fromHtml("还有<font color='red'>" + activity.mm + "</font>分钟" +
                                                        "<font color='red'>" + activity.ss + "</font>秒");
                                                break;
                                            case 6:
                                                activity.spanned = Html.fromHtml("还有<font color='red'>" + activity.ss + "</font>秒");
                                                break;
                                            default:
                                                activity.spanned = Html.fromHtml("还有<font color='red'>0</font>秒");
                                                activity.tvTimer.setText(activity.spanned);
                                                RxCount.getDefault().unSubscribed(activity.rxSubscription);
                                                break;
                                        }
                                        Log.e("aaaaaaaa", "index" + activity.index);
                                        // For the default case this sets the same label a second
                                        // time.
                                        activity.tvTimer.setText(activity.spanned);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        activity.btnSubmit.setEnabled(false);
                                        activity.btnSubmit.setBackgroundColor(activity.getResources().getColor(R.color.gray));
                                        activity.spanned = Html.fromHtml("还有<font color='red'>0</font>秒");
                                        activity.tvTimer.setText(activity.spanned);
                                        throwable.printStackTrace();
                                    }
                                }, new Action0() {
                                    @Override
                                    public void call() {
                                        Log.e("aaaaaaaaaaaa", "计时完成");
                                    }
                                });
                    } else {
                        // A ticket that is not new but has a time only gets the static "0 seconds"
                        // label.
                        tvTimer.setText(spanned);
                    }
                } catch (Exception e) {
                    btnSubmit.setEnabled(false);
                    btnSubmit.setBackgroundColor(getResources().getColor(R.color.gray));
                    spanned = Html.fromHtml("还有<font color='red'>0</font>秒");
                    tvTimer.setText(spanned);
                    Log.e("aaaaaaaa", "时间转换异常");
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    protected void onPause() {
        // The countdown keeps running while the screen is paused, because initValue runs only
        // from onCreate and could not restart it; it is released at destroy.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the countdown. rxSubscription is still null when no countdown was started.
        RxCount.getDefault().unSubscribed(rxSubscription);
        super.onDestroy();
    }

    /**
     * 申诉
     */
    CustomDialog2 inputDialog;

    /**
     * The button is disabled and relabelled before the dialog shows. Cancel restores both, while
     * OK leaves the button disabled and hands it to TicketDetailCallback.
     */
    @OnClick(R.id.btn_submit)
    public void onClick() {
        btnSubmit.setEnabled(false);
        btnSubmit.setText("申诉中...");
        inputDialog = DialogUtils.getInputDialog(mContext, "处罚单申诉", "请输入申诉内容");
        inputDialog.setMyClickListener(new CustomDialog2.onKeyClickListener() {
            @Override
            public void onCancel() {
                inputDialog.dismiss();
                btnSubmit.setEnabled(true);
                btnSubmit.setText("我要申诉");
            }

            @Override
            public void onOk(String str) {
                inputDialog.dismiss();
                // Drops the cause form left by getCause before building the appeal form. admin_id
                // is added only when user info exists and til_ticnum only when a ticket was
                // loaded. appeal_center always carries the typed text.
                if (params != null) params.clear();
                params = new RequestParams();
                if (MainActivity.getUserInfo() != null)
                    params.addFormDataPart("admin_id", MainActivity.getUserInfo().getId().intValue());
                if (ticket != null)
                    params.addFormDataPart("til_ticnum", ticket.getTil_ticnum());
                params.addFormDataPart("appeal_center", str);
                // The callback object is not kept; it receives the context, the submit button and
                // the form.
                new TicketDetailCallback(mContext, btnSubmit, params);
            }

        });
        inputDialog.show();
    }


    /**
     * Builds a form holding only the ticket number and passes it, with the list view to fill, to
     * TicketGetCauseCallback. It overwrites the shared params field.
     */
    private void getCause(String code, MyListView listView) {
        params = new RequestParams();
        params.addFormDataPart("til_ticnum", code);
        new TicketGetCauseCallback(mContext, listView, params);
    }
}
