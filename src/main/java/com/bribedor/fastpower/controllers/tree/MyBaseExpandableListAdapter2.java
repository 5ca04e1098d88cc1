/*
 * Backs a two-level expandable list of areas with checkboxes. Each group is a map holding an Area
 * under "parentName", and each group's children are maps holding a ChildArea under "childName",
 * loaded one group at a time through setChildMapList_list. Selection state lives on those Area and
 * ChildArea objects. Clicking a group checkbox sets it and its loaded children to the opposite of
 * its flag. Clicking a child flips that child and recomputes its parent as "all children
 * selected". After either click the adapter reports whether every group is selected to
 * OnAllCheckedBoxNeedChangeListener and posts an AreaEvent. notifyDataChanged replaces the groups
 * and discards every loaded child list.
 */
package com.bribedor.fastpower.controllers.tree;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.ExpandableAdapter;
import com.bribedor.fastpower.adapter.ExpandableAdapterHelper;
import com.bribedor.fastpower.event.AreaEvent;
import com.bribedor.fastpower.models.bean.Area;
import com.bribedor.fastpower.models.bean.ChildArea;
import com.bribedor.fastpower.myViews.checkBox.IndeterminateCheckBox;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.shizhefei.mvc.IDataAdapter;

import java.util.List;
import java.util.Map;

public class MyBaseExpandableListAdapter2 extends ExpandableAdapter<Map<String, Object>, Map<String, Object>> implements IDataAdapter<List<Map<String, Object>>> {
    private static final String TAG = "MyBaseEtAdapter";

    /*子数据*/
    List<Map<String, Object>>[] childMapList_list = new List[0];

    public MyBaseExpandableListAdapter2(Context context, @LayoutRes int groupLayoutId, @LayoutRes int childLayoutId) {
        super(context, groupLayoutId, childLayoutId);
    }


    /**
     * Called without a null check from the click handlers and from a refreshing notifyDataChanged,
     * so it must be set before either runs.
     */
    OnAllCheckedBoxNeedChangeListener onAllCheckedBoxNeedChangeListener;


    public void setOnAllCheckedBoxNeedChangeListener(OnAllCheckedBoxNeedChangeListener onAllCheckedBoxNeedChangeListener) {
        this.onAllCheckedBoxNeedChangeListener = onAllCheckedBoxNeedChangeListener;
    }



    /**
     * 描述: 设置所有的CheckBox为  选择/非选择状态
     *
     * @param isCheck
     */
    public void setupAllChecked(boolean isCheck) {
        Log.d(TAG, "setupAllChecked: ============");
        Log.d(TAG, "setupAllChecked: isChecked：" + isCheck);
        // The loop indexes childMapList_list by group position, so the array must already have at
        // least as many slots as there are groups, as notifyDataChanged ensures. Groups whose slot
        // is null only get their Area updated.
        int pTmpMax = getData().size();

        //1:循环父类列表
        for (int pTmpPostion = 0; pTmpPostion < pTmpMax; pTmpPostion++) {
            //2：先设置父类的状态
            /*父类*/
            Area area1 = (Area) getData().get(pTmpPostion).get("parentName");
            area1.setSelect(isCheck);
            //3:判断一下父类是否存在子类 不为空则继续下面操作
            List<Map<String, Object>> mapList = childMapList_list[pTmpPostion];
            if (mapList != null) {

                int cTmpMax = mapList.size();  //子数据的总数

                //4：进入判断子类
                for (int cTmpPostion = 0; cTmpPostion < cTmpMax; cTmpPostion++) {

                    /*子类*/
                    ChildArea childArea1 = (ChildArea)mapList.get(cTmpPostion).get("childName");
                    childArea1.setSelect(isCheck);
                }
            }
        }
    }


    /**
     * Same as setupAllChecked but limited to one group: its Area and any loaded children all get
     * isCheck.
     */
    private void setupOneParentAllChildChecked(boolean isCheck, int groupPosition) {
        Log.d(TAG, "setupOneParentAllChildChecked: ============");
        Log.d(TAG, "setupOneParentAllChildChecked: groupPosition:" + groupPosition);
        Log.d(TAG, "setupOneParentAllChildChecked: isChecked：" + isCheck);

        /*父类*/
        Area area = (Area) getData().get(groupPosition).get("parentName");
        area.setSelect(isCheck);

        List<Map<String, Object>> mapList = childMapList_list[groupPosition];
        if (mapList != null) {

            int cTmpMax = mapList.size();  //子数据的总数

            //4：进入判断子类
            for (int cTmpPostion = 0; cTmpPostion < cTmpMax; cTmpPostion++) {

                /*子类*/
                ChildArea childArea1 = (ChildArea)mapList.get(cTmpPostion).get("childName");
                childArea1.setSelect(isCheck);
            }
        }
    }


    /**
     * 描述: 判断某个父项的子项是否全部选中
     */
    public boolean dealOneParentAllChildIsChecked(int groupPostiton) {
        // Returns true when the group's children are unloaded (null slot) or empty. Otherwise it
        // returns false at the first unselected child: children [true, false, true] return false
        // at index 1, and [true, true] return true.
        Log.d(TAG, "dealOneParentAllChildIsChecked: ============");
        Log.d(TAG, "dealOneParentAllChildIsChecked: groupPosition：" + groupPostiton);

        /*子类数据*/
        List<Map<String, Object>> mapList = childMapList_list[groupPostiton];
        if (mapList != null) {
            int cTmpMax = mapList.size();

            ///4：进入判断子类是否全部选中
            for (int cTmpPostion = 0; cTmpPostion < cTmpMax; cTmpPostion++) {
                /*子类*/
                ChildArea childArea = (ChildArea)mapList.get(cTmpPostion).get("childName");
                //如果全部子类都是TRUE 那么就直接返回TRUE
                if (childArea.isSelect() == false) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 描述: 判断所有父项是否全部选中
     */
    public boolean dealAllParentIsChecked() {
        Log.d(TAG, "dealAllParentIsChecked: ============");
        // Looks only at each group's Area flag, not its children. With no groups it returns true;
        // with three groups where the second is unselected, it returns false on the second pass.
        int pTmpMax = getData().size();

        //1：循环所有父类数据
        for (int pTmpPostion = 0; pTmpPostion < pTmpMax; pTmpPostion++) {
            /*父类*/
            Area area = (Area) getData().get(pTmpPostion).get("parentName");
            if (area.isSelect() == false) {
                return false;
            }
        }
        return true;
    }



    @Override
    public void notifyDataChanged(List<Map<String, Object>> datas, boolean isRefresh) {
        Log.e("aaaaaaaa","size1------------"+ getData().size()+"----"+ datas.size());
        clear();
        getAll().clear();
        addAll(datas);
        // A fresh array sized to the new group count has every slot null, so all previously loaded
        // children are dropped and must be supplied again through setChildMapList_list.
        childMapList_list = new List[datas.size()];
        Log.e("aaaaaaaa","size2-------"+ getData().size());
        /*刷新之后设置全部checkbox效果*/
        if (isRefresh) {
            boolean hasCheckedBox = dealAllParentIsChecked();
            onAllCheckedBoxNeedChangeListener.onCheckedBoxNeedChange(hasCheckedBox);
        }
        notifyDataSetChanged();
    }

    @Override
    public List<Map<String, Object>> getData() {
        // getData and getAll name the same list, so the methods here that read getData see exactly
        // what addAll stored.
        return getAll();
    }

    @Override
    protected List<Map<String, Object>> getChildren(int groupPosition) {
        // Sizes the array lazily while it is still zero-length; after that it keeps its size until
        // notifyDataChanged reallocates it. An unloaded group returns null.
        if (childMapList_list.length<1){
            childMapList_list = new List[getData().size()];
        }
        return childMapList_list[groupPosition];
    }


    @Override
    protected void convertGroupView(boolean isExpanded, final ExpandableAdapterHelper helper, Map<String, Object> data) {
        final Area area = (Area) data.get("parentName");
        helper.setText(R.id.tv_title_parent, area.getReg_name());

        // 1.设置父类的checkbox是否需要check
        final IndeterminateCheckBox checkBox_parent = (IndeterminateCheckBox) helper.getView(R.id.id_cb_select_parent);
        Log.e("aaaaaaaaaaReg_type",area.getReg_type());
        // A reg_type of "3" puts the group checkbox into the indeterminate (null) state regardless
        // of the Area's flag; any other value shows the flag.
        if ("3".equals(area.getReg_type())) {
            checkBox_parent.setState(null);
            Log.e("aaaaaaaaaaReg_type","null");
        } else {
            Log.e("aaaaaaaaaaReg_type",area.isSelect()+"");
            checkBox_parent.setChecked(area.isSelect());
        }
        Log.e("aaaaaaaaaaReg_type",checkBox_parent.getState()+"");
        // This listener only logs the new state; selection changes are handled by the click
        // listener below.
        checkBox_parent.setOnStateChangedListener(new IndeterminateCheckBox.OnStateChangedListener() {
            @Override
            public void onStateChanged(IndeterminateCheckBox checkBox, @Nullable Boolean checked) {
                Log.e("wwwwwwwwwww","IndeterminateCheckBox: "+(checked != null ? (checked ? "Checked" : "Unchecked") : "Indeterminate"));
            }
        });
        // 2.点击父类checkbox事件
        helper.setOnClickListener(R.id.id_cb_select_parent, v -> {

            //----------------------逻辑处理---------------------
            //设置一个父类所有子类的para是选中或者非选中的
            setupOneParentAllChildChecked(!area.isSelect(), helper.getGroupPosition());

            ////处理外层父类"全部"是否要选中
            boolean hasCheckedBox = dealAllParentIsChecked();
            // By this point the group and its loaded children hold the opposite of the Area's
            // earlier flag. The all-groups result goes to the listener, then an AreaEvent with
            // code 5 carries the Area and group position.
            onAllCheckedBoxNeedChangeListener.onCheckedBoxNeedChange(hasCheckedBox);

            //----------------------逻辑处理---------------------

            EventBusUtils.post(new AreaEvent(5, area, helper.getGroupPosition()));

        });



    }

    @Override
    protected void convertChildView(boolean isLastChild, ExpandableAdapterHelper helper, Map<String, Object> childData) {
        final ChildArea childData1 = (ChildArea)childData.get("childName");
        helper.setText(R.id.tv_items_child, childData1.getReg_name());
        // The checkbox is set from the ChildArea on every bind, so a reused row view shows the
        // current flag rather than a stale one.
        helper.setChecked(R.id.id_cb_select_child, childData1.isSelect());

        // Clicks on the label and on the checkbox go to the same handler, so either toggles the
        // child.
        helper.setOnClickListener(R.id.tv_items_child, v -> {
            onClickEvent(helper, childData1);
        });

        helper.setOnClickListener(R.id.id_cb_select_child, v -> {
            onClickEvent(helper, childData1);
        });
    }

    private void onClickEvent(ExpandableAdapterHelper helper, ChildArea childData1) {
        //1:设置更改childArea的状态
        //----------------------逻辑处理---------------------
        final boolean hisSelect = childData1.isSelect();
        childData1.setSelect(!hisSelect);    //先设置自己为*反*值

        //2:父类的状态值也需要改变
        Area tmpParentArea = (Area) getData().get(helper.getGroupPosition()).get("parentName");
        // hisSelect keeps the value from before the click; the child in the group's list is set to
        // its negation too, so the flag read back below matches the click.
        Log.e("aaaaaaaaaaaaa","onclick---"+hisSelect);
        //3:更新childArea 根据点击之前的值(传入helper.getGroupPosition(),helper.getChildPosition()是面的层级更新到位)
        ((ChildArea) getChildren(helper.getGroupPosition()).get(helper.getChildPosition()).get("childName")).setSelect(!hisSelect);

        //4:处理父类状态值是否存在全选
        boolean isOneParentAllChildIsChecked = dealOneParentAllChildIsChecked(helper.getGroupPosition());
        //4:处理父类
        Log.d(TAG, "getChildView:onClick:  ==============");
        Log.d(TAG, "getChildView:onClick:isOneParentAllChildIsChecked:" + isOneParentAllChildIsChecked);
        // The parent's flag is derived, not toggled. If the click leaves children [true, true],
        // the parent becomes selected; if any child is false, it becomes unselected.
        tmpParentArea.setSelect(isOneParentAllChildIsChecked);
        /*处理内层子类全选时候，父类的check也要勾上*/

        //处理外层父类"全部"是否要选中
        boolean hasCheckedBox = dealAllParentIsChecked();
        // After the parent update, the all-groups result goes to the listener, and an AreaEvent
        // with code 6 carries the parent, the child and both positions.
        onAllCheckedBoxNeedChangeListener.onCheckedBoxNeedChange(hasCheckedBox);
        //----------------------逻辑处理---------------------

        EventBusUtils.post(new AreaEvent(6, tmpParentArea, childData1, helper.getGroupPosition(), helper.getChildPosition())); /*选中单个*/

    }


    /**
     * 描述: 设置子类数据  并且更新子类数据
     *
     * @param childData
     * @param groupPosition
     */
    public void setChildMapList_list(List<Map<String, Object>> childData, int groupPosition) {
        // Children are stored only when groupPosition is below getData().size(); otherwise nothing
        // changes and the call only logs.
        if (groupPosition < getData().size()) {
            // Same lazy sizing as getChildren, so the slot write below has room when the array was
            // still zero-length.
            if (childMapList_list.length<1){
                childMapList_list = new List[getData().size()];
            }
            childMapList_list[groupPosition] = childData;
            // onGroupExpanded and both notify calls make the list rebuild and redraw this group's
            // new children.
            onGroupExpanded(groupPosition);//手动触发相关父的子View 加载
            notifyDataSetInvalidated();
            notifyDataSetChanged();
        }
        Log.e("aaaaaa","请求子数据刷新界面"+getData().size()+"==="+getChildData().length);
    }

    public List<Map<String, Object>>[] getChildData() {
        // Returns the adapter's own array rather than a copy, so writing a slot through it changes
        // what getChildren returns.
        if (childMapList_list.length<1){
            childMapList_list = new List[getData().size()];
        }
        return childMapList_list;
    }




    public interface OnAllCheckedBoxNeedChangeListener {
        /**
         * Receives the result of dealAllParentIsChecked: true when every group's Area is selected,
         * or when there are no groups.
         */
        public void onCheckedBoxNeedChange(boolean indeterminate);
    }

}
