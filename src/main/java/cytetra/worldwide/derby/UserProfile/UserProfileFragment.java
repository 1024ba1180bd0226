/*
 * Shows the user's profile for the selected league, along with a history of their transactions.
 * onCreateView reads the bound views once super.onCreateView returns. It attaches a
 * UserProfilePresenter, wires the logout, help and language controls, and fills the header from
 * the shared C.myProfile and C.selectedLeague state. Last, it asks the presenter for transactions.
 * The answer arrives through updateTransactionList, which builds the inner adapter, and that
 * adapter renders each UserTransaction into a MyViewHolder row.
 */
package cytetra.worldwide.derby.UserProfile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.HomeActivity;
import cytetra.worldwide.derby.LocaleHelper;
import cytetra.worldwide.derby.Login.LoginActivity;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.enums.TransactionType;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.UserTransaction;
import cytetra.worldwide.derby.views.DerbyDialog;

import butterknife.BindString;
import butterknife.BindView;

import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

import core.media.ImageManager;
import core.mvp.BaseFragment;

import java.util.List;

public class UserProfileFragment extends BaseFragment<UserProfileContract.Presenter> implements UserProfileContract.View {

    @BindView(R.id.user_fullname) TextView userName;
    @BindView(R.id.user_pseudo) TextView userPseudo;
    @BindView(R.id.user_favorite_team) ImageView userFavoriteTeam;
    @BindView(R.id.logout_button) TextView logoutButton;
    @BindView(R.id.howto) TextView howTo;
    @BindView(R.id.user_profile_balance) TextView userBalance;
    @BindView(R.id.user_profile_points) TextView userPoints;
    @BindView(R.id.transaction_history) RecyclerView transactionHistory;
    @BindView(R.id.language_switch) Switch languageSwitch;

    /**
     * Resource string for the active locale; the language switch compares it with "ar" to decide
     * which locale to set next.
     */
    @BindString(R.string.language) String  language;
    /**
     * Replaced by a new adapter on every updateTransactionList call that runs while the fragment
     * is visible.
     */
    TransactionHistoryAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_profile;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // A new presenter is made on each onCreateView, with this fragment as its view. It must be
        // set before presenter.getTransactionList is called at the end of this method.
        setPresenter(new UserProfilePresenter(this, getContext(), new NetworkService()));
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing wipes every entry in this preferences file, not only login data. The
                // login screen then starts and the host activity finishes, so Back does not return
                // here.
                SharedPreferences sharedPreferences = v.getContext().getSharedPreferences("DERBY_FOOT_MANAGER", Context.MODE_PRIVATE);
                sharedPreferences.edit().clear().apply();
                startActivity(new Intent(v.getContext(), LoginActivity.class));
                getActivity().finish();
            }
        });
        howTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh WebView is built on every tap and later becomes the dialog's custom
                // view.
                final WebView wv = new WebView(getActivity());
                wv.setBackgroundColor(Color.TRANSPARENT);
                wv.setAlwaysDrawnWithCacheEnabled(true);
                wv.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
                wv.getSettings().setLoadWithOverviewMode(true);
                String lang = LocaleHelper.getPersistedLocale(getActivity());
                // Only a persisted locale of "fr" loads the French page; every other value,
                // including "ar", loads the Arabic page.
                if (lang.equals("fr"))
                    wv.loadUrl("file:///android_asset/derbyfr.html");
                else
                    wv.loadUrl("file:///android_asset/derbyar.html");
                // The dialog is not shown inside the click handler. It is posted to this thread's
                // looper and runs 300 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MaterialStyledDialog.Builder problemo = new MaterialStyledDialog.Builder(getActivity())
                                .setPositiveText(R.string.seguro)
                                .setIcon(R.drawable.problemo)
                                .setStyle(Style.HEADER_WITH_ICON)
                                .setHeaderColor(R.color.colorAccentGreen)
                                .withDialogAnimation(true)
                                .withIconAnimation(true)
                                .setScrollable(true)
                                .setCancelable(true)
                                .setCustomView(wv);
                        problemo.show();
                    }
                }, 300);
            }
        });
        // Balance and points are stored per league and looked up by the selected league id, then
        // placed into the resource format strings.
        userBalance.setText(String.format(getString(R.string.balance), C.myProfile.getBalanceByLeague(C.selectedLeague.getId())));
        userPoints.setText(String.format(getString(R.string.points), C.myProfile.getPointsByLeague(C.selectedLeague.getId())));
        userName.setText(C.myProfile.getFullName());
        userPseudo.setText(C.myProfile.getUsername());
        // The logo is resolved from the selected league id and the id of the user's favourite team
        // in that league.
        ImageManager.loadImageIntoView(getActivity(),
                C.getTeamLogo(C.selectedLeague.getId(), C.myProfile.getFavoriteTeamByLeague(C.selectedLeague.getId()).getId()), 0, 0, userFavoriteTeam);
        languageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("switch", "is checked : " + isChecked);
                // Only "checked while the current language is ar" selects "fr". Every other case
                // selects "ar": checking while French gives "ar", and unchecking while Arabic
                // gives "ar" again.
                if (isChecked && language.equals("ar"))
                    LocaleHelper.setLocale(getActivity().getApplicationContext(), "fr");
                else
                    LocaleHelper.setLocale(getActivity().getApplicationContext(), "ar");
                // HomeActivity is restarted with currentTab 5 and no transition animation. The
                // current activity finishes 500 ms after the new one is started.
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtra("currentTab", 5);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().finish();
                    }
                }, 500);
            }
        });
        // The request is issued only after all views and listeners are set, because its answer
        // arrives through updateTransactionList.
        presenter.getTransactionList();
        return view;
    }

    @Override
    public void updateTransactionList(List<UserTransaction> transactions) {
        // The callback arrives asynchronously. If the fragment is not visible by then, the list is
        // dropped rather than stored for later.
        if (isVisible()) {
            // Each call builds a new adapter and layout manager instead of updating the existing
            // ones.
            mAdapter = new TransactionHistoryAdapter(getContext(), transactions);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            transactionHistory.setLayoutManager(mLayoutManager);
            transactionHistory.setItemAnimator(new DefaultItemAnimator());
            transactionHistory.setAdapter(mAdapter);
        }
    }

    @Override
    public void showDialog(String errorMessage, boolean noNetwork) {
        // Nothing is shown unless the fragment is visible. errorMessage is used as a key:
        // "status_" plus its value must name a string resource in the app package. getIdentifier
        // returns 0 when no such resource exists.
        if (isVisible())

            new DerbyDialog.Builder(getContext())
                    .setTitle(R.string.error)
                    .setMessage(getResources().getIdentifier("status_"+errorMessage, "string", getActivity().getPackageName()))
                    .setNeutralButton(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .create()
                    .show();
    }

    @Override
    public void showCoreHttpRequestDialog() {
        // The dialog is kept in the inherited coreHttpRequestDialog field instead of a local
        // variable.
        coreHttpRequestDialog = new DerbyDialog.Builder(getContext())
                .setTitle(R.string.operation_in_progress)
                .setMessage(R.string.please_wait)
                .showProgressBar()
                .create();
        coreHttpRequestDialog.show();
    }

    /**
     * Looks up the four row views once per inflated transaction_item, so binding a row does not
     * search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, date, value;
        public ImageView type;

        public MyViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.transaction_date);
            name = view.findViewById(R.id.transaction_name);
            value = view.findViewById(R.id.transaction_value);
            type = view.findViewById(R.id.transaction_type);
        }
    }

    /**
     * Adapts the list it was given, without copying it, so its size and items follow that list.
     */
    public class TransactionHistoryAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private Context mContext;
        private List<UserTransaction> transactionList;

        public TransactionHistoryAdapter(Context context, List<UserTransaction> transactionList) {
            this.transactionList = transactionList;
            this.mContext = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.transaction_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            UserTransaction transaction = transactionList.get(position);
            // If the locale's language resource is "ar", the player's Arabic name is shown;
            // otherwise the default name is shown.
            holder.name.setText(mContext.getString(R.string.language).equals("ar") ? transaction.getPlayer().getNameAr() : transaction.getPlayer().getName());
            // The amount is converted to a float and formatted with the same balance format string
            // as the profile header.
            holder.value.setText(String.format(mContext.getString(R.string.balance), transaction.getAmount().floatValue()));
            // The "Regular Season - " prefix is removed and the rest parsed as an integer. For
            // example, "Regular Season - 12" yields week 12. A remainder that is not an integer
            // makes Integer.parseInt throw NumberFormatException.
            holder.date.setText(String.format(mContext.getString(R.string.week), Integer.parseInt(transaction.getJournee().getNumber().replace("Regular Season - ", ""))));
            // BUY shows the up arrow; every other transaction type shows the down arrow.
            holder.type.setImageResource((TransactionType.BUY == transaction.getTrxType()) ? R.drawable.up_arrow : R.drawable.down_arrow);
        }

        @Override
        public int getItemCount() {
            return transactionList.size();
        }
    }
}
