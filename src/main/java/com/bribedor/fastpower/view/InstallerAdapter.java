/*
 * Lists installers with their name, phone, work type, years, avatar and enabled state, and lets
 * the user query, edit, delete or toggle each one. Query posts a FixerEvent, and edit opens
 * AddInstallerActivity with the installer in a bundle. Delete and toggle ask for confirmation in a
 * dialog, then send one form to the server through doSth. These paths share fields: del and
 * is_Used set mPosition, install_is_type, install_name and install_phone. doSth reads those fields
 * into the request, and on success refresh uses them to update or remove the row and redraw.
 */
package com.bribedor.fastpower.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.controllers.task.AddInstallerActivity;
import com.bribedor.fastpower.event.FixerEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Installer;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.myViews.CustomN2Dialog;
import com.bribedor.fastpower.superAdapter.SuperAdapter;
import com.bribedor.fastpower.superAdapter.internal.SuperViewHolder;
import com.bribedor.fastpower.util.MyGlideUtils;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.task.TaskHelper;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

/**
 *  * Desc 安装技师列表类
 *  
 */

public class InstallerAdapter extends SuperAdapter<Installer> implements IDataAdapter<List<Installer>> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Stays "0" when no user is logged in; otherwise the constructor sets it from the user's id,
     * and it is sent with every operation.
     */
    private String user_id = "0";
    /**
     * A single params object is cleared and refilled by each doSth call.
     */
    private RequestParams params = new RequestParams();//请求参数
    String workType, workYear;
    /**
     * Overwritten on each bind, so it holds the holder of the last bound row; the click lambdas
     * use the onBind parameter of the same name instead.
     */
    public SuperViewHolder mHolder;
    /**
     * Row index of the latest del or is_Used call, read by refresh.
     */
    private int mPosition;

    public InstallerAdapter(Context context, List<Installer> items, int layoutResId, TaskHelper<String> taskHelper) {
        super(context, items, layoutResId);
        User user = MainActivity.getUserInfo();
        if (user != null) {
            user_id = StringHelper.Companion.getInstance().getString(user.getId() + "");
        }
    }

    @Override
    public void notifyDataChanged(List<Installer> data, boolean isRefresh) {
        if (isRefresh) {
            clear();
        }
        addAll(data);
        Logger.d("sizeadapter---" + data.size() + "----" + getData().size());
        notifyDataSetChanged();
    }

    @Override
    public List<Installer> getData() {
        return getList();
    }

    @Override
    public void onBind(SuperViewHolder mHolder, final int viewType, final int layoutPosition, final Installer item) {
        this.mHolder = mHolder;
        mHolder.setText(R.id.m_name, item.getInstall_name());//安装技师名字
        mHolder.setText(R.id.m_phone, item.getInstall_phone());//安装技师电话
        try {
            // Keeps the part before 年, so "3年" gives "3"; a null year lands in the catch and
            // leaves workYear null.
            workYear = item.getInstall_year().split("年")[0];//用年分割
        } catch (Exception e) {
            workYear = null;
            e.printStackTrace();
        }
        workType = item.getInstall_type();//作业类型
        // Only "1", "2" and "3" set a label; any other value leaves m_type with whatever text the
        // reused view last had.
        switch (workType) {
            case "1":
                mHolder.setText(R.id.m_type, "全职");
                break;
            case "2":
                mHolder.setText(R.id.m_type, "兼职");
                break;
            case "3":
                mHolder.setText(R.id.m_type, "转单");
                break;
        }
        //满一年显示为2年技师.
        if (StringUtils.isNotEmpty(workYear)) {
            // Shown one higher than stored, so a stored "3" is displayed as "4年技师".
            int y = Integer.valueOf(workYear).intValue();
            mHolder.setText(R.id.m_year, y + 1 + "年技师");
        } else {
            mHolder.setText(R.id.m_year, "");
        }
        if (StringUtils.isNotEmpty(item.getInstall_pic())) {
            //载入安技师头像
            MyGlideUtils.Companion.getInstance().setImg(getContext().getApplicationContext(), (ImageView) mHolder.findViewById(R.id.i_pic), item.getInstall_pic(), R.drawable.defalt_head);
        }
        //显示启用与停用状态
        boolean isOpen = "1".equals(item.isUserd().trim()) ? true : false;
        mHolder.setText(R.id.is_Used, getContext().getString(isOpen ? R.string.m_5 : R.string.m_6));
        mHolder.setBackgroundResource(R.id.iv_is_Used, isOpen ? R.drawable.sel : R.drawable.unsel);
        //查询安装技师
        mHolder.setOnClickListener(R.id.l_find, v -> EventBusUtils.post(new FixerEvent(1326383345,item)));
        //修改安技师信息
        mHolder.setOnClickListener(R.id.l_edit, v -> {
            Intent intent = new Intent(getContext(), AddInstallerActivity.class);//添加安装技师
            Bundle bundle = new Bundle();
            bundle.putSerializable("personal", item);
            bundle.putBoolean("mFlag", false);
            bundle.putBoolean("isAdd", false);
            intent.putExtra("bundle", bundle);
            getContext().startActivity(intent);
        });
        //删除安技师信息
        mHolder.setOnClickListener(R.id.l_del, v ->{
            // layoutPosition is captured at bind time and becomes mPosition for the later refresh.
            del(layoutPosition,item,mHolder.findViewById(R.id.tv_del));
        });
        //对安技师的进行启动或者停用
        mHolder.setOnClickListener(R.id.is_Used, v -> {
            is_Used(layoutPosition,mHolder.findViewById(R.id.is_Used),item,"1");//1表示启动或者停止
        });
    }

    private void del(int pos,Installer item,View view){
        mPosition = pos;
        // An enabled installer only gets a notice; the delete request is built only for a disabled
        // one.
        if("1".equals(item.isUserd().trim())){//启用状态不能删除
            new CustomBaseDialog(getContext(), "请先停用再删除").show();
        } else {
            dialog1 = new CustomN2Dialog(mContext, "确定删除安装技师吗？");
            dialog1.setMyClickListener(new CustomN2Dialog.onKeyClickListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void onOk() {
                    // These fields feed doSth; for a delete the current status is sent unchanged
                    // as install_is_type.
                    install_is_type = item.isUserd().toString();
                    install_name = item.getInstall_name();
                    install_phone = item.getInstall_phone();
                    doSth(item.getId().toString(), "3", view);//删除
                }
            });
            dialog1.show();
        }
    }

    /**
     * Sets the shared fields, asks for confirmation, and on OK flips the target status before
     * calling doSth. Only is_type "1" builds a new dialog; the listener and show then use dialog1
     * as that switch left it.
     */
    public void is_Used(int pos, View view, Installer item, String is_type) {
        mPosition = pos;
        install_name = item.getInstall_name();
        install_phone = item.getInstall_phone();
        switch (is_type) {
            case "1":
                if ("1".equals(item.isUserd().toString().trim())) {
                    // The prompt names the opposite of the current state: "1" asks to stop, and
                    // anything else asks to start.
                    state = "停用";
                } else {
                    state = "启用";
                }
                dialog1 = new CustomN2Dialog(mContext, "确定要" + state + "吗？");
                break;
        }
        dialog1.setMyClickListener(new CustomN2Dialog.onKeyClickListener() {
            @Override
            public void cancel() {
                // Makes the tapped view clickable again when the dialog is cancelled.
                if (view != null) view.setClickable(true);
            }
            @Override
            public void onOk() {
                // Flips the status, so "1" gives target "2" and "2" gives "1"; any other value
                // leaves install_is_type from the previous operation.
                if ("1".equals(item.isUserd().toString()) ) {
                    install_is_type = "2";
                }else if("2".equals(item.isUserd().toString())){
                    install_is_type = "1";
                }
                dialog1.dismiss();
                doSth(item.getId().toString(), is_type, view);//停用与启用
            }
        });
        dialog1.show();
    }

    String install_is_type, install_name, install_phone;
    CustomN2Dialog dialog1;
    private String state;//dialog当前是哪个状态

    //根据is_type来判断1.启用停用按钮2.修改按钮3.删除按钮
    private void doSth(String item, String is_type, View view) {
        params.clear();
        params.addFormDataPart("id", item);
        params.addFormDataPart("is_type", is_type);
        params.addFormDataPart("install_is_type", install_is_type);
        params.addFormDataPart(Order.Companion.getUSER_ID(), user_id);
        params.addFormDataPart("install_name", install_name);
        params.addFormDataPart("install_phone", install_phone);
        // Snapshots the shared position and status, since another tap can change them before the
        // reply arrives; both are restored just before refresh.
        final int reqPosition = mPosition;
        final String reqIsType = install_is_type;
        Log.e("aaa", ",1.点击启用或停用按钮2.点击修改按钮3.点击删除按钮--" + is_type + ",1.启用2.停用--" + install_is_type+ ",登录id--" + user_id
                        + ",安装人员姓名--" + install_name + ",安装人员电话--" + install_phone);
        HttpTool.getInstance(mContext).Json_Install_Oper(params, new CallBack<String>() {
            @Override
            public void callAllResorces(String response, String errorMes, int callBackType, boolean isSuccess) {
                super.callAllResorces(response, errorMes, callBackType, isSuccess);
                // callBackType 1 is treated as success; every other type shows the failure toast
                // and leaves the list untouched.
                if (callBackType == 1) {
                    RxToast.success("操作成功");
                    mPosition = reqPosition;
                    install_is_type = reqIsType;
                    refresh(is_type);
                } else {
                    RxToast.error("操作失败");
                }
            }

        });
    }

    //根据is_type来刷新mPosition处的item
    public void refresh(String is_type) {

        // For "1" the target status is written, so a row at "1" with install_is_type "2" is set to
        // "2"; "3" removes the row at mPosition; any other value only redraws.
        switch (is_type) {
            case "1"://启动
                if ("2".equals(install_is_type)) {
                    getData().get(mPosition).setUserd("2");
                } else {
                    getData().get(mPosition).setUserd("1");
                }
                break;
            case "3"://删除
                // Removes by the index captured when the row was bound, so it assumes the list has
                // not shifted since then.
                getData().remove(mPosition);
                break;
        }
        // Redraws the whole list after either change.
        notifyDataSetHasChanged();
    }
}
