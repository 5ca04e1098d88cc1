/*
 * Client-side gateway for the app's server calls: each public method assembles form fields, passes
 * them through the shared OkHttpParamsAppend, logs the URL and fields with printRequestLog, and
 * posts asynchronously with okhttpfinal's HttpRequest. Endpoint URLs come from the HttpHelper
 * singleton. Replies arrive in an anonymous BaseMyHttpRequestCallBack whose override first runs
 * the base handling, then converts the payload and forwards it, with the message, state and token
 * flag, to the caller's CallBack. Callers get the object through getInstance(Context), which also
 * rebinds the shared params helper and context on every call, so later requests use the most
 * recent context. In most methods a conversion failure is caught and reported as null, an empty
 * string or, for Json_Orders, an empty list.
 */
package com.bribedor.fastpower.httpTool;

import android.content.Context;
import android.text.TextUtils;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.bribedor.fastpower.HttpHelper;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.httpTool.Model.BaseApiResponse;
import com.bribedor.fastpower.jsonUtils.JSONUtils;
import com.bribedor.fastpower.models.bean.Area;
import com.bribedor.fastpower.models.bean.BankBean;
import com.bribedor.fastpower.models.bean.BatteryBean;
import com.bribedor.fastpower.models.bean.BatteryInfoBean;
import com.bribedor.fastpower.models.bean.BindPhone;
import com.bribedor.fastpower.models.bean.ChildArea;
import com.bribedor.fastpower.models.bean.Content;
import com.bribedor.fastpower.models.bean.EvaluationListBean;
import com.bribedor.fastpower.models.bean.HomeMoney;
import com.bribedor.fastpower.models.bean.Installer;
import com.bribedor.fastpower.models.bean.KVItem;
import com.bribedor.fastpower.models.bean.LabTabBean;
import com.bribedor.fastpower.models.bean.MessageBean;
import com.bribedor.fastpower.models.bean.MoneyList;
import com.bribedor.fastpower.models.bean.Notice;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.OrderItem;
import com.bribedor.fastpower.models.bean.PersonInfo;
import com.bribedor.fastpower.models.bean.PlateQcr;
import com.bribedor.fastpower.models.bean.PunishCause;
import com.bribedor.fastpower.models.bean.RefundListBean;
import com.bribedor.fastpower.models.bean.Reminder;
import com.bribedor.fastpower.models.bean.SaleNote;
import com.bribedor.fastpower.models.bean.ScoreBean;
import com.bribedor.fastpower.models.bean.ShopTime;
import com.bribedor.fastpower.models.bean.Stock;
import com.bribedor.fastpower.models.bean.TicketListBean;
import com.bribedor.fastpower.models.bean.UploadFile;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.util.AppDebugTool;
import com.bribedor.fastpower.util.StringUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;

/**
 * One process-wide object. Beyond its two fields it keeps no per-request state, so requests
 * running at the same time share whatever context and params helper were set last.
 */
public class HttpTool {
    /**
     * Created lazily under the class lock in getInstance. No code here resets it, so once created
     * it is reused for the rest of the process.
     */
    private static HttpTool instance = null;
    /**
     * Set on every getInstance call before the instance is returned, so it is present whenever a
     * request method runs. Every request method logs through its printRequestLog. All but Versionc
     * and Json_validation_phone also build their fields with its appendParams.
     */
    private OkHttpParamsAppend httpParamsAppend;
    /**
     * Context from the latest getInstance call. In this class only Versionc reads it, to ask
     * AppDebugTool whether the APK is a debug build.
     */
    private Context mContext;

    /**
     * Private so that getInstance is the only way to obtain the object, which keeps a single
     * shared instance.
     */
    private HttpTool() {
    }

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists. The
     * inner test under HttpTool.class stops two threads that both saw null from each creating one.
     * Example: threads A and B both pass the outer test; A takes the lock and creates the
     * instance; B then takes the lock, sees a non-null instance and reuses it.
     */
    public static HttpTool getInstance(Context mContext) {
        if (instance == null) {
            synchronized (HttpTool.class) {
                if (instance == null) {
                    instance = new HttpTool();
                }
            }
        }
        // Runs on every call, not just the first, so the params helper and context are rebound to
        // the caller's context each time. A request started from one screen after another screen
        // has called getInstance uses the newer context.
        instance.httpParamsAppend = OkHttpParamsAppend.share(mContext);
        instance.mContext = mContext;
        return instance;
    }

    /**
     * Registers a regId for the logged-in user. It reads the User that Hawk stores under USER_KEY
     * and, only when one is present, posts user_id and regId to the getbind endpoint. With no
     * stored user nothing is sent and nothing is reported. The reply is left to the base
     * callback's onState.
     */
    public void Json_Bind(String regis) {
        User persons = (User) Hawk.get(MyConstants.USER_KEY);
        if (persons != null) {
            RequestParams params = httpParamsAppend.appendParams(null);
            // The boxed id is unboxed with intValue() and sent as an int form field.
            params.addFormDataPart("user_id", persons.getId().intValue());
            params.addFormDataPart("regId", regis);
            String url = HttpHelper.getInstance().getbind();
            httpParamsAppend.printRequestLog(url, params);
            HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
                @Override
                public void onState(int i, String msg, boolean b) {
                    super.onState(i, msg, b);
                }
            });
        }
    }

    /**
     * Version check built on a fresh RequestParams rather than on appendParams, so only apv_num
     * and debug are posted, without the fields appendParams adds in the other methods. Its
     * onAllResources override only defers to super.
     */
    public void Versionc(final CallBack<String> callBack) {
        RequestParams params = new RequestParams();
        // apv_num carries HttpHelper's code field, the same value that Json_validation_phone sends
        // as version.
        params.addFormDataPart("apv_num", HttpHelper.getInstance().code);
        // The debug flag depends on mContext, so it reflects the context passed to the most recent
        // getInstance call, not necessarily the caller's own.
        params.addFormDataPart("debug", AppDebugTool.isApkInDebug(mContext));
        String url =  HttpHelper.getInstance().Versionc;
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
            }
        });
    }
    /**
     * Posts one string under the key line to the getShowMap endpoint, on top of the appendParams
     * fields. The reply is handled only by the base callback, so the caller gets no result back.
     */
    public void maptrail(String str) {
        RequestParams params = httpParamsAppend.appendParams(null);
        params.addFormDataPart("line", str);
        String url =  HttpHelper.getInstance().getShowMap();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
            }
        });
    }
    /**
     * Logs in with an account name or phone number plus a password. The reply is read as a JSON
     * array of User, and only its first element reaches the callback. Conversion errors and an
     * empty array both land in the catch, which reports null with the same message and state.
     */
    public void Json_Login(String name, String password, final CallBack<User> callBack) {
        RequestParams params = httpParamsAppend.appendParams(null);
        //true手机号登录；false账户登录
        if (StringUtils.isPhoneNumber(name)) {
            Logger.d("手机号登录");
            params.addFormDataPart("is_type", "1");
        } else {
            Logger.d("账户登录");
            params.addFormDataPart("is_type", "2");
        }
        params.addFormDataPart("Log_acc", name);
        params.addFormDataPart("Log_password", password);
        String url = HttpHelper.getInstance().getLogin();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                // super runs first so the base callback's handling happens before the conversion
                // below. Every override in this class keeps this order.
                super.onAllResources(obj, message, state, isRefreshToken);

                try {
                    // The anonymous TypeToken subclass captures ArrayList<User> at runtime so
                    // JSONUtils can build a typed list. The cast that follows is unchecked.
                    ArrayList<User> persons = (ArrayList<User>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<User>>() {
                    }.getType());
                    // get(0) on an empty list throws IndexOutOfBoundsException, which is caught
                    // below. Example: a reply of [] leads to callAllResorces(null, message, state,
                    // isRefreshToken), the same as an unreadable reply.
                    callBack.callAllResorces(persons.get(0), message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Posts only the appendParams fields to the getNums endpoint. Like Json_Login, it expects an
     * array and forwards only the first OrderItem, or null when the array is empty or cannot be
     * converted.
     */
    public void Json_Num(final CallBack<OrderItem> orderCallBack) {
        RequestParams params = httpParamsAppend.appendParams(null);
        String url = HttpHelper.getInstance().getNums();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<OrderItem> lists = (ArrayList<OrderItem>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<OrderItem>>() {
                    }.getType());
                    orderCallBack.callAllResorces(lists.get(0), message, state, isRefreshToken);
                } catch (Exception e) {
                    orderCallBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts app_id to the setPush_hide endpoint. The callback's result is always null, so callers
     * can act only on message and state.
     */
    public void Json_Push_hide(String appid, final CallBack<String> strCallBack) {

        RequestParams params = httpParamsAppend.appendParams(null);
        params.addFormDataPart("app_id", appid);
        String url = HttpHelper.getInstance().setPush_hide();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                strCallBack.callAllResorces(null, message, state, isRefreshToken);
            }
        });
    }

    /**
     * Order-list request whose endpoint depends on the login type stored in Hawk and, for one
     * login type, on position. The caller's params go through appendParams. The reply is read as
     * ArrayList<Order>; a conversion exception produces an empty list rather than null.
     */
    public void Json_Orders(int position, RequestParams params, final CallBack<ArrayList<Order>> callBack) {
        // Stays empty when the stored login type matches neither case. The empty URL is then
        // logged and posted as it is.
        String url = "";
        RequestParams requestParams = httpParamsAppend.appendParams(params);
        // Hawk.get returns the default 0 when LOGIN_TYPE_KEY was never stored. The stored value is
        // compared with two color resource ids, which act as login-type tags here. Example:
        // nothing stored gives 0, which matches neither id, so url stays empty.
        switch (Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0)) {
            case R.color.lawngreen:
                // 已知的分类按 position 请求，其余请求全部订单
                switch (position) {
                    // Only these ten position values are passed unchanged to getOrder_List. Any
                    // other value, for instance 0, is replaced by -1 in the default branch.
                    case 1057947841:
                    case 1057947842:
                    case 1057947843:
                    case 1057947844:
                    case 1057947845:
                    case 1057947846:
                    case 1057947847:
                    case 1057947848:
                    case 1057947849:
                    case 1326383297:
                        url = HttpHelper.getInstance().getOrder_List(position);
                        break;
                    default:
                        url = HttpHelper.getInstance().getOrder_List(-1);
                }
                break;
            // For this login type position is ignored and getOrder_List2 supplies the URL.
            case R.color.lemonchiffon:
                url = HttpHelper.getInstance().getOrder_List2();
                break;
        }
        httpParamsAppend.printRequestLog(url, requestParams);
        // requestParams, the object returned by appendParams, is what gets logged and posted.
        HttpRequest.post(url, requestParams, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<Order> orders = (ArrayList<Order>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<Order>>() {
                    }.getType());
                    callBack.callAllResorces(orders, message, state, isRefreshToken);
                } catch (Exception e) {
                    // Empty list on failure, unlike the other list methods in this class, which
                    // pass null.
                    callBack.callAllResorces(new ArrayList<Order>(), message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts only the appendParams fields to getSystemInfo and forwards the reply as text.
     */
    public void Json_SystemInfo(final CallBack<String> callBack) {//获取系统信息
        RequestParams params = httpParamsAppend.appendParams(null);
        String url = HttpHelper.getInstance().getSystemInfo();

        httpParamsAppend.printRequestLog(url, params);

        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                // When obj is a fastjson JSON value, toString gives its JSON text. A null obj
                // becomes "", so the callback never receives null here; the same rule holds in
                // every text-returning method below that uses this expression.
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Sends the caller's fields, plus the appendParams fields, to getPushMsgBack. The callback
     * gets the reply as text, or "" for a null payload.
     */
    public void Json_urge_feedback(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().getPushMsgBack();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Caller fields go to getFixerOnLine. The reply is passed on as text, with "" standing for a
     * null payload.
     */
    public void Json_Installstate(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getFixerOnLine();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Battery lookup: the caller's fields go to find_battery_info and the reply is read as a list
     * of BatteryInfoBean. A conversion exception gives null, so callers must handle null
     * separately from an empty list.
     */
    public void search_batterydata(RequestParams requestParams, final CallBack<ArrayList<BatteryInfoBean>> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().find_battery_info();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<BatteryInfoBean> batteryInfoBeans = (ArrayList<BatteryInfoBean>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<BatteryInfoBean>>() {
                    }.getType());
                    callBack.callAllResorces(batteryInfoBeans, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Order detail: the reply from getOrder_detail is converted to a single Order, not a list. Any
     * conversion exception gives null.
     */
    public void lineinfo(RequestParams requestParams, final CallBack<Order> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().getOrder_detail();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    Order orderMsg = (Order) JSONUtils.share().toBean(obj, new TypeToken<Order>() {
                    }.getType());
                    callBack.callAllResorces(orderMsg, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts to getFixer_getUpload_file and reads the reply as one UploadFile, passing null if
     * conversion throws.
     */
    public void LookPicOrAudio(RequestParams requestParams, final CallBack<UploadFile> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getFixer_getUpload_file();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    UploadFile uploadFile = (UploadFile) JSONUtils.share().toBean(obj, new TypeToken<UploadFile>() {
                    }.getType());
                    callBack.callAllResorces(uploadFile, message, state, isRefreshToken);

                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the same getFixer_getUpload_file URL as LookPicOrAudio but converts the reply to a
     * BatteryBean. The fields the caller puts in requestParams are the only difference in what is
     * sent.
     */
    public void codeDecode(RequestParams requestParams, final CallBack<BatteryBean> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getFixer_getUpload_file();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    BatteryBean batteryBean = (BatteryBean) JSONUtils.share().toBean(obj, new TypeToken<BatteryBean>() {
                    }.getType());
                    callBack.callAllResorces(batteryBean, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the caller's edit fields to getFixer_center_edit. The reply reaches the callback as
     * text, or "" when the payload is null.
     */
    public void install_EditInfo(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getFixer_center_edit();

        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Reads getFixer_center and converts the reply to one Installer, or null on failure.
     * Json_Personnel and Json_Install_person read lists of the same type from other endpoints.
     */
    public void install_personal(RequestParams requestParams, final CallBack<Installer> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getFixer_center();

        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    Installer installer = (Installer) JSONUtils.share().toBean(obj, new TypeToken<Installer>() {
                    }.getType());
                    callBack.callAllResorces(installer, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Converts the area_manage reply to ArrayList<Area>, or null on failure. Json_add_area and
     * Json_delet_area post their changes to area_add and area_del instead.
     */
    public void Json_show_area(RequestParams requestParams, final CallBack<ArrayList<Area>> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().area_manage();

        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<Area> listArea = (ArrayList<Area>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<Area>>() {
                    }.getType());
                    callBack.callAllResorces(listArea, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads find_town and converts the reply to ArrayList<ChildArea>, whereas the county, city and
     * province lookups use Area.
     */
    public void Json_search_zhen(RequestParams requestParams, final CallBack<ArrayList<ChildArea>> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().find_town();

        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<ChildArea> listZhen = (ArrayList<ChildArea>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<ChildArea>>() {
                    }.getType());
                    callBack.callAllResorces(listZhen, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The callback is declared as CallBack<List<Area>>; the value passed is the ArrayList built
     * from the find_county reply, or null when conversion throws.
     */
    public void Json_search_xian(RequestParams requestParams, final CallBack<List<Area>> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().find_county();

        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<Area> listAreaXian = (ArrayList<Area>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<Area>>() {
                    }.getType());
                    callBack.callAllResorces(listAreaXian, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the caller's fields to getFixer_pause_order and returns the reply as text, with "" for
     * a null payload.
     */
    public void exitorder(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getFixer_pause_order();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Posts to getFixer_upload_audio whatever parts the caller placed in requestParams; this
     * method adds no file part itself. The reply comes back as text.
     */
    public void uploadaudio(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getFixer_upload_audio();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Sends the caller's fields to getFixer_process_op. Before forwarding the reply text, it
     * writes the payload and the server state to the log through KLog.
     */
    public void linerecord(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getFixer_process_op();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                // Logged at error level whatever the state value is, so each reply that reaches
                // onAllResources shows up in the error log.
                KLog.e("linerecord -- onAllResources===> -- obj -- " + (obj == null ? "" : obj.toString()) + ";  state -- " + state);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Posts to getdelay and forwards the reply text, or "" when there is no payload.
     */
    public void Json_orderdelay(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getdelay();

        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Plate recognition request. Unlike the rest of the class, it overrides onResponse, so it gets
     * the raw response string and headers instead of the obj, message and state that
     * onAllResources receives. It reports through callResourcesObj rather than callAllResorces.
     */
    public void OcrServlet(RequestParams requestParams, final CallBack<PlateQcr> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getFixerQCR_API();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {

            @Override
            public void onResponse(String responses, Headers headers) {
                super.onResponse(responses, headers);
                // An empty response and a failed conversion both report null. The second argument
                // is true in all three branches, so it cannot tell success from failure.
                if (!StringUtils.isEmpty(responses)) {
                    try {
                        // The full response string, not a sub-field of it, is handed to toBean.
                        PlateQcr batteryBean = (PlateQcr) JSONUtils.share().toBean(responses, new TypeToken<PlateQcr>() {}.getType());
                        callBack.callResourcesObj(batteryBean, true);
                    } catch (Exception e) {
                        callBack.callResourcesObj(null, true);
                        e.printStackTrace();
                    }
                } else {
                    callBack.callResourcesObj( null, true);
                }

            }
        });
    }

    /**
     * Reads getBindBankList and converts the reply to one BankBean object, or null on failure.
     */
    public void Json_card_list(RequestParams requestParams, final CallBack<BankBean> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getBindBankList();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);

                try {
                    BankBean bankBeans = (BankBean) JSONUtils.share().toBean(obj, new TypeToken<BankBean>() {
                    }.getType());
                    callBack.callAllResorces(bankBeans, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the caller's card fields to getAddBindBank and forwards the reply text, with "" for a
     * null payload.
     */
    public void Json_card_add(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getAddBindBank();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Posts to getUnBindBank and forwards the reply as text, with "" when obj is null.
     */
    public void Json_card_del(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getUnBindBank();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Reads getDefaultBank and converts the reply to the nested BankBean.BankCard type, not a
     * whole BankBean. Null on failure.
     */
    public void Json_money_add(RequestParams requestParams, final CallBack<BankBean.BankCard> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getDefaultBank();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    BankBean.BankCard bankCard = (BankBean.BankCard) JSONUtils.share().toBean(obj, new TypeToken<BankBean.BankCard>() {
                    }.getType());
                    callBack.callAllResorces(bankCard, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts to getUseBankList and returns the reply as text rather than as a bean.
     */
    public void Json_card_change(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getUseBankList();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Posts to getCashMoney and forwards the reply text, or "" for a null payload.
     */
    public void Json_money_del(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getCashMoney();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Converts the getMoneyDetail reply to BankBean, the same type Json_card_list produces. Null
     * on failure.
     */
    public void Json_money_details(RequestParams requestParams, final CallBack<BankBean> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getMoneyDetail();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);

                try {
                    BankBean money = (BankBean) JSONUtils.share().toBean(obj, new TypeToken<BankBean>() {
                    }.getType());
                    callBack.callAllResorces(money, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts the getMoneyList reply to ArrayList<MoneyList>, or null on failure.
     * Json_statements_list reads getMoneyList2 and produces Orders instead.
     */
    public void Json_money_detail(RequestParams requestParams, final CallBack<ArrayList<MoneyList>> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getMoneyList();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<MoneyList> moneyLists = (ArrayList<MoneyList>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<MoneyList>>() {
                    }.getType());
                    callBack.callAllResorces(moneyLists, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts to hasAuthentication and hands the raw reply text to the caller to interpret.
     */
    public void Json_verify_type(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().hasAuthentication();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Posts to getMyMoney and forwards the reply as text, leaving any parsing to the caller.
     */
    public void Json_money_list(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getMyMoney();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Converts the getFindMyScore reply to a ScoreBean, or null when conversion throws.
     */
    public void Json_score_list(RequestParams requestParams, final CallBack<ScoreBean> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getFindMyScore();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ScoreBean scoreLists = (ScoreBean) JSONUtils.share().toBean(obj, new TypeToken<ScoreBean>() {
                    }.getType());
                    callBack.callAllResorces(scoreLists, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads getMyStoreList and converts the reply to a ScoreBean too, so both score calls hand the
     * same bean type to their callbacks.
     */
    public void Json_score_detail(RequestParams requestParams, final CallBack<ScoreBean> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().getMyStoreList();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ScoreBean scoreBean  = (ScoreBean ) JSONUtils.share().toBean(obj, new TypeToken<ScoreBean>() {}.getType());
                    callBack.callAllResorces(scoreBean , message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Posts to getFindMy_store and returns the reply as text. Json_score_store posts to
     * getEditMyStore instead.
     */
    public void Json_score_storetype(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getFindMy_store();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }
    /**
     * Posts the caller's fields to getEditMyStore and forwards the reply text, with "" for a null
     * payload.
     */
    public void Json_score_store(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getEditMyStore();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Reads getSaleUploadBackShow and converts the reply to a SaleNote, or null on failure.
     */
    public void Json_SalesShow(RequestParams requestParams, final CallBack<SaleNote> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getSaleUploadBackShow();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    SaleNote notes = (SaleNote) JSONUtils.share().toBean(obj, new TypeToken<SaleNote>() {
                    }.getType());
                    callBack.callAllResorces(notes, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts to getSaleUploadBack and converts the reply to a SaleNote as well, so the callback
     * receives the same type as in Json_SalesShow.
     */
    public void Json_feedsales(RequestParams requestParams, final CallBack<SaleNote> callBack) {

        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getSaleUploadBack();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    SaleNote notes= (SaleNote) JSONUtils.share().toBean(obj, new TypeToken<SaleNote>() {
                    }.getType());
                    callBack.callAllResorces(notes, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts to addNotes and returns the reply as text. Json_Gain_Message reads from getNotes.
     */
    public void Json_Add_Message(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().addNotes();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Converts the getPushMsg reply to ArrayList<Reminder>. Null on failure, so an empty list
     * means the server sent an empty array.
     */
    public void Json_Ser_infor(RequestParams requestParams, final CallBack<ArrayList<Reminder>> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getPushMsg();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<Reminder> reminder = (ArrayList<Reminder>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<Reminder>>() {
                    }.getType());
                    callBack.callAllResorces(reminder, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts the getAddressLabel reply to ArrayList<KVItem>, or null on failure.
     * Json_dress_feedback posts to getAddressLabelSubmit.
     */
    public void Json_dress_acquiring(RequestParams requestParams, final CallBack<ArrayList<KVItem>> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getAddressLabel();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<KVItem> itemBeans = (ArrayList<KVItem>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<KVItem>>() {
                    }.getType());
                    callBack.callAllResorces(itemBeans, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts to getAddressLabelSubmit and forwards the reply text, or "" when obj is null.
     */
    public void Json_dress_feedback(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getAddressLabelSubmit();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Posts to getPushMsgRead and forwards the reply as text, with "" for a null payload.
     */
    public void Json_isRead(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getPushMsgRead();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Posts to finish_sale_order_time and returns the reply as text.
     */
    public void Json_finish_time(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().finish_sale_order_time();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Posts to reciveOrder and forwards the reply text, or "" when there is no payload.
     */
    public void Json_Order_Oper(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().reciveOrder();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Posts to setToOther and forwards the reply text, with "" standing for a null payload.
     */
    public void Json_transferr_Oper(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().setToOther();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Converts the getInstaller reply to ArrayList<Installer>, or null when conversion throws.
     */
    public void Json_Personnel(RequestParams requestParams, final CallBack<ArrayList<Installer>> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url =  HttpHelper.getInstance().getInstaller();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<Installer> orderMsg2 = (ArrayList<Installer>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<Installer>>() {
                    }.getType());
                    callBack.callAllResorces(orderMsg2, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the caller's fields to bindPhone; isCode decides how the reply is delivered. When
     * true, callBack gets the reply as text. When false, the reply is converted to
     * ArrayList<BindPhone> and delivered to listCallBack.
     */
    public void Json_verification_code(final boolean isCode, RequestParams requestParams, final CallBack<String> callBack, final CallBack<ArrayList<BindPhone>> listCallBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().bindPhone();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    // isCode is the value captured when the request was made, and it picks the
                    // branch when the reply arrives.
                    if (isCode) {
                        callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
                    } else {
                        ArrayList<BindPhone> bindPhones = (ArrayList<BindPhone>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<BindPhone>>() {
                        }.getType());
                        listCallBack.callAllResorces(bindPhones, message, state, isRefreshToken);
                    }
                } catch (Exception e) {
                    // The catch notifies both callbacks whatever isCode was, so both must be
                    // non-null even though only one is used on success.
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    listCallBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts to updatePassword and forwards the reply text, or "" for a null payload.
     */
    public void Json_EditPass(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().updatePassword();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Posts to area_del and forwards the reply as text.
     */
    public void Json_delet_area(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().area_del();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Posts to area_add and forwards the reply text, with "" when obj is null.
     */
    public void Json_add_area(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().area_add();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Posts to get_review and returns the reply as text rather than converting it.
     */
    public void Json_business_review(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().get_review();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Posts the caller's fields to getSale and forwards the reply text, or "" for a null payload.
     */
    public void Json_After_Oper(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().getSale();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Posts to getSetInstall and forwards the reply as text.
     */
    public void Json_Install_Oper(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().getSetInstall();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Posts to addInstaller and forwards the reply text, with "" when there is no payload.
     */
    public void Json_Add_Install(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().addInstaller();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Posts to save_goodsModel and returns the reply as text. Json_good_version reads
     * get_goodsModel.
     */
    public void Json_add_version(RequestParams requestParams, final CallBack<String> callBack) {

        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().save_goodsModel();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Posts to updatePersonInfo and forwards the reply text. Json_admin_show reads getPersonInfo.
     */
    public void Json_admin_eit(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().updatePersonInfo();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Converts the getPersonInfo reply to one PersonInfo, or null when conversion throws.
     */
    public void Json_admin_show(RequestParams requestParams, final CallBack<PersonInfo> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().getPersonInfo();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    PersonInfo personInfo = (PersonInfo) JSONUtils.share().toBean(obj, new TypeToken<PersonInfo>() {
                    }.getType());
                    callBack.callAllResorces(personInfo, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts the getInstalls reply to ArrayList<Installer> and passes it through the List-typed
     * callback, or passes null on failure.
     */
    public void Json_Install_person(RequestParams requestParams, final CallBack<List<Installer>> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().getInstalls();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<Installer> installer = (ArrayList<Installer>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<Installer>>() {
                    }.getType());
                    callBack.callAllResorces(installer, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts the getNewsList reply to a list of Notice, or null on failure.
     */
    public void Json_manageapp(RequestParams requestParams, final CallBack<List<Notice>> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().getNewsList();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<Notice> installer = (ArrayList<Notice>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<Notice>>() {
                    }.getType());
                    callBack.callAllResorces(installer, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts the getStock reply to a list of Stock. Json_good_version produces the same type
     * from get_goodsModel.
     */
    public void Json_good_brand(RequestParams requestParams, final CallBack<List<Stock>> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().getStock();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<Stock> stocks = (ArrayList<Stock>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<Stock>>() {
                    }.getType());
                    callBack.callAllResorces(stocks, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * City lookup: the find_city reply becomes ArrayList<Area>, the same type the county and
     * province lookups use, or null on failure.
     */
    public void Json_search_shi(RequestParams requestParams, final CallBack<List<Area>> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().find_city();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<Area> listArea = (ArrayList<Area>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<Area>>() {
                    }.getType());
                    callBack.callAllResorces(listArea, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Province lookup: the find_province reply becomes ArrayList<Area>, or null when conversion
     * throws.
     */
    public void Json_search_sheng(RequestParams requestParams, final CallBack<List<Area>> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().find_province();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<Area> listArea = (ArrayList<Area>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<Area>>() {
                    }.getType());
                    callBack.callAllResorces(listArea, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts the getMoneyList2 reply to a list of Order. Unlike Json_Orders, it reports null
     * rather than an empty list when conversion fails.
     */
    public void Json_statements_list(RequestParams requestParams, final CallBack<List<Order>> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().getMoneyList2();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<Order> Order = (ArrayList<Order>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<Order>>() {
                    }.getType());
                    callBack.callAllResorces(Order, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts the get_goodsModel reply to a list of Stock, or null on failure.
     */
    public void Json_good_version(RequestParams requestParams, final CallBack<List<Stock>> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().get_goodsModel();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<Stock> stockLis = (ArrayList<Stock>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<Stock>>() {
                    }.getType());
                    callBack.callAllResorces(stockLis, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts to agreeBook and forwards the reply as text, or "" for a null payload.
     */
    public void Json_paper(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().agreeBook();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Converts the getShopTime reply to ArrayList<ShopTime>. Json_acceptime posts to setShopTime
     * instead.
     */
    public void Json_bustime(RequestParams requestParams, final CallBack<ArrayList<ShopTime>> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().getShopTime();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<ShopTime> shopTimes = (ArrayList<ShopTime>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<ShopTime>>() {
                    }.getType());
                    callBack.callAllResorces(shopTimes, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts to submitTicket and forwards the reply text, with "" when obj is null.
     */
    public void Json_ticket_appeal(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().submitTicket();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Posts the caller's fields to setShopTime and forwards the reply as text.
     */
    public void Json_acceptime(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().setShopTime();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * Converts the getFixMoney reply to one HomeMoney, or null when conversion throws.
     */
    public void Json_order_price(RequestParams requestParams, final CallBack<HomeMoney> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().getFixMoney();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    HomeMoney homeMoneys = (HomeMoney) JSONUtils.share().toBean(obj, new TypeToken<HomeMoney>() {
                    }.getType());
                    callBack.callAllResorces(homeMoneys, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    //--------------------------------/ 小票工单 //--------------------------------


    public void Json_ticket_note(RequestParams requestParams, final CallBack<List<PunishCause>> callBack) {
        // Converts the getTicketCause reply to a list of PunishCause, or null on failure.
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().getTicketCause();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<PunishCause> punishCauses = (ArrayList<PunishCause>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<PunishCause>>() {
                    }.getType());
                    callBack.callAllResorces(punishCauses, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts the getNotes reply to a list of Content, or null on failure.
     */
    public void Json_Gain_Message(RequestParams requestParams, final CallBack<List<Content>> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().getNotes();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                try {
                    ArrayList<Content> content = (ArrayList<Content>) JSONUtils.share().toBean(obj, new TypeToken<ArrayList<Content>>() {
                    }.getType());
                    callBack.callAllResorces(content, message, state, isRefreshToken);
                } catch (Exception e) {
                    callBack.callAllResorces(null, message, state, isRefreshToken);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts to feedback and forwards the reply text, with "" for a null payload.
     */
    public void Json_opinion_feedback(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().feedback();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }

    /**
     * 小票工单 - 工单列表
     *
     * @param state 小票状态
     * @param limit 每页的条数
     * @param call  回调
     */

    public void ticketList(int state, int limit, final CallBack<ArrayList<TicketListBean>> call) {
        // Sends til_state and limit as int fields to getTicketList. Unlike the earlier list
        // methods, it checks obj for null before converting. Either way the callback runs once,
        // with null when the payload is missing or unreadable.
        RequestParams params = httpParamsAppend.appendParams(null);
        params.addFormDataPart("til_state", state);
        params.addFormDataPart("limit", limit);
        String url = HttpHelper.getInstance().getTicketList();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                ArrayList<TicketListBean> ticketLists = null;
                // A null payload skips conversion entirely, so ticketLists stays null and the call
                // below still happens.
                if (obj != null)
                    try {
                        ticketLists = (ArrayList<TicketListBean>)
                                JSONUtils.share().toBean(obj, new TypeToken<ArrayList<TicketListBean>>() {
                                }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                // state here is the server's state argument of onAllResources, which shadows the
                // method's state parameter; the til_state value sent is not visible at this point.
                call.callAllResorces(ticketLists, message, state, isRefreshToken);
            }
        });
    }

    /**
     * 小票工单 - 工单详情
     */
    public void ticketDetail(int ticketId, final CallBack<TicketListBean> call) {
        // Sends til_id to getTicketDetail and converts the reply with fastjson's
        // JSON.toJavaObject. That requires obj to be a fastjson JSON instance; any other type
        // throws ClassCastException, which is caught, and the callback gets null.
        RequestParams params = httpParamsAppend.appendParams(null);
        params.addFormDataPart("til_id", ticketId);
        String url = HttpHelper.getInstance().getTicketDetail();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                TicketListBean ticketListBean = null;
                if (obj != null)
                    try {
                        ticketListBean = JSON.toJavaObject((JSON) obj, TicketListBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                call.callAllResorces(ticketListBean, message, state, isRefreshToken);
            }
        });
    }


    /**
     * 小票工单 - 工单确认
     */
    public void ticketConfirm(int ticketId, final CallBack<TicketListBean> call) {
        // Same flow as ticketDetail, but the request goes to getTcketConfirm. The reply is
        // converted with a cast to fastjson JSON, so a payload of any other type ends as null.
        RequestParams params = httpParamsAppend.appendParams(null);
        params.addFormDataPart("til_id", ticketId);
        String url = HttpHelper.getInstance().getTcketConfirm();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                TicketListBean ticketListBean = null;
                if (obj != null)
                    try {
                        ticketListBean = JSON.toJavaObject((JSON) obj, TicketListBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                call.callAllResorces(ticketListBean, message, state, isRefreshToken);
            }
        });
    }


    /**
     * 小票工单 - 工单申诉
     */
    public void ticketAppeal(int ticketId, String reason, ArrayList<String> pic, ArrayList<File> files, final CallBack<TicketListBean> call) {
        // pic and files must be non-null, since both are added before any request is sent. The
        // ticket id, reason, pics and files all go out in one request.
        RequestParams params = httpParamsAppend.appendParams(null);
        // reason is sent as given. The pics list is serialised to JSON array text before sending;
        // for example a list holding a and b goes out as ["a","b"].
        params.addFormDataPart("til_id", ticketId);
        params.addFormDataPart("reason", reason);
        params.addFormDataPart("pics", JSON.toJSONString(pic));
        // The File list is attached as file parts under the key files, with the media type parsed
        // from the string "image".
        params.addFormDataPart("files", files, MediaType.parse("image"));
        String url = HttpHelper.getInstance().getTicketAppeal();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                TicketListBean ticketListBean = null;
                if (obj != null)
                    try {
                        // Unlike ticketDetail and ticketConfirm, this reply goes through JSONUtils
                        // with a TypeToken rather than a cast to fastjson JSON.
                        ticketListBean = (TicketListBean) JSONUtils.share().toBean(obj, new TypeToken<TicketListBean>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                call.callAllResorces(ticketListBean, message, state, isRefreshToken);
            }
        });
    }


    /**
     * 退款列表
     *
     * @param state 状态
     * @param limit 每页的条数
     * @param call  回调
     */

    public void refundList(int state, int limit, final CallBack<ArrayList<RefundListBean>> call) {
        // Sends state and limit to getRefundList and converts a non-null reply to
        // ArrayList<RefundListBean>. The callback gets null when the payload is missing or
        // conversion throws.
        RequestParams params = httpParamsAppend.appendParams(null);
        params.addFormDataPart("state", state);
        params.addFormDataPart("limit", limit);
        String url = HttpHelper.getInstance().getRefundList();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                ArrayList<RefundListBean> refundListBeans = null;
                if (obj != null)
                    try {
                        refundListBeans = (ArrayList<RefundListBean>)
                                JSONUtils.share().toBean(obj, new TypeToken<ArrayList<RefundListBean>>() {
                                }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                // state here is the server's reply state, not the filter value passed in, because
                // the callback parameter shadows the method parameter.
                call.callAllResorces(refundListBeans, message, state, isRefreshToken);

            }
        });
    }

    /**
     * Sends an int type to getGetRefundLab and returns a list of LabTabBean. getAfterLab and
     * getEvaluaLab follow the same shape against their own endpoints.
     */
    public void getRefundLab(int type, final CallBack<ArrayList<LabTabBean>> call) {
        RequestParams params = httpParamsAppend.appendParams(null);
        params.addFormDataPart("type", type);
        String url = HttpHelper.getInstance().getGetRefundLab();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                ArrayList<LabTabBean> labLists = null;
                if (obj != null)
                    try {
                        labLists = (ArrayList<LabTabBean>)
                                JSONUtils.share().toBean(obj, new TypeToken<ArrayList<LabTabBean>>() {
                                }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                call.callAllResorces(labLists, message, state, isRefreshToken);
            }
        });
    }

    /**
     * Sends id, content and sety_id to getRefundAdopt and converts a non-null reply to one
     * RefundListBean. refundReject sends the same three fields to getRefundReject.
     */
    public void refundAdopt(int id, String content, int sety_id, final CallBack<RefundListBean> call) {
        RequestParams params = httpParamsAppend.appendParams(null);
        params.addFormDataPart("id", id);
        params.addFormDataPart("content", content);
        params.addFormDataPart("sety_id", sety_id);
        String url = HttpHelper.getInstance().getRefundAdopt();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                RefundListBean refundAdopt = null;
                if (obj != null)
                    try {
                        refundAdopt = (RefundListBean) JSONUtils.share().toBean(obj, new TypeToken<RefundListBean>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                call.callAllResorces(refundAdopt, message, state, isRefreshToken);
            }
        });
    }

    /**
     * Identical fields and conversion to refundAdopt; only the getRefundReject URL differs. Null
     * reaches the callback when the payload is missing or unreadable.
     */
    public void refundReject(int id, String content, int sety_id, final CallBack<RefundListBean> call) {
        RequestParams params = httpParamsAppend.appendParams(null);
        params.addFormDataPart("id", id);
        params.addFormDataPart("content", content);
        params.addFormDataPart("sety_id", sety_id);
        String url = HttpHelper.getInstance().getRefundReject();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                RefundListBean refundReject = null;
                if (obj != null)
                    try {
                        refundReject = (RefundListBean) JSONUtils.share().toBean(obj, new TypeToken<RefundListBean>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                call.callAllResorces(refundReject, message, state, isRefreshToken);
            }
        });
    }

    /**
     * The URL is held in a local that shares the method's name. The reply becomes a list of
     * LabTabBean, or null when the payload is null or conversion throws.
     */
    public void getAfterLab(int type, final CallBack<ArrayList<LabTabBean>> call) {
        RequestParams params = httpParamsAppend.appendParams(null);
        params.addFormDataPart("type", type);
        String getAfterLab = HttpHelper.getInstance().getGetAfterLab();
        httpParamsAppend.printRequestLog(getAfterLab, params);
        HttpRequest.post(getAfterLab, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                ArrayList<LabTabBean> List = null;
                if (obj != null)
                    try {
                        List = (ArrayList<LabTabBean>)
                                JSONUtils.share().toBean(obj, new TypeToken<ArrayList<LabTabBean>>() {
                                }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                call.callAllResorces(List, message, state, isRefreshToken);
            }
        });
    }

    /**
     * Sends five fields to getAfterDeal: id, sety_id and status as ints, and content and day_time
     * as strings. A non-null reply is converted to one Order.
     */
    public void afterDeal(int id, String content, int sety_id, int status, String day_time, final CallBack<Order> call) {
        RequestParams params = httpParamsAppend.appendParams(null);
        params.addFormDataPart("id", id);
        params.addFormDataPart("content", content);
        params.addFormDataPart("sety_id", sety_id);
        params.addFormDataPart("status", status);
        params.addFormDataPart("day_time", day_time);
        String url = HttpHelper.getInstance().getAfterDeal();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                Order afterDeal = null;
                if (obj != null)
                    try {
                        afterDeal = (Order) JSONUtils.share().toBean(obj, new TypeToken<Order>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                call.callAllResorces(afterDeal, message, state, isRefreshToken);
            }
        });
    }

    /**
     * eva_status goes out as a string and limit as an int. The URL local and the list built inside
     * the callback are both named evaluationList; inside onAllResources the name refers to the
     * list.
     */
    public void evaluationList(String eva_status, int limit, final CallBack<ArrayList<EvaluationListBean>> call) {
        RequestParams params = httpParamsAppend.appendParams(null);
        params.addFormDataPart("eva_status", eva_status);
        params.addFormDataPart("limit", limit);
        String evaluationList = HttpHelper.getInstance().getEvaluationList();
        httpParamsAppend.printRequestLog(evaluationList, params);
        HttpRequest.post(evaluationList, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                ArrayList<EvaluationListBean> evaluationList = null;
                if (obj != null)
                    try {
                        evaluationList = (ArrayList<EvaluationListBean>)
                                JSONUtils.share().toBean(obj, new TypeToken<ArrayList<EvaluationListBean>>() {
                                }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                call.callAllResorces(evaluationList, message, state, isRefreshToken);
            }
        });
    }

    /**
     * Sends type to getGetEvaluaLab and converts a non-null reply to a list of LabTabBean, else
     * null.
     */
    public void getEvaluaLab(int type, final CallBack<ArrayList<LabTabBean>> call) {
        RequestParams params = httpParamsAppend.appendParams(null);
        params.addFormDataPart("type", type);
        String url = HttpHelper.getInstance().getGetEvaluaLab();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                ArrayList<LabTabBean> lists = null;
                if (obj != null)
                    try {
                        lists = (ArrayList<LabTabBean>)
                                JSONUtils.share().toBean(obj, new TypeToken<ArrayList<LabTabBean>>() {
                                }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                call.callAllResorces(lists, message, state, isRefreshToken);
            }
        });
    }

    /**
     * Sends eva_id and content as strings to getEvaluationDeal. A non-null reply is converted to
     * one EvaluationListBean, or the callback gets null.
     */
    public void evaluationDeal(String eva_id, String content, final CallBack<EvaluationListBean> call) {
        RequestParams params = httpParamsAppend.appendParams(null);
        params.addFormDataPart("eva_id", eva_id);
        params.addFormDataPart("content", content);
        String url = HttpHelper.getInstance().getEvaluationDeal();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                EvaluationListBean evaluationListBean = null;
                if (obj != null)
                    try {
                        evaluationListBean = (EvaluationListBean) JSONUtils.share().toBean(obj, new TypeToken<EvaluationListBean>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                call.callAllResorces(evaluationListBean, message, state, isRefreshToken);
            }
        });
    }

    /**
     * list and file must be non-null, since both are added to the request before it is
     * sent.
     */
    public void evaluationAppeal(int type, String eva_id, int sety_id, String content, ArrayList<String> list, ArrayList<File> file, final CallBack<EvaluationListBean> call) {
        // type and sety_id go as ints, and eva_id and content as strings.
        RequestParams params = httpParamsAppend.appendParams(null);
        params.addFormDataPart("type", type);
        params.addFormDataPart("eva_id", eva_id);
        params.addFormDataPart("sety_id", sety_id);
        params.addFormDataPart("content", content);
        // Two parts share the key pic: first the string list as JSON array text, then the files
        // with the media type parsed from "image".
        params.addFormDataPart("pic", JSON.toJSONString(list));
        params.addFormDataPart("pic", file, MediaType.parse("image"));
        String url = HttpHelper.getInstance().getEvaluationAppeal();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                EvaluationListBean evaluationListBean = null;
                if (obj != null)
                    try {
                        evaluationListBean = (EvaluationListBean) JSONUtils.share().toBean(obj, new TypeToken<EvaluationListBean>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                call.callAllResorces(evaluationListBean, message, state, isRefreshToken);
            }
        });
    }

    /**
     * Converts the reply with JSON.toJavaObject like ticketDetail, so only a fastjson JSON payload
     * yields a bean; any other type is caught and reported as null.
     */
    public void evaluationDetail(String eva_id, final CallBack<EvaluationListBean> call) {
        RequestParams params = httpParamsAppend.appendParams(null);
        params.addFormDataPart("eva_id", eva_id);
        String url = HttpHelper.getInstance().getEvaluationDetail();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                EvaluationListBean evaluationListBean = null;
                if (obj != null)
                    try {
                        evaluationListBean = JSON.toJavaObject((JSON) obj, EvaluationListBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                call.callAllResorces(evaluationListBean, message, state, isRefreshToken);
            }
        });
    }

    /**
     * Posts only the appendParams fields to getmessageRecord and converts a non-null reply to
     * ArrayList<MessageBean>, else null.
     */
    public void messageRecord(final CallBack<ArrayList<MessageBean>> call) {
        RequestParams params = httpParamsAppend.appendParams(null);
        String url = HttpHelper.getInstance().getmessageRecord();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                ArrayList<MessageBean> messageBeans = null;
                if (obj != null)
                    try {
                        messageBeans = (ArrayList<MessageBean>)
                                JSONUtils.share().toBean(obj, new TypeToken<ArrayList<MessageBean>>() {
                                }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                call.callAllResorces(messageBeans, message, state, isRefreshToken);
            }
        });
    }

    /**
     * 验证手机号
     * @param admin_acc 账号
     * @param phoneNum  手机号
     */
    public void Json_validation_phone(String admin_acc, String phoneNum, final CallBack<String> callBack) {
        // Builds a fresh RequestParams without appendParams, so only admin_acc, phone and version
        // are sent. TextUtils.isEmpty treats null and "" alike, so either input is sent as an
        // empty string.
        RequestParams requestParams = new RequestParams();
        requestParams.addFormDataPart("admin_acc", TextUtils.isEmpty(admin_acc) ? "" : admin_acc);
        requestParams.addFormDataPart("phone", TextUtils.isEmpty(phoneNum) ? "" : phoneNum);
        requestParams.addFormDataPart("version", HttpHelper.getInstance().code);
        String url = HttpHelper.getInstance().getJson_validation_phone();
        httpParamsAppend.printRequestLog(url, requestParams);
        HttpRequest.post(url, requestParams, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                // String.valueOf turns a null obj into the four-character text "null", not "" as
                // in the other text methods. A caller checking for an empty string will not see
                // one here.
                callBack.callAllResorces(String.valueOf(obj), message, state, isRefreshToken);
            }
        });
    }

    /**
     * 预约质检
     */
    public void Json_jy_appoint(RequestParams requestParams, final CallBack<String> callBack) {
        // Posts the caller's fields to the URL from Json_jy_appoint and forwards the reply text,
        // or "" for a null payload.
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().Json_jy_appoint();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });

    }

    /**
     * Same flow as Json_jy_appoint, but the URL comes from HttpHelper's Json_appoint. The reply
     * arrives as text, with "" when obj is null.
     */
    public void Json_appoint(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().Json_appoint();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });

    }

    /**
     * Posts to getJson_afterDayTime and forwards the reply as text, with "" standing for a null
     * payload.
     */
    public void Json_afterDayTime(RequestParams requestParams, final CallBack<String> callBack) {
        RequestParams params = httpParamsAppend.appendParams(requestParams);
        String url = HttpHelper.getInstance().getJson_afterDayTime();
        httpParamsAppend.printRequestLog(url, params);
        HttpRequest.post(url, params, new BaseMyHttpRequestCallBack<BaseApiResponse>() {
            @Override
            public void onAllResources(Object obj, String message, int state, boolean isRefreshToken) {
                super.onAllResources(obj, message, state, isRefreshToken);
                callBack.callAllResorces(obj == null ? "" : obj.toString(), message, state, isRefreshToken);
            }
        });
    }
}
