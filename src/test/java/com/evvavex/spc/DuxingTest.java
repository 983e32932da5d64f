/*
 * Robolectric tests for the stock tab, which groups DuXingInfo records by size, and for
 * DuxingnewActivity, the form that adds or changes one record. Records are added through the tab's
 * add button and the form, as a person would. The tab keeps its controller so that a pause and
 * resume can reload the list from the store. Each group view is built afresh from the adapter, and
 * its rows are TableRows in a TableLayout. A row click opens a popup menu to edit or delete, and
 * clicks also mark rows, as the highlighted-rows test checks.
 */
package com.evvavex.spc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evvavex.spc.model.DuXingInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class DuxingTest {

    /**
     * Returns the controller rather than the activity, so tests can call pause().resume() to make
     * the list show records added since it was built.
     */
    private static ActivityController<MainActivity> stockTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_duxing).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void fill(DuxingnewActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Adds a record through the add icon and the form, as a person would. */
    private static void add(MainActivity main, String thickness, boolean wide, String tons, String maker) {
        main.findViewById(R.id.button_xzeng).performClick();
        DuxingnewActivity form = Robolectric.buildActivity(DuxingnewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("镀锌管理--新增镀锌信息", form.getSupportActionBar().getTitle());
        fill(form, R.id.et_thickness, thickness);
        // button_dotmi picks the wider size: with it, thickness 0.5 shows as 0.5*1.2; without it,
        // 0.4 shows as 0.4*1.
        if (wide) form.findViewById(R.id.button_dotmi).performClick();
        fill(form, R.id.et_dunshu, tons);
        fill(form, R.id.et_mishu, "100");
        fill(form, R.id.et_changjia, maker);
        fill(form, R.id.et_cangku, "一号库");
        fill(form, R.id.et_beizhu, "急用");
        // Save must finish the form once every field is filled; the caller then reads the new
        // record from the store or after a reload.
        form.findViewById(R.id.button_save).performClick();
        assertTrue(form.isFinishing());
    }

    private static View group(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.duxing_listview);
        // A null convertView makes the adapter build a new view, so each call reflects the
        // adapter's current data rather than an earlier view.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static TableRow row(View group, int index) {
        return (TableRow) ((TableLayout) group.findViewById(R.id.tablelayid)).getChildAt(index);
    }

    /**
     * Clicks the row, then calls the latest popup's listener for each item whose title matches. If
     * no title matches, nothing is chosen and the calling test fails later on its own checks.
     */
    private static void menu(TableRow row, String title) {
        row.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
    }

    @Test
    public void addedRecordsShowInTheirGroupsWithTheirSize() {
        ActivityController<MainActivity> controller = stockTab();
        MainActivity main = controller.get();
        add(main, "0.5", true, "3", "华东");
        add(main, "0.5", true, "2", "华东");
        add(main, "0.4", false, "1", "华东");
        // Pause and resume reload the list so the three new records appear.
        controller.pause().resume();

        ListView list = main.findViewById(R.id.duxing_listview);
        // The two wide 0.5 records from the same maker share one group of two rows. The narrow 0.4
        // record forms a second group.
        assertEquals(2, list.getAdapter().getCount());
        View first = group(main, 0);
        assertEquals("0.5*1.2", text(first, R.id.item_guige));
        assertEquals("华东", text(first, R.id.item_cj));
        assertEquals("一号库", text(first, R.id.item_ck));
        assertEquals(2, ((TableLayout) first.findViewById(R.id.tablelayid)).getChildCount());
        // Row 1 is the second 0.5 record. Its cells hold tons, metres and remark, in that order.
        assertEquals("2", ((TextView) row(first, 1).getChildAt(0)).getText().toString());
        assertEquals("100", ((TextView) row(first, 1).getChildAt(1)).getText().toString());
        assertEquals("急用", ((TextView) row(first, 1).getChildAt(2)).getText().toString());
        assertEquals("0.4*1", text(group(main, 1), R.id.item_guige));
    }

    @Test
    public void editOpensTheRecordFilledAndSavingChangesIt() {
        ActivityController<MainActivity> controller = stockTab();
        MainActivity main = controller.get();
        add(main, "0.5", true, "3", "华东");
        add(main, "0.6", false, "4", "宏达");
        controller.pause().resume();
        List<DuXingInfo> records = DataSupport.findAll(DuXingInfo.class);

        menu(row(group(main, 0), 0), "修改");
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Edit passes the first record's id as xgid. The form must come up in edit mode with the
        // thickness and the wide choice restored.
        assertEquals(String.valueOf(records.get(0).getId()), intent.getStringExtra("xgid"));
        DuxingnewActivity form = Robolectric.buildActivity(DuxingnewActivity.class, intent).setup().get();
        assertEquals("镀锌管理--修改镀锌信息", form.getSupportActionBar().getTitle());
        assertEquals("0.5", ((EditText) form.findViewById(R.id.et_thickness)).getText().toString());
        assertTrue(((android.widget.RadioButton) form.findViewById(R.id.button_dotmi)).isChecked());
        fill(form, R.id.et_dunshu, "5");
        form.findViewById(R.id.button_save).performClick();

        records = DataSupport.findAll(DuXingInfo.class);
        // Only the tons change. The stored size text and the other record stay as they were.
        assertEquals("5", records.get(0).getDxi_weight());
        assertEquals("0.5*1.2", records.get(0).getDxi_guige());
        assertEquals("4", records.get(1).getDxi_weight());
    }

    @Test
    public void deleteRemovesTheRecordFromTheReloadedList() {
        ActivityController<MainActivity> controller = stockTab();
        MainActivity main = controller.get();
        add(main, "0.5", true, "3", "华东");
        add(main, "0.6", false, "4", "宏达");
        controller.pause().resume();

        menu(row(group(main, 0), 0), "删除");
        // The delete takes effect in the store at once. The list is checked only after a reload.
        assertEquals(1, DataSupport.findAll(DuXingInfo.class).size());
        controller.pause().resume();
        ListView list = main.findViewById(R.id.duxing_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("宏达", text(group(main, 0), R.id.item_cj));
    }

    @Test
    public void closeLeavesWithoutSaving() {
        MainActivity main = stockTab().get();
        main.findViewById(R.id.button_xzeng).performClick();
        DuxingnewActivity form = Robolectric.buildActivity(DuxingnewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        fill(form, R.id.et_thickness, "0.5");
        // Closing must finish the form without storing the typed thickness.
        form.findViewById(R.id.button_close).performClick();
        assertTrue(form.isFinishing());
        assertTrue(DataSupport.findAll(DuXingInfo.class).isEmpty());
    }

    @Test
    public void onlyHighlightedRowsAreDeletedAndLeaveTheListAtOnce() {
        ActivityController<MainActivity> controller = stockTab();
        MainActivity main = controller.get();
        add(main, "0.5", true, "3", "华东");
        add(main, "0.5", true, "2", "华东");
        add(main, "0.5", true, "1", "华东");
        controller.pause().resume();
        List<DuXingInfo> records = DataSupport.findAll(DuXingInfo.class);

        // All three records share one group. Row 0 is clicked three times and row 2 twice.
        // Counting the menu helper's own clicks, row 1 is clicked once before the edit entry and
        // once more before the delete.
        View first = group(main, 0);
        row(first, 0).performClick();
        row(first, 0).performClick();
        row(first, 2).performClick();
        menu(row(first, 1), "修改");
        row(first, 2).performClick();
        row(first, 0).performClick();
        // After its third click, row 0's first cell must be red.
        assertEquals(android.graphics.Color.RED,
                ((android.graphics.drawable.ColorDrawable) row(first, 0).getChildAt(0).getBackground()).getColor());
        // Deleting from row 1's menu must remove only row 0's 3 ton record. A group view built
        // next shows two rows without a pause and resume.
        menu(row(first, 1), "删除");
        records = DataSupport.findAll(DuXingInfo.class);
        assertEquals(2, records.size());
        assertEquals("2", records.get(0).getDxi_weight());
        assertEquals(2, ((TableLayout) group(main, 0).findViewById(R.id.tablelayid)).getChildCount());

        // A newly built view of the same group deletes again from row 1, which leaves one record.
        View again = group(main, 0);
        menu(row(again, 1), "删除");
        assertEquals(1, DataSupport.findAll(DuXingInfo.class).size());
    }

    @Test
    public void editKeepsTheTonsPerMetre() {
        ActivityController<MainActivity> controller = stockTab();
        MainActivity main = controller.get();
        add(main, "0.5", true, "3", "华东");
        DuXingInfo record = DataSupport.findAll(DuXingInfo.class).get(0);
        // dxi_dm is set directly in the store, since the add helper never fills et_dunmi. The edit
        // form must show 0.8 there, and saving must keep it.
        record.setDxi_dm("0.8");
        record.updateAll("id=?", String.valueOf(record.getId()));
        controller.pause().resume();

        menu(row(group(main, 0), 0), "修改");
        DuxingnewActivity form = Robolectric.buildActivity(DuxingnewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("0.8", ((EditText) form.findViewById(R.id.et_dunmi)).getText().toString());
        form.findViewById(R.id.button_save).performClick();
        assertEquals("0.8", DataSupport.findAll(DuXingInfo.class).get(0).getDxi_dm());
    }
}
