/*
 * Defines the two sides of the team screen. The View fills and empties numbered slots, lists
 * candidate players for a slot, and shows the balance and player details. The Presenter receives
 * formation choices, slot taps, confirmed removals, long presses and requests to swap two players.
 */
package cytetra.worldwide.derby.UserCurrentTeam;

import cytetra.worldwide.derby.enums.PlayerPosition;
import cytetra.worldwide.derby.enums.TeamFormation;
import cytetra.worldwide.derby.models.DerbyPlayer;
import cytetra.worldwide.derby.models.Player;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

import java.math.BigDecimal;
import java.util.List;

public interface UserTeamContract {
    interface View extends BaseView<Presenter> {
        /**
         * The position is the slot number, the same value the presenter reads from
         * DerbyPlayer.getNumber.
         */
        void addPlayerAtPosition(int position, DerbyPlayer player);

        void refreshFormation();

        void removePlayerAtPosition(int position);

        void showPlayersList(int position, List<Player> players);

        void updateBalance(BigDecimal balance);

        void showPlayerDetailsPopup(Player player);
    }

    interface Presenter extends BasePresenter {
        void onFormationSelected(TeamFormation formation);

        void addPlayer(int position, Player player);

        void removePlayer(int position, Player player);

        void onPlayerClicked(int position, PlayerPosition playerPosition, Player player);

        void onRemovePlayerClicked(int position, PlayerPosition playerPosition, Player player);

        /**
         * Takes a player id rather than a slot; the presenter uses it to make that player captain
         * of the selected team.
         */
        void onPlayerLongClicked(Long playerId);

        void onExchangePlayersPosition(Long srcPlayerId, Long destPlayerId);
    }
}
