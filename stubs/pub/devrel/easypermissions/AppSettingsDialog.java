// Stand-in for EasyPermissions (pub.devrel.easypermissions.AppSettingsDialog): a dialog that explains a permanently
// denied permission and opens this app's system settings page, whose return comes back under the request code.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;
    private final Builder b;

    private AppSettingsDialog(Builder b) {
        this.b = b;
    }

    public void show() {
        // Unlike the library, which shows this from a holder activity and returns RESULT_CANCELED
        // under the request code on cancel, cancelling here only closes the dialog.
        new AlertDialog.Builder(b.activity)
                .setTitle(b.title)
                .setMessage(b.rationale)
                .setCancelable(false)
                .setPositiveButton(b.positive, (d, w) -> b.activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", b.activity.getPackageName(), null)), b.requestCode))
                .setNegativeButton(b.negative, null)
                .show();
    }

    public static class Builder {
        private final Activity activity;
        /**
         * The library takes these defaults from string resources instead.
         */
        private String title = "需要权限", rationale = "此功能需要的权限已被拒绝，请在应用设置中打开。", positive = "确定", negative = "取消";
        private int requestCode = DEFAULT_SETTINGS_REQ_CODE;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            positive = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            negative = text;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
