/*
 * Declares the popup layout's binding: eight view references filled in by a subclass constructor,
 * one bindable SettingsFragment variable, and static factories. Overloads without a component use
 * DataBindingUtil's default component. All of them pass R.layout.popup_layout to
 * ViewDataBinding.inflateInternal or bind, so the concrete instance comes from the data binding
 * lookup for that layout id.
 */
package com.ralvavel.aussiewordoftheday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvavel.aussiewordoftheday.R;
import com.ralvavel.aussiewordoftheday.ui.SettingsFragment;

public abstract class PopupLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView infoText;

  @NonNull
  public final Button messageButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView subsInfoTitle;

  @NonNull
  public final TextView subsSubInfoTitle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView trialInfo;

  @NonNull
  public final TextView trialInfoTitle;

  /**
   * The field is protected so the concrete subclass's setter can assign it, and
   * getSettingsFragment reads it back.
   */
  @Bindable
  protected SettingsFragment mSettingsFragment;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The views arrive
   * already found and are stored in the order listed.
   */
  protected PopupLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView infoText, Button messageButton, ScrollView scrollView, TextView subsInfoTitle,
      TextView subsSubInfoTitle, TextView titleText, TextView trialInfo, TextView trialInfoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoText = infoText;
    this.messageButton = messageButton;
    this.scrollView = scrollView;
    this.subsInfoTitle = subsInfoTitle;
    this.subsSubInfoTitle = subsSubInfoTitle;
    this.titleText = titleText;
    this.trialInfo = trialInfo;
    this.trialInfoTitle = trialInfoTitle;
  }

  /**
   * Left abstract so the layout-specific subclass decides whether setting the fragment also
   * schedules a rebind.
   */
  public abstract void setSettingsFragment(@Nullable SettingsFragment settingsFragment);

  @Nullable
  public SettingsFragment getSettingsFragment() {
    return mSettingsFragment;
  }

  @NonNull
  public static PopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the view is never attached; the type argument fixes the
    // return as PopupLayoutBinding.
    return ViewDataBinding.<PopupLayoutBinding>inflateInternal(inflater, R.layout.popup_layout, null, false, component);
  }

  @NonNull
  public static PopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<PopupLayoutBinding>inflateInternal(inflater, R.layout.popup_layout, parent, attachToParent, component);
  }

  public static PopupLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding lookup which binding class to build for this existing
    // view tree.
    return (PopupLayoutBinding)bind(component, view, R.layout.popup_layout);
  }
}
