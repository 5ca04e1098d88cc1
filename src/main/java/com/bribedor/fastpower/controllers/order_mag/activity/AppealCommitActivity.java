/*
 * Lets the user write an appeal against either an evaluation or a ticket, pick a tag, attach up to
 * three images and submit it. openAppealCommitActivity packs both beans and a tag-visibility flag
 * into a Bundle. onCreate binds the views, builds the image grid with a trailing "+" tile, starts
 * the tag download and then reads the extras in initView. Tapping "+" opens a dialog whose
 * listener hands off to the TakePhoto proxy, and takeSuccess inserts the returned paths into the
 * grid. onViewClicked picks the appeal type from whichever bean is non-null, validates,
 * base64-encodes the images and posts them. On success it broadcasts finish and refresh events and
 * closes the screen.
 */
package com.bribedor.fastpower.controllers.order_mag.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.order_list.AdapterAppealCommitImage;
import com.bribedor.fastpower.adapter.order_list.tag_pop.AdapterWdPop;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.event.EvaFinishEvent;
import com.bribedor.fastpower.event.EvaRefreshEvent;
import com.bribedor.fastpower.event.TicketFinishEvent;
import com.bribedor.fastpower.event.TicketRefreshEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.DownloadComm;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.EvaluationListBean;
import com.bribedor.fastpower.models.bean.LabTabBean;
import com.bribedor.fastpower.models.bean.TicketListBean;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.FileSizeUtil;
import com.bribedor.fastpower.util.FileUtil;
import com.bribedor.fastpower.util.LuBanUtils;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.brilanix.lczp.ltd.myuilib.widget.NAlert.CAlertDialog;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.view.RxToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressImageUtil;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class AppealCommitActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {


    /**
     * Bundle key for the flag that shows or hides the tag list; initView reads it back.
     */
    public static final String HASSHOWTAGVIEWKEY = "HASSHOWTAGVIEWKEY";
    @BindView(R.id.appeal_commit_ed)
    EditText appealCommitEd;
    @BindView(R.id.appeal_commit_imgs_recyclerview)
    RecyclerView appealCommitRecyclerview;
    @BindView(R.id.appeal_commit_btn)
    Button appealCommitBtn;
    @BindView(R.id.appeal_commit_tag_recyclerview)
    RecyclerView tagRecycleview;

    /**
     * Set in initAdapter through the assignment inside setAdapter, because the local variable
     * there shadows this field.
     */
    AdapterAppealCommitImage adapterAppealCommitImage;
    LoadingDialog loadingDialog;

    protected CAlertDialog cAlertDialog;
    protected View alertView;

    AdapterWdPop tagRecyclerAdapter;

    /**
     * Server tag beans kept in the same order as the names shown by tagRecyclerAdapter, so
     * onViewClicked can map the selected text back to a bean and its sety_id.
     */
    ArrayList<LabTabBean> labTabBeans = new ArrayList<>();

    /**
     * Exactly one of these two being non-null selects the appeal branch in onViewClicked; any
     * other combination ends in the "暂无数据" toast.
     */
    TicketListBean ticketListBean;
    EvaluationListBean evaluationListBean;

    /**
     * 最多可选择的图片数量
     */
    final int maxLimit = 3;


    /**
     * Created lazily by getTakePhoto; onCreate calls that first, so the listener's later direct
     * uses of this field find it set.
     */
    TakePhoto takePhoto;
    /**
     * 压缩工具
     */
    private CompressImageUtil compressImageUtil;
    /**
     * Kept only when a permission check returns WAIT, so onRequestPermissionsResult can resume the
     * pending TakePhoto call.
     */
    private InvokeParam invokeParam;

    public AppealCommitActivity() {

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its own pending-capture state alongside the activity's state.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Wraps a TakePhotoImpl in a proxy bound to this activity as InvokeListener, so pick calls
     * pass through invoke() for the permission check before they run.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto)
                    TakePhotoInvocationHandler.of(this)
                            .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards camera and gallery results to TakePhoto, which then reports back through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * The keys must match the ones initView reads; the beans are put as Serializable, so both
     * classes must be serializable.
     */
    public static void openAppealCommitActivity(Context context, EvaluationListBean evaluationListBean, TicketListBean ticketListBean, boolean isShowTagView) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("TICKETLISTBEANKEY", ticketListBean);
        bundle.putSerializable("MODELORDERKEY", evaluationListBean);
        bundle.putBoolean(HASSHOWTAGVIEWKEY, isShowTagView);
        RxActivityTool.skipActivity(context, AppealCommitActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its state before the rest of the activity is set up.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_commit);
        ButterKnife.bind(this);
        // Created before initAdapter because getEvaluaLabArray starts this dialog at once.
        loadingDialog = new LoadingDialog((Activity) mContext, false);
        initTitle();
        // initAdapter runs before initView, so the tag request is sent even when the tag list ends
        // up hidden.
        initAdapter();
        initView();

    }

    void initView() {
        Bundle bundle = getIntent().getExtras();
        ticketListBean = (TicketListBean) bundle.getSerializable("TICKETLISTBEANKEY");
        evaluationListBean = (EvaluationListBean) bundle.getSerializable("MODELORDERKEY");
        // A missing flag reads as false, which hides the tag list.
        boolean isShowTagView = bundle.getBoolean(HASSHOWTAGVIEWKEY);
        if (isShowTagView) {
            tagRecycleview.setVisibility(View.VISIBLE);
        } else {
            tagRecycleview.setVisibility(View.GONE);
        }
    }

    void initAdapter() {

        // The grid starts with one "+" entry, the add tile kept last, so getCount() - 1 is the
        // number of real images.
        AdapterAppealCommitImage adapterAppealCommitImage = new AdapterAppealCommitImage(mContext,
                new ArrayList<String>() {{
                    add("+");
                }},
                R.layout.adapter_appealcommit_img,
                maxLimit);
        appealCommitRecyclerview.setAdapter(this.adapterAppealCommitImage = adapterAppealCommitImage);
        adapterAppealCommitImage.setOnItemClickListener((parent, view, position, id) -> {

            // Only the last position can be the "+" tile; for example, with two images the count
            // is 3 and num = 3 - 2 = 1, so the picker dialog opens. Once the count reaches 4, num
            // is 0 and only the limit toast shows.
            if (position >= this.adapterAppealCommitImage.getCount() - 1) {
                int num = maxLimit - (this.adapterAppealCommitImage.getCount() - 1);
                if (num <= 0) {
                    RxToast.error("最大可选择图片为" + maxLimit + "张");
                } else {
                    showAlert();
                }

            } else {
                // Any other position is an image path, which is opened for preview.
                showImageView(this.adapterAppealCommitImage.get(position));
            }

        });


        // This one list is handed to the adapter and filled later by the request callback, which
        // then calls refresh on it.
        ArrayList<String> setyNameArray = new ArrayList<>();
        AdapterWdPop adapterWdPop = new AdapterWdPop(mContext, setyNameArray, R.layout.adapter_pod_wd_item);
        tagRecyclerAdapter = adapterWdPop;
        tagRecycleview.setAdapter(adapterWdPop);
        getEvaluaLabArray(setyNameArray);

    }


    void getEvaluaLabArray(ArrayList<String> setyNameArray) {
        loadingDialog.startProgressDialog();
        HttpTool.getInstance(mContext).getEvaluaLab(1, new CallBack<ArrayList<LabTabBean>>() {
            @Override
            public void callAllResorces(ArrayList<LabTabBean> labTabBeans, String msg, int state, boolean cache) {
                super.callAllResorces(labTabBeans, msg, state, cache);

                // A null list means the response failed to parse; the dialog is stopped so it does
                // not stay on screen.
                if (labTabBeans == null) {
                    RxLogTool.e("解析失败");
                    loadingDialog.stopProgressDialog();
                    return;
                }
                // An empty result leaves both lists unchanged, but setAllTextViewLeng still
                // receives 0.
                if (labTabBeans.size() != 0) {
                    setyNameArray.clear();
                    for (LabTabBean labTabBean : labTabBeans) {
                        setyNameArray.add(labTabBean.getSety_name());
                    }

                    // Rebuilt in the same order as setyNameArray so the name-to-bean lookup in
                    // onViewClicked lines up.
                    AppealCommitActivity.this.labTabBeans.clear();
                    for (LabTabBean labTabBean : labTabBeans) {
                        AppealCommitActivity.this.labTabBeans.add(labTabBean);
                    }

                }
                tagRecyclerAdapter.setAllTextViewLeng(labTabBeans.size());
                tagRecyclerAdapter.refresh(setyNameArray);

                loadingDialog.stopProgressDialog();
            }
        });

    }

    /**
     * 展示弹框选择拍照
     */
    void showAlert() {
        // The dialog layout has two options, camera and gallery, and both are handled by
        // onClickListener below.
        alertView = LinearLayout.inflate(mContext, R.layout.layout_cm_dialog, null);
        alertView.findViewById(R.id.capture_ll).setOnClickListener(onClickListener);
        alertView.findViewById(R.id.multiple_ll).setOnClickListener(onClickListener);
        cAlertDialog = CAlertDialog.getInstance(mContext).setView(alertView).show();
        cAlertDialog.getAlertDialog().setCancelable(true);
    }

    /**
     * For the camera, builds a timestamped .png path under the app-named folder on the SD card,
     * creates the parent directories and passes the file Uri to TakePhoto. For the gallery, it
     * asks for as many images as slots remain. The dialog is dismissed after either choice.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.capture_ll:
                    //拍照
                    String fileName = RxFileTool.getSDCardPath() + mContext.getString(R.string.app_name) + "/CaptureImage/" + Calendar.getInstance().getTimeInMillis() + ".png";
                    File file = new File(fileName);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    Uri imageUri = Uri.fromFile(file);
                    takePhoto.onPickFromCapture(imageUri);
                    break;
                case R.id.multiple_ll:
                    //选择图片
                    takePhoto.onPickMultiple(maxLimit - (adapterAppealCommitImage.getCount() - 1));
                    break;
            }
            cAlertDialog.dismiss();
        }
    };

    private void initTitle() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.appeal_commit_title_bar);

        TitleUtils.INSTANCE.initTitle(mContext, titleBar,  "申诉理由", 0);
    }

    /**
     * 图片预览
     *
     * @param path
     */
    void showImageView(String path) {
        // An empty path is refused; the toast appears only in debug builds, but the message is
        // always logged.
        if (TextUtils.isEmpty(path)) {
            String msg = "图片路径不正确，已经拦截" + path;
            if (RxAppTool.isAppDebug(mContext)) {
                RxToast.error(msg);
            }
            RxLogTool.e(msg);
            return;
        }
        DownloadComm.getInstance(mContext).showSingeImage(path);
    }


    @OnClick(R.id.appeal_commit_btn)
    public void onViewClicked() {

//        提交申诉
        LabTabBean labTabBean = null;
        // Matches the selected TextView's text against each sety_name, and the first match wins,
        // so duplicate names resolve to the earliest bean; with nothing selected labTabBean stays
        // null.
        if (tagRecyclerAdapter.getSelectTextView() != null) {
            for (LabTabBean tabBean : labTabBeans) {
                String d = tagRecyclerAdapter.getSelectTextView().getText().toString();
                if (tabBean.getSety_name().equals(d)) {
                    labTabBean = tabBean;
                    break;
                }
            }
        }


        // The evaluation appeal needs a tag, non-blank text and at least one image, checked in
        // that order.
        if (ticketListBean == null && evaluationListBean != null) {
//        工单为空，评价不为空，提交评价申诉
            if (labTabBean == null) {
                RxToast.error("请至少选择一个标签");
                return;
            }
            String ed = appealCommitEd.getText().toString().trim();
            if (TextUtils.isEmpty(ed)) {
                RxToast.error("请输入内容");
                return;
            }

            ArrayList<String> currentImageArray = (ArrayList<String>) adapterAppealCommitImage.getmList();
            ArrayList<String> base64Image = new ArrayList<>();
            ArrayList<File> currFileArray = new ArrayList<>();

            for (String imagePath : currentImageArray) {
                if (!imagePath.equals("+")) {
                    File file = new File(imagePath);
                    currFileArray.add(file);
                    String base64String = FileUtil.fileToBase64(file);
                    base64Image.add(base64String);
                }
            }
            // The check uses the raw list, "+" included, so a size of 1 means only the tile is
            // present; the encoding above has already run by this point.
            if (currentImageArray.size() < 2) {
                RxToast.error("请上传图片");
                return;
            }

            loadingDialog.startProgressDialog();
            RxToast.info("提交申诉" + evaluationListBean.getEvld_type());
            HttpTool.getInstance(mContext).evaluationAppeal(1, evaluationListBean.getEva_id(), labTabBean.getSety_id(), ed, base64Image, currFileArray, new CallBack<EvaluationListBean>() {
                @Override
                public void callAllResorces(EvaluationListBean evaluationListBean, String msg, int state, boolean cache) {
                    super.callAllResorces(evaluationListBean, msg, state, cache);
                    loadingDialog.stopProgressDialog();
                    // A state of 1 counts as success: the events let other screens close and
                    // reload, then this screen finishes. On failure it stays open so the user can
                    // retry.
                    if (state == 1) {
                        EventBusUtils.post(new EvaFinishEvent(true));
                        EventBusUtils.post(new EvaRefreshEvent(true));
                        RxActivityTool.finishActivity((Activity) mContext);
                    } else {
                        RxToast.error("申诉提交失败");
                    }
                }
            });

        } else if (ticketListBean != null && evaluationListBean == null) {
//        工单不为空，订单为空，提交工单申诉
            String ed = appealCommitEd.getText().toString().trim();
            if (TextUtils.isEmpty(ed)) {
                RxToast.error("请输入内容");
                return;
            }

            ArrayList<String> currentImageArray = (ArrayList<String>) adapterAppealCommitImage.getmList();
            ArrayList<String> base64Image = new ArrayList<>();
            ArrayList<File> currFileArray = new ArrayList<>();

            for (String imagePath : currentImageArray) {
                if (!imagePath.equals("+")) {
                    //所有的文件
                    File file = new File(imagePath);
                    currFileArray.add(file);
                    String base64String = FileUtil.fileToBase64(file);
                    base64Image.add(base64String);
                }
            }
            // Counts encoded images rather than list entries, so the "+" tile is never counted
            // here.
            if (base64Image.size() == 0) {
                RxToast.error("请上传图片");
                return;
            }

            loadingDialog.startProgressDialog();
            HttpTool.getInstance(mContext).ticketAppeal(ticketListBean.getTil_id(), ed, base64Image, currFileArray, new CallBack<TicketListBean>() {
                @Override
                public void callAllResorces(TicketListBean listBean, String msg, int state, boolean cache) {
                    super.callAllResorces(listBean, msg, state, cache);
                    loadingDialog.stopProgressDialog();
                    // Unlike the evaluation branch, the screen finishes after a failure too; the
                    // events are posted only on success.
                    if (state == 1) {

                        EventBusUtils.post(new TicketFinishEvent(true));
                        EventBusUtils.post(new TicketRefreshEvent(true));
                    } else {
                        RxToast.error("提交失败");
                    }
                    RxActivityTool.finishActivity((Activity) mContext);

                }
            });

        } else {
            // Reached when both beans or neither bean were passed in.
            RxToast.error("暂无数据");
        }

    }

    @Override
    public void takeSuccess(TResult result) {


        // One TImage for a camera shot, or one per picked image from the gallery.
        List<TImage> arrayList = result.getImages();

        ArrayList<String> currentImage = new ArrayList<>();
        for (TImage tImage : arrayList) {
//                    压缩图片

            String originalPath = tImage.getOriginalPath();
            // Swaps the "/external_files/" segment of the returned path for the SD card root,
            // turning it into a plain file path.
            String replace = originalPath.replace("/external_files/", RxFileTool.getSDCardPath());
            double size = FileSizeUtil.getFileOrFilesSize(replace, 3);
            // Files whose size exceeds 1.5 are handed to LuBanUtils for compression, but the
            // uncompressed path is added to the list either way.
            if (size > 1.5) {
                LuBanUtils.Companion.getInstance().startLaunch(this, replace);
            } else if (!StringUtils.isEmpty(replace)) {
                Logger.e("size--- ====" + size + "---" + replace);
            }
            currentImage.add(replace);

        }
        // All paths from this pick are added to the grid together.
        adapterAppealCommitImage.insert(currentImage);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        RxToast.error("takeFail操作失败：" + msg);
    }

    @Override
    public void takeCancel() {

    }


    /**
     * 重写onRequestPermissionsResult
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Converts the system's grant result into a TPermissionType, and handlePermissionsResult
        // then continues or drops the stored invokeParam.
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        /**将请求结果交给PermissionManager处理*/
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a runtime permission request is in flight, so the call is kept for
        // onRequestPermissionsResult; other results are returned to the proxy unchanged.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
