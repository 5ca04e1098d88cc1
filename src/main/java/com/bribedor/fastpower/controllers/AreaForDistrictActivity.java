/*
 * Shows one city's districts as an expandable list, each group an Area stored under key
 * "parentName" with its towns as ChildArea entries under "childName", and saves the user's
 * choices. AreaForDistrictDataSource, driven by an MVCSwipeRefreshHelper, loads the groups. A
 * group's towns are fetched on its first tap through a flag-3 AreaEvent, and a flag-4 event fills
 * that group with them. Checkbox taps arrive as flags 5 and 6; each builds a RequestParams in the
 * shared params field and either saves it directly or first collects selected ids through getIds.
 * The select-all view keeps its checked state as a Boolean tag under R.id.check_tag, and the save
 * paths check that tag first.
 */
package com.bribedor.fastpower.controllers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.tree.MyBaseExpandableListAdapter2;
import com.bribedor.fastpower.event.AreaEvent;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.AreaForDistrictDataSource;
import com.bribedor.fastpower.models.bean.Area;
import com.bribedor.fastpower.models.bean.AreaIds;
import com.bribedor.fastpower.models.bean.ChildArea;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.models.task.OpenChildTask;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.task.OpenChildCallback;
import com.bribedor.fastpower.view.task.SaveAreaCallback;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;
import com.shizhefei.task.TaskHelper;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class AreaForDistrictActivity extends Activity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.id_elv_listview)
    ExpandableListView listView;
    @BindView(R.id.lv)
    SwipeRefreshLayout lv;
    private String TAG = this.getClass().getSimpleName();
    private Context mContext = this;
    private MVCHelper<List<Map<String, Object>>> mvcHelper;
    private MyBaseExpandableListAdapter2 adapter;
    private TaskHelper<List<ChildArea>> openChildDataHelper;
    AreaIds areaIds;
    RequestParams params;
    private TaskHelper<String> saveDataHelper;
    @BindView(R.id.tv_sel_all)
    TextView tvSelAll;
    String selName = "";
    int BeforePosition = 0;
    private String userId = "";
    /**
     * False when the stored user's id differs from the user_id extra; then the select-all view is
     * hidden and checkbox events 5 and 6 only show a toast.
     */
    boolean isLoginUser = true;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_layout_district);
        ButterKnife.bind(this);
        EventBusUtils.register(this);
        // Compared below with the id of the user stored in Hawk under MyConstants.USER_KEY; if no
        // user is stored, a new User is used instead.
        userId = getIntent().getStringExtra("user_id");
        User user = Hawk.get(MyConstants.USER_KEY);
        if (user == null)
            user = new User();
        Logger.e(user.getId().toString() + "---------" + userId);
        if (!user.getId().toString().equals(userId)) {
            isLoginUser = false;
            tvSelAll.setVisibility(View.GONE);
        }
        loadingDialog = new LoadingDialog(this, false);
        // The areaIds extra is required: its region name becomes the title, and its province id,
        // city id, region number and update flag feed the data source and every request built
        // here.
        areaIds = (AreaIds) getIntent().getSerializableExtra("areaIds");
        selName =  areaIds.getReg_name();
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, selName, 0);
        mvcHelper = new MVCSwipeRefreshHelper<List<Map<String, Object>>>(lv);
        mvcHelper.setDataSource(new AreaForDistrictDataSource(userId,areaIds.isUpdate(),areaIds.getProvinceId(), areaIds.getCityId(), areaIds.getReg_num(), mContext));
        adapter = new MyBaseExpandableListAdapter2(mContext, R.layout.area_parent_layout, R.layout.area_child_layout);
        // The adapter reports whether all groups are checked, and storing that in the tag keeps
        // the select-all view in step, so the next click toggles from the adapter's state.
        adapter.setOnAllCheckedBoxNeedChangeListener(isAllChecked -> {
            tvSelAll.setTag(R.id.check_tag, isAllChecked);
            if (isAllChecked)
                tvSelAll.setText("不全选");
            else
                tvSelAll.setText("全选");
        });
        tvSelAll.setOnClickListener(v -> {
            // A missing tag counts as unchecked, so the first click sets it to true. The flag is
            // flipped, written back, then read again for the label and for
            // adapter.setupAllChecked.
            Boolean isAllChecked = Boolean.TRUE.equals(tvSelAll.getTag(R.id.check_tag));
            tvSelAll.setTag(R.id.check_tag, !isAllChecked);
            isAllChecked = (Boolean) tvSelAll.getTag(R.id.check_tag);
            if (isAllChecked)
                tvSelAll.setText("不全选");
            else
                tvSelAll.setText("全选");
            adapter.setupAllChecked(isAllChecked);
            params = new RequestParams();
            params.addFormDataPart("admin_id",userId);
            params.addFormDataPart("arc_shenid", areaIds.getProvinceId());
            params.addFormDataPart("arc_shid", areaIds.getCityId());
            // Checking all sends arc_type 1 with the selected group ids as xianids; getIds reads
            // each group's isSelect, so it runs after setupAllChecked. Unchecking saves the base
            // params with no arc_type and with select true.
            if ((Boolean) tvSelAll.getTag(R.id.check_tag)) {
                params.addFormDataPart("arc_type", "1");
                getIds(adapter.getData(), false, false);
            } else
                save(params, true);
        });
        mvcHelper.setAdapter(adapter);
        openChildDataHelper = new TaskHelper<>();
        saveDataHelper = new TaskHelper<>();
        // Tapping a group first reports every group as collapsed to the adapter. If the tapped
        // group's towns are already loaded it is expanded; otherwise a flag-3 AreaEvent is posted,
        // which this activity's onAreaEvent receives to fetch them.
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            int count = listView.getExpandableListAdapter().getGroupCount();
            Log.e("aaaaaaa", "count--->:" + count);
            for (int i = 0; i < count; i++) {
                listView.getExpandableListAdapter().onGroupCollapsed(i);
            }
            if (adapter.getChildData()[groupPosition] != null && adapter.getChildData()[groupPosition].size() > 0) {
                openAndClose(true, groupPosition);
            } else {
                Area area = (Area) adapter.getData().get(groupPosition).get("parentName");
                EventBusUtils.post(new AreaEvent(area.isSelect(), 3, area.getReg_num(), area.getReg_id(), groupPosition));
                Log.e("aaaaaa", "setOnClickListener----请求");
            }
            // Returning false leaves the ExpandableListView's own expand and collapse handling in
            // place after this listener runs.
            return false;
        });
    }

    /**
     * Only calls the adapter's expanded or collapsed callback and then notifyDataSetChanged; it
     * never calls expandGroup on the list view. Any exception is logged and swallowed.
     */
    private void openAndClose(boolean isOpen, int groupPosition) {

        try {
            if (isOpen)
                listView.getExpandableListAdapter().onGroupExpanded(groupPosition);
            else {
                listView.getExpandableListAdapter().onGroupCollapsed(groupPosition);
            }
            ((BaseExpandableListAdapter) listView.getExpandableListAdapter()).notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("aaaaaa", "Exception----请求3");
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the districts each time the activity comes to the foreground, including the
        // first time, right after onCreate.
        if (mvcHelper != null)
            mvcHelper.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the list loader and both task helpers, then unregisters from the event bus, so
        // no later AreaEvent reaches this activity.
        mvcHelper.destory();
        openChildDataHelper.destroy();
        saveDataHelper.destroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onAreaEvent(AreaEvent event) {
        // Only flags 3 to 9 are handled; any other flag, such as the flag-1 event the province
        // screen acts on, falls through with no effect.
        switch (event.flg) {
            case 3://打开区县，并请求
                Log.e("aaaaaa", "打开区县并请求数据");
                params = new RequestParams();
                params.addFormDataPart("admin_id",userId);
                params.addFormDataPart("arc_shenid", areaIds.getProvinceId());
                params.addFormDataPart("arc_shid", areaIds.getCityId());
                // In update mode the district is sent by its id as xianid, otherwise by its region
                // number as reg_num.
                if (areaIds.isUpdate())
                    params.addFormDataPart("xianid", event.area_id);
                else
                    params.addFormDataPart("reg_num", event.area_num);
                // OpenChildCallback gets the group's selection state, id and position, so the
                // loaded towns can be tied back to the group at that position.
                openChildDataHelper.execute(new OpenChildTask(params, mContext), new OpenChildCallback(event.isSel, mContext, event.area_id, event.position));
                Log.e("aaaaaa", "打开区县并请求数据2");
                break;
            case 4://请求成功 展示
                Log.e(TAG, "onAreaEvent--->4");
                // Each result is wrapped in a map under "childName", the key getIds reads for
                // towns. Null or empty results still replace the group's towns with an empty list.
                List<Map<String, Object>> list = new ArrayList<>();
                if (event.results != null && event.results.size() > 0) {
                    for (int i = 0; i < event.results.size(); i++) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("childName", event.results.get(i));
                        list.add(map);
                    }
                }
                Log.e(TAG, "setChildMapList_list--->4");
                adapter.setChildMapList_list(list, event.position);
                Log.e(TAG, "setChildMapList_list2--->4");
                break;
            case 5://点击父现 点击】
                // A parent checkbox. With select-all on, all groups are resent with arc_type 1.
                // Otherwise a selected group with loaded towns sends arc_type 1 with its selected
                // town ids, a selected group without towns sends arc_type 2 with select false, and
                // an unselected group sends just its xianid with select true.
                if (isLoginUser) {
                    params = new RequestParams();
                    params.addFormDataPart("admin_id",userId);
                    params.addFormDataPart("arc_shenid", areaIds.getProvinceId());
                    params.addFormDataPart("arc_shid", areaIds.getCityId());
                    if (Boolean.TRUE.equals(tvSelAll.getTag(R.id.check_tag))) {
                        params.addFormDataPart("arc_type", "1");
                        getIds(adapter.getData(), false, false);
                    } else {
                        if (event.groupBean.isSelect()) {
                            params.addFormDataPart("xianid", event.groupBean.getReg_id());
                            if (adapter.getChildData()[event.GroupPosition] != null && adapter.getChildData()[event.GroupPosition].size() > 0) {
                                params.addFormDataPart("arc_type", "1");
                                getIds(adapter.getChildData()[event.GroupPosition], true, false);
                            } else {
                                params.addFormDataPart("arc_type", "2");
                                save(params, false);
                            }
                        } else {
                            params.addFormDataPart("xianid", event.groupBean.getReg_id());
                            save(params, true);
                        }
                    }
                } else
                    RxToast.warning("没有权限,不能操作");
                break;
            case 6://点击子现
                if (isLoginUser) {
                    params = new RequestParams();
                    params.addFormDataPart("admin_id",userId);
                    params.addFormDataPart("arc_shenid", areaIds.getProvinceId());
                    params.addFormDataPart("arc_shid", areaIds.getCityId());
                    if (Boolean.TRUE.equals(tvSelAll.getTag(R.id.check_tag))) {
                        params.addFormDataPart("arc_type", "1");
                        getIds(adapter.getData(), false, false);
                    } else {
                        // A town checkbox. If its group is selected, this follows the parent case;
                        // otherwise arc_type 2 and the town's zhenid are saved, with select false
                        // when the town is checked and true when it is not.
                        params.addFormDataPart("xianid", event.groupBean.getReg_id());
                        if (event.groupBean.isSelect()) {
                            if (adapter.getChildData()[event.GroupPosition] != null && adapter.getChildData()[event.GroupPosition].size() > 0) {
                                params.addFormDataPart("arc_type", "1");
                                getIds(adapter.getChildData()[event.GroupPosition], true, false);
                            } else {
                                params.addFormDataPart("arc_type", "2");
                                save(params, false);
                            }

                        } else {
                            params.addFormDataPart("arc_type", "2");
                            if (event.childBean.isSelect()) {
                                params.addFormDataPart("zhenid", event.childBean.getReg_id());
                                save(params, false);
                            } else {
                                params.addFormDataPart("zhenid", event.childBean.getReg_id());
                                save(params, true);
                            }
                        }
                    }
                } else
                    RxToast.error("没有权限，不能操作");
                break;
            case 7://刷新数据
                Log.e("aaaaaaaaaaaaaa", "成功刷新数据");
                // Redraws the list after data changed; the null check covers events that arrive
                // before the list view has an adapter.
                if (listView.getExpandableListAdapter() != null)
                    ((BaseExpandableListAdapter) listView.getExpandableListAdapter()).notifyDataSetChanged();
                break;
            case 8://展示dialog
                // Flags 8 and 9 let any poster show and hide the loading dialog without holding a
                // reference to it.
                if (loadingDialog != null)
                    loadingDialog.startProgressDialog();
                break;
            case 9://关闭dialog
                if (loadingDialog != null)
                    loadingDialog.stopProgressDialog();
                break;
        }
    }

    /**
     * Holds the comma-separated ids that the Rx lambdas build up, since a lambda cannot reassign a
     * local variable; getIds resets it on each call.
     */
    String ids = "";

    //收集选中项的id并保存
    private void getIds(List<Map<String, Object>> list, boolean child, boolean select) {
        ids = "";
        // Observable.from emits the list synchronously on subscribe, so the completion step still
        // sees the params the caller has just built.
        Observable.from(list).filter(maps ->
        {
            if (child)
                return ((ChildArea) maps.get("childName")).isSelect();
            else {
                // For groups, the filter also sets each Area's reg_type on every element it
                // checks, 2 when selected and 1 otherwise, not only on the elements it keeps.
                if (((Area) maps.get("parentName")).isSelect())
                    ((Area) maps.get("parentName")).setReg_type("2");
                else
                    ((Area) maps.get("parentName")).setReg_type("1");
                return ((Area) maps.get("parentName")).isSelect();
            }
        }).subscribe(maps -> {
            if (maps != null) {
                if (child) {
                    ids += ((ChildArea) maps.get("childName")).getReg_id() + ",";
                } else {
                    ids += ((Area) maps.get("parentName")).getReg_id() + ",";
                }
                Log.e("aaaaaaaaaaa", "onNext " + "发送的" + ids);
            }
        }, throwable -> {
            Log.e("aaaaaaaaaaa", "onError");
            throwable.printStackTrace();
        }, () -> {
            // The trailing comma is cut before sending: selected ids 12 and 34 build "12,34," and
            // send "12,34". With nothing selected, ids stays empty and no save is made.
            if (StringUtils.isNotEmpty(ids)) {
                // Town ids go out as zhenids and group ids as xianids; every shown caller passes
                // select false.
                if (child)
                    params.addFormDataPart("zhenids", ids.substring(0, ids.lastIndexOf(",")));
                else
                    params.addFormDataPart("xianids", ids.substring(0, ids.lastIndexOf(",")));
                save(params, select);

            }
        });
    }

    //保存数据
    private void save(RequestParams params, boolean select) {
        // The callback is built and not kept, so whatever it does with params must begin in its
        // constructor.
        new SaveAreaCallback(mContext, select, areaIds.isUpdate(), params);
    }
}
