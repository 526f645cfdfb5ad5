/*
 * Fills the seven view fields of a TraditionalAdapter.ViewHolder from the row view passed as
 * source, and clears them again in unbind. TraditionalAdapter.bindView then works with these
 * fields directly on every reuse of the row. The target reference doubles as a flag: it is
 * non-null while bound and null after unbind.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.NoRecyclerView;

public class TraditionalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TraditionalAdapter.ViewHolder target;

  @UiThread
  public TraditionalAdapter$ViewHolder_ViewBinding(TraditionalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.traActivityDescription = Utils.findRequiredViewAsType(source, R.id.tra_activityDescription, "field 'traActivityDescription'", TextView.class);
    // traEvidencePic must be a NoRecyclerView; TraditionalAdapter later gives it a three-column
    // grid layout manager and a TraditionalGridAdapter.
    target.traEvidencePic = Utils.findRequiredViewAsType(source, R.id.tra_evidencePic, "field 'traEvidencePic'", NoRecyclerView.class);
    target.traEvidenceCreateTime = Utils.findRequiredViewAsType(source, R.id.tra_evidenceCreateTime, "field 'traEvidenceCreateTime'", TextView.class);
    target.traVisi = Utils.findRequiredViewAsType(source, R.id.tra_visi, "field 'traVisi'", LinearLayout.class);
    target.traContent = Utils.findRequiredViewAsType(source, R.id.tra_content, "field 'traContent'", TextView.class);
    target.traDescription = Utils.findRequiredViewAsType(source, R.id.tra_description, "field 'traDescription'", TextView.class);
    target.traditionListitem = Utils.findRequiredViewAsType(source, R.id.tradition_listitem, "field 'traditionListitem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraditionalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a second unbind hits the check above and throws
    // instead of running silently.
    this.target = null;

    target.traActivityDescription = null;
    target.traEvidencePic = null;
    target.traEvidenceCreateTime = null;
    target.traVisi = null;
    target.traContent = null;
    target.traDescription = null;
    target.traditionListitem = null;
  }
}
