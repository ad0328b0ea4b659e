/*
 * Concrete popup binding with no bound expressions. The id table maps seven child views to slots 1
 * to 7, the root scroll view takes slot 0, and the constructor passes them to the base class. The
 * flags only record whether a pass is pending, and executeBindings clears them without touching
 * any view. The SettingsFragment variable is stored, and this class does not read it.
 */
package com.ralvavel.aussiewordoftheday.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvavel.aussiewordoftheday.R;

public class PopupLayoutBindingImpl extends PopupLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the slot index used in the constructor casts; for example, infoText goes
        // to slot 6 and messageButton to slot 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.subsInfoTitle, 2);
        sViewsWithIds.put(R.id.trialInfoTitle, 3);
        sViewsWithIds.put(R.id.trialInfo, 4);
        sViewsWithIds.put(R.id.subsSubInfoTitle, 5);
        sViewsWithIds.put(R.id.infoText, 6);
        sViewsWithIds.put(R.id.messageButton, 7);
    }
    private long mDirtyFlags = -1L;

    public PopupLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover the root plus the seven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PopupLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Only the root has its tag cleared here.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class uses; the setter adds no bit of its own.
                mDirtyFlags = 0x2L;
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
        // Only id 5 is accepted; any other id returns false.
        if (5 == variableId) {
            setSettingsFragment((com.ralvavel.aussiewordoftheday.ui.SettingsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference without setting a flag or requesting a rebind, since no view in this
     * binding depends on it.
     */
    public void setSettingsFragment(@Nullable com.ralvavel.aussiewordoftheday.ui.SettingsFragment SettingsFragment) {
        this.mSettingsFragment = SettingsFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the entire pass, and it lets hasPendingBindings return false after
        // the first rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
