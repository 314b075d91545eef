/*
 * Lets the user pick one of two units for each of three measurements, shows the current choice as
 * a label, and saves a new choice at once. init runs once the activity exists. It sets isGlu from
 * the app type and fills each label from LocalStorage, using a default when nothing is stored.
 * Tapping a label goes through onViewClicked to alertDialog with a type constant, which opens a
 * two-button radio dialog preset from that label's text. Picking the other button calls
 * updateUnit, which writes the label and its storage key, and then the dialog closes. The bound
 * views exist from onCreateView until onDestroyView unbinds them.
 */
package com.prilavo.kiwi_core.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.R2;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Settings screen for the units shown for blood pressure (blood glucose in the glucose app), height
 * and weight. Each choice is kept in LocalStorage under "unitBp" ("unitGlu"), "unitHeight" or
 * "unitWeight", and the stored text is what the label shows.
 */
public class UnitFragment extends BaseFragment {

    @BindView(R2.id.unit_bp_title)
    QMUIAlphaTextView unitBpTitle;
    @BindView(R2.id.unit_bp)
    QMUIAlphaTextView unitBp;
    @BindView(R2.id.unit_height_title)
    QMUIAlphaTextView unitHeightTitle;
    @BindView(R2.id.unit_height)
    QMUIAlphaTextView unitHeight;
    @BindView(R2.id.unit_weight_title)
    QMUIAlphaTextView unitWeightTitle;
    @BindView(R2.id.unit_weight)
    QMUIAlphaTextView unitWeight;
    @BindView(R2.id.topbar)
    QMUITopBar topbar;
    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView releases the bound views
     * through it, so it is set before any teardown can run.
     */
    Unbinder unbinder;

    public UnitFragment() {
    }

    @Override
    public boolean isMain() {
        return false;
    }

    @Override
    public int index() {
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_unit, container, false);
        // Fills the annotated fields and attaches the click handler; those fields are null before
        // this call and again after unbind.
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
        // init reads the bound views, so it must follow onCreateView; it runs on each activity
        // creation and refreshes every label from storage.
        init();
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; the binding throws if unbound twice, so
        // this must run once per bind.
        unbinder.unbind();
    }

    /**
     * Each label's click arrives here and its view id picks the unit type to edit; an id outside
     * the three opens nothing.
     */
    @OnClick({R2.id.unit_bp, R2.id.unit_height, R2.id.unit_weight})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.unit_bp) {
            alertDialog(UNIT_TYPE_BP);
        } else if (viewId == R.id.unit_height) {
            alertDialog(UNIT_TYPE_HEIGHT);
        } else if (viewId == R.id.unit_weight) {
            alertDialog(UNIT_TYPE_WEIGHT);
        }
    }

    private void init() {
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.account_unit_set));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });

        // The glucose app's first row is its glucose unit ("unitGlu", which the app reads and nothing else sets).
        isGlu = "bg".equals(getBaseApplication().getAppType());
        if (isGlu) {
            unitBpTitle.setText(getString(R.string.account_glu));
        }
        // When a key is absent the label shows the same string the dialog offers as its upper
        // option, so a fresh install preselects that option.
        unitBp.setText(isGlu ? LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)) : LocalStorage.get("unitBp", getString(R.string.unit_bp_mmhg)));
        unitHeight.setText(LocalStorage.get("unitHeight", getString(R.string.unit_height_cm)));
        unitWeight.setText(LocalStorage.get("unitWeight", getString(R.string.unit_weight_kg)));
    }

    /**
     * Type codes passed from onViewClicked through alertDialog to updateUnit; each needs a
     * matching case in every switch, or that row does nothing.
     */
    private final int UNIT_TYPE_BP = 0;
    private boolean isGlu;
    private final int UNIT_TYPE_HEIGHT = 1;
    private final int UNIT_TYPE_WEIGHT = 2;

    /**
     * Builds and shows the unit dialog for one type; the upper option is the row's default unit
     * and the lower one its alternative.
     */
    private void alertDialog(final int unitType) {
        String title = "";
        String up_text = "";
        String down_text = "";
        switch (unitType) {
            case UNIT_TYPE_BP:
                title = getString(isGlu ? R.string.account_glu : R.string.account_bp) + getString(R.string.account_unit);
                up_text = getString(isGlu ? R.string.unit_glu_mmol : R.string.unit_bp_mmhg);
                down_text = getString(isGlu ? R.string.unit_glu_mg : R.string.unit_bp_kpa);
                break;
            case UNIT_TYPE_HEIGHT:
                title = getString(R.string.account_height) + getString(R.string.account_unit);
                up_text = getString(R.string.unit_height_cm);
                down_text = getString(R.string.unit_height_ft);
                break;
            case UNIT_TYPE_WEIGHT:
                title = getString(R.string.account_weight) + getString(R.string.account_unit);
                up_text = getString(R.string.unit_weight_kg);
                down_text = getString(R.string.unit_weight_lb);
                break;
            default:
                break;
        }
        // Only the default branch leaves all three strings empty, so an unknown type returns
        // without showing a dialog.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(up_text) && TextUtils.isEmpty(down_text)) {
            return;
        }
        final AppCompatDialog dialog = new AppCompatDialog(getBaseActivity(), R.style.QMUI_Dialog);
        View rootView = View.inflate(getBaseActivity(), R.layout.dialog_modify_unit, null);
        QMUIAlphaTextView dialogTitle = (QMUIAlphaTextView) rootView.findViewById(R.id.dialog_title);
        RadioGroup dialogGroup = (RadioGroup) rootView.findViewById(R.id.dialog_group);
        final AppCompatRadioButton dialogUp = (AppCompatRadioButton) rootView.findViewById(R.id.dialog_up);
        final AppCompatRadioButton dialogDown = (AppCompatRadioButton) rootView.findViewById(R.id.dialog_down);
        dialogTitle.setText(title);
        dialogUp.setText(up_text);
        dialogDown.setText(down_text);
        switch (unitType) {
            case UNIT_TYPE_BP:
                // Trimmed text equal to the upper option checks it. Any other text, including a
                // stored value that matches neither option, checks the lower one.
                if (dialogUp.getText().toString().trim().equals(unitBp.getText().toString().trim())) {
                    dialogUp.setChecked(true);
                } else {
                    dialogDown.setChecked(true);
                }
                break;
            case UNIT_TYPE_HEIGHT:
                if (dialogUp.getText().toString().trim().equals(unitHeight.getText().toString().trim())) {
                    dialogUp.setChecked(true);
                } else {
                    dialogDown.setChecked(true);
                }
                break;
            case UNIT_TYPE_WEIGHT:
                if (dialogUp.getText().toString().trim().equals(unitWeight.getText().toString().trim())) {
                    dialogUp.setChecked(true);
                } else {
                    dialogDown.setChecked(true);
                }
                break;
            default:
                break;
        }
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        int screenWidth = QMUIDisplayHelper.getScreenWidth(getBaseActivity());
        int screenHeight = QMUIDisplayHelper.getScreenHeight(getBaseActivity());
        // Width is the shorter screen side less 90dp, so it fits either orientation; e.g. a
        // 1080x1920 px screen at density 3 gives 1080 - 270 = 810 px.
        lp.width = (screenWidth < screenHeight ? screenWidth : screenHeight) - QMUIDisplayHelper.dp2px(getBaseActivity(), 90);
        dialog.getWindow().setAttributes(lp);
        // Touching outside closes the dialog with the unit unchanged.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The listener is attached after the preset setChecked so that call neither saves nor
        // dismisses; tapping the already checked button fires no change, so the dialog stays open.
        dialogGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.dialog_up) {
                    updateUnit(unitType, dialogUp.getText().toString().trim());
                } else if (checkedId == R.id.dialog_down) {
                    updateUnit(unitType, dialogDown.getText().toString().trim());
                }
                // Any change closes the dialog, so each opening saves at most one choice.
                dialog.dismiss();
            }
        });
    }

    /**
     * Writes the chosen text to both the row's label and its storage key, so the next init shows
     * the same value; the first row uses unitGlu or unitBp depending on isGlu.
     */
    private void updateUnit(int unitType, String string) {
        // Empty text leaves both label and storage unchanged.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        switch (unitType) {
            case UNIT_TYPE_BP:
                unitBp.setText(string);
                LocalStorage.put(isGlu ? "unitGlu" : "unitBp", string);
                break;
            case UNIT_TYPE_HEIGHT:
                unitHeight.setText(string);
                LocalStorage.put("unitHeight", string);
                break;
            case UNIT_TYPE_WEIGHT:
                unitWeight.setText(string);
                LocalStorage.put("unitWeight", string);
                break;
            default:
                break;
        }
    }
}
