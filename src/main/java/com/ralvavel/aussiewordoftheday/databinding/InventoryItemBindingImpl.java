/*
 * Binds one purchasable-item card to three variables: a MakePurchaseFragment, a sku string and a
 * SkuDetails. Together they drive the title, price, description, image, buy-button text and
 * colors, and two click listeners route back to the fragment. Setters and LiveData change handlers
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock and recomputes only the views whose mask overlaps them. Each observed
 * LiveData is registered under a slot from 0 to 3 so that onFieldChange can map a change back to
 * its own bit, and null values fall back to resource strings.
 */
package com.ralvavel.aussiewordoftheday.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvavel.aussiewordoftheday.R;

/**
 * Implementing the callback Listener interface lets both click listeners built in the constructor
 * funnel into _internalCallbackOnClick, told apart by their source id.
 */
public class InventoryItemBindingImpl extends InventoryItemBinding implements com.ralvavel.aussiewordoftheday.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null: there are no included layouts and no id-to-slot map, so mapBindings
     * fills its seven slots without an id table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit layout: 0x1, 0x2, 0x4 and 0x8 mark changes in the LiveData of slots 0 to 3; 0x10 is the
     * fragment, 0x20 the sku, 0x40 the skuDetails and 0x80 a full invalidate. Bits from 0x100
     * upward are only ever set on the local copy inside executeBindings. Starting at -1, with
     * every bit set, keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    /**
     * mCallback11 (source id 2) belongs to the info icon and mCallback10 (source id 1) to the
     * card. Both are created once and attached only when the full-invalidate bit is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public InventoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a seven-slot array. Slot 0 is the root CardView and slots 1 to 6 are
        // the child views, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private InventoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observable local fields, matching LiveData slots 0 to 3 used by
        // updateLiveDataRegistration and onFieldChange. Slot order is 1 image, 2 title, 3
        // description, 4 buy button, 5 price and 6 info icon.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Tags are cleared so no view keeps a leftover tag. skuTitle's tag is set to the sku
        // string later, in executeBindings.
        this.buyButton.setTag(null);
        this.infoIcon.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.skuDescription.setTag(null);
        this.skuImage.setTag(null);
        this.skuPrice.setTag(null);
        this.skuTitle.setTag(null);
        // setRootTag stores this binding on the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback11 = new com.ralvavel.aussiewordoftheday.generated.callback.OnClickListener(this, 2);
        mCallback10 = new com.ralvavel.aussiewordoftheday.generated.callback.OnClickListener(this, 1);
        // This call must follow the listener creation, because the first pass (bit 0x80) attaches
        // mCallback10 and mCallback11 to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing is enough, because every mask tested in executeBindings
        // includes 0x80.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setMakePurchaseFragment((com.ralvavel.aussiewordoftheday.ui.MakePurchaseFragment) variable);
        }
        else if (6 == variableId) {
            setSku((java.lang.String) variable);
        }
        else if (7 == variableId) {
            setSkuDetails((com.ralvavel.aussiewordoftheday.MakePurchaseViewModel.SkuDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value, sets its own bit under the lock, notifies with the same id
     * used in setVariable and schedules a rebind, so views change only when executeBindings runs.
     * For example, setSku sets 0x20, which overlaps 0xb2, 0xb4, 0xb0, 0xb8 and 0xa0. That
     * recomputes every fragment-derived text and color plus the title tag, but not the description
     * or image, whose masks are 0xc1 and 0xc0.
     */
    public void setMakePurchaseFragment(@Nullable com.ralvavel.aussiewordoftheday.ui.MakePurchaseFragment MakePurchaseFragment) {
        this.mMakePurchaseFragment = MakePurchaseFragment;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setSku(@Nullable java.lang.String Sku) {
        this.mSku = Sku;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setSkuDetails(@Nullable com.ralvavel.aussiewordoftheday.MakePurchaseViewModel.SkuDetails SkuDetails) {
        this.mSkuDetails = SkuDetails;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSkuDetailsDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeMakePurchaseFragmentSetPackageInAppTextSku((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onChangeMakePurchaseFragmentSkuTitleSku((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeMakePurchaseFragmentSetBuyButtonTextSku((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change here; any other fieldId marks nothing and returns false.
     * The three handlers below follow the same rule for their own bits.
     */
    private boolean onChangeSkuDetailsDescription(androidx.lifecycle.LiveData<java.lang.String> SkuDetailsDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMakePurchaseFragmentSetPackageInAppTextSku(androidx.lifecycle.LiveData<java.lang.CharSequence> MakePurchaseFragmentSetPackageInAppTextSku, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMakePurchaseFragmentSkuTitleSku(androidx.lifecycle.LiveData<java.lang.CharSequence> MakePurchaseFragmentSkuTitleSku, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMakePurchaseFragmentSetBuyButtonTextSku(androidx.lifecycle.LiveData<java.lang.CharSequence> MakePurchaseFragmentSetBuyButtonTextSku, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags in one locked step means a setter or LiveData change that
        // arrives during this pass sets fresh bits and triggers another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals so the whole pass works on one consistent set of
        // variables, even if a setter runs at the same time.
        com.ralvavel.aussiewordoftheday.ui.MakePurchaseFragment mMakePurchaseFragment = this.mMakePurchaseFragment;
        java.lang.String mSku = this.mSku;
        com.ralvavel.aussiewordoftheday.MakePurchaseViewModel.SkuDetails mSkuDetails = this.mSkuDetails;
        androidx.lifecycle.LiveData<java.lang.String> skuDetailsDescription = null;
        java.lang.String skuDetailsDescriptionValue = null;
        boolean skuDetailsDescriptionValueNull = false;
        int skuDetailsIconDrawableId = 0;
        Drawable skuDetailsIconDrawable = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> makePurchaseFragmentSetPackageInAppTextSku = null;
        java.lang.CharSequence makePurchaseFragmentSetPackageInAppTextSkuValue = null;
        boolean makePurchaseFragmentSetPackageInAppTextSkuValueNull = false;
        androidx.lifecycle.LiveData<java.lang.CharSequence> makePurchaseFragmentSkuTitleSku = null;
        java.lang.CharSequence makePurchaseFragmentSkuTitleSkuValue = null;
        boolean makePurchaseFragmentSkuTitleSkuValueNull = false;
        androidx.lifecycle.LiveData<java.lang.CharSequence> makePurchaseFragmentSetBuyButtonTextSku = null;
        java.lang.CharSequence makePurchaseFragmentSetBuyButtonTextSkuValue = null;
        boolean makePurchaseFragmentSetBuyButtonTextSkuValueNull = false;
        java.lang.CharSequence buyButtonText = null;
        int makePurchaseFragmentSetPackageInAppTextColorSku = 0;
        int makePurchaseFragmentSetBuyButtonTextColorSku = 0;

        // 0xbe gathers every bit that affects fragment-derived values: LiveData slots 1 to 3, the
        // fragment, the sku and a full invalidate. The skuDetails and its description LiveData are
        // handled in the separate 0xc1 block.
        if ((dirtyFlags & 0xbeL) != 0) {
            // Price text: with no fragment the LiveData stays null, so its value stays null and
            // the null flag selects a fallback string further down.
            if ((dirtyFlags & 0xb2L) != 0) {

                    if (mMakePurchaseFragment != null) {
                        // read MakePurchaseFragment.setPackageInAppText(sku)
                        makePurchaseFragmentSetPackageInAppTextSku = mMakePurchaseFragment.setPackageInAppText(mSku);
                    }
                    // Registering on every pass moves the observer to whichever LiveData the
                    // fragment now returns, or drops it when that is null. Later changes then
                    // arrive as slot 1 in onFieldChange.
                    updateLiveDataRegistration(1, makePurchaseFragmentSetPackageInAppTextSku);

                    if (makePurchaseFragmentSetPackageInAppTextSku != null) {
                        // read MakePurchaseFragment.setPackageInAppText(sku).getValue()
                        makePurchaseFragmentSetPackageInAppTextSkuValue = makePurchaseFragmentSetPackageInAppTextSku.getValue();
                    }

                    // The null test is taken before any fallback is applied, so the later ternary
                    // can choose between the real value and the resource string.
                    makePurchaseFragmentSetPackageInAppTextSkuValueNull = (makePurchaseFragmentSetPackageInAppTextSkuValue) == (null);
                if((dirtyFlags & 0xb2L) != 0) {
                    if(makePurchaseFragmentSetPackageInAppTextSkuValueNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // Title text follows the same pattern as the price, observing slot 2.
            if ((dirtyFlags & 0xb4L) != 0) {

                    if (mMakePurchaseFragment != null) {
                        // read MakePurchaseFragment.skuTitle(sku)
                        makePurchaseFragmentSkuTitleSku = mMakePurchaseFragment.skuTitle(mSku);
                    }
                    updateLiveDataRegistration(2, makePurchaseFragmentSkuTitleSku);

                    if (makePurchaseFragmentSkuTitleSku != null) {
                        // read MakePurchaseFragment.skuTitle(sku).getValue()
                        makePurchaseFragmentSkuTitleSkuValue = makePurchaseFragmentSkuTitleSku.getValue();
                    }

                    makePurchaseFragmentSkuTitleSkuValueNull = (makePurchaseFragmentSkuTitleSkuValue) == (null);
                if((dirtyFlags & 0xb4L) != 0) {
                    if(makePurchaseFragmentSkuTitleSkuValueNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            // The colors are plain ints rather than LiveData, so only a change of fragment or sku,
            // or a full invalidate, recomputes them. With no fragment both stay 0, which as an
            // ARGB color is fully transparent.
            if ((dirtyFlags & 0xb0L) != 0) {

                    if (mMakePurchaseFragment != null) {
                        // read MakePurchaseFragment.setPackageInAppTextColor(sku)
                        makePurchaseFragmentSetPackageInAppTextColorSku = mMakePurchaseFragment.setPackageInAppTextColor(mSku);
                        // read MakePurchaseFragment.setBuyButtonTextColor(sku)
                        makePurchaseFragmentSetBuyButtonTextColorSku = mMakePurchaseFragment.setBuyButtonTextColor(mSku);
                    }
            }
            // Buy-button text follows the same pattern, observing slot 3.
            if ((dirtyFlags & 0xb8L) != 0) {

                    if (mMakePurchaseFragment != null) {
                        // read MakePurchaseFragment.setBuyButtonText(sku)
                        makePurchaseFragmentSetBuyButtonTextSku = mMakePurchaseFragment.setBuyButtonText(mSku);
                    }
                    updateLiveDataRegistration(3, makePurchaseFragmentSetBuyButtonTextSku);

                    if (makePurchaseFragmentSetBuyButtonTextSku != null) {
                        // read MakePurchaseFragment.setBuyButtonText(sku).getValue()
                        makePurchaseFragmentSetBuyButtonTextSkuValue = makePurchaseFragmentSetBuyButtonTextSku.getValue();
                    }

                    makePurchaseFragmentSetBuyButtonTextSkuValueNull = (makePurchaseFragmentSetBuyButtonTextSkuValue) == (null);
                if((dirtyFlags & 0xb8L) != 0) {
                    if(makePurchaseFragmentSetBuyButtonTextSkuValueNull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
        }
        // 0xc1 covers the skuDetails, its description LiveData (slot 0) and a full invalidate. A
        // description change alone (0x1) reaches this block but not the image block below, because
        // 0x1 & 0xc0 is 0.
        if ((dirtyFlags & 0xc1L) != 0) {

                if (mSkuDetails != null) {
                    // read com.ralvavel.aussiewordoftheday.MakePurchaseViewModel.SkuDetails.description
                    skuDetailsDescription = mSkuDetails.getDescription();
                }
                // The description LiveData is observed under slot 0, so a new value sets bit 0x1
                // through onChangeSkuDetailsDescription.
                updateLiveDataRegistration(0, skuDetailsDescription);


                if (skuDetailsDescription != null) {
                    // read com.ralvavel.aussiewordoftheday.MakePurchaseViewModel.SkuDetails.description.getValue()
                    skuDetailsDescriptionValue = skuDetailsDescription.getValue();
                }


                skuDetailsDescriptionValueNull = (skuDetailsDescriptionValue) == (null);
            if((dirtyFlags & 0xc1L) != 0) {
                if(skuDetailsDescriptionValueNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // The icon id is a plain getter rather than LiveData, so only a new skuDetails or a
            // full invalidate reloads the drawable.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (mSkuDetails != null) {
                        // read com.ralvavel.aussiewordoftheday.MakePurchaseViewModel.SkuDetails.iconDrawableId
                        skuDetailsIconDrawableId = mSkuDetails.getIconDrawableId();
                    }

                // This runs even with no SkuDetails, so the drawable id is 0 in that case and no
                // image is shown; Context.getDrawable would throw Resources.NotFoundException.
                skuDetailsIconDrawable = skuDetailsIconDrawableId == 0 ? null : getRoot().getContext().getDrawable(skuDetailsIconDrawableId);
            }
        }
        // fall back to resource strings when a value is missing
        if ((dirtyFlags & 0xb2L) != 0) {
                // A null fragment, a null LiveData and a LiveData holding null all reach the
                // fallback, since each one leaves the value null. The string is read through the
                // target view's own Resources.
                makePurchaseFragmentSetPackageInAppTextSkuValue = (makePurchaseFragmentSetPackageInAppTextSkuValueNull) ? ((skuPrice).getResources().getString(R.string._null)) : (makePurchaseFragmentSetPackageInAppTextSkuValue);
        }
        if ((dirtyFlags & 0xb4L) != 0) {
                makePurchaseFragmentSkuTitleSkuValue = (makePurchaseFragmentSkuTitleSkuValueNull) ? ((skuTitle).getResources().getString(R.string.could_not_connect_to_playstore)) : (makePurchaseFragmentSkuTitleSkuValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
                skuDetailsDescriptionValue = skuDetailsDescriptionValueNull ? ((skuDescription).getResources().getString(R.string.debug_description_not_found)) : (skuDetailsDescriptionValue);
        }
        if ((dirtyFlags & 0xb8L) != 0) {
                buyButtonText = makePurchaseFragmentSetBuyButtonTextSkuValueNull ? ((buyButton).getResources().getString(R.string._offline)) : (makePurchaseFragmentSetBuyButtonTextSkuValue);
        }

        if ((dirtyFlags & 0xc1L) != 0) {
            // Each view is written only when its mask overlaps the flags, so a pass caused by one
            // LiveData leaves the other views untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.skuDescription, skuDetailsDescriptionValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.skuImage, skuDetailsIconDrawable);
        }
        if ((dirtyFlags & 0xb2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.skuPrice, makePurchaseFragmentSetPackageInAppTextSkuValue);
        }
        if ((dirtyFlags & 0xb4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.skuTitle, makePurchaseFragmentSkuTitleSkuValue);
        }
        // The listeners read the current fields at click time, so they are attached only on a full
        // invalidate and never need reattaching when a variable changes.
        if ((dirtyFlags & 0x80L) != 0) {
            this.infoIcon.setOnClickListener(mCallback11);
            this.cardView.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0xb8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buyButton, buyButtonText);
        }
        // The title view's tag carries the sku string and is refreshed when the sku changes or on
        // a full invalidate (0xa0).
        if ((dirtyFlags & 0xa0L) != 0) {
            this.skuTitle.setTag(mSku);
        }
        // The colors are applied under 0xb0 even when the fragment is null, which sets both to 0.
        if ((dirtyFlags & 0xb0L) != 0) {
            this.buyButton.setTextColor(makePurchaseFragmentSetBuyButtonTextColorSku);
            this.skuPrice.setTextColor(makePurchaseFragmentSetPackageInAppTextColorSku);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Info icon: passes the clicked view to the fragment's popup, and does nothing without
            // a fragment.
            case 2: {
                // localize variables for thread safety
                com.ralvavel.aussiewordoftheday.ui.MakePurchaseFragment makePurchaseFragment = mMakePurchaseFragment;

                boolean makePurchaseFragmentNotNull = false;



                makePurchaseFragmentNotNull = (makePurchaseFragment) != (null);
                if (makePurchaseFragmentNotNull) {


                    makePurchaseFragment.showPopupWindow(callbackArg_0);
                }
                break;
            }
            // Card: this needs both the fragment and the skuDetails. The sku passed on comes from
            // skuDetails.getSku(), not from the separate sku variable used for the texts and the
            // title tag.
            case 1: {
                // localize variables for thread safety
                com.ralvavel.aussiewordoftheday.MakePurchaseViewModel.SkuDetails skuDetails = mSkuDetails;
                com.ralvavel.aussiewordoftheday.ui.MakePurchaseFragment makePurchaseFragment = mMakePurchaseFragment;

                boolean skuDetailsNotNull = false;
                java.lang.String skuDetailsSku = null;
                boolean makePurchaseFragmentNotNull = false;



                skuDetailsNotNull = (skuDetails) != (null);
                makePurchaseFragmentNotNull = (makePurchaseFragment) != (null);
                if (makePurchaseFragmentNotNull && skuDetailsNotNull) {


                    skuDetailsSku = skuDetails.getSku();

                    makePurchaseFragment.makePurchaseOrSetSelected(skuDetailsSku);
                }
                break;
            }
        }
    }
}
