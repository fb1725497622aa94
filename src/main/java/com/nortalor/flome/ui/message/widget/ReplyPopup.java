/*
 * Bottom-anchored reply popup with an avatar and a comment box; it stays above the keyboard and
 * opens it on show. Send passes the text and the popup itself to the listener, which decides what
 * follows, since nothing here dismisses it. A text watcher caps input at 2000 characters and
 * switches the background once the text wraps.
 */
package com.nortalor.flome.ui.message.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.flome.GlideApp;
import com.nortalor.flome.R;

import app.util.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class ReplyPopup extends BasePopupWindow {
  private ImageView mIvHeader;
  private EditText mEtComment;
  private TextView mTvSend;

  public ReplyPopup(Context context, SendReplyListener listener) {
    super(context);
    setContentView(createPopupById(R.layout.notice_popu_layout));
    mIvHeader = findViewById(R.id.iv_massage_header_photo);
    mEtComment = findViewById(R.id.et_write_comments);
    mEtComment.addTextChangedListener(new ReplyTextWatcher());
    mTvSend = findViewById(R.id.send_massage_tv);

    setKeyboardAdaptive(true);
    setPopupGravity(Gravity.BOTTOM);

    setAutoShowKeyboard(mEtComment, true);

    // Does nothing when no listener was given or the text is empty; text of only spaces still
    // counts as non-empty.
    mTvSend.setOnClickListener(v -> {
      if (listener == null) {
        return;
      }

      if (!TextUtils.isEmpty(mEtComment.getText().toString())){
        listener.onSendClick(mEtComment.getText().toString(), this);
      }
    });
  }

  public void setData(String avatar, String userName) {
    // Falls back to the ico_user drawable while loading and on failure.
    GlideApp.with(getContext()).load(avatar)
        .placeholder(R.drawable.ico_user)
        .error(R.drawable.ico_user).into(mIvHeader);

    mEtComment.setHint("回复 @" + userName);
  }

  class ReplyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // Deleting the excess fires afterTextChanged again; that second run finds 2000 characters
      // and only updates the background.
      if (s.length() > 2000) {
        s.delete(2000, s.length());
        ToastUtils.postShortToast("字数不能超过2000字");
      }

      // One background for a single line, another once the text wraps.
      mEtComment.setBackground((mEtComment.getLineCount() > 1) ?
              getContext().getDrawable(R.drawable.shape_solid_f2f2f2_round15) :
              getContext().getDrawable(R.drawable.popu_reply_shape));
    }
  }

  public interface SendReplyListener {
    void onSendClick(String content, ReplyPopup popup);
  }
}
