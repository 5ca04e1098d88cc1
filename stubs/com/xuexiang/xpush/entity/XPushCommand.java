// Stand-in for XPush's com.xuexiang.xpush.entity.XPushCommand: the result of a push command
// (register, unregister, ...) as delivered by broadcast to XPushReceiver.
package com.xuexiang.xpush.entity;

public class XPushCommand {

    public static final int TYPE_REGISTER = 2000;
    public static final int RESULT_SUCCESS = 0;

    private final int type;
    private final int resultCode;
    private final String content;

    public XPushCommand(int type, int resultCode, String content) {
        this.type = type;
        this.resultCode = resultCode;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public int getResultCode() {
        return resultCode;
    }

    /** For a register command, the push token. */
    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "XPushCommand{type=" + type + ", resultCode=" + resultCode + ", content='" + content + "'}";
    }
}
