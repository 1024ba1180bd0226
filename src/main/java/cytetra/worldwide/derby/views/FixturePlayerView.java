/*
 * Shows one player slot of a match line-up: a circular icon, a shortened name and an optional
 * rating, all hidden until a player is assigned. The slot number and playing role come from XML
 * attributes read once in the constructor; setPlayer fills and reveals the views, and reset clears
 * the player and hides them again.
 */
package cytetra.worldwide.derby.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.enums.PlayerPosition;
import cytetra.worldwide.derby.models.MatchPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

public class FixturePlayerView extends FrameLayout {

    private TextView playerName;
    private CircleImageView playerIcon;
    private TextView playerRating;
    private int position;
    private Context mContext;
    private MatchPlayer player;
    private PlayerPosition playerPosition;

    public MatchPlayer getPlayer() {
        return player;
    }

    public PlayerPosition getPlayerPosition() {
        return playerPosition;
    }

    public void setPlayerPosition(PlayerPosition playerPosition) {
        this.playerPosition = playerPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public FixturePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = inflate(context, R.layout.fixture_player_view, null);
        addView(view);
        playerName = view.findViewById(R.id.playerName);
        playerIcon = view.findViewById(R.id.playerIcon);
        playerRating = view.findViewById(R.id.playerRating);

        playerName.setVisibility(INVISIBLE);
        playerIcon.setVisibility(INVISIBLE);
        playerRating.setVisibility(INVISIBLE);

        // Reads the PlayerView styleable; slot and role both default to 0 when the attribute is
        // absent, and the array is recycled in finally even if fromValue throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0);
        try {
            // slot number within the formation
            position = a.getInt(R.styleable.PlayerView_playerSlot, 0);
            // playing role of the slot
            setPlayerPosition(PlayerPosition.fromValue(a.getInt(R.styleable.PlayerView_playerRole, 0)));
        } finally {
            a.recycle();
        }
    }

    public void setPlayer(MatchPlayer player, int playerIcon) {
        this.player = player;
        String name = player.getPlayer();
        // Keeps the first letter, a dot, and everything after the first space, so "Ann Lee Ray"
        // gives "A.Lee Ray"; with no space indexOf is -1, so "Ray" gives "R.Ray".
        name = name.charAt(0) + "." + name.substring(name.indexOf(" ") + 1);
        playerName.setText(name);
        playerName.setVisibility(VISIBLE);
        this.playerIcon.setVisibility(VISIBLE);
        // A null rate leaves the rating view as it was, so text and visibility from an earlier
        // player stay until reset hides them.
        if (player.getRate() != null) {
            playerRating.setText(player.getRate() + "");
            playerRating.setVisibility(VISIBLE);
        }

        this.playerIcon.setImageResource(playerIcon);
        // A TextView only scrolls a marquee while selected, so this lets a long name scroll if the
        // layout sets marquee ellipsizing.
        playerName.setSelected(true);
    }

    public void reset() {
        player = null;
        playerName.setText("");
        playerName.setVisibility(INVISIBLE);
        playerIcon.setVisibility(INVISIBLE);
        playerRating.setVisibility(INVISIBLE);
    }
}
