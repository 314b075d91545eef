/*
 * Hosts the analysis chart page in a web view and turns requests from that page into native
 * navigation. onCreateView inflates and binds the web view, onActivityCreated passes it to the
 * base class's init, and onDestroyView releases the bindings. loadNative is exposed to the page's
 * script; after an internet check it opens the fragment behind the "/main/add_data" route, adding
 * params as "dataId" when the page asks to modify.
 */
package com.prilavo.kiwi_core.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.base.BaseWebFragment;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.R2;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tencent.smtt.sdk.WebView;
import com.vondear.rxtool.view.RxToast;

/**
 * The chart tab of the analysis screen: the rate chart page named by "param_url". The page asks for
 * a reading to be changed ("ModifyData", its id) or added ("AddData") through loadNative.
 */
public class AnalysisDataChartFragment extends BaseWebFragment {

    @BindView(R2.id.web_browser)
    WebView webBrowser;
    /**
     * Set in onCreateView and released in onDestroyView, which clears webBrowser.
     */
    Unbinder unbinder;

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    @Override
    public int index() {
        return -1;
    }

    @Override
    public boolean isMain() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analysis_data_chart, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so webBrowser is already bound when init receives it.
        init(webBrowser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    @JavascriptInterface
    public void loadNative(final String type, final String params) {
        // The check runs on the calling thread; with no connection the page's request is dropped
        // after a toast.
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }
        // Calls from the page's script can arrive off the UI thread, so building and starting the
        // fragment is posted to it.
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The add-reading screen is the app's own, reached by its route.
                BaseFragment fragment = (BaseFragment) ARouter.getInstance().build("/main/add_data").navigation();
                // A null result means the route gave no fragment, and nothing opens.
                if (null == fragment) {
                    return;
                }
                // Any type other than the two cases matches nothing, and the built fragment is not
                // started.
                switch (type) {
                    case "ModifyData":
                        // GluAddDataFragment reads the record id as "dataId"
                        fragment.getArguments().putString("dataId", params);
                        startFragment(fragment, true);
                        break;
                    case "AddData":
                        startFragment(fragment, true);
                        break;
                }
            }
        });
    }
}
