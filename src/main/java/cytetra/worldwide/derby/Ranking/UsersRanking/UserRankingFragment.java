/*
 * Shows a league's user ranking in a vertical list. When its view is created, the fragment builds
 * its presenter and asks it for the ranking at once. The presenter answers through refreshContent
 * with the list, or through showDialog with an error status. Both callbacks do nothing unless the
 * fragment is currently visible, so a reply that arrives after it is gone or hidden is dropped.
 */
package cytetra.worldwide.derby.Ranking.UsersRanking;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.Ranking.RankingAdapter;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.UserRank;
import cytetra.worldwide.derby.views.DerbyDialog;

import butterknife.BindView;

import core.mvp.BaseFragment;

import java.util.List;

public class UserRankingFragment extends BaseFragment<UserRankingContrat.Presenter> implements UserRankingContrat.View {

    public UserRankingFragment() {

    }

    /**
     * Filled in by the ButterKnife binding class from users_ranking_list, and set back to null on
     * unbind.
     */
    @BindView(R.id.users_ranking_list)
    RecyclerView rankingList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_ranking;
    }

    @Override
    public void refreshContent(List<UserRank> data) {
        // Fragment.isVisible is true only while the fragment is added, not hidden, and its view is
        // attached and shown; otherwise the reply is ignored.
        if(isVisible()) {
            if (data == null) {
                rankingList.setVerticalScrollBarEnabled(false);
                rankingList.setHorizontalScrollBarEnabled(false);
                // A fresh layout manager and adapter are set on every call, so each reply replaces
                // the whole list rather than updating it.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                rankingList.setLayoutManager(layoutManager);

                rankingList.setItemAnimator(new DefaultItemAnimator());

                RankingAdapter adapter = new RankingAdapter(getActivity(), data);
                rankingList.setAdapter(adapter);
            } else {
                rankingList.setVerticalScrollBarEnabled(false);
                rankingList.setHorizontalScrollBarEnabled(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                rankingList.setLayoutManager(layoutManager);

                rankingList.setItemAnimator(new DefaultItemAnimator());

                RankingAdapter adapter = new RankingAdapter(getActivity(), data);
                rankingList.setAdapter(adapter);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("ranking", "onCreate UserRankingFragment");
        // Emptying the bundle before super.onCreateView means the base class receives no saved
        // entries.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The presenter has to be set before the request, since getUsersRanking is called through
        // the presenter field.
        setPresenter(new UsersRankingPresenter(this, getContext(), new NetworkService()));
        presenter.getUsersRanking();
        return view;
    }

    @Override
    public void showCoreHttpRequestDialog() {
        coreHttpRequestDialog = new DerbyDialog.Builder(getContext())
                .setTitle(R.string.operation_in_progress)
                .setMessage(R.string.please_wait)
                .showProgressBar()
                .create();
        coreHttpRequestDialog.show();
    }

    @Override
    public void showDialog(String message, boolean close) {
        if (isVisible()) {
            // Maps the status to a string resource named status_ plus the message, e.g. message
            // 404 gives status_404; getIdentifier returns 0 when no such string exists.
            int status = getResources().getIdentifier("status_" + message, "string", getActivity().getPackageName());

            new DerbyDialog.Builder(getContext())
                    .setTitle(R.string.error)
                    .setMessage(status)
                    .setNeutralButton(R.string.ok, view1 -> {

                    })
                    .create()
                    .show();
        }
    }
}
