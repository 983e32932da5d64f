/*
 * Checks two rules of the DataSupport storage that the screens use. Mapped tables exist and can be
 * queried before any save, and updateAll on a fresh model writes only the fields set on it, and
 * only to rows matching its condition.
 */
package com.evvavex.spc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.evvavex.spc.model.Client;
import com.evvavex.spc.model.SteelShop;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

/** The rules of the LitePal stand-in that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class LitePalTest {

    @Test
    public void mappedTablesExistBeforeTheFirstSave() {
        // No row has a null username yet, so the cursor is empty. getColumnIndexOrThrow throws if
        // a column is missing, so these calls assert that the columns unitdunprice and longdata
        // exist.
        try (Cursor cursor = DataSupport.findBySQL("select * from steelshop where username is null")) {
            assertFalse(cursor.moveToFirst());
            cursor.getColumnIndexOrThrow("unitdunprice");
            cursor.getColumnIndexOrThrow("longdata");
        }
        assertEquals(0, DataSupport.findAll(Client.class).size());
    }

    @Test
    public void updateAllWritesOnlyTheSetFieldsOfTheMatchingRows() {
        SteelShop first = new SteelShop();
        first.setSort("方管");
        first.setWeight(1.5f);
        first.save();
        SteelShop second = new SteelShop();
        second.setSort("圆管");
        second.setWeight(2f);
        second.save();

        SteelShop change = new SteelShop();
        change.setUsername("华东钢材");
        // Only username is set on change, and only the first row matches sort "方管", so exactly 1
        // row is updated.
        assertEquals(1, change.updateAll("sort=?", "方管"));

        List<SteelShop> rows = DataSupport.where("username=?", "华东钢材").find(SteelShop.class);
        assertEquals(1, rows.size());
        assertEquals(first.getId(), rows.get(0).getId());
        // Weight and sort keep their saved values, so unset fields are not written as defaults.
        assertEquals(1.5f, rows.get(0).getWeight(), 0f);
        assertEquals("方管", rows.get(0).getSort());
        assertNull(DataSupport.where("id=?", String.valueOf(second.getId())).find(SteelShop.class).get(0).getUsername());

        // The second row's username stayed null, so only it is deleted, leaving 1 row.
        DataSupport.deleteAll(SteelShop.class, "username is null");
        assertEquals(1, DataSupport.findAll(SteelShop.class).size());
    }
}
