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
        assertEquals("53.5", text(a, R.id.layout_allPrice));

        type(a, R.id.layout_width, "");
        assertEquals("", text(a, R.id.layout_unitPrice));
        assertEquals("", text(a, R.id.layout_allPrice));
    }

    @Test
    public void weighedModeTakesATypedWeightAndKeepsTheTheoretical() {
        SteelPriceActivity a = squareTube();
        type(a, R.id.layout_amount, "1");
        type(a, R.id.layout_unitDunPrice, "5000");
        Button mode = a.findViewById(R.id.button_guob);
        assertEquals("理论", mode.getText().toString());
        assertFalse(field(a, R.id.et_weight).isEnabled());

        mode.performClick();
        assertEquals("过磅", mode.getText().toString());
        assertTrue(field(a, R.id.et_weight).isEnabled());
        type(a, R.id.et_weight, "0.02");
        assertEquals("100", text(a, R.id.layout_allPrice));
        assertEquals("100", text(a, R.id.layout_unitPrice));
        a.findViewById(R.id.button_gw).performClick();
        SteelShop line = DataSupport.findAll(SteelShop.class).get(0);
        assertEquals("过磅", line.getFlag());
        assertEquals(0.02f, line.getWeight(), 1e-6f);
        assertEquals("0.0107", line.getLilunweight());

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
        assertEquals("2", badge(a));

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
        a.findViewById(R.id.button_gwlist).performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("1", shadowOf(a).getResultIntent().getStringExtra("gwclb"));

        SteelPriceActivity b = open("FANGGUAN", "方管");
        b.findViewById(R.id.button_close).performClick();
        assertTrue(b.isFinishing());
        assertEquals(0, shadowOf(b).getResultCode());
    }

    @Test
    public void editOpensTheLineFilledAndSavingWritesOverThatLineOnly() {
        SteelPriceActivity a = squareTube();
        type(a, R.id.layout_unitDunPrice, "5000");
        a.findViewById(R.id.button_gw).performClick();
        a.findViewById(R.id.button_gw).performClick();
        List<SteelShop> lines = DataSupport.findAll(SteelShop.class);

        Activity edit = edit("方管", lines.get(0).getId());
        assertEquals("钢材计算器--方管", ((android.support.v7.app.AppCompatActivity) edit).getSupportActionBar().getTitle());
        assertEquals("40", text(edit, R.id.layout_width));
        assertEquals("6", text(edit, R.id.et_longData));
        type(edit, R.id.et_longData, "12");
        assertEquals("0.0214", text(edit, R.id.et_weight));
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
        first.setSelection(2);
        type(a, R.id.et_longData, "6");
        type(a, R.id.layout_unitDunPrice, "4000");
        a.findViewById(R.id.button_jg).performClick();
        SteelShop line = DataSupport.findAll(SteelShop.class).get(0);

        Activity edit = edit("角钢", line.getId());
        assertEquals("不等边", ((WheelView) edit.findViewById(R.id.wheelview_first)).getSelectionItem());
        assertEquals(line.getJtSize(), ((WheelView) edit.findViewById(R.id.wheelview_second)).getSelectionItem());
    }
}
