/*
 * Collects a store-binding form (store type, service items, name, photo, address, contact name and
 * phone) and submits it with the photo as one multipart request. Taps open an action sheet that
 * sets checkType, a multi-choice dialog that builds serviceId, and a bottom dialog that starts
 * capture or gallery pick. Picked images arrive in takeSuccess: large ones go to LuBan
 * compression, whose result comes back through the EventBus handler onLuBanEvent, and small ones
 * are shown directly. Either path writes the file path into imgResult and into tv_store_pic, and
 * submit validation relies on that. EventBus registration in onCreate must stay paired with
 * unregistration in onDestroy for these events to arrive.
 */
package com.bribedor.fastpower.fixer.store

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView

import cn.finalteam.okhttpfinal.RequestParams

import com.flyco.dialog.listener.OnOperItemClickL
import com.flyco.dialog.widget.ActionSheetDialog
import com.bribedor.fastpower.R
import com.bribedor.fastpower.contants.MyConstants
import com.bribedor.fastpower.event.LuBanEvent
import com.bribedor.fastpower.event.ResponseEvent
import com.bribedor.fastpower.httpTool.CallBack
import com.bribedor.fastpower.httpTool.HttpTool
import com.bribedor.fastpower.myViews.UploadBottomDialog
import com.bribedor.fastpower.util.FileSizeUtil
import com.bribedor.fastpower.util.LuBanUtils
import com.bribedor.fastpower.util.MyGlideUtils
import com.bribedor.fastpower.util.StringHelper
import com.bribedor.fastpower.util.StringUtils
import com.bribedor.fastpower.util.TitleUtils
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils
import com.orhanobut.logger.Logger
import com.vondear.rxtool.view.RxToast

import java.io.File

import kotlinx.android.synthetic.main.activity_bind_store_layout.*

import org.devio.takephoto.app.TakePhotoActivity
import org.devio.takephoto.model.TResult
import org.greenrobot.eventbus.Subscribe

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class BindStoreActivity : TakePhotoActivity(), View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Built once in initDialog; onClick shows it only when it exists and is not already showing.
     */
    internal var dialog: ActionSheetDialog? = null
    /**
     * Created lazily on the first tap of ll_store_pic, then reused.
     */
    internal var pickDialog: UploadBottomDialog? = null

    var storeType = "" //门店类型
    var serviceName = "" //服务项目
    var serviceId = "" //服务项目ID集合    电瓶@轮胎@汽车救援@汽车保养 -Id：1,2,3,4
    var storeName = ""  //添加门店名称
    var storePic = ""  //门店图片
    var storeAddress = ""    //门店地址
    var storeUserName = ""  //店铺联系人姓名
    var storeUserPhone = ""//店铺联系电话
    /**
     * -1 means nothing has been chosen yet; otherwise it is the picked position plus one and is
     * sent as sto_type, while validation checks the tv_store_type text instead.
     */
    internal var checkType = -1 //门店类型

    /**
     * Parallel to items by index, and passed to the dialog itself, so earlier choices show
     * pre-checked the next time it opens.
     */
    val checkedItems = booleanArrayOf(
            false,
            false,
            false,
            false
    )
    val items = arrayOf(
            "电瓶",
            "轮胎",
            "汽车救援",
            "汽车保养"
    )

    var imgResult = "" //上传图片

    var mParams: RequestParams = RequestParams()

    /**
     * Updated with the params hash on each request, so onResponseEvent can match an event to the
     * latest request by hash code.
     */
    var mHashCode = 1


    override fun onClick(v: View?) {
        when (v?.id) {
//            门店类型
            R.id.ll_store_type -> {
                if (dialog != null && !dialog!!.isShowing) {
                    dialog!!.show()
                }
            }
//            服务项目
            R.id.ll_store_service -> showMultiChioceDialog()
//            门店图片
            R.id.ll_store_pic -> {
                // A failed lazy init leaves pickDialog null, and the second check then skips show.
                if (pickDialog == null) {
                    initUploadImg()
                }
                if (pickDialog != null) {
                    pickDialog!!.show()
                }
            }
            R.id.btn_ok -> {
                // The fields are refreshed from the views only at submit time; storePic is the
                // path that takeSuccess or onLuBanEvent wrote into tv_store_pic.
                storeType = findViewById<TextView>(R.id.tv_store_type).text.toString()
                serviceName = findViewById<TextView>(R.id.tv_store_service).text.toString()
                storeName = findViewById<EditText>(R.id.tv_store_name).text.toString()
                storePic = findViewById<TextView>(R.id.tv_store_pic).text.toString()
                storeAddress = findViewById<EditText>(R.id.tv_store_address).text.toString()
                storeUserName = findViewById<EditText>(R.id.tv_store_userName).text.toString()
                storeUserPhone = findViewById<EditText>(R.id.tv_store_userPhone).text.toString()

                // Only the first missing field's message is kept, so the check order sets
                // priority; e.g. an empty name and an empty phone show only "请添加门店名称".
                var errorMsg: String = ""
                var error = false

                if (StringUtils.isEmpty(storeType)) {
                    errorMsg = "请选择门店类型"
                    error = true
                }
                if (StringUtils.isEmpty(serviceName)) {
                    if (!error) {
                        errorMsg = "请选择服务项目"
                    }
                    error = true
                }
                if (StringUtils.isEmpty(storeName)) {
                    if (!error) {
                        errorMsg = "请添加门店名称"
                    }
                    error = true
                }
                if (StringUtils.isEmpty(storePic)) {
                    if (!error) {
                        errorMsg = "请上传图片"
                    }
                    error = true
                }
                if (StringUtils.isEmpty(storeAddress)) {
                    if (!error) {
                        errorMsg = "请添加门店地址"
                    }
                    error = true
                }
                if (StringUtils.isEmpty(storeUserName)) {
                    if (!error) {
                        errorMsg = "请添加店铺联系人姓名"
                    }
                    error = true
                }
                if (StringUtils.isEmpty(storeUserPhone)) {
                    if (!error) {
                        errorMsg = "请添加店铺电话"
                    }
                    error = true
                }
                // Testing errorMsg instead of error gives the same result, because the first
                // failing check always sets a message.
                if (StringUtils.isNotEmpty(errorMsg)) {
                    RxToast.info(errorMsg)
                } else {
                    // Any flag other than 1 takes the full submit branch in toRequest.
                    toRequest(2)
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_store_layout)
        TitleUtils.initTitle(this, title_bar, "门店绑定", 0)

        // Runs before the listeners are attached, so the type dialog exists before any tap.
        init()

        ll_store_type.setOnClickListener(this)
        ll_store_service.setOnClickListener(this)
        ll_store_name.setOnClickListener(this)
        ll_store_pic.setOnClickListener(this)
        ll_store_address.setOnClickListener(this)
        ll_store_userName.setOnClickListener(this)
        ll_store_userPhone.setOnClickListener(this)
        btn_ok.setOnClickListener(this)
        // Required for onLuBanEvent and onResponseEvent to receive posts.
        EventBusUtils.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }


    private fun init() {
        initDialog()
    }

    private fun initDialog() {
        checkType = -1
        dialog = ActionSheetDialog(this, MyConstants.store_type, null)
        if (dialog != null) {
            dialog!!.title("选择门店类型")
                    .titleTextSize_SP(14.5f)
                    .cancelText("取消")
            dialog!!.setOnOperItemClickL(object : OnOperItemClickL {
                override fun onOperItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    // Shifts to a 1-based code, e.g. the third option (position 2) gives checkType
                    // 3.
                    checkType = position + 1
                    findViewById<TextView>(R.id.tv_store_type).setText(MyConstants.store_type[position])
                    dialog!!.dismiss()
                }
            })
        }
    }

    fun showMultiChioceDialog() {
        //        多选框
        val builder = AlertDialog.Builder(this)
        builder.setTitle("服务项目")
        // Each toggle writes straight into checkedItems, so a cancelled dialog still keeps the
        // toggled state, though the label and serviceId change only on confirm.
        builder.setMultiChoiceItems(items, checkedItems, DialogInterface.OnMultiChoiceClickListener { di, i, b -> checkedItems[i] = b })
        builder.setPositiveButton(
                "确认",
                DialogInterface.OnClickListener { dialog, which ->
                    var serviceStr: String = ""
                    // Reset so each confirm rebuilds the ids from scratch rather than appending to
                    // earlier ones.
                    serviceId = ""
                    // e.g. with 电瓶 and 汽车保养 checked, the label becomes "电瓶 汽车保养" and serviceId
                    // becomes "1,4"; names are joined by spaces and ids by commas.
                    for (i in 0..checkedItems.size - 1) {
                        if (checkedItems[i]) {
                            if (StringUtils.isEmpty(serviceStr)) {
                                serviceStr = items[i]
                            } else {
                                serviceStr += (" " + items[i])
                            }
                            if (StringUtils.isEmpty(serviceId)) {
                                serviceId = "${i + 1}"
                            } else
                                serviceId += (",${i + 1}")
                        }
                    }
                    findViewById<TextView>(R.id.tv_store_service).setText(serviceStr)
                })
        builder.setNegativeButton(
                "取消",
                { dialog, which -> }
        )
        // Tapping outside or pressing back does not close it; only the two buttons do.
        builder.setCancelable(false)
        builder.show()
    }


    /**
     * 初始化 上传图片
     */
    private fun initUploadImg() {
        pickDialog = UploadBottomDialog(this)
        pickDialog!!.setMyClickListener(object : UploadBottomDialog.onKeyClickListener {
            override fun onCamera() {
                requestCamera()
            }

            override fun onPickFromGallery() {
                // The picked image arrives in takeSuccess, the same as a capture.
                takePhoto.onPickFromGallery()
            }
        })
    }

    fun checkCamera() {
        // The millisecond timestamp gives each capture its own file under /temp on external
        // storage; the parent folder is made if missing.
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs()
        }

        val imageUri = Uri.fromFile(file)
        takePhoto.onPickFromCapture(imageUri)
    }

    /**
     * A false value does nothing; requestCamera passes false just before it asks for permissions.
     */
    fun hasCamera(hasPermission: Boolean) {
        if (hasPermission) {
            checkCamera()
        }
    }

    override fun takeSuccess(result: TResult) {
        super.takeSuccess(result)
        if (result.image != null) {
            imgResult = result.image.originalPath
            // Files above the 1.5 threshold are compressed and return later through onLuBanEvent;
            // smaller ones are shown at once.
            val fileSize = FileSizeUtil.getFileOrFilesSize(imgResult, 3)
            if (fileSize > 1.5) { //上传的图片大于1.5M，进行压缩
                LuBanUtils.instance.startLaunch(this, imgResult)
            } else if (!StringUtils.isEmpty(imgResult)) {
                Logger.e("size--- ====" + fileSize + "MB---" + imgResult)
                findViewById<TextView>(R.id.tv_store_pic).text = imgResult
                //显示所选图片
                MyGlideUtils.instance.setImg(this, iv_store_logo, StringHelper.getInstance().getString(imgResult), R.drawable.imageselector_photo);
            }
        }

    }

    /**
     * 鲁班压缩图片 ---eventBus回调
     */
    @Subscribe
    fun onLuBanEvent(event: LuBanEvent?) {
        if (event != null) {
            // 200 marks success. On any other code only a toast is shown, so imgResult keeps the
            // original path set in takeSuccess, while the label and preview stay as they were.
            if (event.fileCode != 200) {
                RxToast.error("图片上传失败")
            } else {
                var imgFile = event.imgFile
                imgResult = imgFile.absolutePath
                if (!StringUtils.isEmpty(imgResult)) {
                    // The returned size is not used.
                    FileSizeUtil.getFileOrFilesSize(imgResult, 2)
                }
                // Writing the path here is what lets the storePic check pass on submit.
                findViewById<TextView>(R.id.tv_store_pic).text = imgResult
                //显示压缩后的图片
                MyGlideUtils.instance.setImg(this, iv_store_logo, StringHelper.getInstance().getString(imgResult), R.drawable.imageselector_photo);
            }
        }
    }


    /**
     * 提交门店绑定信息（含图片）
     */
    private fun toRequest(flag: Int) {
        if (mParams == null) {
            mParams = RequestParams()
        }
        // Cleared so that repeated submits do not pile up duplicate form parts.
        mParams.clear()
        if (flag != 1) {
            mParams.addFormDataPart("sto_type", checkType)
            mParams.addFormDataPart("sto_project", serviceId)
            mParams.addFormDataPart("sto_name", storeName)
            mParams.addFormDataPart("sto_dress", storeAddress)
            mParams.addFormDataPart("sto_contact", storeUserName)
            mParams.addFormDataPart("sto_phone", storeUserPhone)

            Logger.e("----->" + mParams.toString())
            // Added after the log line, so the logged params omit the file; imgResult is the
            // compressed path when compression ran, else the original.
            mParams.addFormDataPart("file1", File(imgResult))
            mHashCode = mParams.hashCode()
            // The response only decides the toast, with state 1 as success and any other state as
            // failure; the form is left as it was.
            HttpTool.getInstance(this).Json_score_store(mParams, object : CallBack<String>() {
                override fun callAllResorces(t: String?, msg: String?, state: Int, isNetWork: Boolean) {
                    super.callAllResorces(t, msg, state, isNetWork)
                    if (state != 1) {
                        RxToast.warning("绑定失败")
                    } else {
                        RxToast.success("绑定成功")
                    }

                }
            })
        } else {
            // On this branch the params were just cleared, so the call carries no form data.
            mHashCode = mParams.hashCode()
            HttpTool.getInstance(this).Json_score_storetype(mParams, object : CallBack<String>() {
                override fun callAllResorces(t: String?, msg: String?, state: Int, isNetWork: Boolean) {
                    super.callAllResorces(t, msg, state, isNetWork)
                }
            })
        }
    }


    @Subscribe
    fun onResponseEvent(event: ResponseEvent) {
        val hashCode = event.hashCode
        if (hashCode == mHashCode) {
        }
    }

    /**
     * Must equal the 1103 in the annotation below so that EasyPermissions calls requestCamera
     * again once all three permissions are granted.
     */
    val REQUEST_CAMERA = 1103

    @AfterPermissionGranted(1103)
    fun requestCamera() {
        // The camera is opened only when CAMERA, READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE are held.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // With all permissions held, this opens the capture straight away.
            this@BindStoreActivity.hasCamera(true)
        } else {
            this@BindStoreActivity.hasCamera(false)
            // The user's answer comes back through onRequestPermissionsResult, which
            // EasyPermissions routes to the callbacks and to the annotated method.
            EasyPermissions.requestPermissions(this, "需要请求照相机、读取文件权限", REQUEST_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // The settings dialog appears only when a permission was denied with "don't ask again"; an
        // ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (requestCode == REQUEST_CAMERA) {
                AppSettingsDialog.Builder(this)
                        .setTitle("当前App需要申请拍照权限")
                        .setRationale("当前App需要申请拍照权限")
                        .setPositiveButton("确认")
                        .setNegativeButton("取消")
                        .setRequestCode(REQUEST_CAMERA)
                        .build()
                        .show()
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this@BindStoreActivity)
    }
}
