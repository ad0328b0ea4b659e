/*
 * Declares the purchase screen's binding type: final fields for the close button, the inventory
 * list and the expiry label, plus the makePurchaseFragment and mpvm variables that the subclass
 * setters store. Each getter returns the value last set, and null before any set.
 */
package com.ralvavel.aussiewordoftheday.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvavel.aussiewordoftheday.MakePurchaseViewModel;
import com.ralvavel.aussiewordoftheday.ui.MakePurchaseFragment;

/**
 * Data-binding base for the purchase screen: its views and the makePurchaseFragment and mpvm
 * variables.
 */
public abstract class FragmentMakePurchaseBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClose;

  @NonNull
  public final RecyclerView inappInventory;

  @NonNull
  public final TextView lblExpiry;

  @Bindable
  protected MakePurchaseFragment mMakePurchaseFragment;

  @Bindable
  protected MakePurchaseViewModel mMpvm;

  /**
   * The subclass passes the three views from its mapped slots in this parameter order, with 0
   * observable fields.
   */
  protected FragmentMakePurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClose, RecyclerView inappInventory, TextView lblExpiry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.inappInventory = inappInventory;
    this.lblExpiry = lblExpiry;
  }

  public abstract void setMakePurchaseFragment(@Nullable MakePurchaseFragment makePurchaseFragment);

  @Nullable
  public MakePurchaseFragment getMakePurchaseFragment() {
    return mMakePurchaseFragment;
  }

  public abstract void setMpvm(@Nullable MakePurchaseViewModel mpvm);

  @Nullable
  public MakePurchaseViewModel getMpvm() {
    return mMpvm;
  }
}
