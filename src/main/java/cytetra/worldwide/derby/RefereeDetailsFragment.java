/*
 * Shows one referee's details in a full-screen dialog. newInstance stores the referee and language
 * on fields. onCreateView fills the header from that referee at once, then fetches fresh details
 * and the referee's matches, and refetches the matches for whichever team the spinner selects.
 * Each match reply recomputes the win, draw and loss counters and replaces the match list adapter.
 * Every time the view is created, a counter in the activity's preferences advances and may start
 * AdScreenActivity.
 */
package cytetra.worldwide.derby;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.Registration.TeamAdapter;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.DerbyMatch;
import cytetra.worldwide.derby.models.Referee;
import cytetra.worldwide.derby.models.Team;
import cytetra.worldwide.derby.views.DerbyDialog;

import core.media.ImageManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class RefereeDetailsFragment extends DialogFragment {


    Referee referee;
    TextView refereeGoals;
    TextView refereeYellow;
    TextView refereeRed;
    TextView refereePenalties;
    TextView refereeMatchs;
    RecyclerView matchsList;
    String language;
    CardView statsLayout;
    TextView teamAMetric;
    TextView teamBMetric;
    TextView nulMetric;
    ArrayList<Team> teamsList;
    Spinner teamSpinner;
    TextView refereeDerbyGrade;

    /**
     * Both formats use the device's default locale, so month names in match dates follow it.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
    private SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");

    /**
     * Both values are read in onCreateView without checks, so neither may be null.
     */
    public static RefereeDetailsFragment newInstance(Referee referee, String language) {
        RefereeDetailsFragment refereeDetailsFragment = new RefereeDetailsFragment();
        refereeDetailsFragment.referee = referee;
        refereeDetailsFragment.language = language;
        return refereeDetailsFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate so the style is in place before the dialog itself is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.popup_referee_details, container, false);

        ImageView closeView = rootView.findViewById(R.id.close_button);
        TextView refereeName = rootView.findViewById(R.id.referee_name);
        refereeGoals = rootView.findViewById(R.id.buts);
        refereeYellow = rootView.findViewById(R.id.cartons_jaunes);
        refereeRed = rootView.findViewById(R.id.cartons_rouges);
        refereePenalties = rootView.findViewById(R.id.penalty);
        refereeMatchs = rootView.findViewById(R.id.referee_matchs);
        refereePenalties = rootView.findViewById(R.id.penalty);
        refereeDerbyGrade = rootView.findViewById(R.id.referee_grade);
        matchsList = rootView.findViewById(R.id.referee_matchs_list);
        teamSpinner = rootView.findViewById(R.id.preferred_team);
        statsLayout = rootView.findViewById(R.id.stats_confrontation);
        teamAMetric = rootView.findViewById(R.id.teamA_metric);
        teamBMetric = rootView.findViewById(R.id.teamB_metric);
        nulMetric = rootView.findViewById(R.id.nul_metric);
        CircleImageView refereeLogo = rootView.findViewById(R.id.referee_image);
        ImageManager.loadImageIntoView(getActivity(), referee.getPhoto(), 0, 0, refereeLogo);


        // Only the language code ar selects the Arabic name; any other value shows the English
        // one.
        refereeName.setText(language.equals("ar") ? referee.getNameAr() : referee.getNameEn());
        refereeMatchs.setText(referee.getMatchs() + "");
        // The grade is shown with two decimals out of ten, so 7.456 becomes 7.46 / 10; the decimal
        // mark follows the default locale.
        refereeDerbyGrade.setText(String.format("%.2f", referee.getDerbyGrade()) + " / 10");
        refereeGoals.setText(referee.getGoals() + "");

        // A new list is filled from the selected league's teams, so inserting the placeholder
        // below leaves C.allTeams unchanged.
        teamsList = new ArrayList<>();
        teamsList.addAll(C.allTeams.get(C.selectedLeague.getId()));

        // The placeholder with id 0 goes first, so spinner position 0 asks getRefereeMatchs for
        // all teams and any other position p maps to teamsList.get(p).
        Team team = new Team();
        team.setId(0);
        team.setName(getString(R.string.all_teams));
        team.setNameAr(getString(R.string.all_teams));
        teamsList.add(0, team);

        TeamAdapter teamAdapter = new TeamAdapter(getActivity(), teamsList);

        try {
            // The dropdown is reached through the Spinner's private mPopup field by reflection.
            // When that field is missing or holds another popup type, the catch leaves the default
            // height.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

// Get private mPopup member variable and try cast to ListPopupWindow
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(teamSpinner);

// Set popupWindow height to not exceed given pixels
            popupWindow.setHeight((int) getResources().getDimension(R.dimen.dropdown_height2));
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }

        teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // The position indexes teamsList directly, which only lines up because the
                // spinner's adapter was built on that same list.
                getRefereeMatchs(referee.getRefereeId(), teamsList.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        teamSpinner.setAdapter(teamAdapter);
        teamSpinner.setSelection(0);


        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // Details and matches are fetched with the id of the referee passed in, with team 0
        // meaning every team; until they answer, the values set above stay on screen.
        getRefereeDetails(referee.getRefereeId());
        getRefereeMatchs(referee.getRefereeId(), 0);

        // With cancel disabled, the key listener below decides what the back key does.
        setCancelable(false);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back closes the dialog on key release only, and returning true consumes every
                // key, so no key reaches the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    RefereeDetailsFragment.this.dismiss();
                }
                return true;
            }
        });

        // The counter lives in this activity's own private preferences and reads as 0 when it was
        // never written.
        SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
        int counter = getActivity().getPreferences(Context.MODE_PRIVATE).getInt("adCount", 0);

        Log.e("MTAG", "Count: " + counter);

        editor.putInt("adCount", counter).commit();

        // Reset the counter past 9, otherwise increment it and maybe show an ad screen
        if (counter > 9) {

            getActivity().getPreferences(Context.MODE_PRIVATE).edit().putInt("adCount", 0).commit();
        } else {

            // For example, a stored 3 becomes 4 and the ad screen opens if 3 is among the ad
            // possibilities, because the check uses the value read before the increment. A stored
            // 10 is reset to 0 instead, so counts run from 0 to 10 before starting over.
            getActivity().getPreferences(Context.MODE_PRIVATE).edit().putInt("adCount", counter + 1).commit();
            if (C.getAdPossibilities().contains(counter)) {
                startActivity(new Intent(getContext(), AdScreenActivity.class));
            }

        }


        return rootView;


    }

    /**
     * The message names a string resource, status_<message>, resolved in the activity's package;
     * nothing is shown once the fragment is not visible.
     */
    public void showDialog(String message, boolean cancelable) {

        if (!isVisible()) {
            return;
        }

        DerbyDialog dialog = new DerbyDialog.Builder(getContext())
                .setTitle("Erreur")
                .setMessage(getResources().getIdentifier("status_" + message, "string", getActivity().getPackageName()))
                .setNeutralButton("OK", view -> {

                })
                .create();

        dialog.show();
    }

    public void getRefereeDetails(int refereeId) {
        new NetworkService().getRefereeDetails(refereeId, new NetworkService.NetworkServiceCallBack<Referee>() {
            @Override
            public void onSuccess(Response<Referee> response) {
                // The server's copy replaces the referee field, so later reads such as the spinner
                // listener's use it. An error leaves the values from the passed referee on screen.
                referee = response.body();
                refereeMatchs.setText(referee.getMatchs() + "");
                refereeDerbyGrade.setText(String.format("%.2f", referee.getDerbyGrade()) + " / 10");
                refereeGoals.setText(referee.getGoals() + "");
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Lists the referee's matches (teamId 0 = all teams). The counters read teamA_metric as wins,
     * nul_metric as draws and teamB_metric as losses of the chosen team; for all teams, home wins,
     * draws and away wins.
     */
    public void getRefereeMatchs(int refereeId, int teamId) {
        new NetworkService().getRefereeMatchs(refereeId, teamId, new NetworkService.NetworkServiceCallBack<List<DerbyMatch>>() {
            @Override
            public void onSuccess(Response<List<DerbyMatch>> response) {
                int won = 0, drawn = 0, lost = 0;
                // Each score is read from team A's side, then flipped when the chosen team played
                // as team B. For example, 2 : 1 with teamId equal to team B's id gives a diff of
                // 1, negated to -1, and counts as lost. Both goal strings must parse as integers
                // here.
                for (DerbyMatch match : response.body()) {
                    int diff = Integer.parseInt(match.getTeamAGoals()) - Integer.parseInt(match.getTeamBGoals());
                    diff = match.getTeamB().getId() == teamId ? -diff : diff;
                    if (diff > 0) won++;
                    else if (diff < 0) lost++;
                    else drawn++;
                }
                teamAMetric.setText(won + "");
                nulMetric.setText(drawn + "");
                teamBMetric.setText(lost + "");
                // A new layout manager and adapter are set on every reply, so switching teams
                // replaces the whole list.
                matchsList.setLayoutManager(new LinearLayoutManager(getActivity()));
                matchsList.setAdapter(new MatchAdapter(getActivity(), response.body()));
            }

            @Override
            public void onError(String error) {

            }
        });
    }


    /**
     * Binds each match to a referee_results_item row. Team names and logos come from C for the
     * selected league, and the referee's rating for that match is shown out of ten.
     */
    private class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.MyViewHolder> {

        private Context mContext;
        private List<DerbyMatch> lastResults;

        public MatchAdapter(Context context, List<DerbyMatch> currentMatchs) {
            mContext = context;
            lastResults = currentMatchs;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // infalte the item Layout
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.referee_results_item, parent, false);

            return new MyViewHolder(v); // pass the view to View Holder
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // Rows alternate between two translucent tints by position parity, so neighbouring
            // rows are told apart.
            if (position % 2 == 0) {

                holder.background.setBackgroundColor(Color.parseColor("#19ffffff"));

            } else {

                holder.background.setBackgroundColor(Color.parseColor("#19000000"));
            }

            DerbyMatch match = lastResults.get(position);
            // Names use the language from the string resource R.string.language, not the language
            // passed to newInstance.
            holder.teamea_name.setText(C.getTeamName(C.selectedLeague.getId(), match.getTeamA().getId(), mContext.getString(R.string.language)));

            String logoA = C.getTeamLogo(C.selectedLeague.getId(), match.getTeamA().getId());
            ImageManager.loadImageIntoView(getActivity(), logoA, 0, 0, holder.teamea_logo);

            // An empty team A score marks a match without a result, so the kickoff time stands in
            // for the score.
            if (match.getTeamAGoals().isEmpty()) {
                holder.match_score.setText(hourFormat.format(match.getMatchDateTime()));
            } else {
                holder.match_score.setText(match.getTeamAGoals() + " : " + match.getTeamBGoals());
            }

            holder.teameb_name.setText(C.getTeamName(C.selectedLeague.getId(), match.getTeamB().getId(), mContext.getString(R.string.language)));
            holder.match_date.setText(dateFormat.format(match.getMatchDateTime()));
            // The rating shows two decimals, so 6.5 becomes 6.50 / 10.
            holder.referee_note.setText(String.format("%.2f", match.getArbitreRate()) + " / 10");

            String logoB = C.getTeamLogo(C.selectedLeague.getId(), match.getTeamB().getId());

            ImageManager.loadImageIntoView(getActivity(), logoB, 0, 0, holder.teameb_logo);

        }

        @Override
        public int getItemCount() {
            return lastResults.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView teamea_name;
            ImageView teamea_logo;
            TextView match_score;
            TextView teameb_name;
            ImageView teameb_logo;
            TextView match_date;
            LinearLayout background;
            TextView referee_note;


            /**
             * Views are found once when the holder is made and are reused for every match it
             * binds.
             */
            public MyViewHolder(View itemView) {
                super(itemView);

                teamea_name = itemView.findViewById(R.id.league_current_matchs_match_teama_name);
                teamea_logo = itemView.findViewById(R.id.league_current_matchs_match_teama_logo);
                match_score = itemView.findViewById(R.id.league_current_matchs_match_score);
                teameb_name = itemView.findViewById(R.id.league_current_matchs_match_teamb_name);
                teameb_logo = itemView.findViewById(R.id.league_current_matchs_match_teamb_logo);
                match_date = itemView.findViewById(R.id.league_current_matchs_date);
                background = itemView.findViewById(R.id.match_view_background);
                referee_note = itemView.findViewById(R.id.referee_note);

            }
        }


    }


}
