/*
 * Runs the after-sale handling screen for one order, whose id arrives in the "code" extra, in one
 * of two modes chosen by the "hasUpload" extra. In display mode it requests the saved note and up
 * to six picture URLs and shows them read-only, and tapping a picture opens a zoomable overlay. In
 * entry mode the user writes a result, picks type "1" (text only) or "2" (with pictures), fills a
 * three-column grid of up to six photos from camera or gallery, and submits through one of two
 * HttpTool calls. Large photos are compressed by LuBanUtils and come back through the EventBus
 * subscriber onLuBanEvent, so the activity registers with EventBus in onCreate and unregisters in
 * onDestroy. Both the fetch callback and the submit callbacks end in dataHander, which uses
 * hasUpload and isClickFinish to decide what the response means.
 */
package com.bribedor.fastpower.server;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bm.library.PhotoView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.battery.BatteryListActivity;
import com.bribedor.fastpower.controllers.battery.CheckBatteryModeActivity;
import com.bribedor.fastpower.event.LuBanEvent;
import com.bribedor.fastpower.event.MyRefreshEvent;
import com.bribedor.fastpower.event.ResponseEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.KVItem;
import com.bribedor.fastpower.models.bean.SaleNote;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.myViews.ShareBottomDialog;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.myViews.UploadBottomDialog;
import com.bribedor.fastpower.myokgo.PostUtil;
import com.bribedor.fastpower.myokgo.callback.EmptyImgCallback;
import com.bribedor.fastpower.util.FileSizeUtil;
import com.bribedor.fastpower.util.LuBanUtils;
import com.bribedor.fastpower.util.MyGlideUtils;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.view.RxToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Extends TakePhotoActivity so camera and gallery results arrive in takeSuccess, takeFail and
 * takeCancel, and implements the EasyPermissions callbacks for the camera and storage request.
 */
public class SaleHelpActivity extends TakePhotoActivity implements EasyPermissions.PermissionCallbacks {
    Context mContext = null;
    Intent mIntent = null;

    /**
     * Hash of the most recently built RequestParams; stays -1 until a request is prepared, and
     * onResponseEvent compares incoming event hashes against it.
     */
    int mHashCode = -1;
    RequestParams mParams = null;
    String orderId = "";
    /**
     * Set just before a submit is sent so dataHander treats the next callback as a submit result;
     * dataHander resets it.
     */
    boolean isClickFinish = false;
    /**
     * True shows the saved record read-only, false allows entry and submission; read from the
     * "hasUpload" extra with false as default.
     */
    boolean hasUpload = false;


    @BindView(R.id.zoom_img)
    PhotoView zoomImg;
    @BindView(R.id.zoom_fl)
    FrameLayout zoomFl;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.main_view)
    RecyclerView recyclerView;
    RecyclerAdapter<KVItem> adapter = null;
    /**
     * Backing list for the grid. In entry mode it holds the chosen photos in order followed by one
     * placeholder with an empty key, except when six photos fill it; in display mode it holds only
     * fetched URLs. The key is the image path or URL, the file is what gets sent on submit.
     */
    List<KVItem> imgPathList = new ArrayList<>();

    LoadingDialog loadingDialog = null;
    /**
     * One-based position of the grid cell last tapped (layout position plus one); setImgShow and
     * clearImg subtract one to reach the list slot, and it stays the target while the picker,
     * camera or compression runs.
     */
    int index = -1;
    /**
     * Path of the latest picked or compressed photo.
     */
    String imgResult = null;

    @BindView(R.id.sel_used)
    ImageView selUsed;
    @BindView(R.id.unSel_used)
    ImageView unSelUsed;
    @BindView(R.id.unSel_1)
    LinearLayout unSel1;
    /**
     * Submission type: "1" sends only text through Json_Add_Message, "2" also sends photos through
     * Json_feedsales. Overwritten by the "type" extra in onCreate.
     */
    String is_checked = "1";

    @BindView(R.id.btn_test)
    AppCompatButton btnTest;
    @BindView(R.id.btn_find_battery)
    AppCompatButton btnFindBattery;

    @BindView(R.id.ll_checked_type)
    LinearLayout llChecked;

    UploadBottomDialog pickDialog = null;
    ShareBottomDialog delDialog = null;
    /**
     * Request code shared by the permission request, the AfterPermissionGranted annotation and the
     * settings dialog, so all three refer to the same request.
     */
    public final int REQUEST_READ = 1003;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * Wraps the grid in display mode to switch between loading, empty and content states; only
     * registered when hasUpload is true, so it stays null in entry mode.
     */
    protected LoadService mBaseLoadService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_help_layout);
        ButterKnife.bind(this);
        EventBusUtils.register(this);
        mContext = this;

        //初始化 titlebar
        TitleUtils.INSTANCE.initTitle(this, titleBar, "售后处理", 0);

        //获取数据
        orderId = getIntent().getStringExtra("code");
        hasUpload = getIntent().getBooleanExtra("hasUpload", false);
        is_checked = getIntent().getStringExtra("type");
        loadingDialog = new LoadingDialog(this, false);

        // The grid starts hidden; entry mode makes it visible only for type "2".
        recyclerView.setVisibility(View.INVISIBLE);
        btnFindBattery.setVisibility(View.VISIBLE);
        if (hasUpload) {
            //只展示
            llChecked.setVisibility(View.GONE);
            etContent.setHint("售后处理结果");
            etContent.setTextColor(getResources().getColor(R.color.text_black));
            etContent.setEnabled(false);
            // Request carries only order_id; its hash is recorded so a matching ResponseEvent can
            // be recognised.
            mParams = new RequestParams();
            mParams.addFormDataPart("order_id", orderId);
            mHashCode = mParams.hashCode();
            getSaleUploadBackShow(mParams);
            //加载图片
            mBaseLoadService = LoadSir.getDefault().register(recyclerView, new Callback.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    mParams = new RequestParams();
                    mParams.addFormDataPart("order_id", orderId);
                    mHashCode = mParams.hashCode();
                    getSaleUploadBackShow(mParams);
                }
            });
            // Hands the EmptyImgCallback state to PostUtil, the same call dataHander makes when no
            // pictures come back.
            PostUtil.postCallbackDelayed(mBaseLoadService, EmptyImgCallback.class);
        } else {
            //上传
            llChecked.setVisibility(View.VISIBLE);
            btnTest.setVisibility(View.VISIBLE);

            // Battery JSON lives in shared static fields that are read at submit time; clearing
            // them here keeps values left from an earlier screen out of this submission.
            MyConstants.battery_old_json = "";
            MyConstants.battery_new_json = "";

            // Placeholder cell with an empty key, tapped to add the first photo.
            imgPathList.add(new KVItem("", new File("")));

            titleBar.addAction(new TitleBar.TextAction("完成") {
                @Override
                public void performAction(View view) {
                    if (mParams != null)
                        mParams.clear();
                    mParams = new RequestParams();
                    String content = etContent.getText().toString();
                    // Empty text stops the submit before any request or loading dialog starts.
                    if (StringUtils.isEmpty(content)) {
                        RxToast.info("请输入售后处理结果");
                        return;
                    }

                    mParams.addFormDataPart("content", content);

                    //上传方式处理
                    switch (is_checked) {
                        case "1":
                            break;
                        case "2":
                            // Slot 0 holds the placeholder until a photo is chosen, so an empty
                            // first key means no photo at all.
                            if (StringUtils.isEmpty(imgPathList.get(0).getKey())) {
                                RxToast.info("最少上传一张图片");
                                return;
                            } else {
                                // Size counts the placeholder: with n photos (n below 6) the list
                                // has n+1 items, so size 2 sends one file and size 4 sends three.
                                // Size 1 cannot reach here because its only item is the
                                // placeholder rejected above.
                                switch (imgPathList.size()) {
                                    case 2:
                                        mParams.addFormDataPart("myFile1", imgPathList.get(0).getFile());
                                        break;
                                    case 3:
                                        mParams.addFormDataPart("myFile1", imgPathList.get(0).getFile());
                                        mParams.addFormDataPart("myFile2", imgPathList.get(1).getFile());
                                        break;
                                    case 4:
                                        mParams.addFormDataPart("myFile1", imgPathList.get(0).getFile());
                                        mParams.addFormDataPart("myFile2", imgPathList.get(1).getFile());
                                        mParams.addFormDataPart("myFile3", imgPathList.get(2).getFile());
                                        break;
                                    case 5:
                                        mParams.addFormDataPart("myFile1", imgPathList.get(0).getFile());
                                        mParams.addFormDataPart("myFile2", imgPathList.get(1).getFile());
                                        mParams.addFormDataPart("myFile3", imgPathList.get(2).getFile());
                                        mParams.addFormDataPart("myFile4", imgPathList.get(3).getFile());
                                        break;
                                    // Five photos plus the placeholder and six photos both give
                                    // size 6, so the sixth key alone decides whether myFile6 is
                                    // sent.
                                    case 6:
                                        mParams.addFormDataPart("myFile1", imgPathList.get(0).getFile());
                                        mParams.addFormDataPart("myFile2", imgPathList.get(1).getFile());
                                        mParams.addFormDataPart("myFile3", imgPathList.get(2).getFile());
                                        mParams.addFormDataPart("myFile4", imgPathList.get(3).getFile());
                                        mParams.addFormDataPart("myFile5", imgPathList.get(4).getFile());
                                        //最后一项可能是空的添加位
                                        if (StringUtils.isNotEmpty(imgPathList.get(5).getKey())) {
                                            mParams.addFormDataPart("myFile6", imgPathList.get(5).getFile());
                                        }
                                        break;
                                }
                            }
                            break;
                    }

                    // Order id and both battery fields are sent for either type, as empty strings
                    // when nothing was set.
                    mParams.addFormDataPart("order_id", orderId);
                    mParams.addFormDataPart("battery_old", MyConstants.battery_old_json);
                    mParams.addFormDataPart("battery_new", MyConstants.battery_new_json);
                    Logger.e("旧--" + MyConstants.battery_old_json + "\n---新--" + MyConstants.battery_new_json);

                    Log.e("aaaaaaaaaaaa",mParams.toString());

                    mHashCode = mParams.hashCode();
                    // Marks the pending submit so dataHander handles the reply as a submit result
                    // instead of ignoring it.
                    isClickFinish = true;
                    loadingDialog.startProgressDialog();

                    // A type "1" reply is judged by msg in dataHander and a type "2" reply by res;
                    // neither passes its data on.
                    if (is_checked.equals("1")) {
                        HttpTool.getInstance(mContext).Json_Add_Message(mParams, new CallBack<String>() {
                            @Override
                            public void callAllResorces(String s, String msg, int res, boolean isServerErr) {
                                super.callAllResorces(s, msg, res, isServerErr);
                                dataHander(res, msg, null);
                            }
                        });
                    } else
                        HttpTool.getInstance(mContext).Json_feedsales(mParams, new CallBack<SaleNote>() {
                            @Override
                            public void callAllResorces(SaleNote s, String msg, int res, boolean isServerErr) {
                                super.callAllResorces(s, msg, res, isServerErr);
                                dataHander(res, msg, null);
                            }
                        });
                }
            });

            initPermission();

            //上传方式初始化选择
            if ("1".equals(is_checked)) {
                selUsed.setBackgroundResource(R.drawable.sel);
                unSelUsed.setBackgroundResource(R.drawable.unsel);
                is_checked = "1";
                recyclerView.setVisibility(View.INVISIBLE);
            } else {
                selUsed.setBackgroundResource(R.drawable.unsel);
                unSelUsed.setBackgroundResource(R.drawable.sel);
                is_checked = "2";
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

        //初始化recyclerview
        adapter = new RecyclerAdapter<KVItem>(SaleHelpActivity.this, imgPathList, R.layout.sale_help_layout_item) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, KVItem item) {
                // The key is a local path or server URL; photo_not shows for the placeholder's
                // empty key.
                helper.setImageUrl(R.id.iv_upload_item, item.getKey(), R.drawable.photo_not);
                helper.setOnClickListener(R.id.iv_upload_item, view -> {
                    index = helper.getLayoutPosition() + 1;
                    if (hasUpload) {
                        Logger.i("click", "order has upload");
                        // Display mode enables zoom and shows the overlay; the image is loaded
                        // only for a non-empty URL, converted through StringHelper first.
                        zoomImg.enable();
                        zoomImg.setAnimaDuring(300);
                        zoomFl.setVisibility(View.VISIBLE);
                        String url = item.getKey();
                        if (StringUtils.isNotEmpty(url))
                            MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(),
                                    zoomImg,
                                    StringHelper.Companion.getInstance().getString(url),
                                    R.drawable.photo_not);
                    } else {
                        // The picker dialog is built on first tap and reused. Any cell, including
                        // one already holding a photo, opens it, and the new photo replaces that
                        // slot.
                        if (pickDialog == null)
                            initUploadImg();
                        pickDialog.show();
                    }
                });

                helper.setOnLongClickListener(R.id.iv_upload_item, view -> {
                    if (hasUpload) {
                        Logger.i("click", "order has upload");
                        return false;
                    }
                    // The placeholder has an empty key, so it cannot be deleted; returning false
                    // leaves the long press unconsumed.
                    if (StringUtils.isEmpty(item.getKey()) || item.getFile() == null)
                        return false;
                    index = helper.getLayoutPosition() + 1;
                    if (delDialog == null)
                        initDeleteImg();
                    delDialog.show();
                    return true;
                });
            }

            @Override
            protected boolean areItemsTheSame(KVItem oldItem, KVItem newItem) {
                // Both comparisons return false, so every item counts as changed wherever the
                // adapter compares old and new items.
                return false;
            }

            @Override
            protected boolean areContentsTheSame(KVItem oldItem, KVItem newItem) {
                return false;
            }
        };
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.addItemDecoration(new RecyclerSpace(10, -1));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取图片
     *
     * @param params mParams
     */
    private void getSaleUploadBackShow(RequestParams params) {
        // Only this call passes a SaleNote into dataHander; the submit callbacks pass null.
        HttpTool.getInstance(mContext).Json_SalesShow(params, new CallBack<SaleNote>() {
            @Override
            public void callAllResorces(SaleNote s, String msg, int res, boolean isServerErr) {
                super.callAllResorces(s, msg, res, isServerErr);
                dataHander(res, msg, s);
            }
        });
    }

    @OnClick({R.id.sel_1, R.id.unSel_1,
            R.id.btn_test, R.id.btn_find_battery,
            R.id.zoom_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zoom_img:
                zoomFl.setVisibility(View.GONE);
                break;
            case R.id.sel_1:
                selUsed.setBackgroundResource(R.drawable.sel);
                unSelUsed.setBackgroundResource(R.drawable.unsel);
                // Switching to type "1" hides the grid but keeps chosen photos in imgPathList; the
                // submit simply sends no files for this type.
                is_checked = "1";
                recyclerView.setVisibility(View.INVISIBLE);
                break;
            case R.id.unSel_1:
                selUsed.setBackgroundResource(R.drawable.unsel);
                unSelUsed.setBackgroundResource(R.drawable.sel);
                is_checked = "2";
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_test:
                mIntent = new Intent(mContext, CheckBatteryModeActivity.class);
                startActivity(mIntent);
                break;
            case R.id.btn_find_battery: //新、旧电池编号
                mIntent = new Intent(mContext, BatteryListActivity.class);
                // BatteryListActivity receives the order id under "orderId", not the "code" key
                // this screen was given.
                mIntent.putExtra("orderId", orderId);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * 加载底下拉dialog
     */
    final void initUploadImg() {
        // Camera and gallery routes both deliver their photo to takeSuccess.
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

    /**
     * 加载删除提示框
     */
    final void initDeleteImg() {
        delDialog = new ShareBottomDialog(mContext, "温馨提示", "确定删除该照片吗？");
        delDialog.setMyClickListener(new ShareBottomDialog.onKeyClickListener() {
            @Override
            public void onOk() {
                // clearImg acts on the index set by the long press that opened this dialog.
                clearImg();
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void clearImg() {
        // Removes the long-pressed photo, then restores the placeholder if it was missing.
        // Example: six photos, delete the second, five remain with a photo last, so a placeholder
        // is appended to give six items; with three photos and a placeholder, deleting one leaves
        // the placeholder last and nothing is added.
        imgPathList.remove(index - 1);
        //最后一个有照片
        if (imgPathList.size() < 6) {
            if (StringUtils.isNotEmpty(imgPathList.get(imgPathList.size() - 1).getKey()))
                imgPathList.add(new KVItem("", new File("")));
        }
        getLength();
        delDialog.dismiss();
    }

    private void getLength() {
        // Rebuilds the adapter contents from imgPathList and redraws the whole grid; called after
        // every add, replace, delete or fetch.
        adapter.getAll().clear();
        adapter.addAll(imgPathList);
        adapter.notifyDataSetChanged();
    }

    public void checkCamera() {
        // Capture target under external storage's /temp folder, named by the current milliseconds
        // so each shot gets a new file; the folder is created on first use.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        Uri imageUri = Uri.fromFile(file);
        getTakePhoto().onPickFromCapture(imageUri);
    }

    /**
     * EasyPermissions calls this method again once all REQUEST_READ permissions are granted; when
     * they are already held it does nothing.
     */
    @AfterPermissionGranted(value = REQUEST_READ)
    public void initPermission() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, "需要请求照相机、读取文件权限", REQUEST_READ, permissions);
        }
    }

    /**
     * Always closes the loading dialog first. Display mode: res 1 with data rebuilds the list from
     * the non-empty pic1..pic6 fields in order and fills the note; any other res, or no data,
     * shows the empty state and a toast. Entry mode acts only while a submit is pending.
     */
    private void dataHander(int res, String msg, SaleNote data) {
        if (loadingDialog != null)
            if (loadingDialog.isShowing())
                loadingDialog.stopProgressDialog();

        if (hasUpload) {
            // The load service is switched to success before the outcome is checked; the empty
            // branches below switch it again.
            PostUtil.postSuccessDelayed(mBaseLoadService);
                if (res != 1){ //加载数据失败
                    //空数据
                    adapter.clear();
                    PostUtil.postCallbackDelayed(mBaseLoadService, EmptyImgCallback.class);
                    RxToast.warning("暂无图片");
                }else if (data != null) //有数据
                { //加载数据成功，有图片
                imgPathList.clear();
                etContent.setText(StringHelper.Companion.getInstance().getString(data.getNote()));
                // Each empty field is skipped, so a record with only pic1 and pic3 set yields two
                // cells with no gap.
                if (StringUtils.isNotEmpty(data.getPic1()))
                    imgPathList.add(new KVItem(data.getPic1(), new File("")));
                if (StringUtils.isNotEmpty(data.getPic2()))
                    imgPathList.add(new KVItem(data.getPic2(), new File("")));
                if (StringUtils.isNotEmpty(data.getPic3()))
                    imgPathList.add(new KVItem(data.getPic3(), new File("")));
                if (StringUtils.isNotEmpty(data.getPic4()))
                    imgPathList.add(new KVItem(data.getPic4(), new File("")));
                if (StringUtils.isNotEmpty(data.getPic5()))
                    imgPathList.add(new KVItem(data.getPic5(), new File("")));
                if (StringUtils.isNotEmpty(data.getPic6()))
                    imgPathList.add(new KVItem(data.getPic6(), new File("")));


                if (imgPathList.size() == 0) {
                    adapter.clear();
                    RxToast.warning("暂无图片");
                    PostUtil.postCallbackDelayed(mBaseLoadService, EmptyImgCallback.class);
                }

                getLength();
            } else {//加载数据成功，没有数据
                //空数据
                adapter.clear();
                PostUtil.postCallbackDelayed(mBaseLoadService, EmptyImgCallback.class);
                RxToast.warning("暂无图片");
            }
        } else if (isClickFinish) {
            // Cleared first so a later callback without a new submit does nothing here.
            isClickFinish = false;
            switch (is_checked) {
                case "1":
                    // Type "1" succeeds only when msg equals "succes" exactly; other non-empty
                    // messages show an error toast and an empty msg shows nothing.
                    if (StringUtils.isNotEmpty(msg)) {
                        switch (msg) {
                            case  "succes":
                                // On success a MyRefreshEvent is posted before this screen is
                                // closed.
                                EventBusUtils.post(new MyRefreshEvent(-15793964));
                                RxActivityTool.finishActivity(SaleHelpActivity.this);
                                break;
                            default:
                                RxToast.error("提交失败");
                                break;
                        }
                    }
                    break;
                case "2":
                    // Type "2" success depends on res being 1 alone.
                    if (res == 1) {
                        EventBusUtils.post(new MyRefreshEvent(-15793964));
                        RxActivityTool.finishActivity(SaleHelpActivity.this);
                    } else {
                        RxToast.error("提交失败");
                    }
                    break;
            }
        }
    }

    @Subscribe
    public void onResponseEvent(ResponseEvent event) {
        // The dialog closes for every ResponseEvent, before the hash check; nothing else happens
        // for a matching or non-matching hash.
        if (loadingDialog != null)
            if (loadingDialog.isShowing())
                loadingDialog.stopProgressDialog();

        int hashCode = event.hashCode;
        if (hashCode != mHashCode) {
            return;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (result == null || result.getImage() == null)
            return;
        imgResult = result.getImage().getOriginalPath();
        // Size is measured in MB (unit 3). Above 1.5 MB the photo goes to LuBanUtils and arrives
        // later through onLuBanEvent; otherwise it fills the slot at index right away. Example: a
        // 2.3 MB photo is compressed, a 0.8 MB photo is used directly.
        double size = FileSizeUtil.getFileOrFilesSize(imgResult, 3); //MB
        //如果图片大于1.5M,使用鲁班压缩
        if (size > 1.5) {
            LuBanUtils.Companion.getInstance().startLaunch(this, imgResult);
        } else {
            if (StringUtils.isEmpty(imgResult))
                return;
            Logger.e("size--- ====" + size + "MB---" + imgResult);
            setImgShow(index, imgResult, new File(imgResult));
        }
    }


    @Subscribe
    public void onLuBanEvent(LuBanEvent event) {
        if (event == null) return;
        // fileCode 200 marks success, and the compressed file replaces the original for this slot;
        // its size is logged in KB (unit 2).
        if (event.fileCode == 200) {
            imgResult = event.imgFile.getAbsolutePath();
            if (StringUtils.isEmpty(imgResult))
                return;
            double size = FileSizeUtil.getFileOrFilesSize(imgResult, 2); //kb
            Logger.e(index + "size--- ====" + size + "KB---" + imgResult);
            setImgShow(index, imgResult, event.imgFile);
        } else
            RxToast.error("图片上传失败");
    }

    private void setImgShow(int index, String path, File file) {
        // When the slot's item and its file are non-null it is removed first, so the new item
        // takes its place. A placeholder is appended when the tapped slot was last and below six.
        // Example: [photo, placeholder], tap index 2: placeholder replaced, size 2 equals index,
        // so a new placeholder gives three items; at index 6 none is added, capping the list at
        // six.
        if (imgPathList.get(index - 1) != null && imgPathList.get(index - 1).getFile() != null)
            imgPathList.remove(index - 1);
        imgPathList.add(index - 1, new KVItem(path, file));
        if (imgPathList.size() == index) {
            if (index != 6) {
                imgPathList.add(new KVItem("", new File("")));
            }
        }
        getLength();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failed or cancelled pick only defers to TakePhotoActivity and leaves imgPathList
        // unchanged.
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog, carrying REQUEST_READ, is shown only when a permission is
        // permanently denied; an ordinary denial leaves the screen as is.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale("需要请求照相机、 读取文件权限")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消")
                    .setRequestCode(REQUEST_READ)
                    .build()
                    .show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the zoom overlay if it is open, and only otherwise leaves the screen.
        if (zoomFl.getVisibility() == View.VISIBLE)
            zoomFl.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching this activity once it is
        // destroyed.
        EventBusUtils.unregister(this);
    }
}
