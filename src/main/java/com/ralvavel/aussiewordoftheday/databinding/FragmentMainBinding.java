/*
 * Declares the main screen's binding type: a final field for each view with an id, the
 * mainFragment and avm variables, and inflate, which builds the concrete binding for
 * fragment_main. The subclass receives the views already found by mapping and passes them to this
 * constructor; it also implements both setters. Each getter returns the value last set, and null
 * before any set.
 */
package com.ralvavel.aussiewordoftheday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvavel.aussiewordoftheday.AppViewModel;
import com.ralvavel.aussiewordoftheday.R;
import com.ralvavel.aussiewordoftheday.ui.MainFragment;

/**
 * Data-binding base for the main screen: its views and the mainFragment and avm variables.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor from the slot the subclass found for its id, so
   * it is non-null while the layout keeps a view with that id.
   */
  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPrev;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final AutoCompleteTextView inputsearch;

  @NonNull
  public final ImageView randomWord;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView txtExample;

  @NonNull
  public final TextView txtExampleWord;

  @NonNull
  public final TextView txtMain;

  @NonNull
  public final TextView txtMainWord;

  @NonNull
  public final TextView txtMeaning;

  @NonNull
  public final TextView txtMeaningWord;

  @Bindable
  protected AppViewModel mAvm;

  @Bindable
  protected MainFragment mMainFragment;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the subclass passes
   * 0.
   */
  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnNext, ImageView btnPrev, ImageView imgSearch, AutoCompleteTextView inputsearch,
      ImageView randomWord, ScrollView scrollView, TextView txtExample, TextView txtExampleWord,
      TextView txtMain, TextView txtMainWord, TextView txtMeaning, TextView txtMeaningWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.imgSearch = imgSearch;
    this.inputsearch = inputsearch;
    this.randomWord = randomWord;
    this.scrollView = scrollView;
    this.txtExample = txtExample;
    this.txtExampleWord = txtExampleWord;
    this.txtMain = txtMain;
    this.txtMainWord = txtMainWord;
    this.txtMeaning = txtMeaning;
    this.txtMeaningWord = txtMeaningWord;
  }

  public abstract void setAvm(@Nullable AppViewModel avm);

  @Nullable
  public AppViewModel getAvm() {
    return mAvm;
  }

  public abstract void setMainFragment(@Nullable MainFragment mainFragment);

  @Nullable
  public MainFragment getMainFragment() {
    return mMainFragment;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_main with DataBindingUtil's default component, and the binding is then
    // built through the app mapper, whose tag check must pass.
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
