/*
 * Sets up the main screen: it binds its views, schedules a reminder alarm, builds two grid
 * adapters and starts a repeating task. The constructor binds the views and then calls init. init
 * sets the alarm, creates both adapters filled with placeholder values, and posts a runnable that
 * calls MainActivity.initJPush and re-posts itself. Both adapters are registered with the
 * HomeOrderConstants singleton. The statistics adapter picks the formatting and text size from
 * each cell's grid position. The function adapter pairs each count with a name and icon looked up
 * by the same position.
 */
package com.bribedor.fastpower;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribedor.fastpower.adapter.Adapter;
import com.bribedor.fastpower.adapter.AdapterHelper;
import com.bribedor.fastpower.contants.HomeOrderConstants;
import com.bribedor.fastpower.myViews.MyGridView;
import com.bribedor.fastpower.myViews.VerticalSwitchTextView;
import com.bribedor.fastpower.service.AlarmManagerUtil;
import com.bribedor.fastpower.util.MyObjectUtils;
import com.vondear.rxtool.RxLogTool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainActivityViewHolder {

  @BindView(R.id.swipe_container)
  public SwipeRefreshLayout swipeContainer;
  @BindView(R.id.nav_view)
  public NavigationView navigationView;
  @BindView(R.id.gridview)
  public MyGridView gridview;
  @BindView(R.id.g_count)
  public MyGridView g_count;
  @BindView(R.id.tips)
  public VerticalSwitchTextView tips;
  @BindView(R.id.show_tips)
  public LinearLayout show_tips;
  @BindView(R.id.nsv)
  public NestedScrollView nsv;

  public TextView center;
  TextView main_account;
  List<String> nums = new ArrayList<>();
  List<String> values = new ArrayList<>();
  Adapter<String> gCountAdapter = null;
  Adapter<String> gAdapter = null;
  DecimalFormat df = new DecimalFormat("##.00");
  private MainActivity mainActivity;
  public Handler handler = new Handler();
  private View view;
  private Context mContext;

  /**
   * The context is cast to MainActivity, so passing any other Context throws ClassCastException.
   */
  MainActivityViewHolder(View view, Context context) {
    ButterKnife.bind(this, view);
    this.view = view;
    mContext = context;
    mainActivity = ((MainActivity) context);
    init();
  }

  private void init() {
    //开启提醒闹钟
    AlarmManagerUtil.setAlarm(mContext, 1,
        17, 0, 0, 0, "售后处理提醒", 0);
    //初始化adapter
    initAdapter();
    // Posting rather than calling run() directly means the first initJPush happens on a later pass
    // of the message loop, after the constructor returns.
    handler.post(task);
  }

  /**
   * Each run re-posts itself with a 30000 ms delay, so it repeats every 30 seconds for as long as
   * the callback stays queued on this handler.
   */
  public Runnable task = new Runnable() {
    @Override
    public void run() {
      mainActivity.initJPush();
      RxLogTool.e("服务商循环调用设置");
      RxLogTool.e("======");
      // 设置定时器时间，循环执行
      handler.postDelayed(this, 30000L);
    }
  };

  /**
   * 初始化适配器数据的默认值
   */
  private void initAdapterDataDefValue() {
    // Adds one "0" per homeIcon entry, so the function grid gets exactly one cell per icon.
    // Likewise values gets one "--" per TCOUNT label.
    for (int i = 0; i < HomeOrderConstants.getInstance().homeIcon.length; i++) {
      nums.add("0");
    }

    for (int i = 0; i < HomeOrderConstants.getInstance().TCOUNT.length; i++) {
      values.add("--");
    }
    RxLogTool.e("nums==>" + nums + "; " +
        "values==>" + values);
  }

  private void initAdapter() {
    initAdapterDataDefValue();
    /**
     * 统计界面的GridView
     */
    gCountAdapter = new Adapter<String>(mContext, R.layout.main_count_item) {
      @Override
      protected void convert(AdapterHelper helper, String item) {
        // value stays -1 when the item is not a double (for example the "--" placeholder), and a
        // parse failure sets it to 0. value_int stays 0 unless the item is an int.
        double value = -1;
        if (MyObjectUtils.Companion.getInstance().isDouble(item)) {
          try {
            value = Double.parseDouble(item);
          } catch (NumberFormatException e) {
            e.printStackTrace();
            value = 0;
          }
        }
        int value_int = 0;
        if (MyObjectUtils.Companion.getInstance().isInt(item)) {//限制只有数字的输入成功
          try {
            value_int = Integer.parseInt(item);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        String tip = item;
        int position = helper.getPosition();
        // Only positions 0, 1 and 7 are handled here. Any other position shows the item unchanged,
        // and this method does not set its size.
        switch (position) {
          case 0:
            // The "##.00" format drops the leading zero: 0.5 formats as ".50", and the check below
            // makes it "0.50". 1234.5 becomes "1234.50" at 24sp, and 1500000 drops to 12sp. For
            // "--", value is -1, so the text stays "--" at 24sp.
            if (value != -1) {
              tip = df.format(value);
            }
            //防止出现.00：所以在前面要补上0
            if (value >= 0 && value < 1) {
              tip = "0" + tip;
            }
            if (value > 999999) {
              helper.setTextSize(R.id.count_value, 12.0f);
            } else if (value > 99999) {
              helper.setTextSize(R.id.count_value, 18.0f);
            } else {
              helper.setTextSize(R.id.count_value, 24.0f);
            }
            break;
          case 1:
            if (value_int > 999999) {
              helper.setTextSize(R.id.count_value, 12.0f);
            } else if (value_int > 99999) {
              helper.setTextSize(R.id.count_value, 18.0f);
            } else {
              helper.setTextSize(R.id.count_value, 24.0f);
            }
            break;
          case 7:
            if (value_int > 999999) {
              helper.setTextSize(R.id.count_value, 12.0f);
            } else if (value_int > 99999) {
              helper.setTextSize(R.id.count_value, 18.0f);
            } else {
              helper.setTextSize(R.id.count_value, 24.0f);
            }
            break;
        }
        helper.setText(R.id.count_value, tip);
        // Labels come from TCOUNT by position, so an item list longer than TCOUNT throws
        // ArrayIndexOutOfBoundsException.
        helper.setText(R.id.count_desc, HomeOrderConstants.getInstance().TCOUNT[position]);
      }
    };
    gCountAdapter.addAll(values);
    // The adapter is registered with the singleton so that code holding it can later replace the
    // placeholder values.
    HomeOrderConstants.getInstance()
        .setGcountAdapter(gCountAdapter);
    /**
     * 首页功能的GridView
     */
    gAdapter = new Adapter<String>(mContext, R.layout.gridview_item) {
      @Override
      protected void convert(AdapterHelper helper, String item) {

        int position = helper.getPosition();
        RxLogTool.e("功能模块的下标：" + position + "; getCount===》" + gAdapter.getCount());
        helper.setText(R.id.order_type_nums, item);
        // TNAME and homeIcon are both indexed by position. Because nums is sized from homeIcon,
        // TNAME must have at least that many entries.
        helper.setText(R.id.order_type,
            HomeOrderConstants.getInstance().TNAME[position]);
        helper.setImageResource(R.id.service_icon,
            HomeOrderConstants.getInstance().homeIcon[position]);
      }
    };
    gAdapter.addAll(nums);
    HomeOrderConstants.getInstance().setgAdapter(gAdapter);
  }
}
