/*
 * Lists the user's notification messages in a vertical RecyclerView and opens a detail screen for
 * the one tapped. onViewCreated sets up the top bar, list and adapter and then starts one request.
 * The request's callback refills the shared messages list, which the inner adapter reads for its
 * count and rows, and switches the empty tip. Taps go through openMessage, which passes the
 * message id as "messageId".
 */
package com.prilavo.kiwi_core.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.NotificationMessage;
import com.prilavo.kiwi_common.entity.request.MessageListRequest;
import com.prilavo.kiwi_common.entity.response.MessageListResponse;
import com.prilavo.kiwi_core.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's messages, newest first, unread ones marked. A tap opens MessageDetailFragment with
 * the message's id, which marks it read.
 */
public class MessageFragment extends BaseFragment {

    private RecyclerView messageList;
    private TextView messageEmpty;
    /**
     * Refilled by each successful response and read by the adapter; being final, the adapter
     * always reads the same list object.
     */
    private final List<NotificationMessage> messages = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QMUITopBar topbar = view.findViewById(R.id.topbar);
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.message_list));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        messageEmpty = view.findViewById(R.id.message_empty);
        messageList = view.findViewById(R.id.message_list);
        messageList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false));
        // The adapter is set before the query, so it exists when the callback calls
        // notifyDataSetChanged.
        messageList.setAdapter(new MessageAdapter());
        queryMessages();
    }

    private void queryMessages() {
        MessageListRequest request = new MessageListRequest();
        // A single request for page 1 with at most 100 messages, for the user id kept in local
        // storage.
        request.setUserId(LocalStorage.get("userId", ""));
        request.setAppType(getBaseApplication().getAppType());
        request.setPageNum(1);
        request.setPageSize(100);
        // Tagging the request with this fragment lets OkGo cancel it by that tag.
        OkGo.<String>post("https://service.example/msg/list").tag(this)
                .upJson(new Gson().toJson(request)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A failed HTTP status or a destroyed view ends here; without the view check the
                // callback would touch views of a fragment whose view is gone.
                if (!response.isSuccessful() || getView() == null) {
                    return;
                }
                Logger.json(response.body());
                MessageListResponse value = new Gson().fromJson(response.body(), MessageListResponse.class);
                // The list is cleared before the payload is checked, so a response without code
                // 200 or without a list empties the screen and shows the empty tip.
                messages.clear();
                if (value != null && 200 == value.getCode() && value.getData() != null && value.getData().getList() != null) {
                    messages.addAll(value.getData().getList());
                }
                messageList.getAdapter().notifyDataSetChanged();
                messageEmpty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (getView() != null) {
                    messageEmpty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    private void openMessage(NotificationMessage message) {
        MessageDetailFragment detail = new MessageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("messageId", message.getId());
        detail.setArguments(bundle);
        startFragment(detail, true);
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            NotificationMessage message = messages.get(position);
            holder.title.setText(message.getTitle());
            holder.content.setText(message.getContent());
            holder.time.setText(message.getCreateTime());
            // A readFlag of 0 shows the unread dot; any other value hides it with INVISIBLE, which
            // keeps its space so rows stay aligned.
            holder.unread.setVisibility(message.getReadFlag() == 0 ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than taken from position, which
                    // can be stale after the list changes; NO_POSITION means the row is leaving,
                    // and the tap is ignored.
                    int at = holder.getAdapterPosition();
                    if (at != RecyclerView.NO_POSITION) {
                        openMessage(messages.get(at));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /**
         * Looks up the four row views once per holder, so binding does not search the row each
         * time.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView content;
            final TextView time;
            final View unread;

            ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.item_message_title);
                content = itemView.findViewById(R.id.item_message_content);
                time = itemView.findViewById(R.id.item_message_time);
                unread = itemView.findViewById(R.id.item_message_unread);
            }
        }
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
