/*
 * Turns the chat_txt_right_item layout into a binding that holds seven typed child views under a
 * ConstraintLayout root. The inflate overloads build the tree, attach it only when asked, and pass
 * the root to bind. bind looks up each child by ID in order and throws, naming the first one that
 * is missing. Several text fields are filled from IDs that differ from their names, as bind shows.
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
 * 聊天-文本消息-右侧
 */
public final class ChatTxtRightItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView avatarImage;

    /**
     * bind fills this from the child with ID iv_image.
     */
    @NonNull
    public final ImageView bgImage;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * bind fills this from the child with ID tv_nickname.
     */
    @NonNull
    public final TextView timeText;

    /**
     * bind fills this from the child with ID tv_status.
     */
    @NonNull
    public final TextView nameText;

    /**
     * bind fills this from the child with ID tv_content.
     */
    @NonNull
    public final TextView messageText;

    /**
     * bind fills this from the child with ID ctv_text.
     */
    @NonNull
    public final TextView statusText;

    private ChatTxtRightItemBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView civAvatar,
            @NonNull ImageView ivBubble, @NonNull LinearLayout llContent, @NonNull TextView tvNickname,
            @NonNull TextView tvStatus, @NonNull TextView ctvText, @NonNull TextView tvSendTip) {
        this.rootView = rootView;
        this.avatarImage = civAvatar;
        this.bgImage = ivBubble;
        this.contentLayout = llContent;
        this.timeText = tvNickname;
        this.nameText = tvStatus;
        this.messageText = ctvText;
        this.statusText = tvSendTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatTxtRightItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatTxtRightItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated without attaching so that addView controls attachment, and both
        // inflate overloads then bind the same root.
        View root = inflater.inflate(R.layout.chat_txt_right_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatTxtRightItemBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so a null result leaves it naming the missing child for
        // the exception.
        int id;
        missingId:
        {
            id = R.id.civ_avatar;
            CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
            if (civAvatar != null) {
                id = R.id.iv_image;
                ImageView ivBubble = ViewBindings.findChildViewById(rootView, id);
                if (ivBubble != null) {
                    id = R.id.ll_content;
                    LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
                    if (llContent != null) {
                        id = R.id.tv_nickname;
                        TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
                        if (tvNickname != null) {
                            id = R.id.tv_status;
                            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
                            if (tvStatus != null) {
                                id = R.id.tv_content;
                                // If tv_content is missing, for example, id is R.id.tv_content and
                                // the ctv_text lookup never runs.
                                TextView ctvText = ViewBindings.findChildViewById(rootView, id);
                                if (ctvText != null) {
                                    id = R.id.ctv_text;
                                    TextView tvSendTip = ViewBindings.findChildViewById(rootView, id);
                                    if (tvSendTip != null) {
                                        return new ChatTxtRightItemBinding((ConstraintLayout) rootView,
                                                civAvatar, ivBubble, llContent, tvNickname, tvStatus, ctvText,
                                                tvSendTip);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and id holds that view's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
