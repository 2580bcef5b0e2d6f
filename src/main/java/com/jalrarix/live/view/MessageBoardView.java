/*
 * Shows live chat messages in a RecyclerView, each rendered as a coloured nickname followed by
 * white content. New messages are added at the end with append, older history is inserted at the
 * front with appendOld, and setMsgList replaces everything. A global-layout listener keeps the
 * newest message in view unless isViewOld is set. The scroll listener sets isViewOld when the list
 * reaches the top or a scroll finishes, and clears it at the bottom. Top and bottom events are
 * also passed to an optional outside listener.
 */
package com.jalrarix.live.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.live.R;
import com.jalrarix.live.listener.OnRecycleScrollListener;
import com.jalrarix.newhouse.model.LiveMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageBoardView extends LinearLayout {
    RecyclerView mList;
    List<LiveMessage> showMessages;
    LinearLayoutManager manager;
    /**
     * True while the user is reading earlier messages; it stops the automatic jump to the newest
     * message.
     */
    boolean isViewOld;

    OnRecycleScrollListener onScrollListener;

    public MessageBoardView(Context context) {
        super(context);
        init();
    }

    public MessageBoardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called by every constructor. showMessages is the list the adapter holds, so each mutation
     * must be followed by a notify on the adapter.
     */
    private void init() {
        inflate(getContext(), R.layout.view_message_board, this);

        mList = findViewById(R.id.m_list);

        manager = new LinearLayoutManager(getContext());
        mList.setLayoutManager(manager);
        showMessages = new ArrayList<>();

        mList.setAdapter(new CommonAdapter<LiveMessage>(getContext(), R.layout.item_message_board, showMessages) {
            @Override
            protected void convert(ViewHolder properties, LiveMessage liveRoom, int position) {

                SpannableTextView mText = (SpannableTextView) properties.getView(R.id.m_text);
                // The nickname and a colon take one colour at size 12, and the content is white at
                // size 12.
                mText.setSpannableText(new SpannableTextView.SpannableItem(liveRoom.nickname + "：", Color.parseColor("#FFB24C"), 12));
                mText.appendSpannable(new SpannableTextView.SpannableItem(liveRoom.content, Color.WHITE, 12));
            }
        });

        addListener();
    }

    private void addListener() {
        // Runs after every relayout, including those triggered by notifyDataSetChanged. For
        // example, with 20 messages and item 15 as the last visible one, it scrolls to 19. With an
        // empty list, both sides are -1, so no scroll happens.
        mList.getViewTreeObserver().addOnGlobalLayoutListener(() -> {

            if (!isViewOld) {
                int lastVisiblePosition = manager.findLastVisibleItemPosition();

                if (lastVisiblePosition < showMessages.size() - 1) {
                    mList.scrollToPosition(showMessages.size() - 1);
                }
            }
        });

        mList.addOnScrollListener(new OnRecycleScrollListener() {
            @Override
            public void onTop() {
                isViewOld = true;

                if (onScrollListener != null) {
                    onScrollListener.onTop();
                }
            }

            @Override
            public void onBottom() {
                isViewOld = false;

                if (onScrollListener != null) {
                    onScrollListener.onBottom();
                }
            }

            @Override
            public void onScrollDone() {
                // Any finished scroll stops auto-follow; it resumes only when onBottom clears the
                // flag.
                isViewOld = true;
            }
        });
    }

    /**
     * Adds the message at the end and refreshes the whole adapter; the layout listener then brings
     * it into view unless isViewOld is set.
     */
    public void append(LiveMessage liveMessage) {

        showMessages.add(liveMessage);
        mList.getAdapter().notifyDataSetChanged();
    }

    public void append(List<LiveMessage> liveMessages) {
        if (liveMessages == null || liveMessages.size() == 0) {
            return;
        }
        showMessages.addAll(liveMessages);
        mList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Inserts older messages at the front, then scrolls to the index of the old first message plus
     * four. For example, 10 inserted messages give position 14, so the reader stays near where
     * they were.
     */
    public void appendOld(List<LiveMessage> liveMessages) {
        if (liveMessages == null || liveMessages.size() == 0) {
            return;
        }

        showMessages.addAll(0, liveMessages);
        mList.getAdapter().notifyDataSetChanged();
        mList.scrollToPosition(liveMessages.size() + 4);
    }

    /**
     * An empty or null list clears the board; the adapter is notified before append, which
     * returns early in that case.
     */
    public void setMsgList(List<LiveMessage> liveMessages) {
        showMessages.clear();
        mList.getAdapter().notifyDataSetChanged();

        append(liveMessages);
    }

    /**
     * Returns the oldest message on the board, or null when the board is empty.
     */
    public LiveMessage getFirstMessage() {
        if (showMessages == null || showMessages.size() == 0) {
            return null;
        } else {
            return showMessages.get(0);
        }
    }

    /**
     * Only onTop and onBottom are forwarded to this listener; onScrollDone is handled internally.
     */
    public void setOnScrollListener(OnRecycleScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
}
