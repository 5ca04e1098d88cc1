/*
 * Captures app and device details, as they are when an instance is built, for serialization. Field
 * initializers read the brand, manufacturer and software version from RxDeviceTool, and create an
 * AppBuildModel that copies the app's name, package, version and install flags from RxAppTool.
 * Both read through the activity that RxActivityTool reports as current. deviceInfo starts null
 * and is filled only through setDeviceInfo, with a DeviceInfoModel built separately.
 */
package com.bribedor.fastpower.models;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.bribedor.fastpower.jsonUtils.JSONUtils;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxDeviceTool;

import java.io.Serializable;

public class AppinfoModel implements Serializable {

    private String buildBrand = RxDeviceTool.getBuildBrand();
    private String buildMANUFACTURER = RxDeviceTool.getBuildMANUFACTURER();

    /**
     * AppBuildModel is an inner class, so this initializer ties each one to its enclosing
     * AppinfoModel; code outside needs outer.new AppBuildModel().
     */
    private AppBuildModel appBuildModel = new AppBuildModel();
    private DeviceInfoModel deviceInfo;
    /**
     * Evaluated per instance, so the value reflects the activity current when this object is
     * constructed, not when it is serialized.
     */
    private String deviceSoftwareVersion = RxDeviceTool.getDeviceSoftwareVersion(RxActivityTool.currentActivity());

    public class AppBuildModel implements Serializable {
        private String name;
        private String packageName;
        private String versionName;
        private int versionCode;
        private boolean isSD;
        private boolean isUser;

        /**
         * A snapshot taken once here; the setters only overwrite the copied values and never read
         * RxAppTool again.
         */
        public AppBuildModel() {
            RxAppTool.AppInfo appInfo = RxAppTool.getAppInfo(RxActivityTool.currentActivity());
            name = appInfo.getName();
            packageName = appInfo.getPackageName();
            versionName = appInfo.getVersionName();
            versionCode = appInfo.getVersionCode();
            isSD = appInfo.isSD();
            isUser = appInfo.isUser();
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public boolean isSD() {
            return isSD;
        }

        public void setSD(boolean SD) {
            isSD = SD;
        }

        public boolean isUser() {
            return isUser;
        }

        public void setUser(boolean user) {
            isUser = user;
        }
    }

    /**
     * AppinfoModel never creates one itself; callers construct it and pass it to setDeviceInfo.
     */
    public class DeviceInfoModel implements Serializable {
        private String mac;
        private String device_id;

        public DeviceInfoModel() {
            Activity activity = RxActivityTool.currentActivity();
            // Gson fills fields by name, so only the keys "mac" and "device_id" of the device-info
            // string reach this model, and other keys are dropped; for example,
            // {"mac":"m","device_id":"d","imei":"x"} yields mac m and device_id d, and a missing
            // key leaves its field null.
            DeviceInfoModel model = JSONUtils.share().toBean(RxDeviceTool.getDeviceInfo(activity), new TypeToken<DeviceInfoModel>(){}.getType());
            this.mac = model.mac;
            this.device_id = model.device_id;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

    }

    public AppBuildModel getAppBuildModel() {
        return appBuildModel;
    }

    public void setAppBuildModel(AppBuildModel appBuildModel) {
        this.appBuildModel = appBuildModel;
    }

    public DeviceInfoModel getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoModel deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getBuildBrand() {
        return buildBrand;
    }

    public void setBuildBrand(String buildBrand) {
        this.buildBrand = buildBrand;
    }

    public String getBuildMANUFACTURER() {
        return buildMANUFACTURER;
    }

    public void setBuildMANUFACTURER(String buildMANUFACTURER) {
        this.buildMANUFACTURER = buildMANUFACTURER;
    }

    public String getDeviceSoftwareVersion() {
        return deviceSoftwareVersion;
    }

    public void setDeviceSoftwareVersion(String deviceSoftwareVersion) {
        this.deviceSoftwareVersion = deviceSoftwareVersion;
    }
}
