/*
 * Runs the main signed-in screen. A bottom navigation bar swaps five fragments into the container,
 * and a drawer tied to the toolbar shows the profile, balance, points, favorite team logo and
 * transaction history for the selected league. A spinner changes the league and a switch changes
 * the language. onCreateCode reads the profile and selected league from static fields of C, so
 * those must be set before this activity starts. Points from the previous launch are kept per league
 * in the DERBY_FOOT_MANAGER preferences and compared on each start to show a delayed gain or loss
 * dialog.
 * Changing league or language saves the choice, starts a fresh HomeActivity and finishes the old
 * one half a second later.
 */
package cytetra.worldwide.derby;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.DerbyNews.NewsFragment;
import cytetra.worldwide.derby.Login.LoginActivity;
import cytetra.worldwide.derby.Mercato.MercatoFragment;
import cytetra.worldwide.derby.Ranking.RankingFragment;
import cytetra.worldwide.derby.UserCurrentTeam.UserTeamFragment;
import cytetra.worldwide.derby.botola.BotolaFragment;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.enums.TransactionType;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.DerbyTeam;
import cytetra.worldwide.derby.models.League;
import cytetra.worldwide.derby.models.UserTransaction;
import cytetra.worldwide.derby.views.DerbyDialog;

import butterknife.BindString;
import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;

import core.media.ImageManager;
import core.mvp.BaseActivity;
import core.mvp.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import retrofit2.Response;

/**
 * HomeActivity_ViewBinding fills the annotated fields from the layout returned by getLayoutId.
 * language holds the R.string.language value for the attached context and is compared with "ar" to
 * pick Arabic or French text throughout.
 */
public class HomeActivity extends BaseActivity {
    @BindView(R.id.my_toolbar)
    Toolbar myToolbar;
    @BindView(R.id.user_balance)
    TextView userBalance;
    @BindView(R.id.user_point)
    TextView userPoints;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.user_fullname)
    TextView userName;
    @BindView(R.id.logout_button)
    ImageView logoutButton;
    @BindView(R.id.howto)
    MaterialButton howTo;
    @BindView(R.id.user_pseudo)
    TextView userPseudo;
    @BindView(R.id.user_favorite_team)
    ImageView userFavoriteTeam;
    @BindView(R.id.user_profile_balance)
    TextView userBalanceDrawer;
    @BindView(R.id.user_profile_points)
    TextView userPointsDrawer;
    @BindView(R.id.transaction_history)
    RecyclerView transactionHistory;
    @BindView(R.id.language_switch)
    Switch languageSwitch;
    @BindView(R.id.league_spinner)
    AppCompatSpinner leagueSpinner;
    @BindView(R.id.french)
    TextView french;
    @BindView(R.id.arabic)
    TextView arabic;

    @BindString(R.string.language)
    String language;


    /**
     * Holds the last fragment passed to openFragment, and onBackPressed forwards to it when the
     * drawer is closed. It stays null until some tab has been opened.
     */
    BaseFragment curentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Each tap builds a new fragment instance, so a tab's state is not carried over when the user
     * switches away and back. Returning true marks the item as selected, and false for any other
     * id leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_ranking:
                    openFragment(new RankingFragment());
                    return true;
                case R.id.menu_myteam:
                    openFragment(new UserTeamFragment());
                    return true;
                case R.id.menu_players_ranking:
                    openFragment(new MercatoFragment());
                    return true;
                case R.id.menu_botola:
                    openFragment(new BotolaFragment());
                    return true;
                case R.id.menu_news:
                    openFragment(new NewsFragment());
                    return true;
            }
            return false;
        }
    };

    @Override
    public void onCreateCode() {
        super.onCreateCode();
        /**
         * Set toolbar **/
        setSupportActionBar(myToolbar);
        // drawer toggle bound to the toolbar
        ActionBarDrawerToggle toogle = new ActionBarDrawerToggle(this, drawer,
                myToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // add drawer listener
        drawer.addDrawerListener(toogle);
        // sync the drawer state
        toogle.syncState();

        // Shows the active language label in the dark text color and the other one in the muted
        // color, based on the resource string for the current locale.
        if (language.equals("ar")) {
            arabic.setTextColor(getResources().getColor(R.color.dark_text));
            french.setTextColor(Color.parseColor("#8e8e8e"));
        } else {
            arabic.setTextColor(Color.parseColor("#8e8e8e"));
            french.setTextColor(getResources().getColor(R.color.dark_text));
        }
        // The header shows values for the selected league only: both format strings get the
        // profile's points and balance looked up by the league id from C.selectedLeague.
        userPoints.setText(String.format(getString(R.string.points), C.myProfile.getPointsByLeague(C.selectedLeague.getId())));
        userBalance.setText(String.format(getString(R.string.balance), C.myProfile.getBalanceByLeague(C.selectedLeague.getId())));

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // A null tint list keeps the icons' own drawable colors instead of tinting them with the
        // theme color.
        navigation.setItemIconTintList(null);

        // check if the intent has extras or tab wanted
        if (getIntent().getExtras() == null || !getIntent().hasExtra("currentTab"))
            navigation.setSelectedItemId(R.id.menu_myteam);

        // All state this screen keeps lives in this private preferences file: notfirstlaunch,
        // points<league id> and league. Logout clears the whole file, which resets all three.
        SharedPreferences sharedPref = getSharedPreferences("DERBY_FOOT_MANAGER",
                Context.MODE_PRIVATE);

        // show hint on first launch only
        float lastPoints = sharedPref.getFloat("points" + C.selectedLeague.getId(), 0);
        // Defaults to false, so a new install or a cleared file counts as a first launch.
        boolean notFirstLaunch = sharedPref.getBoolean("notfirstlaunch", false);

        Log.e("LASTPOINTS", "" + lastPoints);
        Log.e("FIRST LAUNCH", "" + notFirstLaunch);

        // The rules popup appears once, and then true is stored so later launches skip it.
        if (!notFirstLaunch) {
            // show how to play first pop up
            showGameRules();

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("notfirstlaunch", true);
            // commit writes synchronously, so the flag is saved before the rest of setup runs.
            editor.commit();
        }

        // Converted to float to match the stored value. For example, with a stored default of 0
        // and 12 points in the profile, the check below fires and the message reports a gain of
        // 12.0.
        float currentPoints = C.myProfile.getPointsByLeague(C.selectedLeague.getId()).floatValue();

        // Any difference, up or down, schedules the dialog. Equal values, including 0 against the
        // default 0, show nothing.
        if (lastPoints != currentPoints) {
            // show message
            new Handler().postDelayed(() -> {
                // The dialog is built inside a runnable posted 2000 ms after setup, so it appears
                // once the screen is already shown; a screen finished meanwhile, by a change of
                // league or language, shows none.
                if (isFinishing() || isDestroyed())
                    return;
                PrettyDialog pDialog = new PrettyDialog(this);
                // Title, icon, message, button text and button color all come from the same test,
                // lastPoints < currentPoints. A gain gets the trophy, the congrats title and a
                // message with the difference. A drop gets the cry icon, the badnews title and the
                // dobetter text.
                pDialog.setTitle(getResources().getString((lastPoints < currentPoints) ? R.string.congrats : R.string.badnews))
                        .setTitleColor(R.color.colorPrimary)
                        .setIcon(
                                (lastPoints < currentPoints) ? R.drawable.trophy : R.drawable.cry,
                                R.color.colorWhite,
                                new PrettyDialogCallback() {
                                    // Tapping the icon does nothing.
                                    @Override
                                    public void onClick() {

                                    }
                                }
                        )
                        .setMessage((lastPoints < currentPoints) ? (getResources().getString(R.string.didgood1) + " " + (currentPoints - lastPoints) + " " + getResources().getString(R.string.didgood2)) : getResources().getString(R.string.dobetter))
                        .setMessageColor(R.color.pdlg_color_gray)
                        .setTypeface(Typeface.createFromAsset(getResources().getAssets(), "hell.otf"))
                        .setAnimationEnabled(true)
                        .setGravity(Gravity.CENTER).
                        addButton(
                                (lastPoints < currentPoints) ? getResources().getString(R.string.top) : getResources().getString(R.string.nul),
                                R.color.pdlg_color_white,
                                (lastPoints < currentPoints) ? R.color.colorAccentGreen : R.color.third,
                                new PrettyDialogCallback() {
                                    @Override
                                    public void onClick() {
                                        // Only this button closes the dialog.
                                        pDialog.dismiss();
                                    }
                                }
                        )
                        .show();
            }, 2000);

            // The new value is saved now, not when the dialog appears, so a given change is
            // reported at most once. The next launch finds equal values.
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putFloat("points" + C.selectedLeague.getId(), currentPoints);
            editor.commit();

        }


        /**
         * Logout **/

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every key, including notfirstlaunch, points and the saved league, then
                // opens LoginActivity and finishes this screen.
                SharedPreferences sharedPref = v.getContext().getSharedPreferences("DERBY_FOOT_MANAGER",
                        Context.MODE_PRIVATE);
                // clear all saved data
                sharedPref.edit().clear().apply();
                // start login activity
                startActivity(new Intent(v.getContext(), LoginActivity.class));
                // finish the home activity
                finish();
            }
        });

        /**
         * show game rules again from navigation drawer **/
        howTo.setOnClickListener((View v) -> {
            // Closes the drawer before opening the rules popup.
            drawer.closeDrawer(GravityCompat.START);
            showGameRules();
        });

        // The drawer profile block repeats the header's balance and points for the same league.
        userBalanceDrawer.setText(String.format(getString(R.string.balance), C.myProfile.getBalanceByLeague(C.selectedLeague.getId()))
        );
        userPointsDrawer.setText(String.format(getString(R.string.points), C.myProfile.getPointsByLeague(C.selectedLeague.getId()))
        );
        userName.setText(C.myProfile.getFullName());
        userPseudo.setText(C.myProfile.getUsername());
        // The logo loads only when the profile has a favorite team in the selected league.
        // Otherwise the view keeps whatever the layout gives it.
        if (C.myProfile.getFavoriteTeamByLeague(C.selectedLeague.getId()) != null) {
            ImageManager.loadImageIntoView(this, C.getTeamLogo(C.selectedLeague.getId(), C.myProfile.getFavoriteTeamByLeague(C.selectedLeague.getId()).getId()), 0, 0, userFavoriteTeam);
        }


        // handle language switch
        languageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("switch", "is checked : " + isChecked);
                // French is chosen only when the switch is checked while the current locale is
                // Arabic. Every other combination sets Arabic. The label colors are swapped to
                // match.
                if (isChecked && language.equals("ar")) {
                    LocaleHelper.setLocale(getApplicationContext(), "fr");
                    arabic.setTextColor(Color.parseColor("#8e8e8e"));
                    french.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    LocaleHelper.setLocale(getApplicationContext(), "ar");
                    arabic.setTextColor(Color.parseColor("#ffffff"));
                    french.setTextColor(Color.parseColor("#8e8e8e"));
                }

                // A new HomeActivity starts without animation. Its attachBaseContext passes the
                // context through LocaleHelper.onAttach, and this instance finishes 500 ms later.
                Intent refresh = new Intent(HomeActivity.this, HomeActivity.class);
                refresh.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(refresh);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        });

        // The league spinner is set up only when C.leagues is non-null. It lists only the leagues
        // in which the profile owns a team, kept in the order of C.leagues.
        if (C.leagues != null) {
            // show competition dropdown
            List<League> myLeagues = new ArrayList<>();
            List<Integer> myTeamLeagueIds = new ArrayList<>();

            // Collects the league id of every owned team. Duplicates do no harm because the list
            // is only used for contains checks.
            for (DerbyTeam derbyTeam : C.myProfile.getTeams())
                myTeamLeagueIds.add(derbyTeam.getTeam().getLeagueId());

            for (League league : C.leagues
            ) {
                if (myTeamLeagueIds.contains(league.getId()))
                    myLeagues.add(league);
            }

            LeagueAdapter leagueAdapter = new LeagueAdapter(this, myLeagues);

            // The listener is attached before the adapter and the initial setSelection. Its id
            // check against C.selectedLeague ignores a selection of the league already active, so
            // setting the starting position does not restart the screen.
            leagueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    if (!myLeagues.get(position).getId().equals(C.selectedLeague.getId())) {
                        // After the league changes, the first owned team in that league becomes
                        // C.selectedTeam. If none matches, the previous team stays selected.
                        C.selectedLeague = myLeagues.get(position);

                        // get currently selected team for the selected league
                        for (DerbyTeam dt : C.myProfile.getTeams()
                        ) {
                            if (dt.getTeam().getLeagueId().equals(C.selectedLeague.getId())) {
                                C.selectedTeam = dt;
                                break;
                            }
                        }

                        // The league id is stored under "league". The screen then restarts the
                        // same way as the language switch, so every view is rebuilt for the new
                        // league.
                        SharedPreferences sp = getSharedPreferences("DERBY_FOOT_MANAGER", Context.MODE_PRIVATE);
                        sp.edit().putInt("league", C.selectedLeague.getId()).commit();

                        Intent refresh = new Intent(HomeActivity.this, HomeActivity.class);
                        refresh.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(refresh);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            leagueSpinner.setAdapter(leagueAdapter);
            // Moves the spinner to the current league. If that league is not in myLeagues, no
            // position is set here.
            for (int i = 0; i < myLeagues.size(); i++) {
                if (myLeagues.get(i).getId().equals(C.selectedLeague.getId())) {
                    leagueSpinner.setSelection(i);
                    break;
                }
            }

        }

        // fill transaction history
        new NetworkService().getTransactions(C.token, C.selectedLeague.getId(), new NetworkService.NetworkServiceCallBack<List<UserTransaction>>() {
            @Override
            public void onSuccess(Response<List<UserTransaction>> response) {
                // The list arrives asynchronously and replaces whatever adapter was shown. Errors
                // are ignored, so the history is left as it was.
                updateTransactionList(response.body());
            }

            @Override
            public void onError(String message) {

            }
        });

    }

    // show first game pop up to explain the game
    private void showGameRules() {

        // This guard keeps the dialog from being shown for an activity that is already destroyed.
        if (!isDestroyed()) {
            final Dialog mAlertDialog;
            mAlertDialog = new Dialog(this);
            // With no title bar and a transparent window background, only the inflated rules
            // layout is visible.
            mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            View alertView = getLayoutInflater().inflate(R.layout.popup_game_rules, null);
            mAlertDialog.addContentView(alertView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            // get the device screen size
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The window is sized to 90% of the screen width and 80% of its height. On a 1080 x
            // 1920 px screen that is 972 x 1536.
            int width = (int) (metrics.widthPixels * 0.9); // fraction of the screen width
            int height = (int) (metrics.heightPixels * 0.8);
            // set the pop up window size
            mAlertDialog.getWindow().setLayout(width, height);

            mAlertDialog.show();
        }
    }


    private  void openFragment(BaseFragment fragment) {

        // Remembered for onBackPressed. replace removes whatever fragment is in the container. The
        // tag passed is the fragment's own tag, which is null for a fragment not yet added.
        curentFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getTag());
        transaction.commit();
    }


    // handle back pressed
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise the current fragment handles it; this method
        // never calls super, so it does not finish the activity itself.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // delegate the back press to the current fragment
            this.curentFragment.onBackPressed();
        }
    }

    // apply the saved locale
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is the one LocaleHelper.onAttach returns for the application context,
        // so a locale saved through setLocale applies to each new instance.
        super.attachBaseContext(LocaleHelper.onAttach(newBase.getApplicationContext()));
    }

    @Override
    public void showCoreHttpRequestDialog() {
        // Replaces the base class's request dialog with a DerbyDialog that shows a progress bar
        // and the please-wait text. It is stored in coreHttpRequestDialog, inherited from
        // BaseActivity.
        coreHttpRequestDialog = new DerbyDialog.Builder(this)
                .setTitle(R.string.operation_in_progress)
                .setMessage(R.string.please_wait)
                .showProgressBar()
                .create();
        coreHttpRequestDialog.show();
    }

    public void updateTransactionList(List<UserTransaction> list) {
        // Builds a new adapter and layout manager on every call, so each response replaces the
        // whole list rather than adding to it.
        TransactionHistoryAdapter transactionHistoryAdapter = new TransactionHistoryAdapter(this, list);
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(this);
        transactionHistory.setLayoutManager(mLayoutManager);
        transactionHistory.setItemAnimator(new DefaultItemAnimator());
        transactionHistory.setAdapter(transactionHistoryAdapter);
    }

    /**
     * Shows one row per transaction: the player's name in the current language, the amount
     * formatted with the balance string, and an arrow for the transaction type.
     */
    public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.MyViewHolder> {
        private List<UserTransaction> transactionList;
        private Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout transactionView;
            public TextView date, name, value;
            public ImageView type;

            public MyViewHolder(View view) {
                super(view);
                transactionView = view.findViewById(R.id.transaction_view);
                date = view.findViewById(R.id.transaction_date);
                name = view.findViewById(R.id.transaction_name);
                value = view.findViewById(R.id.transaction_value);
                type = view.findViewById(R.id.transaction_type);
            }
        }

        public TransactionHistoryAdapter(Context mContext, List<UserTransaction> transactionList) {
            this.transactionList = transactionList;
            this.mContext = mContext;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.transaction_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            UserTransaction transaction = transactionList.get(position);
            // With the Arabic locale the player's Arabic name is shown; otherwise the default name
            // is used.
            holder.name.setText((language.equals("ar") ? transaction.getPlayer().getNameAr() : transaction.getPlayer().getName()));
            holder.value.setText(String.format(mContext.getString(R.string.balance), transaction.getAmount().floatValue()));
            // Only BUY gets the green up arrow. Any other type, including null, gets the red down
            // arrow.
            holder.type.setImageResource(TransactionType.BUY == transaction.getTrxType() ? R.drawable.arrow_green_up : R.drawable.arrow_red_down);
        }

        @Override
        public int getItemCount() {
            return transactionList.size();
        }
    }

    /**
     * Spinner adapter over the owned leagues. getView draws the closed spinner, and
     * getDropDownView draws each row of the open list, both with the league logo and localized
     * name.
     */
    public class LeagueAdapter extends BaseAdapter {
        LayoutInflater inflater;
        List<League> leagues;
        Activity context;

        public LeagueAdapter(Activity context, List<League> leagues) {
            this.context = context;
            this.leagues = leagues;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return leagues.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            convertView = inflater.inflate(R.layout.user_league_selector_item, null);
            ImageView flag = convertView
                    .findViewById(R.id.team_flag);

            TextView name = convertView.findViewById(R.id.team_name);
            ImageManager.loadImageIntoView(context, leagues.get(position).getLogo(), R.drawable.ic_launcher,
                    R.drawable.ic_launcher, flag);

            // Reads the language string through the passed context rather than the outer field,
            // with the same "ar" check.
            name.setText(context.getString(R.string.language).equals("ar") ?
                    leagues.get(position).getNameAr() : leagues.get(position).getName());

            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.team_dropdown_item, null);
            ImageView flag = convertView
                    .findViewById(R.id.team_flag);
            TextView name = convertView.findViewById(R.id.team_name);
            ImageView arrow = convertView.findViewById(R.id.arrow);

            // Dropdown rows hide the arrow and use the normal text style, so each shows only the
            // logo and the name.
            arrow.setVisibility(View.GONE);
            name.setTypeface(name.getTypeface(), Typeface.NORMAL);
            ImageManager.loadImageIntoView(context, leagues.get(position).getLogo(), R.drawable.ic_launcher,
                    R.drawable.ic_launcher, flag);
            name.setText(context.getString(R.string.language).equals("ar") ?
                    leagues.get(position).getNameAr() : leagues.get(position).getName());

            return convertView;
        }

    }
}
