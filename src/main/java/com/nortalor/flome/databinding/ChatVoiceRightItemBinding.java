/*
 * Turns the chat_voice_right_item layout into a binding that holds nine typed child views under a
 * ConstraintLayout root. Inflation builds the tree unattached, adds it to the parent on request,
 * and then calls bind. bind looks up each child by ID in constructor order. The first lookup that
 * returns null stops the chain, and the exception names it. Some fields are filled from IDs that
 * differ from their names, as the lookups in bind show.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.CircleImageView;
import com.nortalor.flome.R;

/**
 * 聊天-语音消息-右侧
 */
public final class ChatVoiceRightItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bubbleLayout;

    @NonNull
    public final CircleImageView avatarImage;

    /**
     * bind fills this from the child with ID iv_image.
     */
    @NonNull
    public final ImageView playImage;

    @NonNull
    public final ImageView statusImage;

    /**
     * bind fills this from the child with ID ll_content.
     */
    @NonNull
    public final LinearLayout voiceLayout;

    @NonNull
    public final TextView durationText;

    /**
     * bind fills this from the child with ID tv_nickname.
     */
    @NonNull
    public final TextView nameText;

    /**
     * bind fills this from the child with ID tv_content.
     */
    @NonNull
    public final TextView timeText;

    /**
     * bind fills this from the child with ID ctv_text.
     */
    @NonNull
    public final TextView messageText;

    private ChatVoiceRightItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBubbleContainer, @NonNull CircleImageView civAvatar, @NonNull
            ImageView ivPlay, @NonNull ImageView ivSendStatus, @NonNull LinearLayout llVoice, @NonNull
            TextView tvDuration, @NonNull TextView tvNickname, @NonNull TextView tvTime, @NonNull
            TextView ctvText) {
        this.rootView = rootView;
        this.bubbleLayout = clBubbleContainer;
        this.avatarImage = civAvatar;
        this.playImage = ivPlay;
        this.statusImage = ivSendStatus;
        this.voiceLayout = llVoice;
        this.durationText = tvDuration;
        this.nameText = tvNickname;
        this.timeText = tvTime;
        this.messageText = ctvText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatVoiceRightItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatVoiceRightItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToParent false so that it can take the parent's layout
        // params without being added, and addView below attaches it only when requested.
        View root = inflater.inflate(R.layout.chat_voice_right_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatVoiceRightItemBinding bind(@NonNull View rootView) {
        // id is updated ahead of each lookup, so after a null result it still names the missing
        // view.
        int id;
        missingId:
        {
            id = R.id.cl_bubble_container;
            ConstraintLayout clBubbleContainer = ViewBindings.findChildViewById(rootView, id);
            if (clBubbleContainer != null) {
                id = R.id.civ_avatar;
                CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
                if (civAvatar != null) {
                    id = R.id.iv_image;
                    // findChildViewById searches beneath rootView, so a view carrying this ID on
                    // the root itself would not be found here.
                    ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
                    if (ivPlay != null) {
                        id = R.id.iv_send_status;
                        ImageView ivSendStatus = ViewBindings.findChildViewById(rootView, id);
                        if (ivSendStatus != null) {
                            id = R.id.ll_content;
                            LinearLayout llVoice = ViewBindings.findChildViewById(rootView, id);
                            if (llVoice != null) {
                                id = R.id.tv_duration;
                                // If tv_duration is absent, for example, id stays
                                // R.id.tv_duration, and the nickname, content and text lookups are
                                // skipped.
                                TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
                                if (tvDuration != null) {
                                    id = R.id.tv_nickname;
                                    TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
                                    if (tvNickname != null) {
                                        id = R.id.tv_content;
                                        TextView tvTime = ViewBindings.findChildViewById(rootView, id);
                                        if (tvTime != null) {
                                            id = R.id.ctv_text;
                                            TextView ctvText = ViewBindings.findChildViewById(rootView, id);
                                            if (ctvText != null) {
                                                // All nine lookups succeeded. The root is cast to
                                                // ConstraintLayout, which throws if the layout's
                                                // root is of another type.
                                                return new ChatVoiceRightItemBinding((ConstraintLayout) rootView,
                                                        clBubbleContainer, civAvatar, ivPlay, ivSendStatus, llVoice,
                                                        tvDuration, tvNickname, tvTime, ctvText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Builds the message from the resource name of the first missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
