/*
 * Serializable holder for the three values a push message carries, with plain getters and setters;
 * nothing is checked or converted, so each field stays null until it is set.
 */
package com.bribedor.fastpower.push;

import java.io.Serializable;

/**
 * 推送附带的键值: key1 消息类型, key3 提示内容, key5 地址
 */
public class PushKeyModel implements Serializable {

    private String key1;
    private String key3;
    private String key5;

    public String getKey1() {
        return key1;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public String getKey3() {
        return key3;
    }

    public void setKey3(String key3) {
        this.key3 = key3;
    }

    public String getKey5() {
        return key5;
    }

    public void setKey5(String key5) {
        this.key5 = key5;
    }
}
