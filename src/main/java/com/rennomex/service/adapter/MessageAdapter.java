/*
 * Lists notification messages in a RecyclerView and turns each message's JSON extras into an icon
 * and a tap action. setMessages swaps in a list and redraws, and the RecyclerView callbacks
 * forward to createHolder, bindHolder and recycleHolder. bindHolder reads markType from extras to
 * pick an icon; on tap it opens the matching screen and then calls markRead, which sends appId and
 * msgId to the server.
 */
package com.rennomex.service.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennomex.service.R;
import com.rennomex.service.activity.CourseListActivity;
import com.rennomex.service.activity.MessageListActivity;
import com.rennomex.service.activity.ScoreListActivity;
import com.rennomex.service.activity.TaskActivity;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.bean.MessageBean;
import com.rennomex.service.bean.MessageReadBean;
import com.rennomex.service.examination.ExamListActivity;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.util.ParamsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import image.ImageLoader;

public class MessageAdapter extends RecyclerView.Adapter {
    private List<MessageBean.MessageInfoBean.MsgListsBean> messages;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Sent as the appId parameter with every read-mark request.
     */
    private int appId;

    public MessageAdapter(Context context, int appId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.appId = appId;
    }

    /**
     * Keeps the caller's list itself; null makes getItemCount return 0.
     */
    public void setMessages(List<MessageBean.MessageInfoBean.MsgListsBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public MessageViewHolder createHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(inflater.inflate(R.layout.activity_message_list_item, parent, false));
    }

    /**
     * Clearing Glide's request on the icon stops a pending load from landing in a holder that is
     * about to show another message.
     */
    public void recycleHolder(MessageViewHolder holder) {
        if (holder != null)
            Glide.clear(holder.icon);
        super.onViewRecycled(holder);
    }

    public void bindHolder(MessageViewHolder holder, int position) {
        final MessageBean.MessageInfoBean.MsgListsBean msg = messages.get(position);
        String extras = msg.getExtras();
        final int id = msg.getMsgId();
        try {
            holder.titleText.setText(msg.getTitle());
            holder.subtitleText.setText(msg.getContent());
            Glide.clear(holder.icon);
            holder.iconLayout.setOnClickListener(null);
            if (!TextUtils.isEmpty(extras)) {
                // Malformed extras, or extras without markType, throw JSONException and are caught
                // below; title and subtitle are already set by then, but the icon and click
                // handler are skipped.
                JSONObject obj = new JSONObject(extras);
                final int markType = obj.getInt("markType");
                // A value outside 1 to 9 clears the icon, so a recycled row does not keep the
                // previous message's picture.
                if (markType == 1 || markType == 2 || markType == 3 || markType == 4) {
                    ImageLoader.loadResource(context, holder.icon, R.mipmap.icon_message_task);
                } else if (markType == 5) {
                    ImageLoader.loadResource(context, holder.icon, R.mipmap.icon_message_course);
                } else if (markType == 6 || markType == 7 || markType == 8 || markType == 9) {
                    ImageLoader.loadResource(context, holder.icon, R.mipmap.icon_message_exam);
                } else {
                    Glide.clear(holder.icon);
                }
                holder.iconLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!com.boredream.bdcodehelper.c.j.a()) {
                            if (markType == 1) {
                                ScoreListActivity.start(context);
                            } else if (markType == 2) {
                                TaskActivity.startWithStatus((MessageListActivity) context, "2");
                            } else if (markType == 3) {
                                TaskActivity.startWithStatus((MessageListActivity) context, "1");
                            } else if (markType == 4) {
                                TaskActivity.startWithStatus((MessageListActivity) context, "1");
                            } else if (markType == 5) {
                                CourseListActivity.start(context);
                            } else if (markType == 6 || markType == 8) {
                                ExamListActivity.start((MessageListActivity) context);
                            } else if (markType == 7) {
                                ExamListActivity.startWithStatus((MessageListActivity) context, "1");
                            }
                            // Runs after every branch, including type 9 and unlisted values that
                            // open nothing, so every accepted tap on a row with parsed extras
                            // marks the message read.
                            markRead(markType, id);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // Parse failures are only logged; the row still shows its text.
            com.boredream.bdcodehelper.c.i.a("MessageListAdapter", e.getMessage());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so this cast always succeeds.
        bindHolder((MessageViewHolder) holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((MessageViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        // messages stays null until setMessages is first called, which shows an empty list.
        return messages == null ? 0 : messages.size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout iconLayout;

        private ImageView icon;

        private TextView titleText;

        private TextView subtitleText;

        private MessageViewHolder(View view) {
            super(view);
            iconLayout = (RelativeLayout) view.findViewById(R.id.message_item_rl);
            icon = (ImageView) view.findViewById(R.id.message_item_img_iv);
            titleText = (TextView) view.findViewById(R.id.message_item_title_tv);
            subtitleText = (TextView) view.findViewById(R.id.message_item_subtitle_tv);
        }
    }

    private void markRead(int markType, int msgId) {
        // A fresh ApiService is made on each call; ids are sent as strings, so appId 3 and msgId
        // 42 become "3" and "42".
        ApiService apiService = ApiClient.createService(ApiService.class);
        Map<String, String> params = new HashMap<>();
        params.put("appId", "" + appId);
        params.put("msgId", "" + msgId);
        JSONObject encryption = ParamsUtil.buildParams(params);

        // The context is also cast to ProgressSubscriber.AttachListener for the subscriber, so the
        // hosting screen must implement that type or a ClassCastException is thrown.
        apiService.markMessageRead("diqinGw.message.readMessage", encryption.toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(context, true))
                .subscribe(new ProgressSubscriber<MessageReadBean>(
                        context, (ProgressSubscriber.AttachListener) context, true, true) {
                    @Override
                    public void onSuccess(MessageReadBean messageReadBean) {
                        // The result and any error are only logged; no row is updated or refreshed
                        // here.
                        com.boredream.bdcodehelper.c.i.a("MessageListAdapter", messageReadBean.isIsRead() + "");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        com.boredream.bdcodehelper.c.i.a("MessageListAdapter", e.getMessage());
                    }
                });
    }

}
