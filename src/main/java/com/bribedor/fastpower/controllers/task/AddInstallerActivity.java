/*
 * Edits an existing installer record or creates a new one, depending on whether onCreate finds a
 * serialized Installer under the "bundle" extra. That choice sets the title, the password row, the
 * address row and the delete action. initValue fills the form from the record, and initClick wires
 * the toggles that write the shared fields is_used and work_type. A picked photo goes from
 * takeSuccess through Luban compression, whose LuBanEvent sets uploadFile. The save button
 * validates the inputs, fills the shared RequestParams and hands them to AddInstallerCallback;
 * event bus registration spans onCreate to onDestroy so compression and POI events arrive.
 */
package com.bribedor.fastpower.controllers.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.qqtheme.framework.picker.DatePicker;

import com.bumptech.glide.Glide;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.amapApi.OnLocationGetListener;
import com.bribedor.fastpower.amapApi.PositionEntity;
import com.bribedor.fastpower.amapApi.ReGeocodeTask;
import com.bribedor.fastpower.event.LuBanEvent;
import com.bribedor.fastpower.event.PoiEvent;
import com.bribedor.fastpower.fixer.FixerAreaActivity;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Installer;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.myViews.CustomN2Dialog;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.myViews.UploadBottomDialog;
import com.bribedor.fastpower.util.FileSizeUtil;
import com.bribedor.fastpower.util.LuBanUtils;
import com.bribedor.fastpower.util.MyGlideUtils;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.task.AddInstallerCallback;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxRegTool;
import com.vondear.rxtool.view.RxToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.ParseException;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.PermissionManager;
import org.greenrobot.eventbus.Subscribe;

/**
 * 编辑安装技师---选用或停用
 */
public class AddInstallerActivity extends TakePhotoActivity implements OnLocationGetListener {

    @BindView(R.id.person_icon)
    CircleImageView person_icon;
    @BindView(R.id.pic_upload)
    TextView pic_upload;
    @BindView(R.id.m_name)
    EditText m_name;
    @BindView(R.id.m_phone)
    EditText m_phone;
    @BindView(R.id.sel_1)
    LinearLayout sel_1;
    @BindView(R.id.sel_used)
    ImageView sel_used;
    @BindView(R.id.unSel_1)
    LinearLayout unSel_1;
    @BindView(R.id.unSel_used)
    ImageView unSel_used;
    @BindView(R.id.sel_type1)
    LinearLayout sel_type1;
    @BindView(R.id.m_type_1)
    ImageView m_type_1;
    @BindView(R.id.sel_type2)
    LinearLayout sel_type2;
    @BindView(R.id.m_type_2)
    ImageView m_type_2;
    @BindView(R.id.sel_type3)
    LinearLayout sel_type3;
    @BindView(R.id.m_type_3)
    ImageView m_type_3;
    @BindView(R.id.m_year)
    TextView m_year;
    @BindView(R.id.m_save)
    Button m_save;
    @BindView(R.id.m_ID_card)
    EditText m_ID_card;
    @BindView(R.id.m_note)
    EditText m_note;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.m_login_pwd)
    EditText mLoginPwd;
    @BindView(R.id.m_login_pwd2)
    EditText mLoginPwd2;
    @BindView(R.id.rl_pwd)
    RelativeLayout rl_pwd;
    @BindView(R.id.rl_address)
    FrameLayout rlAddress;
    /**
     * Stored only when a permission check answers WAIT, so onRequestPermissionsResult can resume
     * the held-back capture or gallery pick through handlePermissionsResult.
     */
    private InvokeParam invokeParam;
    /**
     * Year-month picker built in initValue with the range 2000 to the current year; onViewClicked
     * attaches a fresh listener before each show.
     */
    DatePicker picker = null;
    UploadBottomDialog pickDialog = null;
    /**
     * Record being edited, or null in add mode; also null when reading the extra throws.
     */
    Installer installer = null;
    CustomN2Dialog dialog1 = null;
    View mCollectView;
    /**
     * Milliseconds between the picked year-month and the current one; time2 holds its converted
     * text.
     */
    long time = 0;
    String time2 = null;
    /**
     * is_used is "1" or "2" for the two state rows and work_type is "1" to "3" for the three type
     * rows. work_year is the year-month string that save sends. work_time only feeds the label
     * while the form is filled.
     */
    String is_used, work_type, work_time, work_year, id_card, imgResult = null;
    String name, phone, note = null;
    /**
     * Compressed avatar file; stays null until a LuBanEvent succeeds, and while null save sends no
     * userPic part.
     */
    File uploadFile = null;
    /**
     * Built in initClick with a 50 * 1024 = 51200 byte size cap and an 800 pixel cap.
     */
    CompressConfig compressConfig;
    /**
     * Shared by the delete confirmation and the save button, so save clears it before adding its
     * own parts.
     */
    RequestParams params;
    Context mContext;
    @BindView(R.id.m_address)
    TextView mAddress;
    /**
     * Turns a picked POI's coordinates into an address and reports it through onReCodeGet.
     */
    ReGeocodeTask mReGeocodeTask = null;
    /**
     * Last geocoding result whose address was non-empty.
     */
    PositionEntity positionEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_installer);
        // Binding must follow setContentView so the @BindView fields resolve; initValue and
        // initClick below depend on them.
        ButterKnife.bind(this);
        mContext = this;
        // Needed for onLuBanEvent and getAddressEvent to be delivered; onDestroy unregisters.
        EventBusUtils.register(this);
        mReGeocodeTask = new ReGeocodeTask(this);
        mReGeocodeTask.setOnLocationGetListener(this);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        // A missing extra means add mode, and any failure reading or casting it is treated as add
        // mode too.
        try {
            if (getIntent().getBundleExtra("bundle") != null) {
                installer = (Installer) getIntent().getBundleExtra("bundle").getSerializable("personal");
            }
        } catch (Exception e) {
            installer = null;
            e.printStackTrace();
        }

        // Delete confirmation. onOk reads installer, and only the edit-mode title bar action shows
        // this dialog.
        dialog1=new CustomN2Dialog(mContext, "确定删除安装技师吗？" );
        dialog1.setMyClickListener(new CustomN2Dialog.onKeyClickListener() {
            @Override
            public void onOk() {
                // Replaces the shared params with a delete request built from the record's id,
                // name and phone. The activity finishes only when the server answers code 1; any
                // other code leaves it open.
                params = new RequestParams();
                params.addFormDataPart("id", installer.getId().toString());
                params.addFormDataPart("is_type", "3");
                params.addFormDataPart("install_is_type", "2");
                params.addFormDataPart("install_name", installer.getInstall_name());
                params.addFormDataPart("install_phone", installer.getInstall_phone());
                HttpTool.getInstance(mContext).Json_Install_Oper(params, new CallBack<String>() {
                    @Override
                    public void callAllResorces(String message, String data, int code, boolean success) {
                        super.callAllResorces(message, data, code, success);
                        if (code == 1) {
                            RxActivityTool.finishActivity((Activity) mContext);
                        }

                    }
                });
                // Dismissed right after the call is made, not from inside the callback.
                dialog1.dismiss();
            }

            @Override
            public void cancel() {

            }
        });


        if (installer != null) {
            TitleUtils.INSTANCE.initTitle(mContext, titleBar, "编辑安装技师", 0);

            // A value of "1" hides the password row and any other value shows it, but save only
            // demands a new password when the value is "2".
            if (installer.getPassword().equals("1")) {
                //没有密码
                rl_pwd.setVisibility(View.GONE);
            } else {
                //有密码
                rl_pwd.setVisibility(View.VISIBLE);
            }

            // A record whose isUserd is "1" gets a notice dialog (a local that shadows the field)
            // and never reaches the confirmation; any other value opens the delete confirmation.
            mCollectView = titleBar.
                    addAction(new TitleBar.TextAction("删除") {
                        @Override
                        public void performAction(View view) {
                            if ("1".equals(installer.isUserd().toString().trim())) {
                                CustomBaseDialog dialog1 = new CustomBaseDialog(mContext, "请先停用再删除");
                                dialog1.show();
                            } else {
                                dialog1.show();

                            }

                        }
                    });
            // The address row appears only in edit mode, because its click handler passes
            // installer's id.
            rlAddress.setVisibility(View.VISIBLE);
        } else {
            // Add mode always shows the password row, since save requires a password for a new
            // installer.
            rl_pwd.setVisibility(View.VISIBLE);
            TitleUtils.INSTANCE.initTitle(mContext, titleBar, "新增安装技师", 0);
            rlAddress.setVisibility(View.GONE);
        }
        // initValue must run first, because it creates picker, which the year click handler later
        // uses.
        initValue();
        initClick();
    }

    /**
     * Sets the defaults is_used "1" and work_type "1", builds the picker, then in edit mode
     * overwrites the defaults from the record.
     */
    private void initValue() {
        is_used = "1";
        work_type = "1";

        int currentYear = StringUtils.getCurrentYear();

        picker = new DatePicker(AddInstallerActivity.this, 1);
        picker.setRange(2000, Integer.valueOf(currentYear));

        if (installer != null) {
            if (StringUtils.isNotEmpty(installer.getInstall_pic())) {
                MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(),person_icon,installer.getInstall_pic(),R.drawable.defalt_head);
            }
            m_name.setText(installer.getInstall_name());
            m_phone.setText(installer.getInstall_phone());

            // "1" marks the first state row; anything else marks the second and sets is_used to
            // "2".
            if ("1".equals(installer.isUserd().toString().trim())) {
                sel_used.setBackgroundResource(R.drawable.sel);
                unSel_used.setBackgroundResource(R.drawable.unsel);
            } else {
                sel_used.setBackgroundResource(R.drawable.unsel);
                unSel_used.setBackgroundResource(R.drawable.sel);
                is_used = "2";
            }
            // Preloading work_year lets save pass its empty check without the picker being
            // reopened.
            work_year = installer.getYear();
            work_time = installer.getInstall_year();
            //选择年限
            {
                // Splits on "-": a single part is shown as it is, two parts are shown joined with
                // the dash dropped, and three or more parts leave the label unchanged.
                String[] num = work_time.split("-");
                switch (num.length) {
                    case 1:
                        m_year.setText(num[0]);

                        break;
                    case 2:
                        m_year.setText(num[0] + num[1]);
                        break;
                }

                //预选工作年限
                if (work_year != null) {
                    // For example, "2015-6" preselects year 2015, month 6; a single part
                    // preselects month 1. A non-numeric part is caught and logged, and the picker
                    // keeps its default.
                    String num_y[] = work_year.split("-");
                    switch (num_y.length) {
                        case 1:
                            try {
                                m_year.setText(num[0]);
                                Logger.d(work_year);
                                picker.setSelectedItem(Integer.valueOf(num_y[0]), 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            try {
                                Logger.d(work_year);
                                picker.setSelectedItem(Integer.valueOf(num_y[0]), Integer.valueOf(num_y[1]));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }

            //安装类型

            switch (installer.getInstall_type()) {
                case "1":
                    m_type_1.setBackgroundResource(R.drawable.sel);
                    m_type_2.setBackgroundResource(R.drawable.unsel);
                    m_type_3.setBackgroundResource(R.drawable.unsel);
                    break;
                case "2":
                    work_type = "2";
                    m_type_1.setBackgroundResource(R.drawable.unsel);
                    m_type_2.setBackgroundResource(R.drawable.sel);
                    m_type_3.setBackgroundResource(R.drawable.unsel);
                    break;
                case "3":
                    work_type = "3";
                    m_type_1.setBackgroundResource(R.drawable.unsel);
                    m_type_2.setBackgroundResource(R.drawable.unsel);
                    m_type_3.setBackgroundResource(R.drawable.sel);
                    break;
            }
            //身份证
            m_ID_card.setText(installer.getInstall_carid());

        }
    }

    /**
     * The capture target is a file under external storage's /temp/ folder, named by the current
     * time in milliseconds.
     */
    void checkCamera() {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        getTakePhoto().onPickFromCapture(imageUri);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        // A null image is ignored. Otherwise the original path goes to Luban, whose result arrives
        // later in onLuBanEvent.
        super.takeSuccess(result);
        if (result.getImage() != null) {
            imgResult = result.getImage().getOriginalPath();
            LuBanUtils.Companion.getInstance().startLaunch(AddInstallerActivity.this, imgResult);
        }


    }

    /**
     * 鲁班压缩图片处理
     *
     * @param lubanEvent
     */
    @Subscribe
    public void onLuBanEvent(LuBanEvent lubanEvent) {
        if (lubanEvent != null) {
            // Code 200 means the compression succeeded. Any other code shows an error toast and
            // leaves uploadFile and the avatar unchanged.
            if (lubanEvent.fileCode != 200) {
                RxToast.error("图片上传失败");
            } else {

                imgResult = lubanEvent.imgFile.getAbsolutePath();

                if (!StringUtils.isEmpty(imgResult)) {
                    Logger.e("size--- ====" + FileSizeUtil.getFileOrFilesSize(imgResult, 2) + "---" + imgResult);
                    uploadFile = new File(imgResult);

                    // Posting to the view's queue runs the Glide load on the UI thread, whichever
                    // thread delivered the event.
                    person_icon.post(()-> Glide.with(mContext).load(imgResult).into(person_icon));


                }
            }
        }
    }

    /**
     * Wires the photo dialog, the state and type toggles and the save handler; each toggle redraws
     * its images and sets the field that save reads.
     */
    private void initClick() {
        pickDialog = new UploadBottomDialog(AddInstallerActivity.this);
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
        compressConfig = new CompressConfig.Builder()
                .setMaxSize(50 * 1024)
                .setMaxPixel(800)
                .create();

        person_icon.setOnClickListener(view -> pickDialog.show());
        pic_upload.setOnClickListener(view -> pickDialog.show());
        sel_1.setOnClickListener(v -> {
            sel_used.setBackgroundResource(R.drawable.sel);
            unSel_used.setBackgroundResource(R.drawable.unsel);
            is_used = "1";
        });
        unSel_1.setOnClickListener(v -> {
            sel_used.setBackgroundResource(R.drawable.unsel);
            unSel_used.setBackgroundResource(R.drawable.sel);
            is_used = "2";

        });
        sel_type1.setOnClickListener(v -> {
            m_type_1.setBackgroundResource(R.drawable.sel);
            m_type_2.setBackgroundResource(R.drawable.unsel);
            m_type_3.setBackgroundResource(R.drawable.unsel);
            work_type = "1";
        });
        sel_type2.setOnClickListener(v -> {
            m_type_1.setBackgroundResource(R.drawable.unsel);
            m_type_2.setBackgroundResource(R.drawable.sel);
            m_type_3.setBackgroundResource(R.drawable.unsel);
            // When work_type is already "2" the handler returns early; the images are redrawn
            // either way.
            if ("2".equals(work_type)) {
                return;
            }
            work_type = "2";
        });
        sel_type3.setOnClickListener(v -> {
            work_type = "3";
            m_type_1.setBackgroundResource(R.drawable.unsel);
            m_type_2.setBackgroundResource(R.drawable.unsel);
            m_type_3.setBackgroundResource(R.drawable.sel);
        });

        m_save.setOnClickListener(v -> {
            // mFlag and isAdd come from the same "bundle" extra that onCreate reads.
            boolean mFlag = getIntent().getBundleExtra("bundle").getBoolean("mFlag");
            boolean isAdd=getIntent().getBundleExtra("bundle").getBoolean("isAdd");

            name = m_name.getText().toString().trim().trim();
            phone = m_phone.getText().toString().trim();
            id_card = m_ID_card.getText().toString().trim();
            note = m_note.getText().toString().trim();
            // Accepts 2 to 20 word or CJK characters that do not end in an underscore, so "ab_" is
            // rejected and "张三" passes.
            if (!RxRegTool.isMatch("^[\\w\\u4e00-\\u9fa5]{2,20}(?<!_)$", name)) {
                RxToast.error("用户名必须是2-20位,且不能有特殊字符串");
                return;
            }
            if (!RxRegTool.isMobileSimple(phone)) {
                RxToast.error("手机号码格式不正确");
                return;
            }
            // work_year is set either from the record in initValue or by the picker.
            if (StringUtils.isEmpty(work_year)) {
                RxToast.error("请输入工作年限");
                return;
            }

            if (params == null) {
                params = new RequestParams();
            }
            // Clearing drops parts from an earlier save attempt or from the delete request.
            params.clear();
            params.addFormDataPart("userName", name);
            params.addFormDataPart("userPhone", phone);
            params.addFormDataPart("userIsUsed", is_used);
            params.addFormDataPart("userWorkType", work_type);
            params.addFormDataPart("userYear", work_year);
            params.addFormDataPart("userIDCard", id_card);
            params.addFormDataPart("userNote", note);
            if (uploadFile != null) {
                params.addFormDataPart("userPic", uploadFile, uploadFile.getName());
            }

            // Stays false in edit mode and becomes true only in add mode; it goes to
            // AddInstallerCallback along with mFlag.
            boolean isModify=false;
            if (installer != null) {
                params.addFormDataPart("userId", installer.getId().toString());
                params.addFormDataPart("is_type", "2");

                // Both entries must match and be 8 to 20 ASCII letters or digits, so "abc12345"
                // passes and the 7-character "abc1234" fails.
                if ("2".equals(installer.getPassword())) {
                    String password = mLoginPwd.getText().toString().trim();
                    String password2 = mLoginPwd2.getText().toString().trim();
                    if (!RxRegTool.isMatch("^[a-zA-Z0-9]{8,20}$", password)) {
                        RxToast.error("密码为8~20位，不能包含特殊字符串");
                        return;
                    }
                    if (!password.equals(password2)) {
                        RxToast.error("两次输入密码不一致");
                        return;
                    }
                    params.addFormDataPart("userPass", password);
                    params.addFormDataPart("userPass1", password);
                }

            } else {
                isModify=true;
                // These values are not trimmed, so a leading or trailing space makes the pattern
                // reject the password.
                String password = mLoginPwd.getText().toString();
                String password2 = mLoginPwd2.getText().toString();
                if (!RxRegTool.isMatch("^[a-zA-Z0-9]{8,20}$", password)) {
                    RxToast.error("密码为8~20位，不能包含特殊字符串");
                    return;
                }
                if (!password.equals(password2)) {
                    RxToast.error("两次输入的密码不一样");
                    return;
                }
                params.addFormDataPart("userPass", password);
                params.addFormDataPart("userPass1", password);

            }

            // The ID number is checked only when present; any result other than the validity
            // marker is an error text shown as the toast.
            if (!TextUtils.isEmpty(id_card)) {
                String result = RxRegTool.IDCardValidate(id_card);
                if (!"有效".equals(result)) {
                    RxToast.error(result);
                    return;
                }
            }
            // Once every check has passed, the params, both flags and the button go to
            // AddInstallerCallback; its constructor is the only call made with them here.
            new AddInstallerCallback(mContext, m_save, isModify, mFlag, params);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBusUtils.unregister(this);
        System.gc();
    }
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // TakePhoto asks here before an operation; WAIT holds the request until the permission
        // result arrives.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // checkCamera could not make the temp folder before storage writing was granted, so it is
        // made here, before the held-back capture resumes.
        if (PermissionManager.TPermissionType.GRANTED.equals(type)) new File(Environment.getExternalStorageDirectory(), "/temp/").mkdirs();
        // Uses the stored invokeParam to continue or drop the pending TakePhoto operation,
        // depending on the result type.
        PermissionManager.handlePermissionsResult(((Activity) mContext), type, invokeParam, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards camera and gallery results so TakePhoto can call takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);

    }

    @OnClick({R.id.m_year,R.id.rl_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_year:
                // Reattached on every click, so only the latest listener is live.
                picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        // work_year is set before the duration check, so it is kept even when the
                        // label does not change.
                        work_year = year + "-" + month;
                        Logger.d("---->"+work_year);
                        try {
                            // Start of the current year-month minus start of the picked one.
                            // Picking the current month gives 0 and a later month gives a negative
                            // value, so neither updates the label; a parse failure also sets 0.
                            time = StringUtils.parseStringToDate(StringUtils.getCurrentYear() + "-" + StringUtils.getCurrentMonth(), "yyyy-MM").getTime() - StringUtils.parseStringToDate(year + "-" + month, "yyyy-MM").getTime();
                        } catch (ParseException e2) {
                            time = 0;
                            e2.printStackTrace();
                        }
                        if (time>0){
                            time2 = StringUtils.convertYearAndMonth(time);
                            Logger.d("工作年限-->" + time2);
                            // The converted text is split on "-" and shown in the same way as in
                            // initValue.
                            String num[] = time2.split("-");
                            if (num.length > 1) {
                                Logger.d("11---" + num[0] + "---" + num[1]);
                                m_year.setText(num[0] + num[1]);
                                Logger.d("---->"+work_year);

                            } else {
                                Logger.d("11---" + num[0]);
                                m_year.setText(num[0]);
                                Logger.d("---->"+work_year);
                            }
                        }
                    }
                });
                picker.show();
                break;
            case R.id.rl_address:
                // The installer id and install_type "1" go to the area screen; this row is only
                // visible in edit mode, so installer is set.
                Intent intent=new Intent(AddInstallerActivity.this,FixerAreaActivity.class);
                intent.putExtra("user_id",""+installer.getId());
                intent.putExtra("install_type","1");
                startActivity(intent);
                break;
        }
    }

    @Subscribe
    public void getAddressEvent(PoiEvent poiEvent){
        // A null tips is ignored; otherwise its coordinates go to reverse geocoding, and the
        // result arrives in onReCodeGet.
        if (poiEvent.tips!=null){
            Log.e("aaaaaaaaa",poiEvent.tips.getName()+"--"+poiEvent.tips.getPoint().toString());
            mReGeocodeTask.search(poiEvent.tips.getPoint().getLatitude(),poiEvent.tips.getPoint().getLongitude());
        }
    }

    @Override
    public void onReCodeGet(PositionEntity entity) {
        // A null entity or empty address leaves both the label and positionEntity as they were.
        if (entity==null||StringUtils.isEmpty(entity.address)){
            return;
        }
        Log.e("aaaaaaaaa",entity.toString());
        positionEntity=entity;
        mAddress.setText(entity.address);
    }

    @Override
    public void onLocationGet(PositionEntity entity) {

    }
}
