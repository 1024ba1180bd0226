/*
 * Binds NewsFragment's gridview to the derbyNewsList view found in source, failing if it is absent
 * or not a RecyclerView. unbind nulls that field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package cytetra.worldwide.derby.DerbyNews;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.derbyNewsList, "field 'gridview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
  }
}
