/*
 * Lists installers in a swipe-to-refresh view driven by an MVCHelper, reloading them from
 * AsyInstallerDSource each time the activity resumes. The activity registers on the event bus in
 * onCreate and unregisters in onDestroy. While registered, a FixerEvent with the matching flag
 * opens a bottom dialog showing the installer's code, name and phone, with a button that copies
 * that text. The add button opens AddInstallerActivity in add mode.
 */
package com.bribedor.fastpower.controllers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.controllers.task.AddInstallerActivity;
import com.bribedor.fastpower.event.FixerEvent;
import com.bribedor.fastpower.models.AsyInstallerDSource;
import com.bribedor.fastpower.models.bean.Installer;
import com.bribedor.fastpower.myViews.ShareBottomDialog;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.InstallerAdapter;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;
import com.shizhefei.task.TaskHelper;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class InstallerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
  private SwipeRefreshLayout lv;
  private MVCHelper<List<Installer>> mvcHelper;
  private InstallerAdapter adapter;

  /**
   * Shared with InstallerAdapter and destroyed in onDestroy.
   */
  private TaskHelper<String> installSetHelper;

  private Context mContext;

  ShareBottomDialog findDialog = null;
  @BindView(R.id.add_install) Button addBtn;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.find_installer_list);
    mContext = this;
    ButterKnife.bind(this);
    EventBusUtils.register(this);
    installSetHelper = new TaskHelper<>();
    lv = (SwipeRefreshLayout) findViewById(R.id.lv);
    lv.setOnRefreshListener(this);
    // Wraps the swipe layout; no data source is set here, because onResume supplies one.
    mvcHelper = new MVCSwipeRefreshHelper<>(lv);
    adapter = new InstallerAdapter(mContext, null, R.layout.find_installerlist_item, installSetHelper);
    mvcHelper.setAdapter(adapter);

    initTitle();
    enter();
  }

  private void initTitle() {
    Logger.d("初始化title");
    TitleBar mTitleBar = findViewById(R.id.titlebar);
    TitleUtils.INSTANCE.initTitle(mContext, mTitleBar, "管理安装技师", 0);
  }

  @Subscribe()
  public void onFixerEvent(FixerEvent event) {
    // Only events carrying this exact flag are handled; a matching event without an installer
    // shows an error toast instead of the dialog.
    if (event.flag == 1326383345) {
      if (event.installer == null) {
        RxToast.error("技师信息有误");
        return;
      }
      final String msg = "工号：" + event.installer.getCheck_code() + "\n姓名：" + event.installer.getInstall_name() + "\n电话：" + event.installer.getInstall_phone();
      findDialog = new ShareBottomDialog(this, "", msg);
      findDialog.setContentGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      findDialog.setRightStr("复制");
      findDialog.setMyClickListener(new ShareBottomDialog.onKeyClickListener() {
        @Override
        public void onOk() {
          // The boolean result of StringUtils.copy chooses between the success and failure toasts.
          if (StringUtils.copy(msg, InstallerActivity.this.mContext)) {
            RxToast.info("已经复制了");
          } else {
            RxToast.error("复制失败");
          }
        }

        @Override
        public void cancel() {

        }
      });
      findDialog.show();
    }
  }

  private void enter() {
   addBtn.setOnClickListener(view->{
     // The flags travel inside a nested Bundle under the "bundle" extra, not as top-level extras,
     // so the receiving screen has to read them from there.
     Intent intent = new Intent(this, AddInstallerActivity.class);
     Bundle bundle = new Bundle();
     bundle.putBoolean("mFlag", true);
     bundle.putBoolean("isAdd", true);
     intent.putExtra("bundle", bundle);
     startActivity(intent);
   });
  }

  @Override
  public void onRefresh() {

  }

  @Override
  public void onResume() {
    super.onResume();
    // A new data source on every resume means that returning from the add screen reloads the list.
    mvcHelper.setDataSource(new AsyInstallerDSource(mContext));
    mvcHelper.refresh();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBusUtils.unregister(this);

    mvcHelper.destory();
    if (installSetHelper != null) {
      installSetHelper.destroy();
    }
    System.gc();

  }

  @Override
  protected void processLogic(Bundle savedInstanceState) {

  }


}
