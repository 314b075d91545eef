/*
 * A city picker screen that returns a chosen station to the activity that started it. onCreate
 * reads the caller's station name and code, builds the layout, posts a hot-city query, and
 * installs the indexed list with a header holding two grids: hot cities and the passed-in
 * positioned city. Typing in the search box posts a fuzzy search and swaps the indexed list for a
 * result list; clearing the box swaps them back. A click in the search list or in either grid
 * returns the station code under result code 1; a click in the indexed list returns a nick under
 * RESULT_OK.
 */
package ixnofen.com.kiwicommon.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ixnofen.com.kiwicommon.R;
import ixnofen.com.kiwicommon.adapter.CYBChangeCityGridViewAdapter;
import ixnofen.com.kiwicommon.adapter.ContactAdapter;
import ixnofen.com.kiwicommon.adapter.SearchCityAdapter;
import ixnofen.com.kiwicommon.businessutils.CommonJsonPrase;
import ixnofen.com.kiwicommon.businessutils.ReceiveRequestOp;
import ixnofen.com.kiwicommon.mode.AreaInfo;
import ixnofen.com.kiwicommon.mode.UserEntity;
import ixnofen.com.kiwicommon.view.QGridView;
import ixnofen.com.kiwicommon.view.searchview.EditTextClear;
import ixnofen.com.utils.NetworkUtil;
import ixnofen.com.utils.ObjectUtils;
import ixnofen.com.utils.okhttp.CallBackUtil;
import ixnofen.com.utils.okhttp.OkhttpUtil;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CityPickerActivity extends AppCompatActivity {

    private static final String TAG = "CityPickerActivity";
    private IndexableLayout indexableLayout;
    private ContactAdapter mAdapter;
    private BannerHeaderAdapter mBannerHeaderAdapter;
    private EditTextClear editTextClear;
    private ImageView biImageView;
    private ListView searchListView;
    /**
     * Set to this in onCreate before any adapter is built, so adapters and network checks can use
     * it as their Context.
     */
    private Context context;
    private CYBChangeCityGridViewAdapter cybChangeCityGridViewAdapter;//热门城市
    private CYBChangeCityGridViewAdapter cybpositioningCityGridViewAdapter;//定位城市
    /**
     * Held as a field but only filled and used inside the indexed-list click handler.
     */
    private Intent intent;
    /**
     * Both station fields stay null when the launching intent carries no extras, and the
     * positioned-city entry is then built from those nulls.
     */
    private String stationName;
    private String stationCode;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Mask value 3 is SCREENLAYOUT_SIZE_LARGE and orientation 2 is ORIENTATION_LANDSCAPE, so
        // only large landscape screens go full screen; requestWindowFeature must run before any
        // content view is set, which is why this sits ahead of setView.
        if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)==3
                && getResources().getConfiguration().orientation==2)
        {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        context = this;
        // The order matters: setView reads the station fields that dataInit fills, initAdapter
        // uses the indexableLayout that setView finds, and onlisten attaches to the mAdapter that
        // initAdapter creates.
        dataInit();
        setView();
        initAdapter();
        onlisten();
    }

    /**
     * Copies stationName and stationCode from the launching intent; the null check skips this when
     * the intent has no extras at all.
     */
    private void dataInit(){
        Bundle cityDetailBundle = this.getIntent().getExtras();
        if (ObjectUtils.isNotNull(cityDetailBundle)){
            stationName = cityDetailBundle.getString("stationName");
            stationCode = cityDetailBundle.getString("stationCode");
        }
    }

    /**
     * 展示UI初始化
     */
    public void setView(){
        setContentView(R.layout.activity_pick_contact);
        //获取布局中的可索引列表控件
        indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);
        //创建一个线性管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置本布局默认列表样式为线性列表
        indexableLayout.setLayoutManager(layoutManager);
        // The search box drives the swap between the indexed list and the search result list.
        editTextClear = (EditTextClear)findViewById(R.id.et_search);
        editTextClear.setOnKeyListener(new View.OnKeyListener() {
            /**
             * 搜索按钮监听事件
             */
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_ENTER){
                    switch(event.getAction()){
                        case KeyEvent.ACTION_DOWN:
                            break;
                    }
                }
                // Returning false never consumes the key, so Enter and every other key keep their
                // default handling in the edit text.
                return false;
            }
        });
        editTextClear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search list is hidden right away on an empty box, but a non-empty box only
                // shows it once a search response with a non-empty list or the no-results row
                // arrives.
                if (ObjectUtils.isEmpty(editTextClear.getText().toString())){//搜索框为空时，隐藏list搜索加载界面
                    searchListView.setVisibility(View.GONE);
                    indexableLayout.setVisibility(View.VISIBLE);
                }else{ //搜索框内容改变时，动态查询
                    queryCityList(editTextClear.getText().toString());
                }
            }
        });
        searchListView = (ListView)findViewById(R.id.cpa_lv_search);
        biImageView = (ImageView)findViewById(R.id.settings_back_image);
        searchListView.setOnItemClickListener(new SearchItemClickListener());
        biImageView.setOnClickListener(new OnBackButtonClickListener());
        // Starts empty; the grid in the header is bound to this same instance, so queryHotCityList
        // can fill it later and notifyDataSetChanged refreshes the grid in place.
        cybChangeCityGridViewAdapter = new CYBChangeCityGridViewAdapter(context,new ArrayList<ixnofen.com.kiwicommon.mode.AreaInfo>());
        // A one-item list holding the station passed in by the caller, shown as the positioned
        // city in the header.
        List<ixnofen.com.kiwicommon.mode.AreaInfo> positioningList = new ArrayList<ixnofen.com.kiwicommon.mode.AreaInfo>();
        ixnofen.com.kiwicommon.mode.AreaInfo positioningcityInfo = new ixnofen.com.kiwicommon.mode.AreaInfo();
        positioningcityInfo.setStationCode(stationCode);
        positioningcityInfo.setStationName(stationName);
        positioningList.add(positioningcityInfo);
        cybpositioningCityGridViewAdapter = new CYBChangeCityGridViewAdapter(context,positioningList);
        // Fired during setup, so the hot-city grid shows nothing until the response arrives, and
        // stays empty if the device is offline.
        queryHotCityList();
    }

    /**
     * 动态模糊查询城市
     * @param stationName 搜索框中输入的城市名
     */
    private void queryCityList(String stationName){
        // Captured so the asynchronous callback can compare the text this request was made for
        // with what the box holds when the response lands.
        final String query = stationName;
        // When offline no request is sent and the screen keeps whatever list is showing.
        if(NetworkUtil.isNetworkAvailable(context)) {
            //提交json参数
            JSONObject weatherParas = new JSONObject();
            try {
                weatherParas.put("stationName",stationName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://weather.service.example:8080/ehealth/weather/search";
            Log.i(TAG, "queryWeatherInfo: "+url);
            Log.i(TAG, "paras: "+weatherParas.toString());
            // The failure and progress callbacks are empty, so a failed search leaves the current
            // view unchanged.
            OkhttpUtil.okHttpPostJson(url, weatherParas.toString(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response);
                    // Drops responses for older text: type "Be" then "Bei", and if the "Be" reply
                    // arrives after the box reads "Bei", it is ignored rather than overwriting
                    // newer results.
                    if (!query.equals(editTextClear.getText().toString())){
                        return;
                    }
                    Map<String, String> businessDataMap = ReceiveRequestOp.commonQueryData(response,null, null);
                    // Only a "success" result that also carries businessData is parsed; its
                    // stationList field holds the cities as a JSON string.
                    if (businessDataMap.get("result").equals("success") && businessDataMap.containsKey("businessData")){
                        try {
                            JSONObject bData = new JSONObject(businessDataMap.get("businessData"));
                            List<ixnofen.com.kiwicommon.mode.AreaInfo> searchCityList = CommonJsonPrase.praseAreaInfoList(bData.getString("stationList"));
                            if (ObjectUtils.isNotEmpty(searchCityList)){
                                SearchCityAdapter searchCityAdapter = new SearchCityAdapter(context,searchCityList);
                                searchListView.setAdapter(searchCityAdapter);
                                searchListView.setVisibility(View.VISIBLE);
                                indexableLayout.setVisibility(View.GONE);
                            }else{
                                // With no matches a single row holding only the no-results text is
                                // shown; it has no station code, which is what the click
                                // listener's isNotEmpty check on the station code tests before
                                // returning a result.
                                ixnofen.com.kiwicommon.mode.AreaInfo city = new AreaInfo();
                                city.setFullName(getResources().getString(R.string.no_search_results));
                                searchCityList.add(city);
                                SearchCityAdapter searchCityAdapter = new SearchCityAdapter(context,searchCityList);
                                searchListView.setAdapter(searchCityAdapter);
                                searchListView.setVisibility(View.VISIBLE);
                                indexableLayout.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onProgress(float progress, long total, long id) {
                }
            });
        }
    }

    /**
     * 查询热点城市
     */
    private void queryHotCityList(){
        if(NetworkUtil.isNetworkAvailable(context)) {
            //提交json参数
            JSONObject weatherParas = new JSONObject();
            try {
                // Asks the service for at most 12 hot stations.
                weatherParas.put("limit",12);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://weather.service.example:8080/ehealth/weather/getHotStation";
            Log.i(TAG, "getHotStation: "+url);
            Log.i(TAG, "paras: "+weatherParas.toString());
            OkhttpUtil.okHttpPostJson(url, weatherParas.toString(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response);
                    Map<String, String> businessDataMap = ReceiveRequestOp.commonQueryData(response,null, null);
                    if (businessDataMap.get("result").equals("success") && businessDataMap.containsKey("businessData")){
                        try {
                            JSONObject bData = new JSONObject(businessDataMap.get("businessData"));
                            List<ixnofen.com.kiwicommon.mode.AreaInfo> hopcityList = CommonJsonPrase.praseAreaInfoList(bData.getString("stationList"));
                            // An empty hot-city list leaves the grid's current contents as they
                            // were.
                            if (ObjectUtils.isNotEmpty(hopcityList)){
                                cybChangeCityGridViewAdapter.setList(hopcityList);
                                cybChangeCityGridViewAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onProgress(float progress, long total, long id) {
                }
            });
        }
    }

    /**
     * search列表点击控制
     */
    class SearchItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Items come from SearchCityAdapter, so each row is cast back to AreaInfo, the
            // placeholder no-results row included.
            AreaInfo selectArea = (AreaInfo)parent.getItemAtPosition(position);
            Log.i(TAG, "fullname: "+ selectArea.getFullName());
            Log.i(TAG, "stationName: "+ selectArea.getStationName());
            // Rows without a station code, such as the no-results row, fall through without
            // closing the screen.
            if (ObjectUtils.isNotEmpty(selectArea.getStationCode())){
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("stationCode",selectArea.getStationCode());
                intent.putExtras(bundle);
                // Result code 1 with the stationCode extra is the same reply the header grids
                // send, so a caller handles all three pickers alike.
                setResult(1, intent);
                finish();
            }
        }
    }

    /**
     * 返回按钮事件的监听
     */
    class OnBackButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Closes without calling setResult, so the caller gets the default canceled result.
            finish();
        }
    }

    public void initAdapter() {
        mAdapter = new ContactAdapter(this);
        indexableLayout.setAdapter(mAdapter);
        indexableLayout.setOverlayStyle_Center();//设置indexbar展示样式，这里为展示Overlay
        // The indexed list's rows come from initDatas.
        mAdapter.setDatas(initDatas());

        //设置索引比较模式
        indexableLayout.setCompareMode(0);

        //只展示header
        List<String> bannerHeaderTitles = new ArrayList<>();
        // One empty title gives the header adapter exactly one content item, which
        // onBindContentViewHolder fills with the two city grids; "↑" is its label in the index
        // bar.
        bannerHeaderTitles.add("");
        mBannerHeaderAdapter = new BannerHeaderAdapter("↑", null, bannerHeaderTitles);
        indexableLayout.addHeaderAdapter(mBannerHeaderAdapter);

    }

    public void onlisten() {
        //设置各种监听事件
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<UserEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, UserEntity entity) {
                // Only nonnegative original positions close the screen with a result.
                if (originalPosition >= 0) {
                    intent = new Intent();
                    // This path returns the entity's nick under "city" with RESULT_OK, a different
                    // key and code than the station-code replies.
                    intent.putExtra("city",entity.getNick());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Header for the indexed list whose single item holds the hot-city and positioned-city grids,
     * both bound to the activity's shared adapters.
     */
    class BannerHeaderAdapter extends IndexableHeaderAdapter<String> {
        /**
         * View type reported to the indexable layout for this header's item.
         */
        private static final int TYPE = 1;

        public BannerHeaderAdapter(String index, String indexTitle, List<String> datas) {
            super(index, indexTitle, datas);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(CityPickerActivity.this).inflate(R.layout.item_city_header, parent, false);
            return new BannerHeaderAdapter.VH(view);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, String entity) {
            BannerHeaderAdapter.VH vh = (BannerHeaderAdapter.VH) holder;
            // Binding reuses the activity-level adapter, so rebinding the header shows whatever
            // the hot-city query has loaded so far.
            vh.head_home_change_city_gridview.setAdapter(cybChangeCityGridViewAdapter);
            vh.head_home_change_city_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ixnofen.com.kiwicommon.mode.AreaInfo tmpcity = (ixnofen.com.kiwicommon.mode.AreaInfo) parent.getItemAtPosition(position);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("stationCode",tmpcity.getStationCode());
                    intent.putExtras(bundle);
                    // Both grids reply like the search list: result code 1 with the tapped
                    // station's code, then finish.
                    setResult(1, intent);
                    finish();
                }
            });
            // The grid shows the single entry built in setView from the station passed in.
            vh.head_home_positioning_city_gridview.setAdapter(cybpositioningCityGridViewAdapter);
            vh.head_home_positioning_city_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ixnofen.com.kiwicommon.mode.AreaInfo tmpcity = (ixnofen.com.kiwicommon.mode.AreaInfo) parent.getItemAtPosition(position);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("stationCode",tmpcity.getStationCode());
                    intent.putExtras(bundle);
                    setResult(1, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemViewType() {
            return TYPE;
        }

        private class VH extends RecyclerView.ViewHolder {
            GridView head_home_change_city_gridview;
            GridView head_home_positioning_city_gridview;

            public VH(View itemView) {
                super(itemView);
                // Both views are cast to QGridView and stored as plain GridView, since only
                // GridView methods are used on them.
                head_home_change_city_gridview = (QGridView) itemView.findViewById(R.id.item_header_city_gridview);
                head_home_positioning_city_gridview = (QGridView) itemView.findViewById(R.id.item_positioning_city_gridview);
            }
        }
    }
    /**
     * Returns null, and initAdapter passes that straight to the indexed adapter's setDatas.
     */
    private List<UserEntity> initDatas() {
        return null;
    }
}
