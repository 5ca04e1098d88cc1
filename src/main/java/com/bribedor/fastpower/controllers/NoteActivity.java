/*
 * Shows the notes of one order and lets the user add new ones. init reads type, index, code and
 * position from the launching intent, then sets the title and the input row. onCreate builds an
 * MVCSwipeRefreshHelper whose data source is AsyNoteDSource for that code and index, feeding
 * NoteAdapter. New notes go through AddNoteCallback with the same helper. Refresh events from
 * EventBus either reload the list or, when index is 6, close the screen.
 */
package com.bribedor.fastpower.controllers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.jakewharton.rxbinding2.view.RxView;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.controllers.battery.BatteryListActivity;
import com.bribedor.fastpower.event.MyRefreshEvent;
import com.bribedor.fastpower.models.AsyNoteDSource;
import com.bribedor.fastpower.models.bean.Content;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.ClickableSpans;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.NoteAdapter;
import com.bribedor.fastpower.view.task.AddNoteCallback;
import com.bribedor.fastpower.view.task.OrderSaleCallback;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 描述：订单备注
 */

public class NoteActivity extends BaseActivity {
	@BindView(R.id.listView)
	ListView listView;
	@BindView(R.id.layout_addnotes)
	LinearLayout linearLayout;
	@BindView(R.id.add_note)
	EditText editText;
	@BindView(R.id.addNoteClick)
	TextView addbtn;
	private SwipeRefreshLayout refreshLayout;
	private MVCHelper<List<Content>> mvcHelper;
	private NoteAdapter adapter;
    /**
     * Filled from intent extras in init. code is the order id used by the data source, the note
     * request and the info screen.
     */
    public String type ,code;
    public Integer position,index;
	RequestParams params;
    private Context context=this;
    @BindView(R.id.tv_ok_toNext)
	TextView tv_ok_toNext;
    private String  TAG=getClass().getSimpleName();
	private String content,title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notelist_layout);
		ButterKnife.bind(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.lv);
		// init must run before the data source is built, since AsyNoteDSource takes the code and
		// index that init sets.
		init();
		addNote();
		mvcHelper= new MVCSwipeRefreshHelper<List<Content>>(refreshLayout);
		AsyNoteDSource asyNoteDSource=new AsyNoteDSource(code,index,mContext);
		mvcHelper.setDataSource(asyNoteDSource);
		adapter=new NoteAdapter(context,new ArrayList<>(),R.layout.content_item,listView);
		mvcHelper.setAdapter(adapter);
		mvcHelper.refresh();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Only type "1" selects the 售后管理 title. Any other value, including a missing extra, gives
		// 订单备注.
		type=getIntent().getStringExtra("type");
		if ("1".equals(type)){
			title="售后管理";
		}else{
			title="订单备注";
		}
		// getIntExtra defaults index to 1 and the int is autoboxed, so index is never null below.
		index=getIntent().getIntExtra("index",1);
		code=getIntent().getStringExtra("code");
		position=getIntent().getIntExtra("position",0);
		//设置标题栏
		initTitle();
        // The add-note row is shown only for index 2 or 6.
        if (index==2||index==6)
        	linearLayout.setVisibility(View.VISIBLE);
        else
			linearLayout.setVisibility(View.GONE);
        if (index!=null){
			ClickableSpans clickableSpans = new ClickableSpans();
			clickableSpans.setMyListener(() -> {
				params = new RequestParams();
				params.addFormDataPart("id", code);
				params.addFormDataPart("order_type", "2");
				new OrderSaleCallback(context, params);

			});
		}

	}
	private void initTitle() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
		TitleUtils.INSTANCE.initTitle(context,titleBar,title,0);
		// initTitle relies on init having already set title and index. Only index 6 gets the 查看信息
		// action, which opens BatteryListActivity with the order code as orderId.
		if (index==6) //扣款详情添加查看详情相关按钮
		titleBar.addAction(new TitleBar.TextAction("查看信息") {
			@Override
			public void performAction(View view) {
					intent=new Intent(mContext, BatteryListActivity.class);
					intent.putExtra("orderId",code);
					startActivity(intent);
			}
		});

	}
	private void addNote(){
		// 添加新备注，800毫秒内不重复触发
		RxView.clicks(addbtn).throttleFirst(800,TimeUnit.MILLISECONDS).subscribe((v)->{
			content = editText.getText().toString().trim();
			if (StringUtils.isEmpty(content)){
				RxToast.warning("内容不能为空");
				return;
			}
			// The input is cleared before the request is made, so the typed text survives only in
			// content.
			editText.setText("");
			new AddNoteCallback(context,mvcHelper,addbtn,position,code,content,type).Json_Add_Message();

       });

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefresh(MyRefreshEvent myRefreshEvent){
		// For index 6, an event closes the screen only when its flag equals -15793963; other flags
		// are ignored. For every other index, any event reloads the list.
		if (index==6){
			if (myRefreshEvent.flag==-15793963)
				RxActivityTool.finishActivity(NoteActivity.this);
		}else{
			mvcHelper.refresh();
		}

	}
	@Override
	protected void processLogic(Bundle savedInstanceState) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// destory is guarded, so an exception from the helper is printed instead of escaping
		// onDestroy.
		try {
			mvcHelper.destory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}
}
