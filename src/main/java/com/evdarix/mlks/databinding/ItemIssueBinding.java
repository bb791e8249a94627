/*
 * Binds the item_issue layout into one object with a final field per view. Its ConstraintLayout
 * root holds a download button, an image, a KSDotView and a title text. The inflate overloads
 * build the tree and hand its root to bind, which resolves the four children in a fixed order.
 * bind stops at the first child not found and throws a NullPointerException naming that child's
 * resource.
 */
package com.evdarix.mlks.databinding;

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

import com.evdarix.mlks.R;
import com.evdarix.mlks.core.ui.issue.KSDotView;
import com.evdarix.mlks.module.kiosk.title.views.DownloadButtonView;

public final class ItemIssueBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DownloadButtonView buttonDownload;

  @NonNull
  public final ImageView image;

  @NonNull
  public final KSDotView itemIssueDot;

  @NonNull
  public final TextView textTitle;

  public ItemIssueBinding(@NonNull ConstraintLayout rootView,
      @NonNull DownloadButtonView buttonDownload, @NonNull ImageView image,
      @NonNull KSDotView itemIssueDot, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonDownload = buttonDownload;
    this.image = image;
    this.itemIssueDot = itemIssueDot;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIssueBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it is the ID of the view that was not
    // found. If image and textTitle are both missing, the message names image because it is
    // checked first.
    missingId: {
      id = R.id.buttonDownload;
      DownloadButtonView buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_issue_dot;
      KSDotView itemIssueDot = ViewBindings.findChildViewById(rootView, id);
      if (itemIssueDot == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ItemIssueBinding((ConstraintLayout) rootView, buttonDownload, image, itemIssueDot,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, giving a detached tree without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
