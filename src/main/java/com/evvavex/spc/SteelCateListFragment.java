/*
 * Home screen of steel categories. Each fixed text tile builds a SteelCate with a hard-coded id,
 * display name and sign name, then opens SteelPriceActivity for it, and that activity picks the
 * pricing screen from the sign name. Three footer links open the user-policy screen or the
 * privacy-policy screen, or cancel the account. Cancelling reads the stored username from the
 * "userinfo" preferences and posts it to the account server through OkHttp. On a status of 1 it
 * wipes the local SteelShop and Client tables and those preferences, then sends the user to
 * LoginActivity. A RecyclerView adapter and holder pair offers the same open-on-click path for a
 * list of categories.
 */
package com.evvavex.spc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvavex.spc.utils.ServerConfig;
import com.evvavex.spc.model.Client;
import com.evvavex.spc.model.SteelCate;
import com.evvavex.spc.model.SteelShop;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Network callbacks here check getActivity() again, because the fragment may be detached from its
 * activity by the time a response arrives.
 */
public class SteelCateListFragment extends Fragment {

    private RecyclerView mSteelCateRecyclerView;
    private SteelCateAdapter mAdapter;

    //检测登陆的相关
    private ProgressDialog progressDialog;
    public String signid;
    /**
     * Set from the "Username" preference on each account-cancel click. It is an empty string when
     * nothing is stored, and that value is still sent.
     */
    public String sharesignid;
    /**
     * Assigned only inside the account-cancel click handler, so it stays null until that first
     * click.
     */
    private SharedPreferences sp;
    private String sessionid1;
    private String LoginTime;
    private Boolean isfirst;
    private Boolean choseAutoLogin;


    /**
     * Category tiles, each paired with an image view. Every text view found in onCreateView gets
     * exactly one click handler below.
     */
    private TextView gzgtv; private ImageView gzgsrc;
    private TextView jgtv; private ImageView jgsrc;
    private TextView cgtv; private ImageView cgsrc;
    private TextView fgtv; private ImageView fgsrc;
    private TextView ygtv; private ImageView ygsrc;
    private TextView hxgtv; private ImageView hxgsrc;
    private TextView ygangtv; private ImageView ygangsrc;
    private TextView lwgtv; private ImageView lwgsrc;
    private TextView bgtv; private ImageView bgsrc;
    private TextView gbtv; private ImageView gbsrc;
    private TextView hwbtv; private ImageView hwbsrc;
    private TextView cxgtv; private ImageView cxgsrc;
    private TextView llgtv; private ImageView llgsrc;
    private TextView caigtv; private ImageView caigsrc;
    private TextView zdytv;
    private TextView tv_yhxy;
    private TextView tv_yszc;
    private TextView tv_zhzx;

    private AlertDialog dialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself. Each findViewById below must match an id in this layout, or the
        // setOnClickListener calls that follow throw NullPointerException.
        View view = inflater.inflate(R.layout.first, container, false);

        gzgtv = view.findViewById(R.id.gzgtv);

        jgtv = view.findViewById(R.id.jgtv);

        cgtv = view.findViewById(R.id.cgtv);

        fgtv = view.findViewById(R.id.fgtv);

        ygtv = view.findViewById(R.id.ygtv);

        hxgtv = view.findViewById(R.id.hxgtv);

        ygangtv = view.findViewById(R.id.ygangtv);

        lwgtv = view.findViewById(R.id.lwgtv);

        bgtv = view.findViewById(R.id.bgtv);

        gbtv = view.findViewById(R.id.gbtv);

        hwbtv = view.findViewById(R.id.hwbtv);

        cxgtv = view.findViewById(R.id.cxgtv);

        llgtv = view.findViewById(R.id.llgtv);

        caigtv = view.findViewById(R.id.caigtv);

        zdytv = view.findViewById(R.id.zdytv);

        tv_yhxy = view.findViewById(R.id.tv_yhxy);
        tv_yszc = view.findViewById(R.id.tv_yszc);
        tv_zhzx = view.findViewById(R.id.tv_zhzx);

        tv_yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(),UserPolicyActivity.class);
                startActivity(intent);
            }
        });


        tv_yszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });


        tv_zhzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are opened at click time, so the username stored most recently is
                // the one sent.
                sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                if (sp!=null)
                {
                    // Key "Username" holds the sign id sent to the server. With the default "", a
                    // cancel request still goes out with an empty id when no user is stored.
                    sharesignid = sp.getString("Username","");
                    //注销过程
                    try {

                        // The id is sent twice: as a query parameter on the URL and again as a
                        // form field inside post. The request itself is enqueued, so this catch
                        // only covers what post throws before the call starts.
                        post(ServerConfig.account()+"zxAccount?signid="+sharesignid,sharesignid);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        });


        //监听
        gzgtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tile handler follows this pattern. A fresh SteelCate is built whose sign
                // name must equal one of the strings SteelPriceActivity.createFragment compares,
                // because that activity routes on the sign name and not on the numeric id.
                // Example: id 14 with "GONGZIGANG" leads to SpFragment_gzg.
                SteelCate cate = new SteelCate();
                cate.setId(14);
                cate.setCateName("工字钢");
                cate.setSignName("GONGZIGANG");

                Intent intent = SteelPriceActivity.newIntent(getActivity(),cate);
                // Request code 0 is shared by every tile and list row, so a returned result cannot
                // be told apart by its request code.
                startActivityForResult(intent,0);
            }
        });


        jgtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelCate cate = new SteelCate();
                cate.setId(8);
                cate.setCateName("角钢");
                cate.setSignName("JIAOGANG");

                Intent intent = SteelPriceActivity.newIntent(getActivity(),cate);
                startActivityForResult(intent,0);
            }
        });


        cgtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelCate cate = new SteelCate();
                cate.setId(13);
                cate.setCateName("槽钢");
                cate.setSignName("CAOGANG");

                Intent intent = SteelPriceActivity.newIntent(getActivity(),cate);
                startActivityForResult(intent,0);
            }
        });


        fgtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelCate cate = new SteelCate();
                // Sign name "FANGGUAN" matches the first branch in createFragment, which opens
                // SpFragment_Fg.
                cate.setId(1);
                cate.setCateName("方管");
                cate.setSignName("FANGGUAN");

                Intent intent = SteelPriceActivity.newIntent(getActivity(),cate);
                startActivityForResult(intent,0);
            }
        });


        ygtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelCate cate = new SteelCate();
                cate.setId(2);
                cate.setCateName("圆管");
                cate.setSignName("YUANGUAN");

                Intent intent = SteelPriceActivity.newIntent(getActivity(),cate);
                startActivityForResult(intent,0);
            }
        });


        hxgtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelCate cate = new SteelCate();
                // Sign name "HXINGGANG" routes to SpFragment_Hxg. The id 12 plays no part in that
                // choice.
                cate.setId(12);
                cate.setCateName("H型钢");
                cate.setSignName("HXINGGANG");

                Intent intent = SteelPriceActivity.newIntent(getActivity(),cate);
                startActivityForResult(intent,0);
            }
        });


        ygangtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelCate cate = new SteelCate();
                cate.setId(6);
                cate.setCateName("圆钢");
                cate.setSignName("YUANGANG");

                Intent intent = SteelPriceActivity.newIntent(getActivity(),cate);
                startActivityForResult(intent,0);
            }
        });


        lwgtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelCate cate = new SteelCate();
                cate.setId(7);
                cate.setCateName("螺纹钢");
                cate.setSignName("LUOWENGANG");

                Intent intent = SteelPriceActivity.newIntent(getActivity(),cate);
                startActivityForResult(intent,0);
            }
        });


        bgtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelCate cate = new SteelCate();
                cate.setId(3);
                cate.setCateName("扁铁");
                cate.setSignName("BIANTIE");

                Intent intent = SteelPriceActivity.newIntent(getActivity(),cate);
                startActivityForResult(intent,0);
            }
        });


        gbtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelCate cate = new SteelCate();
                cate.setId(4);
                cate.setCateName("钢板");
                cate.setSignName("GANGBAN");

                Intent intent = SteelPriceActivity.newIntent(getActivity(),cate);
                startActivityForResult(intent,0);
            }
        });


        hwbtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelCate cate = new SteelCate();
                cate.setId(5);
                cate.setCateName("花纹钢板");
                cate.setSignName("HUAWENGANGBAN");

                Intent intent = SteelPriceActivity.newIntent(getActivity(),cate);
                startActivityForResult(intent,0);
            }
        });


        cxgtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelCate cate = new SteelCate();
                cate.setId(11);
                cate.setCateName("C型钢");
                cate.setSignName("CXINGGANG");

                Intent intent = SteelPriceActivity.newIntent(getActivity(),cate);
                startActivityForResult(intent,0);
            }
        });


        llgtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelCate cate = new SteelCate();
                cate.setId(9);
                cate.setCateName("六棱钢");
                cate.setSignName("LIULENGGANG");

                Intent intent = SteelPriceActivity.newIntent(getActivity(),cate);
                startActivityForResult(intent,0);
            }
        });


        caigtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelCate cate = new SteelCate();
                // Sign name "CAIGANG" matches the CAIGANG branch of createFragment, which opens
                // SpFragment_Caig.
                cate.setId(15);
                cate.setCateName("彩钢");
                cate.setSignName("CAIGANG");

                Intent intent = SteelPriceActivity.newIntent(getActivity(),cate);
                startActivityForResult(intent,0);
            }
        });

        zdytv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SteelCate cate = new SteelCate();
                // Id 16 with sign name "ZIDINGYI" reaches the last branch in createFragment, which
                // opens SpFragment_Zdy.
                cate.setId(16);
                cate.setCateName("自定义");
                cate.setSignName("ZIDINGYI");

                Intent intent = SteelPriceActivity.newIntent(getActivity(),cate);
                startActivityForResult(intent,0);
            }
        });



        return view;

    }


    @Override
    public void onResume() {
        // Only the superclass runs here. The screen holds no category state that needs refreshing
        // when it comes back into view.
        super.onResume();
    }


    /**
     * Adapter over a category list supplied by the caller. It keeps the list reference, so changes
     * to that list appear only after a notify call on this adapter.
     */
    private class SteelCateAdapter extends RecyclerView.Adapter<SteelCateHolder>
    {
        private List<SteelCate> mSteelCates;

        public SteelCateAdapter(List<SteelCate> steelCates)
        {
            mSteelCates = steelCates;
        }

        @Override
        public SteelCateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with parent for layout params but not attached, because
            // RecyclerView attaches it.
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View view = layoutInflater.inflate(R.layout.list_item_cate,parent,false);
            return new SteelCateHolder(view);
        }

        @Override
        public void onBindViewHolder(SteelCateHolder holder, int position) {
            // RecyclerView asks only for positions below getItemCount, which is the list size, so
            // this get stays in range.
            SteelCate steelCate = mSteelCates.get(position);
            holder.bindSteelCate(steelCate);

        }

        @Override
        public int getItemCount() {
            // Throws NullPointerException if the adapter was built with a null list.
            return mSteelCates.size();
        }
    }


    private class SteelCateHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private SteelCate mSteelCate;
        private TextView mCateNameTextView;

        public SteelCateHolder(View itemView) {
            super(itemView);

            // The holder listens on the whole row, so a tap anywhere opens the category. It relies
            // on bindSteelCate having set mSteelCate before the first tap.
            itemView.setOnClickListener(this);
            mCateNameTextView = itemView.findViewById(R.id.list_item_cate_name_text_view);
        }

        public void bindSteelCate(SteelCate steelCate)
        {
            mSteelCate = steelCate;
            mCateNameTextView.setText(mSteelCate.getCateName());
        }

        @Override
        public void onClick(View v) {
            // Same route as the fixed tiles: SteelPriceActivity chooses the fragment from the
            // bound category's sign name.
            Intent intent = SteelPriceActivity.newIntent(getActivity(),mSteelCate);
            startActivityForResult(intent,0);
        }
    }


    /**
     * Sends the account-cancel request asynchronously. The method returns before any reply, and
     * all follow-up work runs in the OkHttp callback on a background thread.
     */
    private void post(String url, String signid) throws IOException {

        OkHttpClient client = new OkHttpClient();
        // The form carries the sign id and the fixed package name "com.evvavex.spc".
        FormBody formBody = new FormBody.Builder()
                .add("signid",signid)
                .add("packname","com.evvavex.spc")
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        // Taken now, while the fragment is attached, so the success path can still clear
        // preferences after the fragment is detached and getActivity() returns null.
        final Context context = getActivity().getApplicationContext();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Fetched again inside the callback because the fragment may have left its
                // activity during the request. The null check keeps the Toast from being built on
                // a null activity.
                final Activity activity = getActivity();
                if (activity != null) {
                    // OkHttp runs callbacks on a worker thread, and the Toast has to be shown on
                    // the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity,"注销失败，请检查网络！",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // string() reads and closes the body, so it can be read only once. It can throw
                // IOException, which the callback declares.
                String responseData = response.body().string();
                if (responseData!=null)
                {
                    try {
                        JSONObject jsonobject = new JSONObject(responseData);
                        // getInt throws JSONException when "status" is missing or not numeric, and
                        // that lands in the catch below.
                        int status = jsonobject.getInt("status");
                        // Status 1 means the server cancelled the account. The local LitePal
                        // tables for shops and clients are emptied and the "userinfo" preferences
                        // are cleared, then the login screen opens. Example: a reply of
                        // {"status":1} takes this branch, while 0 or 2 only logs.
                        if (status==1)
                        {
//                            清空数据
                            DataSupport.deleteAll(SteelShop.class);
                            DataSupport.deleteAll(Client.class);
                            SharedPreferences.Editor editor = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();//获取编辑器
                            editor.clear();
                            // apply writes to disk asynchronously, but the in-memory preferences
                            // are already empty, so later reads of "userinfo" find no stored user.
                            editor.apply();

                            Activity activity = getActivity();
                            if (activity != null) {
                                Intent intent = new Intent(activity,LoginActivity.class);
                                activity.startActivity(intent);
                                // finish removes the host activity, so pressing back from the
                                // login screen does not return here.
                                activity.finish();
                            }

                        }else if(status==0)
                        {
                            // Status 0 and status 2 only write a log line. The user sees no
                            // message and the local data is kept.
                            Log.d("22","系统无该账户！");
                        }else if(status==2)
                        {
                            Log.d("33","远程异常，重新登录");
                        }

                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and no local data is cleared.
                        Log.d("yc","json出错了");
                    }
                }
            }
        });
    }

}
