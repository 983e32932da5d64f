/*
 * Shows the open cart, meaning the steelshop rows whose username and orderid are both null, and
 * lets the user edit, delete, clear, confirm or share them. Each onResume clears dataArray,
 * refills it through initDatas and cartLine, and then tells the MyAdapter that wraps that same
 * list to redraw. initDatas also sets the totals: Allcount, which gates sharing, and text1 and
 * text2, which label the totals and head the share image. Sharing stacks a text bitmap on a
 * full-list snapshot, compresses the result, saves it through savePic and SaveImage, and hands the
 * saved path to a share intent. SaveImage records that path in the static pathfilename, and
 * savePic returns it.
 */
package com.evvavex.spc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.evvavex.spc.model.Client;
import com.evvavex.spc.model.SteelShop;
import com.evvavex.spc.model.SteelShop1;
import com.evvavex.spc.utils.CheckAdapter;
import com.evvavex.spc.utils.CheckCommonUtil;
import com.evvavex.spc.utils.MyAdapter;
import com.evvavex.spc.utils.SpFragment_BtActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.litepal.crud.DataSupport;

/**
 * 主界面
 */
public class FragmentTest extends Fragment {
    private Context mContext;
    /**
     * The rows behind the list, in display order. This exact list object is given to MyAdapter, so
     * reloads clear and refill it in place rather than replacing it; a new list would leave the
     * adapter showing the old one.
     */
    private List<SteelShop1> dataArray;
    private SwipeMenuListView listView;
    private ArrayAdapter<String> adapter;
    private ArrayAdapter<String> arr_adapter;
    private TextView myTextView;
    private TextView myTextView1;
    /**
     * Running totals of the raw sumprice and weight columns, reset to zero at the start of each
     * initDatas before being summed.
     */
    private Float sum;
    private Float sumweight;
    /**
     * Number of open cart rows found by the last initDatas; the clear button also zeroes it
     * directly before reloading.
     */
    private int Allcount = 0;
    /**
     * Reused as scratch: the client loop leaves the last client's name here, and initDatas then
     * overwrites it with each cart row's username column, which the cart query requires to be
     * null.
     */
    private String username;
    private String userid;
    private Spinner spinner;
    private PopupMenu popupMenu;
    private Menu menu;
    private Button button_share;
    private CheckAdapter mCheckAdapter;
    private Button button_qkong;
    private Button button_qren;
    private TextView zhongliangtv;
    /**
     * Request code passed with the storage permission request in the popup listener.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    //最后显示图片
    private static String pathfilename;
    //拼接两个bitmap所用两个变量
    private String text1;
    /**
     * Set only by initDatas, so they hold the totals of the most recent load when a share image is
     * drawn.
     */
    private String text2;
    //重量与总价
    private TextView textView;
    //统计用
    private List<String> data_list;
    /**
     * Loaded once per view creation with only the username and tel columns filled, in table order,
     * which is also the spinner order.
     */
    private List<Client> clients;
    //多选
    private boolean isSelectAll;
    private List<SteelShop1> checkedList;
    private List<ApplicationInfo> mAppList;

    private ImageView imgview;
    private Button button_img;
    /**
     * Static so that the button listeners built inside showDialog can cancel the dialog they
     * belong to; each call replaces it.
     */
    private static AlertDialog mAlertDialog;
    private ArrayList<String> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout supplies every view looked up below, so the layout must contain all
        // of these ids.
        View view = inflater.inflate(R.layout.fragment_test, container, false);

        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        textView = view.findViewById(R.id.item_allprice);
        zhongliangtv = view.findViewById(R.id.allzhong);
        button_qkong = view.findViewById(R.id.button_qkong);
        button_qren = view.findViewById(R.id.button_qren);
        listView = view.findViewById(R.id.listView);
        myTextView = view.findViewById(R.id.tv_user);
        spinner = view.findViewById(R.id.spinner);

        button_share = view.findViewById(R.id.button_share);
        //创建弹出式菜单对象（最低版本11）
        popupMenu = new PopupMenu(getActivity(), view.findViewById(R.id.button_share));
        // The menu is filled from R.menu.main here, and its click handler below matches items by
        // id, unlike showOrderWayMenu, which matches by title.
        menu = popupMenu.getMenu();
        getActivity().getMenuInflater().inflate(R.menu.main, menu);
        //注册菜单的点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                //动态申请读写权限 Android 6.0以上的
                String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"};
                // The permission request is asynchronous, so the save below runs with whatever
                // permission state exists at the moment of the click rather than waiting for the
                // user's answer.
                int permission = ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有写的权限，去申请写的权限，会弹出对话框
                    ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_WRITE_EXTERNAL_STORAGE);
                }
                // Both snapshots are built before the item id is examined, so every item click
                // pays for rendering every row.
                Bitmap textBitmap = shotDrowText(text1, text2, listView);
                Bitmap listBitmap = shotListView2(listView);
                // 读写权限申请之后直接保存图片
                String pathfilename = savePic(getActivity(), compressImage(newBitmap(textBitmap, listBitmap)));
                //获取点击菜单项的ID
                int id = item.getItemId();
                switch (id) {
                    case R.id.fxhy:
                        //分享到微信好友
                        sharePhotoToWXhy(getActivity(), pathfilename);
                        break;
                    case R.id.fxpyq:
                        //分享到微信朋友圈
                        sharePhotoToWXpyq(getActivity(), "购物车图片", pathfilename);
                        break;
                    //保存图片到手机
                    case R.id.savesj:
                        // Saves again under a fresh millisecond-based file name, so this item
                        // leaves a second file beside the one saved above.
                        savePic(getActivity(), compressImage(newBitmap(textBitmap, listBitmap)));
                        break;
                }
                return false;
            }
        });
        button_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Allcount is set by the last reload, so an empty cart shows the toast instead of
                // the menu.
                if (Allcount > 0) {
                    showOrderWayMenu(view);
                } else {
                    Toast.makeText(getActivity(), "对不起，没有可操作数据，请先录入数据", Toast.LENGTH_SHORT).show();
                }
            }
        });

        data_list = new ArrayList<>();
        dataArray = new ArrayList<>();
//查找所有客户信息
        clients = DataSupport.select("username", "tel").find(Client.class);

        // Builds the spinner's string list; each name is passed through String.valueOf, so a null
        // username becomes the text "null" rather than an empty entry.
        for (Client client : clients) {
            username = String.valueOf(client.getUsername());
            data_list.add(username);
        }

        // 适配器
        arr_adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_display_style, R.id.txtvwSpinner, data_list);
        // 设置样式
        arr_adapter.setDropDownViewResource(R.layout.spinner_dropdown_style);
        // 加载适配器
        spinner.setAdapter(arr_adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // 表示选项选中 i表示选中的位置
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // tv是一个TextView实例，这里就显示你选择的项
                myTextView.setText(arr_adapter.getItem(i));
                myTextView.setVisibility(View.GONE);
                //显示Spinner
                adapterView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // "NONE" is the value the confirm button then sees; its check rejects only the
                // literal "隐藏".
                myTextView.setText("NONE");
                adapterView.setVisibility(View.VISIBLE);
            }
        });
        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }

        });

        initViews();


        // The -1 resource id is passed as is; the row views come from MyAdapter itself.
        adapter = new MyAdapter(getActivity(), -1, dataArray);
        listView.setAdapter(adapter);


        button_qkong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This where clause defines an open cart row; initDatas and the confirm button use
                // the same condition, so all three act on the same set of rows.
                String deletedf = "username is null and orderid is null";
                DataSupport.deleteAll(SteelShop.class, deletedf);
                Allcount = 0;
                // Calling onResume directly reruns the clear, reload and redraw without waiting
                // for a lifecycle change.
                FragmentTest.this.onResume();
            }
        });

        button_qren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取时区 北京时区东八区
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
                Date dt = new Date();
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String tsnow = fmt.format(dt);
                //系统当前时间 yyyyMMddHHmmssSSS精确到毫秒
                String timeStamp = "";
                Calendar c = new GregorianCalendar();
                timeStamp += String.format("%04d", c.get(Calendar.YEAR));
                // Calendar.MONTH counts from 0, so January yields 0 and is stored here as 01.
                int month = c.get(Calendar.MONTH) + 1;       //0开始算起的
                timeStamp += String.format("%02d", month);
                timeStamp += String.format("%02d", c.get(Calendar.DAY_OF_MONTH));
                timeStamp += String.format("%02d", c.get(Calendar.HOUR_OF_DAY));
                timeStamp += String.format("%02d", c.get(Calendar.MINUTE));
                timeStamp += String.format("%02d", c.get(Calendar.SECOND));
                timeStamp += String.format("%03d", c.get(Calendar.MILLISECOND)); //毫秒
                //更新表数据
                SteelShop steelShop = new SteelShop();
                String usernamez = String.valueOf(myTextView.getText());
                // Only this exact literal blocks confirmation; any other text, including "NONE",
                // is accepted as the client name.
                if (usernamez.equals("隐藏")) {
                    Toast.makeText(getActivity(), "客户名称不能为空，请先录入客户信息", Toast.LENGTH_SHORT).show();
                } else {
                    steelShop.setUsername(usernamez);
                    steelShop.setOrderid(timeStamp);
                    steelShop.setQrdate(tsnow);
                    String whe = "username is null and orderid is null";
                    // LitePal updateAll writes the three fields set above to every row matching
                    // the where clause in one statement, so every open row leaves the cart
                    // together and shares one order id and one date.
                    steelShop.updateAll(whe);
                    // The reload that follows finds no open rows, so the list empties and the
                    // totals return to zero.
                    FragmentTest.this.onResume();
                }

            }
        });

        //视图
        return view;
    }

    //跳转权限设置页面
    private static void showDialog(final Context context) {
        // Builds and shows a dialog whose positive button opens this app's own details page in
        // system settings, where storage permission can be granted, and whose negative button only
        // explains why the permission is needed.
        mAlertDialog = new AlertDialog.Builder(context)
                .setMessage("请手动设置存储权限，只有打开存储权限才能将图片保存到手机!")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // A "package" scheme URI carrying this app's package name makes the
                        // settings screen open on this app rather than on a list.
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                        mAlertDialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(context, "只有设置打开存储权限，才可以将照片保存到手机",Toast.LENGTH_SHORT).show();
                        mAlertDialog.cancel();
                    }
                }).create();
        mAlertDialog.show();
    }

    /**
     * Builds a fresh popup anchored to the tapped view each time it is called, so no listener or
     * state carries over from an earlier tap.
     */
    private void showOrderWayMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        //加载menu布局
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.main, popupMenu.getMenu());
        //注册菜单的点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                Bitmap textBitmap = shotDrowText(text1, text2, listView);
                Bitmap listBitmap = shotListView2(listView);

                // Items are matched by their visible titles, so these literals must equal the
                // titles in R.menu.main exactly; any other item returns false and does nothing.
                if (item.getTitle().equals("分享到微信好友")) {
                    // Saving happens first and its returned path feeds the share; if saving was
                    // blocked by the permission dialog, the path from an earlier save or null is
                    // passed, and the share method checks for that.
                    sharePhotoToWXhy(getActivity(), savePic(getActivity(), compressImage(newBitmap(textBitmap, listBitmap))));
                    return true;
                } else if (item.getTitle().equals("分享到朋友圈")) {
                    sharePhotoToWXpyq(getActivity(), "购物车图片", savePic(getActivity(), compressImage(newBitmap(textBitmap, listBitmap))));
                    return true;
                } else if (item.getTitle().equals("保存到手机")) {
                    //压缩图像后保存到手机
                    savePic(getActivity(), compressImage(newBitmap(textBitmap, listBitmap)));
                    return true;
                } else {

                    return false;
                }

            }
        });
        //显示菜单
        popupMenu.show();

    }

    private void initViews() {
        //创建线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);

        // The library calls create for each row's swipe menu; the order of addMenuItem calls sets
        // the index values 0 (edit) and 1 (delete) that the click listener switches on.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                //创建“open”项
                SwipeMenuItem openItem = new SwipeMenuItem(getActivity().getApplicationContext());
                //设置项目标题背景
                openItem.setBackground(new ColorDrawable(Color.BLACK));
                //设置项目标题宽度
                openItem.setWidth(dp2px(60));
                //设置项目标题
                openItem.setTitle("修改");
                //设置项目标题字体大小
                openItem.setTitleSize(15);
                // 设置项目标题字体颜色
                openItem.setTitleColor(Color.WHITE);
                //菜单添加
                menu.addMenuItem(openItem);


                //创建一个“删除”项
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                //设置项目标题背景
                deleteItem.setBackground(new ColorDrawable(Color.RED));
                //设置项目标题宽度
                deleteItem.setWidth(dp2px(60));
                //设置项目标题字
                deleteItem.setTitle("删除");
                //设置项目标题字体大小
                deleteItem.setTitleSize(15);
                // 设置项目标题字体颜色
                deleteItem.setTitleColor(Color.WHITE);
                //菜单里添加
                menu.addMenuItem(deleteItem);
            }

            // Converts dp to pixels with rounding to nearest: at density 3.0, 60 dp gives 180.5
            // and truncates to 180; at density 1.5 it gives 90.5 and becomes 90.
            public int dp2px(float dp) {
                return (int) (dp * getActivity().getResources().getDisplayMetrics().density + 0.5f);
            }
        };

        //将MenuCreator设置为MenuListView。
        listView.setMenuCreator(creator);

        //将ListView与监听器绑定
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes dataArray directly, which works because the adapter shows this
                // same list in the same order.
                SteelShop1 shop = (SteelShop1) dataArray.get(position);
                String id = String.valueOf(shop.getId());
                switch (index) {
                    case 0://具体操作
                        //Open 修改
                        //新建一个要转向的Activity
                        Intent intent = new Intent();
                        //指定要转向的activity
                        intent.setClass(getActivity(), SpFragment_BtActivity.class);
//修改
                        String sort = shop.getSort();
                        // A row with no sort opens the edit screen as the "方管" form.
                        if (sort == null || sort.equals("")) {
                            sort = "方管";
                        }
                        intent.putExtra("sortdata", sort);
                        // "1" in xg, together with the row id in xgid, tells SpFragment_BtActivity
                        // to edit an existing row; the sort picks which form it shows.
                        intent.putExtra("xg", "1");
                        intent.putExtra("xgid", id);
                        startActivity(intent);
                        break;
                    case 1:
                        //Delete 删除
                        String deletedf = "id=?";
                        String idd = String.valueOf(shop.getId());
                        // Deletes by primary key only, then reloads so the list, totals and
                        // Allcount match the table again.
                        DataSupport.deleteAll(SteelShop.class, deletedf, idd);
                        FragmentTest.this.onResume();
                        break;
                }
                // false:表示操作完成后,关闭菜单交还控制权边侧滑边关闭
                // ture:按下菜单按钮以后,不要关闭菜单交还控制权
                return false;
            }

        });

        // Both callbacks only write the row position to the log.
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int pos) {
                // swipe start
                Log.d("位置：--" + pos, "开始发生侧滑");
            }

            @Override
            public void onSwipeEnd(int pos) {
                // swipe end
                Log.d("位置：--" + pos, "开始发生侧滑");
            }
        });

    }

    //分享
    private void shareImage(final int flag) {
        // Checks that the com.tencent.mm package is present before starting the background work;
        // without it the user sees a toast and nothing else runs.
        boolean avilible = checkInstallation(getActivity(), "com.tencent.mm");
        if (!avilible) {
            Toast.makeText(getActivity(), "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // The intent is built and started on a new thread; any exception is caught there and only
        // printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // A fixed directory and file name, not the path produced by savePic.
                    File file = new File("/scard/相册/", "1529572671413.jpg");

                    Intent intent = new Intent();
                    ComponentName comp;
                    // flag 0 targets the image-share screen; any other value targets the timeline
                    // screen, which also gets the Kdescription text extra.
                    if (flag == 0) {
                        comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    } else {
                        comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                        intent.putExtra("Kdescription", "购物车列表图片");//朋友圈需要加上此参数
                    }

                    intent.setComponent(comp);
                    intent.setAction("android.intent.action.SEND_MULTIPLE");
                    intent.setType("image/*");
                    ArrayList<Uri> imageUris = new ArrayList<Uri>();
                    imageUris.add(Uri.fromFile(file));

                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so reaching the
     * return inside try means it is installed.
     */
    private static boolean checkInstallation(final Context context, final String paramString) {
        try {
            context.getPackageManager().getPackageInfo(paramString, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (final PackageManager.NameNotFoundException localNameNotFoundException) {
        }
        return false;

    }


    /**
     * Writes the app's my_ic1 mipmap as a JPEG at quality 75 to bigbang.jpg and shares it to the
     * timeline screen of com.tencent.mm; the context must be an Activity because the intent is
     * started for a result with code 1000, and any Throwable is swallowed.
     */
    public static void shareToWeChat(final View view, final Context context) {
        try {
            boolean avilible = checkInstallation(context, "com.tencent.mm");
            if (!avilible) {
                Log.d("", "没装微信");
                return;
            }
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");//分享到微信朋友圈
            intent.setComponent(comp);
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            intent.setType("image/*");
            intent.putExtra("Kdescription", "购物车列表图");
            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            File file = context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when shared storage is unavailable, so the external
            // storage root is used instead.
            if (null == file || file.getAbsolutePath().equals("")) {
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            }
            File pic = new File(file, "bigbang.jpg");
            // The first branch loads the drawable through Context.getDrawable; the other goes
            // through Resources.getDrawable. Either way the drawable is cast to BitmapDrawable, so
            // my_ic1 must be a bitmap resource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Drawable loadImageDrawable = context.getDrawable(R.mipmap.my_ic1);
                Bitmap loadImage = ((BitmapDrawable) loadImageDrawable).getBitmap();
                try {
                    loadImage.compress(Bitmap.CompressFormat.JPEG, 75, new FileOutputStream(pic));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                Drawable loadImageDrawable = context.getResources().getDrawable(R.mipmap.my_ic1);
                Bitmap loadImage = ((BitmapDrawable) loadImageDrawable).getBitmap();
                try {
                    loadImage.compress(Bitmap.CompressFormat.JPEG, 75, new FileOutputStream(pic));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (Build.VERSION.SDK_INT < 24) {
                imageUris.add(Uri.fromFile(pic));
            } else {
                String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), pic.getAbsolutePath(), "bigbang.jpg", null);
                imageUris.add(Uri.parse(url));
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            ((Activity) context).startActivityForResult(intent, 1000);

        } catch (Throwable e) {
            Log.d("", "");
        }
    }


    //重业务数据初始化
    private void initDatas() {
        // Only open cart rows, newest id first, so the list shows the latest entries at the top.
        String sql = "select * from steelshop where username is null and orderid is null order by id desc";
        Cursor cursor = DataSupport.findBySQL(sql);
        sum = 0.0f;
        sumweight = 0f;
        Allcount = 0;
        BigDecimal allPrice;
        BigDecimal allWeight;
        if (cursor != null && cursor.moveToFirst()) {
            // A 1-based sequence in display order: the row with the highest id gets 1, the next
            // gets 2, and so on.
            int useid = 0;
            do {
                useid++;
                // Allcount gates the share button and must be above 0 for it to work. Each reload
                // counts the open lines afresh.
                Allcount++;
                username = cursor.getString(cursor.getColumnIndex("username"));
                SteelShop1 shop = cartLine(cursor);
                // sumprice and weight are parsed with Float.valueOf, so every cart row must hold a
                // numeric string here. Null or other text throws out of onResume. The same holds
                // for unitprice and unitdunprice in cartLine.
                sum = sum + Float.valueOf(cursor.getString(cursor.getColumnIndex("sumprice")));
                sumweight = sumweight + Float.valueOf(cursor.getString(cursor.getColumnIndex("weight")));
                shop.setUseid(useid);

                dataArray.add(shop);

            } while (cursor.moveToNext());
        }
        // The cursor is closed after the loop; the null check covers a query that returned no
        // cursor.
        if (cursor != null) cursor.close();
        //小数点位数确定
        allPrice = new BigDecimal(sum.floatValue());
        allWeight = new BigDecimal(sumweight.floatValue());
        // text1 carries a ￥ prefix and text2 a T suffix; these same strings are drawn by
        // shotDrowText into the share image.
        text1 = "￥" + CheckCommonUtil.getFormatNumber(allPrice, 2);
        text2 = CheckCommonUtil.getFormatNumber(allWeight, 4) + "T";
        textView.setText(text1);
        zhongliangtv.setText(text2);


    }

    /**
     * One line as the cart and an order show it, made from the steelshop row under the cursor:
     * its name, its prices and weight formatted, and for a 过磅 line its difference from the
     * theoretical weight.
     */
    public static SteelShop1 cartLine(Cursor cursor) {
        // Holds the weighed and theoretical weights for the 过磅 comparison.
        BigDecimal weighed;
        BigDecimal theoretical;
        SteelShop1 shop = new SteelShop1();
        // Every column is read as a string by name, so the cursor must come from a query that
        // includes all of these steelshop columns.
        String sort = cursor.getString(cursor.getColumnIndex("sort"));
        String sumprice = cursor.getString(cursor.getColumnIndex("sumprice"));
        String id = cursor.getString(cursor.getColumnIndex("id"));
        String width = cursor.getString(cursor.getColumnIndex("width"));
        String thickness = cursor.getString(cursor.getColumnIndex("thickness"));
        String height = cursor.getString(cursor.getColumnIndex("height"));
        String hmzj = cursor.getString(cursor.getColumnIndex("hmzj"));
        String jtsort = cursor.getString(cursor.getColumnIndex("jtsort"));
        String jtsize = cursor.getString(cursor.getColumnIndex("jtsize"));
        String longdata = cursor.getString(cursor.getColumnIndex("longdata"));
        String weight = cursor.getString(cursor.getColumnIndex("weight"));
        //吨单价
        String unitdunprice = cursor.getString(cursor.getColumnIndex("unitdunprice"));
        String unitprice = cursor.getString(cursor.getColumnIndex("unitprice"));
        String count = cursor.getString(cursor.getColumnIndex("count"));
        String flag = cursor.getString(cursor.getColumnIndex("flag"));
        String isdx = cursor.getString(cursor.getColumnIndex("isdx"));
        String lilunweight = cursor.getString(cursor.getColumnIndex("lilunweight"));
        String selcolor = cursor.getString(cursor.getColumnIndex("selcolor"));
        String zdyname = cursor.getString(cursor.getColumnIndex("zdyname"));

        // id must be a decimal integer string; Integer.valueOf throws on anything else.
        shop.setId(Integer.valueOf(id));

        //显示看上去的名字
        if (sort.equals("方管")) {
            // For 方管 the isdx text is prefixed unless it is null, empty or "无". Example: width 40,
            // height 60, thickness 2, longdata 6 and empty isdx give "方管40×60×2×6m".
            if (isdx != null && !isdx.equals("") && !isdx.equals("无")) {
                zdyname = isdx + sort + width + "×" + height + "×" + thickness + "×" + longdata + "m";
            } else {
                zdyname = sort + width + "×" + height + "×" + thickness + "×" + longdata + "m";
            }


        } else if (sort.equals("圆管")) {
            // 圆管, 扁铁 and C型钢 prefix isdx whenever it is non-empty, without the "无" or "0"
            // exclusions used elsewhere.
            if (isdx != null && !isdx.equals("")) {
                zdyname = isdx + sort + thickness + "×" + hmzj + "×" + longdata + "m";
            } else {
                zdyname = sort + thickness + "×" + hmzj + "×" + longdata + "m";
            }

        } else if (sort.equals("扁铁")) {
            if (isdx != null && !isdx.equals("")) {
                zdyname = isdx + sort + width + "×" + thickness + "×" + longdata + "m";
            } else {
                zdyname = sort + width + "×" + thickness + "×" + longdata + "m";
            }

        } else if (sort.equals("钢板")) {
            // Here isdx works only as a flag: any non-empty value other than "0" selects the fixed
            // "镀锌" name, and the isdx text itself is not shown.
            if (isdx != null && !isdx.equals("") && !isdx.equals("0")) {
                zdyname = "镀锌钢板" + width + "×" + thickness + "×" + longdata + "m";
            } else {
                zdyname = sort + width + "×" + thickness + "×" + longdata + "m";
            }

        } else if (sort.equals("花纹钢板")) {
            if (isdx != null && !isdx.equals("") && !isdx.equals("0")) {
                zdyname = "镀锌花纹" + width + "×" + jtsort + "×" + jtsize + "×" + longdata + "m";
            } else {
                zdyname = "花纹" + width + "×" + jtsort + "×" + jtsize + "×" + longdata + "m";
            }

        } else if (sort.equals("圆钢")) {
            if (isdx != null && !isdx.equals("") && !isdx.equals("0")) {
                zdyname = "镀锌圆钢" + hmzj + "×" + longdata + "m";
            } else {
                zdyname = "圆钢" + hmzj + "×" + longdata + "m";
            }

        } else if (sort.equals("螺纹钢")) {
            zdyname = sort + hmzj + "×" + longdata + "m";
        } else if (sort.equals("角钢")) {
            if (isdx != null && !isdx.equals("") && !isdx.equals("0")) {
                zdyname = "镀锌角钢" + jtsize + "×" + longdata + "m";
            } else {
                zdyname = sort + jtsize + "×" + longdata + "m";
            }
        } else if (sort.equals("六棱钢")) {
            zdyname = sort + width + "×" + longdata + "m";
        } else if (sort.equals("C型钢")) {
            if (isdx != null && !isdx.equals("")) {
                zdyname = isdx + sort + height + "×" + width + "×" + thickness + "×" + longdata + "m";
            } else {
                zdyname = sort + height + "×" + width + "×" + thickness + "×" + longdata + "m";
            }
        } else if (sort.equals("H型钢")) {
            zdyname = sort + jtsize + "×" + longdata + "m";
        } else if (sort.equals("槽钢")) {
            if (isdx != null && !isdx.equals("") && !isdx.equals("0")) {
                zdyname = "镀锌" + jtsort + jtsize + "×" + longdata + "m";
            } else {
                zdyname = jtsort + jtsize + "×" + longdata + "m";
            }

        } else if (sort.equals("工字钢")) {
            zdyname = sort + jtsize + "×" + longdata + "m";
        } else if (sort.equals("彩钢")) {
            // The name uses the raw count; count is then replaced by count × longdata, formatted
            // to 1 digit, so the count column of a 彩钢 row shows area. Example: count 10 and
            // longdata 5.8 give 58.0.
            zdyname = selcolor + sort + jtsize + "/" + longdata + "m" + "×" + count;
            //彩钢特殊处理 数量*单米长度 = 总平米
            count = CheckCommonUtil.getFormatNumber(new BigDecimal(count).multiply(new BigDecimal(longdata)), 1);

        } else if (sort.equals("自定义")) {
            //自定义保留数据库中的名称
        } else {
            // Any sort not listed here is shown under the name "无".
            zdyname = "无";
        }

        //过磅时计算与理论重量的差值百分比
        if (!sort.equals("自定义") && flag.equals("过磅")) {
            // A missing theoretical weight becomes "0", which the signum test below then treats as
            // no comparison; the "0" is also what setLilunweight stores.
            if (lilunweight == null) lilunweight = "0";
            weighed = new BigDecimal(Float.valueOf(weight));
            theoretical = new BigDecimal(Float.valueOf(lilunweight));
            // This is the percentage by which the weighed weight falls short of the
            // theoretical weight: (theoretical − weighed) / theoretical, rounded half-up
            // to 3 places, then ×100. Example: theoretical 1.000 and weighed 0.950 give
            // 0.050, then 5.000. A heavier weighing gives a negative value. The
            // theoretical weight is the divisor: with none, there is no comparison.
            if (theoretical.signum() != 0) {
                BigDecimal shortfall = theoretical.subtract(weighed).divide(theoretical, 3, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100"));
                shop.setBijiao(CheckCommonUtil.getFormatNumber(shortfall, 2));
            }
        }

        shop.setFlag(flag);
        shop.setLilunweight(lilunweight);
        shop.setName(zdyname);
        shop.setUnitPrice(CheckCommonUtil.getFormatNumber1(Float.valueOf(unitprice), 2));
        // For 彩钢 this is the area computed above; for other sorts it is the stored count
        // unchanged.
        shop.setCount(String.valueOf(count));
        // The row shows a ￥-prefixed, formatted price, while initDatas sums the raw sumprice
        // column, so the total is computed independently of this string.
        shop.setSumprice("￥" + CheckCommonUtil.getFormatNumber1(Float.valueOf(sumprice), 2));
        shop.setWeight(CheckCommonUtil.getFormatNumber1(Float.valueOf(weight), 4));
        shop.setUnitDunPrice(CheckCommonUtil.getFormatNumber1(Float.valueOf(unitdunprice), 2));
        shop.setSort(sort);
        return shop;
    }

    // 把两段文字绘制成一张图片
    public static Bitmap shotDrowText(String text1, String text2, ListView listView) {
        // Draws a 120-pixel-high white strip as wide as the list, with text2 (weight) at x 150 and
        // text1 (price) at x 330 on baseline y 100, and a rule at y 110. Sizes are raw pixels, not
        // scaled by density. Bitmap.createBitmap throws if the list has zero width, that is,
        // before it is laid out.
        Paint paint = new Paint();
        // 字体大小
        paint.setTextSize(24);
        // 采用黑色
        paint.setColor(Color.BLACK);
        // 设置背景宽高
        Bitmap bitmap = Bitmap.createBitmap(listView.getWidth(), 120, Bitmap.Config.ARGB_8888);
        // 建立对应bitmap的画布
        Canvas canvas = new Canvas(bitmap);
        // 采用白色作为图片背景
        canvas.drawColor(Color.WHITE);
        // 字体绘制的起始位置
        canvas.drawText(text2, 150, 100, paint);
        canvas.drawText(text1, 330, 100, paint);
        //画线
        canvas.drawLine(0, 110, listView.getWidth(), 110, paint);

        return bitmap;
    }

    /**
     * Builds an image of every adapter row, including rows scrolled out of view, by asking the
     * adapter for a new view per position and stacking their drawing caches top to bottom.
     */
    public static Bitmap shotListView2(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int itemCount = adapter.getCount();
        int allItemHeight = 0;
        List<Bitmap> bmps = new ArrayList<Bitmap>();
        // 测量每个条目view的高
        // 1.创建View对象
        for (int i = 0; i < itemCount; i++) {
            // A null convertView makes the adapter build a new view instead of reusing one already
            // on screen, so visible rows are left undisturbed.
            View childView = adapter.getView(i, null, listView);
            // Each row is measured at exactly the list's width with unbounded height, so a row's
            // height matches what its content needs at that width.
            childView.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
            // 通过setDrawingCacheEnable方法来 开启childView的drawingCache
            childView.setDrawingCacheEnabled(true);
            childView.buildDrawingCache();

            // 当设置了childView.setDrawingCacheEnable(true)以后 通过childView.getDrawingCache()
            // 可以获得当前视图的截屏
            bmps.add(childView.getDrawingCache());
            allItemHeight += childView.getMeasuredHeight();
        }
        //截图 listview宽 输入图数量高
        Bitmap bigBitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), allItemHeight + 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bigBitmap);
        // 背景白色
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        int iHeight = 0;
        for (int i = 0; i < bmps.size(); i++) {
            Bitmap bmp = bmps.get(i);
            // 画下来
            canvas.drawBitmap(bmp, 0, iHeight, paint);
            // 步进高=截屏位图的高
            iHeight += bmp.getHeight();
            // 手动回收垃圾
            bmp.recycle();
        }

        return bigBitmap;
    }

    // 把两个位图上下拼接为一个位图，以左上角为起点
    public static Bitmap newBitmap(Bitmap first, Bitmap second) {
        // The output takes the first bitmap's width and the sum of both heights. Example: a 120 px
        // strip over a 360 px list gives 480 px. A wider second bitmap is clipped at the right
        // edge, and a narrower one leaves the uncovered area transparent.
        int width = first.getWidth();
        int height = first.getHeight() + second.getHeight();
        // 创建一个新的空白位图
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(first, 0, 0, null);
        cv.drawBitmap(second, 0, first.getHeight(), null);
        return newb;
    }


    // 压缩Bitmap，大于1MB时逐步降低质量
    public static Bitmap compressImage(Bitmap image) {
        // Encodes to JPEG and lowers the quality while the encoded size exceeds 1024 KB. Integer
        // division means lengths up to 1,049,599 bytes count as within the limit.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 压缩方式，质量压缩100%,把压缩后的数据存放到baos中
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int options = 100;
        // The first pass re-encodes at quality 100, because options is lowered only after each
        // compress. Qualities then step down 90, 80 and so on, and the lowest tried is 20: once
        // options reaches 10 the loop stops.
        while (baos.toByteArray().length / 1024 > 1024 && options > 10) {
            baos.reset();//置空baos
            //压缩的格式，压缩的质量，压缩文件反馈到baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 压缩比，把压缩后的数据存到baos中
            options -= 10;// 每次都减少10压缩
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        //把ByteArrayInputStream数据生成图片
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);

        return bitmap;
    }


    public static String savePic(Activity mContext, Bitmap finalBitmap) {

        // Up to API 29 (Q) permission is checked through ContextCompat; above that, through
        // checkWriteExternalPermission. Both test the same write permission, and either failure
        // shows the settings dialog instead of saving.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // Android 10及以前缺少存储权限，弹框提醒手动设置存储权限
            showDialog(mContext);
        } else if (!checkWriteExternalPermission(mContext)) {
            // 缺少权限，弹框提醒手动设置存储权限
            showDialog(mContext);
        } else {
            // 有权限，可以保存图片
            SaveImage(mContext, finalBitmap);
        }
        // Returns the static pathfilename in every branch, so when the dialog is shown the caller
        // receives the path of an earlier save, or null.
        return pathfilename;
    }

    public static void sharePhotoToWXpyq(Context context, String description, String path) {

        String packageName = "com.tencent.mm";
        // uninstallSoftware returns true when the package is found, so the toast and return happen
        // only when it is missing.
        if (!uninstallSoftware(context, packageName)) {
            Toast.makeText(context, "微信没有安装！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Null and empty paths both stop here; the == comparison is covered by the equals check
        // next to it.
        if (path == null || path == "" || path.equals("")) {
            Toast.makeText(context, "请先将图片保存到手机，再进行该操作！", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(path);
        // Catches a path recorded by SaveImage whose file was not actually written.
        if (!file.exists()) {
            Toast.makeText(context, "文件不存在 path = " + path, Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");//分享到微信朋友圈
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra("Kdescription", description);
        Uri u = Uri.fromFile(file);
        intent.putExtra(Intent.EXTRA_STREAM, u);
        context.startActivity(intent);
    }


    //分享图片给微信好友
    public static void sharePhotoToWXhy(Context context, String path) {
        // The same checks as sharePhotoToWXpyq, but it targets the image-share screen and adds no
        // description extra.
        String packageName = "com.tencent.mm";
        if (!uninstallSoftware(context, packageName)) {
            Toast.makeText(context, "微信没有安装！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (path == null || path == "" || path.equals("")) {
            Toast.makeText(context, "请先将图片保存到手机，再进行该操作！", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(context, "文件不存在 path = " + path, Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent();
        ComponentName comp;
        comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        Uri u = Uri.fromFile(file);
        intent.putExtra(Intent.EXTRA_STREAM, u);
        context.startActivity(intent);
    }


    //判断是否安装微信
    private static boolean uninstallSoftware(Context context, String packageName) {
        // getPackageInfo with flags 0 is used only as an existence test: a NameNotFoundException
        // leaves packageInfo null, which gives false.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //清空
        dataArray.clear();

        initDatas();

        // The adapter already holds dataArray, so notifying it is enough to redraw the refilled
        // rows.
        adapter.notifyDataSetChanged();
    }

    //保存图片到外部存储并通知图库更新
    private static void SaveImage(Activity activity, Bitmap finalBitmap) {
        // A null or recycled bitmap returns before pathfilename is touched, so the previous path
        // stays in place.
        if (finalBitmap == null) {
            return;
        }

        if (finalBitmap.isRecycled()) {
            return;
        }

        // The external storage root is the default folder; the two brand checks below switch to
        // DCIM/Camera. The first comparison is case-sensitive and the second ignores case.
        String path = Environment.getExternalStorageDirectory().getPath();

        // 小米和华为手机保存在SDCard/DCIM/Camera
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        } else  if (Build.BRAND.equalsIgnoreCase("Huawei") ) {
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        }
        // The millisecond clock makes each save a new file rather than overwriting an earlier one.
        String fileName = "share_live_" + System.currentTimeMillis() + ".jpg";


        File file = new File(path, fileName);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            // From API 29 (Q) a MediaStore row is inserted that points at the written file through
            // the DATA column; below that, insertImage adds the file to the media store, and the
            // scan broadcast then asks for the file to be indexed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android Q保存照片的方法，保存文件后插入媒体库
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), "",
                        null);
            }
            // 最后通知图库更新
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Assigned after the try whether or not the write succeeded, so callers rely on the
        // file-existence check in the share methods.
        pathfilename = file.getAbsolutePath();
    }

    //判断SD卡写权限是否打开
    private static boolean checkWriteExternalPermission(Context context) {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        // checkCallingOrSelfPermission checks this app's own grant when no IPC call is in
        // progress.
        int res = context.checkCallingOrSelfPermission(permission);
        //返回 boolean，只有true时，才能保存sd卡，才具备读写功能
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    public void itemChecked(SteelShop1 shop, boolean isChecked) {

    }
}
