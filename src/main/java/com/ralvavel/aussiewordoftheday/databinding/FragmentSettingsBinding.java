/*
 * Holds a direct reference to each view of the settings layout, plus the SettingsFragment that
 * receives its clicks. The static inflate method builds the layout through
 * ViewDataBinding.inflateInternal with the default binding component. The concrete
 * FragmentSettingsBindingImpl takes the views found in that layout and passes them to the
 * protected constructor, which stores them. Callers read views from the public fields and hand
 * over the fragment with setSettingsFragment. A click that arrives while no fragment is set is
 * ignored.
 */
package com.ralvavel.aussiewordoftheday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvavel.aussiewordoftheday.R;
import com.ralvavel.aussiewordoftheday.ui.SettingsFragment;

/**
 * Data-binding base for the settings screen: its views and the settingsFragment variable.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once, in the constructor, and keeps that view for the binding's
   * whole life.
   */
  @NonNull
  public final Button btnsave;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView lblcomment;

  /**
   * The implementation sends a click on this group, rather than a change of checked button, to
   * SettingsFragment.rbansClick.
   */
  @NonNull
  public final RadioGroup rbans;

  @NonNull
  public final RadioButton rbans1;

  @NonNull
  public final RadioButton rbans2;

  @NonNull
  public final RadioButton rbans3;

  @NonNull
  public final RadioButton rbans4;

  @NonNull
  public final TextView settingsLabel;

  @NonNull
  public final Switch settingsSwitch;

  @NonNull
  public final TextView settingsText;

  @NonNull
  public final TextView testtypeLabel;

  @NonNull
  public final TimePicker timePicker;

  /**
   * Protected, so the implementation's setter can write it directly. It is null until a fragment
   * is set, and the getter returns whatever was set last.
   */
  @Bindable
  protected SettingsFragment mSettingsFragment;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields this binding watches. The
   * implementation passes 0.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnsave, ConstraintLayout constraintLayout, TextView lblcomment, RadioGroup rbans,
      RadioButton rbans1, RadioButton rbans2, RadioButton rbans3, RadioButton rbans4,
      TextView settingsLabel, Switch settingsSwitch, TextView settingsText, TextView testtypeLabel,
      TimePicker timePicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnsave = btnsave;
    this.constraintLayout = constraintLayout;
    this.lblcomment = lblcomment;
    this.rbans = rbans;
    this.rbans1 = rbans1;
    this.rbans2 = rbans2;
    this.rbans3 = rbans3;
    this.rbans4 = rbans4;
    this.settingsLabel = settingsLabel;
    this.settingsSwitch = settingsSwitch;
    this.settingsText = settingsText;
    this.testtypeLabel = testtypeLabel;
    this.timePicker = timePicker;
  }

  /**
   * The implementation only stores the value and requests no rebind, so the fragment is read when
   * a click arrives, not when the views are bound.
   */
  public abstract void setSettingsFragment(@Nullable SettingsFragment settingsFragment);

  @Nullable
  public SettingsFragment getSettingsFragment() {
    return mSettingsFragment;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view
   * itself.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
