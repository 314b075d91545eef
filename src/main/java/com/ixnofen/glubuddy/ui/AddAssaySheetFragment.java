/*
 * Builds a form for one assay sheet and posts it to assay/add or assay/update. The form starts
 * blank with today's date, or is filled from assay/get when the arguments carry an id. Shared
 * state is assaySheetId, read once in init, and the photos list: the query fills it, uploads
 * append to it, and the adapter shows and trims it. Row taps go through onViewClicked to a date
 * picker or a text dialog, and picked images return through onActivityResult to uploadPhoto. Each
 * server callback drops its result once the view is gone.
 */
package com.ixnofen.glubuddy.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixnofen.glubuddy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.WorkUtil;
import com.prilavo.kiwi_common.entity.AssaySheetRecord;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.PhotoRecord;
import com.prilavo.kiwi_common.entity.request.AddAssaySheetRequest;
import com.prilavo.kiwi_common.entity.request.CommonItemRequest;
import com.prilavo.kiwi_common.entity.response.AssaySheetDetailResponse;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.vondear.rxtool.view.RxToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Adds an assay (lab) sheet, or, given "assaySheetId", changes that one: its date, HbA1c, urine
 * glucose, protein and ketones, a note, and photos of the sheet. Each row opens an input; Save
 * sends the sheet.
 */
public class AddAssaySheetFragment extends BaseFragment {

    /**
     * Only activity results carrying this code reach uploadPhoto.
     */
    private static final int REQUEST_PHOTO = 0x51;

    /**
     * Used from init onward; init dereferences topbar and the rows, so they must be set by the
     * time onViewCreated runs.
     */
    QMUITopBar topbar;
    QMUIAlphaTextView assaySheetAddAssayTimeTitle;
    QMUIAlphaTextView assaySheetAddAssayTime;
    QMUIAlphaTextView assaySheetAddHgbTitle;
    QMUIAlphaTextView assaySheetAddHgb;
    QMUIAlphaTextView assaySheetAddUrineSugarTitle;
    QMUIAlphaTextView assaySheetAddUrineSugar;
    QMUIAlphaTextView assaySheetAddUrineProteinTitle;
    QMUIAlphaTextView assaySheetAddUrineProtein;
    QMUIAlphaTextView assaySheetAddUrineKetoneTitle;
    QMUIAlphaTextView assaySheetAddUrineKetone;
    QMUIAlphaTextView assaySheetAddRemarkTitle;
    QMUIAlphaTextView assaySheetAddRemark;
    RecyclerView assaySheetAddScreenshots;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    /** Null for a new sheet. */
    private String assaySheetId;
    /**
     * Shared by the query, upload, save and adapter code; the adapter shows photos.size() + 1
     * cells.
     */
    private final List<PhotoRecord> photos = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_assay_sheet, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so the rows init fills are in place.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds with the view's lifetime, which can end while the fragment itself stays.
        unbinder.unbind();
    }

    private void init() {
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.assay_sheet_add_title));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        topbar.addRightTextButton(getString(R.string.common_save), R.id.assay_sheet_add_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Today is the default date, and a loaded sheet overwrites it in queryAssaySheet;
        // Locale.US keeps the digits ASCII whatever the device locale.
        assaySheetAddAssayTime.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime()));
        assaySheetAddScreenshots.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.HORIZONTAL, false));
        // The adapter reads the fragment's photos list directly, so every change to photos must be
        // followed by a notify call.
        assaySheetAddScreenshots.setAdapter(new PhotoAdapter());
        // With no arguments or no such key, assaySheetId stays null and the form saves a new
        // sheet.
        if (getArguments() != null) {
            assaySheetId = getArguments().getString("assaySheetId");
        }
        if (!TextUtils.isEmpty(assaySheetId)) {
            queryAssaySheet();
        }
    }

    /**
     * Routes a tapped row by its id, and any other id does nothing. HbA1c, urine sugar and ketone
     * get a decimal number keypad; protein and the note get free text.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.assay_sheet_add_assay_time:
                pickDate();
                break;
            case R.id.assay_sheet_add_hgb:
            case R.id.assay_sheet_add_urine_sugar:
            case R.id.assay_sheet_add_urine_ketone:
                // The cast relies on these ids belonging to QMUIAlphaTextView rows.
                input((QMUIAlphaTextView) view, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case R.id.assay_sheet_add_urine_protein:
            case R.id.assay_sheet_add_remark:
                input((QMUIAlphaTextView) view, InputType.TYPE_CLASS_TEXT);
                break;
            default:
                break;
        }
    }

    private void pickDate() {
        // Starts at the current moment and is then reused for the chosen date, so the picker opens
        // on today rather than on the date shown in the row.
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(getBaseActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(year, month, day);
                // Rejects any date later than now. calendar keeps the time of day from when it was
                // created, so picking today gives a moment already past and it passes, while
                // tomorrow is after now and is refused.
                if (calendar.after(Calendar.getInstance())) {
                    RxToast.normal(getString(R.string.tip_wrong_time));
                    return;
                }
                // DatePicker months count from 0, hence month + 1: month 0 and day 5 give a date
                // ending "-01-05".
                assaySheetAddAssayTime.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** An input for one row: what is confirmed shows in the row. */
    private void input(final QMUIAlphaTextView row, int inputType) {
        final AppCompatEditText editText = new AppCompatEditText(getBaseActivity());
        editText.setId(R.id.assay_sheet_add_input);
        editText.setInputType(inputType);
        // Starts from the row's current text, so the user edits the value rather than retyping it.
        editText.setText(row.getText());
        // The dialog title is the row's sibling title view, found in the row's parent through
        // titleOf.
        new AlertDialog.Builder(getBaseActivity())
                .setTitle(((QMUIAlphaTextView) ((View) row.getParent()).findViewById(titleOf(row.getId()))).getText())
                .setView(editText)
                .setNegativeButton(getString(R.string.common_cancel), null)
                .setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Confirm writes the trimmed text back, and cancel leaves the row
                        // unchanged. Confirming an empty field clears the row, which save then
                        // rejects for the required values.
                        row.setText(editText.getText().toString().trim());
                    }
                }).show();
    }

    /**
     * Maps a value row to its title view; any other id, the remark row included, falls through to
     * the remark title.
     */
    private static int titleOf(int rowId) {
        switch (rowId) {
            case R.id.assay_sheet_add_hgb:
                return R.id.assay_sheet_add_hgb_title;
            case R.id.assay_sheet_add_urine_sugar:
                return R.id.assay_sheet_add_urine_sugar_title;
            case R.id.assay_sheet_add_urine_protein:
                return R.id.assay_sheet_add_urine_protein_title;
            case R.id.assay_sheet_add_urine_ketone:
                return R.id.assay_sheet_add_urine_ketone_title;
            default:
                return R.id.assay_sheet_add_remark_title;
        }
    }

    /**
     * Loads the sheet for assaySheetId and fills every row and the photo list; tag(this) labels
     * the request with this fragment.
     */
    private void queryAssaySheet() {
        CommonItemRequest request = new CommonItemRequest();
        request.setUserId(LocalStorage.get("userId", ""));
        request.setId(assaySheetId);
        OkGo.<String>post("https://www.service.example/" + getBaseApplication().getAppType() + "/assay/get").tag(this)
                .upJson(new Gson().toJson(request)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A failed reply, or getView() being null after the view is destroyed, means the
                // bound rows must not be touched, so the reply is dropped.
                if (!response.isSuccessful() || getView() == null) {
                    return;
                }
                Logger.json(response.body());
                AssaySheetDetailResponse value = new Gson().fromJson(response.body(), AssaySheetDetailResponse.class);
                // A body that parses to null, a code other than 200, or no data shows tip_null_id
                // and leaves the form as it was.
                if (value == null || 200 != value.getCode() || value.getData() == null) {
                    RxToast.normal(getString(R.string.tip_null_id));
                    return;
                }
                AssaySheetRecord record = value.getData();
                assaySheetAddAssayTime.setText(record.getAssayTime());
                // The three numeric values are turned into text with String.valueOf and passed
                // through WorkUtil.formatDecimal; urine protein is shown as it comes.
                assaySheetAddHgb.setText(WorkUtil.formatDecimal(String.valueOf(record.getHba1c())));
                assaySheetAddUrineSugar.setText(WorkUtil.formatDecimal(String.valueOf(record.getUrineSugar())));
                assaySheetAddUrineProtein.setText(record.getUrineProtein());
                assaySheetAddUrineKetone.setText(WorkUtil.formatDecimal(String.valueOf(record.getKetone())));
                assaySheetAddRemark.setText(record.getRemark());
                // Replaces the photo list rather than merging into it; a null attach list leaves
                // it empty.
                photos.clear();
                if (record.getAttachList() != null) {
                    photos.addAll(record.getAttachList());
                }
                assaySheetAddScreenshots.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Checks the four value rows, builds the request from the rows and the photos, and posts it;
     * the note may be empty.
     */
    private void save() {
        String hgb = assaySheetAddHgb.getText().toString();
        String urineSugar = assaySheetAddUrineSugar.getText().toString();
        String urineProtein = assaySheetAddUrineProtein.getText().toString();
        String ketone = assaySheetAddUrineKetone.getText().toString();
        // All four lab values are required; any empty row stops the save with tip_null_value.
        if (TextUtils.isEmpty(hgb) || TextUtils.isEmpty(urineSugar) || TextUtils.isEmpty(urineProtein) || TextUtils.isEmpty(ketone)) {
            RxToast.normal(getString(R.string.tip_null_value));
            return;
        }
        // Only checks that the three numeric rows parse as floats; the parsed numbers are
        // discarded and the text is sent. For example "6.5" passes while "6,5" throws and shows
        // tip_wrong_range_value, and urine protein is not parsed at all.
        try {
            Float.parseFloat(hgb);
            Float.parseFloat(urineSugar);
            Float.parseFloat(ketone);
        } catch (NumberFormatException e) {
            RxToast.normal(getString(R.string.tip_wrong_range_value));
            return;
        }
        AddAssaySheetRequest request = new AddAssaySheetRequest();
        // Null for a new sheet, which pairs with the add endpoint chosen below.
        request.setId(assaySheetId);
        request.setUserId(LocalStorage.get("userId", ""));
        request.setAssayTime(assaySheetAddAssayTime.getText().toString());
        request.setHba1c(hgb);
        request.setUrineSugar(urineSugar);
        request.setUrineProtein(urineProtein);
        request.setKetone(ketone);
        request.setRemark(assaySheetAddRemark.getText().toString());
        request.setAttachList(photos);
        // An empty or null assaySheetId posts to assay/add; any other id posts to assay/update.
        String url = "https://www.service.example/" + getBaseApplication().getAppType()
                + (TextUtils.isEmpty(assaySheetId) ? "/assay/add" : "/assay/update");
        OkGo.<String>post(url).tag(this).upJson(new Gson().toJson(request)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!response.isSuccessful() || getView() == null) {
                    return;
                }
                Logger.json(response.body());
                // A body that parses to null ends quietly. Otherwise the server's msg is shown
                // whatever the code, and only code 200 closes the screen.
                BaseResponse value = new Gson().fromJson(response.body(), BaseResponse.class);
                if (value == null) {
                    return;
                }
                RxToast.normal(value.getMsg());
                if (200 == value.getCode()) {
                    popBackStack();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The failure toast is skipped once the view is gone.
                if (getView() == null) {
                    return;
                }
                RxToast.normal(getString(R.string.tip_submit_failure));
            }
        });
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Started from the activity, which hands the result to the fragment in its container.
        getBaseActivity().startActivityForResult(intent, REQUEST_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results that carry no content Uri.
        if (requestCode != REQUEST_PHOTO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        uploadPhoto(data.getData());
    }

    /** Sends the picked photo to the server; the path it answers is kept with the sheet. */
    private void uploadPhoto(Uri uri) {
        // Hands the Uri to the two-argument uploadPhoto; the callback appends the returned record
        // and redraws the photo strip.
        uploadPhoto(uri, new OnPhotoUploaded() {
            @Override
            public void onUploaded(PhotoRecord photo) {
                photos.add(photo);
                assaySheetAddScreenshots.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /** The sheet's photos, each with a delete badge, then a cell that adds one. */
    private class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // The last position, equal to photos.size(), is the add cell; with no photos it is
            // position 0.
            if (position == photos.size()) {
                holder.itemPhoto.setImageResource(R.drawable.screens_plus);
                holder.itemPhoto.setContentDescription(getString(R.string.assay_sheet_photo_add));
                holder.itemDelete.setVisibility(View.GONE);
                holder.itemPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pickPhoto();
                    }
                });
                return;
            }
            String path = photos.get(position).getFileMainPath();
            // A placeholder shows until Glide has loaded the path into the view.
            holder.itemPhoto.setImageResource(R.drawable.screens_photo);
            holder.itemPhoto.setContentDescription(path);
            // Clears the add listener that a recycled holder may still carry from having been the
            // add cell.
            holder.itemPhoto.setOnClickListener(null);
            Glide.with(getBaseActivity()).load(path).into(holder.itemPhoto);
            holder.itemDelete.setVisibility(View.VISIBLE);
            holder.itemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at click time, because the bound position goes stale
                    // after removals; NO_POSITION (-1) and out-of-range values are ignored.
                    int at = holder.getAdapterPosition();
                    if (at >= 0 && at < photos.size()) {
                        photos.remove(at);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // One cell more than there are photos, for the add cell.
            return photos.size() + 1;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final AppCompatImageView itemPhoto;
            final QMUIRadiusImageView itemDelete;

            ViewHolder(View itemView) {
                super(itemView);
                itemPhoto = itemView.findViewById(R.id.item_photo);
                itemDelete = itemView.findViewById(R.id.item_delete);
            }
        }
    }

    /**
     * isMain, index and the visibility hooks belong to BaseFragment; this screen answers false and
     * -1 and does nothing when its visibility changes.
     */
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
