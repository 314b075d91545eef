/*
 * Shows a user's recorded health readings (blood glucose, temperature, weight and several other
 * measures) in two tabs. One tab is a paged list fetched as JSON through OkhttpUtil and shown by
 * MyAdapter; the other is a server-rendered chart page loaded into a WebView. onResume reloads
 * whichever tab is current, and setTabSelected chooses between the content and a retry panel based
 * on network availability. praseJpShowBgList rewrites each fetched record in place with display
 * labels and unit-converted values, and both the list and the CSV export pass through it.
 * Long-pressing a row offers edit or delete, and the export dialog sets shared period fields
 * before doExportToCSV fetches, writes and shares a CSV.
 */
package com.ixnofen.glubuddy.controller.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.businessutils.ReceiveRequestOp;
import com.ixnofen.glubuddy.businessutils.ToastUtil;
import com.ixnofen.glubuddy.controller.adapter.MyAdapter;
import com.ixnofen.glubuddy.data.MyApplication;
import com.ixnofen.glubuddy.data.MySharedPreferences;
import com.ixnofen.glubuddy.jsonParse.method.BgJsonPrase;
import com.ixnofen.glubuddy.jsonParse.mode.JpShowBgList;
import com.ixnofen.glubuddy.utils.ClientEnvironment;
import com.ixnofen.glubuddy.utils.DateUtils;
import com.ixnofen.glubuddy.utils.FileUtils;
import com.ixnofen.glubuddy.utils.NetworkUtil;
import com.ixnofen.glubuddy.utils.ObjectUtils;
import com.ixnofen.glubuddy.utils.PhoneUtils;
import com.ixnofen.glubuddy.utils.UnitUtils;
import com.ixnofen.glubuddy.utils.okhttp.CallBackUtil;
import com.ixnofen.glubuddy.utils.okhttp.OkhttpUtil;
import com.ixnofen.glubuddy.view.adapter.DataListViewAdapter;

import id.gits.baso.BasoProgressView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ixnofen.com.kiwicommon.custom.RecyclerViewNoBugLinearLayoutManager;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphsActivity extends Activity {

    private static final String TAG = "glu-GraphsActivity";

    private Context context;

    private ImageView backButton;
    private TextView dataButton;
    private TextView graphsButton;

    private static final int TAB_DATA_SELECTED = 1;
    private static final int TAB_GRAPHS_SELECTED = 2;
    /**
     * Remembers the last tab chosen so that onResume and the retry button can restore it; starting
     * at TAB_DATA_SELECTED means the first showing loads the data list.
     */
    private Integer currentSeclet = TAB_DATA_SELECTED;

    private ViewFlipper flipper;
    private LinearLayout llShowList; // 列表

    private WebView graphView; // 图形

    private static final int DIALOG_DATA_LIST_ITEM_LONG_CLICK = 1;
    /**
     * Record picked by the latest long press. The dialog callbacks read this field when an option
     * is tapped, so it must be set before the dialog is shown.
     */
    private JpShowBgList jpShowBgList;

    /**************************数据列表开始*****************************/
    private DataListViewAdapter dataListViewAdapter;

    /**************************数据列表结束*****************************/

    private String userId;

    private BasoProgressView mBasoProgressView;//进度条

    // 无网络时
    private Button btRetry;
    private LinearLayout llMainContent;
    private LinearLayout llRetry;

    private MaterialRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private MyAdapter mAdapter;
    /**
     * 1-based page number for the next list request. Refresh and tab selection reset it to 1,
     * load-more adds 1, and each successful response overwrites it with the server's pageNum.
     */
    private Integer pageNo = 1;//当前页
    private Integer pages;//总页数
    /**
     * Each list request asks the server for up to 200 records.
     */
    private Integer pageSize = 200;//每页显示数目
    private boolean isLoadMore = true;
    /**
     * Backing list handed to MyAdapter. queryBgInfoList clears it whenever page 1 is requested, so
     * a refresh replaces rows instead of appending duplicates.
     */
    private List<JpShowBgList> datas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 实现Activity独占整个屏幕，覆盖顶部状态栏 (针对中平横屏模式布局)
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // requestWindowFeature must run before any content is set, which is why this block
                // comes before super.onCreate and setView, where setContentView is called.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        super.onCreate(savedInstanceState);
        context = this;
        // Finds the views, wires listeners and builds the list adapter; no data is requested here,
        // because onResume triggers the first load.
        setView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // userId is read again on every resume rather than once in onCreate, so requests always
        // use the application's current user.
        userId = ((MyApplication) getApplication()).getUserId_2();
        // Reloading the current tab on every resume is what refreshes the list after returning
        // from AddActivity, because onActivityResult does nothing.
        setTabSelected(currentSeclet);
    }

    private void setView() {
        setContentView(R.layout.graphs);

        backButton = (ImageView) findViewById(R.id.graphs2_back_image);
        dataButton = (TextView) findViewById(R.id.graphs2_data_button);
        graphsButton = (TextView) findViewById(R.id.graphs2_graphs_button);

        backButton.setOnClickListener(new OnBackButtonClickListener());
        dataButton.setOnClickListener(new OnDataButtonClickListener());
        graphsButton.setOnClickListener(new OnGraphsButtonClickListener());
        // The export button has no field; its listener opens the managed export dialog.
        findViewById(R.id.graphs2_export_button).setOnClickListener(new OnExportButtonClickListener());

        llShowList = (LinearLayout) findViewById(R.id.llShowList);

        flipper = (ViewFlipper) findViewById(R.id.graphs2_flipper);

        // 无网络时
        btRetry = (Button) findViewById(R.id.bt_retry);
        llMainContent = (LinearLayout) findViewById(R.id.ll_main_content);
        llRetry = (LinearLayout) findViewById(R.id.ll_retry);
        // The retry panel's button repeats the last tab selection, which checks the network again.
        btRetry.setOnClickListener(new OnBtRetryClickListener());

        // Header labels are set before the list is built; they live in the layout, not in the
        // adapter.
        setHeaderView();

        // The WebView is looked up only if the field is still empty, so an already assigned
        // instance is kept.
        if (ObjectUtils.isNull(graphView))
            graphView = (WebView) findViewById(R.id.webview_graphs_pic);

        mRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);


        WebSettings webSettings = graphView.getSettings();
        // The chart page loads with JavaScript enabled and with built-in pinch-zoom controls.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);

        mBasoProgressView = (BasoProgressView) findViewById(R.id.baso_ProgressView);
        // The progress view stays hidden until the WebView reports that a page has started.
        mBasoProgressView.stopAndGone();

        // Setting a WebViewClient keeps page navigation inside this WebView. Its callbacks show
        // the progress view while a page loads and hide it once the page finishes.
        graphView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                mBasoProgressView.stopAndGone();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mBasoProgressView.startProgress();
                super.onPageStarted(view, url, favicon);
            }
        });

        // Must run after mRecyclerView and mRefreshLayout are found above, because it attaches the
        // adapter and the refresh listener to them.
        initRefresh();
    }

    /**
     * 处理下拉刷新
     */
    private void initRefresh() {
        // The adapter shares the datas list, so clearing datas in queryBgInfoList empties the
        // adapter's rows as well.
        mAdapter = new MyAdapter(datas);
        mAdapter.setOnItemLongClickListener(new MyAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position, final JpShowBgList item) {
                // The long-pressed item is copied into the shared field that the option callback
                // below reads.
                jpShowBgList = item;
                new AlertDialog.Builder(context)
                        .setTitle(R.string.select)
                        .setItems(new String[]{context.getResources().getString(R.string.modify),
                                context.getResources().getString(R.string.delete)},
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The index of the tapped option follows the order of the
                                        // items array: 0 is modify and 1 is delete.
                                        switch (which) {
                                            case 0: // 修改
                                                if (ObjectUtils.isNotNull(jpShowBgList)) {
                                                    Intent intent = new Intent(context, AddActivity.class);
                                                    intent.putExtra("id", jpShowBgList.getId());
                                                    // The edit screen receives only the record id. The
                                                    // result is not read, and the list reload happens in
                                                    // onResume when this activity comes back.
                                                    startActivityForResult(intent, INTENT_MODIFY_DATA);
                                                    break;
                                                }
                                                // 无记录时继续执行删除分支
                                            case 1: // 删除
                                                deleteBgInfo(jpShowBgList.getId());
                                                break;
                                        }
                                    }
                                }).create().show();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        // Turns on the pull-up load-more gesture in addition to pull-down refresh.
        mRefreshLayout.setLoadMore(isLoadMore);

        // 添加分隔线显示
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));

        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down refresh starts over from page 1, so queryBgInfoList clears the current
                // rows before the request is sent.
                pageNo = 1;
                queryBgInfoList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more asks for the next page. For example, after page 1 has loaded, the
                // request carries pageNum 2, and its records are added after the existing rows.
                pageNo = pageNo + 1;
                queryBgInfoList();
            }
        });
    }

    /**************************数据列表初始化开始*****************************/
    private void setHeaderView() {
        // Fills in the fixed column header row above the list with the same colour for all four
        // titles; date/time and category/subclass are each shown on two stacked lines.
        TextView dateView = (TextView) findViewById(R.id.data_title_list_item_date_text);
        TextView leibieAndSubClassView = (TextView) findViewById(R.id.data_title_list_item_classandsubclass_text);
        TextView valueView = (TextView) findViewById(R.id.data_title_list_item_value_text);
        TextView noteView = (TextView) findViewById(R.id.data_title_list_item_note_text);

        dateView.setTextColor(getResources().getColor(R.color.OliveDrab3));
        leibieAndSubClassView.setTextColor(getResources().getColor(R.color.OliveDrab3));
        valueView.setTextColor(getResources().getColor(R.color.OliveDrab3));
        noteView.setTextColor(getResources().getColor(R.color.OliveDrab3));

        dateView.setText(getResources().getString(R.string.date)
                + "\n"
                + getResources().getString(R.string.time));
        leibieAndSubClassView.setText(getResources().getString(R.string.leibie)
                + "\n"
                + getResources().getString(R.string.subclass));
        valueView.setText(context.getResources().getString(R.string.value));
        noteView.setText(context.getResources().getString(R.string.note));
    }
    /**************************数据列表初始化结束*****************************/

    private void deleteBgInfo(final String id) {

        // The delete request body carries the record id and the current userId.
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", id);
            jo.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String delGluInfoUrl = "https://www.glucose-records.example:8080/ehealth/bg/delete";
        Log.i(TAG, "delGluInfoUrl: " + delGluInfoUrl);
        Log.i(TAG, "jo.toString(): " + jo.toString());

        // After a delete, the list is reloaded only on success. A transport failure shows the
        // delete-failed toast and leaves the rows as they are.
        OkhttpUtil.okHttpPostJson(delGluInfoUrl, jo.toString(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.delete_failed), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);

                // commonSubmitReturnMap receives the success and failure messages and returns a
                // map with "result" and "resultMessage"; the message is toasted in either outcome.
                Map<String, String> map =
                        ReceiveRequestOp.commonSubmitReturnMap(response,
                                getResources().getString(R.string.delete_success),
                                getResources().getString(R.string.delete_failed));
                String result = map.get("result");
                if (result.equals("success")) {
                    // The reload keeps the current pageNo. When it is 1 the list is cleared and
                    // rebuilt; otherwise the response for that page is added to the rows already
                    // shown.
                    queryBgInfoList();
                }

                String resultMessage = map.get("resultMessage");
                ToastUtil.MakeTextAndShow(context, resultMessage, Toast.LENGTH_SHORT);
            }

            @Override
            public void onProgress(float progress, long total, long id) {

            }
        });
    }

    private void setTabSelected(int seclet) {
        // The choice is stored even when offline, so the retry button can repeat it later.
        currentSeclet = seclet;
        if (NetworkUtil.isNetworkAvailable(context)) {
            llMainContent.setVisibility(View.VISIBLE);
            llRetry.setVisibility(View.GONE);

            // Both tab buttons are enabled first, then the selected tab's button is disabled, so
            // only the other tab responds to taps.
            dataButton.setEnabled(true);
            graphsButton.setEnabled(true);

            switch (seclet) {
                case TAB_DATA_SELECTED:
                    llShowList.setVisibility(View.VISIBLE);
                    graphView.setVisibility(View.GONE);
                    dataButton.setEnabled(false);

                    /**************************网络接口调用开始*****************************/
                    pageNo = 1;
                    queryBgInfoList();
                    /**************************网络接口调用结束*****************************/

                    break;

                case TAB_GRAPHS_SELECTED:
                    llShowList.setVisibility(View.GONE);
                    graphView.setVisibility(View.VISIBLE);

                    /************************************设置Graphs的WebView******************************************/
                    graphsButton.setEnabled(false);

                    // The chart page is reloaded on each selection, so current unit settings are
                    // applied every time.
                    setGraphsWebview();

                    break;
            }
        } else {
            // Offline, the whole content area is replaced by the retry panel and no request is
            // made.
            llMainContent.setVisibility(View.GONE);
            llRetry.setVisibility(View.VISIBLE);
        }


    }

    private void setGraphsWebview() {
        // Builds the chart URL from userId and the stored unit preferences, appended without
        // encoding. With no stored preferences the query is
        // "?userId=<id>&glucoseUnit=mmol/L&temperatureUnit=celsius&weightUnit=kg&locale=" followed
        // by the value from PhoneUtils.
        String rootUrl = "https://www.glucose-records.example:8080/ehealth/html/bgItemDetail.html";
        rootUrl = rootUrl + "?userId=" + userId;
        String gluUnit = MySharedPreferences.getDataByKey(context, "glubuddy", "gluUnit");
        String temperatureUnitStr = MySharedPreferences.getDataByKey(context, "glubuddy", "temperatureUnit");
        String weightUnitStr = MySharedPreferences.getDataByKey(context, "glubuddy", "weightUnit");

        // Only the exact value "mgdl" selects mg/dl; any other or empty stored value falls back to
        // mmol/L. The two checks below work the same way with "tf" and "POUND".
        if (ObjectUtils.isNotEmpty(gluUnit) && gluUnit.equals("mgdl")) {
            rootUrl += "&glucoseUnit=mg/dl";
        } else {
            rootUrl += "&glucoseUnit=mmol/L";
        }

        if (ObjectUtils.isNotEmpty(temperatureUnitStr) && temperatureUnitStr.equals("tf")) {
            rootUrl += "&temperatureUnit=fahrenheit";
        } else {
            rootUrl += "&temperatureUnit=celsius";
        }

        if (ObjectUtils.isNotEmpty(weightUnitStr) && weightUnitStr.equals("POUND")) {
            rootUrl += "&weightUnit=pound";
        } else {
            rootUrl += "&weightUnit=kg";
        }

        String localeStr = "&locale=" + PhoneUtils.getSysLanguageAndCountry(context);
        rootUrl += localeStr;

        graphView.loadUrl(rootUrl);
    }

    /**
     * Requests one page of records for all periods and appends the parsed rows to the adapter. The
     * refresh animation that ends depends on pageNo at the moment the callback runs.
     */
    private void queryBgInfoList() {

        if (pageNo.intValue() == 1) {
            // Clearing happens before the request is sent, so a page-1 response always lands in an
            // empty list.
            datas.clear();
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", userId);
            // "all" asks for records from every period; the export request sends a narrower period
            // instead.
            jo.put("period", "all");
            jo.put("pageNum", pageNo);
            jo.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String queryBgListUrl = "https://www.glucose-records.example:8080/ehealth/bg/list";
        Log.i(TAG, "queryBgListUrl: " + queryBgListUrl);

        OkhttpUtil.okHttpPostJson(queryBgListUrl, jo.toString(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.new_add_failed), Toast.LENGTH_SHORT);
                // Page 1 ends the pull-down animation and later pages end the load-more animation,
                // so the spinner stops even when the request fails.
                if(pageNo==1){
                    mRefreshLayout.finishRefresh();
                }else{
                    mRefreshLayout.finishRefreshLoadMore();
                }
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);

                Map<String, String> map =
                        ReceiveRequestOp.commonQueryData(response, null, null);
                String result = map.get("result");
                // Rows are added only when the result is "success" and the map also carries
                // businessData; any other response just ends the refresh animation.
                if (result.equals("success") && map.containsKey("businessData")) {
                    try {
                        String businessData = map.get("businessData");
                        JSONObject jo = new JSONObject(businessData);
                        // businessData is a JSON object whose "list" field holds the records and
                        // whose "pageNum" field replaces the local page counter.
                        String list = jo.getString("list");
                        pageNo=(Integer)jo.get("pageNum");

                        List<JpShowBgList> jpList = BgJsonPrase.praseBgJsonList(list);

                        // Records are converted before they reach the adapter, so rows display
                        // labels and unit-adjusted values rather than raw codes.
                        praseJpShowBgList(jpList);

                        // The page is inserted at an index equal to the adapter's current size,
                        // which places it after the rows already shown.
                        mAdapter.addLists(mAdapter.getLists().size(),jpList);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if(pageNo==1){
                    mRefreshLayout.finishRefresh();
                }else{
                    mRefreshLayout.finishRefreshLoadMore();
                }
            }
        });

    }

    // 把体温、体重等转换过
    private void praseJpShowBgList(List<JpShowBgList> list) {
        // Converts each record in place: value becomes the display string with its unit, and the
        // type and subtype codes become localized labels. setValue overwrites the raw value, so a
        // list must pass through here only once; both callers pass a freshly parsed list.
        try {

            // 血糖单位、体温单位和体重单位
            String gluUnit = MySharedPreferences.getDataByKey(context, "glubuddy", "gluUnit");
            String temperatureUnitStr = MySharedPreferences.getDataByKey(context, "glubuddy", "temperatureUnit");
            String weightUnitStr = MySharedPreferences.getDataByKey(context, "glubuddy", "weightUnit");

            String id;
            String type;
            String subtype;
            String value;
            String recordDate;

            String mType; // 主类
            String mSubtype; // 子类
            String symbol; // 记录值+符号

            for (JpShowBgList jpShowBgList : list) {
                // Each record has its own try block. A record whose value fails to parse as a
                // number is left unchanged, because the setters at the end are skipped, and the
                // loop moves on to the next record.
                try {

                id = jpShowBgList.getId();
                type = jpShowBgList.getType();
                subtype = jpShowBgList.getSubtype();
                value = jpShowBgList.getValue();
                symbol = jpShowBgList.getSymbol();

                // Unknown type codes show "-" as the category. Subtype stays null for every type
                // except glucose, and writeFile turns null into an empty column.
                mType = "-";
                mSubtype = null;

                recordDate = jpShowBgList.getRecordDate();

                // Type "0" is blood glucose, whose subtype codes "0" to "5" choose the subclass
                // label. Types "1" to "6" are temperature, weight, HbA1c, urine sugar, urine
                // protein and ketone.
                if (type.equals("0")) { // Blood sugar（血糖）
                    mType = getResources().getString(R.string.blood_glucose);
                    if (subtype.equals("0")) { // Fasting blood sugar（空腹血糖）
                        mSubtype = getResources().getString(R.string.fasting_blood_sugar);
                    } else if (subtype.equals("1")) { // before meal (before breakfast等)
                        mSubtype = getResources().getString(R.string.ac_glucose);
                    } else if (subtype.equals("2")) { // 1 hr postprandial blood sugar
                        mSubtype = getResources().getString(R.string.one_hr_postprandial_blood_sugar);
                    } else if (subtype.equals("3")) { // 2 hr postprandial blood sugar
                        mSubtype = getResources().getString(R.string.two_hr_postprandial_blood_sugar);
                    } else if (subtype.equals("4")) { // Bedtime blood sugar
                        mSubtype = getResources().getString(R.string.bedtime_blood_sugar);
                    } else if (subtype.equals("5")) { // 其他
                        mSubtype = getResources().getString(R.string.others);
                    }
                } else {
                    if (type.equals("1")) { // 体温
                        mType = getResources().getString(R.string.temperature);
                    } else if (type.equals("2")) { // 体重
                        mType = getResources().getString(R.string.weight);
                    } else if (type.equals("3")) { // 糖化
                        mType = getResources().getString(R.string.hbalc);
                        // The HbA1c value gets a percent suffix here, for example "6.5" becomes
                        // "6.5%". The final else branch below then copies it into symbol.
                        value += "%";
                    } else if (type.equals("4")) { // 尿糖
                        mType = getResources().getString(R.string.urine_sugar);
                        value += "g/dl";
                    } else if (type.equals("5")) { // 尿蛋白
                        mType = getResources().getString(R.string.urine_protein);
                    } else if (type.equals("6")) { // 酮体
                        mType = getResources().getString(R.string.ketone);

                        // The ketone value follows the glucose unit setting. In mg/dl mode it is
                        // converted without rounding, and the unit is appended to value, which the
                        // final else branch turns into symbol.
                        String unit = "";
                        if (ObjectUtils.isNotEmpty(gluUnit) && gluUnit.equals("mgdl")) {
                            unit = getResources().getString(R.string.blood_glucose_unit_mgdl);
                            double rawValue = Double.valueOf(value);
                            value = String.valueOf(UnitUtils.getUnitMgdlFromMmol(rawValue));
                        } else {
                            unit = getResources().getString(R.string.blood_glucose_unit_mmol);
                        }
                        value += unit;
                    }
                }

                if (type.equals("0")) { // 血糖
                    // In mg/dl mode the glucose value is converted and formatted to two decimals;
                    // if the conversion gives 100.8, symbol becomes "100.80" plus the mg/dl unit.
                    // In mmol/L mode the raw string is kept as it is. If parsing fails, symbol
                    // falls back to the raw value without a unit.
                    try {
                        String unit = "";
                        if (ObjectUtils.isNotEmpty(gluUnit) && gluUnit.equals("mgdl")) {
                            unit = getResources().getString(R.string.blood_glucose_unit_mgdl);
                            double rawValue = Double.valueOf(value);
                            symbol = String.format("%.2f", UnitUtils.getUnitMgdlFromMmol(rawValue));
                        } else {
                            unit = getResources().getString(R.string.blood_glucose_unit_mmol);
                            symbol = value;
                        }
                        symbol += unit;
                    } catch (Exception e) {
                        symbol = value;
                        Log.i(TAG, symbol);
                        e.printStackTrace();
                    }
                } else if (type.equals("1")) { // 体温
                    String unit = "";
                    // Fahrenheit applies only for the stored value "tf", and the converted value
                    // is formatted to two decimals. Otherwise the raw value gets the Celsius unit,
                    // for example "36.5" plus the unit string.
                    if (ObjectUtils.isNotEmpty(temperatureUnitStr) && temperatureUnitStr.equals("tf")) {
                        unit = getResources().getString(R.string.temperature_unit_f);
                        double rawValue = Double.valueOf(value);
                        value = String.format("%.2f", UnitUtils.getUnitFFromC(rawValue));
                    } else {
                        unit = getResources().getString(R.string.temperature_unit_c);
                    }
                    symbol = value + unit;
                } else if (type.equals("2")) { // 体重
                    String unit = "";
                    // Pounds apply only for the stored value "POUND", with the converted value
                    // formatted to two decimals; otherwise the raw value gets the kg unit.
                    if (ObjectUtils.isNotEmpty(weightUnitStr) && weightUnitStr.equals("POUND")) {
                        unit = getResources().getString(R.string.weight_unit_pound);
                        double rawValue = Double.valueOf(value);
                        value = String.format("%.2f", UnitUtils.getUnitPoundFromKg(rawValue));
                    } else {
                        unit = getResources().getString(R.string.weight_unit_kg);
                    }
                    symbol = value + unit;
                } else if (type.equals("5")) { //尿蛋白
                    // Urine protein keeps the symbol sent by the server when it is present and
                    // uses the plain value only when it is empty.
                    if (!ObjectUtils.isNotEmpty(symbol)) {
                        symbol = value;
                    }
                } else {
                    // Covers HbA1c, urine sugar, ketone and unknown types; their suffixes were
                    // already added to value above.
                    symbol = value;
                }
                // The display string replaces the stored value, which is why a second conversion
                // pass on the same objects would convert it again.
                jpShowBgList.setValue(symbol);
                jpShowBgList.setShowType(mType);
                jpShowBgList.setShowSubType(mSubtype);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final int INTENT_MODIFY_DATA = 1;


    private Dialog getExportTimeSelectDialog() {
        // Dialog option indexes 0 to 5 map to EXPORT_ONE_WEEK through EXPORT_ALL, that is index +
        // 1. Each option sets both cachedExportTime and export before doExportToCSV reads them.
        return new AlertDialog.Builder(this)
                .setTitle(R.string.export_data_to_csv_and_email)
                .setItems(new String[]{getResources().getString(R.string.data_in_one_week),
                                getResources().getString(R.string.data_in_one_month),
                                getResources().getString(R.string.data_in_three_month),
                                getResources().getString(R.string.data_in_six_month),
                                getResources().getString(R.string.data_in_one_year),
                                getResources().getString(R.string.all_data)},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0: { // data in one week
                                        Toast.makeText(GraphsActivity.this, getResources().getString(R.string.export_open_with_excel), Toast.LENGTH_SHORT).show();
                                        cachedExportTime = EXPORT_ONE_WEEK;
                                        export = EXPORT_ONE_WEEK;
                                        doExportToCSV();
                                    }
                                    break;
                                    case 1: { // data in one month
                                        Toast.makeText(GraphsActivity.this, getResources().getString(R.string.export_open_with_excel), Toast.LENGTH_SHORT).show();
                                        cachedExportTime = EXPORT_ONE_MONTH;
                                        export = EXPORT_ONE_MONTH;
                                        doExportToCSV();

                                    }
                                    break;
                                    case 2: { // data in three months
                                        Toast.makeText(GraphsActivity.this, getResources().getString(R.string.export_open_with_excel), Toast.LENGTH_SHORT).show();
                                        cachedExportTime = EXPORT_THREE_MONTH;
                                        export = EXPORT_THREE_MONTH;
                                        doExportToCSV();
                                    }
                                    break;
                                    case 3: { // data in six months
                                        Toast.makeText(GraphsActivity.this, getResources().getString(R.string.export_open_with_excel), Toast.LENGTH_SHORT).show();
                                        cachedExportTime = EXPORT_SIX_MONTH;
                                        export = EXPORT_SIX_MONTH;
                                        doExportToCSV();
                                    }
                                    break;
                                    case 4: { // data in one year
                                        Toast.makeText(GraphsActivity.this, getResources().getString(R.string.export_open_with_excel), Toast.LENGTH_SHORT).show();
                                        cachedExportTime = EXPORT_ONE_YEAR;
                                        export = EXPORT_ONE_YEAR;
                                        doExportToCSV();
                                    }
                                    break;
                                    case 5: { // all data
                                        Toast.makeText(GraphsActivity.this, getResources().getString(R.string.export_open_with_excel), Toast.LENGTH_SHORT).show();
                                        cachedExportTime = EXPORT_ALL;
                                        export = EXPORT_ALL;
                                        doExportToCSV();
                                    }
                                    break;
                                }
                            }
                        })
                .create();

    }

    /**
     * Chooses the subject label for the shared file. Only values 1 to 5 have a label, so
     * EXPORT_ALL (6) leaves the subject null.
     */
    private int cachedExportTime;
    private static final int EXPORT_ONE_WEEK = 1;
    private static final int EXPORT_ONE_MONTH = 2;
    private static final int EXPORT_THREE_MONTH = 3;
    private static final int EXPORT_SIX_MONTH = 4;
    private static final int EXPORT_ONE_YEAR = 5;
    private static final int EXPORT_ALL = 6;

    private String period;
    /**
     * Read by doExportToCSV to choose the period string, so it must be set before that call.
     */
    private int export;

    /**
     * Turns the chosen range into the server's period name, for example EXPORT_THREE_MONTH gives
     * "quarter". Any value outside 1 to 5 gives "all". It then fetches the records, writes them to
     * a CSV file and opens a share chooser.
     */
    private void doExportToCSV() {

        if (export == EXPORT_ONE_WEEK) {
            period = "week";
        } else if (export == EXPORT_ONE_MONTH) {
            period = "month";
        } else if (export == EXPORT_THREE_MONTH) {
            period = "quarter";
        } else if (export == EXPORT_SIX_MONTH) {
            period = "halfYear";
        } else if (export == EXPORT_ONE_YEAR) {
            period = "annual";
        } else {
            period = "all";
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", userId);
            jo.put("period", period);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The period is sent twice: in the JSON body and in the extra params map passed to the
        // four-argument okHttpPostJson overload.
        Map<String, String> params = new HashMap<String, String>();
        params.put("period", period);

        String queryBgListUrl = "https://www.glucose-records.example:8080/ehealth/bg/list";
        Log.i(TAG, "queryBgListUrl: " + queryBgListUrl);

        OkhttpUtil.okHttpPostJson(queryBgListUrl, jo.toString(), params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                String ccons = null;
                Map<String, String> map =
                        ReceiveRequestOp.commonQueryData(response, null, null);
                String result = map.get("result");
                // Export goes ahead only when the result is "success" and businessData is present;
                // otherwise nothing is written or shared.
                if (result.equals("success") && map.containsKey("businessData")) {
                    try {
                        /*****************************************先去命名文件****************************************/

                        FileUtils.createFolder(ClientEnvironment.getDataFolder());

                        // The file name comes from DateUtils.getLongNow(), so each export writes a
                        // new file instead of overwriting an older one.
                        File file = PhoneUtils.getOperateFile("kiwi_glubuddy/data/"
                                + DateUtils.getLongNow() + ".csv");

                        String businessData = map.get("businessData");
                        // Here businessData is parsed as the record list itself, without the
                        // "list" and "pageNum" wrapper that queryBgInfoList reads.
                        List<JpShowBgList> jpList = BgJsonPrase.praseBgJsonList(businessData);
                        // writeFile throws a RuntimeException when writing fails; the catch below
                        // then stops the share intent from being built.
                        writeFile(file, jpList);

                        switch (cachedExportTime) {
                            case 1:
                                ccons = getResources().getString(R.string.data_in_one_week);
                                break;
                            case 2:
                                ccons = getResources().getString(R.string.data_in_one_month);
                                break;
                            case 3:
                                ccons = getResources().getString(R.string.data_in_three_month);
                                break;
                            case 4:
                                ccons = getResources().getString(R.string.data_in_six_month);
                                break;
                            case 5:
                                ccons = getResources().getString(R.string.data_in_one_year);
                                break;
                        }

                        // The intent names one external app's share component explicitly, runs in
                        // a new task, and is wrapped in a chooser with the share title.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.SEND");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setType("text/plain");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri uri = FileProvider.getUriForFile(context, "com.ixnofen.glubuddy.fileprovider", file);
                            intent.putExtra(Intent.EXTRA_SUBJECT, ccons);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                        } else {
                            intent.putExtra(Intent.EXTRA_SUBJECT, ccons);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        }
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onProgress(float progress, long total, long id) {

            }
        });

    }


    /**
     * Writes GBK-encoded CSV with CRLF line endings: a header line from csv_title, then one line
     * per record with date, category, subclass, value and note.
     */
    public void writeFile(File file, List<JpShowBgList> list) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            OutputStreamWriter outputWriter = new OutputStreamWriter(outputStream, "GBK");
            BufferedWriter bufferedWriter = new BufferedWriter(outputWriter);
            bufferedWriter.write(getResources().getString(R.string.csv_title) + "\r\n");
            bufferedWriter.flush();

            // Records are converted first so the columns hold localized labels and values with
            // units, the same as the on-screen list.
            praseJpShowBgList(list);
            for (JpShowBgList jpList : list) {

                String recordDate = "\t" + jpList.getRecordDate();
                String type = jpList.getShowType();
                String subType = jpList.getShowSubType() == null ? "" : jpList.getShowSubType();
                String value = jpList.getValue();
                String note = jpList.getNote() == null ? "" : jpList.getNote();

                // 备注按 CSV 规则转义双引号并加引号
                if (ObjectUtils.isNotEmpty(note)) {
                    if (note != null) {
                        note = note.replaceAll("\\\"", "\"\"");
                        note = "\"" + note + "\"";
                    } else {
                        note = "\"\"";
                    }
                }

                String lineContent = recordDate + "," + type + "," + subType + "," + value + "," + note + "\r\n";

                bufferedWriter.write(lineContent);
            }
            bufferedWriter.flush();
            // Closing the buffered writer also closes the file stream. The finally block closes
            // the stream again so it is released when an exception happens before this line.
            bufferedWriter.close();

        } catch (Exception e) {
            e.printStackTrace();
            // The failure is rethrown unchecked so the caller's catch skips sharing the incomplete
            // file.
            throw new RuntimeException(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Builds a share intent for an existing file path, using the same subject labels as
     * doExportToCSV, and starts it directly without a chooser.
     */
    private void doExportToCSVSuccess(String filePath) {

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        String ccons = null;
        switch (cachedExportTime) {
            case 1:
                ccons = getResources().getString(R.string.data_in_one_week);
                break;
            case 2:
                ccons = getResources().getString(R.string.data_in_one_month);
                break;
            case 3:
                ccons = getResources().getString(R.string.data_in_three_month);
                break;
            case 4:
                ccons = getResources().getString(R.string.data_in_six_month);
                break;
            case 5:
                ccons = getResources().getString(R.string.data_in_one_year);
                break;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //使用FileProvider获取一个contentUri
            Uri uri = FileProvider.getUriForFile(context, "com.kiwihealthcare.glubuddy.fileprovider", new File(filePath));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, ccons);
            shareIntent.setType("plain/text");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, ccons);
            shareIntent.setType("plain/text");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        }
        startActivity(shareIntent);
    }

    /**
     * Closing the activity is the whole back action; no state is saved.
     */
    private void doBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    class OnGraphsButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            setTabSelected(TAB_GRAPHS_SELECTED);
        }
    }

    class OnDataButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            setTabSelected(TAB_DATA_SELECTED);
        }
    }

    class OnExportButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // showDialog uses Android's managed dialogs: onCreateDialog builds the dialog the
            // first time this id is shown, and later calls show the same instance again.
            showDialog(DIALOG_EXPORT_TIME_SELECT);
        }
    }

    private static final int DIALOG_EXPORT_TIME_SELECT = 3;

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only the export dialog id is handled here; any other id goes to the default
        // implementation.
        return id == DIALOG_EXPORT_TIME_SELECT ? getExportTimeSelectDialog() : super.onCreateDialog(id);
    }

    class OnBackButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            doBack();
        }
    }

    /**
     * Offers the same modify/delete menu for an AdapterView-based list, reading the pressed record
     * from that view's adapter. Returning false means the long press is not marked as consumed.
     */
    class OnShowOpDialogOnClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            jpShowBgList = (JpShowBgList) parent.getAdapter().getItem(position);
            new AlertDialog.Builder(context)
                    .setTitle(R.string.select)
                    .setItems(new String[]{context.getResources().getString(R.string.modify),
                                    context.getResources().getString(R.string.delete)},
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0: // 修改
                                            if (ObjectUtils.isNotNull(jpShowBgList)) {
                                                Intent intent = new Intent(context, AddActivity.class);
                                                intent.putExtra("id", jpShowBgList.getId());
                                                startActivityForResult(intent, INTENT_MODIFY_DATA);
                                                break;
                                            }
                                            // 无记录时继续执行删除分支
                                        case 1: // 删除
                                            deleteBgInfo(jpShowBgList.getId());
                                            break;
                                    }
                                }
                            }).create().show();
            return false;
        }
    }

    // 无网络时
    class OnBtRetryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            setTabSelected(currentSeclet);
        }
    }


}
