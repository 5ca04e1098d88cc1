/*
 * Shows the details of one order passed in the launching Intent under the key "item": an
 * order-type badge, customer fields, the installer's profile, scores, up to three photos, an
 * elapsed time between the order's two timestamps, and a list of money entries. onCreate binds the
 * views first and then runs initValue, which reads the order, fills every view and hands the
 * adapter, the total TextView and a request carrying the serial number to AccountIngCallback,
 * which fills the list. The images array, set in initValue, is shared with onClick. Tapping a
 * thumbnail hides the scroll view and shows a full-screen PhotoView; tapping that view or pressing
 * Back swaps them back.
 */
package com.bribedor.fastpower.controllers.task;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.iwgang.countdownview.CountdownView;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.Adapter;
import com.bribedor.fastpower.adapter.AdapterHelper;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.models.bean.Installer;
import com.bribedor.fastpower.models.bean.MoneyList;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.MyListView;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.MyGlideUtils;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.task.AccountIngCallback;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.view.RxToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.sql.Timestamp;
import java.util.Date;

public class AccountIngActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.order_manage_name)
    TextView order_manage_name;
    @BindView(R.id.order_manage_info2)
    TextView order_manage_info2;
    @BindView(R.id.order_manage_phone)
    TextView order_manage_phone;
    @BindView(R.id.order_manage_address)
    TextView order_manage_address;
    @BindView(R.id.cv_countdownView)
    CountdownView cv_countdownView;
    @BindView(R.id.lv)
    MyListView lv;
    @BindView(R.id.p_name)
    TextView pName;
    @BindView(R.id.stats)
    TextView stats;
    @BindView(R.id.order_type)
    ImageView order_type;

    Order myOrder = null;

    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.person_icon)
    CircleImageView person_icon;

    @BindView(R.id.i_name)
    TextView i_name;
    @BindView(R.id.i_phone)
    TextView i_phone;
    @BindView(R.id.i_year)
    TextView i_year;
    @BindView(R.id.i_type)
    TextView i_type;
    @BindView(R.id.score_num_total)
    TextView score_num_total;
    @BindView(R.id.tips_total)
    TextView tips_total;
    @BindView(R.id.tips1)
    TextView tips1;
    @BindView(R.id.tips2)
    TextView tips2;
    @BindView(R.id.tips3)
    TextView tips3;
    @BindView(R.id.ll_s_total)
    LinearLayout ll_s_total;
    @BindView(R.id.ll_s1)
    LinearLayout ll_s1;
    @BindView(R.id.ll_s2)
    LinearLayout ll_s2;
    @BindView(R.id.ll_s3)
    LinearLayout ll_s3;
    @BindView(R.id.score_num1)
    TextView score_num1;
    @BindView(R.id.score_num2)
    TextView score_num2;
    @BindView(R.id.score_num3)
    TextView score_num3;
    @BindView(R.id.ratingBar_total)
    SimpleRatingBar ratingBar_total;
    @BindView(R.id.ratingBar1)
    SimpleRatingBar ratingBar1;
    @BindView(R.id.ratingBar2)
    SimpleRatingBar ratingBar2;
    @BindView(R.id.ratingBar3)
    SimpleRatingBar ratingBar3;
    @BindView(R.id.one)
    ImageView iv_one;
    @BindView(R.id.two)
    ImageView iv_two;
    @BindView(R.id.three)
    ImageView iv_three;
    @BindView(R.id.photoview)
    PhotoView photoview;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.rl_order_type)
    RelativeLayout rl_order_type;
    /**
     * Fallback creation time, used when the order's create time is empty or fails to parse; it
     * must stay in the "yyyy-mm-dd hh:mm:ss" form that Timestamp.valueOf accepts.
     */
    String sTime = "2016-08-01 00:00:00";
    /**
     * Set in initValue from the order's create time (start) and orders time (end); their
     * difference in milliseconds feeds the countdown view.
     */
    Timestamp startTime;
    Timestamp endTime;

    private Adapter<MoneyList> mAdapter;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    private Context mContext;
    RequestParams params;
    /**
     * Photo URLs split from the order; stays null until initValue reaches the split, and onClick
     * checks for that before using it.
     */
    String[] images;
    Info info = null;
    Order.ScoreBean scoreBean;
    Installer installer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_ing_detail_layout);
        // Binding must come after setContentView and before initValue, because initValue writes to
        // the bound fields right away.
        ButterKnife.bind(this);
        mContext = this;
        initValue();

    }

    private void initValue() {
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "订单详情", 0);
        scrollView.smoothScrollTo(0, 0);
        // Visible by default; only order type 1 hides it, types 20 and 10 load a badge, and any
        // other type keeps the container with whatever image the layout gives.
        rl_order_type.setVisibility(View.VISIBLE);
        myOrder = (Order) getIntent().getSerializableExtra("item");
        if (myOrder != null) {
            switch (myOrder.getOrli_type()) {
                case 1:
                    rl_order_type.setVisibility(View.GONE);
                    break;
                case 20:
                    //一小时达
                    Glide.with(mContext).load(R.drawable.one_hour_icon).into(order_type);
                    break;
                case 10:
                    Glide.with(mContext).load(R.drawable.night_icon).into(order_type);
                    break;
            }
            code.setText(myOrder.getSerial_number());
            String type = "";
            // Brackets are added only for a non-empty product name; otherwise pName is set to an
            // empty string.
            if (StringUtils.isNotEmpty(myOrder.getP_name())) type = "【" + myOrder.getP_name() + "】";
            pName.setText(type);
            order_manage_name.setText(myOrder.getUser_name());
            order_manage_phone.setText(myOrder.getUser_phone());
            order_manage_address.setText(myOrder.getUser_address());
            order_manage_info2.setText(myOrder.getGoods_name());

            // Timestamp.valueOf throws IllegalArgumentException on a string not in timestamp form;
            // the catch writes the fallback back into the order so later readers of create time
            // see a parsable value.
            try {
                if (StringUtils.isEmpty(myOrder.getCreate_time())) {
                    startTime = Timestamp.valueOf(sTime);
                } else {
                    startTime = Timestamp.valueOf(myOrder.getCreate_time());
                }
            } catch (IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                myOrder.setCreate_time(sTime);
                startTime = Timestamp.valueOf(sTime);
                e.printStackTrace();
            }
            // An empty or unparsable orders time is replaced by the current time in the
            // "yyyy-MM-dd HH:mm:ss" pattern, which Timestamp.valueOf accepts, so the reparse in
            // both branches takes the new value.
            try {
                if (StringUtils.isEmpty(myOrder.getOrders_time())) {
                    myOrder.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    endTime = Timestamp.valueOf(myOrder.getOrders_time());
                } else {
                    endTime = Timestamp.valueOf(myOrder.getOrders_time());
                }
            } catch (IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                myOrder.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                endTime = Timestamp.valueOf(myOrder.getOrders_time());
                e.printStackTrace();
            }
            installer = myOrder.getPerson();
            if (installer != null) {
                i_name.setText(installer.getInstall_name());
                i_phone.setText(installer.getInstall_phone());
                i_year.setText(installer.getInstall_year());
                // Install type codes "1", "2" and "3" map to three labels; any other code leaves
                // i_type's text unchanged.
                switch (installer.getInstall_type()) {
                    case "1":
                        i_type.setText("全职");
                        break;
                    case "2":
                        i_type.setText("兼职");
                        break;
                    case "3":
                        i_type.setText("转单");
                        break;
                }
                // The photo is loaded only for a non-empty URL, so the layout's default image
                // stays otherwise.
                if (StringUtils.isNotEmpty(installer.getInstall_pic())) {
                    MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), person_icon, installer.getInstall_pic(), R.drawable.defalt_head);
                }
            }
            // Bar 1 shows type1, bar 3 shows type2, bar 2 is fixed at 0, and the total is their
            // mean taken with 2.0 so it keeps fractions: type1 4 and type2 5 give 4.5, shown as
            // "4.5"; 4 and 4 give "4.0".
            scoreBean = myOrder.getScore();
            if (scoreBean != null) {
                ratingBar1.setRating((float) scoreBean.getType1());
                score_num1.setText(String.valueOf(scoreBean.getType1()));
                ratingBar2.setRating(0);
                score_num2.setText("0");
                ratingBar3.setRating((float) scoreBean.getType2());
                score_num3.setText(String.valueOf(scoreBean.getType2()));
                ratingBar_total.setRating((float) ((scoreBean.getType1() + scoreBean.getType2()) / 2.0));
                score_num_total.setText(String.valueOf((scoreBean.getType1() + scoreBean.getType2()) / 2.0));
            }

            // The outer catch handles a failure before any image is loaded, such as getImages
            // returning null; only a log line results and images stays null.
            try {
                // image URLs are joined with "F1"
                images = myOrder.getImages().split("F1");
                // Up to three URLs are loaded in order; "aF1b" gives two entries, so iv_three
                // keeps its layout image. An empty string still yields one empty entry, which
                // onClick treats as no images.
                if (images != null && images.length > 0) {
                    try {
                        MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), iv_one, images[0], R.drawable.photo_not);
                        if (images.length > 1)
                            MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), iv_two, images[1], R.drawable.photo_not);
                        if (images.length > 2)
                            MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), iv_three, images[2], R.drawable.photo_not);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                Logger.d("图片信息不完整");
                e.printStackTrace();
            }


        }
        // Runs outside the null check on myOrder; if no order was passed, endTime is null and the
        // exception is caught here. A negative span is clamped: start 10:00 and end 09:30 give -30
        // minutes, shown as 0.
        try {
            long diff = endTime.getTime() - startTime.getTime();
            if (diff < 0) diff = 0;
            cv_countdownView.updateShow(diff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Indicator mode makes all four bars display-only, so the user cannot change the scores.
        ratingBar_total.setIndicator(true);
        ratingBar1.setIndicator(true);
        ratingBar2.setIndicator(true);
        ratingBar3.setIndicator(true);
        // Each row shows the money type and the amount after a "￥" sign; negative amounts are
        // coloured green, zero and positive ones red.
        mAdapter = new Adapter<MoneyList>(mContext, R.layout.account_ing_item_layout) {
            @Override
            protected void convert(AdapterHelper helper, MoneyList item) {
                helper.setText(R.id.account_name, item.getMoney_type());
                helper.setText(R.id.account_money, "￥" + item.getMoney());
                if (item.getMoney() < 0) {
                    helper.setTextColor(R.id.account_money, AccountIngActivity.this.mContext.getResources().getColor(R.color.green));
                } else {
                    helper.setTextColor(R.id.account_money, AccountIngActivity.this.mContext.getResources().getColor(R.color.red));
                }
            }
        };
        lv.setAdapter(mAdapter);
        // The same RequestParams object is reused; clearing it first means list_id is the only
        // form part sent.
        if (params == null)
            params = new RequestParams();
        params.clear();
        params.addFormDataPart("list_id", myOrder.getSerial_number());


        // Constructed only for its effect; no reference is kept, and it writes into the adapter
        // and tv_total it is given.
        new AccountIngCallback(mContext, mAdapter, tv_total, params);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Needs images to exist with a non-empty first entry; otherwise a warning toast appears and no
     * view changes. For a thumbnail, the viewer is shown and the scroll view hidden before the
     * switch picks a URL, so tapping two or three with too few images still opens the viewer,
     * alongside a "no image" toast.
     */
    @OnClick({R.id.one, R.id.two, R.id.three, R.id.photoview})
    public void onClick(View view) {
        if (images == null || StringUtils.isEmpty(images[0])) {
            RxToast.warning("图片不存在,请联系客服！");
            return;
        }
        photoview.enable();
        photoview.setAnimaDuring(300);
        photoview.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.one:
                MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), photoview, images[0], R.drawable.photo_not);
                break;
            case R.id.two:
                if (images != null && images.length > 1) {
                    MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), photoview, images[1], R.drawable.photo_not);
                } else {
                    RxToast.info("没有图片");
                }
                break;
            case R.id.three:
                if (images != null && images.length > 2) {
                    MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), photoview, images[2], R.drawable.photo_not);
                } else {
                    RxToast.info("没有图片");
                }
                break;
            // A tap on the open viewer first passes through the show steps above, then this case
            // hides it and returns to the bottom of the scroll view.
            case R.id.photoview:
                photoview.setVisibility(View.GONE);
                scrollView.fullScroll(View.FOCUS_DOWN);
                scrollView.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back closes the full-screen viewer first and leaves the screen only when the viewer is
        // already hidden.
        if (photoview.getVisibility() == View.VISIBLE) {
            photoview.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            scrollView.fullScroll(View.FOCUS_DOWN);
        } else {
            super.onBackPressedSupport();
        }

    }
}
