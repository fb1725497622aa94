/*
 * Turns the chat_pic_right_item layout into a binding that holds eleven typed child views under a
 * ConstraintLayout root. The inflate overloads build the tree, attach it to the parent only when
 * asked, and hand the root to bind. bind looks up the children one after another in
 * constructor-argument order. The first one it cannot find stops the chain, and bind throws an
 * exception naming it. Several fields are filled from IDs that differ from their field names, and
 * the mapping in bind is the one that holds.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.CircleImageView;
import com.nortalor.flome.R;

/**
 * 聊天-照片消息-右侧
 */
public final class ChatPicRightItemBinding implements ViewBinding {
    /**
     * Because of this field's type, the root passed to bind must be a ConstraintLayout, or the
     * cast in bind throws.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bubbleLayout;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final ImageView picImage;

    @NonNull
    public final ImageFilterView filterImage;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * bind fills this from the child with ID tv_duration.
     */
    @NonNull
    public final TextView nameText;

    /**
     * bind fills this from the child with ID tv_nickname.
     */
    @NonNull
    public final TextView timeText;

    /**
     * bind fills this from the child with ID tv_status.
     */
    @NonNull
    public final TextView dateText;

    /**
     * bind fills this from the child with ID tv_content.
     */
    @NonNull
    public final TextView sendStatusText;

    /**
     * bind fills this from the child with ID ctv_text.
     */
    @NonNull
    public final TextView messageText;

    /**
     * Arguments are stored as given; bind passes them in the same order as its lookups.
     */
    private ChatPicRightItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBubbleContainer, @NonNull CircleImageView civAvatar, @NonNull
            ImageView ivImage, @NonNull ImageFilterView ivFilter, @NonNull ImageView ivSendStatus,
            @NonNull LinearLayout llContent, @NonNull TextView tvNickname, @NonNull TextView tvTime,
            @NonNull TextView tvSendTime, @NonNull TextView tvSendStatus, @NonNull TextView ctvText) {
        this.rootView = rootView;
        this.bubbleLayout = clBubbleContainer;
        this.avatarImage = civAvatar;
        this.picImage = ivImage;
        this.filterImage = ivFilter;
        this.statusImage = ivSendStatus;
        this.contentLayout = llContent;
        this.nameText = tvNickname;
        this.timeText = tvTime;
        this.dateText = tvSendTime;
        this.sendStatusText = tvSendStatus;
        this.messageText = ctvText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatPicRightItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatPicRightItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToParent false so that it can use the parent's layout
        // params, and addView below attaches it only when requested.
        View root = inflater.inflate(R.layout.chat_pic_right_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatPicRightItemBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a failure it names the missing view; this works
        // whether the failing lookup is the first or the eleventh.
        int id;
        missingId:
        {
            id = R.id.cl_bubble_container;
            // findChildViewById searches the views below rootView, not rootView itself.
            ConstraintLayout clBubbleContainer = ViewBindings.findChildViewById(rootView, id);
            if (clBubbleContainer != null) {
                id = R.id.civ_avatar;
                CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
                if (civAvatar != null) {
                    id = R.id.iv_image;
                    ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
                    if (ivImage != null) {
                        id = R.id.iv_filter;
                        // If iv_filter is missing, for example, id stays R.id.iv_filter, the six
                        // later lookups never run, and the exception names iv_filter.
                        ImageFilterView ivFilter = ViewBindings.findChildViewById(rootView, id);
                        if (ivFilter != null) {
                            id = R.id.iv_send_status;
                            ImageView ivSendStatus = ViewBindings.findChildViewById(rootView, id);
                            if (ivSendStatus != null) {
                                id = R.id.ll_content;
                                LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
                                if (llContent != null) {
                                    id = R.id.tv_duration;
                                    TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
                                    if (tvNickname != null) {
                                        id = R.id.tv_nickname;
                                        TextView tvTime = ViewBindings.findChildViewById(rootView, id);
                                        if (tvTime != null) {
                                            id = R.id.tv_status;
                                            TextView tvSendTime = ViewBindings.findChildViewById(rootView, id);
                                            if (tvSendTime != null) {
                                                id = R.id.tv_content;
                                                TextView tvSendStatus = ViewBindings.findChildViewById(rootView, id);
                                                if (tvSendStatus != null) {
                                                    id = R.id.ctv_text;
                                                    TextView ctvText = ViewBindings.findChildViewById(rootView, id);
                                                    if (ctvText != null) {
                                                        // Only reached when all eleven lookups returned
                                                        // non-null views.
                                                        return new ChatPicRightItemBinding((ConstraintLayout) rootView,
                                                                clBubbleContainer, civAvatar, ivImage, ivFilter,
                                                                ivSendStatus, llContent, tvNickname, tvTime, tvSendTime,
                                                                tvSendStatus, ctvText);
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
            }
        }
        // The resource name of the first missing ID goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
