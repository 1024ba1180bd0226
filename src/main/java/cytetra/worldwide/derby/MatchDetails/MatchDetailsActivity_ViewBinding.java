/*
 * Connects MatchDetailsActivity's annotated fields to its layout: each field is looked up by id in
 * the given root view and assigned, and the back button is wired to onBack. The language string is
 * read from the root view's resources. unbind reverses this by clearing every field and the back
 * listener.
 */
package cytetra.worldwide.derby.MatchDetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MatchDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value marks the bindings as already cleared.
   */
  private MatchDetailsActivity target;

  /**
   * Holds the back view so that unbind can remove its click listener.
   */
  private View view7f0a0077;

  public MatchDetailsActivity_ViewBinding(MatchDetailsActivity target) {
    // When no root is given, the window's decor view is used, so every bound view must be found
    // somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public MatchDetailsActivity_ViewBinding(final MatchDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception that names the field if the id is missing or has the
    // wrong view type, so the layout must contain all of these views.
    target.vPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vPager'", ViewPager.class);
    target.teamALogo = Utils.findRequiredViewAsType(source, R.id.detail_match_teama_logo, "field 'teamALogo'", ImageView.class);
    target.teamBLogo = Utils.findRequiredViewAsType(source, R.id.detail_match_teamb_logo, "field 'teamBLogo'", ImageView.class);
    target.teamAName = Utils.findRequiredViewAsType(source, R.id.detail_match_teama_name, "field 'teamAName'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.detail_match_score, "field 'score'", TextView.class);
    target.teamBName = Utils.findRequiredViewAsType(source, R.id.detail_match_teamb_name, "field 'teamBName'", TextView.class);
    target.matchVideo = Utils.findRequiredViewAsType(source, R.id.match_video, "field 'matchVideo'", TextView.class);
    target.matchVideoBlock = Utils.findRequiredViewAsType(source, R.id.match_video_block, "field 'matchVideoBlock'", LinearLayout.class);
    target.refereeImage = Utils.findRequiredViewAsType(source, R.id.referee_image, "field 'refereeImage'", CircleImageView.class);
    target.refereeName = Utils.findRequiredViewAsType(source, R.id.referee_name, "field 'refereeName'", TextView.class);
    target.refereeLayout = Utils.findRequiredViewAsType(source, R.id.referee_layout, "field 'refereeLayout'", LinearLayout.class);
    target.refereeGrade = Utils.findRequiredViewAsType(source, R.id.referee_grade, "field 'refereeGrade'", TextView.class);
    target.refereeGradeLayout = Utils.findRequiredViewAsType(source, R.id.referee_grade_layout, "field 'refereeGradeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view7f0a0077 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // Filled from the root view context's resources, so its value depends on the locale of that
    // context.
    target.language = source.getContext().getResources().getString(R.string.language);
  }

  @Override
  public void unbind() {
    MatchDetailsActivity target = this.target;
    // Calling unbind a second time throws instead of clearing fields that are already empty.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPager = null;
    target.teamALogo = null;
    target.teamBLogo = null;
    target.teamAName = null;
    target.score = null;
    target.teamBName = null;
    target.matchVideo = null;
    target.matchVideoBlock = null;
    target.refereeImage = null;
    target.refereeName = null;
    target.refereeLayout = null;
    target.refereeGrade = null;
    target.refereeGradeLayout = null;

    // The listener is removed before the reference is dropped, so the back view no longer calls
    // onBack on the activity.
    view7f0a0077.setOnClickListener(null);
    view7f0a0077 = null;
  }
}
