/*
 * Loads the selected league's matches and groups them for the view by journee number, then by date
 * label, keeping each day's matches in arrival order. onCreate must run first, because
 * onMatchClicked reads the grouped map that the success callback fills. Along with the grouped
 * map, the view receives a journee name prefix taken from the data.
 */
package cytetra.worldwide.derby.LeagueResults;

import android.content.Context;

import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.DerbyMatch;

import core.mvp.BaseNetworkChangePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;

import retrofit2.Response;

public class LeagueResultsPresenter extends BaseNetworkChangePresenter<LeagueResultsContract.View> implements LeagueResultsContract.Presenter {

    private NetworkService networkService;
    private List<DerbyMatch> matchs;
    private TreeMap<Integer, TreeMap<String, List<DerbyMatch>>> hashMatchs;

    public LeagueResultsPresenter(LeagueResultsContract.View view, Context context, NetworkService networkService) {
        super(view, context);
        this.networkService = networkService;
    }

    @Override
    public void onCreate() {
        // Nothing is sent to the view on error or on an empty list, so the pager stays hidden in
        // those cases.
        networkService.getLeagueMatchs(C.selectedLeague.getId(), new NetworkService.NetworkServiceCallBack<List<DerbyMatch>>() {
            @Override
            public void onSuccess(Response<List<DerbyMatch>> response) {
                matchs = response.body();
                String baseJourneName = "Journ\u00e9e ";
                if (matchs.size() > 0) {
                    hashMatchs = new TreeMap<>();
                    for (DerbyMatch match : matchs) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                            // Each date is shifted by the GMT zone's offset at the current moment
                            // and stored back on the match before it is used as a key.
                            long ts = match.getMatchDateTime().getTime() + TimeZone.getTimeZone("GMT").getOffset(System.currentTimeMillis());
                            match.setMatchDateTime(new Date(ts));
                            // The number keeps only the digits and the prefix drops them, so
                            // "Journée 12" gives 12 and "Journée ". A value with no digits throws
                            // NumberFormatException, which the catch turns into a skipped match.
                            // The prefix passed on comes from the last match processed.
                            Integer journeeNumber = Integer.valueOf(match.getJournee().getNumber().replaceAll("\\D+",""));
                            baseJourneName = match.getJournee().getNumber().replaceAll("\\d", "");

                            if (!hashMatchs.containsKey(journeeNumber)){
                                hashMatchs.put(journeeNumber, new TreeMap<String, List<DerbyMatch>>());
                            }

                            // The "dd MMM yyyy" label groups matches of the same day; the outer
                            // and inner maps are created on first use.
                            if(!hashMatchs.get(journeeNumber).containsKey(sdf.format(match.getMatchDateTime()))){
                                hashMatchs.get(journeeNumber).put(sdf.format(match.getMatchDateTime()), new ArrayList<DerbyMatch>());
                            }
                            hashMatchs.get(journeeNumber).get(sdf.format(match.getMatchDateTime())).add(match);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    view.refreshContent(baseJourneName, hashMatchs);
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    public void onMatchClicked(int journeePage, int journeeGroup, int match) {
        // Positions become keys by the ascending key order of both maps, the same order the
        // fragment's adapters use to build pages and groups.
        Integer journeeKeys[] = hashMatchs.keySet().toArray(new Integer[hashMatchs.size()]);
        String matchKeys[] = hashMatchs.get(journeeKeys[journeePage]).keySet().toArray(new String[hashMatchs.size()]);
        DerbyMatch selectedMatch = hashMatchs.get(journeeKeys[journeePage]).get(matchKeys[journeeGroup]).get(match);
        view.showMatchDetails(selectedMatch);
    }

    @Override
    public int getCurrentTab() {
        // Opens the page after the last finished week's index.
        return C.getLastFinishedWeekIndex(C.selectedLeague) + 1;
    }

    /**
     * Orders matches by journee id first, then by match date and time.
     */
    public class CustomComparator implements Comparator<DerbyMatch> {
        @Override
        public int compare(DerbyMatch o1, DerbyMatch o2) {
            int value1 = o1.getJournee().getId().compareTo(o2.getJournee().getId());
            if (value1 == 0) {
                return o1.getMatchDateTime().compareTo(o2.getMatchDateTime());
            }
            return value1;
        }
    }
}
