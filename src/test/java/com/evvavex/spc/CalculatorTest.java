/*
 * Robolectric tests that check one weight formula per steel kind against figures worked by hand,
 * then save the line through addToCart. Each test opens the kind's screen by its signName and
 * name, then types sizes, a length and a ton price. It then reads the weight, shown to at most
 * four decimals, and the piece price. Kinds that are chosen from wheels use the wheels' first
 * entries unless the test turns them.
 */
package com.evvavex.spc;

import static com.evvavex.spc.CalculatorSupport.badge;
import static com.evvavex.spc.CalculatorSupport.open;
import static com.evvavex.spc.CalculatorSupport.text;
import static com.evvavex.spc.CalculatorSupport.type;
import static org.junit.Assert.assertEquals;

import com.evvavex.spc.model.SteelShop;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

/**
 * Each kind: sizes and a ton price in, the weight its formula gives out (worked by hand), then
 * 加入购物车 saves the line under the kind's name and the cart badge counts it.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /**
     * Clicks the kind's save button, then checks that the badge reads 1 and that exactly one line
     * of that sort was saved. Each test therefore needs to start with no saved lines.
     */
    private static SteelShop addToCart(SteelPriceActivity activity, int button, String sort) {
        activity.findViewById(button).performClick();
        assertEquals("1", badge(activity));
        List<SteelShop> saved = DataSupport.where("sort=?", sort).find(SteelShop.class);
        assertEquals(1, saved.size());
        return saved.get(0);
    }

    @Test
    public void squareTube() {
        SteelPriceActivity a = open("FANGGUAN", "方管");
        // The title joins 钢材计算器-- with the kind's name, and the badge stays hidden until the first
        // save.
        assertEquals("钢材计算器--方管", a.getSupportActionBar().getTitle());
        assertEquals("", badge(a));
        type(a, R.id.layout_width, "40");
        type(a, R.id.layout_height, "20");
        type(a, R.id.layout_thickness, "2");
        type(a, R.id.et_longData, "6");
        type(a, R.id.layout_unitDunPrice, "5000");
        // (40+20)*2/3.14 = 38.21656; (38.21656-2)*2*0.0246615/1000 = 0.001786 a metre; *6 = 0.010716
        assertEquals("0.0107", text(a, R.id.et_weight));
        // The piece price is 5000 * 0.0107 = 53.5, taken from the shown weight. The unrounded
        // 0.010716 would give 53.58. With no amount typed, the total equals the piece price.
        assertEquals("53.5", text(a, R.id.layout_unitPrice));
        assertEquals("53.5", text(a, R.id.layout_allPrice));
        SteelShop line = addToCart(a, R.id.button_gw, "方管");
        assertEquals(0.0107f, line.getWeight(), 1e-6f);
        // When neither choice is changed, a square tube saves with coating 镀锌带 and mode 理论.
        assertEquals("镀锌带", line.getIsdx());
        assertEquals("理论", line.getFlag());
    }

    @Test
    public void roundTube() {
        SteelPriceActivity a = open("YUANGUAN", "圆管");
        type(a, R.id.layout_zhijing, "48");
        type(a, R.id.layout_thickness, "3");
        type(a, R.id.et_longData, "6");
        type(a, R.id.layout_unitDunPrice, "5000");
        // (48-3)*3*0.0246615 = 3.33 a metre in kg; /1000*6 = 0.01998
        assertEquals("0.02", text(a, R.id.et_weight));
        // 5000 * 0.02 = 100, again from the shown weight rather than from 0.01998, which would
        // give 99.9.
        assertEquals("100", text(a, R.id.layout_unitPrice));
        addToCart(a, R.id.button_gwyg, "圆管");
    }

    @Test
    public void flatBar() {
        SteelPriceActivity a = open("BIANTIE", "扁铁");
        type(a, R.id.layout_width, "50");
        type(a, R.id.layout_thickness, "5");
        type(a, R.id.et_longData, "6");
        type(a, R.id.layout_unitDunPrice, "5000");
        // 7.85*0.050*5/1000 = 0.001963 a metre; *6 = 0.011778
        assertEquals("0.0118", text(a, R.id.et_weight));
        // 5000 * 0.0118 = 59.
        assertEquals("59", text(a, R.id.layout_unitPrice));
        addToCart(a, R.id.button_gwbt, "扁铁");
    }

    @Test
    public void roundBar() {
        SteelPriceActivity a = open("YUANGANG", "圆钢");
        type(a, R.id.layout_zhijing, "20");
        type(a, R.id.et_longData, "6");
        type(a, R.id.layout_unitDunPrice, "4000");
        // 20*20*0.00617/1000 = 0.00247 a metre; *6 = 0.01482
        assertEquals("0.0148", text(a, R.id.et_weight));
        addToCart(a, R.id.button_gwygang, "圆钢");
    }

    @Test
    public void rebar() {
        SteelPriceActivity a = open("LUOWENGANG", "螺纹钢");
        type(a, R.id.layout_zhijing, "20");
        type(a, R.id.et_longData, "9");
        type(a, R.id.layout_unitDunPrice, "4000");
        // 0.00247 a metre; *9 = 0.02223; 4000*0.02223 = 88.92
        assertEquals("0.0222", text(a, R.id.et_weight));
        // Unlike the tubes, this piece price comes from the unrounded 0.02223, not the shown
        // 0.0222, which would give 88.8.
        assertEquals("88.92", text(a, R.id.layout_unitPrice));
        addToCart(a, R.id.button_lwg, "螺纹钢");
    }

    @Test
    public void hexagonBar() {
        SteelPriceActivity a = open("LIULENGGANG", "六棱钢");
        type(a, R.id.layout_width, "20");
        type(a, R.id.et_longData, "6");
        type(a, R.id.layout_unitDunPrice, "4000");
        // 20*20*0.0068/1000 = 0.00272 a metre; *6 = 0.01632
        assertEquals("0.0163", text(a, R.id.et_weight));
        addToCart(a, R.id.button_gwllg, "六棱钢");
    }

    @Test
    public void squareBarConvertsBetweenTheTwoPrices() {
        SteelPriceActivity a = open("FANGGANG", "方钢");
        type(a, R.id.layout_width, "20");
        type(a, R.id.et_longData, "1000");
        type(a, R.id.layout_unitDunPrice, "4000");
        // 20*20*1000*0.00785/1000 = 3.14; 4000*3.14 = 12560
        assertEquals("12560.00", text(a, R.id.layout_unitPrice));
        type(a, R.id.layout_unitPrice, "6280");
        assertEquals("2000.00", text(a, R.id.layout_unitDunPrice));
    }

    @Test
    public void plate() {
        SteelPriceActivity a = open("GANGBAN", "钢板");
        // The plate's width and length are in metres, and the thickness in millimetres.
        type(a, R.id.layout_width, "1.5");
        type(a, R.id.layout_longData, "6");
        type(a, R.id.layout_thickness, "2");
        type(a, R.id.layout_unitDunPrice, "4000");
        // 6*1.5*2*7.85/1000 = 0.1413
        assertEquals("0.1413", text(a, R.id.et_weight));
        // 4000 * 0.1413 = 565.2.
        assertEquals("565.2", text(a, R.id.layout_unitPrice));
        addToCart(a, R.id.button_gwgb, "钢板");
    }

    @Test
    public void checkeredPlate() {
        SteelPriceActivity a = open("HUAWENGANGBAN", "花纹钢板");
        type(a, R.id.layout_width, "1.5");
        type(a, R.id.layout_longData, "6");
        type(a, R.id.layout_unitDunPrice, "4000");
        // 菱形 2.5: 21.6 kg a square metre; 6*1.5*0.0216 = 0.1944
        assertEquals("0.1944", text(a, R.id.et_weight));
        SteelShop line = addToCart(a, R.id.button_gwhwb, "花纹钢板");
        // The default pattern 菱形 and size 2.5 are saved as jtSort and jtSize.
        assertEquals("菱形", line.getJtSort());
        assertEquals("2.5", line.getJtSize());
    }

    @Test
    public void cChannel() {
        SteelPriceActivity a = open("CXINGGANG", "C型钢");
        type(a, R.id.layout_width, "20");
        type(a, R.id.layout_height, "60");
        type(a, R.id.layout_thickness, "2");
        type(a, R.id.et_longData, "6");
        type(a, R.id.layout_unitDunPrice, "4000");
        // (20+60*2+15)*0.00785*2/1000 = 0.002434 a metre; *6 = 0.014604
        assertEquals("0.0146", text(a, R.id.et_weight));
        // The C channel saves with button_gwgb, the same id the plate uses.
        addToCart(a, R.id.button_gwgb, "C型钢");
    }

    @Test
    public void hBeam() {
        SteelPriceActivity a = open("HXINGGANG", "H型钢");
        type(a, R.id.et_longData, "6");
        type(a, R.id.layout_unitDunPrice, "4000");
        // HN 100*50*5*7: 9.54 kg a metre; 6*9.54/1000 = 0.0572; 4000*0.0572 = 228.8
        assertEquals("0.0572", text(a, R.id.et_weight));
        assertEquals("228.8", text(a, R.id.layout_unitPrice));
        SteelShop line = addToCart(a, R.id.button_hxg, "H型钢");
        // The default H-beam size is saved as jtSize.
        assertEquals("100*50*5*7", line.getJtSize());
    }

    @Test
    public void channel() {
        SteelPriceActivity a = open("CAOGANG", "槽钢");
        type(a, R.id.et_longData, "6");
        type(a, R.id.layout_unitDunPrice, "4000");
        // 50*37*4.5: 5.438 kg a metre; 6*5.438/1000 = 0.0326
        assertEquals("0.0326", text(a, R.id.et_weight));
        // The channel uses its wheel's default size with no size typed.
        addToCart(a, R.id.button_cg, "槽钢");
    }

    @Test
    public void iBeam() {
        SteelPriceActivity a = open("GONGZIGANG", "工字钢");
        type(a, R.id.et_longData, "6");
        type(a, R.id.layout_unitDunPrice, "4000");
        // No. 10: 11.261 kg a metre; 6*11.261/1000 = 0.0676
        assertEquals("0.0676", text(a, R.id.et_weight));
        // The I-beam likewise uses its wheel's default size.
        addToCart(a, R.id.button_gwgzg, "工字钢");
    }

    @Test
    public void colourSteel() {
        SteelPriceActivity a = open("CAIGANG", "彩钢");
        type(a, R.id.et_longData, "6");
        type(a, R.id.layout_unitDunPrice, "4000");
        // 1米 0.12*1: 0.94 kg a metre; 6*0.94/1000 = 0.0056
        assertEquals("0.0056", text(a, R.id.et_weight));
        // 彩钢 saves with button_hxg, the same id the H beam uses.
        addToCart(a, R.id.button_hxg, "彩钢");
    }

    @Test
    public void angleFollowsItsWheels() {
        SteelPriceActivity a = open("JIAOGANG", "角钢");
        type(a, R.id.et_longData, "6");
        type(a, R.id.layout_unitDunPrice, "4000");
        // 等边 20*3: 0.889 kg a metre; 6*0.889/1000 = 0.0053
        assertEquals("0.0053", text(a, R.id.et_weight));

        com.wx.wheelview.widget.WheelView first = a.findViewById(R.id.wheelview_first);
        com.wx.wheelview.widget.WheelView second = a.findViewById(R.id.wheelview_second);
        first.setSelection(2);
        // Turning the first wheel to 不等边 resets the second wheel to the first size in that kind's
        // list.
        assertEquals("不等边", first.getSelectionItem());
        assertEquals(com.evvavex.spc.utils.SteelRelationUtils.getJiaogangSecondDatas().get("不等边").get(0),
                second.getSelectionItem());
        first.setSelection(0);
        // Back on 等边, index 1 of the second wheel selects 20*4.
        second.setSelection(1);
        // 20*4: 1.145 kg a metre; 6*1.145/1000 = 0.0069
        assertEquals("0.0069", text(a, R.id.et_weight));
        SteelShop line = addToCart(a, R.id.button_jg, "角钢");
        assertEquals("20*4", line.getJtSize());
    }

    @Test
    public void customLinePricesByCount() {
        SteelPriceActivity a = open("ZIDINGYI", "自定义");
        // For 自定义 the weight field holds the item's name.
        type(a, R.id.et_weight, "螺栓");
        type(a, R.id.layout_amount, "4");
        type(a, R.id.layout_unitPrice, "12.5");
        // 4 pieces * 12.5 = 50.
        assertEquals("50", text(a, R.id.layout_allPrice));
        addToCart(a, R.id.button_jg, "自定义");
    }
}
