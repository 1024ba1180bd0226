/*
 * Shows one editable squad slot: an add icon while empty, and once a player is set, that player's
 * kit icon, shortened name, captain mark and a delete icon. Slot numbers come from XML in the
 * constructor, where slots above 11 act as the bench; setPlayer picks the name language, kit and
 * text colour from that slot number and the player's position, and reset returns the slot to its
 * empty look. Callers wire the delete action through setDeleteListener and tint the kit with the
 * colour-filter methods.
 */
package cytetra.worldwide.derby.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.enums.PlayerPosition;
import cytetra.worldwide.derby.models.DerbyPlayer;

public class PlayerView extends FrameLayout {

    private ImageView addPlayer;
    private TextView playerName;
    private ImageView playerIcon;
    private ImageView captain;
    private ImageView deletePlayer;
    private int position;
    private Context mContext;
    private DerbyPlayer player;
    private PlayerPosition playerPosition;

    public DerbyPlayer getPlayer() {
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

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = inflate(context, R.layout.player_view, null);
        addView(view);
        addPlayer = view.findViewById(R.id.addPlayer);
        playerName = view.findViewById(R.id.playerName);
        playerIcon = view.findViewById(R.id.playerIcon);
        captain = view.findViewById(R.id.captainIcon);
        deletePlayer = view.findViewById(R.id.deleteIcon);

        playerName.setVisibility(INVISIBLE);
        playerIcon.setVisibility(INVISIBLE);
        captain.setVisibility(INVISIBLE);
        deletePlayer.setVisibility(INVISIBLE);

        // Same styleable as the fixture slot view; slot and role default to 0 when absent.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0);
        try {
            // slot number within the squad
            position = a.getInt(R.styleable.PlayerView_playerSlot, 0);
            // playing role of the slot
            setPlayerPosition(PlayerPosition.fromValue(a.getInt(R.styleable.PlayerView_playerRole, 0)));
            // Slots 1 and 12 get the goalkeeper kit on the add icon; slots above 11 other than 12
            // are substitutes and get the substitute kit; the rest use the default add icon with
            // the player kit.
            if (position != 1 && position != 12) {
                // Slots 1 and 12 leave the kit icon as the layout set it until setPlayer chooses
                // one from the player's position.
                playerIcon.setImageResource(R.drawable.player_tenue);
                if (position > 11) {
                    addPlayer.setImageResource(R.drawable.substitute_tenue);
                }
            } else {
                addPlayer.setImageResource(R.drawable.gardien_tenue);
            }
        } finally {
            a.recycle();
        }
    }

    public void setPlayer(DerbyPlayer player) {
        this.player = player;
        String name;
        // The language string resource picks the Arabic name when it equals "ar" and the default
        // name otherwise.
        if (mContext.getString(R.string.language).equals("ar")) {
            name = player.getPlayer().getNameAr();
        } else {
            name = player.getPlayer().getName();
        }

        // Null or empty names become blank rather than being shortened; otherwise "Ann Lee Ray"
        // becomes "A.Lee Ray".
        if (name != null && !name.isEmpty()) {
            name = name.charAt(0) + "." + name.substring(name.indexOf(" ") + 1);
        } else {
            name = "";
        }

        playerName.setText(name);
        playerName.setVisibility(VISIBLE);
        playerIcon.setVisibility(VISIBLE);
        deletePlayer.setVisibility(VISIBLE);
        // Filled and empty looks are exclusive: the add icon hides while the delete icon shows.
        addPlayer.setVisibility(INVISIBLE);
        if (player.isCaptain()) {
            captain.setVisibility(VISIBLE);
        } else {
            captain.setVisibility(INVISIBLE);
        }
        // With no position, the kit icon and name colour stay as the constructor or an earlier
        // player left them.
        if (player.getPlayer().getPosition() != null) {
            switch (player.getPlayer().getPosition()) {
                // A goalkeeper keeps the goalkeeper kit on the bench too; only the text colour
                // follows the slot, dark above 11 and white on the pitch.
                case Goalkeeper:
                    playerIcon.setImageResource(R.drawable.gardien_tenue);
                    if (position > 11) {
                        playerName.setTextColor(mContext.getResources().getColor(R.color.dark_text));
                    } else {
                        playerName.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }
                    break;
                default:
                    // Slot 14 is above 11, so a field player there gets the substitute kit and
                    // dark text, while slot 7 gets the player kit and white text.
                    if (position > 11) {
                        playerIcon.setImageResource(R.drawable.substitute_tenue);
                        playerName.setTextColor(mContext.getResources().getColor(R.color.dark_text));
                    } else {
                        playerIcon.setImageResource(R.drawable.player_tenue);
                        playerName.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }
                    break;
            }
        }
        playerName.setSelected(true);
    }

    public void reset() {
        // Kit image and name colour are not restored; the next setPlayer with a known position
        // replaces them.
        player = null;
        playerName.setText("");
        playerName.setVisibility(INVISIBLE);
        playerIcon.setVisibility(INVISIBLE);
        captain.setVisibility(INVISIBLE);
        deletePlayer.setVisibility(INVISIBLE);
        addPlayer.setVisibility(VISIBLE);
    }

    public void setDeleteListener(OnClickListener onClickListener) {
        // The delete icon is visible only while a player is set, so the listener can only be
        // triggered then.
        deletePlayer.setOnClickListener(onClickListener);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        // Tints only the kit icon, not the add icon; clearColorFilter removes the tint.
        playerIcon.setColorFilter(colorFilter);
    }

    public void clearColorFilter() {
        playerIcon.clearColorFilter();
    }
}
