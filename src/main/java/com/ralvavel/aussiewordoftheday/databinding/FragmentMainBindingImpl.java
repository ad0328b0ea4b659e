/*
 * Binds fragment_main: it finds the views, wires four click listeners to MainFragment methods and
 * tracks pending work in a dirty-flag word. The constructor maps the views, creates the callbacks
 * with source ids 1 to 4 and calls invalidateAll, which sets 0x4 and requests a rebind;
 * executeBindings then attaches the listeners. Clicks come back through _internalCallbackOnClick,
 * which reads the current mainFragment and calls the method for the source id.
 */
package com.ralvavel.aussiewordoftheday.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvavel.aussiewordoftheday.R;

/**
 * Binds the main screen's clicks to MainFragment. Only the full invalidate (0x4) binds anything:
 * avm (0x1) and mainFragment (0x2) feed no expression that needs a rebind.
 */
public class FragmentMainBindingImpl extends FragmentMainBinding implements com.ralvavel.aussiewordoftheday.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 is the root, found by its layout tag; the other views by their ids.
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers are slots in the array that mapBindings fills; the constructor casts each
        // slot to its view type, so a slot here and its cast there must agree.
        sViewsWithIds.put(R.id.imgSearch, 1);
        sViewsWithIds.put(R.id.inputsearch, 2);
        sViewsWithIds.put(R.id.randomWord, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.txtMain, 5);
        sViewsWithIds.put(R.id.txtMainWord, 6);
        sViewsWithIds.put(R.id.txtMeaning, 7);
        sViewsWithIds.put(R.id.txtMeaningWord, 8);
        sViewsWithIds.put(R.id.txtExample, 9);
        sViewsWithIds.put(R.id.txtExampleWord, 10);
        sViewsWithIds.put(R.id.btnPrev, 11);
        sViewsWithIds.put(R.id.btnNext, 12);
    }
    /**
     * -1 has every bit set, so every flag reads as dirty until the constructor's invalidateAll
     * replaces it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 plus the twelve views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots follow the order of the base constructor's parameters, so slot 12, btnNext,
        // comes first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.AutoCompleteTextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that DataBinderMapperImpl checked, and setRootTag then records
        // this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.ralvavel.aussiewordoftheday.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.ralvavel.aussiewordoftheday.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.ralvavel.aussiewordoftheday.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.ralvavel.aussiewordoftheday.generated.callback.OnClickListener(this, 4);
        // Sets the flag that makes the first executeBindings attach the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 outright, since no other bit has a binding behind it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Example: after the constructor the flags are 0x4, so this is true until the pending
            // bindings run and clear them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 and 2 are BR.avm and BR.mainFragment; any other id returns false, telling the caller
        // the variable does not belong to this layout.
        if (1 == variableId) {
            setAvm((com.ralvavel.aussiewordoftheday.AppViewModel) variable);
        }
        else if (2 == variableId) {
            setMainFragment((com.ralvavel.aussiewordoftheday.ui.MainFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAvm(@Nullable com.ralvavel.aussiewordoftheday.AppViewModel Avm) {
        // No expression in the layout reads avm, so it is only stored.
        this.mAvm = Avm;
    }
    public void setMainFragment(@Nullable com.ralvavel.aussiewordoftheday.ui.MainFragment MainFragment) {
        // The click callbacks read the fragment at click time, so setting it needs no rebind.
        this.mMainFragment = MainFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is watched, as the field count is 0, so no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock, so a flag set while bindings run is kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full invalidate attaches the listeners; they are fixed objects, so one attach
        // is enough.
        if ((dirtyFlags & 0x4L) != 0) {
            this.imgSearch.setOnClickListener(mCallback1);
            this.randomWord.setOnClickListener(mCallback2);
            this.btnPrev.setOnClickListener(mCallback3);
            this.btnNext.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ralvavel.aussiewordoftheday.ui.MainFragment mainFragment = mMainFragment;
        // A click before mainFragment is set, or after it is set to null, does nothing.
        if (mainFragment == null) {
            return;
        }
        // Example: a tap on btnPrev fires mCallback3 with source id 3, which calls clickPrev.
        switch(sourceId) {
            case 1: {
                mainFragment.imgSearchClick();
                break;
            }
            case 2: {
                mainFragment.clickRandomWord();
                break;
            }
            case 3: {
                mainFragment.clickPrev();
                break;
            }
            case 4: {
                mainFragment.clickNext();
                break;
            }
        }
    }
}
