/*
 * Binds the day cell's views to the calendar adapter's ViewHolder. The constructor looks up three
 * required views in the inflated item layout and stores them on the holder, and unbind clears them
 * again.
 */
package com.belneren.mexue.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class CustomeSunSportDialog$Builder$SunSportCalendarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomeSunSportDialog.Builder.SunSportCalendarAdapter.ViewHolder holder;

  @UiThread
  public CustomeSunSportDialog$Builder$SunSportCalendarAdapter$ViewHolder_ViewBinding(
      CustomeSunSportDialog.Builder.SunSportCalendarAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType fails when the id is missing from the layout or the view is not of
    // the given class, and the quoted text names the field in that error.
    holder.topText = Utils.findRequiredViewAsType(source, R.id.tvtext, "field 'topText'", TextView.class);
    holder.hoursText = Utils.findRequiredViewAsType(source, R.id.tvtext_data, "field 'hoursText'", TextView.class);
    holder.caleraLin = Utils.findRequiredViewAsType(source, R.id.calera_lin, "field 'caleraLin'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CustomeSunSportDialog.Builder.SunSportCalendarAdapter.ViewHolder holder = this.holder;
    // A second unbind finds holder already null and throws, so each binding can be cleared only
    // once.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    this.holder = null;

    holder.topText = null;
    holder.hoursText = null;
    holder.caleraLin = null;
  }
}
