/*
 * Serializable bean with a single int field, read and written only through its getter and setter.
 */
package com.bribedor.fastpower.models.bean;

import java.io.Serializable;

/**
 * 纠错页面(JS)返回的结果, state 为 1 表示提交成功
 */
public class JErrorBean implements Serializable {

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
