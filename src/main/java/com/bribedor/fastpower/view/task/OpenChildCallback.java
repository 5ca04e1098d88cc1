/*
 * Task callback that loads the child areas of one parent area, sets their selection marks and
 * hands them to event-bus listeners. AreaEvent 8 is posted before the task and AreaEvent 9 after
 * it. The result goes out as AreaEvent 4 with pid and the list position, so the receiver can
 * attach the children to the right parent. When isSel is true every child is marked selected;
 * otherwise reg_type "2" is marked selected and "1" unselected.
 */
package com.bribedor.fastpower.view.task;

import android.content.Context;
import android.util.Log;

import com.bribedor.fastpower.event.AreaEvent;
import com.bribedor.fastpower.models.bean.ChildArea;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.shizhefei.task.Code;
import com.shizhefei.task.ICallback;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenChildCallback implements ICallback<List<ChildArea>> {

    private Context mContext;
    /**
     * Row position of the parent, passed back unchanged in the result event.
     */
    int position;
    String pid = "";
    /**
     * When true, every child is marked selected regardless of its reg_type.
     */
    boolean isSel;
    private String TAG = getClass().getSimpleName();

    public OpenChildCallback(boolean isSel, Context c, String pid, int p) {
        mContext = c;
        this.pid = pid;
        this.position = p;
        this.isSel = isSel;
    }

    @Override
    public void onPreExecute(Object param) {
        Log.e("aaaaaa", "AreaEvent(8)");
        EventBusUtils.post(new AreaEvent(8));
    }

    @Override
    public void onProgress(Object param, int progress, long updateProgressTime, long current, Object data) {
        Log.e("aaaaaa", "AreaEvent(8)2" + updateProgressTime);
    }

    @Override
    public void onPostExecute(Object param, Code code, Exception e, List<ChildArea> areas) {
        Log.e("aaaaaa", "AreaEvent(9)");
        EventBusUtils.post(new AreaEvent(9));
        switch (code) {
            case EXCEPTION:
                if (e != null) {
                    RxToast.error("数据加载失败");
                } else {
                    RxToast.error("加载失败");
                }
                break;
            case SUCCESS:
                // A non-empty list is marked and collected through an Observable; a null or empty
                // list shows an info toast and posts an empty result.
                if (areas != null && areas.size() >= 1) {
                    List<ChildArea> next = new ArrayList<ChildArea>();
                    Observable.from(areas).map(childArea -> {
                        if (isSel) {
                            childArea.setSelect(true);
                        } else {
                            // Other reg_type values leave the flag unchanged; a null reg_type
                            // throws inside map, which goes to onError, and then no AreaEvent 4 is
                            // posted.
                            switch (childArea.getReg_type()) {
                                case "1":
                                    childArea.setSelect(false);
                                    break;
                                case "2":
                                    childArea.setSelect(true);
                                    break;
                            }
                        }
                        return childArea;
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(childAreaN -> {
                                        next.add(childAreaN);
                                        Log.e(TAG, "onNext 发送---->" + childAreaN.getReg_name());
                                    }, (Throwable e2) -> {
                                        Log.e(TAG, "onError");
                                        e2.printStackTrace();
                                    }, () -> {
                                        // Posted once, after every child has been added; for
                                        // example, three children produce a single AreaEvent 4
                                        // holding three items.
                                        EventBusUtils.post(new AreaEvent(4, next, pid, position));
                                        Log.e(TAG, "onCompleted");
                                    }
                            );
                } else {
                    List<ChildArea> next = new ArrayList<ChildArea>();
                    RxToast.info("没有数据");
                    EventBusUtils.post(new AreaEvent(4, next, pid, position));
                }
                break;
            default:
                break;
        }
    }
}
