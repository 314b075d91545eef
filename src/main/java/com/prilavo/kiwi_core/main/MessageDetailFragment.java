/*
 * Shows a single notification message. init() sets up the top bar with a back button, reads
 * messageId from the fragment arguments and, when it is present, passes it to queryData().
 * queryData() posts the stored user id and that id as JSON twice: once to fetch the message's
 * title and content into the two text views, and once to the read endpoint. The view fields are
 * filled by ButterKnife in onCreateView and released in onDestroyView. init() therefore depends on
 * running from onViewCreated, after binding.
 */
package com.prilavo.kiwi_core.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.NotificationMessage;
import com.prilavo.kiwi_common.entity.request.MessageItemRequest;
import com.prilavo.kiwi_common.entity.response.MessageDetailReponsne;
import com.prilavo.kiwi_core.R;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.vondear.rxtool.view.RxToast;

public class MessageDetailFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.message_detail_title)
    QMUIAlphaTextView messageDetailTitle;
    @BindView(R.id.message_detail_content)
    QMUIAlphaTextView messageDetailContent;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding clears
     * topbar and both text views, so they must not be touched after onDestroyView.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_detail,container,false);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init() writes to topbar and the text views, so it must run here, after onCreateView has
        // bound them.
        init();
    }

    @Override
    public void onFragmentInVisible() {

    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run only once per bound view, because the binding throws IllegalStateException if
        // it is unbound twice.
        unbinder.unbind();
    }

    private void init(){
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.message_detail));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        // With no arguments, nothing is loaded and no toast is shown. If arguments exist but
        // messageId is missing or empty (the default is ""), only an "Error" toast appears.
        Bundle bundle = getArguments();
        if(bundle!=null) {
            String messageId = bundle.getString("messageId","");
            if(!TextUtils.isEmpty(messageId))
            queryData(messageId);
            else RxToast.info("Error");
        }

    }

    /**
     * Builds one request from the stored userId and the given id, then sends it as JSON to two
     * endpoints. The read call is fired without waiting for the fetch, so the two responses can
     * arrive in either order and neither depends on the other.
     */
    private void queryData(String id){
        MessageItemRequest request = new MessageItemRequest();
        request.setUserId(LocalStorage.get("userId",""));
        request.setMessageId(id);
        // Both calls carry this fragment as their OkGo tag, which groups them under one tag.
        OkGo.<String>post("https://www.health-records.example/msg/get")
                .tag(this)
                .upJson(new Gson().toJson(request))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Failed requests are ignored silently. Gson yields null for an empty
                        // body, so both the parsed response and its data are checked before the
                        // views are written.
                        if(response.isSuccessful()) {
                            Logger.json(response.body());
                            MessageDetailReponsne reponse = new Gson().fromJson(response.body(),MessageDetailReponsne.class);
                            NotificationMessage msg = reponse != null ? reponse.getData() : null;
                            if(reponse!=null&&msg!=null){
                                messageDetailTitle.setText(msg.getTitle());
                                messageDetailContent.setText(msg.getContent());
                            }
                        }
                    }
                });
        // Mark the message as read on the server.
        OkGo.<String>post("https://www.health-records.example/msg/read")
                .tag(this)
                .upJson(new Gson().toJson(request))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if(response.isSuccessful()) {
                            Logger.json(response.body());
                            BaseResponse base = new Gson().fromJson(response.body(),BaseResponse.class);
                            if(base!=null) {
                                base.getCode();
                            }
                        }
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

}
