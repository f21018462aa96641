/*
 * Binds the fragment_bell_set layout, whose FrameLayout root holds buttons, a calendar inside a
 * card, hour and minute text fields, and several text and container views. inflate builds the tree
 * and calls bind, which resolves twelve child views one after another by ID. The first absent view
 * ends the lookup and is reported by its resource name, so a successful result always holds all
 * twelve references, none of them null. The holder exposes these views and keeps no other state.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

/**
 * Holds one reference per view ID in the layout; the public fields are final, so a binding cannot
 * be pointed at a different tree after bind returns.
 */
public final class FragmentBellSetBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is typed as FrameLayout because bind casts the root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton bsBtnClose;

  @NonNull
  public final Button bsButtonResetReminder;

  @NonNull
  public final Button bsButtonSetReminder;

  @NonNull
  public final CalendarView bsCalendarView;

  @NonNull
  public final CardView bsLayoutCalendar;

  @NonNull
  public final ConstraintLayout bsLayoutMain;

  @NonNull
  public final LinearLayout bsLayoutTimeSet;

  @NonNull
  public final TextView bsSelectDate;

  @NonNull
  public final EditText bsTimeHourEdit;

  @NonNull
  public final EditText bsTimeMinuteEdit;

  @NonNull
  public final TextView bsTimeTextView;

  @NonNull
  public final LinearLayout bsTitleLayout;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found before
   * construction.
   */
  private FragmentBellSetBinding(@NonNull FrameLayout rootView, @NonNull ImageButton bsBtnClose,
      @NonNull Button bsButtonResetReminder, @NonNull Button bsButtonSetReminder,
      @NonNull CalendarView bsCalendarView, @NonNull CardView bsLayoutCalendar,
      @NonNull ConstraintLayout bsLayoutMain, @NonNull LinearLayout bsLayoutTimeSet,
      @NonNull TextView bsSelectDate, @NonNull EditText bsTimeHourEdit,
      @NonNull EditText bsTimeMinuteEdit, @NonNull TextView bsTimeTextView,
      @NonNull LinearLayout bsTitleLayout) {
    this.rootView = rootView;
    this.bsBtnClose = bsBtnClose;
    this.bsButtonResetReminder = bsButtonResetReminder;
    this.bsButtonSetReminder = bsButtonSetReminder;
    this.bsCalendarView = bsCalendarView;
    this.bsLayoutCalendar = bsLayoutCalendar;
    this.bsLayoutMain = bsLayoutMain;
    this.bsLayoutTimeSet = bsLayoutTimeSet;
    this.bsSelectDate = bsSelectDate;
    this.bsTimeHourEdit = bsTimeHourEdit;
    this.bsTimeMinuteEdit = bsTimeMinuteEdit;
    this.bsTimeTextView = bsTimeTextView;
    this.bsTitleLayout = bsTitleLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBellSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to create layout parameters from, so the root's
    // layout_* attributes take effect only once something adds it to a parent; nothing is attached
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBellSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false regardless of attachToParent, so the call returns the
    // FrameLayout root and not parent; attaching is done separately by addView.
    View root = inflater.inflate(R.layout.fragment_bell_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBellSetBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in declaration order; if both bsSelectDate and bsTimeHourEdit are absent, id is
    // left at R.id.bsSelectDate and that is the name reported.
    missingId: {
      id = R.id.bsBtnClose;
      ImageButton bsBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (bsBtnClose == null) {
        break missingId;
      }

      id = R.id.bsButtonResetReminder;
      Button bsButtonResetReminder = ViewBindings.findChildViewById(rootView, id);
      if (bsButtonResetReminder == null) {
        break missingId;
      }

      id = R.id.bsButtonSetReminder;
      Button bsButtonSetReminder = ViewBindings.findChildViewById(rootView, id);
      if (bsButtonSetReminder == null) {
        break missingId;
      }

      id = R.id.bsCalendarView;
      CalendarView bsCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (bsCalendarView == null) {
        break missingId;
      }

      id = R.id.bsLayoutCalendar;
      CardView bsLayoutCalendar = ViewBindings.findChildViewById(rootView, id);
      if (bsLayoutCalendar == null) {
        break missingId;
      }

      id = R.id.bsLayoutMain;
      ConstraintLayout bsLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (bsLayoutMain == null) {
        break missingId;
      }

      id = R.id.bsLayoutTimeSet;
      LinearLayout bsLayoutTimeSet = ViewBindings.findChildViewById(rootView, id);
      if (bsLayoutTimeSet == null) {
        break missingId;
      }

      id = R.id.bsSelectDate;
      TextView bsSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (bsSelectDate == null) {
        break missingId;
      }

      id = R.id.bsTimeHourEdit;
      EditText bsTimeHourEdit = ViewBindings.findChildViewById(rootView, id);
      if (bsTimeHourEdit == null) {
        break missingId;
      }

      id = R.id.bsTimeMinuteEdit;
      EditText bsTimeMinuteEdit = ViewBindings.findChildViewById(rootView, id);
      if (bsTimeMinuteEdit == null) {
        break missingId;
      }

      id = R.id.bsTimeTextView;
      TextView bsTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (bsTimeTextView == null) {
        break missingId;
      }

      id = R.id.bsTitleLayout;
      LinearLayout bsTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bsTitleLayout == null) {
        break missingId;
      }

      // Casting to FrameLayout requires the layout's top view to be a FrameLayout; otherwise a
      // ClassCastException is thrown even though all twelve children were found.
      return new FragmentBellSetBinding((FrameLayout) rootView, bsBtnClose, bsButtonResetReminder,
          bsButtonSetReminder, bsCalendarView, bsLayoutCalendar, bsLayoutMain, bsLayoutTimeSet,
          bsSelectDate, bsTimeHourEdit, bsTimeMinuteEdit, bsTimeTextView, bsTitleLayout);
    }
    // getResourceName turns the int ID back into its full name, for example
    // ru.telnezo.digitalcard:id/bsTimeMinuteEdit, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
