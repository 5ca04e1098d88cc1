/*
 * When created, shows a test layout and immediately starts WebViewActivity with an integer "type"
 * extra and a string extra keyed "-5308204". It does not finish itself, so pressing Back in the
 * web view returns here.
 */
package com.bribedor.fastpower;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import com.bribedor.fastpower.controllers.webview.WebViewActivity;

public class TestActivity extends Activity {

  /**
   * This tag takes MainActivity's simple name, not TestActivity's.
   */
  private static final String TAG = MainActivity.class.getSimpleName();

  private static final String JOB_PERIODIC_TASK_TAG = "io.hypertrack.android_scheduler_demo.JobPeriodicTask";

  private static final int JOB_ID = 1;

  private EditText intervalInMillisEditText;
  private Switch requiresChargingSwitch;
  private Spinner networkTypeSpinner;
  private Button smartJobButton;
  private Spinner jobTypeSpinner;
  private Switch isPeriodicSwitch;
  private Context context = this;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.test_layout);
    Intent intent = new Intent(TestActivity.this, WebViewActivity.class);
    intent.putExtra("type", -5308205);
    intent.putExtra("-5308204", "12");
    startActivity(intent);
  }
}
