// Stand-in for XPush's com.xuexiang.xpush.entity.XPushMsg: a pushed message or notification,
// read from the broadcast that XPushReceiver gets (message body plus extras as a JSON object).
package com.xuexiang.xpush.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class XPushMsg {

    private final String title;
    private final String content;
    private final String msg;
    private final String extraMsg;

    public XPushMsg(String title, String content, String msg, String extraMsg) {
        this.title = title;
        this.content = content;
        this.msg = msg;
        this.extraMsg = extraMsg;
    }

    public String getMsg() {
        return msg;
    }

    /** The extras as key/value pairs; empty when there are none or they are not a JSON object. */
    public Map<String, String> getKeyValue() {
        Map<String, String> map = new HashMap<>();
        if (extraMsg == null || extraMsg.isEmpty()) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(extraMsg);
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException ignored) {
        }
        return map;
    }

    @Override
    public String toString() {
        return "XPushMsg{title='" + title + "', content='" + content + "', msg='" + msg
                + "', extraMsg='" + extraMsg + "'}";
    }
}
