/*
 * Lets a fixer attach five photos, a scanned or typed code and voice recordings to one order, then
 * submit them; the same screen shows an order read-only. onCreate reads the intent extras
 * (is_Self, flag, hasFinish, orderId) to choose between editable and read-only. It restores unsent
 * photos from Hawk when the order matches, and posts a FixerEvent that onUploadEvent answers with
 * data already on the server. A photo goes from tap through the pick dialog and takeSuccess, is
 * compressed with LuBan when large, then watermarked in shuiying and stored in setImgShow, with
 * index naming the slot throughout. Recordings live in the adapter as Voice rows whose flag tracks
 * upload state, and btn_finish submits only when all five files are set and every row has flag 4.
 */
package com.bribedor.fastpower.fixer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.amap.api.location.AMapLocationClient;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.RecordViews.RecordVoiceButton;
import com.bribedor.fastpower.RecordViews.Voice;
import com.bribedor.fastpower.RecordViews.VoiceManager;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.amapApi.util.AMapUtil;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.battery.CheckBatteryModeActivity;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.event.FixerEvent;
import com.bribedor.fastpower.event.LoadingEvent;
import com.bribedor.fastpower.event.LuBanEvent;
import com.bribedor.fastpower.event.MyRrEvent;
import com.bribedor.fastpower.event.RecordEvent;
import com.bribedor.fastpower.event.ResponseEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.Images;
import com.bribedor.fastpower.models.bean.PlateQcr;
import com.bribedor.fastpower.myViews.ClearEditText;
import com.bribedor.fastpower.myViews.QCRBottomDialog;
import com.bribedor.fastpower.myViews.ShareBottomDialog;
import com.bribedor.fastpower.myViews.ShowQRDialog;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.myViews.UploadBottomDialog;
import com.bribedor.fastpower.util.BitmapUtils;
import com.bribedor.fastpower.util.FileSizeUtil;
import com.bribedor.fastpower.util.FileUtil;
import com.bribedor.fastpower.util.LuBanUtils;
import com.bribedor.fastpower.util.MyGlideUtils;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.RxTool;
import com.vondear.rxtool.view.RxToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Extends TakePhotoActivity, so picked or captured images come back through takeSuccess, takeFail
 * and takeCancel; it also receives EasyPermissions callbacks for the REQUEST_READ request.
 */
public class FixerOrderUploadActivity extends TakePhotoActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.iv_upload_1)
    ImageView ivUpload1;
    @BindView(R.id.iv_upload_5)
    ImageView ivUpload5;
    @BindView(R.id.iv_upload_4)
    ImageView ivUpload4;
    @BindView(R.id.iv_upload_3)
    ImageView ivUpload3;
    @BindView(R.id.iv_upload_2)
    ImageView ivUpload2;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.ll_fixer_upload_start)
    FrameLayout llFixerUploadStart;
    @BindView(R.id.fixer_rv_voice)
    RecyclerView fixerRvVoice;
    @BindView(R.id.tv_fixer_checkAll)
    TextView tvFixerCheckAll;
    @BindView(R.id.tv_fixer_cancel)
    TextView tvFixerCancel;
    @BindView(R.id.fl_fixer_upload_del)
    FrameLayout flFixerUploadDel;
    /**
     * The frame animation of the recording now playing; startVoice replaces it and the play
     * listener resets it to frame 0 when playback ends.
     */
    private AnimationDrawable voiceAnimation;
    @BindView(R.id.btn_record)
    RecordVoiceButton btnRecord;
    @BindView(R.id.not_voice)
    LinearLayout notVoice;
    @BindView(R.id.iv_scan)
    ImageView iv_scan;
    @BindView(R.id.et_scan_result)
    TextInputEditText etScanResult;
    Context mContext;

    @BindView(R.id.title)
    TitleBar titleBar;
    
    @BindView(R.id.tv_showDel)
    TextView tvShowDel;
    
    @BindView(R.id.zoom_img)
    PhotoView zoomImg;
    
    @BindView(R.id.zoom_fl)
    FrameLayout zoomFl;
    
    private VoiceManager voiceManager;
    /**
     * Handed to the adapter when it is built; removeRecord also reuses it to collect the rows that
     * survive a delete.
     */
    private List<Voice> voiceList;

    private RecyclerAdapter<Voice> adapter;

    /**
     * Adapter position of the last recording passed to startVoice, or -1 before any; tapping the
     * same row again while it plays stops it.
     */
    private int lastPosition = -1;
    /**
     * From the "is_Self" extra, default false; when false every edit path toasts that the order
     * belongs to someone else.
     */
    boolean isSelf = false;
    /**
     * Position of the recording whose upload was last started; the upload result codes in
     * onUploadEvent update the row at this position.
     */
    int upload_position = -1;
    /**
     * Replaced in onCreate by the "flag" extra; the value "5" is handled like a finished order for
     * editing, and new recordings get flag 4.
     */
    String flag = "-1";
    /**
     * From the "hasFinish" extra, default false; true makes the whole screen read-only.
     */
    boolean hasFinish = false;
    /**
     * Plate-number input dialog, built in onCreate and rebuilt by the OCR callback if it was
     * cleared.
     */
    QCRBottomDialog dialog = null;
    /**
     * Built lazily on first use: delDialog confirms removal of a photo, removeDialog confirms
     * removal of the selected recordings.
     */
    ShareBottomDialog delDialog, removeDialog;
    /**
     * Path of the most recent picked, captured or compressed image, passed on to shuiying.
     */
    String imgResult;
    /**
     * Photos picked locally and not yet submitted; the finish check reads its five File fields,
     * and a successful submit sets it to null.
     */
    Images images = new Images();
    String orderId = "-1";
    /**
     * Order id saved under the Hawk key "81"; local photos are restored only when it equals
     * orderId.
     */
    String beforeOrderId = "";
    private LoadingDialog loadingDialog;
    /**
     * True while the list is in delete mode; convert reads it to show checkboxes instead of upload
     * icons.
     */
    boolean isRemoveRecord = false;
    public final int REQUEST_READ = 1003;

    /**
     * Binds views, loads any cached photos, reads the extras that pick the screen mode, sets up
     * the recording list and asks for data already on the server.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixer_upload_layout);
        ButterKnife.bind(this);
        mContext = this;

        // Runs after ButterKnife.bind because it writes into bound views; it reads orderId from
        // the intent itself.
        initImagView();//图片显示

        loadingDialog = new LoadingDialog(this, false);
        initDialog();//车牌输入框

        // Missing extras default isSelf and hasFinish to false; flag is replaced by the raw "flag"
        // extra.
        isSelf = getIntent().getBooleanExtra("is_Self", false);
        flag = getIntent().getStringExtra("flag");
        hasFinish = getIntent().getBooleanExtra("hasFinish", false);//订单是否完成
        EventBusUtils.register(this);

        TitleUtils.INSTANCE.initTitle(this, titleBar, "上传资料", 0);
        btnFinish.setVisibility(View.GONE);
        // Three modes: finished order is read-only; own order with flag not "5" is editable and
        // gains the battery action; anything else is read-only with the same disabled controls.
        if (hasFinish) {//订单已完成，无法操作
            btnRecord.setEnabled(false);
            llFixerUploadStart.setVisibility(View.GONE);
            iv_scan.setVisibility(View.GONE);
            etScanResult.setEnabled(false);
            etScanResult.setText("暂无数据");
        } else {
            if (isSelf && !flag.equals("5")) {
                btnFinish.setVisibility(View.VISIBLE);
                // Empties the two shared battery JSON strings before offering the battery-check
                // action, so a check starts without data from an earlier order.
                MyConstants.battery_old_json = "";
                MyConstants.battery_new_json = "";
                titleBar.addAction(new TitleBar.TextAction("电瓶检测") {
                    @Override
                    public void performAction(View view) {
                        intent = new Intent(mContext, CheckBatteryModeActivity.class);
                        startActivity(intent);
                    }
                });
                btnRecord.setEnabled(true);
                llFixerUploadStart.setVisibility(View.VISIBLE);
                iv_scan.setVisibility(View.VISIBLE);
            } else {
                btnRecord.setEnabled(false);
                llFixerUploadStart.setVisibility(View.GONE);
                iv_scan.setVisibility(View.GONE);
                etScanResult.setEnabled(false);
                etScanResult.setText("暂无数据");
            }
        }

        //获取权限
        initPermission();
        voiceManager = VoiceManager.getInstance(this);

        //语音信息列表
        fixerRvVoice.setHasFixedSize(true);
        // Nested scrolling is turned off so the list moves with its scrolling parent instead of
        // scrolling on its own.
        fixerRvVoice.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fixerRvVoice.setLayoutManager(manager);


        voiceList = new ArrayList<>();

        //动画
        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.widget_rotate);
        animation.setInterpolator(new LinearInterpolator());

        // Both diff callbacks return false, so any comparison the adapter makes treats every item
        // as changed.
        adapter = new RecyclerAdapter<Voice>(this, voiceList, new int[]{R.layout.fixer_order_upload_item_layout}) {
            @Override
            protected boolean areItemsTheSame(Voice oldItem, Voice newItem) {
                return false;
            }

            @Override
            protected boolean areContentsTheSame(Voice oldItem, Voice newItem) {
                return false;
            }

            @Override
            protected void convert(RecyclerAdapterHelper helper, Voice voice) {
                helper.setText(R.id.tv_length, voice.getStrLength());
                helper.setText(R.id.tv_name, voice.getFileName());
                if (isRemoveRecord) {
                    helper.setVisible(R.id.iv_fixer_upload_state, View.GONE);
                    helper.setVisible(R.id.checkbox_fixer_upload, View.VISIBLE);
                    helper.setChecked(R.id.checkbox_fixer_upload, voice.isSelect());
                    helper.setOnClickListener(R.id.checkbox_fixer_upload, v -> {
                        if (!isSelf) {
                            RxToast.warning("该订单不是您的订单,不能操作！");
                        } else {
                            // Rows with flag 4 can never be selected, so removeRecord always keeps
                            // them.
                            if (voice.getFlag() == 4) {
                                RxToast.warning("已经上传的文件不可删除！");
                                return;
                            }
                            voice.setSelect(!voice.isSelect());
                            helper.setChecked(R.id.checkbox_fixer_upload, voice.isSelect());
                        }
                    });
                    helper.setOnClickListener(R.id.ll_root, v -> {
                        if (!isSelf) {
                            RxToast.warning("该订单不是您的订单，不能操作！");
                        } else {
                            if (voice.getFlag() == 4) {
                                RxToast.warning("已经上传的文件不可删除");
                                return;
                            }
                            voice.setSelect(!voice.isSelect());
                            helper.setChecked(R.id.checkbox_fixer_upload, voice.isSelect());
                        }
                    });
                } else {
                    helper.setVisible(R.id.iv_fixer_upload_state, View.VISIBLE);
                    helper.setEnabled(R.id.iv_fixer_upload_state, true);
                    // Rows are recycled, so an icon that spun for an earlier upload would keep
                    // spinning without this clear.
                    helper.getView(R.id.iv_fixer_upload_state).clearAnimation();
                    switch (voice.getFlag()) {
                        case 1:
                            helper.setImageResource(R.id.iv_fixer_upload_state, R.drawable.upload_sound_icon_02);
                            break;
                        case 2:
                            helper.setImageResource(R.id.iv_fixer_upload_state, R.drawable.upload_sound_icon_03);
                            break;
                        case 3:
                            helper.setImageResource(R.id.iv_fixer_upload_state, R.drawable.upload_sound_icon_04);
                            break;
                        case 4:
                            helper.setImageResource(R.id.iv_fixer_upload_state, R.drawable.upload_sound_icon_05);
                            // Flag 4 also disables the icon, so a recording counted as uploaded
                            // cannot be sent again from this row.
                            helper.setEnabled(R.id.iv_fixer_upload_state, false);
                            break;
                    }
                    helper.setVisible(R.id.checkbox_fixer_upload, View.GONE);
                    // Others' orders and finished orders never show the upload icon, whatever the
                    // flag.
                    if (!isSelf || hasFinish) {
                        helper.setVisible(R.id.iv_fixer_upload_state, View.GONE);
                    }
                    // Row and bubble both play; getLayoutPosition is read at click time, so it
                    // follows the row even after items are added or removed.
                    helper.setOnClickListener(R.id.ll_root, v -> {
                        Logger.e("点击播放1");
                        startVoice(helper.getLayoutPosition(), (ImageView) helper.getItemView().findViewById(R.id.iv_voice), voice);
                    });
                    helper.setOnClickListener(R.id.ll_voice, v -> {
                        Logger.e("点击播放2");
                        startVoice(helper.getLayoutPosition(), (ImageView) helper.getItemView().findViewById(R.id.iv_voice), voice);
                    });
                    // Starts an upload: it records the position, shows the spinning icon, parks
                    // the Voice in Hawk and posts a FixerEvent; the result codes 1863254212 and
                    // 1863254213 later set flag 3 or 4 on the row at upload_position.
                    helper.setOnClickListener(R.id.iv_fixer_upload_state, (v) -> {
                        if (isSelf && !flag.equals("5")) {//是自己的---可以上传
                            upload_position = helper.getLayoutPosition();
                            helper.setImageResource(R.id.iv_fixer_upload_state, R.drawable.upload_sound_icon_03);
                            helper.getView(R.id.iv_fixer_upload_state).setAnimation(animation);
                            helper.getView(R.id.iv_fixer_upload_state).startAnimation(animation);
                            Hawk.put("1594818801", voice);
                            voice.setFlag(2);
                            EventBusUtils.post(new FixerEvent(1863254210));
                        }
                    });
                }
                // Long press enters delete mode with the pressed row already toggled; it returns
                // false when the order is not the user's and when the row has flag 4, so the event
                // is not consumed.
                helper.setOnLongClickListener(R.id.ll_root, v -> {
                    if (!isSelf) {
                        RxToast.warning("该订单不是您的订单，不能操作！");
                        return false;
                    }
                    // A finished order only toasts here, yet the method still returns true.
                    if (flag.equals("5") || hasFinish) {//订单已完成，无法操作
                        RxToast.warning("该订单已完成，不能操作！");
                    } else {
                        if (isSelf && !flag.equals("5")) {//是自己的---可以上传
                            if (voice.getFlag() == 4) {
                                RxToast.warning("已经上传的文件不可删除！");
                                return false;
                            }
                            voice.setSelect(!voice.isSelect());
                            startRemove();
                        }
                    }
                    return true;
                });
            }
        };
        fixerRvVoice.setAdapter(adapter);
        // Each finished recording is appended to the adapter; with flag "5" it starts with flag 4,
        // so it counts as uploaded and cannot be deleted.
        btnRecord.setEnrecordVoiceListener(new RecordVoiceButton.EnRecordVoiceListener() {
            @Override
            public void onFinishRecord(long strLength, String filePath, String fileName, String s) {//录音完成回调
                Voice voice = new Voice(strLength, filePath, fileName, s);
                if (flag.equals("5")) {
                    voice.setFlag(4);
                }
                adapter.add(voice);
            }

            @Override
            public void onCancelRecord() {
            }
        });
        // The spinner stays up after this post: onUploadEvent keeps it for code 1594880241, and it
        // is stopped by the later 1594880242 reply or by a LoadingEvent with flag 2.
        loadingDialog.startProgressDialog();
        EventBusUtils.post(new FixerEvent(1594880241));
    }

    /**
     * 图片上传
     */
    private void initImagView() {
        // Loads unsent photos cached in Hawk, but only for the same order, and shows them along
        // with the cached bar code.
        orderId = getIntent().getStringExtra("orderId");
        beforeOrderId = Hawk.get("81", "0");
        // beforeOrderId falls back to "0"; when it differs from orderId, images stays a fresh
        // empty Images.
        if (TextUtils.equals(beforeOrderId, orderId)) {
            images = Hawk.get("1594818769",new Images());
        }

        // Nothing is shown unless slot 1 has an image; each load is posted so it runs through the
        // view's message queue.
        if (images != null && images.getImg1() != null) {
            etScanResult.setText(StringHelper.Companion.getInstance().getString(images.getBar_code()));
            ivUpload1.post(() -> {
                MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), ivUpload1, StringHelper.Companion.getInstance().getString(images.getImg1()), R.drawable.upload_pic_icon_01);
            });
            ivUpload2.post(() -> {
                MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), ivUpload2, StringHelper.Companion.getInstance().getString(images.getImg2()), R.drawable.upload_pic_icon_02);

            });
            ivUpload3.post(() -> {
                MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), ivUpload3, StringHelper.Companion.getInstance().getString(images.getImg3()), R.drawable.upload_pic_icon_03);

            });
            ivUpload4.post(() -> {
                MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), ivUpload4, StringHelper.Companion.getInstance().getString(images.getImg4()), R.drawable.upload_pic_icon_04);

            });
            ivUpload5.post(() -> {
                MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), ivUpload5, StringHelper.Companion.getInstance().getString(images.getImg5()), R.drawable.upload_pic_icon_05);
            });
            if (StringUtils.isEmpty(images.getBar_code())) {
                etScanResult.setText("");
            } else {
                etScanResult.setText(StringHelper.Companion.getInstance().getString(images.getBar_code()));
            }
        }
    }



    /**
     * 长按，显示删除功能 并显示面板
     */
    final void startRemove() {
        // convert reads isRemoveRecord, so the full notify rebinds every row into checkbox mode;
        // the record start panel is hidden while deleting.
        isRemoveRecord = true;
        tvShowDel.setVisibility(View.VISIBLE);
        tvFixerCancel.setVisibility(View.VISIBLE);
        tvFixerCheckAll.setVisibility(View.VISIBLE);
        flFixerUploadDel.setVisibility(View.VISIBLE);
        llFixerUploadStart.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * 结束删除功能，隐藏面板
     */
    private void endRemove() {
        // Leaves delete mode and rebinds rows with their upload icons; the Select flags on rows
        // are not reset here.
        isRemoveRecord = false;
        tvShowDel.setVisibility(View.GONE);
        llFixerUploadStart.setVisibility(View.VISIBLE);
        tvFixerCheckAll.setVisibility(View.GONE);
        tvFixerCancel.setVisibility(View.GONE);
        flFixerUploadDel.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        Logger.e("size" + voiceList.size() + "==" + adapter.getSize());
    }

    /**
     * 播放录音，使用AnimationDrawable动画显示播放状态
     */
    final void startVoice(int p, ImageView iv_color, Voice voice) {
        // Toggles playback of one recording and animates its row; iv_color's background must be an
        // AnimationDrawable or the cast throws. Example: tap row 0 to play (lastPosition 0), tap
        // row 0 while it plays to stop, tap row 1 to stop 0 and play 1.
        Log.e("aaaaaaaaaaa", "p---" + p);
        if (voiceAnimation != null) {
            voiceAnimation.stop();//停止播放
            voiceAnimation.selectDrawable(0);// 清除动画切换为背景图
        }

        // Stopping the previous animation before this check means a stop tap on the same row also
        // resets its icon.
        if (voiceManager.isPlaying() && lastPosition == p) {
            voiceManager.stopPlay();
        } else {
            voiceManager.stopPlay();
            // Takes the tapped row's drawable as the current animation; the listener below resets
            // whichever animation is current when playback finishes.
            voiceAnimation = (AnimationDrawable) iv_color.getBackground();//动画列表背景
            voiceAnimation.start();

            voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
                @Override
                public void playStart() {
                }

                @Override
                public void playDoing(long currentTime, String currentLength) {
                }

                @Override
                public void playPause() {
                }

                @Override
                public void playFinish() {
                    //播放完成，动画停止
                    if (voiceAnimation != null) {
                        voiceAnimation.stop();
                        voiceAnimation.selectDrawable(0);
                    }
                }

                @Override
                public void voiceTotalLength(long totalTime, String totalLength) {
                }
            });
            Logger.e("aaaaaaaaaaa", "filepath--" + voice.getFilePath());
            voiceManager.startPlay(voice.getFilePath());
        }
        // Updated in both branches, so after a stop a second tap on the same row starts it again,
        // because isPlaying is then false.
        lastPosition = p;
    }

    /**
     * A recording attempt reported missing permissions, so the request is made again.
     */
    @Subscribe
    public void onRecordEvent(RecordEvent event) {
        if (!event.hasPermissions) {
            initPermission();
        }
    }

    @Subscribe
    public void onMyRrEvent(MyRrEvent event) {
        etScanResult.setText(event.result);
    }

    /**
     * 申请CAMERA、READ_EXTERNAL_STORAGE、WRITE_EXTERNAL_STORAGE、RECORD_AUDIO权限
     */
    @AfterPermissionGranted(REQUEST_READ)
    public void initPermission() {
        // Also called by EasyPermissions once all four permissions are granted, through
        // @AfterPermissionGranted, and that sets MyConstants.hasPermissions; calling it with
        // permissions already held only sets the flag.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            MyConstants.hasPermissions = true;
            // Already have permission, do the thing
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要请求照相机、录音、读取文件权限", REQUEST_READ, perms);
        }
    }

    /**
     * Single click handler for help, scan, record, delete-mode controls, finish, zoom preview and
     * the five photo slots; it decides between edit and read-only behaviour per view.
     */
    @OnClick({R.id.tv_help, R.id.iv_scan, R.id.cv_fixer_upload_start, R.id.zoom_img, R.id.btn_finish, R.id.fl_fixer_upload_del, R.id.tv_fixer_cancel, R.id.tv_fixer_checkAll,
            R.id.iv_upload_1, R.id.iv_upload_2, R.id.iv_upload_3, R.id.iv_upload_4, R.id.iv_upload_5})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.tv_help) {
            WebViewActivity.openNoticeDatailActivity(mContext, MyConstants.getInstance().getUpload_help(), "上传说明");
            return;
        }
        // temp 1 marks a read-only screen and msg holds its reason; the finished-order message
        // wins when both apply because it is assigned second.
        int temp = 0;
        String msg = "";

        if (!isSelf) {
            temp = 1;
            msg = "该订单不是您的订单，不能操作！";
        }

        if (flag.equals("5") || hasFinish) {//订单已完成，无法操作
            temp = 1;
            msg = "该订单已完成，不能操作！";
        }

        // A read-only screen before the server's images arrive only shows the reason; once img is
        // loaded, the clicks go on so the photo slots can open a zoomed preview.
        if (img == null && temp == 1) {
            RxToast.warning(msg);
            return;
        }
        // iv_scan, btn_finish and zoom_img have no temp check below; onCreate hides the first two
        // in read-only modes.
        index = -1;
        switch (v.getId()) {
            case R.id.iv_scan:
                intent = new Intent(this, FindQrActivity.class);
                intent.putExtra("camera_type", 1048548);
                startActivity(intent);
                break;
            case R.id.tv_fixer_checkAll:
                if (temp == 1) {
                    RxToast.info(msg);
                    return;
                }
                // Selects every row, including flag 4 rows, which the row checkbox refuses to
                // select.
                for (int i = 0; i < adapter.getSize(); i++) {
                    adapter.get(i).setSelect(true);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_fixer_cancel:
                if (temp == 1) {
                    RxToast.info(msg);
                    return;
                }
                endRemove();
                break;
            case R.id.cv_fixer_upload_start:
                if (temp == 1) {
                    RxToast.info(msg);
                    return;
                }
                btnRecord.onClick(null);
                break;
            case R.id.btn_finish:
                // Submission needs all five File fields set; on this path the recordings are
                // checked only when the list is non-empty.
                if (images != null && images.getFile1() != null && images.getFile2() != null && images.getFile3() != null && images.getFile4() != null && images.getFile5() != null) {
                    if (adapter != null && adapter.getAll().size() > 0) {
                        boolean needVoice = true;
                        // Any recording without flag 4 blocks submission; setting i to the size
                        // ends the loop at the first one. Example: flags 4,2,4 stops at index 1
                        // and warns.
                        for (int i = 0; i < adapter.getAll().size(); i++) {
                            Voice v_temp = adapter.get(i);
                            if (v_temp.getFlag() != 4) {
                                needVoice = false;
                                i = adapter.getAll().size();
                            }
                        }
                        if (!needVoice) {
                            RxToast.warning("有未上传的录音，请先上传!");
                            return;
                        }
                    }
                    // The code field's current text, typed or scanned, becomes the bar code sent
                    // with the photos.
                    images.setBar_code(etScanResult.getText().toString());

                    loadingDialog.startProgressDialog();
                    // Saved before posting so the pending photos survive if the submit does not
                    // finish; code 1863254209 keeps the spinner running until 1863254214 or a
                    // LoadingEvent with flag 2.
                    Hawk.put("81", orderId);
                    Hawk.put("1594818769", images);//存入缓存防止丢失
                    EventBusUtils.post(new FixerEvent(1863254209));
                } else {
                    RxToast.warning("请上传完整的图片信息");
                }
                break;
            case R.id.fl_fixer_upload_del:
                if (temp == 1) {
                    RxToast.info(msg);
                    return;
                }
                // removeRecord only builds the dialog, so show is called here on both first and
                // later uses.
                if (removeDialog == null) {
                    removeRecord();
                }
                removeDialog.show();
                break;
            case R.id.zoom_img:
                zoomFl.setVisibility(View.GONE);
                break;
            // Cases fall through on purpose: with index reset to -1, the case entered sets it and
            // the later ones skip. Example: tapping iv_upload_3 sets index 3, cases 4 and 5 leave
            // it, and the shared code runs.
            case R.id.iv_upload_1:
                if (index == -1) {
                    index = 1;
                }
            case R.id.iv_upload_2:
                if (index == -1) {
                    index = 2;
                }
            case R.id.iv_upload_3:
                if (index == -1) {
                    index = 3;
                }
            case R.id.iv_upload_4:
                if (index == -1) {
                    index = 4;
                }
            case R.id.iv_upload_5:
                if (index == -1) {
                    index = 5;
                }

                String url = "";

                // Read-only opens the server image for the slot full-screen in the zoomable view;
                // editable opens the camera or gallery picker for it.
                if (temp == 1) {
                    zoomImg.enable();
                    zoomImg.setAnimaDuring(300);
                    zoomFl.setVisibility(View.VISIBLE);
                    switch (index) {
                        case 1:
                            url = img.getImg1();
                            break;
                        case 2:
                            url = img.getImg2();
                            break;
                        case 3:
                            url = img.getImg3();
                            break;
                        case 4:
                            url = img.getImg4();
                            break;
                        case 5:
                            url = img.getImg5();
                            break;
                    }
                    MyGlideUtils.Companion.getInstance().setImg(getApplicationContext(), zoomImg, StringHelper.Companion.getInstance().getString(url), R.drawable.photo_not);
                } else {
                    if (pickDialog == null) {
                        initUploadImg();
                    }
                    pickDialog.show();
                }
                break;
        }
    }

    /**
     * Photo slot, 1 to 5, that the current pick, delete, compress or watermark step works on; it
     * stays set across the asynchronous camera and compression steps, so those results land in the
     * slot chosen last.
     */
    int index;
    /**
     * Images reported by the server through code 1594880242; null until that reply arrives.
     */
    Images img = null;
    Intent intent = null;

    /**
     * Long press on a photo slot asks to delete that photo; true is returned only when the dialog
     * is shown, and never for others' or finished orders.
     */
    @OnLongClick({R.id.iv_upload_1, R.id.iv_upload_2, R.id.iv_upload_3, R.id.iv_upload_4, R.id.iv_upload_5})
    public boolean onViewLongClicked(View v) {
        boolean result = false;
        if (!isSelf) {
            RxToast.warning("该订单不是您的订单，不能操作！");
            return false;
        }
        if (flag.equals("5") || hasFinish) {//订单已完成，无法操作
            RxToast.warning("该订单已完成，不能操作！");
            return false;
        } else {
            //显示对话框
            index = -1;
            // Same fall-through as in onViewClicked: the first case reached sets index for
            // clearImg.
            switch (v.getId()) {
                case R.id.iv_upload_1:
                    if (index == -1) {
                        index = 1;
                    }
                case R.id.iv_upload_2:
                    if (index == -1) {
                        index = 2;
                    }
                case R.id.iv_upload_3:
                    if (index == -1) {
                        index = 3;
                    }
                case R.id.iv_upload_4:
                    if (index == -1) {
                        index = 4;
                    }
                case R.id.iv_upload_5:
                    if (index == -1) {
                        index = 5;
                    }
                    if (delDialog == null) {
                        initDeleteImg();
                    }
                    delDialog.show();
                    result = true;
                    break;
            }
        }
        return result;
    }

    UploadBottomDialog pickDialog = null;

    /**
     * Camera goes through checkCamera and gallery through TakePhoto; either way the image comes
     * back in takeSuccess for the slot in index.
     */
    final void initUploadImg() {
        pickDialog = new UploadBottomDialog(this);
        pickDialog.setMyClickListener(new UploadBottomDialog.onKeyClickListener() {
            @Override
            public void onCamera() {
                checkCamera();
            }

            @Override
            public void onPickFromGallery() {
                getTakePhoto().onPickFromGallery();
            }
        });
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * A plain denial does nothing; only when some permission is permanently denied does a dialog
     * point the user to the app settings.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_READ) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请")
                        .setRationale("需要请求照相机、录音、读取文件权限")
                        .setPositiveButton("确认")
                        .setNegativeButton("取消")
                        .setRequestCode(REQUEST_READ)
                        .build()
                        .show();
            }
        }
    }

    /**
     * Decides per FixerEvent whether onUploadEvent stops the spinner at its end.
     */
    boolean isCurrentDialog;

    /**
     * Built once; confirming clears whichever slot index holds at that moment.
     */
    private void initDeleteImg() {
        delDialog = new ShareBottomDialog(mContext, "温馨提示", "确定删除该照片吗？");
        delDialog.setMyClickListener(new ShareBottomDialog.onKeyClickListener() {

            @Override
            public void onOk() {
                clearImg();
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Built once; confirming keeps only unselected rows. Example: three rows with the middle one
     * selected leave rows 0 and 2 in the adapter, then delete mode ends.
     */
    private void removeRecord() {
        removeDialog = new ShareBottomDialog(mContext, "删除录音", "现在要删除施工现场录音文件，文件删除不能恢复。\n是否删除？");
        removeDialog.setContentGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        removeDialog.setMyClickListener(new ShareBottomDialog.onKeyClickListener() {

            @Override
            public void onOk() {
                voiceList.clear();
                for (int i = 0; i < adapter.getSize(); i++) {
                    if (!adapter.get(i).isSelect()) {
                        voiceList.add(adapter.get(i));
                    }
                }
                Logger.e("size" + voiceList.size() + "==" + adapter.getSize());
                // The adapter's list is emptied and refilled from voiceList rather than removing
                // rows one by one.
                adapter.getAll().clear();
                adapter.addAll(voiceList);
                endRemove();
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void clearImg() {
        // Nulls both path and File, so the finish check fails until the slot is filled again, and
        // shows the slot's placeholder; an index outside 1 to 5 only dismisses the dialog.
        switch (index) {
            case 1:
                images.setImg1(null);
                images.setFile1(null);
                ivUpload1.post(() -> {
                    Glide.with(mContext).load(R.drawable.upload_pic_icon_01).into(ivUpload1);
                });
                break;
            case 2:
                images.setImg2(null);
                images.setFile2(null);
                ivUpload2.post(() -> {
                    Glide.with(mContext).load(R.drawable.upload_pic_icon_02).into(ivUpload2);
                });
                break;
            case 3:
                images.setImg3(null);
                images.setFile3(null);
                ivUpload3.post(() -> {
                    Glide.with(mContext).load(R.drawable.upload_pic_icon_03).into(ivUpload3);
                });
                break;
            case 4:
                images.setImg4(null);
                images.setFile4(null);
                ivUpload4.post(() -> {
                    Glide.with(mContext).load(R.drawable.upload_pic_icon_04).into(ivUpload4);
                });
                break;
            case 5:
                images.setImg5(null);
                images.setFile5(null);
                ivUpload5.post(() -> {
                    Glide.with(mContext).load(R.drawable.upload_pic_icon_05).into(ivUpload5);
                });
                break;
        }
        delDialog.dismiss();
    }

    public void checkCamera() {
        // The millisecond timestamp makes each capture file name unique; the temp folder is
        // created on first use.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/"
                + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        getTakePhoto().onPickFromCapture(imageUri);
    }

    /**
     * Sends the chosen image on to be watermarked, first through LuBan compression when its size
     * in FileSizeUtil unit 3 is above 1.5; the compressed result returns through onLuBanEvent.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (result != null && result.getImage() != null) {
            imgResult = result.getImage().getOriginalPath();
            //获取图片大小
            double sourSize = FileSizeUtil.getFileOrFilesSize(imgResult, 3);
            if (sourSize > 1.5) {
                //启动鲁班
                LuBanUtils.Companion.getInstance().startLaunch(FixerOrderUploadActivity.this, imgResult);
            } else {
                //直接添加水印
                if (!StringUtils.isEmpty(imgResult)) {
                    Logger.e("size--- ====" + sourSize + "---" + imgResult);
                    shuiying(index, imgResult, new File(imgResult));
                }
            }
        }
    }

    /**
     * Handles the FixerEvent codes: voice upload results, the server's existing data, submit
     * success, and the codes this screen posts itself to start work.
     */
    @Subscribe
    public void onUploadEvent(FixerEvent event) {
        // Defaults to stopping the spinner at the end; only the start codes 1863254209 and
        // 1594880241 clear it, and any other code, including 1863254215 that this class posts,
        // still stops it.
        isCurrentDialog = true;
        switch (event.flag) {
            // Moves the row at upload_position to flag 3, the icon for that case in convert.
            case 1863254212:
                adapter.get(upload_position).setFlag(3);
                adapter.notifyDataSetChanged();
                break;
            case 1863254213://录音上传成功
                adapter.get(upload_position).setFlag(4);
                adapter.notifyDataSetChanged();
                break;
            case 1863254209:
            case 1594880241:
                isCurrentDialog = false;
                break;
            case 1594880242://显示已上传的图片和录音
                // Shows the five server images and bar code when slot 1 has one, or "暂无数据" when
                // the code is empty, then replaces the recording list with the server's.
                if (event.uploadFile != null) {
                    Logger.e("EVENT FILE NOT NULL ");
                    img = event.uploadFile.getImages();
                    if (img != null && StringUtils.isNotEmpty(img.getImg1())) {
                        Logger.e("IMG NOT NULL " + StringHelper.Companion.getInstance().getString(img.getImg1()));
                        ivUpload1.post(() -> {
                            MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), ivUpload1, StringHelper.Companion.getInstance().getString(img.getImg1()), R.drawable.upload_pic_icon_01);
                        });
                        ivUpload2.post(() -> {
                            MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), ivUpload2, StringHelper.Companion.getInstance().getString(img.getImg2()), R.drawable.upload_pic_icon_02);
                        });
                        ivUpload3.post(() -> {
                            MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), ivUpload3, StringHelper.Companion.getInstance().getString(img.getImg3()), R.drawable.upload_pic_icon_03);
                        });
                        ivUpload4.post(() -> {
                            MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), ivUpload4, StringHelper.Companion.getInstance().getString(img.getImg4()), R.drawable.upload_pic_icon_04);
                        });
                        ivUpload5.post(() -> {
                            MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), ivUpload5, StringHelper.Companion.getInstance().getString(img.getImg5()), R.drawable.upload_pic_icon_05);
                        });
                        if (StringUtils.isEmpty(img.getBar_code())) {
                            etScanResult.setText("暂无数据");
                        } else {
                            etScanResult.setText(StringHelper.Companion.getInstance().getString(img.getBar_code()));
                        }
                    }

                    List<Voice> list = event.uploadFile.getVoice();
                    if (list != null && list.size() > 0) {
                        Logger.e("list NOT NULL ");
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setFlag(4);
                            // Every server recording is marked uploaded and gets the file name
                            // appended to its path, so startVoice can play it from one string.
                            list.get(i).setFilePath(list.get(i).getFilePath() + list.get(i).getFileName());
                        }
                        adapter.getAll().clear();
                        adapter.addAll(list);
                    } else {
                        // No recordings on the server shows the empty-state view, but only for
                        // others' or finished orders.
                        if (!isSelf) {
                            notVoice.setVisibility(View.VISIBLE);
                        }
                        if (flag.equals("5") || hasFinish) {
                            notVoice.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 1863254214://上传成功
                RxToast.success("上传成功");
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.stopProgressDialog();
                    loadingDialog.dismiss();
                }
                // Pending photos are dropped in memory and in Hawk, so reopening this order starts
                // empty.
                images = null;
                Hawk.put("1594818769", null);
                Hawk.put("81", orderId);
                // Without a QR path the screen posts 1863254215 and closes; with one it shows the
                // QR dialog, whose dismissal closes the screen.
                if (StringUtils.isEmpty(event.backQrPath)) {
                    EventBusUtils.post(new FixerEvent(1863254215));
                    finish();
                } else {
                    if (qrDialog == null) {
                        initqrDialog();
                    }
                    qrDialog.show();
                    qrDialog.setQRPath(event.backQrPath);
                }
                break;
        }
        Logger.e("----CURRENT " + isCurrentDialog);
        if (isCurrentDialog) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.stopProgressDialog();
            }
        }
    }


    ShowQRDialog qrDialog = null;

    /**
     * Outside touches cannot close the dialog; its button posts 1863254215 and dismisses, and any
     * dismissal finishes the activity.
     */
    private void initqrDialog() {
        qrDialog = new ShowQRDialog(this, "");
        qrDialog.setCanceledOnTouchOutside(false);
        qrDialog.setMyClickListener(() -> {
            EventBusUtils.post(new FixerEvent(1863254215));
            qrDialog.dismiss();
        });
        qrDialog.setOnDismissListener(dialog -> {
            finish();
        });
    }

    /**
     * fileCode 200 means compression succeeded, and the compressed file is watermarked for the
     * current index; any other code shows a compression error.
     */
    @Subscribe
    public void onLuBanEvent(LuBanEvent event) {
        if (event != null) {
            if (event.fileCode == 200) {
                imgResult = event.imgFile.getAbsolutePath();
                //添加水印操作
                if (!StringUtils.isEmpty(imgResult)) {
                    Logger.e("size--- ====" + FileSizeUtil.getFileOrFilesSize(imgResult, 2) + "---" + imgResult);
                    shuiying(index, imgResult, new File(imgResult));
                }
            } else {
                RxToast.error("图片压缩失败");
            }
        }
    }

    /**
     * loadingFlag 2 stops the spinner if it is showing; other values are ignored.
     */
    @Subscribe
    public void onLoadingEvent(LoadingEvent event) {
        if (event.loadingFlag == 2) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.stopProgressDialog();
            }
        }
    }


    /**
     * Draws content onto src at vertical offset startY with text size 70 in the accent colour; the
     * arguments 1 and 50.0F go straight to RxImageTool.
     */
    static Bitmap addTextWatermark(Context context, Bitmap src, String content, int startY) {

        return RxImageTool.addTextWatermark(
                src, content, 70,
                context.getResources().getColor(R.color.colorAccent),
                1, 50.0F, startY);
    }

    /**
     * The client handed back by the last address lookup in shuiying.
     */
    AMapLocationClient locationClient;

    /**
     * Stamps address and time on the image and saves it as a new PNG, on a new thread that asks
     * AMapUtil for the current address; a failed lookup shows an error and leaves the slot
     * unchanged.
     */
    private void shuiying(final int type, final String path, final File file) {
        new Thread(() -> {
            AMapUtil.getInstance().getThisAddress(FixerOrderUploadActivity.this, (locationClient, locationBean) -> {
                    FixerOrderUploadActivity.this.locationClient = locationClient;
                    if (locationBean == null) {
                        RxToast.error("获取位置失败");
                        return;
                    }
                Bitmap src = BitmapFactory.decodeFile(path);
                String address = locationBean.getAddress();

                // With an address it is drawn at y 110 and the time at 190; without one only the
                // time is drawn, at 110.
                int locationY = TextUtils.isEmpty(address) ? 110 : 190;
                Bitmap dis1 = TextUtils.isEmpty(address) ? src : addTextWatermark(RxTool.getContext(), src, address, 110);

                Date currentTime = new Date();

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                String dateString = formatter.format(currentTime);
                Bitmap dis = addTextWatermark(RxTool.getContext(), dis1, dateString, locationY);

                // Output folder is CompressTmpImage under a folder named after the app on the SD
                // card, created on first use; files are named by the current millisecond.
                String dirPath = RxFileTool.getSDCardPath() + RxTool.getContext().getString(R.string.app_name) + "/CompressTmpImage/";

                File dir = new File(dirPath);

                if (!dir.exists()) {
                    dir.mkdirs();
                }

                try {
                    String real_path = dirPath + Calendar.getInstance().getTimeInMillis() + ".png";
                    setImgShow(type, real_path, BitmapUtils.saveBitmapFile(dis, real_path));
                    // Asks the media scanner to index the new file so it shows in the gallery.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(new File(real_path))));
                } catch (Exception e) {
                    e.printStackTrace();
                    RxLogTool.e("setImgShow操作图片失败：" + e.getMessage());
                    RxToast.error("setImgShow操作图片失败：" + e.getMessage());
                }
            });
        }).start();
    }

    /**
     * Stores the watermarked file and path in the slot named by type; slots 2 to 5 show the image
     * at once, while slot 1 first runs plate recognition and waits for the plate dialog.
     */
    private void setImgShow(int type, String path, final File file) {
        switch (type) {
            case 1:
                images.setFile1(file);
                images.setImg1(path);
                // mParams is reused between requests and cleared first, so only this image and pid
                // are sent.
                if (mParams == null)
                    mParams = new RequestParams();
                mParams.clear();
                mParams.addFormDataPart("filedata", FileUtil.fileToBase64(file));
                mParams.addFormDataPart("pid", "6");//车牌识别
                // Records the hash of these parameters as the latest recognition request.
                mHashCode = mParams.hashCode();
                HttpTool.getInstance(mContext).OcrServlet(mParams, new CallBack<PlateQcr>() {
                    @Override
                    public void callResourcesObj(PlateQcr obj, boolean isOk) {
                        super.callResourcesObj(obj, isOk);
                        String number = "";
                        // The dialog may have been cleared in onDestroy, so it is rebuilt here
                        // before showing.
                        if (dialog == null) {
                            initDialog();
                        }
                        if (obj != null) {
                            String errorCode = obj.getErrorCode();

                            // A non-empty error code other than "0" is shown as is; otherwise the
                            // first recognised plate prefills the dialog. The dialog opens with an
                            // empty field when recognition fails.
                            if (!StringUtils.isEmpty(errorCode) && !"0".equals(errorCode)) {
                                RxToast.error(errorCode);
                            } else {
                                number = obj.getPlate().get(0).get车牌号();
                            }
                        } else {
                            RxToast.error("车牌识别失败");
                        }
                        dialog.show();
                        dialog.setInput(number);
                    }
                });
                break;
            case 2:
                // Slots 2 to 5 need no plate check, so their preview loads straight from the saved
                // file path.
                images.setImg2(path);
                images.setFile2(file);
                ivUpload2.post(() -> {
                    Glide.with(mContext).load(path).into(ivUpload2);
                });
                break;
            case 3:
                images.setImg3(path);
                images.setFile3(file);
                ivUpload3.post(() -> {
                    Glide.with(mContext).load(path).into(ivUpload3);
                });
                break;
            case 4:
                images.setImg4(path);
                images.setFile4(file);
                ivUpload4.post(() -> {
                    Glide.with(mContext).load(path).into(ivUpload4);
                });
                break;
            case 5:
                images.setImg5(path);
                images.setFile5(file);
                ivUpload5.post(() -> {
                    Glide.with(mContext).load(path).into(ivUpload5);
                });
                break;
        }
    }

    /**
     * Stops the spinner and playback and drops the dialogs before the base teardown; EventBus is
     * unregistered last.
     */
    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.stopProgressDialog();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        loadingDialog = null;
        if (voiceManager != null) {
            voiceManager.stopPlay();
            voiceManager.setVoicePlayListener(null);
        }
        super.onDestroy();
        EventBusUtils.unregister(this);
    }


    /**
     * Caches pending photos and the order id on every pause, so initImagView can restore them if
     * this same order is opened again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Hawk.put("1594818769", images);//存入缓存防止丢失
        Hawk.put("81", orderId);
    }

    /**
     * Shows a generic failure toast after the base class handles the failed pick.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        RxToast.error("操作失败");
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        RxToast.warning("操作取消");
    }

    /**
     * Hash of the most recent plate-recognition parameters; -1 before any request.
     */
    int mHashCode = -1;
    RequestParams mParams = null;

    @Subscribe
    public void onResponseEvent(ResponseEvent event) {
        int pid = event.hashCode;
        int currentHashCode = mHashCode;
    }

    /**
     * 车牌号输入框显示
     */
    private void initDialog() {
        // Plate dialog: an empty entry warns; 7 or 8 characters are upper-cased and must pass
        // isCarNo; then the plate is stored as img1_qcr and slot 1 finally shows its image.
        // Example: "abc1234" becomes "ABC1234" before validation.
        dialog = new QCRBottomDialog(this, "请输入大写的车牌号", "");
        dialog.setMyClickListener(new QCRBottomDialog.onKeyClickListener() {

            @Override
            public void onOk(ClearEditText editText) {
                String numberEt = editText.getText().toString();
                if (StringUtils.isEmpty(numberEt)) {
                    RxToast.warning("车牌号不可为空，请重新上传");
                    return;
                }

                if (numberEt.length() == 7 || numberEt.length() == 8) {
                    numberEt = numberEt.toUpperCase();
                    if (StringUtils.isCarNo(numberEt)) {
                        dialog.dismiss();
                        images.setImg1_qcr(numberEt);
                        ivUpload1.post(() -> {
                            Glide.with(mContext).load(images.getImg1()).into(ivUpload1);
                        });
                    } else {
                        RxToast.error("当前车牌号不合法，请重新输入！");
                    }
                } else {
                    // Fewer than 7 characters is reported as incomplete, more than 8 as incorrect.
                    if (numberEt.length() < 7) {
                        Toast.makeText(mContext, "请输入完整的车牌号", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void reUpload() {
                // Retaking always targets slot 1, whatever index held before.
                index = 1;
                if (pickDialog == null)
                    initUploadImg();
                pickDialog.show();
            }
        });
    }

    /**
     * Turns a recognition error code into a message: "0" gives an empty string and any code not
     * listed gives a generic error; errorCode must be non-null, since a switch on a null string
     * throws.
     */
    private String getErrorMsg(String errorCode) {
        String msg;
        switch (errorCode) {
            case "0":
                msg = "";
                break;
            case "16":
                msg = "读取图像文件失败";
                break;
            case "17":
                msg = "不支持的卡片";
                break;
            case "18":
                msg = "json 格式化错误";
                break;
            case "19":
                msg = "识别失败";
                break;
            case "20":
                msg = "非授权的产品型号";
                break;
            case "21":
                msg = "无法辨识的授权文件";
                break;
            case "22":
                msg = "非授权公司";
                break;
            case "23":
                msg = "无效授权";
                break;
            case "24":
                msg = "非授权项目";
                break;
            case "25":
                msg = "授权时间溢出";
                break;
            case "26":
                msg = "非授权版本";
                break;
            case "27":
                msg = "输入参数有误";
                break;
            case "28":
                msg = "服务器接收文件流异常";
                break;
            default:
                msg = "发生了一些错误";
                break;
        }
        return msg;
    }

}
