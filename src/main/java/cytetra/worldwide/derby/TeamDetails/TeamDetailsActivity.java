/*
 * Shows one team's details: onCreateCode sets up a TeamDetailsPresenter and the toolbar, reads the
 * serialized Team stored under "team" in the intent extras, and asks the presenter for details by
 * that team's id. The result comes back through showTeamDetails. It fills the header with the
 * name, logo and founding year, shows or hides the video block, and installs a three-page
 * ViewPager whose pages are all built from the same TeamDetails object. A null result goes to
 * showDialog with code "020". TeamDetailsActivity_ViewBinding fills the view fields and the
 * language string.
 */
package cytetra.worldwide.derby.TeamDetails;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cytetra.worldwide.derby.LocaleHelper;
import cytetra.worldwide.derby.PlayerDetailsFragment;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.models.Player;
import cytetra.worldwide.derby.models.Team;
import cytetra.worldwide.derby.models.TeamDetails;
import cytetra.worldwide.derby.views.DerbyDialog;

import butterknife.BindString;
import butterknife.BindView;

import core.media.ImageManager;
import core.mvp.BaseActivity;

/**
 * TeamDetailsActivity class is the controller to show team details
 */
public class TeamDetailsActivity extends BaseActivity<TeamDetailsContract.Presenter> implements TeamDetailsContract.View {

    @BindView(R.id.vpPager)
    ViewPager vPager;
    @BindView(R.id.team_logo)
    ImageView teamLogo;
    @BindView(R.id.team_name)
    TextView teamName;
    @BindView(R.id.team_year)
    TextView teamYear;
    @BindView(R.id.team_video)
    TextView teamVideo;

    /**
     * Maps pager positions 0, 1 and 2 to the participations, palmares and transfers of one
     * TeamDetails. getItem and getPageTitle must stay in step with the fixed count of three
     * returned by getCount.
     */
    public class TeamDetailsAdapter extends FragmentPagerAdapter {
        TeamDetails team;

        /**
         * Instantiates a new Team details adapter.
         *
         * @param fm   the fragment manager
         * @param team the team model
         */
        public TeamDetailsAdapter(FragmentManager fm, TeamDetails team) {
            super(fm);
            this.team = team;
        }

        /**
         * Any position other than 0 or 1 falls through to the transfers page, so position 2 gives
         * TeamMercatoFragment built from team.getTransfers(). FragmentPagerAdapter calls this only
         * when the fragment manager holds no fragment for that position yet.
         */
        @Override
        public Fragment getItem(int i) {

            // select the right fragment from the fragment manager per position
            if (i==0)
                return ParticipationFragment.getInstance(team.getParticipations());
            if (i==1)
                return PalmaresFragment.getInstance(team.getPalmares());
            return TeamMercatoFragment.getInstance(team.getTransfers());
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The titles use the same fall-through order as getItem. getString resolves against
            // the enclosing activity, which this inner class can reach.
            if (position==0)
                return getString(R.string.participations);
            if (position==1)
                return getString(R.string.palmares);
            return getString(R.string.mercato);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * Filled by the binding class from R.string.language. The value "ar" selects the Arabic name
     * getters here and in the player popup; any other value selects the English ones.
     */
    @BindString(R.string.language)
    String language;

    /**
     * Show team details.
     *
     * @param team the team model
     */
    @Override
    public void showTeamDetails(TeamDetails team) {
        if (team != null) {
            teamName.setText(language.equals("ar") ? team.getTeamNameAr() : team.getTeamNameEn());
            ImageManager.loadImageIntoView(this, team.getTeamImage(), 0, 0, teamLogo);
            teamYear.setText(team.getTeamEstablishedOn());
            TeamDetailsAdapter adapterViewPager =
                    new TeamDetailsAdapter(getSupportFragmentManager(), team);
            // The video block is shown only for a non-null, non-empty URL. Both null and "" hide
            // it.
            if (team.getTeamVideo() != null) {
                if (!team.getTeamVideo().isEmpty()) {
                    teamVideoBlock.setVisibility(View.VISIBLE);
                } else {
                    teamVideoBlock.setVisibility(View.GONE);
                }
            }
            else
                teamVideoBlock.setVisibility(View.GONE);
            // The click listener reads the field, not a captured local, so a click opens the URL
            // set by the most recent showTeamDetails call.
            teamVideoURL = team.getTeamVideo();
            teamVideoBlock.setOnClickListener(view -> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(teamVideoURL)));
            });
            vPager.setAdapter(adapterViewPager);
            // With three pages, a limit of 2 keeps every page alive once the pager has created it,
            // so swiping does not rebuild them.
            vPager.setOffscreenPageLimit(2);
        } else {
            // showDialog turns this code into the string resource name "status_020".
            showDialog("020",true);
        }
    }

    PopupWindow popupWindow;

    String teamVideoURL;

    @BindView(R.id.team_video_block)
    LinearLayout teamVideoBlock;

    /**
     * setPresenter runs before the request below, so presenter is set when getTeamDetails is
     * called. If getExtras() returns null or the "team" extra is missing, a NullPointerException
     * is thrown before any request.
     */
    @Override
    public void onCreateCode() {
        super.onCreateCode();
        setPresenter(new TeamDetailsPresenter(this));
        setSupportActionBar(myToolbar);
        getSupportActionBar().setTitle("");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        Team team = (Team) getIntent().getExtras().getSerializable("team");
        presenter.getTeamDetails(team.getId());
    }

    @BindView(R.id.my_toolbar)
    Toolbar myToolbar;

    /**
     * The toolbar's up arrow finishes this activity; all other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the player in a PlayerDetailsFragment dialog tagged "PlayerDetails". It passes the
     * current language so player names follow the same Arabic or English choice as the team name.
     */
    public void showPlayerDetailsPopup(Player player) {
        PlayerDetailsFragment playerDetailsFragment =   PlayerDetailsFragment.newInstance(player,language);
        playerDetailsFragment.show(getSupportFragmentManager(), "PlayerDetails");
    }

    /**
     * Wraps the application context with LocaleHelper.onAttach before the activity attaches, so
     * its resources, including R.string.language, are read through the context that helper
     * returns.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base.getApplicationContext()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.team_layout;
    }

    /**
     * Keeps the progress dialog in the inherited coreHttpRequestDialog field rather than a local,
     * so it stays reachable after this method returns.
     */
    @Override
    public void showCoreHttpRequestDialog() {
        coreHttpRequestDialog = new DerbyDialog.Builder(this)
                .setTitle(R.string.operation_in_progress)
                .setMessage(R.string.please_wait)
                .showProgressBar().create();
        coreHttpRequestDialog.show();
    }

    /**
     * Finds the message by resource name "status_" + code in this package's strings.
     * Resources.getIdentifier returns 0 when no such string exists.
     */
    @Override
    public void showDialog(String code, boolean close) {
        DerbyDialog dialog = new DerbyDialog.Builder(this)
                .setTitle(R.string.error)
                .setMessage(getResources().getIdentifier("status_" + code, "string", getPackageName()))
                .setNeutralButton(R.string.ok, v -> {
                }).create();
        dialog.show();
    }
}
