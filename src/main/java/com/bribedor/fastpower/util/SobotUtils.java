/*
 * Opens a Sobot customer-service chat for the logged-in user, optionally attaching an order's
 * details as custom fields. The user profile is read from Hawk, with a new empty User as the
 * fallback. Each order value passes through StringHelper.getString before it is stored under a key
 * from MyConstants. The chat starts only when the configured app key is non-empty; otherwise a
 * toast is shown.
 */
package com.bribedor.fastpower.util;

import android.content.Context;
import android.text.TextUtils;

import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.User;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.utils.ToastUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class SobotUtils {

    private static int enumType;
    private static long sobot_show_history_ruler;

    /**
     * A null context returns at once and does nothing. A null order still opens the chat, but
     * without custom fields or a uid.
     */
    public static void startSobot(Context context, Order order) {
        if (context == null) {
            return;
        }

        // The fallback means the user getters below run on a default User when nothing is stored
        // under USER_KEY.
        User user =  Hawk.get(MyConstants.USER_KEY, new User());

        Information info = new Information();
        if (order != null) {
            Map<String, String> map = new HashMap<String, String>();
            Logger.e("订单信息：" + order.toString());
            map.put(MyConstants.custom_name, StringHelper.Companion.getInstance().getString(order.getShr_name()));
            map.put(MyConstants.custom_phone, StringHelper.Companion.getInstance().getString(order.getShr_phone()));
            // Joins shr_sheng, shr_shi, shr_xian and shr_adress in that order with no separator,
            // so "A", "B", "C" and "D" give "ABCD".
            map.put(MyConstants.custom_address, StringHelper.Companion.getInstance().getString(order.getShr_sheng()) + StringHelper.Companion.getInstance().getString(order.getShr_shi()) + StringHelper.Companion.getInstance().getString(order.getShr_xian()) + StringHelper.Companion.getInstance().getString(order.getShr_adress()));
            map.put(MyConstants.custom_goods_model, StringHelper.Companion.getInstance().getString(order.getGoods_name()));
            map.put(MyConstants.custom_from, StringHelper.Companion.getInstance().getString(order.getParentname()));
            map.put(MyConstants.custom_to, StringHelper.Companion.getInstance().getString(order.getChildrenname()));
            map.put(MyConstants.custom_source, StringHelper.Companion.getInstance().getString(order.getP_name()));
            map.put(MyConstants.custom_orderNum, StringHelper.Companion.getInstance().getString(order.getSerial_number()));
            info.setCustomerFields(map);

            // The uid is the order serial number, then "--", then the user id. For example, serial
            // "A100" and id 7 give "A100--7". It is set only when an order is given.
            info.setUid(StringHelper.Companion.getInstance().getString(order.getSerial_number())+"--"+StringHelper.Companion.getInstance().getString(user.getId().toString()) );
        }

        info.setUseRobotVoice(false);// 不启用机器人语音
        info.setUname(user.getAdmin_name());// 聊天昵称
        info.setRealname(user.getAdmin_acc());// realname
        info.setTel(user.getInstall_phone());// tel
        info.setFace(user.getAdmin_pic());// face
        info.setConsultingContent(null);// 无商品链接信息
        info.setArtificialIntelligence(true);// 使用人工智能客服
        info.setShowSatisfaction(false);// 不显示满意度评价界面

        // The keyword set is handed to the SDK through setTransferKeyWord.
        HashSet<String> transferKeyWord = new HashSet<String>();
        transferKeyWord.add("转人工");
        transferKeyWord.add("人工");
        info.setTransferKeyWord(transferKeyWord);
        final String custom_appKey = MyConstants.custom_appKey;
        // The app key is set on info before startSobotChat, so the SDK receives a complete
        // Information object.
        if (!TextUtils.isEmpty(custom_appKey)) {
            info.setAppkey(custom_appKey);
            SobotApi.startSobotChat(context, info);
        } else {
            ToastUtil.showToast(context, "AppKey 不能为空 ！！！");
        }
    }



}
