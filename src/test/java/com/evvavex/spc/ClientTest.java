/*
 * Robolectric tests for the clients tab and for ClientnewActivity, the form used both to add and
 * to change a client. client() stores clients directly, and CartTest calls it too so the cart's
 * spinner has names to offer. The tab is then opened on a new MainActivity, and rows are read
 * after a forced layout. Adding goes through button_xzeng and the intent it starts, editing
 * through a row tap, and deleting through a long-press and its dialog. Each test checks both the
 * views and the LitePal store.
 */
package com.evvavex.spc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvavex.spc.model.Client;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClientTest {

    /**
     * Saves one client straight to the store and returns it, so callers can compare its id later.
     */
    static Client client(String name, String lxr, String tel) {
        Client client = new Client();
        client.setUsername(name);
        client.setLxr(lxr);
        client.setTel(tel);
        client.save();
        return client;
    }

    private MainActivity clientsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_client).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * A RecyclerView creates no item views until it is laid out. measure(0, 0) uses unspecified
     * specs, and the 720 by 1200 layout leaves room for every row these tests read.
     */
    private static View row(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.client_recyview);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
        return list.getChildAt(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static ClientnewActivity open(Intent intent) {
        return Robolectric.buildActivity(ClientnewActivity.class, intent).setup().get();
    }

    @Test
    public void listsStoredClientsNumberedInOrder() {
        client("华东钢材", "张三", "13800000001");
        client("宏达建材", "", "13800000002");
        MainActivity main = clientsTab();
        RecyclerView list = main.findViewById(R.id.client_recyview);
        assertEquals(2, list.getAdapter().getItemCount());
        View second = row(main, 1);
        // The number column shows 2 for the second row. A client whose contact person is empty is
        // still listed.
        assertEquals("2", text(second, R.id.item_id));
        assertEquals("宏达建材", text(second, R.id.item_name));
        assertEquals("13800000002", text(second, R.id.item_tel));
    }

    @Test
    public void addNeedsNameAndContactButNotPerson() {
        MainActivity main = clientsTab();
        main.findViewById(R.id.button_xzeng).performClick();
        ClientnewActivity form = open(shadowOf(main).getNextStartedActivity());
        // The form started by the add button must carry the add title.
        assertEquals("客户管理--新增客户信息", form.getSupportActionBar().getTitle());

        // Save checks the name first and then the contact number, showing one toast at a time and
        // storing nothing until both are filled.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("客户名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("华东钢材");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(DataSupport.findAll(Client.class).isEmpty());

        ((EditText) form.findViewById(R.id.et_lxfs)).setText("13800000001");
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(form.isFinishing());
        List<Client> saved = DataSupport.findAll(Client.class);
        assertEquals(1, saved.size());
        // The contact person field was left empty and is stored as an empty string.
        assertEquals("", saved.get(0).getLxr());
        assertEquals("13800000001", saved.get(0).getTel());
    }

    @Test
    public void tapOpensTheClientFilledAndSavingChangesThatRowOnly() {
        client("华东钢材", "张三", "13800000001");
        Client other = client("宏达建材", "李四", "13800000002");
        MainActivity main = clientsTab();
        // Tapping row 0 opens the form in edit mode with that client's fields filled in.
        row(main, 0).performClick();
        ClientnewActivity form = open(shadowOf(main).getNextStartedActivity());
        assertEquals("客户管理--修改客户信息", form.getSupportActionBar().getTitle());
        assertEquals("张三", ((EditText) form.findViewById(R.id.et_lxr)).getText().toString());

        ((EditText) form.findViewById(R.id.et_lxfs)).setText("13900000009");
        // Saving updates only the opened client. Its name stays the same, and the other client
        // keeps both its number and its id.
        form.findViewById(R.id.btn_save).performClick();
        List<Client> all = DataSupport.findAll(Client.class);
        assertEquals("13900000009", all.get(0).getTel());
        assertEquals("华东钢材", all.get(0).getUsername());
        assertEquals("13800000002", all.get(1).getTel());
        assertEquals(other.getId(), all.get(1).getId());
    }

    @Test
    public void longPressAsksAndOnlyConfirmDeletes() {
        client("华东钢材", "张三", "13800000001");
        MainActivity main = clientsTab();
        row(main, 0).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button carries the cancel label and only closes the dialog, so the client
        // stays. The negative button deletes the client, and the list then refreshes to empty.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(1, DataSupport.findAll(Client.class).size());

        row(main, 0).performLongClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DataSupport.findAll(Client.class).isEmpty());
        RecyclerView list = main.findViewById(R.id.client_recyview);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aHeldPressOpensOnlyTheDeleteQuestion() {
        client("华东钢材", "张三", "13800000001");
        MainActivity main = clientsTab();
        View row = row(main, 0);
        // A raw press, held 100 ms past the long-press timeout and then released, must open only
        // the delete dialog. The release must not also count as a tap that starts the edit form.
        long down = android.os.SystemClock.uptimeMillis();
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(
                android.view.ViewConfiguration.getLongPressTimeout() + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
