/*
 * Shows one order. The client, total and weight come straight from Intent extras, with "T" added
 * after the weight. The lines are read from the steelshop table by the orderid extra. Each cursor
 * row is turned into a SteelShop1 by FragmentTest.cartLine, and the resulting list goes to
 * MyOrderAdapter.
 */
package com.evvavex.spc;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.evvavex.spc.model.SteelShop1;
import com.evvavex.spc.utils.MyOrderAdapter;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * One order: its client, total and weight from the extras MyddAdapter sends, and its lines as the
 * cart shows them.
 */
public class OrderItemActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_item);
        Intent intent = getIntent();
        String orderid = intent.getStringExtra("orderid");
        getSupportActionBar().setTitle("订单明细");
        ((TextView) findViewById(R.id.tv_username)).setText(intent.getStringExtra("username"));
        ((TextView) findViewById(R.id.item_allprice)).setText(intent.getStringExtra("allprice"));
        ((TextView) findViewById(R.id.allzhong)).setText(intent.getStringExtra("alldun") + "T");

        List<SteelShop1> lines = new ArrayList<>();
        // orderid is passed as a bound argument. Sorting by descending id puts the most recently
        // inserted line first.
        Cursor cursor = DataSupport.findBySQL("select * from steelshop where orderid=? order by id desc", orderid);
        while (cursor.moveToNext()) {
            lines.add(FragmentTest.cartLine(cursor));
        }
        // Closed only after every row has been copied, since cartLine reads the cursor's current
        // row.
        cursor.close();
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new MyOrderAdapter(this, -1, lines));
    }
}
