/*
 * Turns the chat_txt_left_item layout into a binding that holds nine typed child views under a
 * ConstraintLayout root. The inflate overloads inflate the layout, attach it only on request, and
 * then call bind. bind resolves each child by ID in a fixed order and throws, naming the first one
 * that is absent. Several fields are filled from IDs that do not match their names, and the
 * mapping in bind is the one that holds.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.CircleImageView;
import com.nortalor.flome.R;

/**
 * 聊天-文本消息-左侧
 */
public final class ChatTxtLeftItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind fills this from the child with ID cl_content.
     */
    @NonNull
    public final ConstraintLayout bubbleLayout;

    @NonNull
    public final ImageView bgImage;

    @NonNull
    public final CircleImageView avatarImage;

    /**
     * bind fills this from the child with ID iv_icon.
     */
    @NonNull
    public final ImageView iconImage;

    /**
     * bind fills this from the child with ID iv_image.
     */
    @NonNull
    public final ImageView flagImage;

    @NonNull
    public final ImageView badgeImage;

    /**
     * bind fills this from the child with ID iv_horn.
     */
    @NonNull
    public final ImageView cornerImage;

    /**
     * bind fills this from the child with ID tv_status.
     */
    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView messageText;

    private ChatTxtLeftItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBubbleContainer,
            @NonNull ImageView ivBubble, @NonNull CircleImageView civAvatar, @NonNull ImageView ivLabel,
            @NonNull ImageView ivCt, @NonNull ImageView ivMember, @NonNull ImageView ivHorn,
            @NonNull TextView tvNickname, @NonNull TextView ctvText) {
        this.rootView = rootView;
        this.bubbleLayout = clBubbleContainer;
        this.bgImage = ivBubble;
        this.avatarImage = civAvatar;
        this.iconImage = ivLabel;
        this.flagImage = ivCt;
        this.badgeImage = ivMember;
        this.cornerImage = ivHorn;
        this.nameText = tvNickname;
        this.messageText = ctvText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatTxtLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatTxtLeftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached, and then addView attaches it only when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.chat_txt_left_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatTxtLeftItemBinding bind(@NonNull View rootView) {
        // The lookup order matches the constructor's parameter order, and id records the current
        // lookup so that a failure can be reported by name.
        int id;
        missingId:
        {
            id = R.id.cl_content;
            ConstraintLayout clBubbleContainer = ViewBindings.findChildViewById(rootView, id);
            if (clBubbleContainer != null) {
                id = R.id.iv_bubble;
                ImageView ivBubble = ViewBindings.findChildViewById(rootView, id);
                if (ivBubble != null) {
                    id = R.id.civ_avatar;
                    CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
                    if (civAvatar != null) {
                        id = R.id.iv_icon;
                        ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
                        if (ivLabel != null) {
                            id = R.id.iv_image;
                            ImageView ivCt = ViewBindings.findChildViewById(rootView, id);
                            if (ivCt != null) {
                                id = R.id.iv_member;
                                ImageView ivMember = ViewBindings.findChildViewById(rootView, id);
                                if (ivMember != null) {
                                    id = R.id.iv_horn;
                                    // If iv_horn is absent, the code falls out of the block with
                                    // id equal to R.id.iv_horn, and the last two lookups are
                                    // skipped.
                                    ImageView ivHorn = ViewBindings.findChildViewById(rootView, id);
                                    if (ivHorn != null) {
                                        id = R.id.tv_status;
                                        TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
                                        if (tvNickname != null) {
                                            id = R.id.ctv_text;
                                            TextView ctvText = ViewBindings.findChildViewById(rootView, id);
                                            if (ctvText != null) {
                                                // All nine children were found, and the root is cast
                                                // to ConstraintLayout, which throws if the root is
                                                // of another type.
                                                return new ChatTxtLeftItemBinding((ConstraintLayout) rootView,
                                                        clBubbleContainer, ivBubble, civAvatar, ivLabel, ivCt, ivMember,
                                                        ivHorn, tvNickname, ctvText);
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
        // The message names the first ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
