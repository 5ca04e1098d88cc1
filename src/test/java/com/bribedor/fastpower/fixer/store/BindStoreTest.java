/*
 * Walks the store-binding form from the score screen to a saved store. The steps are: check that
 * the score screen's row starts BindStoreActivity, fill the type and services through their
 * dialogs, feed a large generated picture through the photo callback, fill the text fields and
 * submit. The form refuses to submit until a store type is chosen, so the first click only shows a
 * toast. Afterwards the test reads Backend's "stores" array to see how the choices and the picture
 * were stored.
 */
package com.bribedor.fastpower.fixer.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bribedor.fastpower.Backend;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.fixer.Technician;
import com.bribedor.fastpower.fixer.score.MyScoreActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The store binding screen, opened from the 绑定门店 row of the technician's score screen. */
@RunWith(RobolectricTestRunner.class)
public class BindStoreTest {

    @After
    public void tearDown() {
        Technician.restore();
    }

    /**
     * Depth-first search that returns the first ListView in a view tree, or null if there is none;
     * the type dialog is only reachable as a plain Dialog, so its list is found through the
     * window's decor view.
     */
    private static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        // The loop condition ends the walk at once for views that are not groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void storeIsBoundFromTheScoreScreenWithTypeServicesAndACompressedPicture() throws Exception {
        Technician.login("JS1001", "fixer2024pw");
        MyScoreActivity score = Technician.start(MyScoreActivity.class);
        score.findViewById(R.id.ll_store).performClick();
        // Only the intent is checked here; the screen is then started through Technician.start so
        // that restore ends it.
        assertEquals(BindStoreActivity.class.getName(), shadowOf(score).getNextStartedActivity().getComponent().getClassName());
        BindStoreActivity store = Technician.start(BindStoreActivity.class);
        store.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择门店类型", ShadowToast.getTextOfLatestToast());

        store.findViewById(R.id.ll_store_type).performClick();
        ListView types = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The adapter's own view for position 1 is built and passed, so the click listener gets a
        // real row; position 1 shows as 快修店 and is later saved as sto_type "2".
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertEquals("快修店", Technician.text(store, R.id.tv_store_type));

        store.findViewById(R.id.ll_store_service).performClick();
        AlertDialog services = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticks positions 1 and 3 of the multi-choice list; after the positive button they show
        // joined by a space and are saved as "2,4", each position plus one, joined by commas.
        services.getListView().performItemClick(null, 1, 1);
        services.getListView().performItemClick(null, 3, 3);
        services.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> "轮胎 汽车保养".equals(Technician.text(store, R.id.tv_store_service)));

        // The picture has to be big enough that the screen compresses it before upload.
        File photo = File.createTempFile("store", ".png");
        Bitmap noise = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        // Seeded random pixels keep PNG from shrinking the image; 800 × 800 pixels at 4 bytes each
        // are 2,560,000 bytes raw, and the seed makes the file the same on every run.
        noise.setPixels(new Random(7).ints(800 * 800).toArray(), 0, 800, 0, 0, 800, 800);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            noise.compress(Bitmap.CompressFormat.PNG, 100, out); // over 1.5 MB: the screen has it compressed
        }
        // Calls the photo library's success callback directly, with the generated file, in place
        // of a camera or gallery pick.
        store.takeSuccess(TResult.of(new ArrayList<>(Collections.singletonList(TImage.of(photo.getPath())))));
        // The compressed copy is written as a .jpg, and the screen shows that file's path once
        // compression is done.
        Backend.waitFor(() -> Technician.text(store, R.id.tv_store_pic).endsWith(".jpg"));
        ((EditText) store.findViewById(R.id.tv_store_name)).setText("天河快修");
        ((EditText) store.findViewById(R.id.tv_store_address)).setText("天河路1号");
        ((EditText) store.findViewById(R.id.tv_store_userName)).setText("张师傅");
        ((EditText) store.findViewById(R.id.tv_store_userPhone)).setText("13900000001");
        store.findViewById(R.id.btn_ok).performClick();
        Backend.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first entry of "stores" is taken as the store this submit created.
        JSONObject saved = (JSONObject) ((JSONArray) Backend.get().data().get("stores")).get(0);
        assertEquals("2", saved.getString("sto_type"));
        assertEquals("2,4", saved.getString("sto_project"));
        assertEquals("天河快修", saved.getString("sto_name"));
        // file1 holds only the name of the compressed file the screen shows, not its full path.
        assertEquals(new File(Technician.text(store, R.id.tv_store_pic)).getName(), saved.getString("file1"));
    }
}
