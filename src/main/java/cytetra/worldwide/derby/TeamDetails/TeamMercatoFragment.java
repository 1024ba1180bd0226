/*
 * Lists a team's transfers vertically and counts how often the page is opened, launching
 * AdScreenActivity at some counts. getInstance stores the list in a field, and onCreateView hands
 * it to the inner adapter. Each onCreateView advances "adCount" in the host activity's private
 * preferences. The adapter picks Arabic or English names by the bound language string, and marks
 * transfers without a destination team with a warning icon and no "to" label.
 */
package cytetra.worldwide.derby.TeamDetails;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.AdScreenActivity;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.Transfer;

import butterknife.BindString;
import butterknife.BindView;

import core.mvp.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Team Mercato fragment to show team Mercato
 */
public class TeamMercatoFragment extends BaseFragment {

    /**
     * Set only by getInstance and passed to the adapter by reference, so the adapter shows this
     * same list object.
     */
    ArrayList<Transfer> mercatoList;

    @BindView(R.id.match_details_list)
    RecyclerView gridView;

    @BindString(R.string.language)
    String language;

    /**
     * Gets instance.
     *
     * @param mercatoList the mercatoList list
     * @return the instance
     */
    public static TeamMercatoFragment getInstance(ArrayList<Transfer> mercatoList) {
        TeamMercatoFragment teamMercatoFragment = new TeamMercatoFragment();
        teamMercatoFragment.mercatoList = mercatoList;
        return teamMercatoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // gridView is used right after this call, so the base call must leave it bound.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        MercatoAdapter adapter = new MercatoAdapter(getContext(), mercatoList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        gridView.setLayoutManager(mLayoutManager);
        gridView.setItemAnimator(new DefaultItemAnimator());
        gridView.setAdapter(adapter);
        // Counter trace: count is read and first written back unchanged. For count up to 9,
        // count+1 is stored and the ad starts when C.getAdPossibilities() contains count; for
        // example count = 3 stores 4 and checks 3. At count = 10 the counter resets to 0 with no
        // check. Counts 0 to 9 are checked, and one open in every eleven is skipped.
        SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
        int count = getActivity().getPreferences(Context.MODE_PRIVATE).getInt("adCount", 0);
        Log.e("MTAG","Count: "+count);

        editor.putInt("adCount", count).commit();
        if(count>9){
            getActivity().getPreferences(Context.MODE_PRIVATE).edit().putInt("adCount", 0).commit();
        }
        else{ getActivity().getPreferences(Context.MODE_PRIVATE).edit().putInt("adCount", count+1).commit();
            // The Intent uses the container's context, so container must be non-null whenever this
            // branch can start the ad screen.
            if(C.getAdPossibilities().contains(count))
            startActivity(new Intent(container.getContext(), AdScreenActivity.class));
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.match_details_list;
    }

    /**
     * The Mercato adapter.
     */
    public class MercatoAdapter extends RecyclerView.Adapter<MercatoAdapter.ViewHolder> {

        /**
         * Holds the list given at construction and reads it on every bind and count, with no copy.
         */
        List<Transfer> mercatoList;
        Context mContext;

        /**
         * Constructor
         *
         * @param mContext       the fragment context
         * @param mercatoList         the mercatoList list
         */
        public MercatoAdapter(Context mContext, List<Transfer> mercatoList) {
            this.mercatoList = mercatoList;
            this.mContext = mContext;
        }

        @Override
        public MercatoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mercato_item, parent, false);
            return new MercatoAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MercatoAdapter.ViewHolder holder, final int position) {


            // "ar" picks the Arabic player and team-name getters; any other language uses the
            // plain ones.
            holder.playerName.setText(language.equals("ar") ? mercatoList.get(position).getPlayerAr():mercatoList.get(position).getPlayer());
            holder.fromTeam.setText(language.equals("ar") ? mercatoList.get(position).getFromTeam().getNameAr() : mercatoList.get(position).getFromTeam().getName());
            if (mercatoList.get(position).getToTeam()==null)
                holder.toTeamLabel.setVisibility(View.GONE);
            else {
                holder.toTeamLabel.setVisibility(View.VISIBLE);
                holder.toTeam.setText(language.equals("ar") ? mercatoList.get(position).getToTeam().getNameAr() : mercatoList.get(position).getToTeam().getName());
            }
            // String concatenation turns the value into text, so a null transfer type or date
            // shows as "null".
            holder.transferType.setText(""+mercatoList.get(position).getTransferType());
            holder.transferDate.setText(""+mercatoList.get(position).getTransferDate());
            holder.transferIcon.setImageResource(mercatoList.get(position).getToTeam()==null?R.drawable.warning:R.drawable.transfer);

        }

        @Override
        public int getItemCount() {
            return mercatoList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position gives every row its own view type, so a holder is only rebound to
         * the row it was created for.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * A view holder to reuse the view
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView playerName;
            TextView transferType, fromTeam, toTeam, transferDate, toTeamLabel;
            ImageView transferIcon;

            /**
             * The Constructor.
             *
             * @param itemView the item view
             */
            public ViewHolder(View itemView) {
                // Looks up each child view once, so binding does no findViewById calls.
                super(itemView);
                playerName = itemView.findViewById(R.id.player_name);
                transferType = itemView.findViewById(R.id.transfer_type);
                fromTeam = itemView.findViewById(R.id.team_from);
                toTeam = itemView.findViewById(R.id.team_to);
                transferDate = itemView.findViewById(R.id.transfer_date);
                transferIcon = itemView.findViewById(R.id.transfer_icon);
                toTeamLabel = itemView.findViewById(R.id.to_label);
            }
        }
    }
}
