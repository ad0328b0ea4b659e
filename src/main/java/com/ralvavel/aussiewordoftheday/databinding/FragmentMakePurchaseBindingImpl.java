/*
 * Binds fragment_make_purchase: it finds the three views, attaches two click listeners that
 * forward to MakePurchaseFragment and keeps a dirty-flag word. The constructor maps the views,
 * creates the callbacks with source ids 1 and 2 and calls invalidateAll, whose 0x4 flag makes the
 * next executeBindings attach them. Setting either variable only stores it, and each click reads
 * the fragment at the moment it happens.
 */
package com.ralvavel.aussiewordoftheday.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvavel.aussiewordoftheday.R;

/**
 * Binds the purchase screen's clicks to MakePurchaseFragment. Only the full invalidate (0x4) binds
 * anything: makePurchaseFragment (0x1) and mpvm (0x2) feed no expression that needs a rebind.
 */
public class FragmentMakePurchaseBindingImpl extends FragmentMakePurchaseBinding implements com.ralvavel.aussiewordoftheday.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slots are root 0, lblExpiry 1, inappInventory 2 and btnClose 3; the constructor
        // casts these slots, so both places must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lblExpiry, 1);
        sViewsWithIds.put(R.id.inappInventory, 2);
        sViewsWithIds.put(R.id.btnClose, 3);
    }
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public FragmentMakePurchaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root and the three views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMakePurchaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the base constructor's order, so btnClose from slot 3 comes first.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.ralvavel.aussiewordoftheday.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.ralvavel.aussiewordoftheday.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 3 and 4 are BR.makePurchaseFragment and BR.mpvm; any other id returns false.
        if (3 == variableId) {
            setMakePurchaseFragment((com.ralvavel.aussiewordoftheday.ui.MakePurchaseFragment) variable);
        }
        else if (4 == variableId) {
            setMpvm((com.ralvavel.aussiewordoftheday.MakePurchaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No binding expression reads either variable, so neither setter marks a flag dirty or asks
     * for a rebind.
     */
    public void setMakePurchaseFragment(@Nullable com.ralvavel.aussiewordoftheday.ui.MakePurchaseFragment MakePurchaseFragment) {
        this.mMakePurchaseFragment = MakePurchaseFragment;
    }
    public void setMpvm(@Nullable com.ralvavel.aussiewordoftheday.MakePurchaseViewModel Mpvm) {
        this.mMpvm = Mpvm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so an invalidateAll that comes later
            // leaves its flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are attached only on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {
            this.lblExpiry.setOnClickListener(mCallback5);
            this.btnClose.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ralvavel.aussiewordoftheday.ui.MakePurchaseFragment makePurchaseFragment = mMakePurchaseFragment;
        // While no fragment is set, a tap is ignored.
        if (makePurchaseFragment == null) {
            return;
        }
        switch(sourceId) {
            // Example: tapping lblExpiry fires mCallback5 with id 1, which calls expiryTap.
            case 1: {
                makePurchaseFragment.expiryTap();
                break;
            }
            case 2: {
                makePurchaseFragment.btnCloseClick();
                break;
            }
        }
    }
}
