/*
 * Declares an IAsyncTask that sends a RequestParams set through HttpTool.Json_paper and reduces
 * the reply to "success" or "fail". The constructor installs the caller's params and Context,
 * which execute then uses inside an Observable that subscribes on io and is observed on the main
 * thread. The HttpTool callback emits one string and completes. The Subscriber stores that string
 * and, on completion, sends data only for "success" and sendError(null) for anything else.
 */
package com.bribedor.fastpower.models.task;

import android.content.Context;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 接单页面
 */
public class AgreeBookTask extends BaseData implements IAsyncTask<String> {

  private final String TAG = this.getClass().getSimpleName();

  private String mResult;
  private Observable<String> mObservable;
  private Subscriber<String> mSub;
  Context mContext;

  public AgreeBookTask(RequestParams param, Context context) {
    // params is inherited from BaseData; it is created here only when null so that clear() below
    // has an object to act on.
    if (params == null) {
      params = new RequestParams();
    }
    // Clears the object the field held before, then replaces the reference with the caller's
    // param, so the caller's own object is used, not a copy; a null param leaves params null.
    params.clear();
    params = param;
    this.mContext = context;
  }

  @Override public RequestHandle execute(final ResponseSender<String> sender) throws Exception {
    mObservable = Observable.create(new Observable.OnSubscribe<String>() {
      @Override public void call(Subscriber<? super String> subscriber) {
        // Stores a new StringCallback in mCallback; the HTTP request below uses its own CallBack,
        // not that stored callback.
        getCallback(subscriber);
        HttpTool.getInstance(mContext).Json_paper(params, new CallBack< String>(){
          @Override public void callAllResorces(String s, String msg, int code, boolean isSuccess) {
            super.callAllResorces(s, msg, code, isSuccess);

            // The reply is reduced to one flag: code 1 emits "success", and any other code, for
            // example 0 or -1, emits "fail", whatever msg and isSuccess say.
            if (code != 1){
              Logger.d("222222222");
              subscriber.onNext("fail");
            }else {
              Logger.d("1111111111");
              subscriber.onNext("success");
            }

            // Completion follows every reply, so the Subscriber always sees exactly one onNext
            // before onCompleted on this path.
            subscriber.onCompleted();
          }
        });

      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    mSub = new Subscriber<String>() {
      @Override public void onCompleted() {
        // Example: reply code 1 gives "success" and sendData("success"), while code 0 gives "fail"
        // and sendError(null).
        if (mResult.equals("success")) {
          sender.sendData(mResult);
        } else {
          sender.sendError(null);
        }
        Logger.d("onCompleted-------");
      }

      @Override public void onError(Throwable e) {
        sender.sendError(             ( Exception ) e);
        Logger.d("onError-----" + e.getMessage());
      }

      @Override public void onNext(String s) {
        // Maps a null emission to "fail" so the equals check in onCompleted always has a string to
        // compare.
        if (s == null) {
          s = "fail";
        }
        mResult = s;
        Logger.d("onNext----");
      }
    };
    mObservable.subscribe(mSub);
    return new OKHttpRequestHandle();
  }

  private StringCallback getCallback(final Subscriber<? super String> subscriber) {
    mCallback = new StringCallback() {
    };
    return mCallback;
  }

}
