/*
 * Shows a scrollable list of country dialling codes and returns the chosen code to the calling
 * activity. On create it binds views, loads the list in English and hands that same list object to
 * a nested RecyclerView adapter, which shows a letter header at the start of each run of equal
 * head letters. Tapping a side index letter scrolls that letter's first row to the top; tapping a
 * country name calls back here, which returns RESULT_OK with the phone code under "country_code".
 * Leaving by the back key or the top bar button returns RESULT_CANCELED.
 */
package com.prilavo.kiwi_core.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilavo.kiwi_common.base.BaseFragmentActivity;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_common.entity.CountryCode;
import com.prilavo.kiwi_common.widget.HintSideBar;
import com.prilavo.kiwi_common.widget.SideBar;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.R2;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeActivity extends BaseFragmentActivity implements SideBar.OnChooseLetterChangedListener, OnItemClickListener {

    /**
     * Kept as a field so onChooseLetter can scroll with an offset, which the RecyclerView itself
     * does not offer.
     */
    private LinearLayoutManager linearLayoutManager;
    private CountryCodeAdapter countryCodeAdapter;
    /**
     * Replaced in init by the loaded list; the adapter holds this same list object, so a position
     * the adapter reports indexes this list directly.
     */
    List<CountryCode> countryCodes = new ArrayList<>();

    @BindView(R2.id.country_code_topbar)
    QMUITopBar countryCodeTopbar;

    @BindView(R2.id.country_code_list)
    RecyclerView countryCodeList;

    @BindView(R2.id.country_code_letter_index)
    HintSideBar countryCodeLetterIndex;

    @Override
    public int containerViewId() {
        return -1;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView so the views exist, and init must follow binding
        // because it uses the bound fields.
        setContentView(R.layout.activity_country_code);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onBackPressed() {
        // Set before super, which finishes the activity, so the cancel is the result the caller
        // receives.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onChooseLetter(String letter) {
        // Only the first character of letter is used, so letter must be non-empty; "B" maps to the
        // index of the first country whose head letter equals "B".
        int position = countryCodeAdapter.getFirstPositionByChar(letter.substring(0,1));

        // -1 means no row has that head letter, and the list stays where it is.
        if (position == -1) {
            return;
        }
        // Offset 0 puts the row at the top edge, unlike a plain scroll that only brings it into
        // view.
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onNoChooseLetter() {

    }

    /**
     * 国家代码列表的点击事件处理
     *
     * @param resourceViewId 资源id
     * @param v 事件被点击的View
     * @param position 条目索引的位置
     */
    @Override
    public void onItemViewClick(int resourceViewId, View v, int position) {
        // The launching intent is reused as the result, so extras the caller passed come back
        // alongside the phone code.
        Intent data = getIntent();
        data.putExtra("country_code", countryCodes.get(position).getPhoneCode());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onItemViewLongClick(int resourceViewId, View v, int position) {

    }

    private void init() {
        /*
		 * 顶端TitleBar
		 */
        this.countryCodeTopbar.setBackgroundDividerEnabled(false);
        this.countryCodeTopbar.setTitle(getString(R.string.login_title_country_code));
        this.countryCodeTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				finish();
            }
        });

        // The adapter's headers and letter lookup compare head letters of neighbouring items, so
        // they assume this list keeps countries with the same head letter together.
        this.countryCodes = CountryCode.getCustomMasterCountryList(this, CountryCode.Language.ENGLISH);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.countryCodeList.setLayoutManager(linearLayoutManager);
        this.countryCodeAdapter = new CountryCodeAdapter(this.countryCodeList.getId(), this.countryCodes);
        this.countryCodeAdapter.setOnItemClickListener(this);
        this.countryCodeList.setAdapter(this.countryCodeAdapter);
        this.countryCodeLetterIndex.setOnChooseLetterChangedListener(this);
    }

    /**
     * Renders CountryCode rows and finds the first row for an index letter; both constructors
     * store the given list itself rather than a copy.
     */
    static class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.CountryCodeViewHolder> {
        private int adapterViewId;

        List<CountryCode> countryCodes = new ArrayList<>();

        private LayoutInflater inflater;

        private Context context;

        private OnItemClickListener onItemClickListener;

        static class CountryCodeViewHolder extends RecyclerView.ViewHolder {

            @BindView(R2.id.item_country_letter)
            QMUIAlphaTextView itemCountryLetter;

            @BindView(R2.id.item_country_divider)
            QMUIAlphaTextView itemCountryDivider;

            @BindView(R2.id.item_country_flag)
            AppCompatImageView itemCountryFlag;

            @BindView(R2.id.item_country_name)
            QMUIAlphaTextView itemCountryName;

            @BindView(R2.id.item_country_code)
            QMUIAlphaTextView itemCountryCode;

            public CountryCodeViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public CountryCodeAdapter(int adapterViewId, List<CountryCode> countryCodes) {
            this.adapterViewId = adapterViewId;
            this.countryCodes = countryCodes;
        }

        public CountryCodeAdapter(int adapterViewId, List<CountryCode> countryCodes, OnItemClickListener onItemClickListener) {
            this.adapterViewId = adapterViewId;
            this.countryCodes = countryCodes;
            this.onItemClickListener = onItemClickListener;
        }

        public OnItemClickListener getOnItemClickListener() {
            return onItemClickListener;
        }

        public void setOnItemClickListener(OnItemClickListener onClickListener) {
            this.onItemClickListener = onClickListener;
        }

        @NonNull
        @Override
        public CountryCodeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            context = viewGroup.getContext();
            inflater = LayoutInflater.from(viewGroup.getContext());
            View view = inflater.inflate(R.layout.item_country_code, viewGroup, false);
            return new CountryCodeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final CountryCodeViewHolder holder, int position) {
            CountryCode countryCode = countryCodes.get(position);
            holder.itemCountryLetter.setText(countryCode.getHeadLetter().toUpperCase());
            holder.itemCountryName.setText(countryCode.getName() + " (" + countryCode.getNameCode().toUpperCase() + ")");
            holder.itemCountryCode.setText("+" + countryCode.getPhoneCode());
            // The flag is hidden on every row, so only the header, name and code show.
            holder.itemCountryFlag.setVisibility(View.GONE);
            // The header letter and divider show on the first row of each run: for head letters A,
            // A, B, rows 0 and 2 show them and row 1 hides them. Both branches set visibility
            // because a recycled holder may carry the other state.
            if (position == 0 || !countryCodes.get(position - 1).getHeadLetter().equals(countryCode.getHeadLetter())) {
                holder.itemCountryLetter.setVisibility(View.VISIBLE);
                holder.itemCountryDivider.setVisibility(View.VISIBLE);
            } else {
                holder.itemCountryLetter.setVisibility(View.GONE);
                holder.itemCountryDivider.setVisibility(View.GONE);
            }
            // Only the name view reacts to taps, not the whole row; the position is read from the
            // holder at tap time, since the bind-time position may no longer match.
            holder.itemCountryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnItemClickListener() != null) {
                        onItemClickListener.onItemViewClick(adapterViewId, holder.itemCountryName, holder.getLayoutPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return countryCodes.size();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }


        /**
         * Replaces the contents of the existing list in place, so the activity, which shares that
         * list, sees the new items too.
         */
        public void setData(List<CountryCode> countryCodes) {
            this.countryCodes.clear();
            this.countryCodes.addAll(countryCodes);
        }


        public int getFirstPositionByChar(String ch) {
            // The arrow and star index entries both jump to the top row.
            if ("↑".equals(ch) || "☆".equals(ch)) {
                return 0;
            }
            // A linear scan that returns the first match, so on a grouped list it lands on the
            // head of the group; letters are compared as given, with no case change.
            for (int i = 0; i < countryCodes.size(); i++) {
                if (countryCodes.get(i).getHeadLetter().equals(ch)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
