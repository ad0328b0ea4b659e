/*
 * Attaches the settings layout's two click forwarders and sends their clicks to SettingsFragment.
 * A static table maps each view id to a slot in the bindings array. The private constructor casts
 * each slot into the matching base-class field, creates forwarders with source ids 1 and 2, and
 * calls invalidateAll. executeBindings then sets those forwarders on btnsave and rbans.
 * _internalCallbackOnClick dispatches by source id to whichever fragment is stored when the click
 * happens. mDirtyFlags is read and written only under the binding's own lock.
 */
package com.ralvavel.aussiewordoftheday.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvavel.aussiewordoftheday.R;

/**
 * Binds the settings screen's clicks to SettingsFragment. Only the full invalidate (0x2) binds
 * anything: settingsFragment (0x1) feeds no expression that needs a rebind.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding implements com.ralvavel.aussiewordoftheday.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 is the root ConstraintLayout, found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match a cast in the private constructor. For example, rbans sits
        // in slot 3, and bindings[3] is cast to RadioGroup. Slot 0 is the root, and the slots run
        // from 0 to 12.
        sViewsWithIds.put(R.id.settingsLabel, 1);
        sViewsWithIds.put(R.id.testtypeLabel, 2);
        sViewsWithIds.put(R.id.rbans, 3);
        sViewsWithIds.put(R.id.rbans1, 4);
        sViewsWithIds.put(R.id.rbans2, 5);
        sViewsWithIds.put(R.id.rbans3, 6);
        sViewsWithIds.put(R.id.rbans4, 7);
        sViewsWithIds.put(R.id.settingsSwitch, 8);
        sViewsWithIds.put(R.id.settingsText, 9);
        sViewsWithIds.put(R.id.timePicker, 10);
        sViewsWithIds.put(R.id.btnsave, 11);
        sViewsWithIds.put(R.id.lblcomment, 12);
    }
    /**
     * Starting at -1, with every bit set, makes hasPendingBindings report true even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count: the root plus the twelve ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched, which is why onFieldChange can return false for every
        // change.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Switch) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TimePicker) bindings[10]
            );
        this.constraintLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.ralvavel.aussiewordoftheday.generated.callback.OnClickListener(this, 1);
        // Source id 1 (mCallback7, on btnsave) selects btnSaveClick, and source id 2 (mCallback8,
        // on rbans) selects rbansClick.
        mCallback8 = new com.ralvavel.aussiewordoftheday.generated.callback.OnClickListener(this, 2);
        // Marks a full rebind, so the first executeBindings pass attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, the only bit executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, which tells the caller the variable does not belong
        // to this layout.
        if (5 == variableId) {
            setSettingsFragment((com.ralvavel.aussiewordoftheday.ui.SettingsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSettingsFragment(@Nullable com.ralvavel.aussiewordoftheday.ui.SettingsFragment SettingsFragment) {
        // Only stores the fragment, with no dirty bit and no rebind. A fragment set after binding
        // still gets clicks, because the click handler reads this field each time.
        this.mSettingsFragment = SettingsFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A flag set by another thread after
            // this point is kept for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listeners are set only on a full invalidate. They stay attached through later
            // passes that find no 0x2 bit.
            this.btnsave.setOnClickListener(mCallback7);
            this.rbans.setOnClickListener(mCallback8);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ralvavel.aussiewordoftheday.ui.SettingsFragment settingsFragment = mSettingsFragment;
        // Clicks that come before setSettingsFragment, or after it was set to null, are dropped
        // without effect.
        if (settingsFragment == null) {
            return;
        }
        // A source id other than 1 or 2 matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                settingsFragment.btnSaveClick();
                break;
            }
            case 2: {
                settingsFragment.rbansClick();
                break;
            }
        }
    }
}
