/*
 * Lists a team's participations, one row per entry with a league name and a seasons value, in a
 * vertical RecyclerView. getInstance puts the given list directly into a field of a new fragment.
 * onCreateView lets BaseFragment inflate the match_details_list layout and then attaches a linear
 * layout manager, a default animator and an adapter over that list. gridView must already be bound
 * when super.onCreateView returns. The inner adapter reads the fragment's language field to choose
 * between Arabic and English league names.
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
import cytetra.worldwide.derby.models.TeamParticipation;

import butterknife.BindString;
import butterknife.BindView;

import core.mvp.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ParticipationFragment extends BaseFragment {

    /**
     * A vertical list despite the field name; LinearLayoutManager lays it out as one column.
     */
    @BindView(R.id.match_details_list)
    RecyclerView gridView;
    /**
     * A value of "ar" selects Arabic names; any other value selects English.
     */
    @BindString(R.string.language)
    String language;
    /**
     * Null until getInstance assigns it; getItemCount calls size on it.
     */
    ArrayList<TeamParticipation> participationList;

    /**
     * No copy is made, so later edits to the caller's list reach the adapter.
     */
    public static ParticipationFragment getInstance(ArrayList<TeamParticipation> participationList) {
        ParticipationFragment f = new ParticipationFragment();
        f.participationList = participationList;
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
        // The base class inflates and returns the root; this method only adds list setup before
        // returning it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Shares the fragment's list reference with the adapter.
        ParticipationAdapter detailsAdapter = new ParticipationAdapter(getContext(), participationList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        gridView.setLayoutManager(layoutManager);
        gridView.setItemAnimator(new DefaultItemAnimator());
        gridView.setAdapter(detailsAdapter);
        return view;
    }

    /**
     * An inner class, so onBindViewHolder can read the enclosing fragment's language.
     */
    public class ParticipationAdapter
            extends
                RecyclerView.Adapter<ParticipationAdapter.ViewHolder> {
        /**
         * Kept but unused; rows are inflated from the parent's context.
         */
        Context mContext;
        List<TeamParticipation> participationList;

        public ParticipationAdapter(Context context, List<TeamParticipation> participationList) {
            this.participationList = participationList;
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing parent with attach set to false applies its layout params without adding the
            // row; RecyclerView adds it later.
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.participation_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // For language "ar" a row shows getLeagueNameAr; for "en" or any other value it shows
            // getLeagueNameEn.
            holder.leagueName.setText(language.equals("ar") ? participationList.get(position)
                                                                               .getLeagueNameAr() : participationList.get(position)
                                                                                                                     .getLeagueNameEn());
            // Prefixing "" makes the value a String. If getSeasons returns an int, a direct call
            // would pick setText(int) and treat it as a string resource id.
            holder.leagueSeasons.setText("" + participationList.get(position)
                                                               .getSeasons());
        }

        @Override
        public int getItemViewType(int position) {
            // Every position has its own view type, so holders are recycled only for the same
            // position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Ids match positions, e.g. the first row has id 0.
            return position;
        }

        @Override
        public int getItemCount() {
            return participationList.size();
        }

        /**
         * Caches the two text views found once per inflated row.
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
