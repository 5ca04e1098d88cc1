/*
 * Wraps JPush tag and alias calls in a lazily created singleton that remembers the last request
 * and retries it after a delay when the push service reports certain errors. A caller builds a
 * TagAliasBean and passes it to handleAction, which stores it as the current bean and sends the
 * matching JPushInterface calls under a sequence number. The JPush result callbacks then go to
 * onTagOperatorResult, onCheckTagOperatorResult or onAliasOperatorResult. These read the stored
 * bean to label logs and post AliasEvent values over the event bus, and on failure they ask
 * retryActionIfNeeded to queue the bean on a handler. When the delayed message fires, the handler
 * bumps the shared static sequence and calls handleAction again with the application context
 * captured by init.
 */
package com.bribedor.fastpower.push.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.bribedor.fastpower.CheckIdActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.task.LoginActivity;
import com.bribedor.fastpower.event.AliasEvent;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.jpush.utils.ExampleUtil;
import com.bribedor.fastpower.util.StringUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxLogTool;

import java.util.Set;

/**
 * JPush - Tag、Alias 的帮助类
 * 管理 Tag、Alias 操作超时/失败重试
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "JIGUANG-TagAliasHelper";

    /**
     * Carries one request: action picks a branch in handleAction using the ACTION_ constants, and
     * tags and alias are the arguments passed to JPush.
     */
    public static class TagAliasBean {


        /**
         * Used in the check-result log; isAliasAction is left out of the text.
         */
        @Override
        public String toString() {
            return "TagAliasBean{" +
                    "action=" + action +
                    ", tags=" + tags +
                    ", alias='" + alias + '}';
        }

        public int  action;//行为
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;//是否是别名操作

        public TagAliasBean() {

        }

        public TagAliasBean(int action, Set<String> tags, String alias) {
            this.action = action;
            this.tags = tags;
            this.alias = alias;
        }
    }

    /**
     * Created on the first getInstance call; the second null check inside the lock stops two
     * racing threads from each creating an instance.
     */
    private static TagAliasOperatorHelper mInstance;
    /**
     * Application context set by init; the retry handler reads it, so a delayed retry does not
     * depend on whatever context the original caller held.
     */
    private Context context;

    private TagAliasOperatorHelper() {

    }

    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;
    public static final int ACTION_CHECK = 6;
    /**
     * Shared, mutable sequence number. Only the retry handler increments it, and the result
     * callbacks log this current value rather than the sequence carried in the JPush message.
     */
    public static int sequence =1;

    /**
     * A null argument leaves any earlier context in place, so a later call with null still finds
     * the one stored before.
     */
    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * JPush receives the passed context, not the stored one. The bean is remembered before
     * dispatch so the result callbacks can label and retry it, and each call replaces the previous
     * bean, so the callbacks only know the most recent request.
     */
    public  void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        init(context);

        if (tagAliasBean == null) {
            RxLogTool.e(TAG + "tagAliasBean was null");
            return;
        }
        this.tagAliasBean = tagAliasBean;
        switch (tagAliasBean.action) {
            case ACTION_ADD:
                JPushInterface.addTags(context, sequence, tagAliasBean.tags);
                break;
            // SET and DELETE issue two JPush calls under the same sequence, one for tags and one
            // for alias, so one bean can lead to both a tag result and an alias result.
            case ACTION_SET:
                JPushInterface.setTags(context, sequence, tagAliasBean.tags);
                JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteTags(context, sequence, tagAliasBean.tags);
                JPushInterface.deleteAlias(context, sequence);
                break;
            case ACTION_CLEAN:
                JPushInterface.cleanTags(context, sequence);
                break;
            case ACTION_GET:
                JPushInterface.getAllTags(context, sequence);
                JPushInterface.getAlias(context, sequence);
                break;
            // Only the first element of the tag set is checked, so the set must hold at least one
            // tag; with an empty set, toArray()[0] throws.
            case ACTION_CHECK:
                //检查 tag 的绑定状态
                JPushInterface.checkTagBindState(context, sequence, (String) tagAliasBean.tags.toArray()[0]);
                break;
            // Unknown actions send nothing, but the bean has already been stored above and will be
            // seen by later callbacks.
            default:
                RxLogTool.e(TAG + "unsupport alias action type");
                return;
        }
    }

    /**
     * Last bean given to handleAction; while it is null the result callbacks skip their work,
     * except the alias callback, which still posts an event.
     */
    TagAliasBean tagAliasBean;


    public static final int DELAY_SEND_ACTION = 1;

    /**
     * Each DELAY_SEND_ACTION message carrying a TagAliasBean increments sequence and resends the
     * bean through handleAction, so a retry goes out under a new number, e.g. 1 becomes 2. No
     * retry happens if init never received a context.
     */
    private Handler delaySendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELAY_SEND_ACTION:
                    if (msg.obj != null && msg.obj instanceof TagAliasBean) {
                        RxLogTool.e(TAG + "on delay time");
                        sequence++;
                        TagAliasBean retryBean = (TagAliasBean) msg.obj;
                        if (TagAliasOperatorHelper.this.context != null) {
                            TagAliasOperatorHelper.this.handleAction(TagAliasOperatorHelper.this.context, sequence, retryBean);
                        }

                    }
                    break;

                default:
                    break;

            }
        }
    };

    /**
     * Returns true when a retry is queued or already pending, and false otherwise. Without network
     * it gives up at once; only error codes 6002 and 6014 qualify, and a null bean never retries.
     */
    private boolean retryActionIfNeeded(int errorCode, TagAliasBean tagAliasBean) {

        if (!ExampleUtil.isConnected(context)) {
            RxLogTool.e(TAG + "no network");
            return false;
        }

        if (errorCode == 6002 || errorCode == 6014) {


            RxLogTool.e(TAG + "need retry");
            if (tagAliasBean != null) {
            // hasMessages matches on the bean object itself, so a bean already waiting is not
            // queued twice; a second failure inside the 60000 ms window returns true without
            // adding a message.
            if (delaySendHandler.hasMessages(DELAY_SEND_ACTION, tagAliasBean)) {
                return true;
            }
            Message message = new Message();
            message.what = DELAY_SEND_ACTION;				//action
            message.obj = tagAliasBean;
            delaySendHandler.sendMessageDelayed(message, 1000 * 60);	//60秒后重试

                RxLogTool.e(tagAliasBean.action+","+errorCode);
                return true;
        }
            // 返回 true - 重试生效
        }
        return false;
    }

    /**
     * Handles the tag results of add, set, delete, clean and get; the stored bean, not the
     * message, names the action in the log. Error 6018 only adds a hint to the log, and the retry
     * decision is left to retryActionIfNeeded.
     */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        RxLogTool.e("极光推送 action - onTagOperatorResult, sequence:" + sequence+",tags:"+jPushMessage.getTags());
        RxLogTool.e("极光推送 tags size:" + jPushMessage.getTags().size());
        init(context);
        if (tagAliasBean == null) {
            return;
        }
        if (jPushMessage.getErrorCode() == 0) {
            RxLogTool.e("极光推送：" + getActionStr(tagAliasBean.action) + " tags success；sequence:" + sequence);
        } else {
            String logs = "极光推送设置失败 Failed to " + getActionStr(tagAliasBean.action) + " tags";
            if (jPushMessage.getErrorCode() == 6018) {
                logs += ", tags is exceed limit need to clean";
            }
            logs += ", errorCode:" + jPushMessage.getErrorCode();
            RxLogTool.e(logs);
            retryActionIfNeeded(jPushMessage.getErrorCode(), tagAliasBean);
        }
    }

    /**
     * On success it only logs the checked tag and its bind state; a failure goes through the same
     * retry rule as the tag operations.
     */
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        RxLogTool.e("极光推送 action - onCheckTagOperatorResult, sequence:" + sequence + ",checktag:" + jPushMessage.getCheckTag());

        init(context);
        if (tagAliasBean == null) {
            return;
        }
        if (jPushMessage.getErrorCode() == 0) {
            String logs = getActionStr(tagAliasBean.action) + " tag " + jPushMessage.getCheckTag() + " bind state success,state:" + jPushMessage.getTagCheckStateResult();
            RxLogTool.e(TAG + "---------" + logs + "  tagBean:" + tagAliasBean);

        } else {
            String logs = "极光推送CheckTag失败 Failed to " + getActionStr(tagAliasBean.action) + " tags" + ", errorCode:" + jPushMessage.getErrorCode();
            RxLogTool.e(TAG + logs);
            retryActionIfNeeded(jPushMessage.getErrorCode(), tagAliasBean);
        }
    }

    /**
     * With no stored bean, the alias reported by JPush is still posted as a sticky AliasEvent, so
     * a subscriber that registers later still receives it.
     */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        RxLogTool.e("极光推送 action - onAliasOperatorResult, sequence:" + sequence + ",alias:" + jPushMessage.getAlias());

        init(context);
        if (tagAliasBean == null) {
            RxLogTool.e("极光推送 --tagAliasBean null--");

            EventBusUtils.postSticky(new AliasEvent(252641481,jPushMessage.getAlias()));

            return;
        }
        if (jPushMessage.getErrorCode() == 0) {


            RxLogTool.e("极光推送 "+tagAliasBean.alias+"-====="+jPushMessage.getAlias()+"----tagAliasBean not  null--"+tagAliasBean.action);
            // On success the stored action decides the follow-up; ADD, CLEAN and CHECK match no
            // case and only log below.
            switch (tagAliasBean.action) {
                case ACTION_DELETE:
                    RxLogTool.e("极光推送删除别名成功--》" + tagAliasBean.alias);

                    //当前页面是登录页或校验页时清除登录用户并停止推送
                    boolean isChecMa = false;
                    // The saved user is deleted and push is stopped only when the foreground
                    // activity is the login or check page, compared by simple class name; anywhere
                    // else a deleted alias is just logged.
                    String currentActivity = RxActivityTool.currentActivity().getClass().getSimpleName();
                    if(currentActivity.equals(LoginActivity.class.getSimpleName())||currentActivity.equals(CheckIdActivity.class.getSimpleName())){
                        isChecMa=true;
                    }


                    if(isChecMa){
                        Hawk.delete(MyConstants.USER_KEY);
                        JPushInterface.stopPush(context);
                    }
                    break;
                // SET and GET post AliasEvent with different codes but the same alias from the
                // message, so subscribers tell them apart by the code.
                case ACTION_SET:
                    //设置别名
                    EventBusUtils.post(new AliasEvent(-252703727, jPushMessage.getAlias()));
                    break;
                case ACTION_GET:
                    //获取别名
                    EventBusUtils.post(new AliasEvent(252641481, jPushMessage.getAlias()));
                    break;


            }


            String logs = getActionStr(tagAliasBean.action) + " alias success";

            RxLogTool.e("极光推送 " + "----" + logs + " action - modify alias Success,sequence:" + sequence);


        } else {

            // Every alias failure posts an event carrying the error code before a retry is
            // considered, so listeners are told even when a retry follows.
            EventBusUtils.post(new AliasEvent(-252703726, jPushMessage.getErrorCode()));

            String logs = "极光推送设置失败：Failed to " + getActionStr(tagAliasBean.action) + " alias" + ", errorCode:" + jPushMessage.getErrorCode();
            RxLogTool.e(TAG + logs);

            // 如果需要重试
            boolean isNeedRetry = retryActionIfNeeded(jPushMessage.getErrorCode(), tagAliasBean);

            // 不需要重试，可以在这里结束
            if (!isNeedRetry) {


                User loginUser = (User) Hawk.get(MyConstants.USER_KEY);
                if (loginUser !=null){
                    StringUtils.isEmpty(loginUser.getAdmin_acc());
                }




            }
        }
    }

    /**
     * Maps the action constants to words for the logs; any other value gives the fallback string.
     */
    private String getActionStr(int action) {
        switch (action) {
            case ACTION_ADD:
                return "add";
            case ACTION_SET:
                return "set";
            case ACTION_DELETE:
                return "delete";
            case ACTION_GET:
                return "get";
            case ACTION_CHECK:
                return "check";
            case ACTION_CLEAN:
                return "clean";
        }
        return "unkonw operation";
    }

}
