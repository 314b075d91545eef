/*
 * Shows a two-tab screen. The graph tab and the report tab swap their panels in and out of a view
 * flipper, and each panel has a web view that loads the same detail page. onCreate reads the user
 * id from the application object. setView then finds the widgets, hides the progress spinner,
 * selects the graph tab and starts loading the chart page. Both web views share one spinner, which
 * shows when a page starts and hides when it finishes. Both page addresses carry the user id and
 * the unit choices read from shared preferences.
 */
package com.ixnofen.glubuddy.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.data.MyApplication;
import com.ixnofen.glubuddy.data.MySharedPreferences;
import com.ixnofen.glubuddy.utils.ObjectUtils;

import id.gits.baso.BasoProgressView;

import java.util.HashMap;
import java.util.Map;

public class AnalysisActivity extends Activity{
    
    private static final int MENU_SIMPLE = 1;
    private static final int MENU_COMPLEX = 2;
    private Context context;
    
    /**
     * Holds the tab last passed to setTabSelected, which is one of the two TAB_ constants.
     */
    private int cachedTabSelected;
    private static final int TAB_GRAPH_SELECTED = 1;
    private static final int TAB_REPORT_SELECTED = 2;
    /**
     * Dialog ids that the type and time listeners pass to showDialog.
     */
    private static final int TYPE_SELECTION_DIALOG = 1;
    private static final int TIME_SELECTION_DIALOG = 2;
  
    private ViewFlipper flipper;
    
    //Two main tabs
    private TextView graphButton;//Graphes
    private TextView reportButton;//Reports
    
    //Two views of body
    private LinearLayout graphLayout;//GraphLayout
    private LinearLayout reportLayout;//SummaryLayout
    
    // Back button
    private ImageView backButton;
    
    //Categories of reportList
    private TextView reportListTitleText;
    
    private ScrollView detailedScroll;
    private LinearLayout detailedContentLayout;
    
    private BasoProgressView mBasoProgressView;
    
    private WebView reportView;
    
    private WebView detailedChartWebview;
    
    /**
     * Set in onCreate before setView runs, because bgItemDetailUrl appends it to the page address.
     */
    private String userId;

	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Fullscreen
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE 
            && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Window features must be requested before any content is set, so this runs ahead of
            // setView. Only large screens in landscape drop the title bar and go fullscreen.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        context = this;
        MyApplication mApp = (MyApplication) getApplication();
        // This must come before setView, because the chart page address built there embeds the
        // user id.
        userId = mApp.getUserId_2();
        
        setView();
        

    }
	

    /**
     * set view
     */
    private void setView(){
        setContentView(R.layout.analysis);
        
        backButton = (ImageView) findViewById(R.id.analysis2_back_image);
        
        graphButton = (TextView) findViewById(R.id.analysis2_graphs_button);
        reportButton = (TextView) findViewById(R.id.analysis2_report_button);
        
        backButton.setOnClickListener(onBackButtonClickListener);
		
        graphButton.setOnClickListener(onGraphButtonClickListener);
        reportButton.setOnClickListener(onReportButtonClickListener);
		
		reportListTitleText = (TextView)findViewById(R.id.analysis2_report_list_title_text);
		
		detailedScroll = (ScrollView) findViewById(R.id.analysis2_report_detailed_scroll);
		detailedContentLayout = (LinearLayout) findViewById(R.id.analysis2_report_detailed_content_layout);
		
        flipper = (ViewFlipper)findViewById(R.id.analysis2_flipper);
        
        graphLayout = (LinearLayout) findViewById(R.id.analysis2_graph_layout);
        reportLayout = (LinearLayout) findViewById(R.id.analysis2_report_layout);

        mBasoProgressView = (BasoProgressView) findViewById(R.id.baso_ProgressView);
        // The spinner starts hidden. The web view clients show it only while a page is loading.
        mBasoProgressView.stopAndGone();
        
        // Starts on the graph tab, which puts the graph panel into the flipper and disables the
        // graph button.
        setTabSelected(TAB_GRAPH_SELECTED);
        

        // The chart web view loads only here, once per activity creation. The report view, by
        // contrast, reloads on every switch to its tab.
        setDetailedChatWebview(userId);
        
    }
    
    
    
    /**
     * Set detailedChartWebview
     */
    private void setDetailedChatWebview(String userId){
        detailedChartWebview= (WebView) findViewById(R.id.detailed_chart_webview);
        WebSettings webSettings  = detailedChartWebview.getSettings();
        // Both callbacks drive the shared spinner, showing it when a load starts and hiding it
        // when the load finishes.
        detailedChartWebview.setWebViewClient(new WebViewClient(){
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
        // JavaScript and zoom controls are set before loadUrl, so they apply to the first load.
        webSettings.setJavaScriptEnabled(true); // 设置支持Javascript
        webSettings.setBuiltInZoomControls(true);
        Map<String, String> queryParam = new HashMap<String, String>();
        detailedChartWebview.loadUrl(bgItemDetailUrl());
    }
    
    
    /**
     * Set reportView
     */
    private void setDetailedReportWebview(){
        // Runs on every switch to the report tab, so the client and settings are applied again and
        // the page reloads each time.
        reportView = (WebView) findViewById(R.id.webview_detailed_report);
        WebSettings webSettings  = reportView.getSettings();
        webSettings .setJavaScriptEnabled(true); // 设置支持Javascript
        webSettings .setBuiltInZoomControls(true);
        
        reportView.setWebViewClient(new WebViewClient(){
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
        
         reportView.loadUrl(bgItemDetailUrl());
    }

    /**
     * The detail page's address, with the user's glucose, temperature and weight units.
     */
    private String bgItemDetailUrl(){
        // The address starts with the user id, followed by three unit parameters in a fixed order.
        // Example: stored gluUnit "mgdl", temperatureUnit "tc" and weightUnit "kg" append
        // &glucoseUnit=mg/dl&temperatureUnit=celsius&weightUnit=kg.
        String URL = "https://www.vendor.example:8080/ehealth/html/bgItemDetail.html?userId="+userId;
        String bgUnitCache = MySharedPreferences.getDataByKey(context, "glubuddy", "gluUnit");
        String tempUnitCache = MySharedPreferences.getDataByKey(context, "glubuddy", "temperatureUnit");
        String weightUnitCache = MySharedPreferences.getDataByKey(context, "glubuddy", "weightUnit");
        // Only a stored value exactly equal to "mgdl", case included, selects mg/dl. Every other
        // value falls back to mmol/L.
        if(ObjectUtils.isNotEmpty(bgUnitCache)&&bgUnitCache.equals("mgdl")){
            URL = URL+ "&glucoseUnit=mg/dl";
        }else{
            URL = URL+"&glucoseUnit=mmol/L";
        }
        // Same pattern as above: "tf" selects fahrenheit and anything else gives celsius. For
        // weight below, "POUND" selects pound and anything else gives kg.
        if(ObjectUtils.isNotEmpty(tempUnitCache)&&tempUnitCache.equals("tf")){
            URL = URL+"&temperatureUnit=fahrenheit";
        }else{
            URL = URL+ "&temperatureUnit=celsius";
        }
        if(ObjectUtils.isNotEmpty(weightUnitCache)&&weightUnitCache.equals("POUND")){
            URL = URL+ "&weightUnit=pound";
        }else{
            URL = URL+ "&weightUnit=kg";
        }
        return URL;
    }



    /**
     * Menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       return super.onCreateOptionsMenu(menu);
    }

    
    /**
     * Menu
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
       return super.onPrepareOptionsMenu(menu);
    }
    
    
    /**
     * Menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }
        
    
    /**
     * Set graph tab selected
     */
    private void setTabSelected(int tab){
    	// Both buttons are re-enabled first, and the chosen tab's button is disabled below. So
    	// only the tab that is not showing can be clicked.
    	graphButton.setEnabled(true);
        reportButton.setEnabled(true);
        
    	// Emptying the flipper before adding keeps exactly one panel in it. An int other than the
    	// two TAB_ constants leaves the flipper empty with both buttons enabled.
    	flipper.removeAllViews();
		switch(tab){
		case TAB_GRAPH_SELECTED:
            cachedTabSelected = TAB_GRAPH_SELECTED;
        
            flipper.addView(graphLayout);
            graphButton.setEnabled(false);
            break;
            
        case TAB_REPORT_SELECTED:
            cachedTabSelected = TAB_REPORT_SELECTED;
            flipper.addView(reportLayout);
            
            // The report page is set up and loaded on every selection of this tab, after its panel
            // has been added to the flipper.
            setDetailedReportWebview();
            reportButton.setEnabled(false);
            break;
		}
		
		
	}

    
    /**
     * Back button listener
     */
    private View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            doBack();
        }
    };
	
    
    /**
     * Graph button listener
     */
    private View.OnClickListener onGraphButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Goes through setTabSelected, so the flipper content and button states change
            // together.
            setTabSelected(TAB_GRAPH_SELECTED);
        }
    };
    
    
    /**
     * Report button listener
     */
    private View.OnClickListener onReportButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            setTabSelected(TAB_REPORT_SELECTED);
        }
    };
    
    
    /**
     * GraphType button listener
     */
    private View.OnClickListener onTypeButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens the framework-managed dialog registered under TYPE_SELECTION_DIALOG.
            showDialog(TYPE_SELECTION_DIALOG);
        }
    };
    
    
    /**
     * GraphTime button listener
     */
    private View.OnClickListener onTimeButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens the framework-managed dialog registered under TIME_SELECTION_DIALOG.
            showDialog(TIME_SELECTION_DIALOG);
        }
    };

    
	
	private void doBack(){
		// Back only finishes this activity, which returns to the screen that started it.
		finish();
	}
    
	

	

	
}
