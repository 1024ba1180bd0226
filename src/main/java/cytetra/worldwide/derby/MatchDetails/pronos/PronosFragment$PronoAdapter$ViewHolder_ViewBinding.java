/*
 * Attaches and detaches the row views of a PronosFragment.PronoAdapter.ViewHolder. The constructor
 * looks up each view by its R.id inside the given source view and stores it in the holder field of
 * the same name. unbind() sets all of those fields back to null. The binding keeps one reference
 * to its holder between these two calls, and unbind() drops that reference first, so it can
 * succeed only once per binding.
 */
package cytetra.worldwide.derby.MatchDetails.pronos;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder, so the code that creates this binding keeps it and calls
 * unbind() when the row's views are to be released.
 */
public class PronosFragment$PronoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is non-null from construction until the first unbind().
   */
  private PronosFragment.PronoAdapter.ViewHolder target;

  /**
   * source must contain every id listed below, or construction stops at the first one that is
   * missing.
   */
  public PronosFragment$PronoAdapter$ViewHolder_ViewBinding(PronosFragment.PronoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException when the id is absent from
    // source or the view is not of the given class; the quoted field text only names the field in
    // that message.
    target.coteLabelOne = Utils.findRequiredViewAsType(source, R.id.cote_label_1, "field 'coteLabelOne'", TextView.class);
    target.coteLabelTwo = Utils.findRequiredViewAsType(source, R.id.cote_label_2, "field 'coteLabelTwo'", TextView.class);
    target.cotesBlock = Utils.findRequiredViewAsType(source, R.id.cotes_block, "field 'cotesBlock'", LinearLayout.class);
    target.statsBlock = Utils.findRequiredViewAsType(source, R.id.stats_block, "field 'statsBlock'", LinearLayout.class);
    target.coteLabelThree = Utils.findRequiredViewAsType(source, R.id.cote_label_3, "field 'coteLabelThree'", TextView.class);
    target.coteValueOne = Utils.findRequiredViewAsType(source, R.id.cote_value_1, "field 'coteValueOne'", TextView.class);
    target.coteValueTwo = Utils.findRequiredViewAsType(source, R.id.cote_value_2, "field 'coteValueTwo'", TextView.class);
    target.coteValueThree = Utils.findRequiredViewAsType(source, R.id.cote_value_3, "field 'coteValueThree'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.coteValueLabelOne = Utils.findRequiredViewAsType(source, R.id.cote_value_label_1, "field 'coteValueLabelOne'", TextView.class);
    target.coteValueLabelTwo = Utils.findRequiredViewAsType(source, R.id.cote_value_label_2, "field 'coteValueLabelTwo'", TextView.class);
    target.coteValueLabelThree = Utils.findRequiredViewAsType(source, R.id.cote_value_label_3, "field 'coteValueLabelThree'", TextView.class);
    // These three layouts and the stats layouts below are typed as plain View, so findRequiredView
    // checks only that the view is present, not its class.
    target.coteValueLayoutOne = Utils.findRequiredView(source, R.id.cote_value_layout1, "field 'coteValueLayoutOne'");
    target.coteValueLayoutTwo = Utils.findRequiredView(source, R.id.cote_value_layout2, "field 'coteValueLayoutTwo'");
    target.coteValueLayoutThree = Utils.findRequiredView(source, R.id.cote_value_layout3, "field 'coteValueLayoutThree'");
    // Each of the three stats slots has a progress bar, a percentage text and a label, one slot
    // per odds entry above.
    target.coteProgress1 = Utils.findRequiredViewAsType(source, R.id.cote_progress_1, "field 'coteProgress1'", ProgressBar.class);
    target.cotePercentage1 = Utils.findRequiredViewAsType(source, R.id.cote_percentage_1, "field 'cotePercentage1'", TextView.class);
    target.codeLabel12 = Utils.findRequiredViewAsType(source, R.id.cote_label_1_2, "field 'codeLabel12'", TextView.class);
    target.coteProgress2 = Utils.findRequiredViewAsType(source, R.id.cote_progress_2, "field 'coteProgress2'", ProgressBar.class);
    target.cotePercentage2 = Utils.findRequiredViewAsType(source, R.id.cote_percentage_2, "field 'cotePercentage2'", TextView.class);
    target.codeLabel22 = Utils.findRequiredViewAsType(source, R.id.cote_label_2_2, "field 'codeLabel22'", TextView.class);
    target.coteProgress3 = Utils.findRequiredViewAsType(source, R.id.cote_progress_3, "field 'coteProgress3'", ProgressBar.class);
    target.cotePercentage3 = Utils.findRequiredViewAsType(source, R.id.cote_percentage_3, "field 'cotePercentage3'", TextView.class);
    target.codeLabel32 = Utils.findRequiredViewAsType(source, R.id.cote_label_3_2, "field 'codeLabel32'", TextView.class);
    // The stats layouts are the containers that the adapter shows or sets GONE per slot.
    target.statsLayout1 = Utils.findRequiredView(source, R.id.stats_layout1, "field 'statsLayout1'");
    target.statsLayout2 = Utils.findRequiredView(source, R.id.stats_layout2, "field 'statsLayout2'");
    target.statsLayout3 = Utils.findRequiredView(source, R.id.stats_layout3, "field 'statsLayout3'");
  }

  @Override
  public void unbind() {
    PronosFragment.PronoAdapter.ViewHolder target = this.target;
    // A second unbind() ends here, because the first one cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so a repeated call fails at the check
    // above instead of touching the holder again.
    this.target = null;

    // Every field set in the constructor is nulled, so the holder no longer references the row
    // views.
    target.coteLabelOne = null;
    target.coteLabelTwo = null;
    target.cotesBlock = null;
    target.statsBlock = null;
    target.coteLabelThree = null;
    target.coteValueOne = null;
    target.coteValueTwo = null;
    target.coteValueThree = null;
    target.description = null;
    target.coteValueLabelOne = null;
    target.coteValueLabelTwo = null;
    target.coteValueLabelThree = null;
    target.coteValueLayoutOne = null;
    target.coteValueLayoutTwo = null;
    target.coteValueLayoutThree = null;
    target.coteProgress1 = null;
    target.cotePercentage1 = null;
    target.codeLabel12 = null;
    target.coteProgress2 = null;
    target.cotePercentage2 = null;
    target.codeLabel22 = null;
    target.coteProgress3 = null;
    target.cotePercentage3 = null;
    target.codeLabel32 = null;
    target.statsLayout1 = null;
    target.statsLayout2 = null;
    target.statsLayout3 = null;
  }
}
