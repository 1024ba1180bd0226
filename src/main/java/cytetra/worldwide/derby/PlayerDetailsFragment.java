/*
 * Shows one player's profile in a full-screen dialog that has no title bar. onCreateView fills the
 * profile fields straight from the Player given to newInstance, then getPlayerDetails starts two
 * network requests. Their callbacks later fill in the season statistics and build a price line
 * chart and a points column chart. Each opening also updates a counter in the activity's
 * preferences, which can launch an ad screen. The player and language are kept only in fields set
 * by newInstance, so onCreateView relies on that factory having been used.
 */
package cytetra.worldwide.derby;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.Player;
import cytetra.worldwide.derby.models.responses.PlayerStatsResponse;
import cytetra.worldwide.derby.views.DerbyDialog;

import core.media.ImageManager;
import core.utils.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import retrofit2.Response;

public class PlayerDetailsFragment extends DialogFragment {

    /**
     * These views are assigned in onCreateView and written again from the network callbacks, which
     * may run after the view is built.
     */
    TextView playerMinutes;
    TextView playerAge;
    TextView playerPenalties;
    TextView playerDerbyGrade;
    TextView playerVideo;
    LinearLayout playerVideoBlock;

    LineChartView chartPrice;
    ColumnChartView chartPoints;
    String language;

    /**
     * Both chart data objects are rebuilt each time the matching request succeeds; the charts
     * themselves keep no data between calls.
     */
    private ColumnChartData dataPoints;
    private LineChartData dataPrice;
    /**
     * These flags decide whether both charts get axes and whether those axes get localized names.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;

    Player player;
    TextView playerGoals;
    TextView playerYellow;
    TextView playerRed;

    /**
     * Sets the fields directly instead of through an arguments bundle. The fragment only works
     * when created here, because onCreateView reads player and language without null checks.
     */
    public static PlayerDetailsFragment newInstance(Player player, String language) {
        PlayerDetailsFragment playerDetailsFragment = new PlayerDetailsFragment();
        playerDetailsFragment.player = player;
        playerDetailsFragment.language = language;
        return playerDetailsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created. STYLE_NO_TITLE with the Holo Light
        // theme makes the popup fill the screen with no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because DialogFragment places the returned view into its dialog
        // itself.
        View view = inflater.inflate(R.layout.popup_player_details, container, false);

        chartPrice = view.findViewById(R.id.chartPrice);
        chartPoints = view.findViewById(R.id.chartPoints);

        ImageView closeButton = view.findViewById(R.id.close_button);
        TextView playerName = view.findViewById(R.id.player_name);
        TextView playerHeight = view.findViewById(R.id.player_height);
        TextView playerPrice = view.findViewById(R.id.player_price);
        TextView playerWeight = view.findViewById(R.id.player_weight);
        TextView playerNationality = view.findViewById(R.id.player_nationality);
        TextView playerPosition = view.findViewById(R.id.player_position);
        TextView playerTeamName = view.findViewById(R.id.player_team_name);
        playerGoals = view.findViewById(R.id.buts);
        playerYellow = view.findViewById(R.id.cartons_jaunes);
        playerRed = view.findViewById(R.id.cartons_rouges);
        playerPenalties = view.findViewById(R.id.penalty);
        playerMinutes = view.findViewById(R.id.player_minutes);
        playerAge = view.findViewById(R.id.player_age);
        playerPenalties = view.findViewById(R.id.penalty);
        playerDerbyGrade = view.findViewById(R.id.player_grade);
        playerVideo = view.findViewById(R.id.player_video);
        playerVideoBlock = view.findViewById(R.id.player_video_block);
        // The video block is hidden up front and nothing in this class shows it again.
        playerVideoBlock.setVisibility(View.GONE);
        TextView popupPlayerNumber = view.findViewById(R.id.popup_player_number);

        ImageView playerTeamImage = view.findViewById(R.id.player_team_image);
        ImageView playerImage = view.findViewById(R.id.player_image);

        // The number can arrive as a real null or as the literal text "null". Both cases hide the
        // number badge instead of printing it.
        if(player.getNumber() == null || player.getNumber().equals("null")) {
            popupPlayerNumber.setVisibility(View.GONE);
        } else {
            Log.e("TAG", "onCreateView: " + player.getNumber());
            popupPlayerNumber.setVisibility(View.VISIBLE);
            popupPlayerNumber.setText(player.getNumber() != null ? player.getNumber() : "");
        }


        ImageManager.loadImageIntoView(getActivity(), player.getPhoto(), 0, 0, playerImage);

        // An "ar" language code picks the Arabic name; any other value uses the default name.
        playerName.setText(language.equals("ar") ? player.getNameAr() : player.getName());
        playerHeight.setText(player.getHeight() == null ? "-" : "" + player.getHeight());
        playerPrice.setText(String.format(getString(R.string.balance), player.getPrice()));

        // Age is set only when a birthdate exists and parses as dd/MM/yyyy. A parse failure is
        // logged and leaves the layout's default text.
        if (player.getBirthdate() != null) {
            try {
                playerAge.setText("" + DateUtil.getAge(player.getBirthdate(), "dd/MM/yyyy"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        playerWeight.setText(player.getWeight() == null ? "-" : "" + player.getWeight());

        playerNationality.setText(player.getCountry() != null && !player.getCountry().isEmpty() ? player.getCountry() : "-");
        // Maps the position to a one-letter badge and its tint colour. A position outside these
        // four cases leaves the badge as laid out.
        switch (player.getPosition()) {
            case Goalkeeper:
                playerPosition.setText("G");
                playerPosition.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_gardien)));
                break;
            case Defender:
                playerPosition.setText("D");
                playerPosition.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_defenseur)));
                break;
            case Midfielder:
                playerPosition.setText("M");
                playerPosition.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_milieu)));

                break;
            case Attacker:
                playerPosition.setText("A");
                playerPosition.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_attaquant)));

                break;
        }
        // The team name and logo are looked up in C by the selected league's id together with the
        // team id, not taken from the Player.
        playerTeamName.setText(C.getTeamName(C.selectedLeague.getId(), player.getTeam().getId(), getString(R.string.language)));
        ImageManager.loadImageIntoView(getActivity(), C.getTeamLogo(C.selectedLeague.getId(), player.getTeam().getId()), 0, 0, playerTeamImage);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });


        // The requests start before the view is returned, so their callbacks can only touch views
        // that were assigned above.
        getPlayerDetails(player.getId());

        // Turning off cancelation stops taps outside the dialog from closing it. The key listener
        // brings back the Back key on its ACTION_UP only, and returns true so every key event is
        // consumed.
        setCancelable(false);
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        });
        // adCount is read, written back unchanged, and then either reset or incremented. For
        // example, a count of 10 is reset to 0 with no ad, while a count of 3 is stored as 4 and
        // launches an ad if C.getAdPossibilities() contains 3. The counter therefore cycles
        // through 0 to 10.
        SharedPreferences.Editor setting = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
        int count = getActivity().getPreferences(Context.MODE_PRIVATE).getInt("adCount",0);
        Log.e("MTAG", "Count: " + count);
        setting.putInt("adCount", count).commit();
        if (count > 9) {
            getActivity().getPreferences(Context.MODE_PRIVATE).edit().putInt("adCount", 0).commit();
        } else {
            getActivity().getPreferences(Context.MODE_PRIVATE).edit().putInt("adCount", (count + 1)).commit();
            if (C.getAdPossibilities().contains(count)) {
                startActivity(new Intent(getContext(), AdScreenActivity.class));
            }
        }
        return view;
    }


    /**
     * Sends two independent requests with no ordering between their callbacks. One fills the text
     * statistics and the other builds both charts.
     */
    public void getPlayerDetails(String playerId) {
        new NetworkService().getPlayerStats(playerId, new NetworkService.NetworkServiceCallBack<LinkedHashMap<String, String>>() {
            @Override
            public void onSuccess(Response<LinkedHashMap<String, String>> response) {
                // Values are looked up by the French keys of the returned map. A missing key
                // yields null for that field.
                playerGoals.setText(response.body().get("Buts"));
                playerYellow.setText(response.body().get("Cartons J"));
                playerRed.setText(response.body().get("Cartons R"));
                playerPenalties.setText(response.body().get("Pénalties"));
                playerMinutes.setText(response.body().get("Minutes Jouées"));
                // Formatting with %s turns a missing grade into the literal text "null" instead of
                // an empty field.
                playerDerbyGrade.setText(String.format("%s", response.body().get("Note")));

            }

            // Errors are ignored, so the statistic views keep whatever text the layout gave them.
            @Override
            public void onError(String error) {

            }
        });

        new NetworkService().getPlayerDetails(C.token, playerId, new NetworkService.NetworkServiceCallBack<PlayerStatsResponse>() {
            @Override
            public void onSuccess(Response<PlayerStatsResponse> response) {
                // Chart updates are skipped when the fragment is no longer visible, for example
                // after the dialog was dismissed before the reply arrived.
                if (isVisible()) {

                    if (!response.body().getPriceStats().isEmpty()) {
                        List<PointValue> values = new ArrayList<>();

                        Set<String> keySet = response.body().getPriceStats().keySet();

                        // The top of the y range is the highest price truncated to an int, plus
                        // one. A maximum of 7.6 gives 7 + 1 = 8, which leaves headroom above the
                        // highest point.
                        int maxPrice = Collections.max(response.body().getPriceStats().values()).intValue() + 1;

                        for (String key : keySet) {
                            // Each key must parse as an integer, because it becomes the point's x
                            // value. A non-numeric key throws NumberFormatException inside the
                            // callback.
                            values.add(new PointValue(Integer.parseInt(key), response.body().getPriceStats().get(key).floatValue()));
                        }

                        // Cubic mode draws a smoothed curve through the points instead of straight
                        // segments.
                        Line line = new Line(values).setColor(Color.WHITE).setCubic(true);
                        List<Line> lines = new ArrayList<Line>();
                        lines.add(line);
                        chartPrice.setInteractive(true);


                        dataPrice = new LineChartData(lines);
                        if (hasAxes) {
                            Axis axisX = new Axis();
                            Axis axisY = new Axis().setHasLines(true);
                            if (hasAxesNames) {
                                axisX.setName(getString(R.string.journees));
                                axisY.setName(getString(R.string.price2));
                            }
                            dataPrice.setAxisXBottom(axisX);
                            dataPrice.setAxisYLeft(axisY);
                        } else {
                            dataPrice.setAxisXBottom(null);
                            dataPrice.setAxisYLeft(null);
                        }

                        chartPrice.setLineChartData(dataPrice);


                        // The viewport is copied from the chart's maximum and then overwritten to
                        // span x 0 to 30 and y 0 to maxPrice. Automatic calculation is switched
                        // off afterwards so the library does not replace these bounds with ones
                        // computed from the data.
                        final Viewport v = new Viewport(chartPrice.getMaximumViewport());
                        v.top = maxPrice;
                        v.right = 30 ;
                        v.bottom = 0;
                        v.left = 0;
                        chartPrice.setMaximumViewport(v);
                        chartPrice.setCurrentViewport(v);

                        chartPrice.setViewportCalculationEnabled(false);
                        chartPrice.setVisibility(View.VISIBLE);
                    } else {
                        chartPrice.setVisibility(View.GONE);
                    }


                    if (!response.body().getPointsStats().isEmpty()) {
                        List<Column> columns = new ArrayList<>();

                        Set<String> keySet = response.body().getPointsStats().keySet();

                        // The same truncate-plus-one rule as the price chart: a maximum of 12.0
                        // points gives a top of 13.
                        int maxPoints = Collections.max(response.body().getPointsStats().values()).intValue() + 1;

                        // Unlike the price chart, keys are not used as x values. Columns are
                        // placed by their position in the key set's iteration order, each with one
                        // white bar and no labels.
                        for (String key : keySet) {
                            List<SubcolumnValue> subcolumnValues = new ArrayList<>();
                            subcolumnValues.add(new SubcolumnValue(response.body().getPointsStats().get(key).floatValue(), Color.WHITE));
                            Column column = new Column(subcolumnValues);
                            column.setHasLabels(false);

                            column.setHasLabelsOnlyForSelected(false);

                            columns.add(column);
                        }

                        chartPoints.setInteractive(true);
                        dataPoints = new ColumnChartData(columns);
                        if (hasAxes) {
                            Axis axisX = new Axis();
                            Axis axisY = new Axis().setHasLines(true);
                            if (hasAxesNames) {
                                axisX.setName(getString(R.string.journees));
                                axisY.setName(getString(R.string.point));
                            }
                            dataPoints.setAxisXBottom(axisX);
                            dataPoints.setAxisYLeft(axisY);
                        } else {
                            dataPoints.setAxisXBottom(null);
                            dataPoints.setAxisYLeft(null);
                        }

                        chartPoints.setColumnChartData(dataPoints);

                        // Uses the same fixed 30-wide window as the price chart, with the height
                        // taken from maxPoints.
                        final Viewport v = new Viewport(chartPoints.getMaximumViewport());
                        v.top = maxPoints;
                        v.right = 30 ;
                        v.bottom = 0;
                        v.left = 0;
                        chartPoints.setMaximumViewport(v);
                        chartPoints.setCurrentViewport(v);

                        chartPoints.setViewportCalculationEnabled(false);

                        chartPoints.setVisibility(View.VISIBLE);
                    } else {
                        chartPoints.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String status) {


            }
        });
    }


    /**
     * The message is treated as a suffix of a string resource name, so "x" looks up status_x.
     * getIdentifier returns 0 when no such resource exists. The dialog is shown only while this
     * fragment is visible, and its OK button does nothing beyond its click.
     */
    public void showDialog(String message, boolean close) {
        if (isVisible()) {
            new DerbyDialog.Builder(getContext())
                    .setTitle("Erreur")
                    .setMessage(getResources().getIdentifier("status_" + message, "string", getActivity().getPackageName()))
                    .setNeutralButton("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).create().show();
        }

    }
}

//A = Attaquant
//M = Milieu
//D = Defense
//G = Gardien
