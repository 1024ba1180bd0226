/*
 * Shows a team's palmares, one row per entry with a league name and a seasons value, in a vertical
 * RecyclerView. getInstance puts the given list straight into a field of a new fragment.
 * onCreateView lets BaseFragment inflate the match_details_list layout and then sets up the list
 * with an adapter over that same list. It relies on gridView being non-null after
 * super.onCreateView returns. The adapter is an inner class, so it reads the fragment's language
 * field to choose Arabic or English league names.
 */
package cytetra.worldwide.derby.TeamDetails;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.models.TeamPalmares;

import butterknife.BindString;
import butterknife.BindView;

import core.mvp.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PalmaresFragment extends BaseFragment {

    /**
     * Despite the name, it is laid out as a single vertical list by LinearLayoutManager.
     */
    @BindView(R.id.match_details_list)
    RecyclerView gridView;
    /**
     * Compared with "ar" in onBindViewHolder to choose the name language.
     */
    @BindString(R.string.language)
    String language;
    /**
     * Null until getInstance assigns it; getItemCount reads its size, so a null list fails once
     * the adapter is asked for its count.
     */
    ArrayList<TeamPalmares> palmaresList;

    /**
     * The list is not copied, so the caller's later edits show up in the adapter.
     */
    public static PalmaresFragment getInstance(ArrayList<TeamPalmares> palmaresList) {
        PalmaresFragment f = new PalmaresFragment();
        f.palmaresList = palmaresList;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.match_details_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base class is returned unchanged after the list is set up.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter gets the fragment's list reference, not a copy.
        PalmaresAdapter detailsAdapter = new PalmaresAdapter(getContext(), palmaresList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        gridView.setLayoutManager(layoutManager);
        gridView.setItemAnimator(new DefaultItemAnimator());
        gridView.setAdapter(detailsAdapter);
        return view;
    }

    /**
     * Non-static so it can read the enclosing fragment's language string.
     */
    public class PalmaresAdapter
            extends
                RecyclerView.Adapter<PalmaresAdapter.ViewHolder> {
        /**
         * Stored but not used; onCreateViewHolder inflates from the parent's context.
         */
        Context mContext;
        List<TeamPalmares> palmaresList;

        public PalmaresAdapter(Context context, List<TeamPalmares> palmaresList) {
            this.palmaresList = palmaresList;
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against parent without attaching keeps the item's layout params and leaves
            // adding the view to RecyclerView.
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.palmares_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // "ar" shows the Arabic name, any other language the English one.
            holder.leagueName.setText(language.equals("ar") ? palmaresList.get(position)
                                                                          .getLeagueNameAr() : palmaresList.get(position)
                                                                                                           .getLeagueNameEn());
            // Joining with "" turns getSeasons' value into text. If it is an int, passing it
            // directly would pick setText(int) and look it up as a string resource; e.g. 3 is
            // shown as "3".
            holder.leagueSeasons.setText("" + palmaresList.get(position)
                                                          .getSeasons());
        }

        @Override
        public int getItemViewType(int position) {
            // Each position reports its own view type, so a holder is only reused for the same
            // position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, e.g. the third row has id 2.
            return position;
        }

        @Override
        public int getItemCount() {
            return palmaresList.size();
        }

        /**
         * Holds the two text views so onBindViewHolder does not search the layout each time.
         */
        public class ViewHolder
                extends
                    RecyclerView.ViewHolder {
            TextView leagueName, leagueSeasons;

            public ViewHolder(View itemView) {
                super(itemView);
                leagueName = itemView.findViewById(R.id.league_name);
                leagueSeasons = itemView.findViewById(R.id.league_seasons);
            }
        }
    }
}
