/*
 * Starts driving directions to a destination. getMapApps uses getAppInfoByPak to collect the
 * labels of the installed apps from paks. openMapMarker shows those labels in an action sheet, and
 * a tap launches that app's route URI. With none installed, it opens a Baidu web directions page.
 * Every call overwrites the shared static fields.
 */
package com.bribedor.fastpower.amapApi.navutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.bribedor.fastpower.util.StringUtils;

import java.util.LinkedList;
import java.util.List;

/**高德地图的包名是com.autonavi.minimap
 *百度地图的包名是com.baidu.BaiduMap
 * */
public class OpenMapAppUtils{
    static String webPath = "";
    static Intent intent = null;
    /**
     * Candidate packages, checked in this order, which also sets the order of entries in the
     * sheet.
     */
    private final static String[] paks = new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap"};

    /**
     * Only the web fallback uses pointA; the app URIs send just pointB as the destination.
     */
    public static void openMapMarker(Activity activity, String cityName, String pointA, String pointB, String appName){
        List<String> mapApps = getMapApps(activity);
        if(mapApps!=null&&!mapApps.isEmpty()){
            String[] arr = new String[mapApps.size()];
            arr = mapApps.toArray(arr);
            // Effectively-final copy so the click lambda can map the tapped position back to its
            // label.
            final String[] finalArr = arr;
            ActionSheetDialog sheetDialog = new ActionSheetDialog(activity, arr, null);
            sheetDialog.title("请选择导航软件导航").titleTextSize_SP(14.5f).layoutAnimation(null).cancelText("取消").show();
            sheetDialog.setCanceledOnTouchOutside(false);
            sheetDialog.setOnOperItemClickL((parent, view, position, id) -> {
                sheetDialog.dismiss();
                String name = finalArr[position];
                // The app is picked by label text, not package name, so a label without these
                // characters launches nothing.
                if(name.contains("高德")){
                    // 高德地图
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("amapuri://route/plan/?sourceApplication="
                                    +appName
                                    + "&sid=&slat=&slon=&sname=我的位置"
                                    + "&did=&dname="
                                    + pointB
                                    + "&dev=1&t=0"));
                    // Pins the Amap intent to its package; the Baidu intent below resolves by its
                    // scheme alone.
                    intent.setPackage("com.autonavi.minimap");
                    activity.startActivity(intent);
                }else if(name.contains("百度")){
                    // 百度地图
                    intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("baidumap://map/direction?" +
                                    "destination="
                                    + pointB
                                    + "&mode=driving&sy=0"));
                    activity.startActivity(intent);
                }
            });
        }else{
            // 跳转百度地图网页
            webPath = "http://api.map.baidu.com/direction?origin=" + pointA + "&destination=" + pointB + "&region=" + (StringUtils.isEmpty(cityName) ? "北京" : cityName) + "&mode=driving&output=html&src=" + appName;
            if(StringUtils.isNotEmpty(webPath)){
                //启动网页
                Uri uri = Uri.parse(webPath);
                // This local shadows the static field, which keeps the last app-launch intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Scans every installed package and returns the label on an exact name match, or null when
     * that package is absent.
     */
    private static String getAppInfoByPak(Context context, String pakName){
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pakageInfoList = packageManager.getInstalledPackages(0);
        for(PackageInfo info : pakageInfoList){
            String appName = info.packageName;
            if(pakName.equals(appName)){
                return packageManager.getApplicationLabel(info.applicationInfo).toString();
            }
        }
        return null;
    }

    /**
     * Returns an empty list, not null, when neither app is installed; with only Baidu installed it
     * holds one label.
     */
    private static List<String> getMapApps(Context context){
        List<String> result = new LinkedList<>();
        for(String p : paks){
            String pakName = getAppInfoByPak(context, p);
            if(pakName!=null){
                result.add(pakName);
            }
        }
        return result;
    }
}
