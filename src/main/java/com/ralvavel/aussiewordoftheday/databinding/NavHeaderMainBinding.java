/*
 * Holds direct references to the navigation header's logo, header container and two text views,
 * found by id in an inflated nav_header_main layout. inflate builds the view tree and hands it to
 * bind. bind stops at the first absent child and throws NullPointerException with that view's
 * resource name.
 */
package com.ralvavel.aussiewordoftheday.databinding;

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

import com.ralvavel.aussiewordoftheday.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayout menuHeaderView;

  @NonNull
  public final TextView textAppName;

  @NonNull
  public final TextView textAppUrl;

  private NavHeaderMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageLogo,
      @NonNull LinearLayout menuHeaderView, @NonNull TextView textAppName,
      @NonNull TextView textAppUrl) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.menuHeaderView = menuHeaderView;
    this.textAppName = textAppName;
    this.textAppUrl = textAppUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added by hand afterwards, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to a single error path while id still holds
    // the id that was not found.
    missingId: {
      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.menuHeaderView;
      LinearLayout menuHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderView == null) {
        break missingId;
      }

      id = R.id.textAppName;
      TextView textAppName = ViewBindings.findChildViewById(rootView, id);
      if (textAppName == null) {
        break missingId;
      }

      id = R.id.textAppUrl;
      TextView textAppUrl = ViewBindings.findChildViewById(rootView, id);
      if (textAppUrl == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new NavHeaderMainBinding((ConstraintLayout) rootView, imageLogo, menuHeaderView,
          textAppName, textAppUrl);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
