package com.bribedor.fastpower.fixer.store;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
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
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 17 (job 58): the store binding screen, which nothing in the app opens, launched on its own. */
@RunWith(RobolectricTestRunner.class)
public class BindStoreTest {

    @After
    public void tearDown() {
        Technician.restore();
    }

    private static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void storeIsBoundWithTypeServicesAndPicture() throws Exception {
        Technician.login("JS1001", "fixer2024pw");
        BindStoreActivity store = Technician.start(BindStoreActivity.class);
        store.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择门店类型", ShadowToast.getTextOfLatestToast());

        store.findViewById(R.id.ll_store_type).performClick();
        ListView types = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertEquals("快修店", Technician.text(store, R.id.tv_store_type));

        store.findViewById(R.id.ll_store_service).performClick();
        AlertDialog services = (AlertDialog) ShadowDialog.getLatestDialog();
        services.getListView().performItemClick(null, 1, 1);
        services.getListView().performItemClick(null, 3, 3);
        services.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> "轮胎 汽车保养".equals(Technician.text(store, R.id.tv_store_service)));

        File photo = File.createTempFile("store", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        store.takeSuccess(TResult.of(new ArrayList<>(Collections.singletonList(TImage.of(photo.getPath())))));
        ((EditText) store.findViewById(R.id.tv_store_name)).setText("天河快修");
        ((EditText) store.findViewById(R.id.tv_store_address)).setText("天河路1号");
        ((EditText) store.findViewById(R.id.tv_store_userName)).setText("张师傅");
        ((EditText) store.findViewById(R.id.tv_store_userPhone)).setText("13900000001");
        store.findViewById(R.id.btn_ok).performClick();
        Backend.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject saved = (JSONObject) ((JSONArray) Backend.get().data().get("stores")).get(0);
        assertEquals("2", saved.getString("sto_type"));
        assertEquals("2,4", saved.getString("sto_project"));
        assertEquals("天河快修", saved.getString("sto_name"));
        assertEquals(photo.getName(), saved.getString("file1"));
    }
}
