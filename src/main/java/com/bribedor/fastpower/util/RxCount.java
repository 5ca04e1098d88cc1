/*
 * Provides countdown streams built on RxJava 1 interval ticks and a lazily created shared
 * instance. countdown(int) emits the remaining whole seconds and completes at zero.
 * countdown(Long) emits formatted remaining time every second without ever completing, so callers
 * must stop it through unSubscribed.
 */
package com.bribedor.fastpower.util;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxCount {
	
	/**
	 * A negative target is clamped to 0. A target of 3 emits 3, 2, 1, 0, one value per second
	 * starting immediately, and then completes.
	 */
	public	Observable<Integer>	 countdown(int targetTime) {
		int countTime;
		       if (targetTime<0) {
				   countTime	=	0;
			 }else {
				countTime	=	targetTime;
			}
				 // Both subscribing and observing happen on the Android main thread.
				 return Observable.interval(0, 1, TimeUnit.SECONDS)
				                  .subscribeOn(AndroidSchedulers.mainThread())
				                  .observeOn(AndroidSchedulers.mainThread()) 
				                  .map(new Func1<Long, Integer>() {
				                       @Override
				                  public Integer call(Long increaseTime) {
					                        	 Log.e("aaaaaaaaaaaaa", "-----"+increaseTime.intValue());
					                             return countTime-increaseTime.intValue();
				           }
				       })
                   .take(countTime+1);
	}
	
	/**
	 * Volatile plus the second null check inside the lock makes concurrent first calls share one
	 * instance.
	 */
	private	static	volatile RxCount	 defaultInstance;
	private final Subject bus	=	new SerializedSubject(PublishSubject.create());
	
	public	static   RxCount	getDefault(){
            RxCount rxCount = defaultInstance;
            if (rxCount == null) {
                synchronized (RxCount.class) {
                    rxCount = defaultInstance;
                    if (rxCount == null) {
                   	 rxCount	=	new RxCount();
                        defaultInstance = rxCount;
                    }
                }
            }
			return	rxCount;
}
	/**
	 * targetTimeL is in milliseconds and each tick subtracts 1000: 5000 gives 5000, 4000, 3000 and
	 * so on. Without take, values passed to convert keep going negative after zero.
	 */
	public  Observable<String>  countdown(final Long  targetTimeL){
		       return  Observable.interval(0, 1, TimeUnit.SECONDS)
				             .subscribeOn(Schedulers.newThread())
				             .observeOn(AndroidSchedulers.mainThread())
				             .map(new Func1<Long, String>() {
				            	 public String call(Long aLong) {
				            		 Log.e("aaaaaaaaaaaaa", "---aLong--"+String.valueOf(aLong));
				            		 return StringUtils.convert(targetTimeL-(aLong*1000));
				                  }
				         });
	}

	/**
	 * Accepts null and already-stopped subscriptions without acting.
	 */
	public	 void  unSubscribed(Subscription sub){
		       if (sub	!=	null&&!sub.isUnsubscribed()){
				   			 sub.unsubscribe();
			      }
		
	}

}
