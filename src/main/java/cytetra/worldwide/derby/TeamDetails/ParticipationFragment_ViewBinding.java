/*
 * Binds ParticipationFragment's RecyclerView from a given root view and reads its language string.
 * Only a two-argument constructor exists, so the view to search comes from the caller. unbind
 * clears gridView once and rejects a second call with an exception.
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

public class ParticipationFragment_ViewBinding implements Unbinder {
    private ParticipationFragment target;

    @UiThread
    public ParticipationFragment_ViewBinding(ParticipationFragment target, View source) {
        this.target = target;

        // Fails immediately, naming the field, if the layout lacks this id or it is not a
        // RecyclerView.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.match_details_list, "field 'gridView'", RecyclerView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // The string comes from source's context resources, so it follows that context's locale.
        target.language = res.getString(R.string.language);
    }

    @Override
    @CallSuper
    public void unbind() {
        ParticipationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // language is left set, since only the view is released.
        target.gridView = null;
    }
}
