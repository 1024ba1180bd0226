/*
 * Binds PalmaresFragment's RecyclerView from the given root view and loads its language string.
 * Only the two-argument constructor exists, so the caller supplies the view to search. unbind
 * clears gridView once and throws on a repeat; language keeps the value already read.
 */
package cytetra.worldwide.derby.TeamDetails;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PalmaresFragment_ViewBinding implements Unbinder {
    private PalmaresFragment target;

    @UiThread
    public PalmaresFragment_ViewBinding(PalmaresFragment target, View source) {
        this.target = target;

        // A missing or wrongly typed list view fails here with the quoted field text.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.match_details_list, "field 'gridView'", RecyclerView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // Read once at bind time from source's context, so it reflects that context's locale.
        target.language = res.getString(R.string.language);
    }

    @Override
    @CallSuper
    public void unbind() {
        PalmaresFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first turns a repeated unbind into the exception above.
        this.target = null;

        target.gridView = null;
    }
}
