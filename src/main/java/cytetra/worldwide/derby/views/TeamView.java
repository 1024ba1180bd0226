/*
 * A FrameLayout that shows a fantasy team's pitch. It holds a formation layout with eleven starter
 * slots, four substitute slots, a formation spinner, a countdown to the current week's start, two
 * rotating ad flippers and a bottom-sheet player list. The constructor inflates team_view, wires
 * the spinner, binds the substitutes, calls refresh and then schedules the countdown. refresh
 * rebuilds the pitch from the shared C.selectedTeam formation, rebinds the starter slots and
 * reattaches the listeners on all fifteen slots. Clicks, long clicks and drops go to an
 * OnPlayerClickListener, and spinner choices go to an OnFormationChangedListener. Substitutes are
 * dragged onto starters of the same position, and the drag carries "position|playerId" in its clip
 * label.
 */
package cytetra.worldwide.derby.views;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.enums.PlayerPosition;
import cytetra.worldwide.derby.enums.TeamFormation;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.DerbyAd;
import cytetra.worldwide.derby.models.DerbyPlayer;
import cytetra.worldwide.derby.models.Journee;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import core.media.ImageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TeamView extends FrameLayout {

    /**
     * Slots 0–10 are the starters, which refresh looks up again in each newly inflated formation.
     * Slots 11–14 are the four substitutes, found once in the constructor. The public position
     * methods map a 1-based position n to index n-1.
     */
    PlayerView[] players = new PlayerView[15];
    /**
     * Badge labels for the substitutes: index i belongs to players[11 + i]. refresh sets their
     * letter and tint to match each formation.
     */
    TextView[] substitutesPosition = new TextView[4];
    Context mContext;
    ViewFlipper adViewLeft;
    ViewFlipper adViewRight;
    TextView weekCountDown;
    LinearLayout weekCountDownBlock;
    ConstraintLayout formationLayout;
    Spinner formationSpinner;
    /**
     * Overlay that refresh shows when the selected league has no current week, and hides
     * otherwise.
     */
    View disableFormation;
    BottomSheetBehavior bottomSheetBehavior;
    RecyclerView listPlayers;
    ConstraintLayout bottomSheet;
    /**
     * Receives slot clicks, long clicks, removals and drop swaps. The click paths check it for
     * null before calling.
     */
    OnPlayerClickListener listener;
    OnFormationChangedListener formationListener;

    /**
     * Time in milliseconds from construction to the current week's start date, used as the
     * countdown length.
     */
    long milliseconds;
    // The week's countdown and the handler that starts it; both stop when the view is detached.
    CountDownTimer countDownTimer;
    Handler handler;


    public TeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Inflated with no parent and then added to this FrameLayout, so later findViewById calls
        // on this view also search the team_view tree.
        View teamView = inflate(context, R.layout.team_view, null);

        this.addView(teamView);
        formationLayout = teamView.findViewById(R.id.formationLayout);
        formationSpinner = teamView.findViewById(R.id.formation_spinner);
        disableFormation = teamView.findViewById(R.id.disable_formation);
        weekCountDown = teamView.findViewById(R.id.week_countdown);
        weekCountDownBlock = teamView.findViewById(R.id.week_countdown_block);
        bottomSheet = teamView.findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        listPlayers = teamView.findViewById(R.id.list_players);

        // Custom select for formation
        final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(mContext, R.layout.custom_spinner_dropdown_item, mContext.getResources().getTextArray(R.array.formations)) {

            // Passing null instead of convertView makes a fresh dropdown row each time, and every
            // row then gets a black background.
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, null, parent);
                mView.setBackgroundColor(Color.BLACK);
                return mView;
            }

        };
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        formationSpinner.setAdapter(adapter);

        // Preselects the saved formation by finding the text of TeamFormation.getValue() in the
        // formations array. This runs before the selection listener is attached.
        if(C.selectedTeam != null && C.selectedTeam.getFormation() != null) {
            int spinnerPosition = adapter.getPosition(C.selectedTeam.getFormation().getValue());
            formationSpinner.setSelection(spinnerPosition);
        }

        formationSpinner.setOnItemSelectedListener(
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A Spinner can also report its current selection after layout. Comparing
                    // against the saved formation keeps an unchanged choice from reaching
                    // formationListener. With no selected team, every selection is forwarded, the
                    // first one included.
                    String value = formationSpinner.getItemAtPosition(position).toString();
                    if(C.selectedTeam != null) {
                        if(TeamFormation.fromValue(value) != C.selectedTeam.getFormation() && formationListener != null)
                            formationListener.OnFormationSelected(TeamFormation.fromValue(value));
                    }else if(formationListener != null){
                        formationListener.OnFormationSelected(TeamFormation.fromValue(value));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        // Substitute slots live outside the formation layout, so they are bound once here. They
        // must be set before refresh, which dereferences players[11..14] and substitutesPosition.
        players[11] = findViewById(R.id.substitute1);
        players[12] = findViewById(R.id.substitute2);
        players[13] = findViewById(R.id.substitute3);
        players[14] = findViewById(R.id.substitute4);
        substitutesPosition[0] = findViewById(R.id.substitutePosition1);
        substitutesPosition[1] = findViewById(R.id.substitutePosition2);
        substitutesPosition[2] = findViewById(R.id.substitutePosition3);
        substitutesPosition[3] = findViewById(R.id.substitutePosition4);

        refresh();

        try {
            final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Journee currentWeek = C.getCurrentWeek(C.selectedLeague);
            if (currentWeek != null) {
                // The replaceAll strips a six-zero fractional part so the string fits the pattern,
                // e.g. "…10:00:00.000000" becomes "…10:00:00". A parse failure goes to the catch
                // below.
                Date endDate = formatter.parse(currentWeek.getStartDate().replaceAll(".000000", ""));
                // Remaining time is the week start minus now. A start already in the past gives a
                // negative value.
                milliseconds = endDate.getTime() - new Date().getTime();
                // The timer is created inside the posted runnable one second later, so
                // countDownTimer stays null until then. onDetachedFromWindow handles both stages.
                handler = new Handler();
                handler.postDelayed(
                    () -> countDownTimer = new CountDownTimer(milliseconds, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Converts to whole seconds and splits them into day, hour, minute and
                            // second parts. Example: 90061000 ms is 90061 s, which is 1 day with
                            // 3661 s left, giving 1 hour, 1 minute and 1 second.
                            long days = (millisUntilFinished / 1000) / 86400;
                            long hours = ((millisUntilFinished / 1000) % 86400) / 3600;
                            long minutes = (((millisUntilFinished / 1000) % 86400) % 3600) / 60;
                            long seconds = (((millisUntilFinished / 1000) % 86400) % 3600) % 60;
                            // Zero parts are left out, so 3600000 ms shows "1 H ". Under one
                            // second left shows an empty string.
                            String startDateString = "";
                            if (days > 0) {
                                startDateString = days + " J ";
                            }
                            if (hours > 0) {
                                startDateString = startDateString + hours + " H ";
                            }

                            if (minutes > 0) {
                                startDateString = startDateString + minutes + " M ";
                            }

                            if (seconds > 0) {
                                startDateString = startDateString + seconds + " S ";
                            }
                            weekCountDown.setText(startDateString);
                        }

                        @Override
                        public void onFinish() {
                            weekCountDown.setText("");
                            weekCountDownBlock.setVisibility(View.GONE);
                        }
                    }.start()
                    , 1000);
            }
        } catch (ParseException e) {
            // A start date that does not parse only prints the trace, leaving the countdown text
            // unset and no timer scheduled.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the handler's callbacks stops a timer that has not been created yet if the view
        // is detached within the first second. cancel stops one that is already running.
        super.onDetachedFromWindow();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Rebuilds the pitch for the current formation and rebinds all fifteen slots. It can run again
     * after the formation changes because it clears formationLayout first. Ads are added again on
     * each call, and the new views start without any player data.
     */
    public void refresh() {
        // Disable formation if no open week
        if(C.getCurrentWeek(C.selectedLeague) == null) {
            disableFormation.setVisibility(View.VISIBLE);
        }else {
            disableFormation.setVisibility(View.GONE);
        }

        // Clears both the previous formation and the previous ad layout. Without this, each
        // refresh would stack another copy of both inside formationLayout.
        formationLayout.removeAllViews();
        // With no selected team or no saved formation, the pitch falls back to 4-4-2.
        TeamFormation formation = TeamFormation.FORMATION_4_4_2;
        if(C.selectedTeam != null && C.selectedTeam.getFormation() != null)
            formation = C.selectedTeam.getFormation();

        // Goalkeeper
        players[11].setPlayerPosition(PlayerPosition.Goalkeeper);
        // The first substitute is always a goalkeeper with a "G" badge, whatever the formation.
        substitutesPosition[0].setText("G");
        substitutesPosition[0].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_gardien)));

        // Each case inflates its formation into formationLayout and gives substitutes 2–4 their
        // positions, letters and colours. For example, 3-5-2 gives D, D, A and 5-4-1 gives M, A,
        // A. The inflated layout must supply views player_1 to player_11 for the lookups below.
        switch (formation) {
            case FORMATION_4_4_2:
                inflate(mContext, R.layout.formation_4_4_2 , formationLayout);
                players[12].setPlayerPosition(PlayerPosition.Defender);
                players[13].setPlayerPosition(PlayerPosition.Midfielder);
                players[14].setPlayerPosition(PlayerPosition.Attacker);
                substitutesPosition[1].setText("D");
                substitutesPosition[1].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_defenseur)));
                substitutesPosition[2].setText("M");
                substitutesPosition[2].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_milieu)));
                substitutesPosition[3].setText("A");
                substitutesPosition[3].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_attaquant)));
                break;
            case FORMATION_3_5_2:
                inflate(mContext, R.layout.formation_3_5_2 , formationLayout);
                players[12].setPlayerPosition(PlayerPosition.Defender);
                players[13].setPlayerPosition(PlayerPosition.Defender);
                players[14].setPlayerPosition(PlayerPosition.Attacker);
                substitutesPosition[1].setText("D");
                substitutesPosition[1].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_defenseur)));
                substitutesPosition[2].setText("D");
                substitutesPosition[2].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_defenseur)));
                substitutesPosition[3].setText("A");
                substitutesPosition[3].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_attaquant)));
                break;
            case FORMATION_4_5_1:
                inflate(mContext, R.layout.formation_4_5_1 , formationLayout);
                players[12].setPlayerPosition(PlayerPosition.Defender);
                players[13].setPlayerPosition(PlayerPosition.Attacker);
                players[14].setPlayerPosition(PlayerPosition.Attacker);
                substitutesPosition[1].setText("D");
                substitutesPosition[1].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_defenseur)));
                substitutesPosition[2].setText("A");
                substitutesPosition[2].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_attaquant)));
                substitutesPosition[3].setText("A");
                substitutesPosition[3].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_attaquant)));
                break;
            case FORMATION_5_3_2:
                inflate(mContext, R.layout.formation_5_3_2, formationLayout);
                players[12].setPlayerPosition(PlayerPosition.Midfielder);
                players[13].setPlayerPosition(PlayerPosition.Midfielder);
                players[14].setPlayerPosition(PlayerPosition.Attacker);
                substitutesPosition[1].setText("M");
                substitutesPosition[1].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_milieu)));
                substitutesPosition[2].setText("M");
                substitutesPosition[2].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_milieu)));
                substitutesPosition[3].setText("A");
                substitutesPosition[3].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_attaquant)));
                break;
            case FORMATION_5_4_1:
                inflate(mContext, R.layout.formation_5_4_1 , formationLayout);
                players[12].setPlayerPosition(PlayerPosition.Midfielder);
                players[13].setPlayerPosition(PlayerPosition.Attacker);
                players[14].setPlayerPosition(PlayerPosition.Attacker);
                substitutesPosition[1].setText("M");
                substitutesPosition[1].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_milieu)));
                substitutesPosition[2].setText("A");
                substitutesPosition[2].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_attaquant)));
                substitutesPosition[3].setText("A");
                substitutesPosition[3].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_attaquant)));
                break;
            case FORMATION_3_4_3:
                inflate(mContext, R.layout.formation_3_4_3 , formationLayout);
                players[12].setPlayerPosition(PlayerPosition.Defender);
                players[13].setPlayerPosition(PlayerPosition.Defender);
                players[14].setPlayerPosition(PlayerPosition.Midfielder);
                substitutesPosition[1].setText("D");
                substitutesPosition[1].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_defenseur)));
                substitutesPosition[2].setText("D");
                substitutesPosition[2].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_defenseur)));
                substitutesPosition[3].setText("M");
                substitutesPosition[3].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_milieu)));
                break;
            case FORMATION_4_3_3:
                inflate(mContext, R.layout.formation_4_3_3 , formationLayout);
                players[12].setPlayerPosition(PlayerPosition.Defender);
                players[13].setPlayerPosition(PlayerPosition.Midfielder);
                players[14].setPlayerPosition(PlayerPosition.Midfielder);
                substitutesPosition[1].setText("D");
                substitutesPosition[1].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_defenseur)));
                substitutesPosition[2].setText("M");
                substitutesPosition[2].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_milieu)));
                substitutesPosition[3].setText("M");
                substitutesPosition[3].setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(R.color.color_milieu)));
                break;
            default:
                break;
        }

        // Match Formation layout with playerViews
        players[0] = formationLayout.findViewById(R.id.player_1);
        // These lookups must come after the inflate above. Until then, indexes 0–10 would still
        // point at views from the formation that was just removed.
        players[1] = formationLayout.findViewById(R.id.player_2);
        players[2] = formationLayout.findViewById(R.id.player_3);
        players[3] = formationLayout.findViewById(R.id.player_4);
        players[4] = formationLayout.findViewById(R.id.player_5);
        players[5] = formationLayout.findViewById(R.id.player_6);
        players[6] = formationLayout.findViewById(R.id.player_7);
        players[7] = formationLayout.findViewById(R.id.player_8);
        players[8] = formationLayout.findViewById(R.id.player_9);
        players[9] = formationLayout.findViewById(R.id.player_10);
        players[10] = formationLayout.findViewById(R.id.player_11);

        // Goes over all fifteen slots, substitutes included. Each setter replaces that slot's
        // earlier listener, so listeners do not pile up across refreshes.
        for (final PlayerView playerView : players) {
            // The remove button reports the slot's position and the PlayerPosition it is assigned
            // to. The listener then decides what to clear.
            playerView.setDeleteListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.OnRemovePlayerClicked(playerView.getPosition(), playerView.getPlayerPosition());
                    }
                }
            });

            playerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnPlayerClicked(playerView.getPosition(), playerView.getPlayerPosition());
                    }
                }
            });

            // Empty slots ignore long presses. A starter (getPosition() below 12) reports its
            // player's id, while a substitute starts a drag instead. Returning true consumes the
            // press in both cases.
            playerView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        if (playerView.getPlayer() != null) {
                            if(playerView.getPosition() < 12) {
                                listener.OnPlayerLongClicked(playerView.getPlayer().getId());
                            }else{
                                Log.d("derby_debug", "clipData : " + playerView.getPlayer().getId());
                                // The clip label carries "<position>|<playerId>"
                                String data = playerView.getPlayerPosition().intValue() + "|" + playerView.getPlayer().getId();
                                Log.d("derby_debug", "clipData : " + data);

                                // The data travels in the clip label, not the clip text. The
                                // plain-text MIME type is what ACTION_DRAG_STARTED checks for.
                                ClipData dragData = ClipData.newPlainText(data, null);

                                //Instantiates the drag shadow builder.
                                View.DragShadowBuilder myShadow = new DragShadowBuilder(playerView);

                                // Dragged with no local state and no flags, so drop targets can
                                // rely only on the clip description.
                                v.startDrag(
                                        dragData,myShadow,null ,0
                                );
                            }
                        }
                    }
                    return true;
                }
            });

            // Only starters accept drops, so a swap always moves a substitute onto a starter.
            if(playerView.getPosition() < 12) {
                playerView.setOnDragListener(new myDragEventListener());
            }
        }

        // Init Ad flipper
        inflate(mContext, R.layout.ad_layout, formationLayout);
        // The ad layout is inflated after the formation in the same container, so its flippers are
        // looked up there.
        adViewLeft = formationLayout.findViewById(R.id.adFlipperLeft);
        adViewRight = formationLayout.findViewById(R.id.adFlipperRight);

        // Add ads images to Flipper
        for (DerbyAd ad : C.ads) {
            // Each ad gets two ImageViews, one per flipper, which share one LayoutParams and load
            // the same image. An empty C.ads leaves both flippers empty.
            ImageView image1 = new ImageView(this.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            image1.setLayoutParams(layoutParams);
            image1.setBackgroundColor(Color.WHITE);

            ImageView image2 = new ImageView(this.getContext());
            image2.setLayoutParams(layoutParams);
            image2.setBackgroundColor(Color.WHITE);
            adViewLeft.addView(image1);
            adViewRight.addView(image2);

            ImageManager.loadImageIntoView(this.getContext(), ad.getImage(), 0, 0, image1);
            ImageManager.loadImageIntoView(this.getContext(), ad.getImage(), 0, 0, image2);
        }

        // Both flippers change image every five seconds and start flipping on their own once
        // attached.
        adViewRight.setFlipInterval(5000);
        adViewLeft.setFlipInterval(5000);

        adViewRight.setAutoStart(true);
        adViewLeft.setAutoStart(true);
    }

    /**
     * Builds a ColorMatrix filter that rotates hue. The drag listener uses it to tint slots that
     * can accept a drop and the slot being hovered.
     */
    private class ColorFilterGenerator {

        public ColorFilter adjustHue(float value) {
            ColorMatrix cm = new ColorMatrix();
            adjustHue(cm, value);
            return new ColorMatrixColorFilter(cm);
        }

        public void adjustHue(ColorMatrix cm, float value) {
            // Clamps the value to ±180 degrees and converts it to radians, e.g. -150 becomes about
            // -2.618. A zero angle returns without changing cm.
            value = cleanValue(value, 180f) / 180f * (float) Math.PI;
            if (value == 0) {
                return;
            }
            float cosVal = (float) Math.cos(value);
            float sinVal = (float) Math.sin(value);
            float lumR = 0.213f;
            float lumG = 0.715f;
            float lumB = 0.072f;
            // A hue rotation around the grey axis, built from the cosine and sine of the angle
            // with red, green and blue luminance weights. This keeps brightness roughly constant
            // while the hue turns. The alpha row and column pass through unchanged.
            float[] mat = new float[] {
                    lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
                    lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
                    lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0,
                    0, 0, 0, 1, 0,
                    0, 0, 0, 0, 1};

            // postConcat applies the rotation after anything cm already holds. A new ColorMatrix
            // starts as the identity, so the public overload yields the rotation alone.
            cm.postConcat(new ColorMatrix(mat));
        }

        protected float cleanValue(float p_val, float p_limit) {
            // Limits p_val to the range from -p_limit to p_limit, e.g. 200 with limit 180 gives
            // 180.
            return Math.min(p_limit, Math.max(-p_limit, p_val));
        }
    }

    public void setOnPlayerClickedListener(final OnPlayerClickListener listener) {
        this.listener = listener;
    }

    public void setOnFormationChangedListener(final OnFormationChangedListener listener) {
        this.formationListener = listener;
    }

    /**
     * True only in the fully expanded state. Collapsed, hidden or still-settling sheets count as
     * not visible.
     */
    public boolean isPlayerListVisible() {
        return bottomSheetBehavior.getState() == bottomSheetBehavior.STATE_EXPANDED;
    }

    /**
     * Positions are 1-based, so position 12 fills players[11], the first substitute. Position 0 or
     * anything above 15 is outside the array.
     */
    public void addPlayerAtPosition(DerbyPlayer player, final int position) {
        Log.d("derby_debug", "player id : " + player.getId());
        this.players[position - 1].setPlayer(player);
    }

    public DerbyPlayer getPlayerAtPosition(final int position) {
        return this.players[position - 1].getPlayer();
    }

    public void removePlayerAtPosition(final int position) {
        this.players[position - 1].reset();
    }

    /**
     * The layout manager, animator and adapter are set up only when the sheet is not already
     * expanded. A repeated call while it is open keeps the adapter it already has.
     */
    public void showPlayersList(RecyclerView.Adapter listAdapter) {
        if(bottomSheetBehavior.getState() != bottomSheetBehavior.STATE_EXPANDED) {
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            listPlayers.setLayoutManager(mLayoutManager);
            listPlayers.setItemAnimator(new DefaultItemAnimator());
            listPlayers.setAdapter(listAdapter);
            bottomSheetBehavior.setState(bottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Collapses the sheet only from the expanded state. Other states are left as they are.
     */
    public void hidePlayersList() {
        if(bottomSheetBehavior.getState() == bottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(bottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Callbacks from the slots. Positions are the slots' own getPosition() values, and ids are
     * DerbyPlayer ids.
     */
    public interface OnPlayerClickListener {
        void OnPlayerClicked(int position, PlayerPosition playerPosition);
        void OnPlayerLongClicked(Long playerId);
        void OnRemovePlayerClicked(int position, PlayerPosition playerPosition);
        void OnExchangePlayersPosition(Long sourceId, Long destinationId);
    }

    public interface OnFormationChangedListener {
        void OnFormationSelected(TeamFormation formation);
    }

    /**
     * Attached to each starter slot by refresh. It highlights starters that can take the dragged
     * substitute and reports the swap when one is dropped onto.
     */
    private class myDragEventListener implements View.OnDragListener {

        // This is the method that the system calls when it dispatches a drag event to the
        // listener.
        public boolean onDrag(View v, DragEvent event) {
            // The cast holds because refresh registers this listener only on PlayerView slots.
            PlayerView playerView = (PlayerView)v;
            // Defines a variable to store the action type for the incoming event
            final int action = event.getAction();

            // Handles each of the expected events
            switch(action) {

                case DragEvent.ACTION_DRAG_STARTED:

                    // Determines if this View can accept the dragged data
                    if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {

                        // The part of the label before "|" is the dragged player's position value.
                        // Only a filled starter with the same PlayerPosition accepts the drag. A
                        // false return means this view gets no further events for this drag.
                        PlayerPosition sourcePlayerPosition = PlayerPosition.fromValue(Integer.parseInt(event.getClipDescription().getLabel().toString().split("\\|")[0]));
                        // Only a player of the same position can be swapped
                        if(playerView.getPlayerPosition() == sourcePlayerPosition && playerView.getPlayer() != null) {
                            playerView.setColorFilter(new ColorFilterGenerator().adjustHue(-150f));
                            v.invalidate();
                            // returns true to indicate that the View can accept the dragged data.
                            return true;
                        }else{
                            return false;
                        }
                    }else{
                        return false;
                    }
                case DragEvent.ACTION_DRAG_ENTERED:
                    // While the drag is over this slot its tint turns +30 degrees. Leaving the
                    // slot sets the -150 degree tint back.
                    playerView.setColorFilter(new ColorFilterGenerator().adjustHue(30f));

                    // Invalidate the view to force a redraw in the new tint
                    v.invalidate();

                    return true;

                case DragEvent.ACTION_DRAG_LOCATION:

                    // Ignore the event
                    return true;

                case DragEvent.ACTION_DRAG_EXITED:
                    playerView.setColorFilter(new ColorFilterGenerator().adjustHue(-150f));

                    // Invalidate the view to force a redraw in the new tint
                    v.invalidate();

                    return true;

                case DragEvent.ACTION_DROP:

                    String sourcePlayerDerbyId = null;

                    // The part after "|" is the dragged substitute's id. The target's player is
                    // present because ACTION_DRAG_STARTED accepted only filled slots.
                    String[] dragData = event.getClipDescription().getLabel().toString().split("\\|");
                    sourcePlayerDerbyId = dragData[1];

                    // Removes color filters
                    playerView.clearColorFilter();
                    v.invalidate();

                    Long destPlayerDerbyId = playerView.getPlayer().getId();

                    // The view itself moves no one. The listener receives the substitute's id
                    // first and the starter's id second and performs the swap.
                    listener.OnExchangePlayersPosition(Long.parseLong(sourcePlayerDerbyId), destPlayerDerbyId);

                    // Returns true. DragEvent.getResult() will return true.
                    break;

                // Every slot that accepted the drag gets this event, so all highlights are cleared
                // whether or not the drop succeeded.
                case DragEvent.ACTION_DRAG_ENDED:

                    // Turns off any color tints
                    playerView.clearColorFilter();
                    v.invalidate();

                    // Does a getResult(), and displays what happened.
                    if (event.getResult()) {
                        Log.d("derby_debug", "The drop was handled.");

                    } else {
                        Log.d("derby_debug", "The drop didn't work.");
                    }

                    // returns true; the value is ignored.
                    return true;

                // An unknown action type was received.
                default:
                    // Returning false for an unknown action reports that it was not handled.
                    return false;
            }

            // Only ACTION_DROP reaches this line, and returning true there makes
            // DragEvent.getResult() true in the following ACTION_DRAG_ENDED.
            return true;
        }
    };
}
