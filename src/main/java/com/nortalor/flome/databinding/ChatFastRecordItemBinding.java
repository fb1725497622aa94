/*
 * Turns the chat_fast_record_item layout into a binding that holds a LinearLayout root and two
 * text views. The inflate overloads inflate the layout, attach it only on request, and pass the
 * root to bind. bind finds both children by ID and throws, naming the first one it cannot find.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

/**
 * 聊天-快速记录
 */
public final class ChatFastRecordItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * bind fills this from the child with ID tv_nickname.
     */
    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView contentText;

    private ChatFastRecordItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDuration,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.durationText = tvDuration;
        this.contentText = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatFastRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatFastRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached and then added by hand, so both inflate paths finish
        // in bind with the same root.
        View root = inflater.inflate(R.layout.chat_fast_record_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatFastRecordItemBinding bind(@NonNull View rootView) {
        // The lookups run in a fixed order, first tv_nickname and then tv_content, and id is
        // updated before each one, so the exception names whichever is checked first and missing.
        int id;
        missingId:
        {
            id = R.id.tv_nickname;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, R.id.tv_nickname);
            if (tvDuration != null) {
                id = R.id.tv_content;
                TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
                if (tvContent != null) {
                    // The cast requires the layout's root to be a LinearLayout.
                    return new ChatFastRecordItemBinding((LinearLayout) rootView, tvDuration, tvContent);
                }
            }
        }
        // Reaching this point means one lookup returned null, and id still holds that view's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
