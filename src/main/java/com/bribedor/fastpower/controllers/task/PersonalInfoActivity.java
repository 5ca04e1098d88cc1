/*
 * Shows and edits a service account's profile: head picture, contact details, certificate images,
 * brands, business projects and location. onCreate binds the views, registers for EventBus,
 * prepares the location task and the shared SetPersonInfoCallback, then sends a first
 * Json_admin_show load for the user id. getUserInfo takes each LoadPersonEvent into personInfo and
 * selTag/selTag2, and setValue then fills the rows. Text edits, photo uploads and location fixes
 * all go through setPersonInfo, which sends one change as is_type to Json_admin_eit. The
 * callback's success listener then sends a fresh load, so the screen refills from the server after
 * every change. Photos go from TakePhoto through LuBan compression to onLuBanEvent, and uploadFlg
 * picks which field the picture updates.
 */
package com.bribedor.fastpower.controllers.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bumptech.glide.Glide;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.AdapterHelper;
import com.bribedor.fastpower.adapter.TagAdapter;
import com.bribedor.fastpower.amapApi.LocationTask;
import com.bribedor.fastpower.amapApi.OnLocationGetListener;
import com.bribedor.fastpower.amapApi.PositionEntity;
import com.bribedor.fastpower.autoTag.FlowTagLayout;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.AreaActivity;
import com.bribedor.fastpower.controllers.StockActivity;
import com.bribedor.fastpower.event.LoadPersonEvent;
import com.bribedor.fastpower.event.LuBanEvent;
import com.bribedor.fastpower.event.UploadEvent;
import com.bribedor.fastpower.models.bean.Images;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.PersonInfo;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.myViews.CustomDialog2;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.myViews.UploadBottomDialog;
import com.bribedor.fastpower.util.DialogUtils;
import com.bribedor.fastpower.util.FileSizeUtil;
import com.bribedor.fastpower.util.GetHttpUtils;
import com.bribedor.fastpower.util.LuBanUtils;
import com.bribedor.fastpower.util.MyGlideUtils;
import com.bribedor.fastpower.util.MyPopWindowUtil;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.task.PersonalInfoCallback;
import com.bribedor.fastpower.view.task.SetPersonInfoCallback;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.view.RxToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.PermissionManager;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人信息
 */

public class PersonalInfoActivity extends TakePhotoActivity implements OnLocationGetListener {
    private Context mContext = this;
    @BindView(R.id.person_icon)
    CircleImageView person_icon;
    @BindView(R.id.tv_p1)
    TextView tv_p1;//头像
    @BindView(R.id.tv_p2)
    TextView tv_p2;//姓名
    @BindView(R.id.tv_p3)
    TextView tv_p3;//执业证号
    @BindView(R.id.tv_p4)
    TextView tv_p4;//负责人
    @BindView(R.id.tv_p5)
    TextView tv_p5;   //办公地址
    @BindView(R.id.tv_p6)
    TextView tv_p6;   //营业执照
    @BindView(R.id.tv_p7)
    TextView tv_p7;   //开户证书
    @BindView(R.id.tv_p8)
    TextView tv_p8;   //品牌
    @BindView(R.id.tv_p9)
    TextView tv_p9;   //经营项目
    @BindView(R.id.tv_p10)
    TextView tv_p10;   //地址
    /**
     * Static so that the static setPhone can reach it. It is looked up with findViewById in
     * onCreate, not bound by ButterKnife, and set back to null in onDestroy, so setPhone changes
     * text only while this screen exists.
     */
    static
    TextView tv_p11;   //手机号
    @BindView(R.id.tv_p12)
    TextView tv_p12;   //邮箱
    @BindView(R.id.tv_p13)
    TextView tv_p13;//QQ
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.title)
    TitleBar titleBar;
    /**
     * Tag adapters for the brand and project dialogs. Each click on the row that opens one of
     * those dialogs builds its adapter again.
     */
    private
    TagAdapter<String> adapter, adapter2;
    /**
     * Filled from MainActivity.getUserInfo in onCreate. When it is null, every request in this
     * class sends the user id "0".
     */
    User mUser = null;
    Intent intent = null;
    CustomDialog2 dialog1 = null;
    List<String> selTag = new ArrayList<>();
    List<String> selTag2 = new ArrayList<>();
    PopupWindow pw;
    View contentView;
    TextView tv_title, tv_update;
    ImageView src;
    String[] strs, strs2;
    /**
     * Target of the next compressed photo: -1 none, 0 head picture, 1 business licence, 2 account
     * certificate. onLuBanEvent switches on it, and setPersonInfo passes it to the callback as
     * mFlg.
     */
    int uploadFlg = -1;
    UploadBottomDialog pickDialog = null;
    Images img;
    int hNums;//已选图片数目
    int maxSize;//可选图片数
    String imgResult;
    User myUser;
    double size = 0;
    /**
     * Starts as an empty object rather than null, so the certificate rows can be clicked before
     * the first load arrives. In that case they go straight to the picker.
     */
    PersonInfo personInfo = new PersonInfo();
    int fade_in, fade_out;
    View layout;
    FlowTagLayout tagLayout;
    /**
     * One request object shared by all edits. setPersonInfo sets mFlg, params and headFile on it
     * before each Json_admin_eit call.
     */
    public SetPersonInfoCallback callback;
    /**
     * Shared by the load and the edit requests. Every path except the first load in initValue
     * clears it before adding fields, so no field from one request carries into the next.
     */
    RequestParams params;
    int RequestCode = 131;
    /**
     * isUploadPic, headFile and upload_pic are written by setPersonInfo and read by the success
     * listener. Only a head-picture change (is_type 1) sets isUploadPic.
     */
    boolean isUploadPic = false;
    File headFile = null;
    String upload_pic = "";

    private LocationTask mLocationTask;
    /**
     * Uses the application context for the shared LocationTask and registers this activity as its
     * listener, so fixes arrive in onLocationGet.
     */
    private void initLocation() {
        mLocationTask = LocationTask.getInstance(getApplicationContext());
        mLocationTask.setOnLocationGetListener(this);
    }
    // 开始定位的方法
    private void startLocation() {
        Log.e("aaaaaaaaaaaaaa","startLocation");
        mLocationTask.startLocate();
    }

    // 停止定位的方法
    private void stopLocation() {
        mLocationTask.stopLocate();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. params must exist before initValue adds the user id to it. The
        // callback must exist before setListener. initPw creates tv_update, which initClick uses.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info_layout);
        ButterKnife.bind(this);
        // Registered before the first load is sent, so the LoadPersonEvent and LuBanEvent
        // subscribers are active by the time those events can arrive.
        EventBusUtils.register(this);
        tv_p11 = (TextView) findViewById(R.id.tv_p11);
        params = new RequestParams();
        initLocation();//初始化定位
        mUser = MainActivity.getUserInfo();
        callback = new SetPersonInfoCallback(mContext, 0, null, null);
        initPw();
        initValue();
        initClick();
        // Runs after an edit succeeds. For a head picture it first posts an UploadEvent with the
        // local path, using the same event code as setValue. It then clears params, because
        // setPersonInfo left the edit fields in them, and requests the profile again.
        callback.setListener(() -> {
            Logger.d("成功返回");
            if (isUploadPic) {
                EventBusUtils.post(new UploadEvent(1594818753, upload_pic));
            }
            try {
                if (params == null) {
                    params = new RequestParams();
                }
                params.clear();
                String id = "0";
                if (mUser != null) {
                    id = mUser.getId() + "";
                }
                params.addFormDataPart(Order.Companion.getUSER_ID(), id);
                new PersonalInfoCallback(mContext, params).Json_admin_show();
            } catch (Exception e) {
                Logger.d("设置个人信息异常");
                e.printStackTrace();
            }
        });
    }


    @SuppressLint("WrongConstant")
    private void initPw() {
        contentView =
                LayoutInflater.from(mContext).inflate(R.layout.find_message_layout, null);
        tv_title = (TextView) contentView.findViewById(R.id.msg_desc);
        tv_update = (TextView) contentView.findViewById(R.id.tv_update);
        tv_update.setVisibility(View.GONE);
        src = (ImageView) contentView.findViewById(R.id.msg_src);
        pw = new PopupWindow(contentView);
        pw = MyPopWindowUtil.Companion.getInstance().setParameter(pw);
    }

    private void initClick() {
        // Hides the preview popup before opening the picker, so the bottom dialog is not stacked
        // under it. The picture then goes to whichever certificate uploadFlg was set to when the
        // preview opened.
        tv_update.setOnClickListener(v -> {
            if (pw != null && pw.isShowing()) {
                pw.dismiss();
            }
            showDialog();
        });
    }

    /**
     * Creates the picker on first use. initValue normally creates it already, so this check only
     * matters if showDialog runs before that.
     */
    private void showDialog() {
        if (pickDialog == null) {
            initUploadImg();
        }
        pickDialog.show();
    }

    private void initUploadImg() {
        pickDialog = new UploadBottomDialog(this);
        // The camera goes through checkCamera, which makes a target file. The gallery choice goes
        // straight to TakePhoto. Both results come back in takeSuccess.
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

    private void initValue() {
        myUser = Hawk.get(MyConstants.USER_KEY);
        // Shows the head picture saved in Hawk straight away. setValue replaces it once the server
        // profile loads.
        if (myUser != null && StringUtils.isNotEmpty(myUser.getAdmin_pic())) {
            MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), person_icon, myUser.getAdmin_pic(),R.drawable.defalt_head);
        }
        String[] selImgWay = new String[]{"从图册选择", "拍照"};
        initUploadImg();
        // Sets a size cap of 50*1024 = 51200 and a pixel cap of 800.
        compressConfig=new CompressConfig.Builder().setMaxSize(50*1024).setMaxPixel(800).create();
        img = new Images();
        String id = "0";
        if (mUser != null) {
            id = mUser.getId() + "";
        }
        // First profile load. params is still empty at this point, so only the user id is sent.
        params.addFormDataPart(Order.Companion.getUSER_ID(), id);
        new PersonalInfoCallback(mContext, params).Json_admin_show();
        titleBar = (TitleBar) findViewById(R.id.title);
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "基础信息", 0);
        hNums = 1;
        maxSize = 1;//可选的图片数
        fade_in = R.anim.umeng_socialize_fade_in;
        fade_out = R.anim.umeng_socialize_fade_out;
    }

    CompressConfig compressConfig;
    void checkCamera() {
        // The file is named by the current time in milliseconds, so each capture gets a new file
        // under /temp/ on external storage. The folder is created if it is missing.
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
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The original path goes to LuBan compression. Nothing is uploaded here; the compressed
        // file comes back as a LuBanEvent.
        if (result != null && result.getImage() != null) {
            imgResult = result.getImage().getOriginalPath();
            LuBanUtils.Companion.getInstance().startLaunch(this,imgResult);
        }
    }
    @Subscribe
    public void onLuBanEvent(LuBanEvent event) {
        if (event != null) {
            // Only fileCode 200 counts as success. Any other code shows the failure toast and
            // leaves uploadFlg as it is.
            if (event.fileCode != 200) {
                RxToast.error("图片上传失败");
            } else {
                imgResult = event.imgFile.getAbsolutePath();
                if (!StringUtils.isEmpty(imgResult)) {
                    Logger.e("size--- ====" + FileSizeUtil.getFileOrFilesSize(imgResult, 2) + "---" + imgResult);

                    // Maps the photo target to an edit type. 0 shows the picture at once on the UI
                    // thread and sends is_type 1. 1 and 2 store the path in img and send is_type 4
                    // or 5. -1 sends nothing.
                    switch (uploadFlg) {
                        case -1:
                            break;
                        case 0:
                            Logger.d("上传赋值头像");
                            person_icon.post(() -> MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), person_icon, imgResult, R.drawable.defalt_head));
                            setPersonInfo(1, imgResult, null, null);
                            break;
                        case 1:
                            img.setImg1(imgResult);
                            setPersonInfo(4, imgResult, null, null);
                            break;
                        case 2:
                            img.setImg2(imgResult);
                            setPersonInfo(5, imgResult, null, null);
                            break;
                    }
                }
            }
        }
    }
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);

    }

    @Subscribe
    public void getUserInfo(LoadPersonEvent event) {
        if (event.personInfo != null) {
            Logger.d("赋值");
            personInfo = event.personInfo;
            //赋经营项目集合
            if (personInfo != null) {
                // ad_project holds 1-based codes separated by commas, and each code indexes
                // PersonInfo TYPE. For example, "1,3" yields TYPE[0] and TYPE[2]. A code that is
                // not a number or is out of range ends in the catch, keeping the tags added before
                // it.
                selTag2 = new ArrayList<>();
                if (StringUtils.isNotEmpty(personInfo.getAd_project())) {
                    strs2 = personInfo.getAd_project().split(",");
                }
                try {
                    for (int i = 0; i < strs2.length; i++) {
                        selTag2.add(PersonInfo.Companion.getTYPE()[Integer.valueOf(strs2[i]) - 1]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //赋品牌
            if (personInfo.getBrand() != null && !personInfo.getBrand().isEmpty()) {
                Logger.d(personInfo.getBrand().get(0).getBrand_name());
            }
            if (StringUtils.isNotEmpty(personInfo.getAd_brand())) {
                strs = personInfo.getAd_brand().split(",");
            }
            // Adds the name of each brand whose id appears in the ad_brand list, in brand order.
            // For example, ad_brand "2,5" with brands 2, 3 and 5 yields the names of 2 and 5. An
            // id listed twice adds the name twice.
            selTag = new ArrayList<>();
            if (personInfo.getBrand() != null) {
                try {
                    for (PersonInfo.BrandBean bb : personInfo.getBrand()) {
                        for (int j = 0; j < strs.length; j++) {
                            if (null != strs && strs.length > 0 && bb.getId().equals(strs[j])) {
                                selTag.add(bb.getBrand_name());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            setValue();
        }
    }

    private void setValue() {
        // The server picture is posted as an UploadEvent whether or not a user is cached in Hawk.
        // It is shown only while uploadFlg is -1, so a reload after an upload keeps the locally
        // shown photo.
        if (StringUtils.isNotEmpty(personInfo.getAdmin_pic())) {
            myUser = Hawk.get(MyConstants.USER_KEY);
            EventBusUtils.post(new UploadEvent(1594818753, StringHelper.Companion.getInstance().getString(personInfo.getAdmin_pic())));
            if (myUser != null) {
                if (uploadFlg == -1) {
                    Log.d("--", "初始化赋值头像");
                    MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), person_icon, personInfo.getAdmin_pic(), R.drawable.defalt_head);
                }
            } else {
                if (uploadFlg == -1) {
                    Logger.d("初始化赋值头像");
                    MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), person_icon, personInfo.getAdmin_pic(), R.drawable.defalt_head);
                }
            }
        }
        // Name and licence number are always locked. Principal, office address, address, email and
        // QQ are locked only once they hold a value.
        tv_p2.setEnabled(false);
        if (StringUtils.isNotEmpty(personInfo.getService_name())) {
            tv_p2.setText(personInfo.getService_name());
        }

        tv_p3.setEnabled(false);
        if (StringUtils.isNotEmpty(personInfo.getAdmin_number())) {
            tv_p3.setText(personInfo.getAdmin_number());
        }

        if (StringUtils.isNotEmpty(personInfo.getAdmin_principal())) {
            tv_p4.setText(personInfo.getAdmin_principal());
            tv_p4.setEnabled(false);
        }

        if (StringUtils.isNotEmpty(personInfo.getAdmin_address())) {
            tv_p5.setText(personInfo.getAdmin_address());
            tv_p5.setEnabled(false);
        }
        if (StringUtils.isNotEmpty(personInfo.getAdmin_dressi())) {
            tv_p10.setText(personInfo.getAdmin_dressi());
            tv_p10.setEnabled(false);
        }
        // A non-empty cer_bustype of "1" shows the verified text and any other value the
        // unverified text. An empty value shows the not-uploaded text. The account certificate
        // below uses admin_acctype the same way.
        if (StringUtils.isNotEmpty(personInfo.getCer_bustype())) {
            if ("1".equals(personInfo.getCer_bustype())) {
                tv_p6.setText("已验证");
            } else {
                tv_p6.setText("未验证");
            }
        } else {
            tv_p6.setText("未上传");
        }

        if (StringUtils.isNotEmpty(personInfo.getAdmin_acctype())) {
            if ("1".equals(personInfo.getAdmin_acctype())) {
                tv_p7.setText("已验证");
            } else {
                tv_p7.setText("未验证");
            }
        } else {
            tv_p7.setText("未上传");
        }

        //phone
        if (StringUtils.isNotEmpty(personInfo.getPhone())) {
            // Keeps the first three digits and everything from index 7 onward, so the number needs
            // at least seven characters. For example, 12345678901 shows as 123****8901. phone_type
            // becomes "1" when a number exists and "2" when none does.
            phone_No = personInfo.getPhone();
            tv_p11.setText(Html.fromHtml("<font color='red'>" +
                    phone_No.substring(0, 3) + "****" +
                    phone_No.substring(7) + "</font>"));
            phone_type = "1";
        }else{
            phone_type = "2";
        }

        if (StringUtils.isNotEmpty(personInfo.getEmail())) {
            tv_p12.setText(personInfo.getEmail());
            tv_p12.setEnabled(false);
        }
        if (StringUtils.isNotEmpty(personInfo.getQq())) {
            tv_p13.setText(personInfo.getQq());
            tv_p13.setEnabled(false);
        }
    }

    /**
     * i becomes is_type. upload_pic is the single value for the text types and the latitude for
     * type 6, while longitude and dressi are used only by type 6. Types 1, 4 and 5 send the file
     * at that path as headFile. Each call clears params first, so a request carries exactly one
     * change.
     */
    private void setPersonInfo(int i, String upload_pic, String longitude, String dressi) {
        if (params == null) {
            params = new RequestParams();
        }
        params.clear();
        headFile = null;
        isUploadPic = false;
        switch (i) {
            case 1:
                isUploadPic = true;
                this.upload_pic = upload_pic;
                headFile = new File(upload_pic);
                break;
            case 2:
                params.addFormDataPart("admin_principal", upload_pic);// 负责人
                break;
            case 3:
                params.addFormDataPart("admin_address", upload_pic);// 办公地址
                break;
            case 4:
                headFile = new File(upload_pic);
                break;
            case 5:
                headFile = new File(upload_pic);
                break;
            case 6:
                Logger.d("re-->" + upload_pic + "--------" + longitude + "---" + dressi);
                params.addFormDataPart("admin_latitude", upload_pic);// 纬度
                params.addFormDataPart("admin_longitude", longitude);// 经度
                params.addFormDataPart("admin_dressi", dressi);// 地址

                break;
            case 7:
                params.addFormDataPart("phone", upload_pic);// 手机号
                break;
            case 8:
                params.addFormDataPart("email", upload_pic);// 邮箱

                break;
            case 9:
                params.addFormDataPart("qq", upload_pic);// QQ

                break;
        }
        params.addFormDataPart("is_type", String.valueOf(i));//修改类型
        Logger.d("type-->" + i);
        // For text edits, uploadFlg still holds whatever the last photo action set it to, and it
        // is passed along as mFlg unchanged.
        callback.mFlg = uploadFlg;
        callback.params = params;
        callback.headFile = headFile;
        callback.Json_admin_eit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field no longer points at this screen's view. After this, setPhone
        // updates only the static strings.
        tv_p11 = null;
        EventBusUtils.unregister(this);
        stopLocation();
        System.gc();
    }

    /**
     * Shared by setValue and setPhone. Both are read when the phone row opens BindPhoneActivity.
     */
    static String phone_No, phone_type;

    /**
     * Applies the same masking and phone_type rule as setValue. An empty string only sets
     * phone_type to "2" and leaves phone_No unchanged.
     */
    public static void setPhone(String str) {
        if (StringUtils.isNotEmpty(str)) {
            phone_No = str;
            if (tv_p11 != null) {
                tv_p11.setText(Html.fromHtml("<font color='red'>" +
                        phone_No.substring(0, 3) + "****" +
                        phone_No.substring(7) + "</font>"));
            }
            phone_type = "1";
        }else{
            phone_type = "2";
        }
    }

    @OnClick({R.id.tv_p1, R.id.tv_p2, R.id.tv_p3, R.id.tv_p4, R.id.tv_p5, R.id.tv_p6, R.id.tv_p7, R.id.tv_p8, R.id.tv_p9, R.id.tv_p10, R.id.tv_p11, R.id.tv_p12, R.id.tv_p13, R.id.tv_p14, R.id.tv_p15})
    public void onClick(View v) {
        switch (v.getId()) {
            // Picking a picture here is all it takes to change the head picture; onLuBanEvent
            // sends it as is_type 1 once compression finishes.
            case R.id.tv_p1:
                uploadFlg = 0;
                showDialog();
                //单纯上传头像 更改头像
                break;
            case R.id.tv_p2:
                //姓名不可更改

                break;
            case R.id.tv_p3: //执业证号不可更改
                break;
            case R.id.tv_p4://负责人
                dialog1 = DialogUtils.getInputDialog(mContext, "负责人", "请输入负责人");
                dialog1.show();
                dialog1.setMyClickListener(new CustomDialog2.onKeyClickListener() {
                    @Override
                    public void onCancel() {
                        dialog1.dismiss();
                    }

                    @Override
                    public void onOk(String content) {
                        tv_p4.setText(content);
                        setPersonInfo(2, content, null, null);
                        RxToast.info("负责人为：" + content);
                    }
                });

                break;
            case R.id.tv_p5: //办公地址
                dialog1 = DialogUtils.getInputDialog(mContext, "办公地址", "请输入办公地址");
                dialog1.show();
                dialog1.setMyClickListener(new CustomDialog2.onKeyClickListener() {
                    @Override
                    public void onCancel() {
                        dialog1.dismiss();
                    }

                    @Override
                    public void onOk(String content) {
                        tv_p5.setText(content);
                        setPersonInfo(3, content, null, null);
                    }
                });
                break;
            case R.id.tv_p6://营业执照
                // If a licence picture exists, it is previewed in the popup. The popup loads it
                // only when GetHttpUtils accepts it as an http address, and offers an update only
                // when cer_bustype is not "1". With no picture, the picker opens directly with
                // uploadFlg 1.
                if (personInfo != null) {
                    if (StringUtils.isNotEmpty(personInfo.getCer_business())) {
                        if (StringUtils.isNotEmpty(personInfo.getCer_bustype())) {
                            if ("1".equals(personInfo.getCer_bustype())) {
                                tv_update.setVisibility(View.GONE);
                            } else {
                                tv_update.setVisibility(View.VISIBLE);
                                uploadFlg = 1;
                            }
                        }
                        tv_title.setText("营业执照");
                        if (GetHttpUtils.isHttp(personInfo.getCer_business())) {
                            Glide.with(mContext).load(personInfo.getCer_business()).into(src);
                        }
                        pw.showAtLocation(rl, Gravity.CENTER, 0, 0);
                    } else {
                        uploadFlg = 1;
                        showDialog();
                    }
                }
                break;
            case R.id.tv_p7://开户证书
                // Same flow as the business licence, but it checks cer_account and admin_acctype
                // and uses uploadFlg 2.
                if (personInfo != null) {
                    if (StringUtils.isNotEmpty(personInfo.getCer_account())) {
                        if (StringUtils.isNotEmpty(personInfo.getAdmin_acctype())) {
                            if ("1".equals(personInfo.getAdmin_acctype())) {
                                tv_update.setVisibility(View.GONE);
                            } else {
                                tv_update.setVisibility(View.VISIBLE);
                                uploadFlg = 2;
                            }
                        }
                        tv_title.setText("开户许可证");
                        if (GetHttpUtils.isHttp(personInfo.getCer_account())) {
                            Glide.with(mContext).load(personInfo.getCer_account()).into(src);
                        }
                        pw.showAtLocation(rl, Gravity.CENTER, 0, 0);
                    } else {
                        uploadFlg = 2;
                        showDialog();
                    }
                }
                break;
            case R.id.tv_p8:
                // selTag is rebuilt on each load rather than set to null, so the wait toast
                // appears only if it is cleared somewhere else. The dialog shows the matched brand
                // names, and the select listener uses no index.
                if (selTag == null) {
                    RxToast.info("请稍后...");
                    return;
                }
                adapter = new TagAdapter<String>(mContext, R.layout.person_tag_layout) {
                    @Override
                    protected void convert(AdapterHelper helper, String item) {
                        helper.setText(R.id.tv_tag, item);
                    }
                };
                layout = LayoutInflater.from(mContext).inflate(R.layout.installer_list, null);
                tagLayout = (FlowTagLayout) layout.findViewById(R.id.size_flow_layout);
                tagLayout.setTagCheckedMode(2);
                tagLayout.setOnTagSelectListener((parent, selectedList) -> {
                    if (selectedList != null && selectedList.size() > 0) {
                        for (int index : selectedList) {
                        }
                    }
                });

                tagLayout.setAdapter(adapter);
                if (selTag != null) {
                    adapter.addAll(selTag);
                }

                adapter.notifyDataSetChanged();
                CustomDialog2 mCustomDialog = new CustomDialog2(mContext, "代理品牌", layout);
                mCustomDialog.show();
                break;
            case R.id.tv_p9://经营项目
                // Shows the project names built from ad_project in the same kind of tag dialog as
                // the brands.
                if (selTag2 == null) {
                    RxToast.info("请稍后...");
                    return;
                }
                adapter2 = new TagAdapter<String>(mContext, R.layout.person_tag_layout) {
                    @Override
                    protected void convert(AdapterHelper helper, String item) {
                        helper.setText(R.id.tv_tag, item);
                    }
                };
                layout = LayoutInflater.from(mContext).inflate(R.layout.installer_list, null);
                tagLayout = (FlowTagLayout) layout.findViewById(R.id.size_flow_layout);
                tagLayout.setTagCheckedMode(2);
                tagLayout.setAdapter(adapter2);
                tagLayout.setOnTagSelectListener((parent, selectedList) -> {
                    if (selectedList != null && selectedList.size() > 0) {
                        for (int index : selectedList) {
                        }
                    }
                });
                if (selTag2 != null) {
                    adapter2.addAll(selTag2);
                }
                CustomDialog2 mCustomDialog2 = new CustomDialog2(mContext, "经营项目", layout);
                mCustomDialog2.show();
                break;
            case R.id.tv_p10: //地址
                // The address row gets its value from the next fix in onLocationGet, not from
                // typed input.
                RxToast.info("正在定位...");
                startLocation();//定位
                break;
            case R.id.tv_p11: //手机号
                intent = new Intent(PersonalInfoActivity.this, BindPhoneActivity.class);
                // phone_type tells BindPhoneActivity whether a number already exists ("1") or not
                // ("2").
                intent.putExtra("type",phone_type);
                intent.putExtra("phone", phone_No);
                startActivity(intent);
                break;
            case R.id.tv_p12: //邮箱
                dialog1 = DialogUtils.getInputDialog(mContext, "邮箱", "请输入邮箱");
                dialog1.show();
                dialog1.setMyClickListener(new CustomDialog2.onKeyClickListener() {
                    @Override
                    public void onCancel() {
                        dialog1.dismiss();
                    }

                    @Override
                    public void onOk(String content) {
                        tv_p12.setText(content);
                        setPersonInfo(8, content, null, null);
                    }
                });
                break;
            case R.id.tv_p13://QQ
                dialog1 = DialogUtils.getInputDialog(mContext, "QQ", "请输入QQ");
                dialog1.show();
                dialog1.setMyClickListener(new CustomDialog2.onKeyClickListener() {
                    @Override
                    public void onCancel() {
                        dialog1.dismiss();
                    }

                    @Override
                    public void onOk(String content) {
                        tv_p13.setText(content);
                        setPersonInfo(9, content, null, null);
                    }
                });
                break;
            // The stock and area screens both get the user id as a string extra, with "0" when no
            // user is loaded.
            case R.id.tv_p14: //进销存
                intent = new Intent(mContext, StockActivity.class);
                String id = "0";
                if (mUser != null) {
                    id = mUser.getId() + "";
                }
                intent.putExtra("user_id", id);
                startActivity(intent);
                break;
            case R.id.tv_p15: //区域覆盖
                intent = new Intent(mContext, AreaActivity.class);
                String user_id = "0";
                if (mUser != null) {
                    user_id = mUser.getId() + "";
                }
                intent.putExtra("user_id", user_id);
                startActivity(intent);
                break;
        }
    }

    private InvokeParam invokeParam;

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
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
        PermissionManager.handlePermissionsResult((Activity) mContext, type, invokeParam, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes camera and gallery results on to TakePhoto, which in turn calls takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLocationGet(PositionEntity target) {
        if (target.address != null) {
            tv_p10.setText(target.address);
            tv_p10.setEnabled(false);
            setPersonInfo(6, target.latitude + "", target.longitude + "", target.address);
            stopLocation();//停止定位
        } else {
            RxToast.error("定位失败");
        }
    }

    @Override
    public void onReCodeGet(PositionEntity request) {

    }
}
