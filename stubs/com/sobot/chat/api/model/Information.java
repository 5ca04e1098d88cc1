// Stand-in for the Sobot customer-service SDK's com.sobot.chat.api.model.Information (SDK not
// served here): the visitor and chat settings handed to SobotApi.startSobotChat.
package com.sobot.chat.api.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;

/**
 * Only appkey, uid and uname are ever read back, and SobotApi.startSobotChat in this stub only
 * logs them. The other settings are stored and ignored, unlike the Sobot SDK, whose chat screen
 * uses them.
 */
public class Information implements Serializable {

    private String appkey;
    private String uid;
    private String uname;
    private String realname;
    private String tel;
    private String face;
    private Map<String, String> customerFields;
    private Object consultingContent;
    private HashSet<String> transferKeyWord;
    private boolean useRobotVoice;
    private boolean artificialIntelligence;
    private boolean showSatisfaction;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setCustomerFields(Map<String, String> customerFields) {
        this.customerFields = customerFields;
    }

    /** Goods/consulting card shown at the top of the chat; null for none. */
    public void setConsultingContent(Object consultingContent) {
        this.consultingContent = consultingContent;
    }

    public void setTransferKeyWord(HashSet<String> transferKeyWord) {
        this.transferKeyWord = transferKeyWord;
    }

    public void setUseRobotVoice(boolean useRobotVoice) {
        this.useRobotVoice = useRobotVoice;
    }

    public void setArtificialIntelligence(boolean artificialIntelligence) {
        this.artificialIntelligence = artificialIntelligence;
    }

    public void setShowSatisfaction(boolean showSatisfaction) {
        this.showSatisfaction = showSatisfaction;
    }
}
