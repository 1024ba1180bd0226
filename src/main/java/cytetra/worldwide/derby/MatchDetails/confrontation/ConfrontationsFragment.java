/*
 * Shows the past matches between two teams as a list, with totals of wins for each team and of
 * draws. getInstance stores the two team ids. onCreateView sets up the list, creates a presenter
 * and asks it for the head-to-head matches. The presenter answers through updateView, which fills
 * the list and recounts the totals. The ids must therefore be set before the view is created,
 * since the request is made from onCreateView.
 */
package cytetra.worldwide.derby.MatchDetails.confrontation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.DerbyMatch;

import butterknife.BindView;

import core.media.ImageManager;
import core.mvp.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.List;

public class ConfrontationsFragment extends BaseFragment<ConfrontationsContract.Presenter> implements ConfrontationsContract.View {

    /**
     * Ids of the two teams, set by getInstance. AId decides which side of each match counts as
     * team A in the totals; BId is only passed on to the request.
     */
    int AId, BId;
    @BindView(R.id.last_results_list)
    RecyclerView lastResultsList;
    @BindView(R.id.teamA_metric)
    TextView teamAMetric;
    @BindView(R.id.teamB_metric)
    TextView teamBMetric;
    @BindView(R.id.nul_metric)
    TextView nulMetric;
    /**
     * Counts filled by updateView and written out as text at its end.
     */
    int teamATotalWins = 0;
    int teamBTotalWins = 0;
    int nuls = 0;
    @Override
    public void updateView(List<DerbyMatch> matches) {
        // A fresh adapter replaces any earlier one, so each call shows exactly the list it was
        // given.
        MatchAdapter adapter = new MatchAdapter(getContext(), matches);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        lastResultsList.setLayoutManager(linearLayoutManager);
        lastResultsList.setItemAnimator(new DefaultItemAnimator());
        lastResultsList.setAdapter(adapter);
        // totals are recomputed from scratch on every update
        teamATotalWins = 0;
        teamBTotalWins = 0;
        nuls = 0;
        // Each match is read from team A's side. When team A played as the match's first team its
        // goals are compared directly; otherwise the comparison is mirrored. Matches whose goals
        // are null or the text "null" are skipped, so they count in none of the totals.
        for(DerbyMatch m:
             matches ) {
            if(m.getTeamA().getId() == AId){
                if (m.getTeamAGoals() != null && !m.getTeamAGoals().equals("null") &&
                        m.getTeamBGoals() != null && !m.getTeamBGoals().equals("null")) {
                    if (Integer.parseInt(m.getTeamAGoals()) > Integer.parseInt(m.getTeamBGoals())) {
                        teamATotalWins++;
                    }
                    if (Integer.parseInt(m.getTeamAGoals()) == Integer.parseInt(m.getTeamBGoals())) {
                        nuls++;
                    }
                    if (Integer.parseInt(m.getTeamAGoals()) < Integer.parseInt(m.getTeamBGoals())) {
                        teamBTotalWins++;
                    }
                }
            } else {
                // Here team A was the match's second team. Example: AId is 7, the match's first
                // team is 9 and the goals are "1" and "2". The second side won, so teamATotalWins
                // goes up by one.
                if (m.getTeamAGoals() != null && !m.getTeamAGoals().equals("null") &&
                        m.getTeamBGoals() != null && !m.getTeamBGoals().equals("null")) {
                    if (Integer.parseInt(m.getTeamAGoals()) > Integer.parseInt(m.getTeamBGoals())) {
                        teamBTotalWins++;
                    }
                    if (Integer.parseInt(m.getTeamAGoals()) == Integer.parseInt(m.getTeamBGoals())) {
                        nuls++;
                    }
                    if (Integer.parseInt(m.getTeamAGoals()) < Integer.parseInt(m.getTeamBGoals())) {
                        teamATotalWins++;
                    }
                }
            }
        }
        teamBMetric.setText(""+teamBTotalWins);
        teamAMetric.setText(""+teamATotalWins);
        nulMetric.setText(""+nuls);
    }
    /**
     * Creates the fragment and stores the two team ids that onCreateView will request.
     */
    public static ConfrontationsFragment getInstance(int AId, int BId){
        ConfrontationsFragment fragment = new ConfrontationsFragment();
        fragment.AId = AId;
        fragment.BId = BId;
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.confrontation_layout;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // lastResultsList is used right after this call, so the views must be bound by the time it
        // returns.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // setup results recyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        lastResultsList.setLayoutManager(linearLayoutManager);
        lastResultsList.setItemAnimator(new DefaultItemAnimator());
        // The presenter is created on every onCreateView, so each new view triggers a new
        // head-to-head request.
        setPresenter(new ConfrontationsPresenter(this, getContext(), new NetworkService()));
        presenter.getHeadToHead(AId, BId);
        return root;
    }
    /**
     * Binds each head-to-head match to a row: the first team on the home views, the second team on
     * the away views, the score or kickoff time in the middle, and the match date.
     */
    private class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.MyViewHolder> {

        private Context mContext ;
        List<DerbyMatch> matchs;
        private SimpleDateFormat dateFormat;
        private SimpleDateFormat hourFormat;

        public MatchAdapter(Context mContext, List<DerbyMatch> matchs) {
            // Both formats use the default locale and time zone: dateFormat gives day, short month
            // name and four-digit year, and hourFormat gives a 24-hour time.
            this.dateFormat = new SimpleDateFormat("dd MMM yyyy");
            this.hourFormat = new SimpleDateFormat("HH:mm");
            this.mContext = mContext;
            this.matchs = matchs;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.last_results_item,parent,false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int i) {
            final DerbyMatch match = matchs.get(i);
            holder.teamea_name.setText(match.getTeamA().getName());
            // load logo
            ImageManager.loadImageIntoView(ConfrontationsFragment.this.getActivity(), match.getTeamA().getLogo(), 0, 0, holder.teamea_logo);
            // An empty or null score means the match is unplayed, so the kickoff time is shown
            // instead.
            if(match.getTeamAGoals() == null || match.getTeamAGoals().isEmpty())
                holder.match_score.setText(hourFormat.format(match.getMatchDateTime()));
            else
                holder.match_score.setText( match.getTeamAGoals()+" : "+match.getTeamBGoals());
            holder.teameb_name.setText(match.getTeamB().getName());
            holder.match_date.setText(dateFormat.format(match.getMatchDateTime()));
            ImageManager.loadImageIntoView(ConfrontationsFragment.this.getActivity(), match.getTeamB().getLogo(), 0, 0, holder.teameb_logo);

        }

        @Override
        public int getItemCount() {
            return matchs.size();
        }

        /**
         * Holds the views of one last_results_item row, looked up once when the row is created.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView teamea_name, teameb_name, match_score, match_date;
            ImageView teamea_logo, teameb_logo;
            View background;
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                teamea_name = itemView.findViewById(R.id.home_team_name);
                teamea_logo = itemView.findViewById(R.id.home_team_logo);
                match_score = itemView.findViewById(R.id.match_score);
                teameb_name = itemView.findViewById(R.id.away_team_name);
                teameb_logo = itemView.findViewById(R.id.away_team_logo);
                match_date = itemView.findViewById(R.id.match_date);
                background = itemView.findViewById(R.id.match_view_background);

            }
        }
    }

}
