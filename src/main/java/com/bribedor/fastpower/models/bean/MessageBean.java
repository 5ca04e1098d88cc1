/*
 * Serializable pair of a record type and its text, held in two plain string fields whose accessors
 * store and return values unchanged.
 */
package com.bribedor.fastpower.models.bean;

import java.io.Serializable;

/**
 * 消息记录, name 为类型 (催单, 售后, 退款, 扣款)
 */
public class MessageBean implements Serializable {

    /**
     * Stores the type label listed above, but the setter does no check, so any string, or null,
     * passes through.
     */
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
