/*
 * Binds the qr_code_activity layout: a QRCodeReaderView and an included title bar that is itself
 * wrapped in a TitleBackBinding. bind finds the reader, then finds the included view and hands it
 * to TitleBackBinding.bind, so the returned object nests one binding inside another. If either
 * lookup here fails, bind throws naming the missing id.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.nortalor.flome.R;

public final class QrCodeActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QRCodeReaderView qrCodeReader;

  /**
   * A nested binding object for the included title bar rather than a plain view.
   */
  @NonNull
  public final TitleBackBinding titleBar;

  private QrCodeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull QRCodeReaderView qrCodeReader, @NonNull TitleBackBinding titleBar) {
    this.rootView = rootView;
    this.qrCodeReader = qrCodeReader;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; any attaching is done after inflation so the inflated root is
    // what gets bound.
    View root = inflater.inflate(R.layout.qr_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrCodeActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362695;
      QRCodeReaderView qrCodeReader = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeReader == null) {
        break missingId;
      }

      id = 2131362950;
      // Fetched as a plain View because its own children are bound by TitleBackBinding.bind below.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // This call sits outside the null checks, so anything it throws leaves bind directly rather
      // than through the missingId path below.
      TitleBackBinding binding_titleBar = TitleBackBinding.bind(titleBar);

      return new QrCodeActivityBinding((ConstraintLayout) rootView, qrCodeReader, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only lookups made directly in this method can produce this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
