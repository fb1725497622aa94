/*
 * Turns the chat_collect_item layout into a ChatCollectItemBinding that holds typed references to
 * its icon, title and time views. Both inflate overloads build the view tree without attaching it,
 * add it to the parent only when asked, and then pass the root to bind. bind is the one place that
 * looks up the children and checks them, so a caller that already has an inflated view can go
 * straight to it. If any required child is absent, bind throws and no partial binding is ever
 * returned.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundConstraintLayout;
import com.nortalor.flome.R;

/**
 * 聊天-收藏消息
 */
public final class ChatCollectItemBinding implements ViewBinding {
    /**
     * Because of this field's type, bind casts the root to BZRoundConstraintLayout, so binding a
     * view of any other type fails with ClassCastException.
     */
    @NonNull
    private final BZRoundConstraintLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    /**
     * This is the child with ID ctv_text, as bind looks it up.
     */
    @NonNull
    public final TextView timeText;

    private ChatCollectItemBinding(@NonNull BZRoundConstraintLayout rootView, @NonNull ImageView ivIcon,
            @NonNull TextView tvTitle, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.iconImage = ivIcon;
        this.titleText = tvTitle;
        this.timeText = tvTime;
    }

    @Override
    @NonNull
    public BZRoundConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatCollectItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatCollectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToParent false, so it can still take layout params
        // from parent, and the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.chat_collect_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatCollectItemBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so when a lookup returns null the code falls out
        // of the labeled block with id naming that first missing child.
        int id;
        missingId:
        {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
            if (ivIcon != null) {
                id = R.id.tv_title;
                TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
                if (tvTitle != null) {
                    id = R.id.ctv_text;
                    TextView tvTime = ViewBindings.findChildViewById(rootView, R.id.ctv_text);
                    if (tvTime != null) {
                        return new ChatCollectItemBinding((BZRoundConstraintLayout) rootView, ivIcon, tvTitle, tvTime);
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry form, so a missing tv_title is
        // reported as a name ending in id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
