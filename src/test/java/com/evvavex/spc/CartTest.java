/*
 * Robolectric tests that drive the cart, order and calculator screens through their views and
 * check both what is shown and what ends up in the LitePal store. Lines reach the cart in two
 * ways: through the square tube calculator, as a person would enter them, or saved straight to the
 * store by line(). In line(), a null username leaves a line open in the cart, while a name with an
 * order id makes it part of a confirmed order. Each test opens a tab on a newly built MainActivity
 * through tab(), so a tab rebuilt after more rows are stored reads them afresh. List rows exist
 * only after row() has measured and laid out the list.
 */
package com.evvavex.spc;

import static com.evvavex.spc.CalculatorSupport.open;
import static com.evvavex.spc.CalculatorSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvavex.spc.model.SteelShop;
import com.evvavex.spc.utils.SpFragment_BtActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /** A square tube line added in its calculator, 40×20×2, the given length, 5000 a ton. */
    private static void addSquareTube(String length) {
        SteelPriceActivity a = open("FANGGUAN", "方管");
        type(a, R.id.layout_width, "40");
        type(a, R.id.layout_height, "20");
        type(a, R.id.layout_thickness, "2");
        type(a, R.id.et_longData, length);
        type(a, R.id.layout_unitDunPrice, "5000");
        // The tests that follow expect this click to store exactly one cart line per call, priced
        // from the entered size, length and ton price.
        a.findViewById(R.id.button_gw).performClick();
    }

    /**
     * Saves a line directly, skipping the calculator. The unit price equals the total since the
     * count is 1, and the ton price is 5000 whatever the weight. The order id is set only when a
     * username is given, so null keeps the line open in the cart, which the clear and confirm
     * tests rely on.
     */
    private static SteelShop line(String sort, float weight, float sumprice, String flag, String username) {
        SteelShop line = new SteelShop();
        line.setSort(sort);
        line.setWeight(weight);
        line.setSumprice(sumprice);
        line.setUnitPrice(sumprice);
        line.setUnitDunPrice(5000f);
        line.setCount(1f);
        line.setFlag(flag);
        line.setUsername(username);
        if (username != null) line.setOrderid("20260101120000000");
        line.save();
        return line;
    }

    /**
     * Builds and sets up a new MainActivity on each call, then clicks the given tab. Idling the
     * main looper runs the work the click posted, so the tab's content is in place when this
     * returns.
     */
    private static MainActivity tab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * List rows are created only by layout, so the list is measured exactly at 720 by 1000 pixels
     * and laid out before the child is read. The child index equals the adapter position only
     * because nothing has scrolled; a row beyond the laid out height would come back null.
     */
    private static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        return list.getChildAt(position);
    }

    /**
     * Sends a touch sequence at the row's vertical centre that moves from x 600 to 200 in two 200
     * pixel steps over 60 ms. The list is expected to read this leftward drag of 400 pixels as a
     * swipe that opens the row's menu.
     */
    private static void swipeLeft(ListView list, int position) {
        View row = row(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 200, y, 0));
    }

    /**
     * Child 1 of a row is its swipe menu. The visibility check makes this fail unless swipeLeft
     * opened that row first. Index picks a menu entry: these tests use 0 for edit and 1 for
     * delete.
     */
    private static View menuItem(ListView list, int position, int index) {
        ViewGroup row = (ViewGroup) row(list, position);
        ViewGroup menu = (ViewGroup) row.getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        return menu.getChildAt(index);
    }

    @Test
    public void linesShowNewestFirstWithNamesAndTotals() {
        addSquareTube("6");
        addSquareTube("12");
        MainActivity main = tab(R.id.tab_cart);
        ListView list = main.findViewById(R.id.listView);
        // Two calculator entries of the same tube, at 6 and 12 metres, give two rows. The 12 metre
        // one comes first because it was added last.
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("镀锌带方管40×20×2×12m", text(first, R.id.item_name));
        // Weight is shown in tons: 0.0214 at 5000 a ton gives the 107 shown. The 6 metre line adds
        // 0.0107 and 53.5, so the footer totals are 0.0321T and 160.5.
        assertEquals("0.0214", text(first, R.id.item_weight));
        assertEquals("￥107", text(first, R.id.item_sumprice));
        assertEquals("理论", text(first, R.id.item_flag));
        assertEquals("￥160.5", text(main.getWindow().getDecorView(), R.id.item_allprice));
        assertEquals("0.0321T", text(main.getWindow().getDecorView(), R.id.allzhong));
    }

    @Test
    public void aWeighedLineShowsItsShortfallAgainstTheTheoretical() {
        // lilunweight is written afterwards with updateAll, because line() has already saved the
        // row.
        SteelShop line = line("方管", 0.95f, 100f, "过磅", null);
        line.setLilunweight("1");
        line.updateAll("id=?", String.valueOf(line.getId()));
        MainActivity main = tab(R.id.tab_cart);
        View flag = row((ListView) main.findViewById(R.id.listView), 0).findViewById(R.id.item_flag);
        assertEquals("过磅", ((TextView) flag).getText().toString());
        flag.performClick();
        // (1 - 0.95) / 1 = 0.050, times 100
        TextView title = ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("与理论相比负差为：5", title.getText().toString());
    }

    @Test
    public void aWeighedLineWithNoTheoreticalWeightAndARecycledRowShowNoComparison() {
        line("方管", 0.5f, 100f, "理论", null);
        line("方管", 0.95f, 100f, "过磅", null);
        MainActivity main = tab(R.id.tab_cart);
        ListView list = main.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // Positions are newest first, so 0 is the weighed line without a theoretical weight and 1
        // is the theoretical one. Binding position 1 into the view made for position 0 checks that
        // a reused view keeps no comparison from its first binding. Neither line may open a
        // dialog.
        View recycled = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(1, recycled, list);
        recycled.findViewById(R.id.item_flag).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theEditScreensOwnIntentOpensTheLine() {
        addSquareTube("6");
        com.evvavex.spc.model.SteelCate cate = new com.evvavex.spc.model.SteelCate();
        cate.setCateName("方管");
        // The category carries the stored line's id, and newIntent builds the edit screen's own
        // intent from it. The form must come up with the saved 6 metre length.
        cate.setId(DataSupport.findAll(SteelShop.class).get(0).getId());
        SpFragment_BtActivity edit = Robolectric.buildActivity(SpFragment_BtActivity.class,
                SpFragment_BtActivity.newIntent(RuntimeEnvironment.getApplication(), cate)).setup().get();
        assertEquals("6", CalculatorSupport.text(edit, R.id.et_longData));
    }

    @Test
    public void swipeOpensTheMenuToEditOrDeleteALine() {
        addSquareTube("6");
        addSquareTube("12");
        MainActivity main = tab(R.id.tab_cart);
        ListView list = main.findViewById(R.id.listView);
        // findAll returns rows in insertion order, so lines.get(1) is the 12 metre line that shows
        // first in the list.
        List<SteelShop> lines = DataSupport.findAll(SteelShop.class);

        swipeLeft(list, 0);
        assertEquals("修改", ((TextView) menuItem(list, 0, 0)).getText().toString());
        menuItem(list, 0, 0).performClick();
        // The edit entry starts SpFragment_BtActivity and passes the row's sort as sortdata and
        // its id as xgid.
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(SpFragment_BtActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("方管", edit.getStringExtra("sortdata"));
        assertEquals(String.valueOf(lines.get(1).getId()), edit.getStringExtra("xgid"));

        // Row 1 is the older 6 metre line, and its second menu entry deletes it. Once the looper
        // has run, only the 12 metre line is left, both in the list and in the store.
        swipeLeft(list, 1);
        menuItem(list, 1, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(lines.get(1).getId(), DataSupport.findAll(SteelShop.class).get(0).getId());
    }

    @Test
    public void clearRemovesTheOpenLinesOnly() {
        line("方管", 0.01f, 50f, "理论", null);
        line("圆管", 0.02f, 80f, "理论", "华东钢材");
        MainActivity main = tab(R.id.tab_cart);
        // button_qkong is expected to delete only lines without a username. The line attached to a
        // client stays, and the footer total drops to ￥0.
        main.findViewById(R.id.button_qkong).performClick();
        assertEquals(0, ((ListView) main.findViewById(R.id.listView)).getAdapter().getCount());
        List<SteelShop> left = DataSupport.findAll(SteelShop.class);
        assertEquals(1, left.size());
        assertEquals("华东钢材", left.get(0).getUsername());
        assertEquals("￥0", text(main.getWindow().getDecorView(), R.id.item_allprice));
    }

    @Test
    public void confirmTurnsTheOpenLinesIntoAnOrderOfTheChosenClient() {
        line("方管", 0.01f, 50f, "理论", null);
        line("圆管", 0.02f, 80f, "理论", null);
        MainActivity main = tab(R.id.tab_cart);
        // With no client stored, confirming must show the missing-client toast.
        main.findViewById(R.id.button_qren).performClick();
        assertEquals("客户名称不能为空，请先录入客户信息", ShadowToast.getTextOfLatestToast());

        ClientTest.client("华东钢材", "张三", "13800000001");
        ClientTest.client("宏达建材", "李四", "13800000002");
        // A new MainActivity is built so the spinner is filled from the two clients just saved.
        // Position 1 is the second of them.
        main = tab(R.id.tab_cart);
        Spinner spinner = main.findViewById(R.id.spinner);
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Confirm must write the chosen client's name and one shared, non-null order id onto both
        // open lines, then empty the cart list.
        main.findViewById(R.id.button_qren).performClick();
        List<SteelShop> lines = DataSupport.findAll(SteelShop.class);
        assertEquals("宏达建材", lines.get(0).getUsername());
        assertEquals("宏达建材", lines.get(1).getUsername());
        assertNotNull(lines.get(0).getOrderid());
        assertEquals(lines.get(0).getOrderid(), lines.get(1).getOrderid());
        assertEquals(0, ((ListView) main.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void shareSavesThePictureOrAsksForStorageAndKnowsWeChatIsMissing() {
        MainActivity main = tab(R.id.tab_cart);
        // With an empty cart, sharing stops at a toast, before any menu is shown.
        main.findViewById(R.id.button_share).performClick();
        assertEquals("对不起，没有可操作数据，请先录入数据", ShadowToast.getTextOfLatestToast());

        line("方管", 0.01f, 50f, "理论", null);
        main = tab(R.id.tab_cart);
        // The list is laid out before sharing so its row views exist.
        row((ListView) main.findViewById(R.id.listView), 0);
        main.findViewById(R.id.button_share).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu listener is called directly with item 2. Without the storage permission, this
        // step is expected to show a dialog instead of writing a file.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(2));
        assertEquals("保存到手机", popup.getMenu().getItem(2).getTitle().toString());
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());

        // Once the permission is granted, the same item must write exactly one non-empty file
        // whose name starts with share_live_ into the external storage directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(2));
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("share_live_"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        // Item 0 is expected to end in the not-installed toast, as Robolectric's package manager
        // lists no installed apps unless a test adds them.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        assertEquals("微信没有安装！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCalculatorsCartIconBringsTheCartTab() {
        MainActivity main = tab(R.id.tab_home);
        // fgtv starts a calculator. Feeding back result code 1 with gwclb set to "1" must select
        // the cart tab and place a FragmentTest in the fragment container.
        main.findViewById(R.id.fgtv).performClick();
        Intent calculator = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(calculator, 1, new Intent().putExtra("gwclb", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FragmentTest);
        assertTrue(main.findViewById(R.id.tab_cart).isSelected());
    }

    @Test
    public void ordersListOpenAndDelete() {
        // Sets up two confirmed orders for different clients, each with its own order id and
        // confirm date. The newer order also gets width, thickness and length, so its line name
        // can be built.
        SteelShop older = line("方管", 0.01f, 50f, "理论", "华东钢材");
        older.setQrdate("2026-01-01 12:00:00");
        older.updateAll("id=?", String.valueOf(older.getId()));
        SteelShop newer = line("扁铁", 0.02f, 80.5f, "理论", "宏达建材");
        newer.setOrderid("20260202120000000");
        newer.setQrdate("2026-02-02 12:00:00");
        newer.setWidth(50f);
        newer.setThickness(5f);
        newer.setLongData(6f);
        newer.updateAll("id=?", String.valueOf(newer.getId()));

        MainActivity main = tab(R.id.tab_order);
        RecyclerView orders = main.findViewById(R.id.order_recycler_view);
        // measure(0, 0) passes unspecified specs, and the layout at 720 by 1000 then creates both
        // item views.
        orders.measure(0, 0);
        orders.layout(0, 0, 720, 1000);
        assertEquals(2, orders.getAdapter().getItemCount());
        View first = orders.getChildAt(0);
        // Orders are listed newest confirm date first. A row shows only the date part of the
        // confirm time, and the total without a currency sign.
        assertEquals("2026-02-02", text(first, R.id.item_date));
        assertEquals("宏达建材", text(first, R.id.item_username));
        assertEquals("80.5", text(first, R.id.item_allprice));

        // Tapping an order passes its order id as the orderid extra. OrderItemActivity, built from
        // that intent, lists only that order's single line, named from sort, width, thickness and
        // length.
        first.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("20260202120000000", intent.getStringExtra("orderid"));
        OrderItemActivity order = Robolectric.buildActivity(OrderItemActivity.class, intent).setup().get();
        assertEquals("宏达建材", text(order.getWindow().getDecorView(), R.id.tv_username));
        ListView lines = order.findViewById(R.id.listView);
        assertEquals(1, lines.getAdapter().getCount());
        assertEquals("扁铁50×5×6m", ((TextView) lines.getAdapter().getView(0, null, lines)
                .findViewById(R.id.item_name)).getText().toString());

        // Long-pressing the older order and choosing the negative button must delete the stored
        // lines with that order id and drop the order from the list.
        orders.getChildAt(1).performLongClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, orders.getAdapter().getItemCount());
        assertTrue(DataSupport.where("orderid=?", "20260101120000000").find(SteelShop.class).isEmpty());
    }
}
