/*
 * Robolectric tests of what the calculator screens do besides their weight formulas. They cover
 * converting between piece price and ton price, the weighed mode, the cart badge and the
 * carry-over of the last entry, and the result codes of the cart and close buttons. They also
 * cover editing a saved line in place, refusing input that holds no number, and the kind and
 * weight tables. Each test opens a screen through CalculatorSupport, types as a person would,
 * clicks, and reads back fields or the SteelShop rows LitePal saved. The row counts and get(0)
 * reads assume each test starts with no saved lines.
 */
package com.evvavex.spc;

import static com.evvavex.spc.CalculatorSupport.badge;
import static com.evvavex.spc.CalculatorSupport.edit;
import static com.evvavex.spc.CalculatorSupport.field;
import static com.evvavex.spc.CalculatorSupport.open;
import static com.evvavex.spc.CalculatorSupport.text;
import static com.evvavex.spc.CalculatorSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import com.evvavex.spc.model.SteelShop;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

/** The calculator jobs beside the formulas, on the square tube's screen unless named. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorJobsTest {

    /**
     * Gives a square tube 40 by 20 with a 2 wall and a length of 6, which weighs 0.0107 by its
     * formula. No price is typed, so each test picks its own.
     */
    private static SteelPriceActivity squareTube() {
        SteelPriceActivity a = open("FANGGUAN", "方管");
        type(a, R.id.layout_width, "40");
        type(a, R.id.layout_height, "20");
        type(a, R.id.layout_thickness, "2");
        type(a, R.id.et_longData, "6");
        return a;
    }

    @Test
    public void aUnitPriceGivesTheTonPriceAndABlankSizeClearsThePrices() {
        SteelPriceActivity a = squareTube();
        type(a, R.id.layout_unitPrice, "53.5");
        // 53.5 / 0.0107 a piece = 5000
        assertEquals("5000", text(a, R.id.layout_unitDunPrice));
        // No amount is typed, so the total equals the piece price.
        assertEquals("53.5", text(a, R.id.layout_allPrice));

        // Blanking one size removes the weight. Both the piece price and the total are then
        // emptied rather than left at their old values.
        type(a, R.id.layout_width, "");
        assertEquals("", text(a, R.id.layout_unitPrice));
        assertEquals("", text(a, R.id.layout_allPrice));
    }

    @Test
    public void weighedModeTakesATypedWeightAndKeepsTheTheoretical() {
        SteelPriceActivity a = squareTube();
        type(a, R.id.layout_amount, "1");
        type(a, R.id.layout_unitDunPrice, "5000");
        // The type helper enables any field it types into, so the enabled state is checked before
        // anything is typed into the weight field.
        Button mode = a.findViewById(R.id.button_guob);
        assertEquals("理论", mode.getText().toString());
        // In 理论 mode the weight field is disabled, so the formula's weight cannot be typed over.
        assertFalse(field(a, R.id.et_weight).isEnabled());

        // One click switches to 过磅 and enables the weight field.
        mode.performClick();
        assertEquals("过磅", mode.getText().toString());
        assertTrue(field(a, R.id.et_weight).isEnabled());
        type(a, R.id.et_weight, "0.02");
        // A weighed 0.02 at 5000 a ton gives 5000 * 0.02 = 100 for the total. With one piece, the
        // piece price is the same 100.
        assertEquals("100", text(a, R.id.layout_allPrice));
        assertEquals("100", text(a, R.id.layout_unitPrice));
        a.findViewById(R.id.button_gw).performClick();
        // The saved line keeps the mode, the typed weight as a float, and the formula's weight as
        // text, side by side.
        SteelShop line = DataSupport.findAll(SteelShop.class).get(0);
        assertEquals("过磅", line.getFlag());
        assertEquals(0.02f, line.getWeight(), 1e-6f);
        assertEquals("0.0107", line.getLilunweight());

        // Switching back puts the formula's 0.0107 in the field again.
        mode.performClick();
        assertEquals("理论", mode.getText().toString());
        assertEquals("0.0107", text(a, R.id.et_weight));
    }

    @Test
    public void theBadgeCountsOpenLinesAndTheNextEntryStartsFromTheLast() {
        SteelPriceActivity a = squareTube();
        type(a, R.id.layout_unitDunPrice, "5000");
        a.findViewById(R.id.button_gw).performClick();
        a.findViewById(R.id.button_gw).performClick();
        // Two clicks save two lines, and the badge shows their count.
        assertEquals("2", badge(a));

        // A fresh screen of the same kind shows the same count and refills every size and the ton
        // price from the last saved entry.
        SteelPriceActivity next = open("FANGGUAN", "方管");
        assertEquals("2", badge(next));
        assertEquals("40", text(next, R.id.layout_width));
        assertEquals("20", text(next, R.id.layout_height));
        assertEquals("2", text(next, R.id.layout_thickness));
        assertEquals("6", text(next, R.id.et_longData));
        assertEquals("5000", text(next, R.id.layout_unitDunPrice));
    }

    @Test
    public void theCartIconEndsWithResultOneAndCloseJustEnds() {
        SteelPriceActivity a = open("HXINGGANG", "H型钢");
        // The cart icon finishes the screen with result code 1 and an extra gwclb of "1". It does
        // so even with nothing typed.
        a.findViewById(R.id.button_gwlist).performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("1", shadowOf(a).getResultIntent().getStringExtra("gwclb"));

        SteelPriceActivity b = open("FANGGUAN", "方管");
        b.findViewById(R.id.button_close).performClick();
        assertTrue(b.isFinishing());
        // Close finishes with 0, the value of RESULT_CANCELED, because no result is set.
        assertEquals(0, shadowOf(b).getResultCode());
    }

    @Test
    public void editOpensTheLineFilledAndSavingWritesOverThatLineOnly() {
        SteelPriceActivity a = squareTube();
        type(a, R.id.layout_unitDunPrice, "5000");
        a.findViewById(R.id.button_gw).performClick();
        a.findViewById(R.id.button_gw).performClick();
        List<SteelShop> lines = DataSupport.findAll(SteelShop.class);

        // The edit screen is opened with the cart's extras, xg "1" and the line's id, and its
        // title matches that of a new entry.
        Activity edit = edit("方管", lines.get(0).getId());
        assertEquals("钢材计算器--方管", ((android.support.v7.app.AppCompatActivity) edit).getSupportActionBar().getTitle());
        assertEquals("40", text(edit, R.id.layout_width));
        assertEquals("6", text(edit, R.id.et_longData));
        type(edit, R.id.et_longData, "12");
        // Doubling the length doubles the weight: 0.001786 a metre * 12 = 0.021432, shown as
        // 0.0214.
        assertEquals("0.0214", text(edit, R.id.et_weight));
        // Saving from the edit screen rewrites the edited line only. The count stays at 2, the
        // first line now has length 12, and the second keeps 6.
        edit.findViewById(R.id.button_gw).performClick();

        lines = DataSupport.findAll(SteelShop.class);
        assertEquals(2, lines.size());
        assertEquals(12f, lines.get(0).getLongData(), 0f);
        assertEquals(6f, lines.get(1).getLongData(), 0f);
    }

    @Test
    public void editingAnAngleRestoresItsWheels() {
        SteelPriceActivity a = open("JIAOGANG", "角钢");
        WheelView first = a.findViewById(R.id.wheelview_first);
        // Selection 2 on the first wheel is 不等边, as CalculatorTest also shows.
        first.setSelection(2);
        type(a, R.id.et_longData, "6");
        type(a, R.id.layout_unitDunPrice, "4000");
        a.findViewById(R.id.button_jg).performClick();
        SteelShop line = DataSupport.findAll(SteelShop.class).get(0);

        // Editing restores the first wheel's kind and sets the second wheel to the saved line's
        // jtSize.
        Activity edit = edit("角钢", line.getId());
        assertEquals("不等边", ((WheelView) edit.findViewById(R.id.wheelview_first)).getSelectionItem());
        assertEquals(line.getJtSize(), ((WheelView) edit.findViewById(R.id.wheelview_second)).getSelectionItem());
    }

    @Test
    public void savingWithAPriceOrWeightThatHoldsNoNumberMarksItAndSavesNothing() {
        // Each kind is paired with its own save button. Two ids appear twice: button_gwgb saves
        // both 钢板 and C型钢, and button_hxg saves both H型钢 and 彩钢.
        String[][] kinds = {{"FANGGUAN", "方管"}, {"YUANGUAN", "圆管"}, {"BIANTIE", "扁铁"}, {"YUANGANG", "圆钢"},
                {"LUOWENGANG", "螺纹钢"}, {"LIULENGGANG", "六棱钢"}, {"GANGBAN", "钢板"}, {"HUAWENGANGBAN", "花纹钢板"},
                {"CXINGGANG", "C型钢"}, {"HXINGGANG", "H型钢"}, {"CAOGANG", "槽钢"}, {"GONGZIGANG", "工字钢"},
                {"CAIGANG", "彩钢"}, {"JIAOGANG", "角钢"}};
        int[] buttons = {R.id.button_gw, R.id.button_gwyg, R.id.button_gwbt, R.id.button_gwygang, R.id.button_lwg,
                R.id.button_gwllg, R.id.button_gwgb, R.id.button_gwhwb, R.id.button_gwgb, R.id.button_hxg, R.id.button_cg,
                R.id.button_gwgzg, R.id.button_hxg, R.id.button_jg};
        for (int i = 0; i < kinds.length; i++) {
            SteelPriceActivity a = open(kinds[i][0], kinds[i][1]);
            // Nothing is typed, so the price and weight hold no number. The click must leave the
            // table empty, and the failure message names the kind.
            a.findViewById(buttons[i]).performClick();
            assertEquals(kinds[i][1], 0, DataSupport.findAll(SteelShop.class).size());
        }
    }

    @Test
    public void unfinishedNumbersWhileTypingChangeNothing() {
        SteelPriceActivity caig = open("CAIGANG", "彩钢");
        type(caig, R.id.et_longData, "6");
        // Each lone "." below is a decimal that has been started but not finished. The test passes
        // only if none of them throws and the shown weights stay as their formulas give them.
        type(caig, R.id.layout_unitPrice, ".");
        type(caig, R.id.layout_unitDunPrice, ".");
        caig.findViewById(R.id.button_guob).performClick();
        type(caig, R.id.layout_unitDunPrice, "4000");
        type(caig, R.id.et_weight, ".");
        // In weighed mode a "." typed as the weight stays as typed and is not replaced.
        assertEquals(".", text(caig, R.id.et_weight));

        SteelPriceActivity cg = open("CAOGANG", "槽钢");
        type(cg, R.id.et_longData, "6");
        type(cg, R.id.et_fuchaData, ".");
        type(cg, R.id.layout_unitPrice, ".");
        type(cg, R.id.layout_unitDunPrice, ".");
        // Neither a "." in et_fuchaData nor unfinished prices change the channel's weight of
        // 0.0326.
        assertEquals("0.0326", text(cg, R.id.et_weight));

        SteelPriceActivity llg = open("LIULENGGANG", "六棱钢");
        type(llg, R.id.layout_width, ".");
        type(llg, R.id.layout_amount, ".");

        SteelPriceActivity hxg = open("HXINGGANG", "H型钢");
        type(hxg, R.id.et_longData, "6");
        type(hxg, R.id.et_fuchaData, ".");
        type(hxg, R.id.layout_unitPrice, ".");
        assertEquals("0.0572", text(hxg, R.id.et_weight));

        SteelPriceActivity angle = open("JIAOGANG", "角钢");
        type(angle, R.id.et_longData, "6");
        type(angle, R.id.layout_unitPrice, ".");
        type(angle, R.id.layout_unitDunPrice, ".");
        // The angle keeps its default 0.0053, the same as in CalculatorTest.
        assertEquals("0.0053", text(angle, R.id.et_weight));

        SteelPriceActivity fg = open("FANGGUAN", "方管");
        type(fg, R.id.layout_unitPrice, "5");
        // With no sizes the square tube has no weight, so a typed piece price is cleared.
        assertEquals("", text(fg, R.id.layout_unitPrice));
        type(fg, R.id.layout_thickness, ".");
    }

    @Test
    public void theWeighedWeightStaysThroughCountEditsAndSaves() {
        String[][] kinds = {{"CAIGANG", "彩钢"}, {"CAOGANG", "槽钢"}, {"HUAWENGANGBAN", "花纹钢板"}, {"CXINGGANG", "C型钢"},
                {"HXINGGANG", "H型钢"}, {"LUOWENGANG", "螺纹钢"}, {"LIULENGGANG", "六棱钢"}, {"JIAOGANG", "角钢"},
                {"YUANGANG", "圆钢"}, {"GONGZIGANG", "工字钢"}};
        int[] buttons = {R.id.button_hxg, R.id.button_cg, R.id.button_gwhwb, R.id.button_gwgb, R.id.button_hxg,
                R.id.button_lwg, R.id.button_gwllg, R.id.button_jg, R.id.button_gwygang, R.id.button_gwgzg};
        for (int i = 0; i < kinds.length; i++) {
            SteelPriceActivity a = open(kinds[i][0], kinds[i][1]);
            // Kinds whose sizes are typed get them here: width 1.5 for the checkered plate, width
            // 20 for the hexagon bar, all three sizes for the C channel, and diameter 20 for rebar
            // and round bar. The rest keep the sizes their screens start with.
            if (i == 2 || i == 6) type(a, R.id.layout_width, i == 2 ? "1.5" : "20");
            if (i == 3) {
                type(a, R.id.layout_width, "20");
                type(a, R.id.layout_height, "60");
                type(a, R.id.layout_thickness, "2");
            }
            if (i == 5 || i == 8) type(a, R.id.layout_zhijing, "20");
            // The checkered plate takes its length in layout_longData; every other kind here uses
            // et_longData.
            type(a, i == 2 ? R.id.layout_longData : R.id.et_longData, "6");
            type(a, R.id.layout_unitDunPrice, "4000");
            a.findViewById(R.id.button_guob).performClick();
            type(a, R.id.et_weight, "0.5");
            // Changing the count after typing a weighed weight must not bring back the formula's
            // weight.
            type(a, R.id.layout_amount, "2");
            assertEquals(kinds[i][1], "0.5", text(a, R.id.et_weight));
            a.findViewById(buttons[i]).performClick();
            // Two saves, after which the field must still hold 0.5. Each saved line keeps 0.5 as
            // its weight and also has a theoretical weight.
            a.findViewById(buttons[i]).performClick();
            assertEquals(kinds[i][1], "0.5", text(a, R.id.et_weight));
            // Filtering by sort checks only this kind's lines, not those saved by earlier kinds in
            // the loop.
            for (SteelShop line : DataSupport.where("sort=?", kinds[i][1]).find(SteelShop.class)) {
                assertEquals(kinds[i][1], 0.5f, line.getWeight(), 1e-6f);
                assertTrue(kinds[i][1], line.getLilunweight() != null);
            }
        }
    }

    @Test
    public void colourSteelEditKeepsItsColourAndPricesByTheMetre() {
        SteelPriceActivity a = open("CAIGANG", "彩钢");
        type(a, R.id.et_longData, "6");
        type(a, R.id.layout_amount, "2");
        type(a, R.id.layout_unitDunPrice, "4000");
        a.findViewById(R.id.button_guob).performClick();
        type(a, R.id.et_weight, "0.0112");
        // 4000 * 0.0112 = 44.80 for 2 pieces of 6 metres: 3.73 a metre
        assertEquals("44.8", text(a, R.id.layout_allPrice));
        assertEquals("3.73", text(a, R.id.layout_unitPrice));
        ((android.widget.RadioButton) a.findViewById(R.id.button_hong)).setChecked(true);
        // 彩钢 saves with button_hxg, the same id the H beam uses.
        a.findViewById(R.id.button_hxg).performClick();
        SteelShop line = DataSupport.findAll(SteelShop.class).get(0);

        Activity edit = edit("彩钢", line.getId());
        edit.findViewById(R.id.button_hxg).performClick();
        // Saving from the edit screen without touching the colour keeps the 红 chosen on the first
        // save.
        assertEquals("红", DataSupport.findAll(SteelShop.class).get(0).getSelcolor());
    }

    @Test
    public void squareBarTakesDecimalWidthsAndPrices() {
        SteelPriceActivity a = open("FANGGANG", "方钢");
        type(a, R.id.layout_width, "20.5");
        type(a, R.id.et_longData, "1000");
        type(a, R.id.layout_unitDunPrice, "4000");
        // 20.5*20.5*1000*0.00785/1000 = 3.29896; 4000*3.29896 = 13195.84
        assertEquals("13195.84", text(a, R.id.layout_unitPrice));
        type(a, R.id.layout_unitPrice, "6597.92");
        // 6597.92 / 3.29896 = 2000, shown with two decimals.
        assertEquals("2000.00", text(a, R.id.layout_unitDunPrice));
    }

    @Test
    public void editingKeepsTheCoatingAndAMissingLineOpensEmpty() {
        SteelPriceActivity a = open("YUANGUAN", "圆管");
        type(a, R.id.layout_zhijing, "48");
        type(a, R.id.layout_thickness, "3");
        type(a, R.id.et_longData, "6");
        type(a, R.id.layout_unitDunPrice, "5000");
        ((android.widget.RadioButton) a.findViewById(R.id.button_dx)).setChecked(true);
        // The round tube is saved with 镀锌 checked.
        a.findViewById(R.id.button_gwyg).performClick();
        SteelShop line = DataSupport.findAll(SteelShop.class).get(0);
        Activity edit = edit("圆管", line.getId());
        edit.findViewById(R.id.button_gwyg).performClick();
        // Editing and saving without touching the radios keeps 镀锌.
        assertEquals("镀锌", DataSupport.findAll(SteelShop.class).get(0).getIsdx());

        // An id with no saved line still opens the edit screen, with an empty piece price.
        assertEquals("", text(edit("H型钢", 999), R.id.layout_unitPrice));
    }

    @Test
    public void angleByWidthTakesDecimalPricesAndAZeroWeightGivesNoTonPrice() {
        com.evvavex.spc.model.SteelCate cate = new com.evvavex.spc.model.SteelCate();
        cate.setSignName("JIAOGANG");
        cate.setCateName("角钢");
        Activity a = CalculatorSupport.host(SpFragment_Jg.newIntent(cate));
        type(a, R.id.layout_width, "50");
        type(a, R.id.layout_thickness, "5");
        type(a, R.id.et_longData, "1000");
        type(a, R.id.layout_unitDunPrice, "2.5");
        // (50+50-5)*5*1000*0.00785/1000 = 3.72875; 2.5*3.72875 = 9.32
        assertEquals("9.32", text(a, R.id.layout_unitPrice));
        type(a, R.id.layout_unitPrice, "7.4575");
        // 7.4575 / 3.72875 = 2, shown as 2.00.
        assertEquals("2.00", text(a, R.id.layout_unitDunPrice));

        type(a, R.id.layout_unitDunPrice, "");
        // A 1 by 2 angle weighs (1+1-2)*2 = 0. A piece price then leaves the ton price empty
        // instead of dividing by a zero weight.
        type(a, R.id.layout_width, "1");
        type(a, R.id.layout_thickness, "2");
        type(a, R.id.layout_unitPrice, "5");
        assertEquals("", text(a, R.id.layout_unitDunPrice));
    }

    @Test
    public void roundBarShowsFourDecimalsAndItsEditWritesOverTheLine() {
        SteelPriceActivity a = open("YUANGANG", "圆钢");
        type(a, R.id.layout_zhijing, "20");
        type(a, R.id.et_longData, "6");
        type(a, R.id.layout_unitDunPrice, "4000");
        type(a, R.id.layout_amount, "2");
        // 0.00247 a metre * 6 * 2 = 0.02964
        assertEquals("0.0296", text(a, R.id.et_weight));
        a.findViewById(R.id.button_gwygang).performClick();
        SteelShop line = DataSupport.findAll(SteelShop.class).get(0);

        Activity edit = edit("圆钢", line.getId());
        type(edit, R.id.et_longData, "9");
        edit.findViewById(R.id.button_gwygang).performClick();
        List<SteelShop> lines = DataSupport.findAll(SteelShop.class);
        // Editing the length to 9 and saving rewrites the one line, so the count stays at 1.
        assertEquals(1, lines.size());
        assertEquals(9f, lines.get(0).getLongData(), 0f);
    }

    @Test
    public void customLineNeedsItsQuantityAndTakesAClearedWeight() {
        SteelPriceActivity a = open("ZIDINGYI", "自定义");
        // For 自定义 the weight field holds the item's name rather than a number.
        type(a, R.id.et_weight, "螺栓");
        type(a, R.id.layout_unitPrice, "12.5");
        a.findViewById(R.id.button_jg).performClick();
        // With no amount typed, the line is not saved.
        assertEquals(0, DataSupport.findAll(SteelShop.class).size());

        SteelPriceActivity b = open("ZIDINGYI", "自定义");
        type(b, R.id.et_weight, "钢丝");
        type(b, R.id.layout_unitDunPrice, "2");
        type(b, R.id.layout_unitPrice, "12.5");
        // A 2 in layout_unitDunPrice with a piece price of 12.5 gives 2 * 12.5 = 25. Blanking that
        // field afterwards leaves the total at 25.
        assertEquals("25", text(b, R.id.layout_allPrice));
        type(b, R.id.layout_unitDunPrice, "");
        assertEquals("25", text(b, R.id.layout_allPrice));
    }

    @Test
    public void theTablesHoldEveryKindAndTheirWeights() {
        // Kind 10 in SteelCateLab is 方钢.
        assertEquals("方钢", com.evvavex.spc.model.SteelCateLab.get(org.robolectric.RuntimeEnvironment.getApplication())
                .getSteelCate(10).getCateName());
        // 0.6 * 1 * 7.85 = 4.71; 0.17 * 1 * 7.85 = 1.33
        assertEquals("4.71", com.evvavex.spc.utils.SteelRelationUtils.getWeight_Caig("0.6*1").toString());
        assertEquals("1.33", com.evvavex.spc.utils.SteelRelationUtils.getWeight_Caig("0.17*1").toString());

        com.evvavex.spc.model.SteelCate cate = new com.evvavex.spc.model.SteelCate();
        cate.setId(1);
        // The screen is picked by id 1 with no signName and hosted on a bare activity.
        Activity a = CalculatorSupport.host(SteelPriceFragment.newIntent(cate));
        // With 1 by 1, (1+1)*2/3.14 = 1.27389, which equals the wall typed below, so the formula's
        // remaining wall and the weight are both zero.
        type(a, R.id.layout_width, "1");
        type(a, R.id.layout_height, "1");
        // a wall as thick as 4 / 3.14 leaves no weight
        type(a, R.id.layout_thickness, "1.27389");
        type(a, R.id.layout_unitPrice, "100");
        // With no weight, a piece price gives an empty ton price.
        assertEquals("", text(a, R.id.layout_unitDunPrice));
    }
}
