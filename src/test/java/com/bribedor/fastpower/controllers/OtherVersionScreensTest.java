/*
 * Opens password recovery, the message records, deduction tickets with their appeals, evaluation
 * replies, pages built from their intent extras and the label picker, and checks each one against
 * Backend's data. Records a test changes are first registered with keep, and tearDown runs the
 * stored restore actions after each test. Texts are read through shows, which lays the decor view
 * out at a fixed size first, so lists bind rows without waiting on the looper. Toasts are awaited
 * with expectToast, because some of them follow backend replies.
 */
package com.bribedor.fastpower.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.bribedor.fastpower.controllers.BillsTest.loginShop;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import com.alibaba.fastjson.JSONObject;
import com.bribedor.fastpower.Backend;
import com.bribedor.fastpower.LabelDialogActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.TestActivity;
import com.bribedor.fastpower.Views;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.order_mag.activity.AppealCommitActivity;
import com.bribedor.fastpower.controllers.order_mag.activity.DeductionDesActivity;
import com.bribedor.fastpower.controllers.order_mag.activity.EvaluateDesActivity;
import com.bribedor.fastpower.CheckIdActivity;
import com.bribedor.fastpower.controllers.task.forgetpwd.Forget1Activity;
import com.bribedor.fastpower.controllers.task.forgetpwd.Forget2Activity;
import com.bribedor.fastpower.controllers.task.forgetpwd.ResetPwdCodeActivity;
import com.bribedor.fastpower.controllers.webview.NoticeDatailActivity;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.models.bean.EvaluationListBean;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.TicketListBean;
import com.bribedor.fastpower.server.ReminderActivity;
import com.brilanix.lczp.ltd.myuilib.adapter.BaseRecyclerAdapter;
import com.orhanobut.hawk.Hawk;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens of another version that the build holds, each opened and doing its job against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {
    /**
     * JUnit builds a new instance for each test, so this list starts empty for every test and
     * holds only that test's restore actions.
     */
    private final List<Runnable> restore = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.get();
        Hawk.deleteAll();
    }

    @After
    public void tearDown() {
        // The restore actions run while holding the data object's monitor, so any code that
        // synchronizes on the same object never sees a half-restored record.
        synchronized (Backend.get().data()) {
            restore.forEach(Runnable::run);
        }
    }

    /** Keeps a stand-in record's fields as they are now, to put them back after the test. */
    private void keep(JSONObject record, String... keys) {
        // The snapshot is taken now, and the action runs in tearDown; each kept key is removed and
        // then put back only if it existed, so keep(ticket, "til_state", "_steps") deletes a
        // _steps the test created.
        JSONObject saved = (JSONObject) record.clone();
        restore.add(() -> {
            for (String k : keys) {
                record.remove(k);
                if (saved.containsKey(k)) {
                    record.put(k, saved.get(k));
                }
            }
        });
    }

    /**
     * Returns the first record of the named array whose field equals the value, or fails with the
     * array name and value so a missing seed record shows up at once.
     */
    private static JSONObject record(String list, String key, String value) {
        for (Object o : Backend.get().data().getJSONArray(list)) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(list + " " + value);
    }

    private static boolean shows(View v, String text) {
        // Matches any text that contains the fragment, unlike BillsTest.find, which needs the
        // whole text.
        return Views.texts(v).stream().anyMatch(t -> t.contains(text));
    }

    /** Lays the screen out (lists bind their rows only then) and looks for the text. */
    private static boolean shows(Activity a, String text) {
        View screen = a.getWindow().getDecorView();
        // Measuring at exactly 1080 by 1920 and laying out at that size makes RecyclerViews bind
        // their visible rows at once.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        return shows(screen, text);
    }

    private static void expectToast(String text) {
        // Polls the latest toast's text through Backend.waitFor, which fails the test on time-out.
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forgottenPasswordByAccountAndPhoneThenCode() {
        JSONObject shop = record("shops", "admin_acc", "shop001");
        keep(shop, "_password");
        // user_Id is static and could hold a value from an earlier test, so it is cleared before
        // the flow starts.
        ResetPwdCodeActivity.user_Id = null;
        Forget1Activity check = Robolectric.buildActivity(Forget1Activity.class).setup().get();
        check.findViewById(R.id.intended_btn).performClick();
        // The button is first pressed with empty fields to check the user name validation.
        expectToast("用户名不能为空，请重新输入");
        ((EditText) check.findViewById(R.id.et_user_name)).setText("shop001");
        ((EditText) check.findViewById(R.id.et_user_phone)).setText("13800000009");
        check.findViewById(R.id.intended_btn).performClick();
        // An account paired with a phone number that is not its own is refused by the backend.
        expectToast("账号与手机号不匹配");

        ((EditText) check.findViewById(R.id.et_user_phone)).setText("13800000001");
        check.findViewById(R.id.intended_btn).performClick();
        Forget2Activity reset = Backend.next(Forget2Activity.class);
        reset.findViewById(R.id.btn_getcode).performClick();
        // The code is taken from Backend's record of the last SMS sent to that phone, once the
        // code request has been made.
        Backend.waitFor(() -> Backend.get().lastSmsCode("13800000001") != null);
        ((EditText) reset.findViewById(R.id.et_code)).setText(Backend.get().lastSmsCode("13800000001"));
        ((EditText) reset.findViewById(R.id.et_newpwd)).setText("forget2025");
        ((EditText) reset.findViewById(R.id.et_reppwd)).setText("forget2026");
        reset.findViewById(R.id.btn_comit).performClick();
        // Repeat passwords that differ are refused before anything is sent.
        expectToast("两次密码输入不一致，请重新输入！！");
        ((EditText) reset.findViewById(R.id.et_reppwd)).setText("forget2025");
        reset.findViewById(R.id.btn_comit).performClick();
        // A successful reset returns to CheckIdActivity, and the shop's stored password changes;
        // keep puts the old one back.
        Backend.next(CheckIdActivity.class);
        assertEquals("forget2025", shop.getString("_password"));
    }

    @Test
    public void messageRecordsListWhatWaitsAndOpenTheUrges() {
        loginShop();
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // Waits until the message rows are bound and one of them shows the urge text.
        Backend.waitFor(() -> shows(messages, "您的工单中有客户已经催单，请及时前往处理"));
        assertTrue(shows(messages, "扣款"));
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick(); // 催单, the first kind the stand-in lists
        Backend.next(ReminderActivity.class);
    }

    @Test
    public void deductionTicketAppealedWithPhotoThenConfirmRefused() throws Exception {
        loginShop();
        // til_state and _steps are kept, because the appeal changes both on this shared ticket.
        JSONObject ticket = record("tickets", "til_id", "401");
        keep(ticket, "til_state", "_steps");
        // The bean carries only the id and state; the detail page gets the rest from the backend.
        TicketListBean bean = new TicketListBean();
        bean.setTil_id(401);
        bean.setTil_state(1);
        DeductionDesActivity.openDeductionDesActivity(RuntimeEnvironment.getApplication(), bean);
        DeductionDesActivity detail = Backend.next(DeductionDesActivity.class);
        assertTrue(shows(detail, "未处理"));

        // dialog_clean_btn on the detail page opens the appeal form.
        detail.findViewById(R.id.dialog_clean_btn).performClick();
        AppealCommitActivity appeal = Backend.next(AppealCommitActivity.class);
        appeal.findViewById(R.id.appeal_commit_btn).performClick();
        // The form checks for text before it checks for a photo, so the empty form gives the
        // content toast first.
        expectToast("请输入内容");
        ((EditText) appeal.findViewById(R.id.appeal_commit_ed)).setText("客户改约，已电话联系");
        appeal.findViewById(R.id.appeal_commit_btn).performClick();
        expectToast("请上传图片");
        // A three-byte temp file is enough to be a picked image; takeSuccess is called directly as
        // the picker's callback.
        File photo = File.createTempFile("appeal", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<TImage> images = new ArrayList<>();
        images.add(TImage.of(photo.getPath()));
        appeal.takeSuccess(TResult.of(images)); // what the photo picker hands back
        appeal.findViewById(R.id.appeal_commit_btn).performClick();
        Backend.waitFor(appeal::isFinishing);
        // The accepted appeal sets til_state to "5" and records the typed reason as the first
        // entry of _steps.
        assertEquals("5", ticket.getString("til_state"));
        assertEquals("客户改约，已电话联系", ticket.getJSONArray("_steps").getJSONObject(0).getString("til_content"));

        // the detail page still offers confirming; the stand-in refuses a ticket under appeal
        detail.findViewById(R.id.dialog_sour_btn).performClick();
        // Several dialogs may be listed as shown, so the last one that has the message view is the
        // confirm dialog just opened; reduce keeps the last element.
        ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.dialog_msg_content_tv) != null)
                .reduce((a, b) -> b).get().findViewById(R.id.dialog_sour_btn).performClick();
        // The backend refuses the confirmation, the failure toast appears, and the ticket stays at
        // state "5".
        expectToast("传送数据失败");
        assertEquals("5", ticket.getString("til_state"));
    }

    @Test
    public void twoPickedAppealPhotosAreAddedOnce() throws Exception {
        loginShop();
        TicketListBean bean = new TicketListBean();
        bean.setTil_id(401);
        bean.setTil_state(1);
        // The form is opened directly, without going through the detail page.
        AppealCommitActivity.openAppealCommitActivity(RuntimeEnvironment.getApplication(), null, bean, false);
        AppealCommitActivity appeal = Backend.next(AppealCommitActivity.class);
        ArrayList<TImage> images = new ArrayList<>();
        // Each pass makes a separate temp file, so the two images have different paths.
        for (int n = 0; n < 2; n++) {
            File photo = File.createTempFile("appeal", ".png");
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            images.add(TImage.of(photo.getPath()));
        }
        appeal.takeSuccess(TResult.of(images));
        RecyclerView photos = appeal.findViewById(R.id.appeal_commit_imgs_recyclerview);
        assertEquals(3, photos.getAdapter().getItemCount()); // the two photos and the "+" tile
    }

    @Test
    public void evaluationReplyIsSavedAndShownOnRefresh() {
        loginShop();
        // eva_status and _detail are kept, because the reply changes both.
        JSONObject evaluation = record("evaluations", "eva_id", "601");
        keep(evaluation, "eva_status", "_detail");
        EvaluationListBean bean = new EvaluationListBean();
        bean.setEva_id("601");
        // The bean starts at status "3", which the page shows as not yet handled.
        bean.setEva_status("3");
        EvaluateDesActivity.newEvaluateDesActivity(RuntimeEnvironment.getApplication(), bean);
        EvaluateDesActivity detail = Backend.next(EvaluateDesActivity.class);
        assertTrue(shows(detail, "未处理"));

        detail.findViewById(R.id.evaluate_handle_btn).performClick();
        // The handle dialog is the shown dialog that has the dialog_handle_ed input.
        Dialog dialog = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.dialog_handle_ed) != null).findFirst().get();
        dialog.findViewById(R.id.dialog_sour_btn).performClick();
        // Confirming with an empty input only shows the reason toast.
        expectToast("请输入申诉理由");
        ((EditText) dialog.findViewById(R.id.dialog_handle_ed)).setText("已与客户沟通，师傅路上堵车");
        dialog.findViewById(R.id.dialog_sour_btn).performClick();
        // Once the backend stores the reply, the evaluation's status becomes "2".
        Backend.waitFor(() -> "2".equals(evaluation.getString("eva_status")));

        detail.onRefresh(null); // the pull-to-refresh gesture
        // the list starts empty, so the page keeps it hidden (BaseUIActivity.setRvDataStyle); its rows are the reply
        BaseRecyclerAdapter<?> rows = (BaseRecyclerAdapter<?>) ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter();
        // The adapter is read directly, because the list view itself is hidden; the single row
        // must be the reply just sent.
        Backend.waitFor(() -> rows.getCount() == 1);
        assertEquals("已与客户沟通，师傅路上堵车", ((EvaluationListBean) rows.get(0)).getEvld_content());
    }

    @Test
    public void olderPagesOpenWithWhatTheyAreGiven() {
        // Only the login type is put into Hawk; this page needs no real login.
        Hawk.put(MyConstants.LOGIN_TYPE_KEY, R.color.lawngreen);
        Order order = new Order();
        order.setSerial_number("SD202405010002");
        order.setId(1002);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDatailActivity.class)
                .putExtra("type", -5308200).putExtra("orderitem", order);
        NoticeDatailActivity page = Robolectric.buildActivity(NoticeDatailActivity.class, intent).setup().get();
        // The page's first WebView must have loaded a URL ending in the order's serial number, its
        // id and ser_type=1.
        String url = shadowOf(Views.all(page.getWindow().getDecorView(), WebView.class).get(0)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("serial_number=SD202405010002&id=1002&ser_type=1"));

        // Opening this page needs no extras; its title text is all that is checked.
        assertTrue(shows(Robolectric.buildActivity(OtherOrderActivity.class).setup().get(), "其他订单"));

        // Setting up TestActivity starts WebViewActivity with the refusal feedback page.
        Robolectric.buildActivity(TestActivity.class).setup();
        WebViewActivity refuse = Backend.next(WebViewActivity.class);
        assertTrue(shows(refuse, "拒单反馈"));
        // The URL loaded is exactly the one MyConstants gives for the refusal label.
        assertEquals(MyConstants.getInstance().getRefuse_label(),
                shadowOf(Views.all(refuse.getWindow().getDecorView(), WebView.class).get(0)).getLastLoadedUrl());
    }

    @Test
    public void labelPickerListsTheChildTagsOfEachChosenParent() {
        List<Activity> given = new ArrayList<>();
        // show hands the picker activity to the callback, so given collects it and the test can
        // check it is the one that started.
        LabelDialogActivity.show(given::add);
        LabelDialogActivity picker = Backend.next(LabelDialogActivity.class);
        assertEquals(picker, given.get(0));
        ViewGroup parents = picker.findViewById(R.id.parent_flow_layout);
        // The first and fourth parent tags are chosen, and the child list then holds two rows, one
        // of which shows 子标签3.
        parents.getChildAt(0).performClick();
        parents.getChildAt(3).performClick();
        RecyclerView children = picker.findViewById(R.id.rv_labelList);
        assertEquals(2, children.getAdapter().getItemCount());
        assertTrue(shows(picker, "子标签3"));
    }
}
