/*
 * Shows and edits an installer's profile: avatar, check code, name, phone and a work duration
 * worked out from a stored year-month. Every server call goes through init, which reads the shared
 * fields isEdit and index. With isEdit false it loads the profile through install_personal;
 * otherwise it sends only the form fields for the current index through install_EditInfo. Both
 * replies land in dataHandle. Edits start from view clicks, EventBus events (typed input, password
 * and phone changes) and the photo picker, and each of these sets index and isEdit before calling
 * init. A picked photo goes through LuBanUtils and comes back as a LuBanEvent before it is
 * uploaded as index 1.
 */
package com.bribedor.fastpower.fixer;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.controllers.task.BindPhoneActivity;
import com.bribedor.fastpower.controllers.task.UpdatePasswordActivity;
import com.bribedor.fastpower.event.KeyBoardEvent;
import com.bribedor.fastpower.event.LoadPersonEvent;
import com.bribedor.fastpower.event.LuBanEvent;
import com.bribedor.fastpower.event.ResponseEvent;
import com.bribedor.fastpower.event.UpdatePhonePwdEvent;
import com.bribedor.fastpower.event.UploadEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.Images;
import com.bribedor.fastpower.models.bean.Installer;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.myViews.UploadBottomDialog;
import com.bribedor.fastpower.util.FileSizeUtil;
import com.bribedor.fastpower.util.LuBanUtils;
import com.bribedor.fastpower.util.MyGlideUtils;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.view.RxToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.ParseException;
import java.util.List;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Name FixerAccountManagmentActivity
 * @Desc 用户个人信息修改界面
 */
public class FixerAccountManagmentActivity extends TakePhotoActivity
        implements EasyPermissions.PermissionCallbacks {

    /**
     * Rebuilt on every init call, so form fields from an earlier request are not carried into the
     * next one.
     */
    RequestParams mParams;
    /**
     * Path of the latest picked image: first the original path from takeSuccess, then the absolute
     * path of the file in the LuBanEvent.
     */
    String imgResult;

    /**
     * The first two parts of work_year split on '-', filled only while loading the profile.
     */
    String month;
    String year;

    //用来记录当前请求标识的唯一性
    int mHashCode = -1;
    /**
     * Chooses the request in init: false loads the profile and true submits an edit. Only onCreate
     * sets it back to false, so after the first edit every later init call is an edit.
     */
    boolean isEdit = false;


    /**
     * Milliseconds between today and the stored year-month. It is set to 0 when parsing fails, and
     * only a positive value is shown.
     */
    long time = 0;
    String time2 = null;
    /**
     * Phone and code from an UpdatePhonePwdEvent, sent as install_phone and code for the phone
     * edit (index 5).
     */
    String fromPhone;
    String checkCode;
    /**
     * Work-year text from the profile or from a KeyBoardEvent. It is sent as install_year and
     * passed to FixerAccountItemActivity.
     */
    String work_year = "";

    /**
     * Current phone number, shown in tvP4 and passed as the "phone" extra to BindPhoneActivity.
     */
    String phone_No = "";

    /**
     * A new dialog is made on each init call; dataHandle stops it only if it is still showing.
     */
    LoadingDialog loadingDialog;

    /**
     * Password values from an UpdatePhonePwdEvent: pwd1 goes out as userPass2, and pwd2 as both
     * userPass and userPass1.
     */
    String pwd1;
    String pwd2;

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.person_icon)
    CircleImageView personIcon;
    @BindView(R.id.tv_p2)
    TextView tvP2;
    @BindView(R.id.tv_p3)
    TextView tvP3;

    @BindView(R.id.tv_p4)
    TextView tvP4;
    @BindView(R.id.tv_p5)
    TextView tvP5;
    @BindView(R.id.tv_p6)
    TextView tvP6;

    public final int REQUEST_READ_CAMERA = 1003;
    /**
     * Created on the first showDialog call and reused afterwards.
     */
    UploadBottomDialog pickDialog = null;
    /**
     * Holds the picked avatar: file1 is sent as userPic, and img1 is posted once the upload
     * succeeds.
     */
    Images images = new Images();

    Intent intent = null;

    /**
     * Field targeted by the next edit: 1 avatar, 2 name, 3 work year, 4 password, 5 phone, -1
     * none. It stays set after a click, so a later KeyBoardEvent knows which field its text
     * belongs to.
     */
    int index = -1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fixer_personal_info_layout);
        // Views are bound before init because dataHandle writes into them. Registering on EventBus
        // lets the input, result and image events reach this activity.
        ButterKnife.bind(this);
        TitleUtils.INSTANCE.initTitle(this, titleBar, "个人中心", 0);
        EventBusUtils.register(this);
        isEdit = false;
        init();
    }

    private void init() {
        loadingDialog = new LoadingDialog(this, false);
        loadingDialog.startProgressDialog();

        mParams = new RequestParams();
        // mHashCode is taken from the fresh params object, so each request gets its own tag.
        mHashCode = mParams.hashCode();
        Log.e("aaaaaaaaaaa", "--------" + mParams.toString());
        // In edit mode only the fields for the current index are added. An index with no case,
        // such as -1, sends the edit with no form fields.
        if (isEdit) {
            switch (index) {
                case 1:
                    // The avatar is attached only when a file has been stored by setImgShow.
                    if (images.getFile1() != null) {
                        mParams.addFormDataPart("userPic", images.getFile1());
                    }
                    break;
                case 2:
                    mParams.addFormDataPart("install_name", StringHelper.Companion.getInstance().getString(tvP3.getText().toString()));
                    break;
                case 3:
                    mParams.addFormDataPart("install_year", StringHelper.Companion.getInstance().getString(work_year));
                    break;
                case 4:
                    mParams.addFormDataPart("userPass2", StringHelper.Companion.getInstance().getString(pwd1));
                    mParams.addFormDataPart("userPass", StringHelper.Companion.getInstance().getString(pwd2));
                    mParams.addFormDataPart("userPass1", StringHelper.Companion.getInstance().getString(pwd2));
                    break;
                case 5:
                    mParams.addFormDataPart("install_phone", StringHelper.Companion.getInstance().getString(fromPhone));
                    mParams.addFormDataPart("code", StringHelper.Companion.getInstance().getString(checkCode));
                    break;
            }

            // The edit reply carries no profile, so dataHandle gets null and reacts only to the
            // code.
            HttpTool.getInstance(this).install_EditInfo(mParams, new CallBack<String>() {
                @Override
                public void callAllResorces(String s, String info, int code, boolean success) {
                    super.callAllResorces(s, info, code, success);
                    dataHandle(null, code);
                }
            });
        } else {
            HttpTool.getInstance(this).install_personal(mParams, new CallBack<Installer>() {
                @Override
                public void callAllResorces(Installer installer, String info, int code, boolean success) {
                    super.callAllResorces(installer, info, code, success);
                    dataHandle(installer, code);
                }
            });
        }
    }

    @Subscribe
    public void onUpdatePwdEvent(UpdatePhonePwdEvent event) {
        switch (event.flag) {
            case 1326383297:
                pwd1 = event.pwd;
                pwd2 = event.pwd2;
                index = 4;
                isEdit = true;
                init();
                break;
            case 1326383299:
                index = 5;
                isEdit = true;
                fromPhone = event.phone;
                checkCode = event.checkCode;
                init();
                break;
        }
    }

    /**
     * Turns a reply code into UI feedback: 1 is success, 2 and 3 show their own errors, 11 does
     * nothing, and any other code reports failure only for an edit.
     */
    private void dataHandle(Installer installer, int code) {
        if (loadingDialog.isShowing()) {
            loadingDialog.stopProgressDialog();
        }
        switch (code) {

            case 11:
                break;
            case 1:
                if (isEdit) {
                    RxToast.success("修改成功");
                    // On success, other listeners learn of the change through EventBus: the new
                    // avatar path (index 1), the new name (index 2), or a done flag for password
                    // (4) or phone (5). Index 3 posts nothing.
                    switch (index) {
                        case 1:
                            EventBusUtils.post(new UploadEvent(1594818753, images.getImg1()));
                            break;
                        case 2:
                            EventBusUtils.post(new UploadEvent(1594818754, StringHelper.Companion.getInstance().getString(tvP3.getText().toString())));
                            break;
                        case 4:
                            EventBusUtils.post(new UpdatePhonePwdEvent(1326383298));
                            break;
                        case 5:
                            EventBusUtils.post(new UpdatePhonePwdEvent(1326383300));
                            // The phone view is updated from the value that was submitted, not
                            // from the reply.
                            phone_No = StringHelper.Companion.getInstance().getString(fromPhone);
                            tvP4.setText(phone_No);
                            break;


                    }

                } else {
                    if (installer != null) {
                        MyGlideUtils.Companion.getInstance().setImg(getApplicationContext(), personIcon, StringHelper.Companion.getInstance().getString(installer.getInstall_pic()), R.drawable.defalt_head);
                        tvP2.setText(StringHelper.Companion.getInstance().getString(installer.getCheck_code()));
                        tvP3.setText(StringHelper.Companion.getInstance().getString(installer.getInstall_name()));
                        phone_No = StringHelper.Companion.getInstance().getString(installer.getInstall_phone());
                        tvP4.setText(phone_No);
                        work_year = StringHelper.Companion.getInstance().getString(installer.getInstall_year());
                        // For work_year "2015-06", year becomes "2015" and month "06". time is
                        // today's date minus the date parsed from those parts, and only a positive
                        // difference is turned into text for tvP5 by convertYearAndMonth.
                        if (StringUtils.isNotEmpty(work_year) && work_year.contains("-")) {
                            year = work_year.split("-")[0];
                            month = work_year.split("-")[1];
                            try {
                                time = StringUtils.parseStringToDate(StringUtils.getCurrentYear() + "-" + StringUtils.getCurrentMonth() + "-" + StringUtils.getCurrentDay(), "yyyy-MM-dd").getTime() - StringUtils.parseStringToDate(year + "-" + month + "-" + StringUtils.getCurrentDay(), "yyyy-MM").getTime();
                            } catch (ParseException e) {
                                time = 0;
                                e.printStackTrace();
                            }
                            if (time > 0) {
                                time2 = StringUtils.convertYearAndMonth(time);
                                tvP5.setText(StringHelper.Companion.getInstance().getString(time2));
                                Logger.e("工作年限-->" + time2);
                            }
                        }
                        // Posts the loaded avatar path with the same flag used after an avatar
                        // upload, so listeners get the current picture in both cases.
                        EventBusUtils.post(new UploadEvent(1594818753, StringHelper.Companion.getInstance().getString(installer.getInstall_pic())));
                    }
                }
                break;

            case 2:
                RxToast.error("未匹配到数据");
                break;
            case 3:
                RxToast.error("参数可能为空");
                break;


            default:
                if (isEdit) {
                    RxToast.error("修改失败");
                }
                break;
        }
    }

    @Subscribe
    public void onResponseEvent(ResponseEvent event) {
        int hashCode = event.hashCode;

        if (hashCode == mHashCode) {
        }
    }


    @Subscribe
    public void getUserInfo(LoadPersonEvent event) {
        // A null personInfo leaves the current phone in place.
        if (event.personInfo != null) {
            phone_No = event.personInfo.getPhone();
            tvP4.setText(phone_No);
        }

    }


    /**
     * 权限申请
     */
    @AfterPermissionGranted(REQUEST_READ_CAMERA)
    public void initPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With all permissions granted the picker opens at once. Otherwise EasyPermissions asks,
        // and @AfterPermissionGranted runs this method again once all are granted.
        if (EasyPermissions.hasPermissions(this, perms)) {
            showDialog();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要请求照相机、读取文件权限", REQUEST_READ_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void showDialog() {
        if (pickDialog == null) {
            initUploadImg();
        }
        pickDialog.show();
    }

    private void initUploadImg() {

        pickDialog = new UploadBottomDialog(this);
        // Camera capture goes through checkCamera to get a target file; a gallery pick goes
        // straight to TakePhoto.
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
     * Captures into a file under temp on external storage, named by the current time in
     * milliseconds. The folder is created first if it is missing.
     */
    public void checkCamera() {
        File file = new File(Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();

        Uri imageUri = Uri.fromFile(file);


        getTakePhoto().onPickFromCapture(imageUri);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the original path is used; it is handed to LuBanUtils, and the upload continues
        // from onLuBanEvent.
        if (result != null) {
            if (result.getImage() != null) {
                imgResult = result.getImage().getOriginalPath();
                LuBanUtils.Companion.getInstance().startLaunch(this, imgResult);
            }
        }
    }

    @Subscribe
    public void onLuBanEvent(LuBanEvent event) {
        if (event != null) {
            // A fileCode of 200 counts as success and its file goes to setImgShow; an empty path
            // is skipped, and any other code shows an upload error.
            if (event.fileCode == 200) {
                imgResult = event.imgFile.getAbsolutePath();
                if (!StringUtils.isEmpty(imgResult)) {
                    Logger.e("size--- ====" + FileSizeUtil.getFileOrFilesSize(imgResult, 2) + "---" + imgResult);
                    setImgShow(imgResult, event.imgFile);
                }
            } else {
                RxToast.error("图片上传失败");
            }
        }
    }

    /**
     * 设置图片展示
     *
     * @param imgResult
     * @param file
     */
    private void setImgShow(String imgResult, File file) {
        // Stores the file for the userPic field. It sets isEdit and index 1 before init so that
        // init builds the avatar upload.
        images.setImg1(imgResult);
        images.setFile1(file);
        isEdit = true;
        // post queues the preview load on the view's UI thread.
        personIcon.post(() -> MyGlideUtils.Companion.getInstance().setImg(getApplicationContext(), personIcon, imgResult, R.drawable.defalt_head));
        index = 1;
        init();

    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events stop reaching a destroyed activity.
        EventBusUtils.unregister(this);
    }

    @OnClick({R.id.person_icon, R.id.tv_p3, R.id.tv_p4, R.id.tv_p5, R.id.tv_p6})
    public void onViewClicked(View view) {
        // index is reset first. Only tv_p3 and tv_p5 set it, and only they open
        // FixerAccountItemActivity; the other views start their own screen or the photo flow.
        index = -1;
        switch (view.getId()) {
            case R.id.person_icon:
                initPermission();

                break;
            // tv_p3 falls through into the tv_p5 case, where the -1 guard keeps index at 2. So a
            // tap on tv_p3 sends fixer_index 2, and a tap on tv_p5 sends 3.
            case R.id.tv_p3:
                if (index == -1) {
                    index = 2;
                }

            case R.id.tv_p5:
                if (index == -1) {
                    index = 3;
                }
                break;
            case R.id.tv_p4:
                intent = new Intent(this, BindPhoneActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("phone", phone_No);
                startActivity(intent);
                break;
            case R.id.tv_p6:
                startActivity(new Intent(this, UpdatePasswordActivity.class));
                break;

        }
        if (index != -1) {
            intent = new Intent(this, FixerAccountItemActivity.class);
            intent.putExtra("fixer_index", index);
            intent.putExtra("work_year", StringHelper.Companion.getInstance().getString(work_year));
            startActivity(intent);
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog; an ordinary denial does nothing more
        // here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale("当前App需要请求照相机、读取文件权限")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消")
                    .setRequestCode(REQUEST_READ_CAMERA)
                    .build().show();
        }
    }


    @Subscribe
    public void getInputResult(KeyBoardEvent event) {
        // Applies typed input to the field chosen by the last click: index 2 sets the name and
        // index 3 the work year. Other indexes ignore the event. Both cases set isEdit before
        // init, so the change is submitted.
        switch (index) {
            case 2:
                tvP3.setText(event.data);
                isEdit = true;
                init();
                break;
            case 3:
                tvP5.setText(event.data);
                work_year = StringHelper.Companion.getInstance().getString(event.work_year);

                if (StringUtils.isNotEmpty(work_year) && work_year.contains("-")) {
                    Logger.e(work_year);
                }

                isEdit = true;
                init();

                break;

        }
    }
}
