/*
 * Shows the detail screen for one order passed in the launching Intent: order and customer text, a
 * status label chosen from the Intent's index, the installer's details and photo, an elapsed-time
 * display, the score bars, up to three install photos, and a list of money entries. onCreate binds
 * the views and then runs initValue once, which fills everything from the Order and hands the
 * money list to AccountIngCallback. The images array filled there is later read by onClick, which
 * swaps the scroll view for a full-screen PhotoView. onBackPressedSupport, or a tap on that
 * PhotoView, swaps back.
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

import com.bm.library.PhotoView;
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

/**
 * 订单详情,显示评分和收入列表
 */
public class FindScoreActivity extends BaseActivity {
    @BindView(R.id.cv_countdownView)
    CountdownView cv_countdownView;

    //标题栏
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    private String TAG = getClass().getSimpleName();
    //订单的编号
    @BindView(R.id.code)
    TextView code;

    //状态
    @BindView(R.id.stats)
    TextView stats;
    //姓名
    @BindView(R.id.order_manage_name)
    TextView order_manage_name;
    //手机
    @BindView(R.id.order_manage_phone)
    TextView order_manage_phone;
    //地址
    @BindView(R.id.order_manage_address)
    TextView order_manage_address;
    //订单信息
    @BindView(R.id.order_manage_info2)
    TextView order_manage_info2;

    //listview
    @BindView(R.id.lv)
    MyListView lv;
    //总计
    @BindView(R.id.tv_total)
    TextView tv_total;


    //安装人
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
    //用户评分
    //总分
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

    //安装图片
    @BindView(R.id.one)
    ImageView iv_one;
    @BindView(R.id.two)
    ImageView iv_two;
    @BindView(R.id.three)
    ImageView iv_three;
    @BindView(R.id.f_pic)
    ImageView f_pic;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.photoview)
    PhotoView photoview;

    @BindView(R.id.ll_f_pic)
    RelativeLayout ll_f_pic;

    //3个图片
    String[] images;

    //type订单状态,到底是 待安装  安装中  安装完成 还是售后
    int type;

    private Context mContext;

    /**
     * Binds MoneyList rows to the list view; built in initValue and handed to AccountIngCallback
     * along with tv_total.
     */
    private Adapter<MoneyList> mAdapter;


    /**
     * Form parameters for the money-list request; created on first use and cleared before use so
     * list_id is added only once.
     */
    RequestParams params;


    //传过来的订单
    Order myOrder;
    //安装工
    Installer installer;
    //评分
    Order.ScoreBean scoreBean;

    //计时开始和结束
    Timestamp startTime;
    /**
     * Start and end of the elapsed-time span, both set in initValue before their difference is
     * shown in cv_countdownView.
     */
    Timestamp endTime;

    /**
     * Order matters: the layout must be set before ButterKnife.bind so the bound views exist, and
     * binding must finish before initValue writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_score_layout);
        ButterKnife.bind(this);
        mContext = this;
        initValue();

    }

    /**
     * Fallback time string in Timestamp.valueOf form, used for any start or end time that is empty
     * or fails to parse; when used, it is also written back into the order.
     */
    String sTime = "2016-08-01 00:00:00";

    /**
     * Reads the Order from the Intent extra "item" and the status code from "index" (default -1,
     * which matches no status case), then fills each section from the order. The star bars and the
     * money list are set up after the order block.
     */
    private void initValue() {
        myOrder = (Order) getIntent().getSerializableExtra("item");
        type = getIntent().getIntExtra("index", -1);

        TitleUtils.INSTANCE.initTitle(mContext, title_bar, "订单详情", 0);
        if (myOrder != null) {

            // Wraps a non-empty product name in 【】 and appends it after the serial number, e.g.
            // serial A100 with product X shows "A100 【X】"; with no product name only the serial
            // and a trailing space remain.
            String productTag = StringUtils.isNotEmpty(myOrder.getP_name()) ? "【" + myOrder.getP_name() + "】"
                    : "";
            code.setText(myOrder.getSerial_number() + " " + productTag);

            order_manage_name.setText(myOrder.getUser_name());
            order_manage_phone.setText(myOrder.getUser_phone());
            order_manage_address.setText(myOrder.getUser_address());
            order_manage_info2.setText(myOrder.getGoods_name());

            // Maps the Intent's status code to a label: 3 awaiting approval, 6 after-sales not
            // handled, 7 processing, 8 under approval, 9 completed; any other code leaves the
            // layout's text.
            switch (type) {
                case 3:
                    stats.setText("待审核");
                    break;
                case 6:
                    stats.setText("售后未处理");
                    break;
                case 7:
                    stats.setText("处理中");
                    break;
                case 8:
                    stats.setText("审核中");
                    break;

                case 9:
                    stats.setText("已完成");
                    break;
            }

            //订单类型标记
            switch (myOrder.getOrli_type()) {
                case 1:
                    ll_f_pic.setVisibility(View.GONE);
                    break;
                case 10:
                    ll_f_pic.setVisibility(View.VISIBLE);
                    f_pic.setImageResource(R.drawable.night_icon);
                    break;
                case 20:
                    ll_f_pic.setVisibility(View.VISIBLE);
                    f_pic.setImageResource(R.drawable.one_hour_icon);
                    break;
            }


            installer = myOrder.getPerson();

            if (installer != null) {
                i_name.setText(installer.getInstall_name());
                i_phone.setText(installer.getInstall_phone());

                // A year of exactly 未登记 is shown as that same text; anything else is set as given,
                // and an exception there is logged instead of thrown.
                if ("未登记".equals(installer.getInstall_year()))
                    i_year.setText("未登记");
                else {
                    try {
                        i_year.setText(installer.getInstall_year());
                    } catch (Exception e) {
                        Logger.i("异常");
                        e.printStackTrace();
                    }
                }


                // Install type codes 1, 2 and 3 map to full-time, part-time and transferred; an
                // empty or other code leaves i_type unchanged.
                if (StringUtils.isNotEmpty(installer.getInstall_type())) {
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
                }

                // The avatar is loaded only when a picture URL is present, with defalt_head as the
                // placeholder.
                if (StringUtils.isNotEmpty(installer.getInstall_pic())) {
                    MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(),person_icon, installer.getInstall_pic(), R.drawable.defalt_head);
                }
            }

            // Picks the time span by status: codes above 5 measure from create_time to
            // orders_time, falling back to the current time for a missing or bad end; lower codes
            // measure from accept_time to orders_time, falling back to sTime for both ends. Each
            // fallback is also stored back into myOrder.
            try {
                //计算耗时

                if (type > 5) {
                    //如果时间为空的话

                    //开始时间
                    if (StringUtils.isEmpty(myOrder.getCreate_time())) {
                        // An empty time takes the fallback; a non-empty value that
                        // Timestamp.valueOf cannot parse (it needs yyyy-mm-dd hh:mm:ss with
                        // optional fraction) lands in the catch and does the same.
                        myOrder.setCreate_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                    } else {
                        try {
                            startTime = Timestamp.valueOf(myOrder.getCreate_time());
                        } catch (IllegalArgumentException e) {
                            myOrder.setCreate_time(sTime);
                            startTime = Timestamp.valueOf(sTime);
                            //如果转换异常,以默认的

                            e.printStackTrace();
                        }
                    }
                    //完成时间
                    if (StringUtils.isEmpty(myOrder.getOrders_time())) {
                        myOrder.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        endTime = Timestamp.valueOf(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        try {
                            endTime = Timestamp.valueOf(myOrder.getOrders_time());
                        } catch (IllegalArgumentException e) {
                            myOrder.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                            endTime = Timestamp.valueOf(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                            e.printStackTrace();
                        }
                    }
                } else {

                    //开始时间
                    if (StringUtils.isEmpty(myOrder.getAccept_time())) {
                        myOrder.setAccept_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                    } else {
                        try {
                            startTime = Timestamp.valueOf(myOrder.getAccept_time());
                        } catch (IllegalArgumentException e) {
                            myOrder.setAccept_time(sTime);
                            startTime = Timestamp.valueOf(sTime);
                            e.printStackTrace();
                        }
                    }
                    //完成时间
                    if (StringUtils.isEmpty(myOrder.getOrders_time())) {
                        myOrder.setOrders_time(sTime);
                        endTime = Timestamp.valueOf(sTime);
                    } else {
                        try {
                            endTime = Timestamp.valueOf(myOrder.getOrders_time());
                        } catch (IllegalArgumentException e) {
                            myOrder.setOrders_time(sTime);
                            endTime = Timestamp.valueOf(sTime);
                            e.printStackTrace();
                        }
                    }

                }

                // Difference in milliseconds, e.g. start 10:00:00 and end 10:30:00 on the same day
                // give 1,800,000 ms for the timer display.
                long costTime = endTime.getTime() - startTime.getTime();


                // A negative span, such as an end that fell back to sTime while the start is
                // later, is shown as zero.
                if (costTime < 0) costTime = 0;
                cv_countdownView.updateShow(costTime);
            } catch (Exception e) {
                Logger.i("时间转换异常------>");

                e.printStackTrace();
            }


            //评分
            scoreBean = myOrder.getScore();
            // Only the first and third bars carry data (type1 and type2); the second is forced to
            // 0. The total is their mean, e.g. type1 4 and type2 5 give 4.5 on the bar and the
            // text "4.5". Without a score the bars keep their layout values.
            if (scoreBean != null) {
                ratingBar1.setRating((float) scoreBean.getType1());
                score_num1.setText(String.valueOf(scoreBean.getType1()));

                ratingBar2.setRating(0);
                score_num2.setText(String.valueOf(0));

                ratingBar3.setRating((float) scoreBean.getType2());
                score_num3.setText(String.valueOf(scoreBean.getType2()));


                //这里的平均值
                ratingBar_total.setRating((float) ((scoreBean.getType1() + scoreBean.getType2()) / 2.0));
                score_num_total.setText(String.valueOf((scoreBean.getType1() + scoreBean.getType2()) / 2.0));
            }

            try {
                // The image string is split on the text F1 and only the first three pieces are
                // used; a null string throws into the outer catch and leaves images null, so
                // onClick later reports that there are no pictures.
                images = myOrder.getImages().split("F1");
                // split drops trailing empty pieces, so a string made only of F1 separators yields
                // an empty array, which this check skips.
                if (images != null && images.length > 0) {
                    try {
                        MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(),iv_one, images[0], R.drawable.photo_not);
                        //有第二张时显示
                        if (images.length > 1) {
                            MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(),iv_two, images[1], R.drawable.photo_not);
                        }
                        //有第三张时显示
                        if (images.length > 2) {
                            MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(),iv_three, images[2], R.drawable.photo_not);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                Logger.i("图片信息不完整");
                e.printStackTrace();
            }
        }


        //当前的星星都不能触摸
        ratingBar_total.setIndicator(true);
        ratingBar1.setIndicator(true);
        ratingBar2.setIndicator(true);
        ratingBar3.setIndicator(true);

        //收入列表
        mAdapter = new Adapter<MoneyList>(mContext, R.layout.account_ing_item_layout) {
            @Override
            protected void convert(AdapterHelper helper, MoneyList item) {
                helper.setText(R.id.account_name, item.getMoney_type());
                helper.setText(R.id.account_money, "￥" + item.getMoney());
                if (item.getMoney() < 0)
                    helper.setTextColor(R.id.account_money, FindScoreActivity.this.mContext.getResources().getColor(R.color.green));
                else
                    helper.setTextColor(R.id.account_money, FindScoreActivity.this.mContext.getResources().getColor(R.color.red));

            }
        };
        lv.setAdapter(mAdapter);

        // The serial number identifies which order's money entries belong in the list.
        if (params == null) params = new RequestParams();
        params.clear();
        params.addFormDataPart("list_id", myOrder.getSerial_number());

        // The callback receives the adapter, the total view and the parameters; this class keeps
        // no reference to it.
        new AccountIngCallback(mContext, mAdapter, tv_total, params);




    }

    /**
     * Opens the full-screen viewer for one of the three thumbnails, or closes it when the viewer
     * itself is tapped. The shared setup below runs for every click, so the photoview case first
     * shows the viewer and then hides it again.
     */
    @OnClick({R.id.one, R.id.two, R.id.three, R.id.photoview})
    public void onClick(View view) {


        // images is null when the image string was missing and empty when it held only separators;
        // either way no viewer is opened.
        if (images == null || images.length <= 0) {
            RxToast.warning("没有图片");
            return;
        }
        //根据索引显示
        photoview.enable();
        photoview.setAnimaDuring(300);
        photoview.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        // Thumbnails two and three check the array length because they can be tapped even when no
        // photo was loaded into them.
        switch (view.getId()) {
            case R.id.one:

                try {
                    MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(),photoview, images[0], R.drawable.photo_not);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case R.id.two:


                if (images != null && images.length > 1)
                    MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(),photoview, images[1], R.drawable.photo_not);
                else RxToast.error("没有图片");
                break;

            case R.id.three:

                if (images != null && images.length > 2)
                    MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(),photoview, images[2], R.drawable.photo_not);
                else RxToast.warning("没有图片");
                break;

            // Returns to the detail scroll view and scrolls it to the end.
            case R.id.photoview:

                photoview.setVisibility(View.GONE);
                scrollView.fullScroll(View.FOCUS_DOWN); //滚动到最底部
                scrollView.setVisibility(View.VISIBLE);

                break;

        }

    }

    /**
     * Back first closes an open photo viewer and restores the detail view; only when the viewer is
     * hidden does it leave the screen.
     */
    @Override
    public void onBackPressedSupport() {

        if (photoview.getVisibility() == View.VISIBLE) {
            photoview.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            scrollView.fullScroll(View.FOCUS_DOWN); //滚动到最底部

        } else {
            super.onBackPressedSupport();

        }
    }

    /**
     * No work here; the screen is filled from onCreate through initValue.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
