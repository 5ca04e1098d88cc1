/*
 * Shows a two-level tag picker: a multi-select flow of parent tags, and below it a vertical list
 * with one row per selected parent, each row holding its own multi-select flow of that parent's
 * child tags. Picking parents rebuilds the row list from getChildKey, and picking children in a
 * row stores that row's choice in list_childHashMap under the parent item. When parents are picked
 * again, the stored child keys are copied back into the children's emptyTime flags, which
 * setChildAdapter reads to recheck those tags. show() sets the static provider that onCreate later
 * hands the activity to.
 */
package com.bribedor.fastpower;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribedor.fastpower.adapter.AdapterHelper;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.adapter.TagAdapter;
import com.bribedor.fastpower.autoTag.FlowTagLayout;
import com.bribedor.fastpower.models.bean.KVItem;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.myapp.MyApplication;
import com.bribedor.fastpower.util.DisplayUtils;
import com.bribedor.fastpower.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LabelDialogActivity extends AppCompatActivity {
    /**
     * Set by show() and read in onCreate, so show() must run before the activity is created, or
     * onCreate does not pass the context.
     */
    private static DialogContextProvider mContextProvider;
    @BindView(R.id.parent_flow_layout)
    FlowTagLayout parentFlowLayout;
    @BindView(R.id.rv_labelList)
    RecyclerView rvLabelList;
    /**
     * parent_MsgList feeds the top flow layout; _MsgList is the four-item template whose entries
     * are copied into every parent's child list.
     */
    ArrayList<KVItem> parent_MsgList = new ArrayList<>();
    ArrayList<KVItem> _MsgList = new ArrayList<>();
    private RecyclerAdapter<KVItem> recyclerAdapter;
    private String parent_selMsg;
    private String parent_selMsgId;
    private TagAdapter<KVItem> parent_selMsgAdapter;
    /**
     * Selected parent items in the order the listener reports them; it is both the recycler's row
     * data and the list onViewClicked walks.
     */
    private List<KVItem> getChildKey = new ArrayList<>();
    /**
     * Replaced with a new list on each child selection, so the list already stored in the map for
     * one parent is not changed by a later selection in another row.
     */
    List<KVItem> getChildKey2 = new ArrayList<>();
    private List<KVItem> getChildSek = new ArrayList<>();
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * The provider is stored before starting so onCreate can reach it. Starting from the
     * application context needs FLAG_ACTIVITY_NEW_TASK, and with SINGLE_TOP an instance already on
     * top receives the intent without a new onCreate, so the provider is not passed again.
     */
    public static void show(DialogContextProvider context) {
        mContextProvider = context;
        Intent intent1 = new Intent(MyApplication.Companion.getMContext(), LabelDialogActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.Companion.getMContext().startActivity(intent1);
    }

    /**
     * Reassigned each time a row is bound, so it refers to the adapter of the most recently bound
     * row only.
     */
    private TagAdapter<KVItem> child_SelMsgAdapter;

    /**
     * Hold only the latest child selection made in any row, not a summary of all rows.
     */
    String child_selMsg;
    String child_selMsgId;
    /**
     * For each parent, the child items last picked in its row; the entry is removed when that
     * row's selection becomes empty. Lookups go through KVItem's equals and hashCode, with the
     * parent objects from parent_MsgList as keys.
     */
    HashMap<KVItem, List<KVItem>> list_childHashMap = new HashMap<>();
    int width;
    int dividerWidth = 0;
    int rightWidth = 0;
    int leftWidth = 0;
    /**
     * Runs while width and all margins are still 0, so tagWidth starts at 0 and gets its real
     * value only in onCreate.
     */
    int tagWidth = width - dividerWidth - rightWidth - leftWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContextProvider != null) {
            mContextProvider.getMContext(this);//将上下文传递
        }
        setContentView(R.layout.label_dialog_layout);
        ButterKnife.bind(this);

        // Four children with keys "10" to "13".
        for (int i = 0; i < 4; i++) {
            KVItem item = new KVItem("1" + i, "子标签" + i);
            _MsgList.add(item);
        }

        // Fourteen parents keyed "1" + i, so i = 2 gives "12" and i = 12 gives "112"; parent keys
        // "10" to "13" equal child keys, so keys are only compared among one parent's children.
        for (int i = 0; i < 14; i++) {
            KVItem item = new KVItem("1" + i, "标签" + i);
            // Each parent gets its own copies of the _MsgList children, so a child marked with
            // setEmptyTime shows as marked only under its own parent.
            ArrayList<KVItem> childTag = new ArrayList<>();
            for (KVItem child : _MsgList) {
                childTag.add(new KVItem(child.getKey(), child.getValue()));
            }
            item.setChildTag(childTag);
            parent_MsgList.add(item);
        }
        width = DisplayUtils.getScreenResolution(this).x;

        dividerWidth = DisplayUtils.dp2px(this, 10);
        rightWidth = DisplayUtils.dp2px(this, 15);
        leftWidth = DisplayUtils.dp2px(this, 15);
        // Room for two tags per line: with a 1080 px screen and dp2px at density 3, 1080 − 30 − 45
        // − 45 = 960, so each tag is 480 px and a pair with its 30 px gap fills 990 px, the width
        // between the side margins.
        tagWidth = width - dividerWidth - rightWidth - leftWidth;
        parentFlowLayout.setTagCheckedMode(2);//多选
        parent_selMsgAdapter = new TagAdapter<KVItem>(this, R.layout.installer_item_tag) {
            @Override
            protected void convert(AdapterHelper helper, KVItem item) {

                //设置tag自适应屏幕：每行显示两个，偶数位置的tag加右边距
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) helper.getItemView().findViewById(R.id.tv_push_msg_tag).getLayoutParams();
                // Even positions are the left tag of each pair and carry the gap; odd positions
                // end the line with no margin.
                if (helper.getPosition() % 2 == 0) {
                    lp.rightMargin = dividerWidth;
                } else {
                    lp.rightMargin = 0;
                }
                lp.width = tagWidth / 2;
                helper.getItemView().findViewById(R.id.tv_push_msg_tag).setLayoutParams(lp);
                helper.setVisible(R.id.tv_push_msg_tag, View.VISIBLE);
                helper.setVisible(R.id.tv_tag, View.GONE);
                helper.setText(R.id.tv_push_msg_tag, item.getValue());

            }
        };
        parentFlowLayout.setMinimumWidth(width);
        parentFlowLayout.setAdapter(parent_selMsgAdapter);
        parent_selMsgAdapter.addAll(parent_MsgList);
        // Recomputes the selected parents, their comma-joined texts and their child flags, then
        // reloads the row list.
        parentFlowLayout.setOnTagSelectListener((parent, selectedList) -> {
            // A new list each time, so the list handed to the adapter before is not altered in
            // place.
            getChildKey = new ArrayList<>();

            if (selectedList != null && selectedList.size() > 0) {
                StringBuilder tab = new StringBuilder();
                StringBuilder tabId = new StringBuilder();
                for (int index : selectedList) {
                    KVItem item = (KVItem) parent.getAdapter().getItem(index);
                    // Clearing every flag first drops checks left from an earlier pass before the
                    // stored selection is reapplied.
                    if (item.getChildTag() != null) {
                        for (KVItem child : item.getChildTag()) {
                            child.setEmptyTime(false);
                        }
                    }
                    //显示子标签状态
                    if (list_childHashMap != null && list_childHashMap.size() > 0 && list_childHashMap.get(item) != null && item.getChildTag() != null && item.getChildTag().size() > 0) {
                        int size = list_childHashMap.get(item).size();
                        int size2 = item.getChildTag().size();
                        for (int i = 0; i < size; i++) {
                            String key = list_childHashMap.get(item).get(i).getKey();
                            Log.e("vvvvvvvvvvvvvvv", "sel key " + key);
                            for (int j = 0; j < size2; j++) {
                                String key2 = item.getChildTag().get(j).getKey();
                                if (key.equals(key2)) {
                                    Log.e("vvvvvvvvvvvvvvv", "tag key " + key2 + "---" + item.getChildTag().get(j).getValue());
                                    item.getChildTag().get(j).setEmptyTime(true);
                                }
                            }
                        }
                    }
                    // Two parents 标签0 and 标签3 give "标签0,标签3," with a trailing comma.
                    tab.append(item.getValue()).append(",");
                    tabId.append(item.getKey()).append(",");
                    getChildKey.add(item);
                }
                parent_selMsg = tab.toString();
                parent_selMsgId = tabId.toString();

            } else {
                parent_selMsg = "";
                parent_selMsgId = "";
                //在未选择parent_selMsg时不显示child
                recyclerAdapter.clear();
                getChildKey.clear();
            }
            // Replacing the adapter's list and notifying rebinds every row, and each rebind builds
            // a fresh child adapter through setChildAdapter.
            recyclerAdapter.getAll().clear();
            recyclerAdapter.addAll(getChildKey);
            recyclerAdapter.notifyDataSetChanged();

        });

        recyclerAdapter = new RecyclerAdapter<KVItem>(this, R.layout.label_dialog_layout_item) {

            @Override
            protected void convert(RecyclerAdapterHelper helper, KVItem item) {
                helper.setText(R.id.tv_child_label_title, item.getValue());
                final FlowTagLayout flowTagLayout = helper.getView(R.id.child_flow_layout);
                flowTagLayout.setTagCheckedMode(2);//多选
                flowTagLayout.setMinimumWidth(width);
                // The listener captures item, the parent this row was bound for, which becomes the
                // map key.
                flowTagLayout.setOnTagSelectListener((parent2, selectedList) -> {
                    if (selectedList != null && selectedList.size() > 0) {
                        StringBuilder tab = new StringBuilder();
                        StringBuilder tabId = new StringBuilder();

                        getChildKey2 = new ArrayList<>();
                        for (int index : selectedList) {

                            KVItem item2 = (KVItem) parent2.getAdapter().getItem(index);
                            tab.append(item2.getValue()).append(",");
                            tabId.append(item2.getKey()).append(",");
                            getChildKey2.add(item2);
                        }
                        list_childHashMap.put(item, getChildKey2);
                        // Parent value is joined to the children without a separator: 标签1 with
                        // 子标签0 and 子标签2 gives "标签1子标签0,子标签2,".
                        child_selMsg = item.getValue() + tab.toString();
                        child_selMsgId = item.getKey() + tabId.toString();
                    } else {
                        list_childHashMap.remove(item);
                        child_selMsg = "";
                        child_selMsgId = "";
                    }
                });


                // Called after the listener is attached so the restored selections below go
                // through the same layout.
                setChildAdapter(flowTagLayout, item.getChildTag());

            }


            @Override
            protected boolean areItemsTheSame(KVItem item1, KVItem item2) {
                return false;
            }

            @Override
            protected boolean areContentsTheSame(KVItem item1, KVItem item2) {
                return false;
            }
        };

        rvLabelList.setHasFixedSize(true);
        rvLabelList.setNestedScrollingEnabled(false);
        rvLabelList.addItemDecoration(new RecyclerSpace(2, Color.WHITE));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLabelList.setLayoutManager(layoutManager);
        rvLabelList.setAdapter(recyclerAdapter);
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the parent list and the adapter contents; list_childHashMap and the current
     * selection strings are left unchanged.
     */
    private void setParentFlowLayoutData(ArrayList<KVItem> pushMsgLsit) {
        parent_MsgList = pushMsgLsit;
        parent_selMsgAdapter.getAll().clear();
        parent_selMsgAdapter.addAll(parent_MsgList);
    }

    /**
     * Receives the activity once onCreate runs.
     */
    public interface DialogContextProvider {
        void getMContext(Activity activity);
    }

    /**
     * Builds a new tag adapter per call and rechecks flagged children twice: setChecked during
     * binding and setSelectPosition on the layout.
     */
    public void setChildAdapter(final FlowTagLayout flowTagLayout, ArrayList<KVItem> slavtemTagList) {
        try {
            // Logging only; an empty list makes get(0) throw, which is printed and binding
            // continues.
            Log.e("aaaaaaaaa", "child adapter size" + slavtemTagList.size());
            Log.e("aaaaaaaaa", "child adapter index 0 key" + slavtemTagList.get(0).getKey());
            Log.e("aaaaaaaaa", "child adapter index 0 value" + slavtemTagList.get(0).getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        child_SelMsgAdapter = new TagAdapter<KVItem>(this, R.layout.installer_item_tag) {
            @Override
            protected void convert(AdapterHelper helper, KVItem item) {


                //设置tag自适应屏幕：每行显示两个，偶数位置的tag加右边距
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) helper.getItemView().findViewById(R.id.tv_push_msg_tag).getLayoutParams();
                // Same two-per-line sizing as the parent tags.
                if (helper.getPosition() % 2 == 0) {
                    lp.rightMargin = dividerWidth;
                } else {
                    lp.rightMargin = 0;
                }
                lp.width = tagWidth / 2;
                helper.getItemView().findViewById(R.id.tv_push_msg_tag).setLayoutParams(lp);
                helper.setVisible(R.id.tv_push_msg_tag, View.VISIBLE);
                helper.setVisible(R.id.tv_tag, View.GONE);
                helper.setText(R.id.tv_push_msg_tag, item.getValue());
                if (item.isEmptyTime()) {
                    Log.e("vvvvvvvvv", "sel value--->" + item.getValue());
                    helper.setChecked(R.id.tv_push_msg_tag, true);
                }
            }
        };
        flowTagLayout.setAdapter(child_SelMsgAdapter);
        child_SelMsgAdapter.addAll(slavtemTagList);
        // Each flagged index is selected in turn, e.g. flags on children 0 and 2 call
        // setSelectPosition(0) then (2).
        for (int i = 0; i < slavtemTagList.size(); i++) {
            if (slavtemTagList.get(i).isEmptyTime()) {
                Log.e("vvvvvvvvv", "sel value--->" + slavtemTagList.get(i).getValue());
                flowTagLayout.setSelectPosition(i);
            }
        }
    }

    @OnClick(R.id.btn_setOk)
    public void onViewClicked() {
        // Only acts when a parent is selected; for each selected parent it logs the stored child
        // list, sending nothing anywhere.
        if (StringUtils.isNotEmpty(parent_selMsg)) {

            int getChilgKeySize = getChildKey.size();
            for (int i = 0; i < getChilgKeySize; i++) {
                // Per-item try so one failing lookup does not stop the remaining parents.
                try {
                    Log.e("aaaaa", i + "item is  " + String.valueOf(getChildKey.get(i)));


                    if (list_childHashMap.get(getChildKey.get(i)) != null) {//判断是否有子标签
                        Log.e("aaaaa", "index" + i + "list_childHashMap size:" + list_childHashMap.get(getChildKey.get(i)).size());
                        if (list_childHashMap.get(getChildKey.get(i)).get(0) != null) {
                            Log.e("aaaaa", "index" + i + "list_childHashMap index is 0 value:" + list_childHashMap.get(getChildKey.get(i)).get(0).getValue());
                            Log.e("aaaaa", "index" + i + "list_childHashMap index is 0 key:" + list_childHashMap.get(getChildKey.get(i)).get(0).getKey());
                        } else {
                            Log.e("aaaaa", "index" + i + "list_childHashMap index is 0 object  is null ");
                        }


                    } else {
                        Log.e("aaaaa", "index" + i + "list_childHashMap is null " + list_childHashMap.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


        }
    }
}
