/*
 * Lets the user pick a weather station and returns its name to the caller as the stationName extra
 * with RESULT_OK, or RESULT_CANCELED on back. On start it shows the station the caller passed and
 * a three-column grid of up to twelve hot stations fetched over HTTP. Any query text hides the
 * location and hot-city headers and replaces the list with one-column search results from a second
 * endpoint, and clearing the text restores the hot view. Each reply builds a new
 * CityStationAdapter whose row clicks come back through onItemViewClick.
 */
package com.prilavo.kiwi_core.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.prilavo.kiwi_common.base.BaseActivity;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_common.entity.CityStation;
import com.prilavo.kiwi_common.entity.request.HotCityRequest;
import com.prilavo.kiwi_common.entity.request.SearchCityRequest;
import com.prilavo.kiwi_common.entity.response.SearchCityResponse;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.R2;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * This one instance listens to the search view, the list adapter and the refresh layout, so all
 * user input is routed through its callbacks.
 */
public class WeatherCityActivity extends BaseActivity implements
        SearchView.OnQueryTextListener,
        SearchView.OnCloseListener,
        SearchView.OnSuggestionListener,
        OnItemClickListener,
        OnRefreshLoadMoreListener {

    @BindView(R2.id.weather_city_back)
    AppCompatImageView weatherCityBack;
    @BindView(R2.id.weather_city_search)
    SearchView weatherCitySearch;
    @BindView(R2.id.weather_city_topbar)
    ConstraintLayout weatherCityTopbar;
    @BindView(R2.id.weather_city_hot_title)
    QMUIAlphaTextView weatherCityHotTitle;
    @BindView(R2.id.weather_city_list)
    RecyclerView weatherCityList;
    @BindView(R2.id.weather_city_location_title)
    QMUIAlphaTextView weatherCityLocationTitle;
    @BindView(R2.id.item_weather_city_location)
    QMUIAlphaTextView itemWeatherCityLocation;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private List<CityStation> cityStations;
    // Incremented for each hot or search request; only the reply to the latest one is shown.
    private int queryGeneration;

    public WeatherCityActivity() {
        cityStations = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_city);
        // Binding must follow setContentView so the views exist, and must precede init, which
        // reads the bound fields.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        if(!TextUtils.isEmpty(newText)) {
            weatherCityLocationTitle.setVisibility(View.GONE);
            itemWeatherCityLocation.setVisibility(View.GONE);
            weatherCityHotTitle.setVisibility(View.GONE);
            searchCityStation(newText);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if(TextUtils.isEmpty(newText)) {
            weatherCityLocationTitle.setVisibility(View.VISIBLE);
            itemWeatherCityLocation.setVisibility(View.VISIBLE);
            weatherCityHotTitle.setVisibility(View.VISIBLE);
            queryHotCityStation();
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        } else {
            weatherCityLocationTitle.setVisibility(View.GONE);
            itemWeatherCityLocation.setVisibility(View.GONE);
            weatherCityHotTitle.setVisibility(View.GONE);
            searchCityStation(newText);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        }
        return false;
    }

    @Override
    public boolean onClose() {
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        RxToast.info("SuggestionSelect: " + position);
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        RxToast.info("SuggestionClick: " + position);
        return false;
    }

    @OnClick({R2.id.weather_city_back, R2.id.item_weather_city_location})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.weather_city_back) {
            hideKeyboard(view);
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (id == R.id.item_weather_city_location) {
            // Reusing the launching intent sends back any extras the caller put in, with
            // stationName overwritten.
            Intent intent = getIntent();
            intent.putExtra("stationName", this.itemWeatherCityLocation.getText().toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onItemViewClick(int adapterViewId, View view, int position) {
        hideKeyboard(view);
        CityStationAdapter adapter = (CityStationAdapter) weatherCityList.getAdapter();
        Intent intent = getIntent();
        intent.putExtra("stationName", adapter.getItem(position).getStationName());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemViewLongClick(int adapterViewId, View view, int position) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        refreshlayout.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        refreshlayout.finishRefresh(2000, true);
    }

    /**
     * Shows one list of stations with a single row type fixed at construction. getItemViewType
     * returns item_type for every position, so a list is either all hot-city cells or all search
     * rows. The list passed in is stored as given, not copied.
     */
    static class CityStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static class HotCityViewHolder extends RecyclerView.ViewHolder {
            @BindView(R2.id.item_weather_city_hot)
            QMUIAlphaTextView itemWeatherCityHot;

            public HotCityViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        static class SearchCityViewHolder extends RecyclerView.ViewHolder {
            @BindView(R2.id.item_weather_city_search)
            QMUIAlphaTextView itemWeatherCitySearch;

            public SearchCityViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * The ordinals are used as RecyclerView view types, so reordering these constants changes
         * which layout each list inflates.
         */
        public enum ITEM_TYPE {
            ITEM_TYPE_HOT_CITY,
            ITEM_TYPE_SEARCH_RESULT
        }

        private Context context;
        private LayoutInflater inflater;
        private List<CityStation> cityStations;
        private int item_type;
        private OnItemClickListener onItemClickListener;
        /**
         * Passed back unchanged with each click so a listener can tell which list it came from;
         * the activity passes the RecyclerView's id.
         */
        private int adapterViewId;

        public CityStationAdapter(int adapterViewId, int item_type, List<CityStation> cityStations, OnItemClickListener onItemClickListener) {
            this.adapterViewId = adapterViewId;
            this.item_type = item_type;
            this.cityStations = cityStations;
            this.onItemClickListener = onItemClickListener;
        }

        public OnItemClickListener getOnItemClickListener() {
            return onItemClickListener;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Only the hot-city ordinal selects the hot layout. Any other view type, including the
            // search ordinal, inflates the search row layout.
            context = viewGroup.getContext();
            inflater = LayoutInflater.from(viewGroup.getContext());
            if (ITEM_TYPE.ITEM_TYPE_HOT_CITY.ordinal() == viewType) {
                return new CityStationAdapter.HotCityViewHolder(inflater.inflate(R.layout.item_weather_city_hot, viewGroup, false));
            } else {
                return new CityStationAdapter.SearchCityViewHolder(inflater.inflate(R.layout.item_weather_city_area, viewGroup, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            CityStation cityStation = cityStations.get(position);
            if (viewHolder instanceof HotCityViewHolder) {
                HotCityViewHolder hotCityViewHolder = (HotCityViewHolder) viewHolder;
                hotCityViewHolder.itemWeatherCityHot.setText(cityStation.getStationName());
                hotCityViewHolder.itemWeatherCityHot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getOnItemClickListener() != null) {
                            onItemClickListener.onItemViewClick(adapterViewId, ((HotCityViewHolder) viewHolder).itemWeatherCityHot, viewHolder.getAdapterPosition());
                        }
                    }
                });
            } else if (viewHolder instanceof SearchCityViewHolder) {
                SearchCityViewHolder searchCityViewHolder = (SearchCityViewHolder) viewHolder;
                searchCityViewHolder.itemWeatherCitySearch.setText(cityStation.getFullName());
                searchCityViewHolder.itemWeatherCitySearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getOnItemClickListener() != null) {
                            onItemClickListener.onItemViewClick(adapterViewId, ((SearchCityViewHolder) viewHolder).itemWeatherCitySearch, viewHolder.getAdapterPosition());
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, giving zero rows.
            return null != cityStations ? cityStations.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return item_type;
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        public CityStation getItem(int position) {
            return cityStations.get(position);
        }
    }

    /**
     * Must run after binding. It strips the margins around the search icon and edit frame, makes
     * the search plate transparent and sets the hint and text colours. The inner views are found
     * by the ids of the support SearchView's own layout.
     */
    private void init() {
        /* Change layout of Search Bar */
        ImageView magImage = (ImageView) weatherCitySearch.findViewById(R.id.search_mag_icon);
        LinearLayout editFrame = (LinearLayout) weatherCitySearch.findViewById(R.id.search_edit_frame);
        SearchView.SearchAutoComplete searchText = (SearchView.SearchAutoComplete) weatherCitySearch.findViewById(R.id.search_src_text);
        LinearLayout plate = (LinearLayout) weatherCitySearch.findViewById(R.id.search_plate);
        ImageView closeBtn = (ImageView) weatherCitySearch.findViewById(R.id.search_close_btn);
        ViewGroup.MarginLayoutParams magImageLayoutParams = (ViewGroup.MarginLayoutParams) magImage.getLayoutParams();
        magImageLayoutParams.leftMargin = 0;
        magImageLayoutParams.rightMargin = 0;
        magImage.setLayoutParams(magImageLayoutParams);
        ViewGroup.MarginLayoutParams editFrameLayoutParams = (ViewGroup.MarginLayoutParams) editFrame.getLayoutParams();
        editFrameLayoutParams.leftMargin = 0;
        editFrameLayoutParams.rightMargin = 0;
        editFrame.setLayoutParams(editFrameLayoutParams);
        plate.setBackgroundColor(Color.TRANSPARENT);
        searchText.setHintTextColor(getResources().getColor(R.color.text_color_gray_more));
        searchText.setTextColor(getResources().getColor(R.color.text_color_black));
        weatherCitySearch.setOnQueryTextListener(this);
        weatherCitySearch.setOnSuggestionListener(this);
        weatherCitySearch.setOnCloseListener(this);

        // A missing or empty stationName extra shows the "unknown" string and disables the label
        // so that it cannot be picked.
        String stationName = getIntent().getStringExtra("stationName");
        itemWeatherCityLocation.setText(!TextUtils.isEmpty(stationName) ? stationName : getString(R.string.weather_city_unknown));
        itemWeatherCityLocation.setEnabled(!TextUtils.isEmpty(stationName));
        itemWeatherCityLocation.setTextColor(getResources().getColor(R.color.text_color_blue));
        // Pull-to-refresh and load-more start off because the first list is the hot list; the
        // query callbacks enable them only while search results are showing.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        queryHotCityStation();
    }

    /**
     * Requests at most twelve hot stations, shown three per row, so twelve results fill four rows.
     * The generation is captured before sending. If the user types before this reply arrives, the
     * reply is dropped instead of replacing the search results.
     */
    private void queryHotCityStation() {
        HotCityRequest request = new HotCityRequest();
        request.setLimit(12);
        final int generation = ++queryGeneration;
        OkGo.<String>post("https://www.weather-service.example/weather/getHotStation")
                .upJson(new Gson().toJson(request))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (generation != queryGeneration) {
                            return;
                        }
                        // If data or its station list is null, the current adapter stays in place
                        // and the screen does not change.
                        SearchCityResponse searchCityResponse = new Gson().fromJson(response.body(), SearchCityResponse.class);
                        if (searchCityResponse.getData() != null) {
                            if (searchCityResponse.getData().getStationList() != null) {
                                List<CityStation> data = searchCityResponse.getData().getStationList();
                                Logger.d(data);
                                // A fresh layout manager and adapter are installed on each reply,
                                // which is how the list switches between the grid and the
                                // one-column layout.
                                GridLayoutManager mGridLayoutManager = new GridLayoutManager(WeatherCityActivity.this, 3, GridLayoutManager.VERTICAL, false);
                                weatherCityList.setLayoutManager(mGridLayoutManager);
                                CityStationAdapter adapter = new CityStationAdapter(weatherCityList.getId(), CityStationAdapter.ITEM_TYPE.ITEM_TYPE_HOT_CITY.ordinal(), data, WeatherCityActivity.this);
                                weatherCityList.setAdapter(adapter);
                            }
                        }
                    }

                    @Override
                    public String convertResponse(okhttp3.Response response) throws Throwable {
                        return super.convertResponse(response);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        Logger.d("https://www.weather-service.example/weather/getHotStation");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failures are only logged through the stack trace; the list on screen is
                        // left as it was.
                        response.getException().printStackTrace();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Posts the query text as stationName and shows the matches one per row by full name. It uses
     * the same generation check as queryHotCityStation, so a reply for "B" arriving after the
     * request for "Be" is discarded.
     */
    private void searchCityStation(String stationName) {
        SearchCityRequest request = new SearchCityRequest();
        request.setStationName(stationName);
        final int generation = ++queryGeneration;
        OkGo.<String>post("https://www.weather-service.example/weather/search")
                .tag(this)
                .upJson(new Gson().toJson(request))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (generation != queryGeneration) {
                            return;
                        }
                        SearchCityResponse searchCityResponse = new Gson().fromJson(response.body(), SearchCityResponse.class);
                        if (searchCityResponse.getData() != null) {
                            if (searchCityResponse.getData().getStationList() != null) {
                                List<CityStation> data = searchCityResponse.getData().getStationList();
                                Logger.d(data);
                                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(WeatherCityActivity.this, LinearLayoutManager.VERTICAL, false);
                                weatherCityList.setLayoutManager(mLinearLayoutManager);
                                CityStationAdapter adapter = new CityStationAdapter(weatherCityList.getId(), CityStationAdapter.ITEM_TYPE.ITEM_TYPE_SEARCH_RESULT.ordinal(), data, WeatherCityActivity.this);
                                weatherCityList.setAdapter(adapter);
                            }
                        }
                    }

                    @Override
                    public String convertResponse(okhttp3.Response response) throws Throwable {
                        return super.convertResponse(response);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
