/*
 * Declares an IAsyncTask that fetches a list of ChildArea records through
 * HttpTool.Json_search_zhen and delivers it to a ResponseSender with each record's select flag
 * set. The constructor installs the caller's params and Context. execute runs the request inside
 * an Observable that subscribes on io and is observed on the main thread. The Subscriber keeps the
 * emitted list and, on completion, runs a second Rx pass over it that sets select from reg_type,
 * collects the records and then sends the collected list.
 */
package com.bribedor.fastpower.models.task;

import android.content.Context;
import android.util.Log;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.ChildArea;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenChildTask extends BaseData implements IAsyncTask<List< ChildArea >> {

  private final String TAG = this.getClass().getSimpleName();

  /**
   * Set by onNext and read by onCompleted, which treats null as failure.
   */
  private List<ChildArea> mResult;
  private Observable<List<ChildArea>> mObservable;
  private Subscriber<List< ChildArea >> mSub;
  Context mContext;

  /**
   * Same setup as AgreeBookTask: the old params object is cleared, then the field points at the
   * caller's param itself, not a copy.
   */
  public OpenChildTask(RequestParams param,Context context) {
    if (params == null) {
      params = new RequestParams();
    }
    params.clear();
    params = param;
    this.mContext = context;
  }

  @Override public RequestHandle execute(final ResponseSender<List< ChildArea >> sender) throws Exception {
    mObservable = Observable.create(new Observable.OnSubscribe<List<ChildArea>>() {
      @Override public void call(Subscriber<? super List<ChildArea>> subscriber) {

        // The reply is forwarded as is: the callback ignores code and isSuccess and always emits
        // the object, even null, then completes.
        HttpTool.getInstance(mContext).Json_search_zhen(params, new CallBack< ArrayList< ChildArea >> (){

          @Override public void callAllResorces(ArrayList< ChildArea > object, String msg, int code,
              boolean isSuccess) {
            super.callAllResorces(object, msg, code, isSuccess);

            subscriber.onNext(object);
            subscriber.onCompleted();
          }
        });


      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    mSub = new Subscriber<List<ChildArea>>() {
      @Override public void onCompleted() {
        // An empty list takes this branch too and ends with sendData of an empty list; only a null
        // list leads to sendError(null).
        if (mResult != null) {
          // Created fresh on each completion and filled by the inner chain on the main thread, so
          // sendData receives a list that contains only the records from this reply.
          List<ChildArea> list  = new ArrayList<>();
            // mark each area's selection state from its reg_type, then deliver the collected list
            Observable.from(mResult)
                .map(area -> {
                    // reg_type "1" sets select false and "2" sets it true; any other value leaves
                    // select as it was. Example: types "1","2","3" give false, true, unchanged.
                    // The map changes the same objects held in mResult.
                    switch (area.getReg_type()){
                        case "1":
                            area.setSelect(false);
                            break;
                        case "2":
                            area.setSelect(true);
                            break;
                    }
                  return area;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(area -> {
                    // Items arrive in the order of mResult, because Observable.from emits them in
                    // list order.
                    list.add(area);
                    Log.e("aaaaaaaaaaa", "onNext 发送---->"+area.getReg_name());
                }, e -> {
                    Log.e("aaaaaaaaaaa", "onError");
                    e.printStackTrace();
                    // Errors from the inner pass are passed on as an Exception, wrapping any
                    // Throwable that is not already one.
                    sender.sendError(e instanceof Exception ? (Exception) e : new Exception(e));
                }, () -> {
                    // Runs only after every item has been added, so the sender gets the full list
                    // once, and this happens asynchronously, after the outer onCompleted has
                    // already logged.
                    sender.sendData(list);
                    Log.e("aaaaaaaaaaa", "onCompleted");
                });
        } else {
          sender.sendError(null);
        }
        Logger.d("onCompleted-------");
      }

      @Override public void onError(Throwable e) {
        // Failures of the outer stream skip the reg_type pass entirely.
        sender.sendError(             ( Exception ) e);
        Logger.d("onError-----" + e.getMessage());
      }

      @Override public void onNext(List< ChildArea > s) {

        // Each emission replaces the previous list; only the last one before completion is
        // processed.
        mResult = s;
        Logger.d("onNext----");
      }
    };
    mObservable.subscribe(mSub);
    return new OKHttpRequestHandle();
  }

}
