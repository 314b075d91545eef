/*
 * Base screen for a list of the user's records. Subclasses give the title, the endpoint and how
 * one record becomes a row, and may give a screen for a New button. Each time the fragment
 * resumes, it posts the user id, the app type and a request for the first page of 100 records. It
 * keeps the returned records in items in the same order as the rows shown, and shows or hides the
 * empty label. Taps reach onItemViewClick with the row's position, which indexes items; here the
 * click and lifecycle hooks do nothing.
 */
package com.prilavo.kiwi_core.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_core.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the user's records from one path (first page of {userId, appType, pageNum, pageSize}),
 * newest first as the server sends them; with an optional "New" button.
 */
public abstract class AccountListFragment extends BaseFragment implements OnItemClickListener {
    /**
     * After each load this has the same order and length as the adapter's rows, so a tapped
     * position can be used directly as an index here.
     */
    protected final List<JsonObject> items = new ArrayList<>();
    private AccountListAdapter adapter;
    private TextView empty;

    protected abstract String title();

    protected abstract String url();

    /** The row's title and detail line. */
    protected abstract String[] row(JsonObject item);

    /** The screen the "New" button opens, or null for none. */
    protected BaseFragment addFragment() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_list, container, false);
        QMUITopBar topbar = view.findViewById(R.id.topbar);
        topbar.setTitle(title());
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        // addFragment is called again on each tap, so a subclass can return a fresh screen every
        // time.
        if (addFragment() != null) {
            Button right = topbar.addRightTextButton(getString(R.string.common_new), R.id.account_list_add);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startFragment(addFragment(), true);
                }
            });
        }
        empty = view.findViewById(R.id.account_list_empty);
        RecyclerView list = view.findViewById(R.id.account_list);
        // The list's own view id becomes the adapterViewId passed back with clicks.
        adapter = new AccountListAdapter(list.getId(), this);
        list.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the New screen or any
        // other page.
        queryData();
    }

    private void queryData() {
        JsonObject request = new JsonObject();
        // An empty string is sent when no userId is stored.
        request.addProperty("userId", LocalStorage.get("userId", ""));
        request.addProperty("appType", getBaseApplication().getAppType());
        request.addProperty("pageNum", 1);
        // Only the first page of 100 is requested; nothing here asks for further pages.
        request.addProperty("pageSize", 100);
        // The tag lets OkGo find or cancel this fragment's requests.
        OkGo.<String>post(url()).tag(this).upJson(request.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A reply that arrives after the fragment has left the screen, or an HTTP failure,
                // is dropped without touching any view.
                if (!isVisible() || !response.isSuccessful()) {
                    return;
                }
                JsonObject body = JsonParser.parseString(response.body()).getAsJsonObject();
                // Any code other than 200 shows the server's msg and leaves the current list as it
                // was.
                if (200 != body.get("code").getAsInt()) {
                    RxToast.normal(body.get("msg").getAsString());
                    return;
                }
                // items is rebuilt alongside rows so the two stay aligned, and the adapter is told
                // to replace rather than append.
                items.clear();
                List<String[]> rows = new ArrayList<>();
                // The records come from data.list, one row per array element, in the server's
                // order.
                for (JsonElement e : body.getAsJsonObject("data").getAsJsonArray("list")) {
                    items.add(e.getAsJsonObject());
                    rows.add(row(e.getAsJsonObject()));
                }
                adapter.notifyData(rows, true);
                empty.setText(getString(R.string.account_list_empty));
                // The empty label shows only when the reply held no records.
                empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network or server failure only shows a toast; the old list stays.
                RxToast.normal(getString(R.string.error_server));
            }
        });
    }

    /** The field as text, or "". */
    protected static String text(JsonObject item, String field) {
        JsonElement e = item.get(field);
        // A missing field and a JSON null both become "", so row() can build text without null
        // checks. Other values go through getAsString, so a number 5 gives "5".
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    @Override
    public void onItemViewClick(int adapterViewId, View view, int position) {
    }

    @Override
    public void onItemViewLongClick(int adapterViewId, View view, int position) {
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
