/*
 * Shows the prediction questions of one match in a vertical list and lets the user answer them.
 * onCreateView sets up the RecyclerView, creates a PronosPresenter and asks it for the match's
 * pronos. The presenter hands the list back through updateView, which fills PronoAdapter and
 * redraws it. Each row shows either up to three odds the user can tap or the answer statistics,
 * chosen per row from userResponsesIds and elapsed. A tap records the prono id in userResponsesIds
 * and sends the answer through the presenter, whose success path fetches the list again, so the
 * answered row is redrawn with statistics.
 */
package cytetra.worldwide.derby.MatchDetails.pronos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.Cotes;
import cytetra.worldwide.derby.models.Prono;
import cytetra.worldwide.derby.models.Stat;
import cytetra.worldwide.derby.models.requests.PronoAnswerRequest;

import butterknife.BindView;

import core.mvp.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of PronosContract; the presenter field it uses for fetching and for the row click
 * handlers is the one passed to setPresenter in onCreateView.
 */
public class PronosFragment extends BaseFragment<PronosContract.Presenter> implements PronosContract.View {
    /**
     * Created on the first updateView, so it stays null until data has arrived once.
     */
    PronoAdapter adapter;
    @BindView(R.id.prono_list)
    RecyclerView gridView;
    /**
     * Match whose pronos are fetched and to which answers are sent.
     */
    int matchId;
    /**
     * Any value above zero puts every row that has odds into statistics mode, whatever the user
     * has answered.
     */
    int elapsed;
    /**
     * Ids of pronos answered from this fragment instance. Ids are only added here, and a row
     * tapped twice before it is redrawn adds its id twice. onBindViewHolder only checks
     * membership, so duplicates change nothing.
     */
    List<Integer> userResponsesIds = new ArrayList<>();

    /**
     * Builds a fragment for one match, writing matchId and elapsed straight into its fields before
     * it is attached.
     */
    public static PronosFragment getInstance(int matchId, int elapsed) {
        PronosFragment pronosFragment = new PronosFragment();
        pronosFragment.matchId = matchId;
        pronosFragment.elapsed = elapsed;
        return pronosFragment;
    }

    @Override
    public void updateView(List<Prono> response) {
        // When the fragment is not visible, the response is ignored and the list keeps its
        // previous content.
        if (isVisible()) {
            // On the first data, while adapter is still null, the adapter is made and attached
            // here.
            if (adapter == null) {
                adapter = new PronoAdapter(getContext());
                gridView.setAdapter(adapter);
            }
            // The adapter keeps the given list itself, not a copy. notifyDataSetChanged rebinds
            // every visible row, which is how a row moves from odds to statistics after an answer.
            adapter.setData(response);
            adapter.notifyDataSetChanged();
            // Makes the list visible in case the layout starts it hidden.
            gridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public int getLayoutId() {
        return R.layout.prono_group_layout;
    }

    /**
     * The base class inflates the layout and binds gridView, so the layout manager can only be set
     * after super returns. An adapter kept from an earlier view is attached to the new list. The
     * presenter is created and the first fetch starts on every view creation, including after a
     * return from the back stack.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayoutManager verticalLinearLayoutManager
                = new LinearLayoutManager(getContext());
        gridView.setLayoutManager(verticalLinearLayoutManager);
        gridView.setItemAnimator(new DefaultItemAnimator());
        gridView.setAdapter(adapter);
        // The presenter is set before the fetch below, which goes through the presenter field.
        setPresenter(new PronosPresenter(this, this.getContext(), new NetworkService()));
        // The result arrives later in updateView; if the fragment is not visible by then, the
        // result is dropped.
        presenter.getPronos(matchId);
        return view;
    }

    /**
     * Non-static inner class, so each bound row can read the fragment's userResponsesIds, elapsed,
     * matchId and presenter.
     */
    public class PronoAdapter extends RecyclerView.Adapter<PronoAdapter.ViewHolder> {
        Context mContext;
        /**
         * Starts empty, so getItemCount returns 0 before setData; after setData it is the
         * presenter's list itself.
         */
        List<Prono> biblio = new ArrayList<Prono>();

        public PronoAdapter(Context c) {
            mContext = c;
        }


        /**
         * Does not notify; callers must call notifyDataSetChanged afterwards, as updateView does.
         */
        public void setData(List<Prono> data) {
            biblio = data;
        }

        @Override
        public PronoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.prono_item, parent, false);
            return new PronoAdapter.ViewHolder(v);
        }

        /**
         * Rows whose odds list is null or empty show only their text: both blocks are hidden, so a
         * recycled holder keeps no odds or statistics of the row it showed last.
         */
        @Override
        public void onBindViewHolder(final ViewHolder linkHolder, int position) {
            // prono is final, so each click listener below captures the prono of this bind rather
            // than looking up the position later.
            final Prono prono = biblio.get(position);
            linkHolder.description.setText(prono.getDescriptionEn());
            // Only rows with at least one odds entry fill either block; the final else handles all
            // other rows.
            if (prono.getCotes() != null && !prono.getCotes().isEmpty()) {
                // Already answered or match started: show answer statistics instead of the odds
                if (userResponsesIds.contains(prono.getId()) || elapsed > 0) {
                    linkHolder.cotesBlock.setVisibility(View.INVISIBLE);
                    // With no statistics, both blocks are hidden (the odds block is set
                    // INVISIBLE) and the row shows only its text.
                    if (prono.getStats() != null && !prono.getStats().isEmpty()) {
                        linkHolder.statsBlock.setVisibility(View.VISIBLE);
                        // Sum of all stat counts, used as the common denominator of the three
                        // percentages, including stats beyond the third that get no slot.
                        int total = 0;
                        for (Stat stat : prono.getStats())
                            total += stat.getNumber();
                        // Up to three stats are shown; slots past the list's size are set GONE.
                        if (prono.getStats().size() > 0) {
                            linkHolder.statsLayout1.setVisibility(View.VISIBLE);
                            int percent = 0;
                            // Integer division truncates. Counts 3, 1, 0 give a total of 4 and
                            // show 75%, 25% and 0%. Counts 1, 1, 1 give 33% each, so the shown
                            // figures can sum to less than 100. A total of 0 leaves percent at 0
                            // instead of dividing by zero.
                            if (total > 0)
                                percent =prono.getStats().get(0).getNumber() * 100 /total;
                            linkHolder.cotePercentage1.setText(percent+"%");
                            linkHolder.coteProgress1.setProgress(percent);
                            // The slot's label is the text of the odds entry whose id equals the
                            // stat's answer id; if no entry matches, the label is left unchanged.
                            for (Cotes cotes : prono.getCotes())
                                if (cotes.getId() == prono.getStats().get(0).getAnswerId()) {
                                    linkHolder.codeLabel12.setText(cotes.getCoteLabelEn());
                                    break;
                                }
                        }
                        else linkHolder.statsLayout1.setVisibility(View.GONE);

                        // Same steps as the first slot, using the second stat.
                        if (prono.getStats().size() > 1) {
                            linkHolder.statsLayout2.setVisibility(View.VISIBLE);
                            int percent = 0;
                            if (total > 0)
                                percent =prono.getStats().get(1).getNumber() * 100 /total;
                            linkHolder.cotePercentage2.setText(percent+"%");
                            linkHolder.coteProgress2.setProgress(percent);
                            for (Cotes cotes : prono.getCotes())
                                if (cotes.getId() == prono.getStats().get(1).getAnswerId()) {
                                    linkHolder.codeLabel22.setText(cotes.getCoteLabelEn());
                                    break;
                                }
                        }
                        else linkHolder.statsLayout2.setVisibility(View.GONE);

                        // Same steps, using the third stat.
                        if (prono.getStats().size() > 2) {
                            linkHolder.statsLayout3.setVisibility(View.VISIBLE);
                            int percent = 0;
                            if (total > 0)
                            percent =prono.getStats().get(2).getNumber() * 100 / total;
                            linkHolder.cotePercentage3.setText(percent+"%");
                            linkHolder.coteProgress3.setProgress(percent);
                            for (Cotes cotes : prono.getCotes())
                                if (cotes.getId() == prono.getStats().get(2).getAnswerId()) {
                                    linkHolder.codeLabel32.setText(cotes.getCoteLabelEn());
                                    break;
                                }
                        }
                        else linkHolder.statsLayout3.setVisibility(View.GONE);
                    }
                    else linkHolder.statsBlock.setVisibility(View.INVISIBLE);
                } else {
                    // Not answered and not started: the odds are shown and the statistics hidden.
                    linkHolder.cotesBlock.setVisibility(View.VISIBLE);
                    linkHolder.statsBlock.setVisibility(View.INVISIBLE);

                }

                // The odds views below are filled in both modes, so switching a row's mode only
                // changes which block is visible.
                if (!prono.getCotes().isEmpty()) {
                    linkHolder.coteValueLayoutOne.setVisibility(View.VISIBLE);
                    linkHolder.coteLabelOne.setVisibility(View.VISIBLE);
                    linkHolder.coteLabelOne.setText(prono.getCotes().get(0).getCoteLabelEn());
                    // The listener is replaced on each bind that shows this slot, so it refers to
                    // the prono now in this holder.
                    linkHolder.coteLabelOne.setOnClickListener(view -> {
                        // The id is recorded before the request is sent, so it stays in the list
                        // whatever the request's outcome. The row switches to statistics only when
                        // the presenter's refetch reaches updateView.
                        userResponsesIds.add(prono.getId());
                        // Sends the id of the first odds entry as the answer; on success the
                        // presenter fetches this match's pronos again.
                        presenter.sendPronoAnswer(new PronoAnswerRequest(prono.getId(), prono.getCotes().get(0).getId()),matchId);
                    });
                    linkHolder.coteValueLabelOne.setText(prono.getCotes().get(0).getCoteLabelEn());
                    linkHolder.coteValueOne.setText(prono.getCotes().get(0).getValue());
                } else {
                    linkHolder.coteValueLayoutOne.setVisibility(View.GONE);
                    linkHolder.coteLabelOne.setVisibility(View.GONE);
                }
                // Same as the first slot, using the second entry; the GONE branch hides both its
                // label and its value layout.
                if (prono.getCotes().size() > 1) {
                    linkHolder.coteValueLayoutTwo.setVisibility(View.VISIBLE);
                    linkHolder.coteLabelTwo.setVisibility(View.VISIBLE);
                    linkHolder.coteLabelTwo.setText(prono.getCotes().get(1).getCoteLabelEn());
                    linkHolder.coteLabelTwo.setOnClickListener(view -> {
                        userResponsesIds.add(prono.getId());
                        presenter.sendPronoAnswer(new PronoAnswerRequest(prono.getId(), prono.getCotes().get(1).getId()),matchId);
                    });
                    linkHolder.coteValueLabelTwo.setText(prono.getCotes().get(1).getCoteLabelEn());
                    linkHolder.coteValueTwo.setText(prono.getCotes().get(1).getValue());
                } else {
                    linkHolder.coteValueLayoutTwo.setVisibility(View.GONE);
                    linkHolder.coteLabelTwo.setVisibility(View.GONE);
                }

                // Same again for the third entry; entries beyond the third are not shown.
                if (prono.getCotes().size() > 2) {
                    linkHolder.coteValueLayoutThree.setVisibility(View.VISIBLE);
                    linkHolder.coteLabelThree.setVisibility(View.VISIBLE);
                    linkHolder.coteLabelThree.setText(prono.getCotes().get(2).getCoteLabelEn());
                    linkHolder.coteLabelThree.setOnClickListener(view -> {
                        userResponsesIds.add(prono.getId());
                        presenter.sendPronoAnswer(new PronoAnswerRequest(prono.getId(), prono.getCotes().get(2).getId()),matchId);
                    });
                    linkHolder.coteValueLabelThree.setText(prono.getCotes().get(2).getCoteLabelEn());
                    linkHolder.coteValueThree.setText(prono.getCotes().get(2).getValue());
                } else {
                    linkHolder.coteValueLayoutThree.setVisibility(View.GONE);
                    linkHolder.coteLabelThree.setVisibility(View.GONE);
                }

                // Set on every bind of a row with odds, whichever slots and block are visible.
                linkHolder.coteLabelOne.setSelected(true);
                linkHolder.coteLabelTwo.setSelected(true);
                linkHolder.coteLabelThree.setSelected(true);
                linkHolder.codeLabel12.setSelected(true);
                linkHolder.codeLabel22.setSelected(true);
                linkHolder.codeLabel32.setSelected(true);
            } else {
                linkHolder.cotesBlock.setVisibility(View.INVISIBLE);
                linkHolder.statsBlock.setVisibility(View.INVISIBLE);
            }
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return biblio.size();
        }

        /**
         * Holds the views of one row so that binding does not look them up again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.cote_label_1)
            TextView coteLabelOne;
            @BindView(R.id.cote_label_2)
            TextView coteLabelTwo;
            @BindView(R.id.cotes_block)
            LinearLayout cotesBlock;
            @BindView(R.id.stats_block)
            LinearLayout statsBlock;
            @BindView(R.id.cote_label_3)
            TextView coteLabelThree;
            @BindView(R.id.cote_value_1)
            TextView coteValueOne;
            @BindView(R.id.cote_value_2)
            TextView coteValueTwo;
            @BindView(R.id.cote_value_3)
            TextView coteValueThree;
            @BindView(R.id.description)
            TextView description;
            @BindView(R.id.cote_value_label_1)
            TextView coteValueLabelOne;
            @BindView(R.id.cote_value_label_2)
            TextView coteValueLabelTwo;
            @BindView(R.id.cote_value_label_3)
            TextView coteValueLabelThree;
            @BindView(R.id.cote_value_layout1)
            View coteValueLayoutOne;
            @BindView(R.id.cote_value_layout2)
            View coteValueLayoutTwo;
            @BindView(R.id.cote_value_layout3)
            View coteValueLayoutThree;
            @BindView(R.id.cote_progress_1)
            ProgressBar coteProgress1;
            @BindView(R.id.cote_percentage_1)
            TextView cotePercentage1;
            @BindView(R.id.cote_label_1_2)
            TextView codeLabel12;
            @BindView(R.id.cote_progress_2)
            ProgressBar coteProgress2;
            @BindView(R.id.cote_percentage_2)
            TextView cotePercentage2;
            @BindView(R.id.cote_label_2_2)
            TextView codeLabel22;
            @BindView(R.id.cote_progress_3)
            ProgressBar coteProgress3;
            @BindView(R.id.cote_percentage_3)
            TextView cotePercentage3;
            @BindView(R.id.cote_label_3_2)
            TextView codeLabel32;
            @BindView(R.id.stats_layout1)
            View statsLayout1;
            @BindView(R.id.stats_layout2)
            View statsLayout2;
            @BindView(R.id.stats_layout3)
            View statsLayout3;

            /**
             * Looks up every field with findViewById; a missing id leaves that field null instead
             * of throwing.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                coteLabelOne = itemView.findViewById(R.id.cote_label_1);
                coteLabelTwo = itemView.findViewById(R.id.cote_label_2);
                cotesBlock = itemView.findViewById(R.id.cotes_block);
                statsBlock = itemView.findViewById(R.id.stats_block);
                coteLabelThree = itemView.findViewById(R.id.cote_label_3);
                coteValueOne = itemView.findViewById(R.id.cote_value_1);
                coteValueTwo = itemView.findViewById(R.id.cote_value_2);
                coteValueThree = itemView.findViewById(R.id.cote_value_3);
                description = itemView.findViewById(R.id.description);
                coteValueLabelOne = itemView.findViewById(R.id.cote_value_label_1);
                coteValueLabelTwo = itemView.findViewById(R.id.cote_value_label_2);
                coteValueLabelThree = itemView.findViewById(R.id.cote_value_label_3);
                coteValueLayoutOne = itemView.findViewById(R.id.cote_value_layout1);
                coteValueLayoutTwo = itemView.findViewById(R.id.cote_value_layout2);
                coteValueLayoutThree = itemView.findViewById(R.id.cote_value_layout3);
                coteProgress1 = itemView.findViewById(R.id.cote_progress_1);
                cotePercentage1 = itemView.findViewById(R.id.cote_percentage_1);
                codeLabel12 = itemView.findViewById(R.id.cote_label_1_2);
                coteProgress2 = itemView.findViewById(R.id.cote_progress_2);
                cotePercentage2 = itemView.findViewById(R.id.cote_percentage_2);
                codeLabel22 = itemView.findViewById(R.id.cote_label_2_2);
                coteProgress3 = itemView.findViewById(R.id.cote_progress_3);
                cotePercentage3 = itemView.findViewById(R.id.cote_percentage_3);
                codeLabel32 = itemView.findViewById(R.id.cote_label_3_2);
                statsLayout1 = itemView.findViewById(R.id.stats_layout1);
                statsLayout2 = itemView.findViewById(R.id.stats_layout2);
                statsLayout3 = itemView.findViewById(R.id.stats_layout3);
            }
        }
    }
}
