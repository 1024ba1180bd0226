/*
 * Feeds teams to a spinner-style widget through BaseAdapter. Both getView and getDropDownView
 * inflate a fresh row, load the team's logo through ImageManager and pick the Arabic or default
 * name from the language string resource. The drop-down version also styles position 0 differently
 * from the rest. getCount follows the list's size; getItem always returns null and getItemId
 * always 0, so items are told apart only by position.
 */
package cytetra.worldwide.derby.Registration;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.models.Team;

import core.media.ImageManager;

import java.util.List;

public class TeamAdapter
        extends
            BaseAdapter {

    /**
     * An Activity is needed for getString and as the context for image loading.
     */
    Activity context;
    LayoutInflater inflater;
    /**
     * Stored as passed, not copied, so later changes to the caller's list show up in getCount and
     * the rows.
     */
    List<Team> teamList;

    public TeamAdapter(Activity context, List<Team> teamList) {
        this.context = context;
        this.teamList = teamList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * An empty list gives 0 rows.
     */
    @Override
    public int getCount() {
        return teamList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a new collapsed row; convertView is not used.
        View row = inflater.inflate(R.layout.team_spinner_item, null);
        ImageView teamFlag = row.findViewById(R.id.team_flag);
        TextView teamName = row.findViewById(R.id.team_name);

        // The same launcher icon is passed for both drawable arguments of loadImageIntoView.
        ImageManager.loadImageIntoView(context, teamList.get(position)
                                                        .getLogo(), R.drawable.ic_launcher, R.drawable.ic_launcher, teamFlag);
        // A language value of "ar" shows getNameAr; any other value, e.g. "en", shows getName.
        teamName.setText(context.getString(R.string.language)
                                .equals("ar") ? teamList.get(position)
                                                        .getNameAr() : teamList.get(position)
                                                                               .getName());

        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The open list uses its own layout, which adds the arrow view.
        View row = inflater.inflate(R.layout.team_dropdown_item, null);
        ImageView teamFlag = row.findViewById(R.id.team_flag);
        TextView teamName = row.findViewById(R.id.team_name);
        ImageView arrow = row.findViewById(R.id.arrow);

        // Only the first entry shows the arrow and bold text. Every other row hides the arrow with
        // GONE, so it takes no space, and sets normal weight.
        if (position == 0) {
            arrow.setVisibility(View.VISIBLE);
            teamName.setTypeface(teamName.getTypeface(), Typeface.BOLD);
        } else {
            arrow.setVisibility(View.GONE);
            teamName.setTypeface(teamName.getTypeface(), Typeface.NORMAL);
        }
        // Logo and name follow the same rules as in getView.
        ImageManager.loadImageIntoView(context, teamList.get(position)
                                                        .getLogo(), R.drawable.ic_launcher, R.drawable.ic_launcher, teamFlag);
        teamName.setText(context.getString(R.string.language)
                                .equals("ar") ? teamList.get(position)
                                                        .getNameAr() : teamList.get(position)
                                                                               .getName());

        return row;
    }

}
