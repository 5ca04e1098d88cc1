/*
 * Declares an IAsyncTask that reports a User. It has a three-argument constructor and a
 * no-argument one, neither of which stores anything, plus a bind method that takes an Integer.
 * execute returns a new OKHttpRequestHandle without calling the sender.
 */
package com.bribedor.fastpower.models.task;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.bribedor.fastpower.models.bean.User;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

public class LoginTask extends BaseData implements IAsyncTask<User> {

  private final String TAG = this.getClass().getSimpleName();
  /**
   * Static, so its two slots, both null at first, are shared by every LoginTask instance and live
   * as long as the class.
   */
  public static String[] info = new String[2];
  private User mUsers;
  private ArrayList<User> ls = null;
  private Observable<User> mObservable;
  private Subscriber<User> mSub;

  public LoginTask(String userName, String pwd, int refresh) {
  }

  public LoginTask() {
  }

  /**
   * Stores a fresh StringCallback in the inherited mCallback field and returns it.
   */
  private StringCallback getCallback(final Subscriber<? super User> subscriber) {
    mCallback = new StringCallback() {
    };
    return mCallback;
  }

  @Override
  public RequestHandle execute(final ResponseSender<User> sender) throws Exception {
    return new OKHttpRequestHandle();
  }

  public void bind(Integer tag) {
  }
}
