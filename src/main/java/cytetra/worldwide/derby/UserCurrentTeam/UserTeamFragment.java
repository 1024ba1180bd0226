/*
 * Shows the user's current team on a TeamView and passes each gesture to a UserTeamPresenter,
 * which it creates in onCreateView. Taps on a slot, confirmed removals, long presses, swap
 * requests and formation changes go to the presenter. The presenter answers through the View
 * methods, which fill or empty slots, show a candidate list for an empty slot, update the balance
 * text and show dialogs. The inner PlayerAdapter draws that list, and its add button sends the
 * chosen player and the slot number back to the presenter's addPlayer. Pressing back closes an
 * open list before leaving the screen.
 */
package cytetra.worldwide.derby.UserCurrentTeam;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.PlayerDetailsFragment;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.enums.PlayerPosition;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.DerbyPlayer;
import cytetra.worldwide.derby.models.Player;
import cytetra.worldwide.derby.views.DerbyDialog;
import cytetra.worldwide.derby.views.TeamView;

import butterknife.BindString;
import butterknife.BindView;

import core.media.ImageManager;
import core.mvp.BaseFragment;

import java.math.BigDecimal;
import java.util.List;

public class UserTeamFragment extends BaseFragment<UserTeamContract.Presenter> implements UserTeamContract.View {

    /**
     * Not bound with the other views; onCreateView finds it in the host activity's layout, so it
     * lives outside this fragment's view.
     */
    TextView userBalance;
    @BindView(R.id.teamView)
    TeamView teamView;


    @BindString(R.string.language)
    String language;

    View root;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_team;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // teamView is used right after this call, so it must already be bound when the superclass
        // returns.
        root = super.onCreateView(inflater, container, savedInstanceState);
        // The presenter must exist before the listeners below call it and before
        // presenter.onCreate, which runs last so the first redraw finds the listeners already set.
        setPresenter(new UserTeamPresenter(this, getContext(), new NetworkService()));
        userBalance = getActivity().findViewById(R.id.user_balance);


        teamView.setOnPlayerClickedListener(new TeamView.OnPlayerClickListener() {
            @Override
            public void OnPlayerClicked(int position, PlayerPosition playerPosition) {
                Log.d("saad", "onplayerclicked : " + position + " | " + playerPosition.toString());
                // An empty slot passes a null player, so the presenter lists candidates; a filled
                // slot passes its player, so the presenter shows details.
                presenter.onPlayerClicked(position, playerPosition,
                        teamView.getPlayerAtPosition(position) != null ?
                                teamView.getPlayerAtPosition(position).getPlayer() : null);
            }

            @Override
            public void OnRemovePlayerClicked(int position, PlayerPosition playerPosition) {
                // Removal only goes ahead after the user confirms; the cancel button does nothing.
                new DerbyDialog.Builder(getContext())
                        .setTitle(getString(R.string.confirmation))
                        .setMessage(getString(R.string.voulezvoussupprimer))
                        .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Runs only on confirmation; a slot emptied meanwhile passes null,
                                // which the presenter ignores.
                                presenter.onRemovePlayerClicked(position, playerPosition,
                                        teamView.getPlayerAtPosition(position) != null ?
                                                teamView.getPlayerAtPosition(position).getPlayer() : null);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).create().show();
            }

            @Override
            public void OnPlayerLongClicked(Long playerId) {
                presenter.onPlayerLongClicked(playerId);
            }

            @Override
            public void OnExchangePlayersPosition(Long srcPlayerId, Long destPlayerId) {
                presenter.onExchangePlayersPosition(srcPlayerId, destPlayerId);
            }
        });


        // Each formation change is sent on to the presenter, which saves it on the server and
        // redraws the slots.
        teamView.setOnFormationChangedListener(formation -> presenter.onFormationSelected(formation));
        presenter.onCreate();

        return root;
    }

    @Override
    public void refreshFormation() {
        teamView.refresh();
    }

    @Override
    public void addPlayerAtPosition(int position, DerbyPlayer player) {
        // TeamView takes the player first and the slot second. The candidate list is closed once
        // the slot is filled.
        teamView.addPlayerAtPosition(player, position);
        hidePlayersList();
    }

    @Override
    public void removePlayerAtPosition(int position) {
        teamView.removePlayerAtPosition(position);
    }

    @Override
    public void showPlayersList(int position, List<Player> players) {
        // A new adapter is built for each tap and carries the slot number, so the add button knows
        // which slot to fill.
        PlayerAdapter playerAdapter = new PlayerAdapter(getContext(), position, players);
        teamView.showPlayersList(playerAdapter);
    }

    @Override
    public void updateBalance(BigDecimal balance) {
        // The balance resource is a format pattern, and the BigDecimal is its only argument.
        userBalance.setText(String.format(getString(R.string.balance), balance));
    }

    public void hidePlayersList() {
        teamView.hidePlayersList();
    }

    @Override
    public void showDialog(String message, boolean dismissible) {
        new DerbyDialog.Builder(getContext())
                .setTitle(R.string.error)
                .setMessage(message)
                .setNeutralButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).create().show();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open candidate list first; only a second press reaches the default back
        // handling.
        if (teamView.isPlayerListVisible()) {
            hidePlayersList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showPlayerDetailsPopup(Player player) {
        // Passes the language string read from resources so the details can be shown in the
        // matching language.
        PlayerDetailsFragment playerDetails = PlayerDetailsFragment.newInstance(player, language);
        playerDetails.show(getFragmentManager(), "PlayerDetails");
    }

    @Override
    public void showCoreHttpRequestDialog() {
        // The dialog is stored in the inherited coreHttpRequestDialog field instead of a local
        // variable, so code outside this method can reach it.
        coreHttpRequestDialog = new DerbyDialog.Builder(getContext())
                .setTitle(R.string.operation_in_progress)
                .setMessage(R.string.please_wait)
                .showProgressBar().create();
        coreHttpRequestDialog.show();
    }


    /**
     * Lists the candidate players for one slot. The index field is the slot number in the team,
     * not a row in this list.
     */
    public class PlayerAdapter extends RecyclerView.Adapter<ViewHolder> {

        List<Player> players;
        Context mContext;
        int index;

        public PlayerAdapter(Context context, int index, List<Player> players) {
            this.players = players;
            mContext = context;
            this.index = index;
        }

        @Override
        public UserTeamFragment.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.player_item, parent, false);
            return new UserTeamFragment.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final UserTeamFragment.ViewHolder holder, final int position) {
            // When the language resource is "ar" the Arabic name is shown; otherwise the default
            // name is used.
            holder.name.setText(mContext.getString(R.string.language).equals("ar") ? players.get(position).getNameAr() : players.get(position).getName());
            // Each of the four positions has its own icon. Any other value leaves the image as it
            // was before this bind.
            switch (players.get(position).getPosition()) {
                case Goalkeeper:
                    holder.playerPosition.setImageResource(R.drawable.gardien);
                    break;
                case Defender:
                    holder.playerPosition.setImageResource(R.drawable.d);
                    break;
                case Midfielder:
                    holder.playerPosition.setImageResource(R.drawable.m);
                    break;
                case Attacker:
                    holder.playerPosition.setImageResource(R.drawable.a);
                    break;
            }

            // Appending "" turns the price into text for setText.
            holder.price.setText(players.get(position).getPrice() + "");
            // The logo path is built from the selected league's id and the player's team id; both
            // values passed as 0 go straight to ImageManager.
            ImageManager.loadImageIntoView(getActivity(), C.getTeamLogo(C.selectedLeague.getId(), players.get(position).getTeam().getId()), 0, 0, holder.team);


            holder.addPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the slot number (index), not the row position, along with the player
                    // at the row this holder was bound to.
                    presenter.addPlayer(index, players.get(position));
                }
            });


            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the name shows that player's details without adding the player.
                    showPlayerDetailsPopup(players.get(position));
                }
            });


        }

        @Override
        public int getItemCount() {
            return players.size();
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the stable id.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }

    /**
     * Finds the five views of player_item once, so each bind only sets their values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ImageView playerPosition;
        ImageView addPlayer;

        ImageView team;
        TextView price;

        public ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.player_item_name);
            price = itemView.findViewById(R.id.player_item_price);
            team = itemView.findViewById(R.id.player_item_team);
            addPlayer = itemView.findViewById(R.id.player_item_add);
            playerPosition = itemView.findViewById(R.id.player_position);
        }
    }
}
