/*
 * Binds a list of UserRank entries to ranking_item rows, in list order. Each row shows the
 * username, the points as a whole number, a 1-based rank and the favorite team's logo. Tapping the
 * logo opens TeamDetailsActivity for that team. getItemViewType sorts rows into the three top
 * positions, the row whose id matches C.myProfile, and all others. onBindViewHolder uses that type
 * to put a drawable background over the alternating stripe. The Activity passed in serves both for
 * loading logos and for starting the details screen.
 */
package cytetra.worldwide.derby.Ranking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.TeamDetails.TeamDetailsActivity;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.Team;
import cytetra.worldwide.derby.models.UserRank;

import core.media.ImageManager;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {
    /**
     * The list is kept by reference, not copied. getItemCount and every bind read it directly, so
     * changes made to it by the caller show only after the adapter is notified.
     */
    List<UserRank> biblio;
    Activity mContext;

    public RankingAdapter(Activity context, List<UserRank> biblio) {
        this.biblio = biblio;
        mContext = context;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Position 0 gives 1, 1 gives 2 and 2 gives 3. Any later row whose id equals C.myProfile's
        // id gives 4, and everything else gives 0.
        int position_case = getItemViewType(position);

        // The stripe is set first so that type-0 rows keep it: odd positions get one translucent
        // color and even positions the other. Types 1 to 4 replace it below, so position 1 ends up
        // with the second drawable, not a stripe.
        if (position % 2 != 0) {
            holder.rankingView.setBackgroundColor(Color.parseColor("#19ffffff"));
        } else {
            holder.rankingView.setBackgroundColor(Color.parseColor("#19000000"));
        }

        if (position_case == 1) {
            holder.rankingView.setBackgroundResource(R.drawable.first);
        } else if (position_case == 2) {
            holder.rankingView.setBackgroundResource(R.drawable.second);
        } else if (position_case == 3) {
            holder.rankingView.setBackgroundResource(R.drawable.third);
        } else if (position_case == 4) {
            holder.rankingView.setBackgroundResource(R.drawable.current_user);
        }


        holder.name.setText(biblio.get(position).getUsername());
        // Points are converted with intValue before display.
        holder.price.setText("" + biblio.get(position).getPoints().intValue());

        // The logo is looked up from the selected league's id plus the favorite team's id.
        ImageManager.loadImageIntoView(mContext, C.getTeamLogo(C.selectedLeague.getId(),biblio.get(position).getFavoriteTeam().getId()), 0, 0, holder.team);

        // The rank comes only from list order, never from points, so position 0 shows "#1" and
        // position 9 shows "#10".
        int pos = position + 1;
        holder.rank.setText("#" + pos);
        // The listener captures the position from this bind. A rebind of the holder installs a new
        // listener.
        holder.team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTeamDetails(biblio.get(position).getFavoriteTeam());
            }
        });

    }

    private void showTeamDetails(Team favoriteTeam) {
        // The Team is sent as the "team" extra, which requires it to be Serializable or Parcelable
        // for this putExtra overload to compile.
        mContext.startActivity(new Intent(mContext, TeamDetailsActivity.class).putExtra("team", favoriteTeam));
    }

    // 1-3: podium places, 4: the current user's row, 0: any other row
    @Override
    public int getItemViewType(int position) {

        // The top three positions are tested before the profile id. If the current user is ranked
        // second, the row returns 2 and shows the second-place background, not the current-user
        // one.
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 2;
        } else if (position == 2) {
            return 3;
        } else if (biblio.get(position).getId().equals(C.myProfile.getId())) {
            return 4;
        } else return 0;
    }


    @Override
    public int getItemCount() {
        return biblio.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so row 4 has id 4 whatever entry sits there.
        return position;
    }

    /**
     * Views are looked up once when a row is inflated and reused on every bind of that holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View rankingView;
        ImageView team;
        TextView name;
        TextView price;
        TextView rank;

        public ViewHolder(View v) {

            super(v);
            rankingView = v.findViewById(R.id.ranking_item_view);
            name = v.findViewById(R.id.ranking_item_name);
            price = v.findViewById(R.id.ranking_item_price);
            team = v.findViewById(R.id.ranking_item_team);
            rank = v.findViewById(R.id.ranking_rank);

        }
    }
}
