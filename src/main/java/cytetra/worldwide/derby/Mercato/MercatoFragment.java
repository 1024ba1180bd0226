/*
 * Shows the selected league's players as a ranked list that two spinners filter by team and by
 * playing position, and opens a details dialog for a tapped player. onCreateView attaches a
 * MercatoPresenter whose onCreate calls back into refresh. refresh loads the league's players and
 * teams, fills the list and wires both spinners. A selection in either spinner re-queries
 * C.playersByTeamByPosition with both current choices and swaps a new PlayersRankingAdapter into
 * the list. refresh also keeps a visit counter in the activity's private preferences and may
 * launch AdScreenActivity.
 */
package cytetra.worldwide.derby.Mercato;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.AdScreenActivity;
import cytetra.worldwide.derby.PlayerDetailsFragment;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.Registration.TeamAdapter;
import cytetra.worldwide.derby.enums.PlayerPosition;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.Player;
import cytetra.worldwide.derby.models.Team;

import butterknife.BindString;
import butterknife.BindView;

import core.media.ImageManager;
import core.mvp.BaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static android.content.Context.MODE_PRIVATE;

public class MercatoFragment extends BaseFragment<MercatoContract.Presenter> implements MercatoContract.View{

    @BindView(R.id.playersRankingList)
    RecyclerView gridview;
    @BindView(R.id.preferred_team)
    AppCompatSpinner teamSpinner;
    @BindView(R.id.preferred_position)
    AppCompatSpinner positionSpinner;
    @BindString(R.string.language)
    String language;

    /**
     * Returned from onCreateView; holds the view produced by the base class.
     */
    View rootView;

    /**
     * Teams shown in the team spinner; index 0 is the synthetic "all teams" entry, so list indices
     * equal spinner positions.
     */
    List<Team> teamsList;

    /**
     * Players currently shown; replaced on every refresh and every spinner selection.
     */
    List<Player> players;
    /**
     * Last team picked in the team spinner.
     */
    Team selectedTeam;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The base class builds the root view first; refresh, reached through presenter.onCreate
        // below, touches the list and spinner fields, so it must run after this.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        // presenter.onCreate calls view.refresh before this method returns, so the list and
        // spinners are filled while the view is being created.
        setPresenter(new MercatoPresenter(this, getContext()));
        presenter.onCreate();

        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mercato;
    }

    @Override
    public void refresh() {

        // Unfiltered players of the selected league, looked up in C.allPlayers by league id; this
        // is what shows before any spinner filter applies.
        players = C.allPlayers.get(C.selectedLeague.getId());

        PlayersRankingAdapter adapter = new PlayersRankingAdapter(getContext(),players);
        gridview.setVerticalScrollBarEnabled(false);
        gridview.setHorizontalScrollBarEnabled(false);
        LinearLayoutManager playersListLayoutManager = new LinearLayoutManager(getContext());
        gridview.setLayoutManager(playersListLayoutManager);
        gridview.setItemAnimator(new DefaultItemAnimator());
        gridview.setAdapter(adapter);


        // A new list is built so the "all teams" entry below goes into this copy and not into the
        // list held in C.allTeams.
        teamsList = new ArrayList<>();
        teamsList.addAll(C.allTeams.get(C.selectedLeague.getId()));

        // Synthetic first entry with id 0, named by the same string in both languages, standing
        // for no team filter.
        Team allTeamsEntry = new Team();
        allTeamsEntry.setId(0); allTeamsEntry.setName(getString(R.string.all_teams)); allTeamsEntry.setNameAr(getString(R.string.all_teams));
        teamsList.add(0,allTeamsEntry);

        TeamAdapter teamSpinnerAdapter = new TeamAdapter(getActivity(), teamsList);

        // Limit the dropdown height through the spinner's private popup
        try {
            // If the field is missing, cannot be accessed or is not a ListPopupWindow, the caught
            // exception leaves the spinner with its default dropdown height.
            @SuppressLint("DiscouragedPrivateApi")
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow dropdownPopupWindow = (ListPopupWindow) popup.get(teamSpinner);
            int h = (int) getResources().getDimension(R.dimen.dropdown_height);
            dropdownPopupWindow.setHeight(h);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException
                | IllegalAccessException e) {

        }

        // Attached before the adapter and setSelection(0), so the first selection the spinner
        // reports also passes through this filter.
        teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selected, long id) {

                Log.d("tomas","player position : "+positionSpinner.getSelectedItem());

                // selected indexes teamsList directly because the spinner adapter is built from
                // that same list.
                selectedTeam = teamsList.get(selected);
                // Both filters are read from the spinners' current state, so a team change keeps
                // the chosen position; position 0 of the position spinner yields null here.
                players = C.playersByTeamByPosition(C.selectedLeague.getId(), teamsList.get(teamSpinner.getSelectedItemPosition()).getId()
                ,(PlayerPosition) positionSpinner.getSelectedItem());

                // A new adapter replaces the old one rather than updating its data.
                PlayersRankingAdapter adapter = new PlayersRankingAdapter(getContext(),players);
                gridview.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        teamSpinner.setAdapter(teamSpinnerAdapter);
        teamSpinner.setSelection(0);


        // Created only after the team spinner is wired; its inflater field takes a Context from
        // the attached fragment.
        PositionAdapter positionAdapter = new PositionAdapter();
        positionSpinner.setAdapter(positionAdapter);

        // Mirrors the team listener: takes the team id from teamsList at the team spinner's
        // position and the position from getItem, then rebuilds the list.
        positionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                Log.d("tomas","player position : "+positionSpinner.getSelectedItem());
                players = C.playersByTeamByPosition(C.selectedLeague.getId(), teamsList.get(teamSpinner.getSelectedItemPosition()).getId()
                        ,(PlayerPosition) positionSpinner.getSelectedItem());

                PlayersRankingAdapter adapter = new PlayersRankingAdapter(getContext(),players);
                gridview.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        //handling ad screen
        SharedPreferences.Editor editor = getActivity().getPreferences(MODE_PRIVATE).edit();
        // adCount persists across refreshes in this activity's preferences; the value read here
        // decides whether the ad shows.
        int counter = getActivity().getPreferences(MODE_PRIVATE).getInt("adCount", 0);
        Log.e("MTAG", "Count: " + counter);
        editor.putInt("adCount",counter).commit();
        // The counter cycles through 0 to 10: a read of 10 resets it to 0 with no ad, while a read
        // of 3 stores 4 and starts AdScreenActivity only if C.getAdPossibilities() contains 3.
        if (counter>9){
            getActivity().getPreferences(MODE_PRIVATE).edit().putInt("adCount", 0).commit();
        }else {
            getActivity().getPreferences(MODE_PRIVATE).edit().putInt("adCount", counter + 1).commit();
            if (C.getAdPossibilities().contains(counter)){
                Intent adIntent = new Intent(getContext(), AdScreenActivity.class);
                startActivity(adIntent);
            }
        }
    }

    /**
     * Binds each player to a mercato_player_item row; as an inner class it uses the fragment's
     * getString, getContext, language and showPlayerDetailsPopup.
     */
    public class PlayersRankingAdapter extends RecyclerView.Adapter<ViewHolder>{

        /**
         * Players in display order; a row's rank is its index here plus one.
         */
        List<Player> biblio;

        /**
         * Replaces the list reference only; it makes no notify call.
         */
        public void setData(List<Player> data) {
            this.biblio = data;
        }

        Context mContext;

        public PlayersRankingAdapter(Context mContext, List<Player> biblio){

            this.biblio = biblio;
            this.mContext = mContext;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View v = inflater.inflate(R.layout.mercato_player_item, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {


            // Each of the four positions picks its own string and color resource for the position
            // badge.
            switch (biblio.get(position).getPosition()){
                case Goalkeeper:
                    viewHolder.playerPosition.setText(getString(R.string.goalkeeper));
                    viewHolder.playerPosition.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_gardien)));
                    break;
                case Defender:
                    viewHolder.playerPosition.setText(getString(R.string.defender));
                    viewHolder.playerPosition.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_defenseur)));
                    break;
                case Midfielder:
                    viewHolder.playerPosition.setText(getString(R.string.middlefield));
                    viewHolder.playerPosition.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_milieu)));
                    break;
                case Attacker:
                    viewHolder.playerPosition.setText(getString(R.string.forwarder));
                    viewHolder.playerPosition.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_attaquant)));
                    break;
                    }


            // The Arabic name is used when the language resource is "ar"; any other value uses the
            // default name.
            viewHolder.name.setText( language.equals("ar")?biblio.get(position).getNameAr():biblio.get(position).getName());
            // The empty-string concatenation turns the price into a String before it reaches
            // setText.
            viewHolder.price.setText(""+biblio.get(position).getPrice() );
            // The team logo is resolved from the selected league id and the player's team id.
            ImageManager.loadImageIntoView(getActivity(), C.getTeamLogo(C.selectedLeague.getId(),biblio.get(position).getTeam().getId()), 0, 0, viewHolder.team);
            // Rank follows list order: position 0 shows "#1", so a filtered list is numbered again
            // from 1.
            viewHolder.rank.setText( "#"+(position+1) );
            // The listener keeps the position from bind time and opens the details dialog for that
            // player.
            viewHolder.itemView.setOnClickListener(v -> showPlayerDetailsPopup(biblio.get(position)) );
        }

        @Override
        public long getItemId(int position) {
            // Ids are row indices, so the same player gets a different id after filtering.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // One row layout serves every item.
            return 0;
        }

        @Override
        public int getItemCount() {
            return biblio.size();
        }
    }

    /**
     * Holds the five views of one mercato_player_item row, looked up once when the row is
     * inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView rank;

        TextView name;

        TextView price;

        ImageView team;

        TextView playerPosition;

        public ViewHolder(View v){
            super(v);
            name = v.findViewById(R.id.ranking_item_name);
            price = v.findViewById(R.id.ranking_item_price);
            team = v.findViewById(R.id.ranking_item_team);
            rank = v.findViewById(R.id.ranking_rank);
            playerPosition = v.findViewById(R.id.ranking_item_position);
        }
    }

    /**
     * Feeds the position spinner five fixed entries: 0 all positions, 1 attackers, 2 midfielders,
     * 3 defenders, 4 goalkeepers; getItem, getView and getDropDownView must keep this same order.
     */
    public class PositionAdapter extends BaseAdapter{


        /**
         * Created with the adapter, so the fragment must already have a Context when the adapter
         * is built.
         */
        LayoutInflater inflater = LayoutInflater.from(getContext());

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public PlayerPosition getItem(int position) {

            // Index 0, the "all positions" entry, gives null, and the listeners pass that null on
            // as the position filter.
            if (position == 1) return PlayerPosition.Attacker;
            else if (position == 2) return PlayerPosition.Midfielder;
            else if (position == 3) return PlayerPosition.Defender;
            else if (position == 4) return PlayerPosition.Goalkeeper;
            else return null;

        }

        @Override
        public long getItemId(int position) {
            // Every entry reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View row = inflater.inflate(R.layout.position_spinner_item, null);
            View flag = row.findViewById(R.id.team_flag);
            TextView name = row.findViewById(R.id.team_name);

            // Labels and tints follow the same index order as getItem; the else branch covers
            // index 4.
            if (position == 0){
                name.setText(R.string.all_positions);
                flag.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.colorWhite)));
            }
            else if (position == 1){
                name.setText(R.string.forwarders);
                flag.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_attaquant)));
            }
            else if (position == 2){
                name.setText(R.string.middlefields);
                flag.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_milieu)));
            }
            else if (position == 3){
                name.setText(R.string.defenders);
                flag.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_defenseur)));
            }
            else {
                name.setText(R.string.goalkeepers);
                flag.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_gardien)));
            }
            return row;
        }

        @Override
        public View getDropDownView(int position, View view, ViewGroup viewGroup) {

            // Dropdown rows use their own layout, which adds an arrow view.
            View row = inflater.inflate(R.layout.position_dropdown_item, null);
            View flag = row.findViewById(R.id.team_flag);
            TextView name = row.findViewById(R.id.team_name);
            ImageView arrow = row.findViewById(R.id.arrow);

            if (position == 0){
                name.setText(R.string.all_positions);
                flag.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.colorWhite)));
            }
            else if (position == 1){
                name.setText(R.string.forwarders);
                flag.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_attaquant)));
            }
            else if (position == 2){
                name.setText(R.string.middlefields);
                flag.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_milieu)));
            }
            else if (position == 3){
                name.setText(R.string.defenders);
                flag.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_defenseur)));
            }
            else {
                name.setText(R.string.goalkeepers);
                flag.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_gardien)));

            }

            // Only the first dropdown entry shows the arrow and a bold label; the others hide the
            // arrow so it takes no space and use normal weight.
            if (position == 0){
                arrow.setVisibility(View.VISIBLE);
                name.setTypeface(name.getTypeface(), Typeface.BOLD);
            }
            else{
                arrow.setVisibility(View.GONE);
                name.setTypeface(name.getTypeface(), Typeface.NORMAL);
            }

            return row;
        }

    }

    @Override
    public void showPlayerDetailsPopup(Player item) {
        // Shows the player in a PlayerDetailsFragment dialog, passing the current language, under
        // the tag "PlayerDetails".
        PlayerDetailsFragment.newInstance(item,language).show(getFragmentManager(),"PlayerDetails");
    }

}
