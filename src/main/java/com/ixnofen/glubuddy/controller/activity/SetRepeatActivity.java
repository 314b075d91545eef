/*
 * Lets the user tick which weekdays repeat and hands the choice back to the activity that launched
 * it. Seven int extras, keyed by lowercase English day names, are read from the launching intent
 * into cached fields. Each field drives one check image, and a tap on a day row flips its field
 * between 1 and 0. The set button writes all seven fields back onto the same intent and returns it
 * with RESULT_OK, while the back image only finishes. The cached fields are the only state, and
 * they must be loaded before the views are bound.
 */
package com.ixnofen.glubuddy.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnofen.glubuddy.R;

/**
 * 描述：设置重复界面
 */
public class SetRepeatActivity extends Activity {

    private Context context;

    // 上一次重复状态
    private int cachedMondayRepeat;
    /**
     * These day fields hold 1 when that day repeats; any other value, including the 0 default for
     * a missing extra, counts as not repeating.
     */
    private int cachedTuesdayRepeat;
    private int cachedWednesdayRepeat;
    private int cachedThursdayRepeat;
    private int cachedFridayRepeat;
    private int cachedSaturdayRepeat;
    private int cachedSundayRepeat;

    // 返回按钮
    private ImageView backButton;

    // 星期控件
    private LinearLayout mondayLayout;
    private LinearLayout tuesdayLayout;
    private LinearLayout wednesdayLayout;
    private LinearLayout thursdayLayout;
    private LinearLayout fridayLayout;
    private LinearLayout saturdayLayout;
    private LinearLayout sundayLayout;

    // 星期勾选框
    private ImageView mondayImage;
    /**
     * The check images are written to only by the setXRepeat methods, so the image a day shows
     * matches its cached field.
     */
    private ImageView tuesdayImage;
    private ImageView wednesdayImage;
    private ImageView thursdayImage;
    private ImageView fridayImage;
    private ImageView saturdayImage;
    private ImageView sundayImage;

    // 设置按钮
    private Button setButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On large screens in landscape the title bar is removed and the window goes fullscreen;
        // both calls come before super.onCreate and setContentView, since Android rejects
        // requestWindowFeature once content has been added.
        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
                && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);

        context = this;

        // dataInit must run before setView, because setView paints the check images from the
        // cached fields that dataInit fills.
        dataInit();

        setView();
    }

    /**
     * 初始化数据
     */
    private void dataInit() {
        // A missing extra yields 0, so a caller that passes no days opens the screen with every
        // day unticked.
        cachedMondayRepeat = getIntent().getIntExtra("monday", 0);
        cachedTuesdayRepeat = getIntent().getIntExtra("tuesday", 0);
        cachedWednesdayRepeat = getIntent().getIntExtra("wednesday", 0);
        cachedThursdayRepeat = getIntent().getIntExtra("thursday", 0);
        cachedFridayRepeat = getIntent().getIntExtra("friday", 0);
        cachedSaturdayRepeat = getIntent().getIntExtra("saturday", 0);
        cachedSundayRepeat = getIntent().getIntExtra("sunday", 0);
    }

    /**
     * 设置布局
     */
    private void setView() {
        setContentView(R.layout.set_repeat);

        backButton = (ImageView) findViewById(R.id.set_repeat_back_image);
        backButton.setOnClickListener(onBackButtonClickListener);

        mondayLayout = (LinearLayout) findViewById(R.id.set_repeat_monday_layout);
        // Each row is wired to an instance of its inner listener class, which toggles the day and
        // repaints its image.
        mondayLayout.setOnClickListener(new OnMondayLayoutClickListener());

        tuesdayLayout = (LinearLayout) findViewById(R.id.set_repeat_tuesday_layout);
        tuesdayLayout.setOnClickListener(new OnTuesdayLayoutClickListener());

        wednesdayLayout = (LinearLayout) findViewById(R.id.set_repeat_wednesday_layout);
        wednesdayLayout.setOnClickListener(new OnWednesdayLayoutClickListener());

        thursdayLayout = (LinearLayout) findViewById(R.id.set_repeat_thursday_layout);
        thursdayLayout.setOnClickListener(new OnThursdayLayoutClickListener());

        fridayLayout = (LinearLayout) findViewById(R.id.set_repeat_friday_layout);
        fridayLayout.setOnClickListener(new OnFridayLayoutClickListener());

        saturdayLayout = (LinearLayout) findViewById(R.id.set_repeat_saturday_layout);
        saturdayLayout.setOnClickListener(new OnSaturdayLayoutClickListener());

        sundayLayout = (LinearLayout) findViewById(R.id.set_repeat_sunday_layout);
        sundayLayout.setOnClickListener(new OnSundayLayoutClickListener());

        setButton = (Button) findViewById(R.id.set_repeat_set_button);
        // The set button uses OnSetButtonClickListener, which builds the result inline instead of
        // calling doSet; both write the same seven keys, so renaming a key means changing both
        // places.
        setButton.setOnClickListener(new OnSetButtonClickListener());

        // The images are looked up before the setXRepeat calls below, because those methods
        // dereference these fields and would throw NullPointerException if they were still null.
        mondayImage = (ImageView) findViewById(R.id.set_repeat_monday_image);
        tuesdayImage = (ImageView) findViewById(R.id.set_repeat_tuesday_image);
        wednesdayImage = (ImageView) findViewById(R.id.set_repeat_wednesday_image);
        thursdayImage = (ImageView) findViewById(R.id.set_repeat_thursday_image);
        fridayImage = (ImageView) findViewById(R.id.set_repeat_friday_image);
        saturdayImage = (ImageView) findViewById(R.id.set_repeat_saturday_image);
        sundayImage = (ImageView) findViewById(R.id.set_repeat_sunday_image);

        // Passing the cached values back through the setters redraws each image without changing
        // the stored state.
        setMondayRepeat(cachedMondayRepeat);
        setTuesdayRepeat(cachedTuesdayRepeat);
        setWednesdayRepeat(cachedWednesdayRepeat);
        setThursdayRepeat(cachedThursdayRepeat);
        setFridayRepeat(cachedFridayRepeat);
        setSaturdayRepeat(cachedSaturdayRepeat);
        setSundayRepeat(cachedSundayRepeat);
    }

    /**
     * 设置星期一重复状态
     * @param isRepeat 重复状态
     */
    private void setMondayRepeat(int isRepeat) {
        cachedMondayRepeat = isRepeat;
        // Only exactly 1 shows the selected image; for example, an extra of 2 is stored as 2 but
        // drawn unticked, and the other six days follow the same rule.
        if (cachedMondayRepeat == 1) {
            mondayImage.setImageResource(R.drawable.kiwi_choose_selected);
        }
        else {
            mondayImage.setImageResource(R.drawable.kiwi_choose_notselected);
        }
    }

    /**
     * 设置星期二重复状态
     * @param isRepeat 重复状态
     */
    private void setTuesdayRepeat(int isRepeat) {
        cachedTuesdayRepeat = isRepeat;
        if (cachedTuesdayRepeat == 1) {
            tuesdayImage.setImageResource(R.drawable.kiwi_choose_selected);
        }
        else {
            tuesdayImage.setImageResource(R.drawable.kiwi_choose_notselected);
        }
    }

    /**
     * 设置星期三重复状态
     * @param isRepeat 重复状态
     */
    private void setWednesdayRepeat(int isRepeat) {
        cachedWednesdayRepeat = isRepeat;
        if (cachedWednesdayRepeat == 1) {
            wednesdayImage.setImageResource(R.drawable.kiwi_choose_selected);
        }
        else {
            wednesdayImage.setImageResource(R.drawable.kiwi_choose_notselected);
        }
    }

    /**
     * 设置星期四重复状态
     * @param isRepeat 重复状态
     */
    private void setThursdayRepeat(int isRepeat) {
        cachedThursdayRepeat = isRepeat;
        if (cachedThursdayRepeat == 1) {
            thursdayImage.setImageResource(R.drawable.kiwi_choose_selected);
        }
        else {
            thursdayImage.setImageResource(R.drawable.kiwi_choose_notselected);
        }
    }

    /**
     * 设置星期五重复状态
     * @param isRepeat 重复状态
     */
    private void setFridayRepeat(int isRepeat) {
        cachedFridayRepeat = isRepeat;
        if (cachedFridayRepeat == 1) {
            fridayImage.setImageResource(R.drawable.kiwi_choose_selected);
        }
        else {
            fridayImage.setImageResource(R.drawable.kiwi_choose_notselected);
        }
    }

    /**
     * 设置星期六重复状态
     * @param isRepeat 重复状态
     */
    private void setSaturdayRepeat(int isRepeat) {
        cachedSaturdayRepeat = isRepeat;
        if (cachedSaturdayRepeat == 1) {
            saturdayImage.setImageResource(R.drawable.kiwi_choose_selected);
        }
        else {
            saturdayImage.setImageResource(R.drawable.kiwi_choose_notselected);
        }
    }

    /**
     * 设置星期日重复状态
     * @param isRepeat 重复状态
     */
    private void setSundayRepeat(int isRepeat) {
        cachedSundayRepeat = isRepeat;
        if (cachedSundayRepeat == 1) {
            sundayImage.setImageResource(R.drawable.kiwi_choose_selected);
        }
        else {
            sundayImage.setImageResource(R.drawable.kiwi_choose_notselected);
        }
    }

    /**
     * 执行返回
     */
    private void doBack() {
        // Finishing without setResult leaves the result at RESULT_CANCELED, so the caller gets no
        // day values and the taps made here are dropped.
        finish();
    }

    /**
     * 执行设置
     */
    private void doSet() {
        // The launching intent is reused as the result, so any other extras it carried go back to
        // the caller too, with the seven day keys overwritten by the current choices.
        Intent intent = getIntent();
        intent.putExtra("monday", cachedMondayRepeat);
        intent.putExtra("tuesday", cachedTuesdayRepeat);
        intent.putExtra("wednesday", cachedWednesdayRepeat);
        intent.putExtra("thursday", cachedThursdayRepeat);
        intent.putExtra("friday", cachedFridayRepeat);
        intent.putExtra("saturday", cachedSaturdayRepeat);
        intent.putExtra("sunday", cachedSundayRepeat);
        // Values are sent for every day, including ones the user never tapped.
        setResult(RESULT_OK, intent);

        finish();
    }

    /******************************** 返回图片控件点击事件 ********************************/
    private OnClickListener onBackButtonClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            doBack();
        }
    };

    /********************************************* 星期控件点击事件 **************************************************/

    private OnClickListener onMondayLayoutClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The toggle turns 1 into 0 and any other value into 1, so an unexpected stored value
            // such as 2 becomes ticked on the first tap.
            if (cachedMondayRepeat == 1) {
                setMondayRepeat(0);
            }
            else {
                setMondayRepeat(1);
            }
        }
    };

    private OnClickListener onTuesdayLayoutClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (cachedTuesdayRepeat == 1) {
                setTuesdayRepeat(0);
            }
            else {
                setTuesdayRepeat(1);
            }
        }
    };

    private OnClickListener onWednesdayLayoutClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (cachedWednesdayRepeat == 1) {
                setWednesdayRepeat(0);
            }
            else {
                setWednesdayRepeat(1);
            }
        }
    };

    private OnClickListener onThursdayLayoutClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (cachedThursdayRepeat == 1) {
                setThursdayRepeat(0);
            }
            else {
                setThursdayRepeat(1);
            }
        }
    };

    private OnClickListener onFridayLayoutClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (cachedFridayRepeat == 1) {
                setFridayRepeat(0);
            }
            else {
                setFridayRepeat(1);
            }
        }
    };

    private OnClickListener onSaturdayLayoutClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (cachedSaturdayRepeat == 1) {
                setSaturdayRepeat(0);
            }
            else {
                setSaturdayRepeat(1);
            }
        }
    };

    private OnClickListener onSundayLayoutClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (cachedSundayRepeat == 1) {
                setSundayRepeat(0);
            }
            else {
                setSundayRepeat(1);
            }
        }
    };

    /**
     * Attached to the Monday row in setView, this reads the cached field at click time, so taps
     * alternate 1, 0, 1 when the intent supplied 0; the six classes below do the same for their
     * own day.
     */
    class OnMondayLayoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (cachedMondayRepeat == 1) {
                setMondayRepeat(0);
            }
            else {
                setMondayRepeat(1);
            }
        }
    }

    class OnTuesdayLayoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (cachedTuesdayRepeat == 1) {
                setTuesdayRepeat(0);
            }
            else {
                setTuesdayRepeat(1);
            }
        }
    }

    class OnWednesdayLayoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (cachedWednesdayRepeat == 1) {
                setWednesdayRepeat(0);
            }
            else {
                setWednesdayRepeat(1);
            }
        }
    }

    class OnThursdayLayoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (cachedThursdayRepeat == 1) {
                setThursdayRepeat(0);
            }
            else {
                setThursdayRepeat(1);
            }
        }
    }

    class OnFridayLayoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (cachedFridayRepeat == 1) {
                setFridayRepeat(0);
            }
            else {
                setFridayRepeat(1);
            }
        }
    }

    class OnSaturdayLayoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (cachedSaturdayRepeat == 1) {
                setSaturdayRepeat(0);
            }
            else {
                setSaturdayRepeat(1);
            }
        }
    }

    class OnSundayLayoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (cachedSundayRepeat == 1) {
                setSundayRepeat(0);
            }
            else {
                setSundayRepeat(1);
            }
        }
    }

    /********************************************* 设置按钮点击事件 **************************************************/

    private OnClickListener onSetButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Delegates to doSet, which copies the seven day values onto the result intent and
            // closes the screen.
            doSet();
        }
    };

    /**
     * Attached to the set button in setView, this repeats doSet's steps inline: it copies all
     * seven cached values onto the launching intent under the day keys, returns it with RESULT_OK
     * and closes.
     */
    class OnSetButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = getIntent();
            intent.putExtra("monday", cachedMondayRepeat);
            intent.putExtra("tuesday", cachedTuesdayRepeat);
            intent.putExtra("wednesday", cachedWednesdayRepeat);
            intent.putExtra("thursday", cachedThursdayRepeat);
            intent.putExtra("friday", cachedFridayRepeat);
            intent.putExtra("saturday", cachedSaturdayRepeat);
            intent.putExtra("sunday", cachedSundayRepeat);
            setResult(RESULT_OK, intent);

            // finish comes after setResult so the result is in place when the activity closes and
            // the caller receives it.
            finish();
        }
    }

}
