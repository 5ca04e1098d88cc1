package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The endpoints of the backend stand-in (see BackendServer). Each handler reads the fields the
 * app posts, applies them to the in-memory data and answers with the fields the app's beans read.
 * Keys starting with "_" are the server's own and are never sent.
 */
final class Api {

    static final class Result {
        final int state;
        final String msg;
        final Object data;
        boolean raw;

        Result(int state, String msg, Object data) {
            this.state = state;
            this.msg = msg;
            this.data = data;
        }
    }

    final JSONObject db;
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    Api(JSONObject db) {
        this.db = db;
    }

    private static Result ok(Object data) {
        return new Result(1, "操作成功", data == null ? "" : data);
    }

    private static Result ok(String msg, Object data) {
        return new Result(1, msg, data == null ? "" : data);
    }

    private static Result fail(int state, String msg) {
        return new Result(state, msg, "");
    }

    Result call(String name, BackendServer.Req r) {
        synchronized (db) {
            switch (name) {
                // start, account, home
                case "Json_Login": return login(r);
                case "Json_paper": return paper(r);
                case "Json_Index_Num": return indexNum(r);
                case "Json_Push_hide": return pushHide(r);
                case "Json_system": return ok(db.getString("system_info"));
                case "Json_manageapp": return ok(page(objs("news"), r, 1));
                case "Json_setBind": return bind(r);
                case "Json_verification_code": return smsCode(r);
                case "Json_EditPass": return editPass(r);
                case "install_EditPass": return fixerEditPass(r);
                case "Json_validation_phone": return validatePhone(r);
                case "Versionc": case "index": return ok("");
                case "maptrail": return mapTrail(r);
                // orders
                case "Json_Order_Lists": return shopOrders(r);
                case "linelist": return fixerOrders(r);
                case "after_llist": return afterSales(r);
                case "Json_Order_Wbill": return unbilled(r);
                case "Json_Order_Ybill": return billed(r);
                case "lineinfo": return lineInfo(r);
                case "Json_Personnel": return personnel(r);
                case "Json_Order_Oper": return orderOper(r);
                case "Json_transferr_Oper": return transfer(r);
                case "Json_orderdelay": return delay(r);
                case "Json_Gain_Message": return notes(r);
                case "Json_Add_Message": return addMessage(r);
                case "Json_After_Oper": return afterOper(r);
                case "Json_afterDayTime": return afterDayTime(r);
                case "Json_finish_time": return finishTime(r);
                case "Json_feedsales": return saleResult(r, "2");
                case "Json_SalesShow": return saleShow(r);
                case "LookPicOrAudio": return r.has("encryptionContent") ? batteryDecode(r) : uploadedFiles(r);
                case "search_batterydata": return batteryList(r);
                case "Json_Ser_infor": return reminders(r);
                case "Json_isRead": return reminderRead(r);
                case "Json_urge_feedback": return urgeFeedback(r);
                case "Json_dress_acquiring": return ok(db.getJSONArray("address_labels"));
                case "Json_dress_feedback": return addressFeedback(r);
                case "refuseLab": return ok(db.getJSONArray("refuse_labels"));
                case "Json_statements_list": return statementOrders(r);
                case "Json_business_review": return review(r);
                case "Json_ticket_note": return ticketNote(r);
                case "Json_ticket_appeal": return ticketAppeal(r);
                case "ticketDetail": return ok(ticketOut(byKey("tickets", "til_id", r.s("til_id"))));
                case "ticketConfirm": return ticketStep(r, "1", "10", "");
                case "ticketAppeal": return ticketStep(r, "1", "5", r.s("reason"));
                case "evaluationDetail": return ok(evaluationOut(byKey("evaluations", "eva_id", r.s("eva_id"))));
                case "getEvaluaLab": return ok(db.getJSONArray("evaluation_labels"));
                case "evaluationDeal": return evaluationStep(r, 1, "2");
                case "evaluationAppeal": return evaluationStep(r, 5, "5");
                case "messageRecord": return messageRecord(r);
                case "Json_money_detail": return orderMoney(r);
                case "Json_order_price": return orderPrice(r);
                // technician work
                case "linerecord": return lineRecord(r);
                case "exitorder": return exitOrder(r);
                case "uploadaudio": return uploadAudio(r);
                case "Json_appoint": return appoint(r);
                case "Json_jy_appoint": return checkAppoint(r);
                case "OcrServlet": return ocr(r);
                case "addcarinfo": return ok("");
                // shop settings
                case "Json_Install_person": return installers(r);
                case "Json_Install_Oper": return installOper(r);
                case "Json_Add_Install": return addInstaller(r);
                case "Json_bustime": return shopTime(r);
                case "Json_acceptime": return setShopTime(r);
                case "Json_show_area": return showArea(r);
                case "Json_search_sheng": return regions(r, 1, "");
                case "Json_search_shi": return regions(r, 2, regionId(r.s("reg_num")));
                case "Json_search_xian": return districts(r);
                case "Json_search_zhen": return towns(r);
                case "Json_add_area": return addArea(r);
                case "Json_delet_area": return deleteArea(r);
                case "Json_good_brand": return brands(r);
                case "Json_good_version": return versions(r);
                case "Json_add_version": return setStock(r);
                case "Json_admin_show": return personInfo(r);
                case "Json_admin_eit": return editPersonInfo(r);
                case "Json_opinion_feedback": return feedback(r);
                // technician account, score, money
                case "install_personal": return fixerInfo(r);
                case "install_EditInfo": return fixerEdit(r);
                case "Json_Installstate": return online(r);
                case "Json_score_list": case "Json_score_detail": return score(r);
                case "Json_score_storetype": return storeType(r);
                case "Json_score_store": return saveStore(r);
                case "Json_money_list": return ok(str(me(r), "_money", "0.00"));
                case "Json_verify_type": return ok(str(me(r), "verify_type", "0"));
                case "Json_money_add": return defaultCard(r);
                case "Json_card_change": return chooseCard(r);
                case "Json_money_del": return withdraw(r);
                case "Json_card_list": return cardList(r);
                case "Json_card_add": return addCard(r);
                case "Json_card_del": return deleteCard(r);
                case "Json_money_details": return moneyRecords(r);
                default: return null;
            }
        }
    }

    // ================================================================ helpers

    JSONArray list(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            db.put(name, a);
        }
        return a;
    }

    List<JSONObject> objs(String name) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list(name)) out.add((JSONObject) o);
        return out;
    }

    JSONObject byKey(String list, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JSONObject o : objs(list)) {
            if (value.equals(o.getString(key))) return o;
        }
        return null;
    }

    private static String str(JSONObject o, String key, String def) {
        if (o == null) return def;
        String v = o.getString(key);
        return v == null ? def : v;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private int nextId(String list, String key, int first) {
        int max = first - 1;
        for (JSONObject o : objs(list)) max = Math.max(max, (int) num(str(o, key, "0")));
        return max + 1;
    }

    /** Ten rows per page; limit counts pages from base (1 for most lists, 0 for some). */
    private static JSONArray page(List<?> all, BackendServer.Req r, int base) {
        int index = Math.max(0, r.i("limit", base) - base);
        JSONArray out = new JSONArray();
        for (int i = index * 10; i < Math.min(all.size(), index * 10 + 10); i++) out.add(all.get(i));
        return out;
    }

    /** The logged-in account: login_id is only ever sent by the common fields. */
    JSONObject me(BackendServer.Req r) {
        String id = r.s("login_id");
        if (id.isEmpty()) id = r.s("admin_id");
        return account(id);
    }

    JSONObject account(String id) {
        JSONObject a = byKey("shops", "id", id);
        return a != null ? a : byKey("installers", "id", id);
    }

    private static boolean isShop(JSONObject acc) {
        return acc != null && !acc.containsKey("_shop");
    }

    private JSONObject shopOf(JSONObject acc) {
        if (acc == null) return null;
        return isShop(acc) ? acc : byKey("shops", "id", acc.getString("_shop"));
    }

    private String shopId(JSONObject acc) {
        JSONObject s = shopOf(acc);
        return s == null ? "" : s.getString("id");
    }

    private static String name(JSONObject acc) {
        if (acc == null) return "";
        return isShop(acc) ? str(acc, "admin_name", "") : str(acc, "install_name", "");
    }

    private JSONObject order(BackendServer.Req r, String... keys) {
        for (String k : keys) {
            JSONObject o = byKey("orders", "id", r.s(k));
            if (o != null) return o;
        }
        JSONObject o = byKey("orders", "serial_number", r.s("serm"));
        return o != null ? o : byKey("orders", "after_num", r.s("order_sale_number"));
    }

    private JSONArray toArray(List<JSONObject> l) {
        JSONArray a = new JSONArray();
        a.addAll(l);
        return a;
    }

    private void addNote(JSONObject order, JSONObject author, String content) {
        JSONObject n = new JSONObject(true);
        n.put("id", nextId("notes", "id", 1));
        n.put("_order", order.getIntValue("id"));
        n.put("author", name(author));
        n.put("content", content);
        n.put("create_time", now());
        n.put("deals", "");
        list("notes").add(n);
        order.put("comm_num", String.valueOf(order.getIntValue("comm_num") + 1));
    }

    /** A copy for sending: drops the server's own "_" keys. */
    static Object clean(Object o) {
        if (o instanceof JSONObject) {
            JSONObject out = new JSONObject(true);
            for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) {
                if (!e.getKey().startsWith("_")) out.put(e.getKey(), clean(e.getValue()));
            }
            return out;
        }
        if (o instanceof List) {
            JSONArray out = new JSONArray();
            for (Object x : (List<?>) o) out.add(clean(x));
            return out;
        }
        return o;
    }

    // ================================================================ accounts

    private JSONObject userOut(JSONObject a) {
        JSONObject u = new JSONObject(true);
        u.put("id", a.getIntValue("id"));
        u.put("admin_acc", a.getString("admin_acc"));
        u.put("feck_time", str(a, "_login_time", ""));
        u.put("login_time", str(a, "_login_time", ""));
        u.put("version", "1.04");
        u.put("isOnLine", "1");
        if (isShop(a)) {
            for (String k : new String[]{"admin_name", "login_name", "admin_group", "company_name", "ad_paper", "admin_pic"}) {
                u.put(k, str(a, k, ""));
            }
            u.put("install_phone", str(a, "phone", ""));
        } else {
            JSONObject shop = shopOf(a);
            u.put("admin_name", a.getString("install_name"));
            u.put("login_name", a.getString("admin_acc"));
            u.put("admin_group", "3");
            u.put("company_name", str(shop, "company_name", ""));
            u.put("ad_paper", "1");
            u.put("admin_pic", str(a, "install_pic", ""));
            u.put("admin_id", shopId(a));
            u.put("install_is_type", str(a, "isUserd", "1"));
            for (String k : new String[]{"check_code", "install_name", "install_phone", "install_year", "install_type", "install_pic",
                    "install_carid", "verify_type"}) {
                u.put(k, str(a, k, ""));
            }
        }
        return u;
    }

    private Result login(BackendServer.Req r) {
        String acc = r.s("Log_acc");
        String pw = r.s("Log_password");
        if (acc.isEmpty() || pw.isEmpty()) return fail(3, "账号或密码不能为空");
        boolean shop = "1".equals(r.s("ser_type"));
        for (JSONObject a : objs(shop ? "shops" : "installers")) {
            String phone = str(a, shop ? "phone" : "install_phone", "");
            if (acc.equals(a.getString("admin_acc")) || acc.equals(phone)) {
                if (!pw.equals(a.getString("_password"))) break;
                if (!shop && !"1".equals(a.getString("isUserd"))) return fail(4, "账号已停用");
                a.put("_login_time", now());
                JSONArray data = new JSONArray();
                data.add(userOut(a));
                return ok("登录成功", data);
            }
        }
        return new Result(2, "账号或密码错误", new JSONArray());
    }

    private Result paper(BackendServer.Req r) {
        JSONObject shop = me(r);
        if (!isShop(shop)) return fail(2, "未登录");
        shop.put("ad_paper", "1");
        return ok("签署成功", "");
    }

    private Result bind(BackendServer.Req r) {
        JSONObject a = account(r.s("user_id"));
        if (a == null) return fail(2, "用户不存在");
        a.put("_regId", r.s("regId"));
        return ok("");
    }

    private Result mapTrail(BackendServer.Req r) {
        JSONObject a = me(r);
        if (a != null) a.put("_line", r.s("line"));
        return ok("");
    }

    private String newCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        return code;
    }

    private JSONObject accountByPhone(String phone, boolean shopFirst) {
        String[] order = shopFirst ? new String[]{"shops", "installers"} : new String[]{"installers", "shops"};
        for (String l : order) {
            JSONObject a = byKey(l, "shops".equals(l) ? "phone" : "install_phone", phone);
            if (a != null) return a;
        }
        return null;
    }

    private Result smsCode(BackendServer.Req r) {
        String phone = r.s("phone");
        String type = r.s("is_type");
        if (phone.isEmpty()) return fail(2, "验证码获取失败");
        boolean shopFirst = "1".equals(r.s("ser_type")) || "1".equals(r.s("phc_type")) || "3".equals(type) || "2".equals(type);
        JSONObject owner = accountByPhone(phone, shopFirst);
        switch (type) {
            case "4": {
                String sent = smsCodes.get(phone);
                if (sent == null || !sent.equals(r.s("code"))) return fail(6, "验证码错误");
                return ok("验证成功", "");
            }
            case "1":
            case "3":
            case "5": {
                if (owner == null) return fail(3, "手机号码不存在");
                newCode(phone);
                return ok("验证码已发送", codeReply(phone, owner));
            }
            case "2":
            case "6": {
                if (owner != null) return fail(5, "手机号已存在");
                newCode(phone);
                return ok("验证码已发送", codeReply(phone, me(r)));
            }
            default:
                return fail(2, "验证码获取失败");
        }
    }

    private JSONArray codeReply(String phone, JSONObject owner) {
        JSONObject b = new JSONObject(true);
        // The code itself only goes to the phone; the test reads it with lastSmsCode.
        b.put("code", "");
        b.put("phone", phone);
        b.put("admin_id", owner == null ? "" : owner.getString("id"));
        JSONArray a = new JSONArray();
        a.add(b);
        return a;
    }

    private Result editPass(BackendServer.Req r) {
        String newPass = r.s("admin_new_pass");
        if (newPass.length() < 6) return fail(3, "新密码不符合要求");
        if ("1".equals(r.s("is_type"))) {
            // reset after the SMS check: admin_id is the account the code was sent for
            JSONObject a = account(r.s("admin_id"));
            if (a == null) a = byKey("shops", "admin_acc", r.s("admin_name")); // the account-and-phone check sends the account
            if (a == null) return fail(2, "用户不存在");
            if (!newPass.equals(r.s("admin_pass"))) return fail(4, "两次密码不一致");
            a.put("_password", newPass);
            return ok("修改成功", "");
        }
        JSONObject a = byKey("shops", "admin_acc", r.s("admin_name"));
        if (a == null) a = me(r);
        if (a == null) return fail(2, "用户不存在");
        if (!r.s("admin_pass").equals(a.getString("_password"))) return fail(4, "原密码错误");
        a.put("_password", newPass);
        return ok("修改成功", "");
    }

    private Result fixerEditPass(BackendServer.Req r) {
        JSONObject a = me(r);
        if (a == null) return fail(2, "用户不存在");
        if (!r.s("userPass2").equals(a.getString("_password"))) return fail(4, "原密码错误");
        if (r.s("userPass").isEmpty() || !r.s("userPass").equals(r.s("userPass1"))) return fail(3, "参数可能为空");
        a.put("_password", r.s("userPass"));
        return ok("修改成功", "");
    }

    private Result validatePhone(BackendServer.Req r) {
        JSONObject a = byKey("shops", "admin_acc", r.s("admin_acc"));
        if (a == null || !r.s("phone").equals(a.getString("phone"))) return fail(2, "账号与手机号不匹配");
        return ok(codeReply(r.s("phone"), a));
    }

    // ================================================================ home

    private Result indexNum(BackendServer.Req r) {
        JSONObject shop = shopOf(me(r));
        if (shop == null) return fail(2, "未登录");
        String sid = shop.getString("id");
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        int[] states = new int[5];
        int after6 = 0, afterAll = 0, finishedMonth = 0, acceptedMonth = 0, refusedMonth = 0;
        int[] kinds = new int[4]; // finished this month: normal, night, on-site within minutes, delayed
        double moneyMonth = 0;
        for (JSONObject o : objs("orders")) {
            if (!sid.equals(o.getString("_shop"))) continue;
            String st = str(o, "_state", "");
            if ("1".equals(st)) states[1]++;
            if ("2".equals(st)) states[2]++;
            if ("3".equals(st)) states[3]++;
            if ("6".equals(o.getString("_after"))) after6++;
            if (o.containsKey("_after")) afterAll++;
            if ("3".equals(st) && str(o, "order_time", "").startsWith(month)) {
                finishedMonth++;
                moneyMonth += num(str(o, "all_price", "0"));
                int type = o.getIntValue("orli_type");
                kinds[type == 1 ? 0 : type == 10 ? 1 : 2]++;
                if (!str(o, "day_time", "").isEmpty()) kinds[3]++;
            }
            if (str(o, "qstime", "").startsWith(month)) acceptedMonth++;
            if ("0".equals(st) && str(o, "_refuse_time", "").startsWith(month)) refusedMonth++;
        }
        int reminders = 0;
        for (JSONObject s : objs("reminders")) {
            if (sid.equals(s.getString("_shop")) && "1".equals(s.getString("sin_state"))) reminders++;
        }
        int bills = 0;
        for (JSONObject s : objs("statements")) {
            if (sid.equals(s.getString("_shop")) && "1".equals(s.getString("pd_status"))) bills++;
        }
        JSONObject item = new JSONObject(true);
        item.put("one_num", String.valueOf(states[1]));
        item.put("two_num", String.valueOf(states[2]));
        item.put("three_num", String.valueOf(reminders));
        item.put("four_num", String.valueOf(states[3]));
        item.put("five_num", String.valueOf(bills));
        item.put("six_num", String.valueOf(after6));
        item.put("money", money(moneyMonth));
        item.put("order_numer", String.valueOf(finishedMonth));
        int handled = acceptedMonth + refusedMonth;
        item.put("receive_rate", (handled == 0 ? 100 : Math.round(acceptedMonth * 100.0 / handled)) + "%");
        item.put("evaluate", str(shop, "evaluate", "5.0"));
        item.put("after_rate", (states[3] == 0 ? 0 : Math.round(afterAll * 100.0 / states[3])) + "%");
        item.put("after_num", String.valueOf(afterAll));
        item.put("reminder", String.valueOf(reminders));
        item.put("sale_num", after6 > 0 ? "1" : "0");
        item.put("comon", String.valueOf(kinds[0]));
        item.put("nighttime", String.valueOf(kinds[1]));
        item.put("urgent", String.valueOf(kinds[2]));
        item.put("delay", String.valueOf(kinds[3]));
        int tickets = 0;
        for (JSONObject t : objs("tickets")) {
            if (sid.equals(t.getString("_shop")) && str(t, "til_creactime", "").startsWith(month)) tickets++;
        }
        item.put("ticket_num", String.valueOf(tickets));
        item.put("complaint", "0");
        item.put("refund_num", "0");
        item.put("ranking", "1");
        JSONArray xinwen = new JSONArray();
        for (JSONObject n : objs("news")) {
            if (xinwen.size() >= 3) break;
            JSONObject x = new JSONObject(true);
            x.put("id", n.get("id"));
            x.put("app_id", n.get("app_id"));
            x.put("app_tittle", n.get("app_tittle"));
            xinwen.add(x);
        }
        item.put("xinwen", xinwen);
        JSONArray push = new JSONArray();
        JSONArray hidden = shop.getJSONArray("_hidden_push");
        for (JSONObject p : objs("pushes")) {
            if (hidden == null || !hidden.contains(p.getString("app_id"))) push.add(p);
        }
        item.put("push", push);
        JSONArray data = new JSONArray();
        data.add(item);
        return ok(data);
    }

    /** The detail of the home's 本月安装金额, from this month's data as indexNum counts it. */
    private Result orderPrice(BackendServer.Req r) {
        String sid = shopId(me(r));
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        double fees = 0, fines = 0, rewards = 0;
        for (JSONObject o : objs("orders")) {
            if (sid.equals(o.getString("_shop")) && "3".equals(o.getString("_state")) && str(o, "order_time", "").startsWith(month)) {
                fees += num(str(o, "all_price", "0"));
                rewards += num(str(o, "reward", "0"));
            }
        }
        for (JSONObject t : objs("tickets")) {
            if (sid.equals(t.getString("_shop")) && str(t, "til_creactime", "").startsWith(month)) fines += num(str(t, "til_price", "0"));
        }
        JSONObject m = new JSONObject(true);
        m.put("type_gd", "安装费");
        m.put("pricej_gd", money(fees));
        m.put("putype_all", "罚款");
        m.put("puprice_all", money(fines));
        m.put("retype_all", "奖励");
        m.put("reprice_all", money(rewards));
        return ok(m);
    }

    private Result pushHide(BackendServer.Req r) {
        JSONObject shop = shopOf(me(r));
        if (shop == null || r.s("app_id").isEmpty()) return fail(2, "参数有为空");
        JSONArray hidden = shop.getJSONArray("_hidden_push");
        if (hidden == null) {
            hidden = new JSONArray();
            shop.put("_hidden_push", hidden);
        }
        if (!hidden.contains(r.s("app_id"))) hidden.add(r.s("app_id"));
        return ok("");
    }

    // ================================================================ orders

    private JSONObject installerOut(JSONObject t) {
        JSONObject i = new JSONObject(true);
        i.put("id", t.getIntValue("id"));
        i.put("admin_id", str(t, "_shop", ""));
        i.put("ser_id", t.getIntValue("_shop"));
        for (String k : new String[]{"check_code", "install_name", "install_phone", "install_pic", "install_type", "install_year",
                "install_carid", "isUserd", "password"}) {
            i.put(k, str(t, k, ""));
        }
        // the stored start month goes out as "year" and the time worked since as install_year ("3年-2个月")
        i.put("year", str(t, "install_year", ""));
        i.put("install_year", workTime(str(t, "install_year", "")));
        return i;
    }

    private static String workTime(String startMonth) {
        try {
            java.time.Period p = java.time.Period.between(java.time.YearMonth.parse(startMonth).atDay(1), java.time.LocalDate.now());
            return p.getYears() + "年" + (p.getMonths() > 0 ? "-" + p.getMonths() + "个月" : "");
        } catch (Exception e) {
            return "0年";
        }
    }

    private JSONObject orderOut(JSONObject o, JSONObject me) {
        JSONObject out = (JSONObject) clean(o);
        JSONObject t = byKey("installers", "id", o.getString("install_id"));
        if (t != null) {
            out.put("person", installerOut(t));
            out.put("installName", t.getString("install_name"));
        }
        if (me != null && !isShop(me)) {
            out.put("checks", me.getString("id").equals(o.getString("install_id")) ? 1 : 2);
        }
        String st = str(o, "_state", "");
        String label = "1".equals(st) ? "待派遣" : "1.1".equals(st) ? "待再派遣" : "2".equals(st) ? "施工中" : "3".equals(st) ? "已完成" : "已拒单";
        // the rows read their state as Order.TS2[order_action] (the 待派遣 list as TS2[order_action - 1])
        int action = "1".equals(st) || "1.1".equals(st) ? 1 : "2".equals(st) ? 2 : "3".equals(st) ? 9 : 0;
        if (o.containsKey("_after")) {
            String a = o.getString("_after");
            label = "6".equals(a) ? "售后未处理" : "7".equals(a) ? "处理中" : "8".equals(a) ? "审核中" : "已完成";
            action = o.getIntValue("_after");
        }
        out.put("states", label);
        out.put("order_action", action);
        return out;
    }

    /** The search fields of BaseFragment.getPublicParmat. */
    private static boolean matches(JSONObject o, BackendServer.Req r) {
        String name = r.s("admin_name");
        if (!name.isEmpty() && !str(o, "shr_name", "").contains(name) && !str(o, "user_name", "").contains(name)) return false;
        String phone = r.s("user_phone");
        if (!phone.isEmpty() && !str(o, "shr_phone", "").contains(phone) && !str(o, "user_phone", "").contains(phone)
                && !str(o, "serial_number", "").contains(phone)) return false;
        int type = o.getIntValue("orli_type");
        switch (r.s("selKey")) {
            case "2": if (type < 15) return false; break;
            case "3": if (type != 10) return false; break;
            case "4": if (type != 1) return false; break;
            default: break;
        }
        String day = str(o, "create_time", "");
        day = day.length() >= 10 ? day.substring(0, 10) : day;
        if (!r.s("start_time").isEmpty() && !day.isEmpty() && day.compareTo(r.s("start_time")) < 0) return false;
        if (!r.s("end_time").isEmpty() && !day.isEmpty() && day.compareTo(r.s("end_time")) > 0) return false;
        return true;
    }

    private List<JSONObject> newestFirst(List<JSONObject> l) {
        Collections.sort(l, (a, b) -> str(b, "create_time", "").compareTo(str(a, "create_time", "")));
        return l;
    }

    private Result shopOrders(BackendServer.Req r) {
        JSONObject me = me(r);
        String sid = shopId(me);
        String state = r.s("state");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : objs("orders")) {
            if (sid.equals(o.getString("_shop")) && state.equals(o.getString("_state")) && matches(o, r)) out.add(orderOut(o, me));
        }
        return ok(page(newestFirst(out), r, 1));
    }

    private Result fixerOrders(BackendServer.Req r) {
        JSONObject me = me(r);
        if (me == null) return fail(2, "未登录");
        boolean done = "2".equals(r.s("state"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : objs("orders")) {
            if (!me.getString("id").equals(o.getString("install_id")) || !matches(o, r)) continue;
            String st = str(o, "_state", "");
            if (done ? "3".equals(st) : ("2".equals(st) || "1.1".equals(st))) out.add(orderOut(o, me));
        }
        return ok(page(newestFirst(out), r, 1));
    }

    private Result afterSales(BackendServer.Req r) {
        JSONObject me = me(r);
        String sid = shopId(me);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : objs("orders")) {
            if (sid.equals(o.getString("_shop")) && r.s("state").equals(o.getString("_after")) && matches(o, r)) out.add(orderOut(o, me));
        }
        Collections.sort(out, (a, b) -> str(b, "creates_time", "").compareTo(str(a, "creates_time", "")));
        return ok(page(out, r, 1));
    }

    private JSONObject total(List<JSONObject> orders, List<JSONObject> tickets, String time) {
        int urgent = 0, night = 0, common = 0;
        double sum = 0, fines = 0;
        for (JSONObject o : orders) {
            int t = o.getIntValue("orli_type");
            if (t >= 15) urgent++;
            else if (t == 10) night++;
            else common++;
            sum += num(str(o, "all_price", "0"));
        }
        for (JSONObject t : tickets) fines += num(str(t, "til_price", "0"));
        JSONObject total = new JSONObject(true);
        total.put("time", time);
        total.put("urgentnum", String.valueOf(urgent));
        total.put("nightnum", String.valueOf(night));
        total.put("commonnum", String.valueOf(common));
        total.put("commonmoney", money(sum));
        total.put("ticketnum", String.valueOf(tickets.size()));
        total.put("ticketmoney", money(fines));
        total.put("stl_invoice", money(sum - fines));
        return total;
    }

    private List<JSONObject> tickets(String sid, String wat) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject t : objs("tickets")) {
            if (sid.equals(t.getString("_shop")) && wat.equals(str(t, "til_watnum", ""))) l.add(t);
        }
        return l;
    }

    private Result billOrders(BackendServer.Req r, String sid, String wat, String time) {
        JSONObject me = me(r);
        List<JSONObject> raw = new ArrayList<>();
        for (JSONObject o : objs("orders")) {
            if (sid.equals(o.getString("_shop")) && "3".equals(o.getString("_state")) && wat.equals(o.getString("_bill"))) raw.add(o);
        }
        List<JSONObject> ts = tickets(sid, wat);
        JSONArray rows = new JSONArray();
        for (JSONObject o : raw) if (wat.isEmpty() ? matches(o, r) : true) rows.add(orderOut(o, me));
        JSONArray out = page(rows, r, 1);
        if (!out.isEmpty()) {
            out.getJSONObject(0).put("total", total(raw, ts, time));
            out.getJSONObject(0).put("ticketlist", clean(ts));
        }
        return ok(out);
    }

    private Result unbilled(BackendServer.Req r) {
        String sid = shopId(me(r));
        return billOrders(r, sid, "", new SimpleDateFormat("yyyy-MM").format(new Date()) + "-01 至 "
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    private Result billed(BackendServer.Req r) {
        String sid = shopId(me(r));
        String search = r.s("stl_wat");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : objs("statements")) {
            if (!sid.equals(s.getString("_shop")) || (!search.isEmpty() && !str(s, "stl_wat", "").contains(search))) continue;
            JSONObject row = (JSONObject) clean(s);
            row.put("serial_number", s.getString("stl_wat"));
            row.put("orders_time", s.getString("stl_startime"));
            out.add(row);
        }
        return ok(page(out, r, 1));
    }

    private Result statementOrders(BackendServer.Req r) {
        JSONObject s = byKey("statements", "stl_wat", r.s("wat_num"));
        if (s == null) return fail(2, "账单不存在");
        return billOrders(r, s.getString("_shop"), s.getString("stl_wat"), s.getString("stl_startime") + " 至 " + s.getString("stl_endtime"));
    }

    private Result review(BackendServer.Req r) {
        JSONObject s = byKey("statements", "stl_wat", r.s("wat_num"));
        if (s == null) return fail(2, "账单不存在");
        if (!"1".equals(s.getString("pd_status"))) return fail(3, "账单已确认");
        s.put("pd_status", "2");
        return ok("确认成功", "");
    }

    private Result ticketNote(BackendServer.Req r) {
        JSONObject t = byKey("tickets", "til_ticnum", r.s("til_ticnum"));
        if (t == null) return fail(2, "罚单不存在");
        JSONArray c = t.getJSONArray("_causes");
        return ok(c == null ? new JSONArray() : c);
    }

    private Result ticketAppeal(BackendServer.Req r) {
        JSONObject t = byKey("tickets", "til_ticnum", r.s("til_ticnum"));
        if (t == null) return fail(2, "罚单不存在");
        if (r.s("appeal_center").isEmpty()) return fail(3, "请填写申诉内容");
        if (!"1".equals(t.getString("til_state"))) return fail(4, "该罚单不可申诉");
        t.put("til_state", "5");
        JSONArray c = t.getJSONArray("_causes");
        if (c == null) {
            c = new JSONArray();
            t.put("_causes", c);
        }
        JSONObject n = new JSONObject(true);
        n.put("note_content", "申诉：" + r.s("appeal_center"));
        n.put("note_type", "2");
        c.add(n);
        return ok("申诉已提交", "");
    }

    /** The ticket with its handling steps as detail rows (til_type 1 review, 5 appeal). */
    private Object ticketOut(JSONObject t) {
        if (t == null) return null;
        JSONObject out = (JSONObject) clean(t);
        out.put("detail", clean(t.getJSONArray("_steps") == null ? new JSONArray() : t.getJSONArray("_steps")));
        return out;
    }

    /** Confirms (state 10) or appeals (state 5, with the reason as a step) a ticket still in state {@code from}. */
    private Result ticketStep(BackendServer.Req r, String from, String to, String reason) {
        JSONObject t = byKey("tickets", "til_id", r.s("til_id"));
        if (t == null || !shopId(me(r)).equals(t.getString("_shop"))) return fail(2, "工单不存在");
        if (!from.equals(t.getString("til_state"))) return fail(4, "该工单已处理");
        if ("5".equals(to) && reason.isEmpty()) return fail(3, "请填写申诉内容");
        t.put("til_state", to);
        if (!reason.isEmpty()) {
            JSONObject step = new JSONObject(true);
            step.put("til_type", "5");
            step.put("til_content", reason);
            step.put("til_creactime", now());
            if (t.getJSONArray("_steps") == null) t.put("_steps", new JSONArray());
            t.getJSONArray("_steps").add(step);
        }
        return ok(ticketOut(t));
    }

    private Object evaluationOut(JSONObject e) {
        if (e == null) return null;
        JSONObject out = (JSONObject) clean(e);
        out.put("detail", clean(e.getJSONArray("_detail") == null ? new JSONArray() : e.getJSONArray("_detail")));
        return out;
    }

    /** A reply (evld_type 1, status 2 handled) or an appeal (5, status 5) added to an evaluation not yet handled. */
    private Result evaluationStep(BackendServer.Req r, int type, String status) {
        JSONObject e = byKey("evaluations", "eva_id", r.s("eva_id"));
        if (e == null || !shopId(me(r)).equals(e.getString("_shop"))) return fail(2, "评价不存在");
        if ("2".equals(e.getString("eva_status"))) return fail(4, "该评价已处理");
        if (r.s("content").isEmpty()) return fail(3, "请输入内容");
        e.put("eva_status", status);
        if (type == 5) e.put("sety_id", r.s("sety_id"));
        JSONObject row = new JSONObject(true);
        row.put("evld_type", type);
        row.put("evld_content", r.s("content"));
        row.put("evld_creactime", now());
        if (e.getJSONArray("_detail") == null) e.put("_detail", new JSONArray());
        e.getJSONArray("_detail").add(row);
        return ok(evaluationOut(e));
    }

    /** One record per kind that waits for the shop: unread urges, new after-sales cases, unhandled tickets. */
    private Result messageRecord(BackendServer.Req r) {
        String sid = shopId(me(r));
        Set<String> kinds = new LinkedHashSet<>();
        for (JSONObject s : objs("reminders")) {
            if (sid.equals(s.getString("_shop")) && "1".equals(s.getString("sin_state"))) kinds.add("催单");
        }
        for (JSONObject o : objs("orders")) {
            if (sid.equals(o.getString("_shop")) && "1".equals(o.getString("_after"))) kinds.add("售后");
        }
        for (JSONObject t : objs("tickets")) {
            if (sid.equals(t.getString("_shop")) && "1".equals(t.getString("til_state"))) kinds.add("扣款");
        }
        JSONArray out = new JSONArray();
        for (String k : kinds) {
            JSONObject m = new JSONObject(true);
            m.put("name", k);
            out.add(m);
        }
        return ok(out);
    }

    private Result lineInfo(BackendServer.Req r) {
        JSONObject o = order(r, "id", "order_id");
        if (o == null) return fail(2, "订单未匹配到");
        return ok(orderOut(o, me(r)));
    }

    private Result personnel(BackendServer.Req r) {
        JSONObject me = me(r);
        JSONObject o = order(r, "order_id", "id");
        String sid = o != null ? o.getString("_shop") : shopId(me);
        String current = o == null ? "" : str(o, "install_id", "");
        JSONArray out = new JSONArray();
        for (JSONObject t : objs("installers")) {
            if (sid.equals(t.getString("_shop")) && "1".equals(t.getString("isUserd")) && !current.equals(t.getString("id"))) {
                out.add(installerOut(t));
            }
        }
        if (out.isEmpty()) return new Result(2, "暂无安装技师，请添加后重试", out);
        return ok(out);
    }

    private Result orderOper(BackendServer.Req r) {
        JSONObject me = me(r);
        JSONObject o = order(r, "id");
        if (o == null) return fail(2, "订单不存在");
        String st = str(o, "_state", "");
        if ("1".equals(r.s("type"))) {
            if (!"1".equals(st)) return fail(2, "订单已被处理");
            JSONObject t = byKey("installers", "id", r.s("install_id"));
            if (t == null || !t.getString("_shop").equals(o.getString("_shop")) || !"1".equals(t.getString("isUserd"))) {
                return fail(3, "请选择安装技师");
            }
            o.put("_state", "2");
            o.put("install_id", t.getString("id"));
            o.put("line_state", "0");
            o.put("line_status", "-1");
            o.put("accept_time", now());
            o.put("qstime", now());
            if (!r.s("content").isEmpty()) addNote(o, me, r.s("content"));
            return ok("接单成功", "");
        }
        if ("2".equals(r.s("type"))) {
            if (!("1".equals(st) || "1.1".equals(st) || "2".equals(st))) return fail(2, "订单不可拒单");
            o.put("_state", "0");
            o.put("_refuse_time", now());
            o.put("_refuse", r.s("sin_bcentent") + " " + r.s("content"));
            return ok("拒单成功", "");
        }
        return fail(3, "访问方式不正确");
    }

    private Result transfer(BackendServer.Req r) {
        JSONObject me = me(r);
        JSONObject o = order(r, "id");
        if (o == null) return fail(2, "订单不存在");
        String st = str(o, "_state", "");
        boolean paused = "1".equals(o.getString("line_status")) || "1.1".equals(st);
        if (!("2".equals(st) || "1.1".equals(st))) return fail(2, "订单不可转单");
        if (!paused && num(str(o, "line_state", "0")) >= 2) return fail(4, "订单未中止");
        JSONObject t = byKey("installers", "id", r.s("install_id"));
        if (t == null || !t.getString("_shop").equals(o.getString("_shop")) || !"1".equals(t.getString("isUserd"))) {
            return fail(3, "请选择安装技师");
        }
        o.put("install_id", t.getString("id"));
        o.put("_state", "2");
        o.put("line_state", "0");
        o.put("line_status", "-1");
        addNote(o, me, "转单给" + t.getString("install_name") + (r.s("content").isEmpty() ? "" : "：" + r.s("content")));
        return ok("转单成功", "");
    }

    private Result delay(BackendServer.Req r) {
        JSONObject o = order(r, "order_id", "id");
        String time = r.s("delay_time");
        if (o == null || time.isEmpty()) return fail(4, "参数有为空");
        if (time.length() == 16) time += ":00";
        o.put("day_time", time);
        return ok("预约成功", "");
    }

    private Result notes(BackendServer.Req r) {
        String id = r.s("id");
        List<JSONObject> out = new ArrayList<>();
        String mine = name(me(r));
        for (JSONObject n : objs("notes")) {
            if (!id.equals(n.getString("_order"))) continue;
            JSONObject row = (JSONObject) clean(n);
            row.put("author", author(str(n, "author", ""), mine));
            out.add(row);
        }
        Collections.reverse(out);
        return ok(page(out, r, 1));
    }

    /** NoteAdapter shows a note only under "我" (the reader's own) or a role: 技师, 代理, 速电客服. */
    private String author(String name, String mine) {
        if (name.equals(mine)) return "我";
        for (JSONObject t : objs("installers")) if (name.equals(t.getString("install_name"))) return "技师";
        for (JSONObject s : objs("shops")) if (name.equals(s.getString("admin_name"))) return "代理";
        return name;
    }

    private Result addMessage(BackendServer.Req r) {
        JSONObject o = order(r, "order_id");
        if (o == null) return fail(2, "订单不存在");
        String content = r.s("content");
        if (r.has("battery_old") && !r.has("after_type")) return saleResult(r, "1");
        if (content.isEmpty()) return fail(3, "请输入备注内容");
        String label = r.s("lable");
        addNote(o, me(r), label.isEmpty() ? content : "【" + label + "】" + content);
        if (!label.isEmpty() && "6".equals(o.getString("_after"))) o.put("_after", "7");
        return ok("添加成功", "");
    }

    private Result afterOper(BackendServer.Req r) {
        JSONObject o = order(r, "id");
        if (o == null) return fail(2, "订单不存在");
        if (!o.containsKey("_after")) {
            o.put("_after", "6");
            o.put("after_num", "SH" + o.getString("serial_number").substring(2));
            o.put("creates_time", now());
        }
        return ok("");
    }

    private Result afterDayTime(BackendServer.Req r) {
        JSONObject o = order(r, "id");
        if (o == null) o = byKey("orders", "after_num", r.s("after_num"));
        if (o == null || r.s("day_time").isEmpty()) return fail(2, "参数有为空");
        o.put("day_time", r.s("day_time"));
        return ok("设置成功", "");
    }

    private Result finishTime(BackendServer.Req r) {
        JSONObject o = order(r, "id");
        if (o == null || r.s("finish_time").isEmpty()) return fail(2, "参数有为空");
        o.put("sale_finish_time", r.s("finish_time"));
        return ok("设置成功", "");
    }

    private Result saleResult(BackendServer.Req r, String type) {
        JSONObject o = order(r, "order_id");
        if (o == null) return fail(2, "订单不存在");
        if (r.s("content").isEmpty()) return fail(3, "请输入售后处理结果");
        JSONObject sale = new JSONObject(true);
        sale.put("note", r.s("content"));
        for (int i = 1; i <= 6; i++) sale.put("pic" + i, r.s("myFile" + i));
        sale.put("type", type);
        o.put("_sale", sale);
        addBattery(o, r);
        if ("7".equals(o.getString("_after")) || "6".equals(o.getString("_after"))) o.put("_after", "8");
        // SaleHelpActivity judges the text-only submit (type 1) by this exact message
        return ok("1".equals(type) ? "succes" : "提交成功", clean(sale));
    }

    private Result saleShow(BackendServer.Req r) {
        JSONObject o = order(r, "order_id");
        if (o == null || o.getJSONObject("_sale") == null) return fail(2, "暂无售后结果");
        return ok(o.getJSONObject("_sale"));
    }

    /** Battery test results ride along as BatteryJsonBean JSON in battery_old / battery_new. */
    private void addBattery(JSONObject o, BackendServer.Req r) {
        JSONArray list = o.getJSONArray("_battery");
        if (list == null) {
            list = new JSONArray();
            o.put("_battery", list);
        }
        for (String k : new String[]{"battery_old", "battery_new"}) {
            if (r.s(k).isEmpty()) continue;
            try {
                JSONObject j = JSON.parseObject(r.s(k));
                JSONObject b = new JSONObject(true);
                b.put("type_data", "battery_old".equals(k) ? "旧电池检测" : "新电池检测");
                b.put("bty_time", now());
                b.put("bty_Standard", str(j, "type", "0")); // BatteryInfoActivity: an index into battery_qr_type
                b.put("bty_type", str(j, "type", ""));
                b.put("bty_mcca", str(j, "mcca", ""));
                b.put("bty_mah", str(j, "mah", ""));
                b.put("bty_data", j.getJSONObject("data"));
                list.add(b);
            } catch (Exception e) {
                // not JSON: nothing to keep
            }
        }
    }

    private Result batteryList(BackendServer.Req r) {
        JSONObject o = order(r, "id");
        if (o == null) return fail(2, "订单不存在");
        JSONArray l = o.getJSONArray("_battery");
        return ok(page(l == null ? new JSONArray() : l, r, 1));
    }

    /**
     * The scanned text arrives in the envelope of the Cryptos stand-in (stubs/security: AES with the
     * key sent beside it, around the JSON {content, key, time}). How the battery tester encodes its
     * readings in its QR code is not known here, so no reading is worked out from it: a content that
     * already is a JSON object of BatteryBean fields is handed back as read, any other content gets
     * state 2 "无法识别的检测仪二维码", which FindQrActivity shows before it scans again.
     */
    private Result batteryDecode(BackendServer.Req r) {
        String content;
        try {
            byte[] k = r.s("key").getBytes(StandardCharsets.UTF_8);
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(k, k.length <= 16 ? 16 : k.length <= 24 ? 24 : 32), "AES"));
            byte[] plain = c.doFinal(Base64.getDecoder().decode(r.s("encryptionContent")));
            content = JSON.parseObject(new String(plain, StandardCharsets.UTF_8)).getString("content");
        } catch (Exception e) {
            return fail(2, "二维码无效");
        }
        try {
            JSONObject readings = JSON.parseObject(content);
            if (readings.containsKey("totalResult") || readings.containsKey("voltageValue")) return ok("检测成功", readings);
        } catch (Exception e) {
            // not JSON: a format this stand-in cannot read
        }
        return fail(2, "无法识别的检测仪二维码");
    }

    private Result uploadedFiles(BackendServer.Req r) {
        JSONObject o = order(r, "order_id", "id");
        if (o == null) return fail(2, "订单未匹配到");
        JSONObject up = new JSONObject(true);
        JSONObject files = o.getJSONObject("_files");
        JSONObject images = new JSONObject(true);
        images.put("id", o.getIntValue("id"));
        for (String k : new String[]{"img1", "img2", "img3", "img4", "img5", "bar_code", "img1_qcr"}) images.put(k, str(files, k, ""));
        up.put("images", images);
        JSONArray voice = o.getJSONArray("_voice");
        up.put("voice", voice == null ? new JSONArray() : voice);
        return ok(up);
    }

    // ================================================================ reminders

    private Result reminders(BackendServer.Req r) {
        String sid = shopId(me(r));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : objs("reminders")) {
            if (!sid.equals(s.getString("_shop")) || !r.s("state").equals(s.getString("sin_state"))) continue;
            JSONObject row = (JSONObject) clean(s);
            row.put("lable", clean(db.getJSONArray("2".equals(s.getString("sin_type")) ? "address_labels" : "urge_labels")));
            out.add(row);
        }
        Collections.sort(out, (a, b) -> str(b, "sin_creactime", "").compareTo(str(a, "sin_creactime", "")));
        return ok(page(out, r, 1));
    }

    private JSONObject reminder(BackendServer.Req r, String type) {
        JSONObject s = byKey("reminders", "sin_id", r.s("sin_id"));
        if (s != null) return s;
        for (JSONObject x : objs("reminders")) {
            boolean sameOrder = r.s("sin_id").equals(x.getString("_order")) || r.s("sin_serial").equals(x.getString("sin_serial"));
            if (sameOrder && "1".equals(x.getString("sin_state")) && (type == null || type.equals(x.getString("sin_type")))) return x;
        }
        return null;
    }

    private Result reminderRead(BackendServer.Req r) {
        JSONObject s = reminder(r, null);
        if (s == null) return fail(2, "记录不存在");
        s.put("isRead", true);
        return ok("");
    }

    private Result urgeFeedback(BackendServer.Req r) {
        JSONObject s = reminder(r, "1");
        if (s == null) return fail(2, "记录不存在");
        if (r.s("sin_bcentent").isEmpty() && r.s("sin_centent").isEmpty()) return fail(3, "请选择反馈内容");
        s.put("sin_state", "2");
        s.put("isRead", true);
        String text = (r.s("sin_bcentent") + " " + r.s("sin_child_bcentent") + " " + r.s("sin_centent")).trim();
        s.put("_feedback", text);
        JSONObject o = byKey("orders", "id", s.getString("_order"));
        if (o != null) addNote(o, me(r), "催单反馈：" + text);
        return ok("反馈成功", "");
    }

    private Result addressFeedback(BackendServer.Req r) {
        JSONObject s = reminder(r, "2");
        if (s == null) return fail(2, "记录不存在");
        s.put("sin_state", "2");
        s.put("isRead", true);
        s.put("_feedback", (r.s("sin_bcentent") + " " + r.s("content")).trim());
        return ok("反馈成功", "");
    }

    private Result orderMoney(BackendServer.Req r) {
        JSONObject o = byKey("orders", "serial_number", r.s("list_id"));
        if (o == null) o = order(r, "list_id");
        if (o == null) return fail(2, "订单不存在");
        JSONArray m = o.getJSONArray("money");
        return ok(m == null ? new JSONArray() : m);
    }

    // ================================================================ technician work

    private Result lineRecord(BackendServer.Req r) {
        JSONObject me = me(r);
        JSONObject o = order(r, "order_id");
        if (o == null) return fail(2, "订单未匹配到");
        if (me == null || !me.getString("id").equals(o.getString("install_id"))) return fail(3, "该订单不是您的订单");
        if ("1".equals(o.getString("line_status"))) return fail(5, "订单已中止");
        int step = r.i("state", 0);
        int current = (int) num(str(o, "line_state", "0"));
        if (step < 2 || step > 5) return fail(4, "参数有为空");
        if (step <= current) return fail(2, "订单已完成");
        String line = r.s("line");
        String now = now();
        o.put("line_state", String.valueOf(step));
        o.put("line_lasttime", now);
        switch (step) {
            case 2: o.put("cftime", now); o.put("line_start", line); break;
            case 3: o.put("ddtime", now); o.put("line_arrive", line); break;
            case 4: o.put("zytime", now); o.put("line_task", line); break;
            default:
                o.put("order_time", now);
                o.put("line_end", line);
                JSONObject files = o.getJSONObject("_files");
                if (files == null) {
                    files = new JSONObject(true);
                    o.put("_files", files);
                }
                for (int i = 1; i <= 5; i++) if (!r.s("myFile" + i).isEmpty()) files.put("img" + i, r.s("myFile" + i));
                files.put("bar_code", r.s("bar_code"));
                files.put("img1_qcr", r.s("car_plate"));
                addBattery(o, r);
                o.put("_state", "3");
                o.put("_bill", "");
                // the job's pay goes to the technician's balance
                double pay = num(str(o, "all_price", "0"));
                me.put("_money", money(num(str(me, "_money", "0")) + pay));
                JSONObject rec = new JSONObject(true);
                rec.put("_owner", me.getIntValue("id"));
                rec.put("insm_num", o.getString("serial_number"));
                rec.put("insm_price", money(pay));
                rec.put("insm_time", now);
                list("money_records").add(0, rec);
                break;
        }
        return ok("操作成功", "");
    }

    private Result exitOrder(BackendServer.Req r) {
        JSONObject me = me(r);
        JSONObject o = order(r, "order_id");
        if (o == null) return fail(2, "订单未匹配到");
        if (me == null || !me.getString("id").equals(o.getString("install_id"))) return fail(4, "不是您的订单");
        boolean paused = "1".equals(o.getString("line_status"));
        if ("1".equals(r.s("flag"))) {
            if (paused) return fail(3, "已经中止订单了");
            o.put("line_status", "1");
            o.put("_state", "1.1");
            addNote(o, me, "技师中止订单");
        } else if ("2".equals(r.s("flag"))) {
            if (!paused) return fail(3, "已经恢复订单了");
            o.put("line_status", "-1");
            o.put("_state", "2");
            addNote(o, me, "技师恢复订单");
        } else {
            return fail(4, "参数有为空");
        }
        return ok("");
    }

    private Result uploadAudio(BackendServer.Req r) {
        JSONObject o = order(r, "order_id");
        if (o == null || !r.files.containsKey("myFile1")) return fail(2, "上传失败");
        JSONArray voice = o.getJSONArray("_voice");
        if (voice == null) {
            voice = new JSONArray();
            o.put("_voice", voice);
        }
        String digits = r.s("length").replaceAll("[^0-9]", "");
        JSONObject v = new JSONObject(true);
        v.put("length", digits.isEmpty() ? 0 : Long.parseLong(digits));
        v.put("strLength", r.s("length"));
        v.put("filePath", r.files.get("myFile1").filename);
        v.put("fileName", r.files.get("myFile1").filename);
        voice.add(v);
        return ok("上传成功", "");
    }

    private Result appoint(BackendServer.Req r) {
        JSONObject o = order(r, "id");
        if (o == null) return fail(3, "订单不存在");
        String code = str(o, "_install_code", "");
        if (code.isEmpty() || o.getBooleanValue("_install_checked")) return new Result(2, "无需安装码", "");
        return ok(code);
    }

    private Result checkAppoint(BackendServer.Req r) {
        JSONObject o = order(r, "id");
        if (o == null) return fail(3, "订单不存在");
        if (!r.s("code").equals(str(o, "_install_code", ""))) return fail(2, "安装码错误");
        o.put("_install_checked", true);
        return ok("验证成功", "");
    }

    /**
     * Plate recognition. A plate written into the image as text "PLATE=粤B12345" is read back;
     * otherwise no plate is found. The reply is the bare PlateQcr object.
     */
    private Result ocr(BackendServer.Req r) {
        JSONObject reply = new JSONObject(true);
        String data = r.s("filedata");
        JSONArray plates = new JSONArray();
        if (data.isEmpty()) {
            reply.put("PlateNum", "0");
            reply.put("ErrorCode", "图片为空");
        } else {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(data);
            } catch (IllegalArgumentException e) {
                bytes = data.getBytes(StandardCharsets.UTF_8);
            }
            JSONObject seed = db.getJSONObject("plate");
            int at = BackendServer.indexOf(bytes, "PLATE=".getBytes(StandardCharsets.US_ASCII), 0);
            if (at < 0) {
                reply.put("PlateNum", "0");
                reply.put("ErrorCode", "未识别到车牌");
                reply.put("Plate", plates);
                Result none = ok(reply);
                none.raw = true;
                return none;
            }
            int end = at + 6;
            while (end < bytes.length && end < at + 40 && bytes[end] != 0 && bytes[end] != '\n' && bytes[end] != '\r'
                    && bytes[end] != ';' && bytes[end] != '"' && bytes[end] != '<') end++;
            JSONObject p = new JSONObject(true);
            p.put("车牌号", new String(bytes, at + 6, end - at - 6, StandardCharsets.UTF_8).trim());
            p.put("车牌颜色", str(seed, "color", "蓝色"));
            plates.add(p);
            reply.put("PlateNum", "1");
            reply.put("ErrorCode", "0");
        }
        reply.put("Plate", plates);
        Result res = ok(reply);
        res.raw = true;
        return res;
    }

    // ================================================================ installers

    private Result installers(BackendServer.Req r) {
        String sid = shopId(me(r));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : objs("installers")) if (sid.equals(t.getString("_shop"))) out.add(installerOut(t));
        return ok(page(out, r, 1));
    }

    private Result installOper(BackendServer.Req r) {
        JSONObject t = byKey("installers", "id", r.has("userId") ? r.s("userId") : r.s("id"));
        if (t == null) return fail(2, "技师不存在");
        switch (r.s("is_type")) {
            case "1":
                if (!"1".equals(r.s("install_is_type")) && !"2".equals(r.s("install_is_type"))) return fail(3, "参数有误");
                t.put("isUserd", r.s("install_is_type"));
                return ok("操作成功", "");
            case "2":
                return editInstaller(t, r);
            case "3":
                if ("1".equals(t.getString("isUserd"))) return fail(3, "启用状态不能删除");
                list("installers").remove(t);
                return ok("删除成功", "");
            default:
                return fail(3, "参数有误");
        }
    }

    private Result editInstaller(JSONObject t, BackendServer.Req r) {
        String phone = r.has("userPhone") ? r.s("userPhone") : r.s("install_phone");
        JSONObject other = byKey("installers", "install_phone", phone);
        if (other != null && other != t) return fail(2, "手机号已存在");
        if (r.has("userName")) {
            t.put("install_name", r.s("userName"));
            t.put("install_phone", phone);
            t.put("isUserd", r.s("userIsUsed").isEmpty() ? t.getString("isUserd") : r.s("userIsUsed"));
            t.put("install_type", r.s("userWorkType"));
            t.put("install_year", r.s("userYear"));
            t.put("install_carid", r.s("userIDCard"));
            if (!r.s("userNote").isEmpty()) t.put("_note", r.s("userNote")); // the edit screen never shows the note
            if (r.files.containsKey("userPic")) t.put("install_pic", r.files.get("userPic").filename);
            if (!r.s("userPass").isEmpty()) t.put("_password", r.s("userPass"));
        } else {
            if (!r.s("install_name").isEmpty()) t.put("install_name", r.s("install_name"));
            if (!phone.isEmpty()) t.put("install_phone", phone);
        }
        return ok("修改成功", "");
    }

    private Result addInstaller(BackendServer.Req r) {
        JSONObject shop = shopOf(me(r));
        if (shop == null) return fail(2, "未登录");
        String name = r.s("userName");
        String phone = r.s("userPhone");
        if (name.isEmpty() || phone.isEmpty()) return fail(3, "请填写姓名和手机号");
        if (byKey("installers", "install_phone", phone) != null) return fail(2, "手机号已存在");
        if (r.s("userPass").isEmpty() || !r.s("userPass").equals(r.s("userPass1"))) return fail(4, "两次输入的密码不一样");
        int id = nextId("installers", "id", 101);
        JSONObject t = new JSONObject(true);
        t.put("id", id);
        t.put("_shop", shop.getIntValue("id"));
        t.put("check_code", "JS" + (900 + id));
        t.put("admin_acc", "JS" + (900 + id));
        t.put("_password", r.s("userPass"));
        t.put("install_name", name);
        t.put("install_phone", phone);
        t.put("install_year", r.s("userYear"));
        t.put("install_type", r.s("userWorkType").isEmpty() ? "1" : r.s("userWorkType"));
        t.put("install_pic", r.files.containsKey("userPic") ? r.files.get("userPic").filename : "");
        t.put("install_carid", r.s("userIDCard"));
        t.put("isUserd", r.s("userIsUsed").isEmpty() ? "1" : r.s("userIsUsed"));
        t.put("password", "2");
        t.put("verify_type", "0");
        t.put("_online", "2");
        t.put("_money", "0.00");
        t.put("_note", r.s("userNote"));
        list("installers").add(t);
        return ok("添加成功", "");
    }

    // ================================================================ shop settings

    private Result shopTime(BackendServer.Req r) {
        JSONObject shop = r.has("ser_id") ? byKey("shops", "id", r.s("ser_id")) : shopOf(me(r));
        if (shop == null) return fail(2, "未匹配到数据");
        JSONObject t = new JSONObject(true);
        for (String k : new String[]{"start_time", "end_time", "start_times", "end_times"}) t.put(k, str(shop, k, ""));
        t.put("ad_urgent", shop.getIntValue("ad_urgent"));
        t.put("ad_urgentd", shop.getIntValue("ad_urgentd"));
        JSONArray a = new JSONArray();
        a.add(t);
        return ok(a);
    }

    private Result setShopTime(BackendServer.Req r) {
        JSONObject shop = r.has("ser_id") ? byKey("shops", "id", r.s("ser_id")) : shopOf(me(r));
        if (shop == null) return fail(2, "未匹配到数据");
        String start = r.s("start_time"), end = r.s("end_time");
        if (start.isEmpty() || end.isEmpty()) return fail(3, "请选择营业时间");
        shop.put("start_time", start);
        shop.put("end_time", end);
        return ok("设置成功", "");
    }

    private JSONObject region(String id) {
        return byKey("regions", "reg_id", id);
    }

    private String regionId(String regNum) {
        JSONObject g = byKey("regions", "reg_num", regNum);
        return g == null ? regNum : g.getString("reg_id");
    }

    private List<JSONObject> children(String parent) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject g : objs("regions")) if (parent.equals(g.getString("parent"))) l.add(g);
        return l;
    }

    private JSONObject areaOwner(BackendServer.Req r) {
        JSONObject a = account(r.s("admin_id"));
        if (a == null) a = me(r);
        return shopOf(a);
    }

    private static JSONArray arr(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            o.put(key, a);
        }
        return a;
    }

    private JSONObject regionOut(JSONObject g, boolean selected) {
        JSONObject a = new JSONObject(true);
        a.put("reg_id", g.getString("reg_id"));
        a.put("reg_name", g.getString("reg_name"));
        a.put("reg_num", g.getString("reg_num"));
        a.put("reg_type", selected ? "2" : "1");
        return a;
    }

    private Result regions(BackendServer.Req r, int level, String parent) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : objs("regions")) {
            if (g.getIntValue("level") == level && (parent.isEmpty() || parent.equals(g.getString("parent")))) out.add(regionOut(g, false));
        }
        return ok(page(out, r, 0));
    }

    private Result districts(BackendServer.Req r) {
        JSONObject shop = areaOwner(r);
        String city = r.s("arc_shid").isEmpty() ? regionId(r.s("reg_num")) : r.s("arc_shid");
        if (region(city) == null) city = regionId(r.s("reg_num"));
        JSONArray whole = shop == null ? new JSONArray() : arr(shop, "_area_districts");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : children(city)) {
            JSONObject a = regionOut(d, whole.contains(d.getString("reg_id")));
            a.put("arc_shenid", str(region(city), "parent", ""));
            a.put("arc_shid", city);
            out.add(a);
        }
        // every page is the whole city: the district screen replaces its list with each page it loads
        return ok(out);
    }

    private Result towns(BackendServer.Req r) {
        JSONObject shop = areaOwner(r);
        String district = r.s("xianid").isEmpty() ? regionId(r.s("reg_num")) : r.s("xianid");
        JSONArray whole = shop == null ? new JSONArray() : arr(shop, "_area_districts");
        JSONArray towns = shop == null ? new JSONArray() : arr(shop, "_area_towns");
        JSONArray out = new JSONArray();
        for (JSONObject t : children(district)) {
            out.add(regionOut(t, whole.contains(district) || towns.contains(t.getString("reg_id"))));
        }
        return ok(out);
    }

    private Result showArea(BackendServer.Req r) {
        JSONObject shop = areaOwner(r);
        if (shop == null) return fail(2, "未匹配到数据");
        JSONArray whole = arr(shop, "_area_districts");
        JSONArray towns = arr(shop, "_area_towns");
        Set<String> cities = new LinkedHashSet<>();
        for (JSONObject g : objs("regions")) {
            if (g.getIntValue("level") == 3 && (whole.contains(g.getString("reg_id")) || !partialTowns(g, towns).isEmpty())) {
                cities.add(g.getString("parent"));
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (String c : cities) {
            JSONObject city = region(c);
            JSONObject prov = region(city.getString("parent"));
            JSONObject a = new JSONObject(true);
            a.put("reg_id", c);
            a.put("reg_name", city.getString("reg_name"));
            a.put("reg_num", city.getString("reg_num"));
            a.put("reg_type", "2");
            a.put("arc_shenid", prov.getString("reg_id"));
            a.put("arc_shid", c);
            a.put("arc_reids", city.getString("reg_num"));
            a.put("sheng", prov.getString("reg_name"));
            a.put("shi", city.getString("reg_name"));
            a.put("province", prov.getString("reg_name"));
            a.put("city", city.getString("reg_name"));
            JSONArray xian = new JSONArray();
            JSONArray childArea = new JSONArray();
            for (JSONObject d : children(c)) {
                List<String> part = partialTowns(d, towns);
                boolean all = whole.contains(d.getString("reg_id"));
                if (!all && part.isEmpty()) continue;
                xian.add(all ? d.getString("reg_name") : d.getString("reg_name") + "(" + String.join("、", part) + ")");
                JSONObject child = regionOut(d, all);
                child.put("district", d.getString("reg_name"));
                childArea.add(child);
            }
            a.put("xian", xian);
            a.put("childArea", childArea);
            a.put("desc", String.join("、", xian.toJavaList(String.class)));
            out.add(a);
        }
        return ok(page(out, r, 0));
    }

    private List<String> partialTowns(JSONObject district, JSONArray towns) {
        List<String> names = new ArrayList<>();
        for (JSONObject t : children(district.getString("reg_id"))) {
            if (towns.contains(t.getString("reg_id"))) names.add(t.getString("reg_name"));
        }
        return names;
    }

    private void addTown(JSONObject shop, String town) {
        JSONObject t = region(town);
        if (t == null) return;
        String district = t.getString("parent");
        JSONArray whole = arr(shop, "_area_districts");
        JSONArray towns = arr(shop, "_area_towns");
        if (whole.contains(district)) return;
        if (!towns.contains(town)) towns.add(town);
        for (JSONObject x : children(district)) if (!towns.contains(x.getString("reg_id"))) return;
        for (JSONObject x : children(district)) towns.remove(x.getString("reg_id"));
        whole.add(district);
    }

    private void addDistrict(JSONObject shop, String district) {
        if (region(district) == null) return;
        JSONArray whole = arr(shop, "_area_districts");
        for (JSONObject x : children(district)) arr(shop, "_area_towns").remove(x.getString("reg_id"));
        if (!whole.contains(district)) whole.add(district);
    }

    private void removeDistrict(JSONObject shop, String district) {
        arr(shop, "_area_districts").remove(district);
        for (JSONObject x : children(district)) arr(shop, "_area_towns").remove(x.getString("reg_id"));
    }

    private Result addArea(BackendServer.Req r) {
        JSONObject shop = areaOwner(r);
        if (shop == null || !isShop(account(r.s("login_id")))) return fail(2, "没有权限");
        if (!r.s("xianids").isEmpty()) {
            for (String d : r.s("xianids").split(",")) addDistrict(shop, d.trim());
        } else if (!r.s("zhenids").isEmpty()) {
            for (String t : r.s("zhenids").split(",")) addTown(shop, t.trim());
        } else if (!r.s("zhenid").isEmpty()) {
            addTown(shop, r.s("zhenid"));
        } else if (!r.s("xianid").isEmpty()) {
            addDistrict(shop, r.s("xianid"));
        } else {
            return fail(2, "参数有误");
        }
        return ok("添加成功", "");
    }

    private Result deleteArea(BackendServer.Req r) {
        JSONObject shop = areaOwner(r);
        if (shop == null || !isShop(account(r.s("login_id")))) return fail(2, "没有权限");
        if (!r.s("zhenid").isEmpty()) {
            JSONObject t = region(r.s("zhenid"));
            if (t == null) return fail(2, "参数有误");
            String district = t.getString("parent");
            if (arr(shop, "_area_districts").remove(district)) {
                for (JSONObject x : children(district)) if (!x.getString("reg_id").equals(r.s("zhenid"))) arr(shop, "_area_towns").add(x.getString("reg_id"));
            } else {
                arr(shop, "_area_towns").remove(r.s("zhenid"));
            }
        } else if (!r.s("xianid").isEmpty() || !r.s("xianids").isEmpty()) {
            String ids = r.s("xianid").isEmpty() ? r.s("xianids") : r.s("xianid");
            for (String d : ids.split(",")) removeDistrict(shop, d.trim());
        } else if (!r.s("arc_shid").isEmpty()) {
            for (JSONObject d : children(r.s("arc_shid"))) removeDistrict(shop, d.getString("reg_id"));
        } else {
            return fail(2, "参数有误");
        }
        return ok("删除成功", "");
    }

    private Result brands(BackendServer.Req r) {
        String sid = shopId(areaOwner(r));
        List<JSONObject> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (JSONObject s : objs("stock")) {
            if (sid.equals(s.getString("_shop")) && seen.add(s.getString("brand_name"))) {
                JSONObject b = new JSONObject(true);
                b.put("id", s.getString("id"));
                b.put("brand_name", s.getString("brand_name"));
                out.add(b);
            }
        }
        return ok(page(out, r, 0));
    }

    private Result versions(BackendServer.Req r) {
        String sid = shopId(areaOwner(r));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : objs("stock")) {
            if (sid.equals(s.getString("_shop")) && r.s("brand_name").equals(s.getString("brand_name"))) out.add(s);
        }
        return ok(page(out, r, 0));
    }

    private Result setStock(BackendServer.Req r) {
        JSONObject s = byKey("stock", "id", r.s("goodid"));
        if (s == null) return fail(2, "商品不存在");
        String n = r.s("num");
        if (!n.matches("\\d{1,6}")) return fail(3, "数量不正确");
        s.put("num", String.valueOf(Integer.parseInt(n)));
        return ok("保存成功", "");
    }

    private Result personInfo(BackendServer.Req r) {
        JSONObject shop = areaOwner(r);
        if (shop == null) return fail(2, "未匹配到数据");
        JSONObject p = new JSONObject(true);
        for (String k : new String[]{"admin_pic", "service_name", "admin_number", "admin_principal", "admin_address", "ad_brand",
                "admin_longitude", "admin_latitude", "admin_dressi", "phone", "qq", "email", "cer_business", "cer_bustype", "cer_account",
                "admin_acctype", "ad_project"}) {
            p.put(k, str(shop, k, ""));
        }
        p.put("brand", shop.getJSONArray("brand") == null ? new JSONArray() : shop.getJSONArray("brand"));
        return ok(p);
    }

    private Result editPersonInfo(BackendServer.Req r) {
        JSONObject shop = areaOwner(r);
        if (shop == null) return fail(2, "未匹配到数据");
        switch (r.s("is_type")) {
            case "1": return setFile(shop, r, "admin_pic");
            case "4": return setFile(shop, r, "cer_business");
            case "5": return setFile(shop, r, "cer_account");
            case "2": return setField(shop, "admin_principal", r.s("admin_principal"));
            case "3": return setField(shop, "admin_address", r.s("admin_address"));
            case "8": return setField(shop, "email", r.s("email"));
            case "9": return setField(shop, "qq", r.s("qq"));
            case "6":
                if (r.s("admin_latitude").isEmpty() || r.s("admin_longitude").isEmpty()) return fail(3, "定位失败");
                shop.put("admin_latitude", r.s("admin_latitude"));
                shop.put("admin_longitude", r.s("admin_longitude"));
                shop.put("admin_dressi", r.s("admin_dressi"));
                return ok("设置成功", "");
            case "7": {
                String phone = r.s("phone");
                String sent = smsCodes.get(phone);
                if (sent == null || !sent.equals(r.s("code"))) return fail(6, "验证码错误");
                JSONObject other = accountByPhone(phone, true);
                if (other != null && other != shop) return fail(5, "手机号已存在");
                shop.put("phone", phone);
                smsCodes.remove(phone);
                return ok("修改成功", "");
            }
            default:
                return fail(3, "参数有误");
        }
    }

    private static Result setField(JSONObject o, String key, String value) {
        if (value.isEmpty()) return fail(3, "内容不能为空");
        o.put(key, value);
        return ok("设置成功", value);
    }

    private static Result setFile(JSONObject o, BackendServer.Req r, String key) {
        if (!r.files.containsKey(key)) return fail(3, "请选择图片");
        o.put(key, r.files.get(key).filename);
        return ok("设置成功", r.files.get(key).filename);
    }

    private Result feedback(BackendServer.Req r) {
        if (r.s("opf_centent").isEmpty()) return fail(3, "请输入反馈内容");
        JSONObject f = new JSONObject(true);
        f.put("opf_tittle", r.s("opf_tittle"));
        f.put("opf_centent", r.s("opf_centent"));
        f.put("opf_serid", r.s("opf_serid"));
        f.put("time", now());
        list("feedback").add(f);
        return ok("提交成功", "");
    }

    // ================================================================ technician account

    private Result fixerInfo(BackendServer.Req r) {
        JSONObject me = me(r);
        if (me == null || isShop(me)) return fail(2, "未匹配到数据");
        // the account page reads install_year as the start month ("yyyy-MM"), as install_EditInfo stores it
        return ok(installerOut(me).fluentPut("install_year", str(me, "install_year", "")));
    }

    private Result fixerEdit(BackendServer.Req r) {
        JSONObject me = me(r);
        if (me == null || isShop(me)) return fail(2, "未匹配到数据");
        if (r.files.containsKey("userPic")) {
            me.put("install_pic", r.files.get("userPic").filename);
        } else if (r.has("install_name")) {
            if (r.s("install_name").isEmpty()) return fail(3, "参数可能为空");
            me.put("install_name", r.s("install_name"));
        } else if (r.has("install_year")) {
            if (r.s("install_year").isEmpty()) return fail(3, "参数可能为空");
            me.put("install_year", r.s("install_year"));
        } else if (r.has("userPass2")) {
            return fixerEditPass(r);
        } else if (r.has("install_phone")) {
            String phone = r.s("install_phone");
            String sent = smsCodes.get(phone);
            if (sent == null || !sent.equals(r.s("code"))) return fail(6, "验证码错误");
            JSONObject other = accountByPhone(phone, false);
            if (other != null && other != me) return fail(5, "手机号已存在");
            me.put("install_phone", phone);
            smsCodes.remove(phone);
        } else {
            return fail(3, "参数可能为空");
        }
        return ok("修改成功", "");
    }

    private Result online(BackendServer.Req r) {
        JSONObject me = me(r);
        if (me == null || isShop(me)) return fail(2, "未匹配到数据");
        if ("2".equals(r.s("type"))) return ok(str(me, "_online", "2"));
        if (!"1".equals(r.s("state")) && !"2".equals(r.s("state"))) return fail(3, "参数可能为空");
        me.put("_online", r.s("state"));
        return ok(r.s("state"));
    }

    private Result score(BackendServer.Req r) {
        JSONObject me = me(r);
        JSONObject s = me == null ? null : byKey("scores", "_owner", me.getString("id"));
        JSONObject out = new JSONObject(true);
        out.put("id", me == null ? "0" : me.getString("id"));
        out.put("ineva_score", str(s, "ineva_score", "0"));
        out.put("evaluation_num", str(s, "evaluation_num", "0"));
        out.put("inety_type", s == null ? new JSONArray() : s.getJSONArray("inety_type"));
        out.put("ineva", page(s == null ? new JSONArray() : s.getJSONArray("ineva"), r, 1));
        return ok(out);
    }

    private Result storeType(BackendServer.Req r) {
        JSONObject me = me(r);
        JSONObject s = me == null ? null : byKey("stores", "_owner", me.getString("id"));
        return ok(str(s, "sto_type", ""));
    }

    private Result saveStore(BackendServer.Req r) {
        JSONObject me = me(r);
        if (me == null) return fail(2, "未登录");
        if (r.s("sto_name").isEmpty() || r.s("sto_phone").isEmpty()) return fail(3, "参数可能为空");
        JSONObject s = byKey("stores", "_owner", me.getString("id"));
        if (s == null) {
            s = new JSONObject(true);
            s.put("_owner", me.getIntValue("id"));
            list("stores").add(s);
        }
        for (String k : new String[]{"sto_type", "sto_project", "sto_name", "sto_dress", "sto_contact", "sto_phone", "file1"}) s.put(k, r.s(k));
        return ok("绑定成功", "");
    }

    // ================================================================ money

    private List<JSONObject> cards(JSONObject me) {
        List<JSONObject> l = new ArrayList<>();
        if (me == null) return l;
        for (JSONObject c : objs("cards")) if (me.getString("id").equals(c.getString("_owner"))) l.add(c);
        return l;
    }

    private Result defaultCard(BackendServer.Req r) {
        List<JSONObject> l = cards(me(r));
        if (l.isEmpty()) return fail(2, "请先绑定银行卡");
        for (JSONObject c : l) if ("1".equals(c.getString("insca_type"))) return ok(c);
        return ok(l.get(0));
    }

    private Result chooseCard(BackendServer.Req r) {
        List<JSONObject> l = cards(me(r));
        JSONObject chosen = null;
        for (JSONObject c : l) if (r.s("insca_id").equals(c.getString("insca_id"))) chosen = c;
        if (chosen == null) return fail(2, "银行卡不存在");
        for (JSONObject c : l) c.put("insca_type", c == chosen ? "1" : "2");
        return ok("");
    }

    private Result withdraw(BackendServer.Req r) {
        JSONObject me = me(r);
        if (me == null || isShop(me)) return fail(2, "未登录");
        JSONObject card = null;
        // CashActivity posts only get_price: the money goes to the card Json_card_change made the default
        String id = r.s("insca_id");
        for (JSONObject c : cards(me)) if (id.isEmpty() ? "1".equals(c.getString("insca_type")) : id.equals(c.getString("insca_id"))) card = c;
        if (card == null) return fail(3, "请选择到账银行卡");
        double amount = num(r.s("get_price"));
        double balance = num(str(me, "_money", "0"));
        if (amount <= 0) return fail(4, "请输入提现金额");
        if (amount > balance + 1e-9) return fail(5, "提现金额不能大于账户余额");
        me.put("_money", money(balance - amount));
        JSONObject rec = new JSONObject(true);
        rec.put("_owner", me.getIntValue("id"));
        rec.put("insm_num", "TX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        rec.put("insm_price", money(-amount));
        rec.put("insm_time", now());
        list("money_records").add(0, rec);
        return ok("提现成功", money(balance - amount));
    }

    private Result cardList(BackendServer.Req r) {
        JSONObject b = new JSONObject(true);
        b.put("insca", page(cards(me(r)), r, 1));
        b.put("insm", new JSONArray());
        return ok(b);
    }

    private Result addCard(BackendServer.Req r) {
        JSONObject me = me(r);
        if (me == null) return fail(2, "未登录");
        String number = r.s("insca_num").replace(" ", "");
        if (r.s("insca_name").isEmpty() || !number.matches("\\d{12,19}")) return fail(2, "银行卡信息不正确");
        for (JSONObject c : cards(me)) if (number.equals(c.getString("insca_num"))) return fail(2, "该卡已绑定");
        JSONObject c = new JSONObject(true);
        c.put("insca_id", String.valueOf(nextId("cards", "insca_id", 501)));
        c.put("_owner", me.getIntValue("id"));
        c.put("insca_name", r.s("insca_name"));
        c.put("insca_num", number);
        c.put("insca_type", cards(me).isEmpty() ? "1" : "2");
        list("cards").add(c);
        return ok("添加成功", "");
    }

    private Result deleteCard(BackendServer.Req r) {
        for (JSONObject c : cards(me(r))) {
            if (r.s("insca_id").equals(c.getString("insca_id"))) {
                list("cards").remove(c);
                return ok("解绑成功", "");
            }
        }
        return fail(3, "银行卡不存在");
    }

    private Result moneyRecords(BackendServer.Req r) {
        JSONObject me = me(r);
        List<JSONObject> l = new ArrayList<>();
        if (me != null) {
            for (JSONObject m : objs("money_records")) if (me.getString("id").equals(m.getString("_owner"))) l.add(m);
        }
        JSONObject b = new JSONObject(true);
        b.put("insm", page(l, r, 1));
        b.put("insca", new JSONArray());
        return ok(b);
    }
}
