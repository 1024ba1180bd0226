/*
 * Butter Knife binding for MercatoFragment: the constructor fills its three views and its language
 * string from the source view, and unbind clears the views again.
 */
package cytetra.worldwide.derby.Mercato;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MercatoFragment_ViewBinding implements Unbinder {
    private MercatoFragment target;

    @UiThread
    public MercatoFragment_ViewBinding(MercatoFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.gridview = Utils.findRequiredViewAsType(source, R.id.playersRankingList, "field 'gridview'", RecyclerView.class);
        target.teamSpinner = Utils.findRequiredViewAsType(source, R.id.preferred_team, "field 'teamSpinner'", AppCompatSpinner.class);
        target.positionSpinner = Utils.findRequiredViewAsType(source, R.id.preferred_position, "field 'positionSpinner'", AppCompatSpinner.class);
        target.language = source.getContext().getResources().getString(R.string.language);
    }

    @CallSuper
    @Override
    public void unbind() {
        MercatoFragment target = this.target;
        // A second unbind throws because target is cleared on the first; language stays set, since
        // only the view fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridview = null;
        target.teamSpinner = null;
        target.positionSpinner = null;
    }
}
