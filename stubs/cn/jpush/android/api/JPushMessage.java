// Stand-in for the JPush SDK's cn.jpush.android.api.JPushMessage: the result of one tag/alias
// operation, carried in the result broadcast of the JPushInterface stand-in.
package cn.jpush.android.api;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Unlike the SDK's class, this one carries no sequence number (getSequence).
 */
public class JPushMessage implements Serializable {

    private final int errorCode;
    private final String alias;
    private final HashSet<String> tags;
    private final String checkTag;
    private final boolean tagCheckStateResult;

    JPushMessage(int errorCode, String alias, Set<String> tags, String checkTag, boolean tagCheckStateResult) {
        this.errorCode = errorCode;
        this.alias = alias;
        this.tags = tags == null ? null : new HashSet<>(tags);
        this.checkTag = checkTag;
        this.tagCheckStateResult = tagCheckStateResult;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getCheckTag() {
        return checkTag;
    }

    public boolean getTagCheckStateResult() {
        return tagCheckStateResult;
    }
}
