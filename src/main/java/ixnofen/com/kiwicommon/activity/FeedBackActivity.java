/*
 * Collects a feedback text, a type and up to three pictures, then uploads them together in one
 * request. setView wires the views, and the picture grid is backed by imagePaths. The GridAdapter
 * holds that same list object, so deletions in the adapter and merges in loadAdpater edit the one
 * list the upload later reads. A "paizhao" entry in the list is drawn as the add-picture tile and
 * opens the picker, and onActivityResult merges picker or preview results back in through
 * loadAdpater. On save, the non-"paizhao" paths become files and the save button stays disabled
 * until the upload callback; success opens MyFeedBackListActivity and closes this page.
 */
package ixnofen.com.kiwicommon.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ixnofen.com.kiwicommon.R;
import ixnofen.com.kiwicommon.pictureselector.SelectModel;
import ixnofen.com.kiwicommon.pictureselector.intent.PhotoPickerIntent;
import ixnofen.com.kiwicommon.pictureselector.intent.PhotoPreviewIntent;
import ixnofen.com.utils.ButtonUtils;
import ixnofen.com.utils.ObjectUtils;
import ixnofen.com.utils.ToastUtil;
import ixnofen.com.utils.okhttp.CallBackUtil;
import ixnofen.com.utils.okhttp.OkhttpUtil;

import okhttp3.Call;

/**
 * 意见反馈页面
 */

public class FeedBackActivity extends AppCompatActivity {

    private static final String TAG = "FeedBackActivity";

    private Context context;
    //反馈内容的输入框
    private EditText feedbackContent;
    //添加图片的布局
    private GridView gridView;
    private GridAdapter gridAdapter;
    /**
     * Paths shown in the grid plus at most one "paizhao" add tile. The adapter holds this same
     * list, and the save listener builds its file list from it, skipping the tile.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ListView mListView;
    // 反馈列表
    private ImageView fdList;
    // 返回按钮
    private ImageView backButton;
    // 保存按钮
    private Button btSava;
    // 反馈类型
    private String feedBackTypeValue="problem";

    // 问题
    private RadioButton rbProblem;
    // 建议
    private RadioButton rbSuggest;

    /**
     * Its listener in setView keeps feedBackTypeValue at "problem" or "advice", and the upload
     * sends that value as the type field.
     */
    private RadioGroup rgFeedBackType;

    /**
     * Request codes that let onActivityResult tell picker results (extra select_result) from
     * preview results (extra preview_result).
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;

    /**
     * Window flags are set before super.onCreate and before setView calls setContentView, because
     * window features must be requested before content is set. userId is read before the views are
     * wired because the upload and the list button both pass it on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //弹出输入法时调整布局大小，进入页面时默认隐藏输入法
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // 当界面为宽屏幕格式 时，将支持全屏
        int screenLayout = getResources().getConfiguration().screenLayout;
        // Keeps only the size bits of screenLayout so they can be compared with
        // SCREENLAYOUT_SIZE_LARGE.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        // 当屏幕旋转时，全屏设置
        boolean isScreenLandscapeAndLarge = (screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (isScreenLandscapeAndLarge) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        this.context=this;
        Intent intent=this.getIntent();
        String t=intent.getStringExtra("userId");
        userId=t;
        setView();
    }

    // 保存-按钮
    class UpLoadFdInfoListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // isFastDoubleClick is keyed by the save button id, so a quick second tap is dropped
            // before any request is built.
            if (!ButtonUtils.isFastDoubleClick(R.id.add_save_button)) {
                final String feedBackContent=FeedBackActivity.this.feedbackContent.getText().toString();
                if(ObjectUtils.isEmpty(feedBackContent)){
                    ToastUtil.MakeTextAndShow(FeedBackActivity.this.context,getResources().getString(R.string.please_input_feedback_content),Toast.LENGTH_SHORT);
                }else{
                    // The button is disabled so a second upload can't start while this one runs;
                    // both callbacks below turn it back on.
                    FeedBackActivity.this.btSava.setEnabled(false);
                    Map<String, String> map=new HashMap<String,String>();
                    map.put("userId", FeedBackActivity.this.userId);
                    map.put("detail",feedBackContent);
                    map.put("type",FeedBackActivity.this.feedBackTypeValue);
                    // The "paizhao" tile is skipped so only picked pictures become files; with
                    // only the tile in imagePaths, files stays empty.
                    List<File> files=new ArrayList<File>();
                    if(ObjectUtils.isNotEmpty(FeedBackActivity.this.imagePaths)){
                        for(String fileNameItem:FeedBackActivity.this.imagePaths){
                            if(fileNameItem.equals("paizhao")){
                                continue;
                            }else{
                                files.add(new File(fileNameItem));
                            }
                        }
                    }
                    String feedBackUrl="https://service.example:8080/ehealth/feedback/add";
                    Log.i(TAG, "feedBackUrl="+feedBackUrl);
                    OkhttpUtil.okHttpUploadListFile(feedBackUrl, map, files,"fileUpload","image",new CallBackUtil.CallBackString(){
                        @Override
                        public void onFailure(Call call, Exception e) {
                            // On failure the form keeps its text and pictures, so the user can tap
                            // save again once the button is re-enabled.
                            ToastUtil.MakeTextAndShow(FeedBackActivity.this.context,FeedBackActivity.this.getResources().getString(R.string.new_add_feedback_failed),Toast.LENGTH_SHORT);
                            FeedBackActivity.this.btSava.setEnabled(true);
                        }

                        @Override
                        public void onResponse(String response) {
                            FeedBackActivity.this.btSava.setEnabled(true);
                            Log.i(TAG, response);
                            ToastUtil.MakeTextAndShow(FeedBackActivity.this.context,FeedBackActivity.this.getResources().getString(R.string.new_add_feedback_success),Toast.LENGTH_SHORT);
                            // userId goes to the list page as its extra, and finish closes the
                            // form so Back does not return to an already-sent entry.
                            Intent myFdIntent=new Intent(FeedBackActivity.this.context, MyFeedBackListActivity.class);
                            myFdIntent.putExtra("userId",FeedBackActivity.this.userId);
                            FeedBackActivity.this.startActivity(myFdIntent);
                            FeedBackActivity.this.finish();
                        }
                    });
                }
            }
        }
    }

    // 返回按钮-监听
    class OnBackButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            FeedBackActivity.this.finish();
        }
    }
    // 反馈列表-监听
    class OnFdListClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the list without finishing, so Back returns to the form with its input kept.
            Intent myFdIntent=new Intent(FeedBackActivity.this.context, MyFeedBackListActivity.class);
            myFdIntent.putExtra("userId",FeedBackActivity.this.userId);
            FeedBackActivity.this.startActivity(myFdIntent);
        }
    }

    /**
     * Adapter over the list it is given; setView and loadAdpater both pass imagePaths itself, so
     * removals here also change what the save button uploads.
     */
    private class GridAdapter extends BaseAdapter{

        private ArrayList<String> listUrls;
        private LayoutInflater inflater;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            // A list of seven entries is trimmed to six by removing its last entry, and because
            // this is the caller's list object, the caller's list shrinks too.
            if(listUrls.size()==7){
                listUrls.remove(listUrls.size()-1);
            }
            inflater=LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listUrls.size();
        }

        @Override
        public String getItem(int position) {
            return listUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
            // is first inflated.
            if (convertView == null) {
                convertView=inflater.inflate(R.layout.item, parent,false);
                holder=new ViewHolder();
                holder.image=(ImageView) convertView.findViewById(R.id.imageView);
                holder.iVdeleteMarkView=(ImageView) convertView.findViewById(R.id.delete_markView);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder) convertView.getTag();
            }
            String path=listUrls.get(position);
            // The "paizhao" entry shows the add icon and hides the delete mark, since the tile
            // itself can't be removed.
            if(path.equals("paizhao")){
                holder.image.setImageResource(R.mipmap.find_add_img);
                holder.iVdeleteMarkView.setVisibility(View.GONE);
            }else{
                // Glide loads the file path centre-cropped into the cell and shows default_error
                // both while loading and when loading fails.
                Glide.with(context).load(path).placeholder(R.mipmap.default_error)
                        .error(R.mipmap.default_error)
                        .centerCrop()
                        .crossFade()
                        .into(holder.image);
                // A new listener is made on every bind and captures this row's path, so deletion
                // removes by path value rather than by position.
                holder.iVdeleteMarkView.setOnClickListener(new DeletePicOnClickListener(path));
            }
            return convertView;
        }

        class ViewHolder{
            ImageView image;
            ImageView iVdeleteMarkView;
        }
        // 删除图片-点击删除按钮
        class DeletePicOnClickListener implements View.OnClickListener{
            private String path;

            DeletePicOnClickListener(String path){
                this.path=path;
            }
            @Override
            public void onClick(View v) {
                // Removes by value from the shared list. If the add tile is then missing and three
                // or fewer entries remain, the tile is appended again. Example: [a,b,c] minus b
                // gives [a,c], then [a,c,paizhao].
                GridAdapter.this.listUrls.remove(path);
                if(!listUrls.contains("paizhao")&&listUrls.size()<=3){
                    imagePaths.add("paizhao");
                }
                GridAdapter.this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Set from the launching intent in onCreate; sent with the upload and passed to
     * MyFeedBackListActivity.
     */
    private String userId;

    private void setView(){

        setContentView(R.layout.feed_back);

       // 返回按钮
        backButton = (ImageView) findViewById(R.id.settings_back_image);
        backButton.setOnClickListener(new OnBackButtonClickListener());

        gridView=(GridView) findViewById(R.id.gridView);
        // 保存按钮
        btSava= (Button) findViewById(R.id.add_save_button);

        feedbackContent=(EditText) findViewById(R.id.feedback_content_edit);
        // 反馈列表
        fdList= (ImageView) findViewById(R.id.fdList);
        fdList.setOnClickListener(new OnFdListClickListener());
        // The column count is the screen width in whole inches, with a minimum of three. For
        // example, 1080 px at 480 dpi gives 2, which is raised to 3, while 2560 px at 320 dpi
        // gives 8.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width=metrics.widthPixels;
        int density = metrics.densityDpi;
        int itemWidth = width/density;
        // 至少展示三列
        int numColumns = itemWidth < 3 ? 3 : itemWidth;
        gridView.setNumColumns(numColumns);

        // gridview监听
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tile opens the multi-select picker with the camera shown and a limit of
                // three, passing the current list as preselected. A picture cell opens the preview
                // at its position over the whole imagePaths list.
                String path=(String) parent.getItemAtPosition(position);
                if("paizhao".equals(path)){
                    PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(context);
                    photoPickerIntent.setSelectModel(SelectModel.MULTI);
                    photoPickerIntent.setShowCarema(true); // 是否显示拍照
                    photoPickerIntent.setMaxTotal(3); // 最多选择照片数量
                    photoPickerIntent.setSelectedPaths(imagePaths); // 已选中的照片地址
                    startActivityForResult(photoPickerIntent, REQUEST_CAMERA_CODE);
                }else{
                    Toast.makeText(context,"1"+position, Toast.LENGTH_SHORT).show();
                    PhotoPreviewIntent photoPreviewIntent=new PhotoPreviewIntent(context);
                    photoPreviewIntent.setCurrentItem(position);
                    photoPreviewIntent.setPhotoPaths(imagePaths);//图片集合
                    startActivityForResult(photoPreviewIntent, REQUEST_PREVIEW_CODE);
                }
            }
        });
        rgFeedBackType= (RadioGroup) findViewById(R.id.rg_group);
        rbProblem= (RadioButton) findViewById(R.id.rb_problem);
        rbSuggest= (RadioButton) findViewById(R.id.rb_suggest);
        // Problem is checked before the listener is attached, so this matches feedBackTypeValue's
        // initial "problem" without firing the listener.
        rgFeedBackType.check(rbProblem.getId());
        rgFeedBackType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(rbProblem.getId() == checkedId){
                    feedBackTypeValue="problem";
                }
                if(rbSuggest.getId() == checkedId){
                    feedBackTypeValue="advice";
                }
            }
        });

        // The list starts as the add tile alone, so the grid first shows a single cell that opens
        // the picker.
        imagePaths.add("paizhao");
        gridAdapter=new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);

        // 保存
        btSava.setOnClickListener(new UpLoadFdInfoListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, so the grid stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    loadAdpater(list);
                    break;
                case REQUEST_PREVIEW_CODE:
                    // Preview results replace the list: it is reset to the tile alone and the
                    // returned paths are merged in, so pictures dropped in preview disappear.
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    imagePaths.clear();
                    imagePaths.add("paizhao");
                    loadAdpater(ListExtra);
                    break;
            }
        }
    }

    /**
     * ArrayList<String> imagePaths并没有登记已选中的图片，
     * 登记的是adapter上绑定的图片地址(相当于documentpath)
     * 此方法效率很低，尤其是选择多张图片返回时。
     *
     * @param pathList
     */
    private Integer clacImages(ArrayList<String> pathList) {
        // Counts the distinct entries of imagePaths and pathList together without changing either;
        // the tile counts as one entry. Example: imagePaths [a,paizhao] and pathList [a,b,c] give
        // [a,paizhao,b,c], so the count is 4.
        List<String> resultList = new ArrayList<>();

        for (String path : imagePaths) {
            resultList.add(path);
        }
        for (String p : pathList) {
            if (!resultList.contains(p)) {
                resultList.add(p);
            }
        }
        return resultList.size();
    }

    private void loadAdpater(ArrayList<String> paths) {
        // The count includes the tile when it is present. Above 4, the whole result is rejected
        // with a toast and the grid is left unchanged. At exactly 4, new paths are appended and
        // the tile is dropped. Below 4, new paths are appended and the tile is moved to the end.
        // Example: [paizhao] plus [a] counts 2 and becomes [a,paizhao].
        Integer count =clacImages(paths);
        if(count>4){
            ToastUtil.MakeTextAndShow(context,getResources().getString(R.string.can_only_upload_three_pictures_at_most),Toast.LENGTH_SHORT);
            return;
        }else if(count==4){
            for (String p : paths) {
                if (!imagePaths.contains(p)) {
                    imagePaths.add(p);
                }
            }
            if(imagePaths.contains("paizhao")){
                imagePaths.remove("paizhao");
            }
        }else{
            for (String p : paths) {
                if (!imagePaths.contains(p)) {
                    imagePaths.add(p);
                }
            }
            if(imagePaths.contains("paizhao")){
                imagePaths.remove("paizhao");
            }
            imagePaths.add("paizhao");
        }
        // A fresh adapter is bound over the same list so the grid redraws with the merged entries.
        gridAdapter=new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
    }

    @Override
    protected void onResume() {
        // Only defers to the superclass, so the grid keeps whatever onActivityResult last built.
        super.onResume();
    }

    }
