/*
 * Shows the signed-in user's assay sheet records as a paged, pull-to-refresh list, each row with
 * its lab values, a horizontal strip of attached photos, and edit and delete actions. Once the
 * activity is created, init sets up the list and fetches page one; queryAssaySheet posts the user
 * id and pageNum to the list endpoint and merges the JSON reply into AssaySheetListAdapter,
 * replacing its contents on page one and appending otherwise. Refresh resets pageNum to 1 and
 * load-more increments it, and both share the pageNum and total fields with the query callback.
 * Row buttons call back into onItemViewClick, which opens the edit fragment or posts a delete and
 * then reloads from page one.
 */
package com.ixnofen.glubuddy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixnofen.glubuddy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_common.common.WorkUtil;
import com.prilavo.kiwi_common.entity.AssaySheetRecord;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.PhotoRecord;
import com.prilavo.kiwi_common.entity.request.AssaySheetListRequest;
import com.prilavo.kiwi_common.entity.request.CommonItemRequest;
import com.prilavo.kiwi_common.entity.response.AssaySheetListResponse;
import com.prilavo.kiwi_core.ui.main.PhotoPreviewActivity;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AssaySheetDataListFragment extends BaseFragment implements OnItemClickListener, OnRefreshLoadMoreListener {

    @BindView(R.id.assay_sheet_data_list)
    RecyclerView assaySheetDataList;
    @BindView(R.id.group_empty)
    ConstraintLayout groupEmpty;
    @BindView(R.id.group_empty_tip)
    QMUIAlphaTextView groupEmptyTip;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private AssaySheetListAdapter assaySheetListAdapter;
    /**
     * The 1-based page sent with each list request. The reply callback reads this field again when
     * the reply arrives, not the value that was sent, to decide whether to replace or append.
     */
    private int pageNum = 1;
    /**
     * Record count reported by the server in the last successful reply; load-more compares the
     * adapter's size against it to decide whether more pages exist.
     */
    private int total = 0;
    /**
     * Set in onCreateView and released in onDestroyView; onDestroyView relies on onCreateView
     * having run first.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assay_sheet_data_list, container, false);
        // Views must be bound here before init touches assaySheetDataList or refreshLayout.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs after onCreateView has bound the views and once the host activity exists,
        // since it uses getBaseActivity as the adapter context.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null; the request callbacks check isVisible before
        // touching them.
        unbinder.unbind();
    }

    @Override
    public void onItemViewClick(int adapterViewID, View view, final int position) {
        // The adapter position is NO_POSITION when the row is gone or mid-layout, and such clicks
        // are dropped. Otherwise the record is taken at the position current at click time.
        final AssaySheetRecord assaySheetRecord = position == RecyclerView.NO_POSITION ? null : assaySheetListAdapter.getItem(position);
        if (assaySheetRecord == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The clicked view's id picks the action; the adapterViewID argument is not consulted.
        switch (view.getId()) {
            case R.id.item_assay_sheet_modify:
                AddAssaySheetFragment addAssaySheetFragment = new AddAssaySheetFragment();
                // Only the record id is handed to the edit fragment, under the key assaySheetId.
                bundle.putString("assaySheetId", assaySheetRecord.getId());
                addAssaySheetFragment.setArguments(bundle);
                startFragment(addAssaySheetFragment, true);
                break;
            case R.id.item_assay_sheet_delete:
                // A record without an id cannot be named in the delete request, so nothing is
                // sent.
                if (TextUtils.isEmpty(assaySheetRecord.getId())) {
                    return;
                }
                CommonItemRequest commonItemRequest = new CommonItemRequest();
                String userId = LocalStorage.get("userId", "");
                commonItemRequest.setUserId(userId);
                commonItemRequest.setId(assaySheetRecord.getId());
                String url5 = "https://www.service.example/" + getBaseApplication().getAppType() + "/assay/delete";
                Logger.json(new Gson().toJson(commonItemRequest));
                Logger.d(url5);
                // The request is tagged with this fragment, which is the key OkGo uses to cancel
                // requests by tag.
                OkGo.<String>post(url5).tag(this).upJson(new Gson().toJson(commonItemRequest)).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // HTTP failures are ignored, and so are replies that arrive when the
                        // fragment is not visible, so no view is touched after it leaves the
                        // screen.
                        if (!response.isSuccessful() || !isVisible()) {
                            return;
                        }
                        Logger.json(response.body());
                        BaseResponse baseResponse = new Gson().fromJson(response.body(), BaseResponse.class);
                        // Only a body whose code is 200 counts as a successful delete; any other
                        // code is dropped without a message.
                        if (baseResponse == null || 200 != baseResponse.getCode()) {
                            return;
                        }
                        RxToast.normal(baseResponse.getMsg());
                        // The row at the click-time position is removed locally at once. Then page
                        // one is fetched again, and its reply replaces the whole list; pageNum is
                        // reset first because queryAssaySheet reads it.
                        assaySheetListAdapter.deleteItem(position);
                        pageNum = 1;
                        queryAssaySheet();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    public void onItemViewLongClick(int adapterViewID, View view, int position) {

    }

    @Override
    public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
        // The page is advanced before querying so the request asks for the next page; the reply
        // appends because pageNum is then above 1.
        pageNum++;
        queryAssaySheet();
        // Completion is not tied to the reply. After a fixed 2-second delay the adapter size is
        // compared with total; for example, with total 120 and 50 per page, once page 3 has
        // arrived the adapter holds 120 records, so load-more is marked as having no more data.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (assaySheetListAdapter.getItemCount() >= total) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        }, 2000);
    }

    @Override
    public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
        // Resetting to page 1 makes the reply clear the adapter before adding, instead of
        // appending.
        pageNum = 1;
        queryAssaySheet();
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore(false);
            }
        }, 2000);
    }

    /**
     * Adapter for the horizontal thumbnail strip inside one assay sheet row; the list adapter
     * creates a new instance on every row bind and fills it from that record's attachment list.
     */
    public static class AssaySheetPhotoAdapter extends RecyclerView.Adapter<AssaySheetPhotoAdapter.ViewHolder> {

        private Context context;
        private int adapterViewID;
        private OnItemClickListener onItemClickListener;
        /**
         * Photos for one row; notifyData is the only method here that changes this list.
         */
        private List<PhotoRecord> photoRecords = new ArrayList<>();

        public AssaySheetPhotoAdapter(int adapterViewID, Context context, OnItemClickListener onItemClickListener) {
            this.adapterViewID = adapterViewID;
            this.context = context;
            this.onItemClickListener = onItemClickListener;
        }

        @NonNull
        @Override
        public AssaySheetPhotoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AssaySheetPhotoAdapter.ViewHolder viewHolder, final int position) {
            final PhotoRecord photoRecord = photoRecords.get(position);
            // Each thumbnail is forced to 50 dp square whatever the layout declares; dp2px scales
            // by screen density, e.g. 100 px at density 2.0.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout
                    .LayoutParams) viewHolder.itemPhoto.getLayoutParams();
            layoutParams.width = QMUIDisplayHelper.dp2px(context, 50);
            layoutParams.height = QMUIDisplayHelper.dp2px(context, 50);

            // Every thumbnail except the last gets zero right margin; the last keeps the right
            // margin its layout params already carry, so spacing appears only after the strip's
            // end.
            if (position != photoRecords.size() - 1) {
                layoutParams.rightMargin = 0;
            }
            viewHolder.itemPhoto.setLayoutParams(layoutParams);
            // The delete badge from the shared photo item layout is hidden, so thumbnails in this
            // strip can only be viewed.
            viewHolder.itemDelete.setVisibility(View.GONE);

            // Records without a path show the app logo, and no click listener is set for them
            // here.
            if (TextUtils.isEmpty(photoRecord.getFileMainPath())) {
                viewHolder.itemPhoto.setImageResource(R.mipmap.icon_logo);
            } else {
                Glide.with(context)
                        .load(photoRecord.getFileMainPath())
                        .into(viewHolder.itemPhoto);
                viewHolder.itemPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preview gets the paths of every photo in this strip, empty ones
                        // included, plus the tapped position as the starting index, so index and
                        // list positions line up.
                        if (getItemList() == null) {
                            return;
                        }
                        ArrayList<String> listLarge = new ArrayList<String>();
                        for (PhotoRecord photoRecord : getItemList()) {
                            listLarge.add(photoRecord.getFileMainPath());
                        }
                        Intent intent = new Intent(context, PhotoPreviewActivity.class);
                        // 通过Intent传递图片路径集
                        intent.putExtra("index", position);
                        intent.putStringArrayListExtra("imageList", listLarge);
                        context.startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return photoRecords == null ? 0 : photoRecords.size();
        }

        public List<PhotoRecord> getItemList() {
            return photoRecords;
        }

        public PhotoRecord getItem(int position) {
            return photoRecords.get(position);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_photo)
            AppCompatImageView itemPhoto;
            @BindView(R.id.item_delete)
            QMUIRadiusImageView itemDelete;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * With clear false the list is appended to; a null or empty list adds nothing but still
         * triggers a full redraw.
         */
        public void notifyData(List<PhotoRecord> list, boolean clear) {
            if (clear) {
                photoRecords.clear();
            }
            if (list != null && !list.isEmpty()) {
                photoRecords.addAll(list);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Adapter for the main list. It re-sorts records newest assay time first on every notifyData
     * and reports button clicks through the OnItemClickListener it was given, which for this
     * fragment is the fragment itself.
     */
    public static class AssaySheetListAdapter extends RecyclerView.Adapter<AssaySheetListAdapter.ContentViewHolder> {
        private Context context;
        private int adapterViewID;
        private OnItemClickListener onItemClickListener;
        private List<AssaySheetRecord> assaySheetRecords = new ArrayList<>();

        public AssaySheetListAdapter(int adapterViewID, Context context, OnItemClickListener onItemClickListener) {
            this.adapterViewID = adapterViewID;
            this.context = context;
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * 创建ViewHolder，返回每一项的布局
         */
        @NonNull
        @Override
        public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // The view type from getItemViewType is not used; records with and without an id share
            // this layout.
            return new ContentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_assay_sheet_data, viewGroup, false));
        }

        /**
         * 将数据和View绑定
         */
        @Override
        public void onBindViewHolder(@NonNull final ContentViewHolder viewHolder, int i) {
            final AssaySheetRecord assaySheetRecord = assaySheetRecords.get(i);
            viewHolder.itemAssaySheetDate.setText(assaySheetRecord.getAssayTime());
            // Numeric values are turned into strings and passed through WorkUtil.formatDecimal
            // before the unit is appended; urine protein is shown as returned, with no unit.
            viewHolder.itemAssaySheetHgb.setText(WorkUtil.formatDecimal(String.valueOf(assaySheetRecord.getHba1c())) + "%");
            viewHolder.itemAssaySheetUrineSugar.setText(WorkUtil.formatDecimal(String.valueOf(assaySheetRecord.getUrineSugar())) + context.getString(R.string.unit_urine_sugar));
            viewHolder.itemAssaySheetUrineProtein.setText(assaySheetRecord.getUrineProtein());
            viewHolder.itemAssaySheetUrineKetone.setText(WorkUtil.formatDecimal(String.valueOf(assaySheetRecord.getKetone())) + context.getString(R.string.unit_glu_mmol));

            // A fresh layout manager and photo adapter are attached on every bind, so a recycled
            // row shows only the current record's photos; the photo adapter gets the strip's view
            // id and this adapter's listener.
            viewHolder.itemAssaySheetPhotos.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            AssaySheetPhotoAdapter assaySheetPhotoAdapter = new AssaySheetPhotoAdapter(viewHolder.itemAssaySheetPhotos.getId(), context, onItemClickListener);
            viewHolder.itemAssaySheetPhotos.setAdapter(assaySheetPhotoAdapter);
            assaySheetPhotoAdapter.notifyData(assaySheetRecord.getAttachList(), true);

            viewHolder.itemAssaySheetModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The holder's position is read at click time rather than captured from i,
                        // so the click matches the row's current place after inserts or removals.
                        onItemClickListener.onItemViewClick(adapterViewID, viewHolder.itemAssaySheetModify, viewHolder.getAdapterPosition());
                    }
                }
            });
            viewHolder.itemAssaySheetDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemViewClick(adapterViewID, viewHolder.itemAssaySheetDelete, viewHolder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return assaySheetRecords == null ? 0 : assaySheetRecords.size();
        }

        /**
         * 返回Item的View类型，方便我们根据类型显示不同的更新项
         */
        @Override
        public int getItemViewType(int position) {
            AssaySheetRecord assaySheetRecord = assaySheetRecords.get(position);
            // Type 0 marks a record without an id, and type 1 a record with one.
            return TextUtils.isEmpty(assaySheetRecord.getId()) ? 0 : 1;
        }

        static class ContentViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_assay_sheet_date)
            QMUIAlphaTextView itemAssaySheetDate;
            @BindView(R.id.item_assay_sheet_hgb_title)
            QMUIAlphaTextView itemAssaySheetHgbTitle;
            @BindView(R.id.item_assay_sheet_hgb)
            QMUIAlphaTextView itemAssaySheetHgb;
            @BindView(R.id.item_assay_sheet_urine_sugar_title)
            QMUIAlphaTextView itemAssaySheetUrineSugarTitle;
            @BindView(R.id.item_assay_sheet_urine_sugar)
            QMUIAlphaTextView itemAssaySheetUrineSugar;
            @BindView(R.id.item_assay_sheet_urine_protein_title)
            QMUIAlphaTextView itemAssaySheetUrineProteinTitle;
            @BindView(R.id.item_assay_sheet_urine_protein)
            QMUIAlphaTextView itemAssaySheetUrineProtein;
            @BindView(R.id.item_assay_sheet_urine_ketone_title)
            QMUIAlphaTextView itemAssaySheetUrineKetoneTitle;
            @BindView(R.id.item_assay_sheet_urine_ketone)
            QMUIAlphaTextView itemAssaySheetUrineKetone;
            @BindView(R.id.item_assay_sheet_photos)
            RecyclerView itemAssaySheetPhotos;
            @BindView(R.id.item_assay_sheet_modify)
            QMUIAlphaTextView itemAssaySheetModify;
            @BindView(R.id.item_assay_sheet_delete)
            QMUIAlphaTextView itemAssaySheetDelete;

            ContentViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public void notifyData(List<AssaySheetRecord> list, boolean clear) {
            if (clear) {
                assaySheetRecords.clear();
            }
            if (list != null && !list.isEmpty()) {
                assaySheetRecords.addAll(list);
            }
            // The whole list, old and new pages together, is re-sorted by assay time in descending
            // string order, so rows from an appended page can land among earlier rows. Comparing
            // t1 against the first argument reverses the natural order and puts the larger string
            // first; each record needs a non-null assay time because compareTo is called on it.
            Collections.sort(assaySheetRecords, new Comparator<AssaySheetRecord>() {
                @Override
                public int compare(AssaySheetRecord assaySheetRecord, AssaySheetRecord t1) {
                    return t1.getAssayTime().compareTo(assaySheetRecord.getAssayTime());
                }
            });
            notifyDataSetChanged();
        }

        public AssaySheetRecord getItem(int position) {
            return assaySheetRecords.get(position);
        }

        /**
         * Removes one record and notifies both that single removal and a full data change.
         */
        public void deleteItem(int position) {
            assaySheetRecords.remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds the vertical list with this fragment as click listener, registers the refresh and
     * load-more callbacks, and fetches page one, since pageNum still holds its initial 1 here.
     */
    private void init() {
        assaySheetDataList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false));
        assaySheetListAdapter = new AssaySheetListAdapter(assaySheetDataList.getId(), getBaseActivity(), this);
        assaySheetDataList.setAdapter(assaySheetListAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        queryAssaySheet();
    }

    private void queryAssaySheet() {
        AssaySheetListRequest assaySheetListRequest = new AssaySheetListRequest();
        assaySheetListRequest.setUserId(LocalStorage.get("userId", ""));
        assaySheetListRequest.setPageNum(pageNum);
        // Pages hold 50 records; load-more relies on total to know when the last page has been
        // reached.
        assaySheetListRequest.setPageSize(50);
        String url2 = "https://www.service.example/" + getBaseApplication().getAppType() + "/assay/list";

        Logger.json(new Gson().toJson(assaySheetListRequest));
        Logger.d(url2);

        OkGo.<String>post(url2).tag(this).upJson(new Gson().toJson(assaySheetListRequest)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Replies are dropped if the fragment is no longer visible, since the view fields
                // may already be cleared.
                if (!response.isSuccessful() || !isVisible()) {
                    return;
                }
                Logger.json(response.body());
                AssaySheetListResponse assaySheetListResponse = new Gson().fromJson(response.body(), AssaySheetListResponse.class);
                // A missing body, missing data or a code other than 200 leaves the list untouched;
                // only on page one does it also show the empty group with the no-data tip.
                if (assaySheetListResponse == null || assaySheetListResponse.getData() == null || 200 != assaySheetListResponse.getCode()) {
                    if(1 == pageNum){
                        groupEmpty.setVisibility(View.VISIBLE);
                        groupEmptyTip.setVisibility(View.VISIBLE);
                        groupEmptyTip.setText(getString(R.string.tip_no_data));
                    }
                    return;
                }
                // total is refreshed from every successful reply, so load-more's check uses the
                // latest server count.
                total = assaySheetListResponse.getData().getTotal();
                // pageNum is read when the reply arrives: page one replaces the adapter contents,
                // and any later page appends.
                assaySheetListAdapter.notifyData(assaySheetListResponse.getData().getList(), 1 == pageNum);
                // isEmpty is called on the list directly, so a successful reply needs a list
                // object even when no records match.
                if (!assaySheetListResponse.getData().getList().isEmpty()) {
                    groupEmpty.setVisibility(View.GONE);
                } else {
                    // An empty later page leaves the rows already shown and the empty group as
                    // they were.
                    if(1 == pageNum){
                        groupEmpty.setVisibility(View.VISIBLE);
                        groupEmptyTip.setVisibility(View.VISIBLE);
                        groupEmptyTip.setText(getString(R.string.tip_no_data));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (!isVisible()) {
                    return;
                }
                // On a network or HTTP error the empty group is shown for any page, with the tip
                // text hidden.
                groupEmpty.setVisibility(View.VISIBLE);
                groupEmptyTip.setVisibility(View.GONE);
                groupEmptyTip.setText(getString(R.string.tip_no_data));
            }
        });
    }

    @Override
    public boolean isMain() {
        return false;
    }

    @Override
    public int index() {
        return -1;
    }

    @Override
    public void onFragmentVisible() {
    }

    @Override
    public void onFragmentInVisible() {

    }
}
