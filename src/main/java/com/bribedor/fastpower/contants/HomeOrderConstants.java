/*
 * Singleton that holds the home screen's static data: six nav icon drawables, nine type ids, six
 * order-category labels and six monthly statistic labels. It also holds two Adapter references
 * that callers store and read back. getInstance creates the object on its first call and returns
 * it after that.
 */
package com.bribedor.fastpower.contants;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.Adapter;

public class HomeOrderConstants {



    /**
     * Six drawable ids, the same count as the labels in TNAME.
     */
    public final int[] homeIcon = new int[]{
            R.drawable.nav_main_icon_01,
            R.drawable.nav_main_icon_02,
            R.drawable.nav_main_icon_03,
            R.drawable.nav_main_icon_04,
            R.drawable.nav_main_icon_05,
            R.drawable.nav_main_icon_06
    };


    public final int[] TID = new int[]{
            1,2,3,4,5,6,7,8,9
    };



    public final String[] TNAME = new String[]{"待派遣订单"
            , "施工中订单"
            , "催单记录"
            , "已完成订单", "帐单管理", "售后订单"};
    /**
     * Six labels for the monthly figures, separate from the order categories in TNAME.
     */
    public final String[] TCOUNT = new String[]{
            "本月安装金额", "本月安装量",
            "售后订单",
            "本月接单率", "本月客户评价","本月售后率"};


    private static HomeOrderConstants instance;

    private HomeOrderConstants() {

    }

    public static HomeOrderConstants getInstance() {
        // The instance is created only when none exists yet; later calls return the same object.
        if (instance == null) {
            synchronized (HomeOrderConstants.class) {
                instance = new HomeOrderConstants();
            }
        }
        return instance;
    }

    /**
     * Both adapters are null until a setter runs, so their getters can return null.
     */
    private Adapter<String> gcountAdapter = null;
    private Adapter<String> gAdapter = null;

    public Adapter<String> getGcountAdapter() {
        return gcountAdapter;
    }

    public void setGcountAdapter(Adapter<String> gcountAdapter) {
        this.gcountAdapter = gcountAdapter;
    }

    public Adapter<String> getgAdapter() {
        return gAdapter;
    }

    public void setgAdapter(Adapter<String> adapter) {
        this.gAdapter = adapter;
    }
}
