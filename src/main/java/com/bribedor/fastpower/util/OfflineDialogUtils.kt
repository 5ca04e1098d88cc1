/*
 * Shows blocking alert dialogs by calling OfflineDialogActivity.show. That call passes an Activity
 * to a callback, and the callback builds and shows the dialog on it. The shared instance keeps the
 * current dialog, builder, media player and vibrator between calls. A later call therefore
 * dismisses a dialog that is still showing, and a sound alert releases the earlier player.
 * Dismissing a dialog finishes its host activity. The flag overload can also loop a sound and/or
 * vibrate until its button is pressed.
 */
package com.bribedor.fastpower.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.Vibrator
import com.bribedor.fastpower.OfflineDialogActivity
import com.bribedor.fastpower.R

class OfflineDialogUtils {
    /**
     * This is the last dialog built by either showDialog. If it is still showing, it is dismissed
     * before a new one replaces it.
     */
    internal var alertDialog: AlertDialog? = null
    internal var builder: AlertDialog.Builder? = null
    /**
     * Kept across calls so the next sound alert can release the earlier player before creating a
     * new one.
     */
    internal var mediaPlayer: MediaPlayer? = null
    internal var vibrator: Vibrator? = null

    companion object {
        private var offlineInstance: OfflineDialogUtils? = null
        @Synchronized
        fun getInstance(): OfflineDialogUtils {
            if (offlineInstance == null) {
                synchronized(StringHelper::class.java) {
                    if (offlineInstance == null) {
                        offlineInstance = OfflineDialogUtils()
                    }
                }
            }
            return offlineInstance!!
        }
    }

    /*显示下线通知框*/
    fun showDialog() {
        OfflineDialogActivity.show(object : OfflineDialogActivity.DialogContextProvider {
            // The dialog is built on the activity supplied here and closes that same activity when
            // dismissed.
            override fun getMContext(activity: Activity?) {
                builder = AlertDialog.Builder(activity)
                builder?.setTitle("下线通知")
                builder?.setMessage("您的账号从另一个设备登录。如非本人操作，则密码可能已泄露，建议联系客服冻结账号!")
                builder?.setPositiveButton("重新登录") { dialogInterface, i -> dialogInterface.dismiss() }
                // The dialog cannot be cancelled, so neither the back key nor an outside touch
                // closes it; only the button does.
                builder?.setCancelable(false)
                // The old dialog's dismiss listener finishes the activity it was built on, not the
                // new one.
                if (null != alertDialog && alertDialog!!.isShowing) {
                    alertDialog!!.dismiss()
                }
                alertDialog = builder?.create()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    alertDialog?.setOnDismissListener {
                        if (null != activity) {
                            activity.finish()
                        }
                    }
                } else {
                    alertDialog!!.setOnDismissListener {
                        if (null != activity) {
                            activity.finish()
                        }
                    }
                }
                alertDialog?.show()
            }
        })
    }

    /*显示提示框，可带铃声或震动*/
    fun showDialog(flag: Int, msg: String) {
        OfflineDialogActivity.show(object : OfflineDialogActivity.DialogContextProvider {
            override fun getMContext(activity: Activity?) {
                // Flag 0 vibrates only, 1 plays sound only, and 2 does both. Any other value gives
                // a plain dialog.
                if (flag == 1 || flag == 2) {
                    mediaPlayer?.release()
                    // MediaPlayer.create returns null if it cannot prepare the sound, and the let
                    // block then skips starting playback.
                    mediaPlayer = MediaPlayer.create(activity, R.raw.newmsg)
                    mediaPlayer?.let {
                        mediaPlayer!!.isLooping = true
                        mediaPlayer!!.start()
                    }
                }
                if (flag == 0 || flag == 2) {//震动
                    vibrator = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator?.let {
                        // The pattern waits 100 ms, vibrates 10 ms, waits 100 ms and vibrates 600
                        // ms. Repeat index 0 loops it until cancel is called.
                        vibrator!!.vibrate(longArrayOf(100, 10, 100, 600), 0)
                    }
                }
                builder = AlertDialog.Builder(activity)
                builder?.setTitle("温馨提示")
                builder?.setMessage(msg)
                builder?.setPositiveButton("确定"
                ) { dialogInterface, i ->
                    if (flag == 1 || flag == 2) {
                        mediaPlayer?.let {
                            mediaPlayer!!.stop()
                            mediaPlayer!!.release()
                        }
                    }
                    if (flag == 0 || flag == 2) {
                        vibrator!!.cancel()
                    }
                    dialogInterface.dismiss()
                    if (null != activity) {
                        activity.finish()
                    }
                }
                builder?.setCancelable(false)
                if (null != alertDialog && alertDialog!!.isShowing) {
                    alertDialog!!.dismiss()
                }
                // Assigned only after the earlier dialog is dismissed, so this field always points
                // to the dialog now on screen.
                alertDialog = builder?.create()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    alertDialog?.setOnDismissListener {
                        if (null != activity) {
                            activity.finish()
                        }
                    }

                } else {
                    alertDialog?.setOnDismissListener {
                        if (null != activity) {
                            activity.finish()
                        }
                    }
                }

                alertDialog?.show()
            }
        })
    }

}
