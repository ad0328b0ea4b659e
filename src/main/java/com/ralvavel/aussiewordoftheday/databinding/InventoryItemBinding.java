/*
 * Gives one inventory card's six views as fields and carries its three bindable inputs.
 * MakePurchaseAdapter sets the fragment, the sku and that sku's details on each row, then executes
 * pending bindings. inflate makes a fresh card for a RecyclerView row. bind attaches a binding to
 * a view already inflated from inventory_item. Each getter returns the last value set, or null
 * before any.
 */
package com.ralvavel.aussiewordoftheday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvavel.aussiewordoftheday.MakePurchaseViewModel;
import com.ralvavel.aussiewordoftheday.R;
import com.ralvavel.aussiewordoftheday.ui.MakePurchaseFragment;

/**
 * Data-binding base for one inventory card: its views and the fragment, sku and SkuDetails
 * variables that InventoryItemBindingImpl binds.
 */
public abstract class InventoryItemBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from the inflated card, like the other five view fields.
   */
  @NonNull
  public final AppCompatButton buyButton;

  @NonNull
  public final AppCompatImageView infoIcon;

  @NonNull
  public final AppCompatTextView skuDescription;

  @NonNull
  public final AppCompatImageView skuImage;

  @NonNull
  public final AppCompatTextView skuPrice;

  @NonNull
  public final AppCompatTextView skuTitle;

  /**
   * The three inputs are protected, so the implementation's setters can write them. The getters
   * below read the same fields back.
   */
  @Bindable
  protected MakePurchaseFragment mMakePurchaseFragment;

  /**
   * Used by JobsTest to find a card by its sku.
   */
  @Bindable
  protected String mSku;

  @Bindable
  protected MakePurchaseViewModel.SkuDetails mSkuDetails;

  protected InventoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton buyButton, AppCompatImageView infoIcon, AppCompatTextView skuDescription,
      AppCompatImageView skuImage, AppCompatTextView skuPrice, AppCompatTextView skuTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyButton = buyButton;
    this.infoIcon = infoIcon;
    this.skuDescription = skuDescription;
    this.skuImage = skuImage;
    this.skuPrice = skuPrice;
    this.skuTitle = skuTitle;
  }

  /**
   * Abstract, so the implementation decides whether setting this variable schedules a rebind.
   */
  public abstract void setMakePurchaseFragment(@Nullable MakePurchaseFragment makePurchaseFragment);

  @Nullable
  public MakePurchaseFragment getMakePurchaseFragment() {
    return mMakePurchaseFragment;
  }

  public abstract void setSku(@Nullable String sku);

  @Nullable
  public String getSku() {
    return mSku;
  }

  /**
   * A card inflated and bound before any details are set still binds; JobsTest checks that it then
   * shows no image.
   */
  public abstract void setSkuDetails(@Nullable MakePurchaseViewModel.SkuDetails skuDetails);

  @Nullable
  public MakePurchaseViewModel.SkuDetails getSkuDetails() {
    return mSkuDetails;
  }

  /**
   * attachToRoot false lets RecyclerView attach the row itself, while the parent still supplies
   * layout parameters.
   */
  @NonNull
  public static InventoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<InventoryItemBinding>inflateInternal(inflater, R.layout.inventory_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id names which layout the view came from. The cast narrows the general binding that
   * bind returns.
   */
  public static InventoryItemBinding bind(@NonNull View view) {
    return (InventoryItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.inventory_item);
  }
}
