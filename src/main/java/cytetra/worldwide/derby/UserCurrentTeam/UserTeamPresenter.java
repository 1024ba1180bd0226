/*
 * Keeps the user's team in step with the server. Setting a captain, swapping two players, changing
 * formation, buying and selling each build a request with the id of C.selectedTeam and send it
 * with C.token through NetworkService. On success, C.selectedTeam and the entry with the same id
 * in C.myProfile's team list are both replaced by the returned team, and updatePlayers redraws
 * every slot. Buying and selling also store the returned balance for C.selectedLeague and show it.
 * Errors go to view.showDialog, and tapping an empty slot builds a list of players from
 * C.allPlayers that the team does not yet own.
 */
package cytetra.worldwide.derby.UserCurrentTeam;

import android.content.Context;
import android.util.Log;

import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.enums.PlayerPosition;
import cytetra.worldwide.derby.enums.TeamFormation;
import cytetra.worldwide.derby.enums.TransactionType;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.DerbyPlayer;
import cytetra.worldwide.derby.models.DerbyTeam;
import cytetra.worldwide.derby.models.Player;
import cytetra.worldwide.derby.models.requests.AddTransactionRequest;
import cytetra.worldwide.derby.models.requests.ChangeTeamFormationRequest;
import cytetra.worldwide.derby.models.requests.ExchangePlayersPositionRequest;
import cytetra.worldwide.derby.models.requests.SetCaptainRequest;
import cytetra.worldwide.derby.models.responses.AddTransactionResponse;

import core.mvp.BaseNetworkChangePresenter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class UserTeamPresenter extends BaseNetworkChangePresenter<UserTeamContract.View> implements UserTeamContract.Presenter {


    /**
     * Supplied by the constructor; it makes every server call in this presenter.
     */
    private NetworkService networkService;

    @Override
    public void onPlayerLongClicked(Long playerId) {
        // Expects C.selectedTeam to be set, since its id is read here without a null check.
        final SetCaptainRequest request = new SetCaptainRequest();
        request.setPlayerId(playerId);
        request.setTeamId(C.selectedTeam.getId());
        networkService.setCaptain(C.token, request, new NetworkService.NetworkServiceCallBack<DerbyTeam>() {
            @Override
            public void onError(String message) {
                view.showDialog(message, false);
            }

            @Override
            public void onSuccess(Response<DerbyTeam> response) {
                C.selectedTeam = response.body();
                // Replaces each profile team whose id matches the returned team, so the profile
                // and the selection hold the same object. If no id matches, the list is left
                // unchanged.
                for (int i = 0; i < C.myProfile.getTeams().size(); i++) {
                    if (C.myProfile.getTeams().get(i).getId().equals(response.body().getId())) {
                        C.myProfile.getTeams().set(i, response.body());
                    }
                }
                updatePlayers();
            }
        });
    }

    public UserTeamPresenter(UserTeamContract.View view, Context context, NetworkService networkService) {
        super(view, context);
        this.networkService = networkService;
    }

    @Override
    public void onCreate() {
        // The first draw uses C.selectedTeam as it is, with no server call.
        super.onCreate();
        updatePlayers();
    }

    @Override
    public void onExchangePlayersPosition(Long srcPlayerId, Long destPlayerId) {
        // The server swaps the two players; the returned team then redraws both slots through
        // updatePlayers.
        final ExchangePlayersPositionRequest request = new ExchangePlayersPositionRequest();
        request.setTeamId(C.selectedTeam.getId());
        request.setDstPlayerId(destPlayerId);
        request.setSrcPlayerId(srcPlayerId);
        networkService.exchangePlayersPosition(C.token, request, new NetworkService.NetworkServiceCallBack<DerbyTeam>() {
            @Override
            public void onError(String message) {
                view.showDialog(message, false);
            }

            @Override
            public void onSuccess(Response<DerbyTeam> response) {
                C.selectedTeam = response.body();
                for (int i = 0; i < C.myProfile.getTeams().size(); i++) {
                    if (C.myProfile.getTeams().get(i).getId().equals(response.body().getId())) {
                        C.myProfile.getTeams().set(i, response.body());
                    }
                }
                updatePlayers();
            }
        });
    }

    @Override
    public void onFormationSelected(TeamFormation formation) {
        Log.d(C.TAG, "selected formation : " + formation);
        // With no selected team the request is skipped and nothing changes.
        if (C.selectedTeam != null) {
            final ChangeTeamFormationRequest request = new ChangeTeamFormationRequest();
            request.setFormation(formation);
            request.setTeamId(C.selectedTeam.getId());
            networkService.changeTeamFormation(C.token, request, new NetworkService.NetworkServiceCallBack<DerbyTeam>() {
                @Override
                public void onError(String message) {
                    view.showDialog(message, false);
                }

                @Override
                public void onSuccess(Response<DerbyTeam> response) {
                    C.selectedTeam = response.body();
                    for (int i = 0; i < C.myProfile.getTeams().size(); i++) {
                        if (C.myProfile.getTeams().get(i).getId().equals(response.body().getId())) {
                            C.myProfile.getTeams().set(i, response.body());
                        }
                    }
                    updatePlayers();
                }
            });
        }
    }

    /**
     * Redraws from C.selectedTeam. Clearing slots 1 to 15 first means a slot that was sold does
     * not keep its old player. Each player then goes into the slot given by its number; for
     * example, a player numbered 3 fills slot 3.
     */
    private void updatePlayers() {
        view.refreshFormation();
        for (int i = 1; i < 16; i++) {
            view.removePlayerAtPosition(i);
        }
        // A missing team or player list leaves every slot empty after the clearing loop.
        if (C.selectedTeam != null && C.selectedTeam.getPlayers() != null) {
            for (DerbyPlayer playerItem : C.selectedTeam.getPlayers()) {
                Log.d("saad", "players number : " + playerItem.getNumber());
                view.addPlayerAtPosition(playerItem.getNumber(), playerItem);
            }
        }
    }

    @Override
    public void addPlayer(int position, Player player) {
        if (C.selectedTeam != null) {
            final AddTransactionRequest request = new AddTransactionRequest();
            // The slot number is sent with the purchase, so the server places the player in the
            // slot the user tapped.
            request.setNumber(position);
            request.setTeamId(C.selectedTeam.getId());
            request.setPlayerId(player.getId());
            request.setTransactionType(TransactionType.BUY);
            networkService.addTransaction(C.token, request, new NetworkService.NetworkServiceCallBack<AddTransactionResponse>() {
                @Override
                public void onError(String message) {
                    Log.d(C.TAG, message);
                    view.showDialog(message, false);
                }

                @Override
                public void onSuccess(Response<AddTransactionResponse> response) {
                    // The response carries both the updated team and the new balance.
                    C.selectedTeam = response.body().getTeam();
                    for (int i = 0; i < C.myProfile.getTeams().size(); i++) {
                        if (C.myProfile.getTeams().get(i).getId().equals(response.body().getTeam().getId())) {
                            C.myProfile.getTeams().set(i, response.body().getTeam());
                        }
                    }
                    // Only the balance entry whose league id matches C.selectedLeague is changed.
                    for (int i = 0; i < C.myProfile.getBalances().size(); i++) {
                        if (C.myProfile.getBalances().get(i).getLeague().getId().equals(C.selectedLeague.getId())) {
                            C.myProfile.getBalances().get(i).setBalance(response.body().getBalance());
                        }
                    }
                    view.updateBalance(response.body().getBalance());
                    updatePlayers();
                }
            });
        }
    }

    @Override
    public void removePlayer(int position, Player player) {
        if (C.selectedTeam != null) {
            final AddTransactionRequest request = new AddTransactionRequest();
            request.setNumber(position);
            request.setTeamId(C.selectedTeam.getId());
            request.setPlayerId(player.getId());
            // A sale uses the same request type as a purchase and differs only in this transaction
            // type.
            request.setTransactionType(TransactionType.SELL);
            networkService.addTransaction(C.token, request, new NetworkService.NetworkServiceCallBack<AddTransactionResponse>() {
                @Override
                public void onError(String message) {
                    view.showDialog(message, false);
                }

                @Override
                public void onSuccess(Response<AddTransactionResponse> response) {
                    C.selectedTeam = response.body().getTeam();
                    for (int i = 0; i < C.myProfile.getTeams().size(); i++) {
                        if (C.myProfile.getTeams().get(i).getId().equals(response.body().getTeam().getId())) {
                            C.myProfile.getTeams().set(i, response.body().getTeam());
                        }
                    }
                    for (int i = 0; i < C.myProfile.getBalances().size(); i++) {
                        if (C.myProfile.getBalances().get(i).getLeague().getId().equals(C.selectedLeague.getId())) {
                            C.myProfile.getBalances().get(i).setBalance(response.body().getBalance());
                        }
                    }
                    view.updateBalance(response.body().getBalance());
                    updatePlayers();
                }
            });

        }
    }

    @Override
    public void onPlayerClicked(int position, PlayerPosition playerPosition, Player player) {
        // A null player means the tapped slot is empty, so candidates are listed.
        if (player == null) {
            Log.d("saad", "all players size : " + C.allPlayers.size());
            List<Player> players = new ArrayList<>();
            // Takes the players of the selected league from C.allPlayers and keeps those at the
            // tapped position that the team does not own. For example, after a Defender slot is
            // tapped, a defender already in C.selectedTeam is skipped and goalkeepers are never
            // listed.
            for (Player p : C.allPlayers.get(C.selectedLeague.getId())) {
                if (p.getPosition() == playerPosition) {
                    boolean owned = false;
                    for (DerbyPlayer dp : C.selectedTeam.getPlayers()) {
                        if (dp.getPlayer().getId().equals(p.getId()))
                            owned = true;
                    }
                    if (!owned)
                        players.add(p);
                }
            }
            Log.d("saad", "players size : " + players.size());
            view.showPlayersList(position, players);
        } else {
            // For a filled slot, the player's details are shown and no request is sent.
            view.showPlayerDetailsPopup(player);
        }
    }

    @Override
    public void onRemovePlayerClicked(int position, PlayerPosition playerPosition, Player player) {
        // A null player, such as a slot emptied before the user confirmed, is ignored.
        if (player != null) {
            removePlayer(position, player);
        }
    }
}
