/*
 * Lists products fetched from a server and lets the user install, update or open each one. The
 * fragment posts a JSON list request with OkGo on every resume, parses the reply with Gson and
 * hands the list to the nested ProductSeriesAdapter. The adapter labels each row's button by
 * comparing the installed package version with the server's version. A tapped button either opens
 * the app or, after a dialog, queues an okdownload task. That task's ProgressChangeListener drives
 * a notification and the row's button, and installs the APK when the download completes.
 */
package com.prilavo.kiwi_core.ui.main;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.js.mylibrary.AnimDownloadProgressButton;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_common.config.GlobalConfig;
import com.prilavo.kiwi_common.entity.SeriesProduct;
import com.prilavo.kiwi_common.entity.request.SeriesListRequest;
import com.prilavo.kiwi_common.entity.response.SeriesProductResponse;
import com.prilavo.kiwi_common.util.ApkUtil;
import com.prilavo.kiwi_common.util.FileUtil;
import com.prilavo.kiwi_common.widget.MarqueeTextView;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.R2;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxtool.view.RxToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as both the adapter's click listener and SmartRefreshLayout's refresh/load-more listener;
 * pageNum and total are the paging state those callbacks read and write.
 */
public class ProductSeriesFragment extends BaseFragment implements OnItemClickListener, OnRefreshLoadMoreListener {

    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release the bound
     * view fields.
     */
    Unbinder unbinder;

    @BindView(R2.id.topbar)
    QMUITopBar topbar;

    @BindView(R2.id.productList)
    RecyclerView productList;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in init, so every callback that touches it relies on init having already run from
     * onActivityCreated.
     */
    private ProductSeriesAdapter productSeriesAdapter;
    /**
     * Page counter, reset to 1 by onRefresh and onItemViewClick and incremented by onLoadMore.
     */
    private int pageNum = 1;
    /**
     * Size of the last list the server returned, set in queryData's success callback. onLoadMore
     * compares the adapter's count with it; it starts at 0, so before any reply 0 >= 0 reports no
     * more data.
     */
    private int total = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching (false) because the fragment manager adds the returned view
        // to the container itself.
        View rootView = inflater.inflate(R.layout.fragment_product_series, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here rather than in onCreateView; by now ButterKnife has bound topbar,
        // productList and refreshLayout, which init dereferences.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings; the bound fields must not be used after this.
        unbinder.unbind();
    }

    @Override
    public int index() {
        return -1;
    }

    @Override
    public boolean isMain() {
        return false;
    }

    /**
     * Adapter上的点击事件
     *
     * @param adapterViewId recyclerview id
     * @param view          view 点击的控件
     * @param position      点击的位置
     */
    @Override
    public void onItemViewClick(int adapterViewId, View view, int position) {
        // Checked first so no detail screen opens while offline; the toast is the only feedback.
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }
        pageNum = 1;
        // position arrives from holder.getAdapterPosition() in the adapter's row click listener.
        SeriesProduct product = productSeriesAdapter.getItem(position);
        // Rows without a package name show the not-exist label and cannot open the detail screen.
        if (TextUtils.isEmpty(product.getPackageName())) {
            RxToast.normal(getString(R.string.series_product_not_exist));
            return;
        }

        ProductSeriesDetailFragment productSeriesDetailFragment = new ProductSeriesDetailFragment();
        Bundle arguments = new Bundle();
        // The detail fragment receives only the series id, under the key "seriesId", which it must
        // read back with the same key.
        arguments.putString("seriesId", product.getId());
        productSeriesDetailFragment.setArguments(arguments);
        startFragment(productSeriesDetailFragment, true);
    }

    /**
     * Adapter上的长按事件
     */
    @Override
    public void onItemViewLongClick(int adapterViewId, View view, int position) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum++;
        queryData();
        // The spinner is closed after a fixed 2000 ms rather than in the request callback, so the
        // check reads whatever the adapter holds then. With 20 rows and total 20 it reports no
        // more data; with 15 of 20 it only ends this load.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (productSeriesAdapter.getItemCount() >= total) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        }, 2000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets to the first page before reloading.
        pageNum = 1;
        queryData();
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh();
                // finishLoadMore(false) also ends any pending load-more as unsuccessful, so both
                // indicators stop together.
                refreshLayout.finishLoadMore(false);
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including returns from the detail screen, so the rebound rows
        // recompute their install, update and open labels.
        queryData();
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    private void init() {
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.home_kiwi_series));
        // The back button pops this fragment off the stack.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });

        // The RecyclerView's own id is passed as adapterViewId and echoed back in onItemViewClick.
        productSeriesAdapter = new ProductSeriesAdapter(productList.getId(), getBaseActivity(), this);
        productList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false));
        productList.setAdapter(productSeriesAdapter);

        // Registered even though both gestures are switched off just below; onRefresh and
        // onLoadMore are only triggered while the matching gesture is enabled.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(false);//下拉 true：开启下拉刷新
        refreshLayout.setEnableLoadMore(false);//上拉 true：开启上拉加载
    }

    private void queryData() {
        SeriesListRequest param = new SeriesListRequest();
        // removePrefix is sent as 0; the request object is serialised with Gson and posted as the
        // JSON body.
        param.setRemovePrefix(0);
        // The call is tagged with this fragment, the key OkGo uses to cancel calls by tag.
        OkGo.<String>post("https://www.app-host.example/series/list")
                .tag(this)
                .upJson(new Gson().toJson(param))
                .execute(new StringCallback() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Logs the whole request object as pretty JSON with HTML escaping off and
                        // every backslash stripped, so escaped characters read plainly in the log.
                        Logger.d(new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(request).replaceAll("\\\\", ""));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.json(response.body());
                        // isSuccessful checks the HTTP status; the parsed data and its list are
                        // then null-checked before use.
                        if (response.isSuccessful()) {
                            SeriesProductResponse seriesProductResponse = new Gson().fromJson(response.body(), SeriesProductResponse.class);
                            if (seriesProductResponse.getData() != null && seriesProductResponse.getData().getList() != null) {
                                // total becomes the size of the list just received, not a count
                                // across pages.
                                total = seriesProductResponse.getData().getList().size();
                                // While the fragment is not visible the received list is dropped,
                                // though total has already been updated; when shown, notifyData
                                // with true replaces the whole list.
                                if (isVisible())
                                    productSeriesAdapter.notifyData(seriesProductResponse.getData().getList(), true);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failures are only logged; the list keeps what it showed before.
                        Logger.d(response.getRawResponse());
                    }
                });
    }

    /**
     * Binds SeriesProduct rows and owns each row's download button; its Context is used for
     * inflation, images, version lookups, dialogs and notifications.
     */
    public static class ProductSeriesAdapter extends RecyclerView.Adapter<ProductSeriesAdapter.ViewHolder> {
        /**
         * Starts empty and changes only through notifyData.
         */
        private List<SeriesProduct> seriesProducts = new ArrayList<>();
        private OnItemClickListener onItemClickListener;
        private Context context;
        /**
         * Id of the RecyclerView, handed back unchanged to the click listener.
         */
        private int adapterViewId;

        public ProductSeriesAdapter(int adapterViewId, Context mContext, OnItemClickListener onItemClickListener) {
            this.adapterViewId = adapterViewId;
            this.context = mContext;
            this.onItemClickListener = onItemClickListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached, since RecyclerView
            // attaches holders itself.
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_series_product, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // entity is final and captured by the listeners below, so each acts on the product
            // bound now; every rebind installs fresh listeners.
            final SeriesProduct entity = seriesProducts.get(position);
            Logger.json(new Gson().toJson(entity));
            // The icon address is the server base joined with the product's relative iconPath.
            Glide.with(context).load("https://www.app-host.example/" + entity.getIconPath()).into(holder.itemSeriesProductIcon);
            holder.itemSeriesProductName.setText(entity.getSeriesName());
            // Shows "v" plus versionName, or blank when none is given; the update branch below may
            // replace it with a coloured old-to-new text.
            holder.itemSeriesProductVersion.setText(TextUtils.isEmpty(entity.getVersionName()) ? "" : "v" + entity.getVersionName());
            holder.itemSeriesProductDescription.setText(entity.getDescription());
            // Each bind first resets the button to state 0 with zero progress, because a recycled
            // holder may still show another row's download progress.
            holder.itemSeriesProductStatus.setState(0);
            // The tag is the series id; ProgressChangeListener.isBound compares against it before
            // touching this button.
            holder.itemSeriesProductStatus.setTag(entity.getId());
            holder.itemSeriesProductStatus.setButtonRadius(QMUIDisplayHelper.dp2px(context, 3));
            holder.itemSeriesProductStatus.setProgress(0);
            holder.itemSeriesProductStatus.setmTextSize(QMUIDisplayHelper.sp2px(context, 12));
            // The position is read when clicked rather than captured at bind, so it follows later
            // moves of the row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemViewClick(adapterViewId, holder.itemView, holder.getAdapterPosition());
                }
            });
            holder.itemSeriesProductStatus.setmTextCoverColor(context.getResources().getColor(R.color.text_color_blue));
            // Branch order decides the label: no package name, then installed but older (update),
            // then not installed (install), then the running app's own package (installed, black
            // text), otherwise open. Installed versionCode 5 with server 7 shows update; 7 and 7
            // falls through to installed or open.
            if (TextUtils.isEmpty(entity.getPackageName())) {
                holder.itemSeriesProductStatus.setCurrentText(context.getString(R.string.series_product_not_exist));
            } else if (ApkUtil.isInstalled(context, entity.getPackageName())
                    && ApkUtil.versionCode(context, entity.getPackageName()) < entity.getVersionCode()) {
                // s pairs the installed and server version names, e.g. "v1.0 -> v1.2"; code holds
                // the version codes and only goes to the log.
                String s = ("v" + ApkUtil.versionName(context, entity.getPackageName()) + " -> " + "v" + entity.getVersionName());
                String code = (ApkUtil.versionCode(context, entity.getPackageName()) + " -> " + entity.getVersionCode());

                SpannableString spannableString = new SpannableString(s);
                // The span starts one past '>', so in "v1.0 -> v1.2" it colours " v1.2", the space
                // and new version, blue through the end.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_blue)), (TextUtils.indexOf(s, ">") + 1), s.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);

                holder.itemSeriesProductVersion.setText(spannableString);
                Logger.i(s + "\n" + code);
                holder.itemSeriesProductStatus.setCurrentText(context.getString(R.string.series_product_update));
            } else if (!ApkUtil.isInstalled(context, entity.getPackageName())) {
                holder.itemSeriesProductStatus.setCurrentText(context.getString(R.string.series_product_install));
            } else if (context.getPackageName().equals(entity.getPackageName())) {
                holder.itemSeriesProductStatus.setCurrentText(context.getString(R.string.series_product_installed));
                holder.itemSeriesProductStatus.setmTextCoverColor(context.getResources().getColor(R.color.text_color_black));
            } else {
                holder.itemSeriesProductStatus.setCurrentText(context.getString(R.string.series_product_open));
            }
            // Redraws the button once all its properties are set.
            holder.itemSeriesProductStatus.postInvalidate();
            holder.itemSeriesProductStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For the running app's own row a tap does nothing unless the server reports a
                    // higher versionCode than the one installed.
                    if (context.getPackageName().equals(entity.getPackageName())) {
                        if (ApkUtil.versionCode(context, entity.getPackageName()) >= entity.getVersionCode()) {
                            return;
                        }
                    }
                    // Downloads whenever the package is missing or older than the server version;
                    // otherwise the else branch opens the app.
                    if (!(ApkUtil.isInstalled(context, entity.getPackageName()) && ApkUtil.versionCode(context, entity.getPackageName()) >= entity.getVersionCode())) {
                        if (!QMUIDisplayHelper.hasInternet(context)) {
                            RxToast.normal(context.getString(R.string.tip_network_lost));
                            return;
                        }
                        // With no download path there is nothing to fetch and the tap is ignored
                        // without feedback.
                        if (!TextUtils.isEmpty(entity.getAppMainPath())) {
                            final File downloadDir = new File(GlobalConfig.FILE_PATH_DOWNLOADS);
                            // Name is seriesName + "_v_" + versionName + ".apk", e.g.
                            // "Demo_v_1.2.apk"; both parts come from the server.
                            final String downloadFileName = entity.getSeriesName() + "_v_" + entity.getVersionName() + ".apk";
                            // Because the name is built from server fields, it must resolve inside
                            // the download folder before any file is written there.
                            if (!isInsideFolder(downloadDir, downloadFileName)) {
                                RxToast.normal(context.getString(R.string.tip_download_failure));
                                return;
                            }
                            // Progress callbacks come at most every 60 ms;
                            // setPassIfAlreadyCompleted(false) makes a finished file download
                            // again instead of being reported done at once.
                            final DownloadTask task = new DownloadTask.Builder(entity.getAppMainPath(), downloadDir)
                                    .setFilename(downloadFileName)
                                    .setMinIntervalMillisCallbackProcess(60)//回传监听间隔
                                    .setPassIfAlreadyCompleted(false)
                                    .build();
                            // Asks okdownload whether an equal task is already pending or running.
                            final boolean running = StatusUtil.isSameTaskPendingOrRunning(task);
                            // An idle leftover file is deleted so the new download starts fresh
                            // instead of reusing a partial or older APK.
                            if (!running && task.getFile().exists()) {
                                task.getFile().delete();
                            }
                            // 正在下载
                            if (running) {
                                // While running, the dialog offers yes (item 0, cancels the task)
                                // or no (item 1); setCancelable(false) stops back or outside taps
                                // from closing it.
                                new AlertDialog.Builder(context)
                                        .setTitle(context.getString(R.string.tip_is_download_cancel))
                                        .setCancelable(false)
                                        .setItems(new String[]{context.getString(R.string.common_yes), context.getString(R.string.common_no)}, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if (which == 0) {
                                                            task.cancel();
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                }
                                        )
                                        .create().show();
                            } else {
                                // Item 0 enqueues the task with a new ProgressChangeListener tied
                                // to this row's button and product; any other choice closes the
                                // dialog without starting.
                                new AlertDialog.Builder(context)
                                        .setTitle(context.getString(R.string.tip_is_download))
                                        .setItems(new String[]{context.getString(R.string.tip_download), context.getString(R.string.common_cancel)}, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if (which == 0) {
                                                            task.enqueue(new ProgressChangeListener(context, holder.itemSeriesProductStatus, entity));
                                                        }
                                                    }
                                                }
                                        )
                                        .create().show();
                            }
                        }
                    } else {
                        // The running app's own package is never opened from its row.
                        if (!TextUtils.isEmpty(entity.getPackageName())) {
                            if (!context.getPackageName().equals(entity.getPackageName())) {
                                ApkUtil.open(context, entity.getPackageName());
                            }
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Null guard; seriesProducts is initialised and only changed in place, so this is
            // normally its size.
            return (seriesProducts == null) ? 0 : seriesProducts.size();
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        /**
         * No bounds check: position must be a valid index in the current list.
         */
        public SeriesProduct getItem(int position) {
            return seriesProducts.get(position);
        }

        /**
         * Canonicalises both paths, resolving ".." and links, and needs the target to begin with
         * the folder path plus a separator. Folder "/d" and "a.apk" give "/d/a.apk", which passes;
         * "../x.apk" resolves to "/x.apk" and fails. Any IOException counts as outside.
         */
        private static boolean isInsideFolder(File folder, String fileName) {
            try {
                String base = folder.getCanonicalPath();
                String target = new File(folder, fileName).getCanonicalPath();
                // Adding the separator stops a sibling such as "/dl2" from matching base "/dl".
                return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
            } catch (IOException e) {
                return false;
            }
        }

        /**
         * 刷新数据
         *
         * @param data    数据列表
         * @param isClear 是否清空原有数据
         */
        public void notifyData(List<SeriesProduct> data, boolean isClear) {
            // With isClear true and null or empty data the list ends up empty; with isClear false
            // such data leaves it unchanged.
            if (isClear) {
                seriesProducts.clear();
            }
            if (data != null && !data.isEmpty()) {
                seriesProducts.addAll(data);
            }
            // Rebinds every row, which also recomputes each button's label from the installed
            // versions.
            notifyDataSetChanged();
        }

        /**
         * One instance per enqueued task, holding its own notification builder plus the button and
         * product it was made for. okdownload calls these methods as the download proceeds;
         * taskStart, fetchProgress and taskEnd update the UI, fetchEnd only logs and the rest are
         * empty.
         */
        static class ProgressChangeListener implements DownloadListener {

            private NotificationManager notificationManager;
            private NotificationCompat.Builder notificationBuilder;

            private Context context;
            private AnimDownloadProgressButton progressButton;
            private SeriesProduct seriesProduct;

            public ProgressChangeListener(Context context, AnimDownloadProgressButton progressButton, SeriesProduct seriesProduct) {
                this.context = context;
                this.progressButton = progressButton;
                this.seriesProduct = seriesProduct;
                // Built at construction so every callback can post through notificationBuilder.
                buildNotification();
            }

            private boolean isBound() {
                // True only while the button's tag still equals this product's id; once the row is
                // rebound to another product the tag differs and the button is left alone. A null
                // id never counts as bound.
                return seriesProduct.getId() != null && seriesProduct.getId().equals(progressButton.getTag());
            }

            /**
             * 任务开始
             *
             * @param task
             */
            @Override
            public void taskStart(@NonNull DownloadTask task) {// 正式开始前会回调
                Logger.d(task.getFilename() + "_taskStart_" + task.getUrl());
                // Turns the builder's initial ongoing state into a dismissable one and shows an
                // indeterminate bar, as the size is not known yet.
                notificationBuilder.setTicker(context.getString(R.string.tip_download_start));
                notificationBuilder.setOngoing(false)
                        .setAutoCancel(false)
                        .setContentText(context.getString(R.string.tip_downloading))
                        .setProgress(0, 0, true);// 显示无文件大小的状态栏
                // Result notices use id + 100, so this removes a leftover done or failed notice
                // for the same task; task 3 clears 103 before posting 3.
                notificationManager.cancel(task.getId() + 100);
                notificationManager.notify((task.getId()), notificationBuilder.build());
            }

            /**
             * 回传监听
             *
             * @param task            任务
             * @param blockIndex      分块索引
             * @param increaseBytes   增长的字节数量
             */
            @Override
            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {// 写入进度硬盘时调用
                Logger.d("taskId:" + task.getId() + "_" + task.getFilename()
                        + "_fetchProgress_" + "blockCount:" + task.getInfo().getBlockCount()
                        + ",blockIndex:" + blockIndex
                        + ",increaseBytes:" + increaseBytes
                        + ",fileSize:" + FileUtil.getFileOrDirSize(task.getFile())
                        + ",TotalOffset:" + task.getInfo().getTotalOffset()
                        + ",TotalLength:" + task.getInfo().getTotalLength()
                        + "_" + "taskStatus:" + StatusUtil.getStatus(task));

                // Sizes are whole megabytes by integer division: 5,500,000 of 20,000,000 bytes
                // shows "5MB/19MB".
                notificationBuilder.setContentText((task.getInfo().getTotalOffset() / (1024 * 1024)) + "MB" + "/" + (task.getInfo().getTotalLength() / (1024 * 1024)) + "MB");
                // The notification bar stays indeterminate; the percentage is shown only on the
                // row button.
                notificationBuilder.setProgress(0, 0, true);
                // Posting again with the same task id updates the existing notification in place.
                notificationManager.notify(task.getId(), notificationBuilder.build());

                // The notification above is updated even when the button now shows another row;
                // only the button update is skipped.
                if (!isBound()) {
                    return;
                }
                // State 1 is the downloading look, with colours the inverse of the idle white
                // background and blue cover.
                progressButton.setState(1);
                progressButton.setButtonRadius(QMUIDisplayHelper.dp2px(context, 3));
                progressButton.setmBackgroundColor(context.getResources().getColor(R.color.text_color_blue));
                progressButton.setmBackgroundSecondColor(context.getResources().getColor(R.color.text_color_white));
                progressButton.setmTextCoverColor(context.getResources().getColor(R.color.text_color_white));
                progressButton.setmTextColor(context.getResources().getColor(R.color.text_color_blue));
                // Percent is offset * 100 / length in long arithmetic: 26,214,400 of 104,857,600
                // bytes gives 25.
                progressButton.setProgressText("", (task.getInfo().getTotalOffset() * 100L) / task.getInfo().getTotalLength());
                progressButton.postInvalidate();
                Logger.i("fetchProgress_" + (progressButton.getState() == 0) + "_" + String.valueOf(progressButton.getProgress()) + "_" + progressButton.getText().toString());
                if (StatusUtil.Status.COMPLETED == StatusUtil.getStatus(task)) {
                    Logger.i("StatusUtil.Status.COMPLETED");
                }
            }

            @Override
            public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {

            }

            @Override
            public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {// 刷新进度硬盘意味着结束时调用
                // Only logs; the progress display is driven by fetchProgress and taskEnd.
                Logger.i("taskId:" + task.getId() + "_" + task.getFilename() + "_fetchEnd_" + ",contentLength:" + contentLength + ",fileSize:" + FileUtil.getFileOrDirSize(task.getFile()) + ",TotalOffset:" + task.getInfo().getTotalOffset() + ",TotalLength:" + task.getInfo().getTotalLength() + "_taskStatus:" + StatusUtil.getStatus(task));
            }

            /**
             * 连接之前的就绪。
             *
             * @param task                 当前任务。
             * @param requestHeaderFields  用户请求头字段。
             */
            @Override
            public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {
            }

            /**
             * 连接之前的就绪。
             *
             * @param task                  当前任务。
             * @param responseCode          get the response code from connection.
             * @param responseHeaderFields  从连接得到头字段。
             */
            @Override
            public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
            }

            @Override
            public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {
            }

            @Override
            public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {
            }

            /**
             * 任务连接开始
             *
             * @param task                 当前任务。
             * @param blockIndex           块索引。
             * @param requestHeaderFields  request头字段。
             */
            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
            }

            /**
             * 任务连接结束
             *
             * @param task                  当前任务。
             * @param blockIndex            块索引。
             * @param responseCode          get the response code from connection.
             * @param responseHeaderFields  从连接得到的response header字段。
             */
            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            /**
             * 任务完成
             *
             * @param task               当前任务。
             * @param cause              任务结束的原因。
             * @param realCause          导致任务结束的异常。
             */
            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                final BreakpointInfo info = task.getInfo();
                Logger.d("taskId:" + task.getId() + "_" + task.getFilename() + "_taskEnd_" + cause.name() + (realCause == null ? "" : (";" + realCause.toString())) + ",fileSize:" + FileUtil.getFileOrDirSize(task.getFile()) + ",TotalOffset:" + (info == null ? 0 : info.getTotalOffset()) + ",TotalLength:" + (info == null ? 0 : info.getTotalLength()) + "_taskStatus:" + StatusUtil.getStatus(task));
                // Success needs all four: breakpoint info present, offset reaching length,
                // okdownload reporting the task completed and a COMPLETED cause. Anything else, a
                // cancel included, takes the failure branch.
                if (info != null && (info.getTotalOffset() >= info.getTotalLength()) && (StatusUtil.isCompleted(task) && EndCause.COMPLETED == cause)) {
                    notificationBuilder.setOngoing(false)
                            .setAutoCancel(false)
                            .setTicker("taskEnd ");
                    notificationBuilder.setProgress(1, 1, false);
                    // When ApkUtil.pendingIntent returns null the notice keeps its earlier title
                    // and text and has no tap action.
                    final PendingIntent pendingIntent = ApkUtil.pendingIntent(context, task.getFile());
                    if (pendingIntent != null) {
                        notificationBuilder.setContentTitle(context.getString(R.string.tip_download_done) + "·" + seriesProduct.getSeriesName())
                                .setContentIntent(pendingIntent)
                                .setContentText(context.getString(R.string.install_after_downloaded));
                    }
                    // The progress notice (id) is removed and the result posted under id + 100,
                    // which the next taskStart for that id clears.
                    notificationManager.cancel(task.getId());// 清除当前通知
                    notificationManager.notify(task.getId() + 100, notificationBuilder.build());

                    RxToast.normal(context.getString(R.string.tip_install_update_start));
                    Logger.d(context.getString(R.string.tip_install_update_start));
                    // Installation starts at once, besides the notification that can start it
                    // later.
                    ApkUtil.install(context, task.getFile());
                } else {
                    notificationBuilder.setOngoing(false)
                            .setAutoCancel(false)
                            .setTicker("taskEnd " + task.getFilename())
                            .setContentText(context.getString(R.string.tip_download_failure))
                            .setProgress(1, 1, false);
                    notificationManager.cancel(task.getId());
                    notificationManager.notify(task.getId() + 100, notificationBuilder.build());

                    RxToast.normal(context.getString(R.string.tip_download_failure));
                    Logger.e(context.getString(R.string.tip_download_failure));
                }
                // The notification and toast above happen in every case; only the button reset
                // needs the row to still show this product.
                if (!isBound()) {
                    return;
                }
                // 恢复按钮默认状态
                progressButton.setProgressText("", 0);
                progressButton.setState(0);
                if (TextUtils.isEmpty(seriesProduct.getPackageName())) {
                    progressButton.setCurrentText(context.getString(R.string.series_product_not_exist));
                } else {
                    // Relabels from the current install state: not installed shows install,
                    // installed but older shows update, otherwise open; there is no separate
                    // installed label for the running app here.
                    progressButton.setCurrentText(ApkUtil.isInstalled(context, seriesProduct.getPackageName()) ? (ApkUtil.versionCode(context, seriesProduct.getPackageName()) < seriesProduct.getVersionCode() ? context.getString(R.string.series_product_update) : context.getString(R.string.series_product_open)) : context.getString(R.string.series_product_install));
                }
                progressButton.setButtonRadius(QMUIDisplayHelper.dp2px(context, 3));
                // Restores the idle colours, the inverse of those fetchProgress set for state 1.
                progressButton.setmBackgroundColor(context.getResources().getColor(R.color.text_color_white));
                progressButton.setmBackgroundSecondColor(context.getResources().getColor(R.color.text_color_blue));
                progressButton.setmTextCoverColor(context.getResources().getColor(R.color.text_color_blue));
                progressButton.setmTextColor(context.getResources().getColor(R.color.text_color_white));
                progressButton.postInvalidate();
                Logger.i((progressButton.getState() == 0) + "_" + String.valueOf(progressButton.getProgress()) + progressButton.getText().toString());
            }

            /**
             * 创建/构建，播放下载通知/进度状态栏
             */
            public void buildNotification() {
                // Runs from the constructor and sets both notification fields every callback uses.
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                String channleId = "okdownload_series";
                String channleName = "okdownload_series";
                // Channels exist from API 26; creating one again with the same id does not replace
                // its importance or vibration settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(channleId, channleName, NotificationManager.IMPORTANCE_HIGH);
                    channel.enableVibration(false);
                    // Vibration is silenced with a zero pattern on the channel and, through
                    // setVibrate below, on the builder for earlier versions.
                    channel.setVibrationPattern(new long[]{0});
                    notificationManager.createNotificationChannel(channel);
                }
                notificationBuilder = new NotificationCompat.Builder(context, channleId);
                // Starts as an ongoing notice with the product name in the title; taskStart later
                // clears ongoing.
                notificationBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setOngoing(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentTitle(context.getString(R.string.tip_downloading) + "·" + seriesProduct.getSeriesName())
                        .setContentText(context.getString(R.string.tip_downloading))
                        .setSmallIcon(R.mipmap.icon_logo)
                        .setVibrate(new long[]{0});
            }

        }

        /**
         * Field types must match the views in item_series_product for ButterKnife's bind to
         * succeed.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R2.id.itemSeriesProductIcon)
            AppCompatImageView itemSeriesProductIcon;
            @BindView(R2.id.itemSeriesProductName)
            MarqueeTextView itemSeriesProductName;
            @BindView(R2.id.itemSeriesProductStatus)
            AnimDownloadProgressButton itemSeriesProductStatus;
            @BindView(R2.id.itemSeriesProductVersion)
            QMUIAlphaTextView itemSeriesProductVersion;
            @BindView(R2.id.itemSeriesProductDescription)
            QMUIAlphaTextView itemSeriesProductDescription;
            Unbinder unbinder;

            ViewHolder(View itemView) {
                super(itemView);
                unbinder = ButterKnife.bind(this, itemView);
            }
        }


        /**
         * 默认/恢复状态
         *
         * @param progressButton
         * @param context
         */
        private void defaultProgressStatus(final Context context, final AnimDownloadProgressButton progressButton, SeriesProduct entity) {
            // Clears progress and returns to state 0, then picks the idle label and colours by the
            // same rules as the end of ProgressChangeListener.taskEnd.
            progressButton.setProgressText("", 0);
            progressButton.setState(0);
            if (TextUtils.isEmpty(entity.getPackageName())) {
                progressButton.setCurrentText(context.getString(R.string.series_product_not_exist));
            } else {
                progressButton.setCurrentText(ApkUtil.isInstalled(context, entity.getPackageName()) ? (ApkUtil.versionCode(context, entity.getPackageName()) < entity.getVersionCode() ? context.getString(R.string.series_product_update) : context.getString(R.string.series_product_open)) : context.getString(R.string.series_product_install));
            }
            progressButton.setButtonRadius(QMUIDisplayHelper.dp2px(context, 3));
            progressButton.setmBackgroundColor(context.getResources().getColor(R.color.text_color_white));
            progressButton.setmBackgroundSecondColor(context.getResources().getColor(R.color.text_color_blue));
            progressButton.setmTextCoverColor(context.getResources().getColor(R.color.text_color_blue));
            progressButton.setmTextColor(context.getResources().getColor(R.color.text_color_white));
            progressButton.postInvalidate();
            Logger.i("取消下载" + String.valueOf(progressButton.getProgress()) + (progressButton.getState() == 0));
        }
    }

}
