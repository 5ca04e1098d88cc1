/*
 * Starts a bare activity from the application context and hands the created activity to a
 * callback. That callback lets the caller build a dialog on a real Activity. show stores the
 * provider in a static field before launching, and onCreate reads that field back.
 */
package com.bribedor.fastpower;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bribedor.fastpower.myapp.MyApplication;

public class OfflineDialogActivity extends AppCompatActivity {

  private static DialogContextProvider mContextProvider;

  public interface DialogContextProvider {
    void getMContext(Activity context);
  }

  public static void show(final DialogContextProvider contextProvider) {

    mContextProvider = contextProvider;
    Intent it = new Intent(MyApplication.Companion.getMContext(), OfflineDialogActivity.class);
    // FLAG_ACTIVITY_NEW_TASK is required because the application context, not an Activity, starts
    // this. SINGLE_TOP reuses an instance already on top instead of stacking another.
    it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    MyApplication.Companion.getMContext().startActivity(it);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The provider is null if show was never called in this process. In that case the activity
    // opens with nothing shown on it.
    if (mContextProvider != null) {
      mContextProvider.getMContext(OfflineDialogActivity.this);
    }
  }
}
