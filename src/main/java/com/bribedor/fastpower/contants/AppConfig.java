/*
 * Eager singleton, created when the class loads, that holds fixed configuration strings. These are
 * two key names for first-run flags and three server base addresses: the admin API, the mobile API
 * and the car-model adaptation page. Callers read the final fields through getInstance().
 */
package com.bribedor.fastpower.contants;

public class AppConfig {


    private static final AppConfig INSTANCE = new AppConfig();


    private AppConfig() {

    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public final String HasFirstTimeRunAppKey = "HasFirstTimeRunAppKey";
    public final String HasFirstShowVMAppKey = "HasFirstShowVMAppKey";


    /**
     * 管理后台接口地址
     */
    public final String service_path = "http://api.example/index.php/Standard";

    /**
     * 管理员后台接口地址
     */
    public final String service_path_fixer = "http://api.example/index.php/Standard/mobile";

    /**
     * 车型库适配地址
     */
    public final String carmodel_adaptation_url = "http://api.example/index.php/Car/index";

}
