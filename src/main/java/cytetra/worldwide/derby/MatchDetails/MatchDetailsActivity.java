/*
 * Shows one match's details: both teams' names and logos, a score line, and a swipeable set of
 * tabs for facts, composition, predictions and past meetings. On create it attaches the presenter,
 * reads the DerbyMatch from the launching Intent and passes it to showMatchDetails.
 * showMatchDetails fills the header and then builds MatchDetailsAdapter, which reads the match and
 * the stored team ids to decide its pages. The same startup step keeps a per-activity open counter
 * in SharedPreferences and may launch AdScreenActivity. Player and referee popups, the progress
 * dialog and error dialogs are shown from here.
 */
package cytetra.worldwide.derby.MatchDetails;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cytetra.worldwide.derby.AdScreenActivity;
import cytetra.worldwide.derby.LocaleHelper;
import cytetra.worldwide.derby.MatchDetails.composition.CompositionFragment;
import cytetra.worldwide.derby.MatchDetails.confrontation.ConfrontationsFragment;
import cytetra.worldwide.derby.MatchDetails.highlights.HighlightsFragment;
import cytetra.worldwide.derby.MatchDetails.pronos.PronosFragment;
import cytetra.worldwide.derby.PlayerDetailsFragment;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.RefereeDetailsFragment;
import cytetra.worldwide.derby.TeamDetails.TeamDetailsActivity;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.DerbyMatch;
import cytetra.worldwide.derby.models.Player;
import cytetra.worldwide.derby.models.Referee;
import cytetra.worldwide.derby.models.Team;
import cytetra.worldwide.derby.views.DerbyDialog;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import core.media.ImageManager;
import core.mvp.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;

public class MatchDetailsActivity extends BaseActivity<MatchDetailsContract.Presenter>
        implements MatchDetailsContract.View {

    @BindView(R.id.vpPager)
    ViewPager vPager;
    @BindView(R.id.detail_match_teama_logo)
    ImageView teamALogo;
    @BindView(R.id.detail_match_teamb_logo)
    ImageView teamBLogo;
    @BindView(R.id.detail_match_teama_name)
    TextView teamAName;
    @BindView(R.id.detail_match_score)
    TextView score;
    @BindView(R.id.detail_match_teamb_name)
    TextView teamBName;
    @BindView(R.id.match_video)
    TextView matchVideo;
    @BindView(R.id.match_video_block)
    LinearLayout matchVideoBlock;

    @BindView(R.id.referee_image)
    CircleImageView refereeImage;
    @BindView(R.id.referee_name)
    TextView refereeName;
    @BindView(R.id.referee_layout)
    LinearLayout refereeLayout;
    @BindView(R.id.referee_grade)
    TextView refereeGrade;
    @BindView(R.id.referee_grade_layout)
    LinearLayout refereeGradeLayout;

    @BindString(R.string.language)
    String language;

    DerbyMatch match;
    /**
     * Formats the kickoff time as a 24-hour hour and minute, for example 21:05, using the device's
     * default time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    /**
     * Set by showMatchDetails before the adapter exists and read by getItem to build the
     * confrontations page, so the adapter must not be created before they are assigned.
     */
    int teamAId, teamBId;
    String matchVideoURL;

    /**
     * Chooses the tab pages from the match's elapsed value: three pages when it is zero, otherwise
     * four with a composition page inserted at index 1.
     */
    public class MatchDetailsAdapter extends FragmentPagerAdapter {

        DerbyMatch match;

        public MatchDetailsAdapter(FragmentManager fm, DerbyMatch match) {
            // With this behavior only the visible page is moved to the resumed state; neighbouring
            // pages that the pager keeps alive stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.match = match;
        }

        @Override
        public Fragment getItem(int position) {

            // Elapsed zero drops the composition page, so predictions move to index 1 and
            // confrontations to index 2; any position past the last pronos index falls to
            // confrontations.
            if (match.getElapsed() == 0) // No composition
            {
                if (position == 0) {
                    return HighlightsFragment.getInstance(match);
                } else if (position == 1) {
                    return PronosFragment.getInstance(match.getId(), match.getElapsed());
                } else {
                    return ConfrontationsFragment.getInstance(teamAId, teamBId);
                }
            } else {
                if (position == 0) {
                    return HighlightsFragment.getInstance(match);
                } else if (position == 1) {
                    return CompositionFragment.getInstance(match);
                } else if (position == 2) {
                    return PronosFragment.getInstance(match.getId(), match.getElapsed());
                } else {
                    return ConfrontationsFragment.getInstance(teamAId, teamBId);
                }
            }
        }

        @Override
        public int getCount() {

            // Must agree with getItem and getPageTitle on the page count; here 3 pages when
            // elapsed is zero, otherwise 4.
            if (match.getElapsed() == 0) {
                return 3;
            } else {
                return 4;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Follows getCount and getItem: the three short titles whenever elapsed is zero, so a
            // match at 20:00 viewed at 19:40 gets the three-title set too.
            if (match.getElapsed() == 0) {
                if (position == 0) {
                    return getString(R.string.facts);
                } else if (position == 1) {
                    return getString(R.string.pronos);
                } else {
                    return getString(R.string.confrontations);
                }
            } else {
                if (position == 0) {
                    return getString(R.string.facts);
                } else if (position == 1) {
                    return getString(R.string.compo);
                } else if (position == 2) {
                    return getString(R.string.pronos);
                } else {
                    return getString(R.string.confrontations);
                }
            }
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    /**
     * Stores the match, fills the header, and builds the pager; a null match instead shows an
     * error dialog and leaves the header and pager untouched.
     */
    public void showMatchDetails(DerbyMatch derbyMatch) {

        match = derbyMatch;

        if (match != null) {

            // The ids are taken first because the adapter's confrontations page reads them when it
            // is built.
            teamAId = match.getTeamA().getId();
            teamBId = match.getTeamB().getId();

            // The language string bound from resources decides the name field: "ar" picks the
            // Arabic name, any other value the default name; the same rule is applied to team B.
            teamAName.setText(language.equals("ar") ? match.getTeamA().getNameAr() : match.getTeamA().getName());
            ImageManager.loadImageIntoView(this, match.getTeamA().getLogo(), 0, 0, teamALogo);
            teamBName.setText(language.equals("ar") ? match.getTeamB().getNameAr() : match.getTeamB().getName());
            ImageManager.loadImageIntoView(this, match.getTeamB().getLogo(), 0, 0, teamBLogo);

            teamALogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTeamDetails(match.getTeamA());
                }
            });
            teamBLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTeamDetails(match.getTeamB());
                }
            });

            // For these status codes the raw code replaces the score, for example "PST" is shown
            // as is.
            if (match.getStatus().equals("CANC") || match.getStatus().equals("PST") || match.getStatus().equals("TBD") || match.getStatus().equals("ABD")) {
                score.setText(match.getStatus());
            } else {
                String scoreTeamA = "";
                // Goals arrive as strings, and both a Java null and the literal text "null" count
                // as no score.
                if (match.getTeamAGoals() != null && !match.getTeamAGoals().equals("null")) {
                    scoreTeamA = match.getTeamAGoals();
                }

                String scoreTeamB = "";
                if (match.getTeamBGoals() != null && !match.getTeamBGoals().equals("null")) {
                    scoreTeamB = match.getTeamBGoals();
                }

                // If either side has no score yet, the kickoff time is shown instead; goals "2"
                // and "1" become "2 - 1".
                if (scoreTeamA.length() == 0 || scoreTeamB.length() == 0) {
                    score.setText(dateFormat.format(match.getMatchDateTime()));
                } else {
                    score.setText(scoreTeamA + " - " + scoreTeamB);
                }

                if (match.getStatus().equals("HT")) {
                } else if (match.getStatus().equals("FT")) {
                }
            }

            matchVideoBlock.setVisibility(View.GONE);

            // The referee line shows when the match has one; a tap opens his details.
            if (match.getArbitre() != null) {
                refereeLayout.setVisibility(View.VISIBLE);
                refereeName.setText(language.equals("ar") ? match.getArbitre().getNameAr() : match.getArbitre().getNameEn());
                ImageManager.loadImageIntoView(this, match.getArbitre().getPhoto(), 0, 0, refereeImage);
                refereeGrade.setText(String.format("%.2f", match.getArbitre().getDerbyGrade()) + " / 10");
                refereeLayout.setOnClickListener(view -> showRefereeDetailsPopup(match.getArbitre()));
            }

            // A new adapter is created on every call, so calling showMatchDetails again replaces
            // the pages built for the previous match.
            MatchDetailsAdapter adapter = new MatchDetailsAdapter(getSupportFragmentManager(), match);
            vPager.setAdapter(adapter);
            // Keeping up to three pages on each side of the current one means all four tabs stay
            // alive once they have been created.
            vPager.setOffscreenPageLimit(3);

        } else {
            // Looks up the string resource "status_020" as the dialog message.
            showDialog("020", true);
        }
    }

    private void showTeamDetails(Team team) {
        startActivity(new Intent(this, TeamDetailsActivity.class).putExtra("team", team));
    }

    /**
     * Shown as a dialog fragment tagged "PlayerDetails", with the current language passed along.
     */
    public void showPlayerDetailsPopup(Player player) {
        PlayerDetailsFragment playerDetailsDialogFragment
                = PlayerDetailsFragment.newInstance(player, language);
        playerDetailsDialogFragment.show(getSupportFragmentManager(), "PlayerDetails");
    }

    /**
     * Same pattern as the player popup, tagged "RefereeDetails".
     */
    public void showRefereeDetailsPopup(Referee referee) {
        RefereeDetailsFragment refereeDetailsFragment
                = RefereeDetailsFragment.newInstance(referee, language);
        refereeDetailsFragment.show(getSupportFragmentManager(), "RefereeDetails");
    }

    @Override
    public void onCreateCode() {
        super.onCreateCode();

        setPresenter(new MatchDetailsPresenter(this, new NetworkService()));
        // The launching Intent must carry extras, and the DerbyMatch is read from them as a
        // Serializable under the key "match".
        showMatchDetails((DerbyMatch) getIntent().getExtras().getSerializable("match"));

        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Counts how many times this screen has been opened, stored in this activity's private
        // preferences with 0 as the first value.
        int count = getPreferences(MODE_PRIVATE).getInt("adCount", 0);

        Log.e("MTAG", "Count: " + count);
        prefsEditor.putInt("adCount", count).commit();

        // After the value 10 the counter restarts at 0, so it cycles through 0 to 10; the visit
        // that resets it never shows an ad.
        if (count > 9) {
            prefs.edit().putInt("adCount", 0).commit();
        } else {
            prefs.edit().putInt("adCount", count + 1).commit();

            // The count before the increment is checked, so with a stored 3 the new value is 4 and
            // the ad screen opens only if 3 is among the allowed values.
            if (C.getAdPossibilities().contains(count)) {
                startActivity(new Intent(this, AdScreenActivity.class));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.league_match_layout;
    }

    @Override
    protected void attachBaseContext(final Context base) {
        // The application context is passed through LocaleHelper.onAttach, and the context it
        // returns becomes this activity's base, so later resource lookups go through it.
        super.attachBaseContext(LocaleHelper.onAttach(base.getApplicationContext()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showCoreHttpRequestDialog() {
        // Stored in the inherited coreHttpRequestDialog field before it is shown.
        coreHttpRequestDialog = new DerbyDialog.Builder(this)
                .setTitle(R.string.operation_in_progress)
                .setMessage(R.string.please_wait)
                .showProgressBar()
                .create();

        coreHttpRequestDialog.show();
    }

    @Override
    public void showDialog(final String code, final boolean finish) {
        // The message id is found by name, "status_" followed by the code, in this app's string
        // resources.
        new DerbyDialog.Builder(this)
                .setTitle(R.string.error)
                .setMessage(getResources().getIdentifier("status_" + code, "string", getPackageName()))
                .setNeutralButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (finish) finish();
                    }
                }).create().show();
    }

}
