/*
 * Stand-in for the PrettyDialog library (libs.mjn.prettydialog), which no registry serves: only the
 * members the app calls are here. A working dialog built in code: a white rounded card with an
 * optional icon, a title, a message and a column of coloured buttons. Colours are given as colour
 * resource ids. Buttons do not dismiss the dialog themselves; their callbacks decide.
 */
package libs.mjn.prettydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out a white rounded card in the constructor: an icon, title and message, all hidden at
 * first, and an empty column for buttons. Chained setters then fill the card and return the
 * dialog. The title and message stay hidden while their text is null or empty. Each added button
 * is full-width and sits 8 dp below the one before it. setTypeface also restyles buttons that
 * already exist, so it can be called before or after addButton. Colour resource ids are resolved
 * at once. onStart makes the window 85% of the screen width and plays the scale-and-fade each time
 * the dialog is shown, when it is enabled.
 */
public class PrettyDialog extends Dialog {

    private final LinearLayout card;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;
    private final LinearLayout buttons;
    private final List<TextView> buttonViews = new ArrayList<>();
    private Typeface typeface;
    private boolean animationEnabled;

    public PrettyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(dp(20), dp(20), dp(20), dp(16));
        card.setBackground(rounded(Color.WHITE, dp(12)));

        icon = new ImageView(context);
        icon.setVisibility(View.GONE);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(72), dp(72));
        iconParams.bottomMargin = dp(12);
        card.addView(icon, iconParams);

        title = text(context, 20, Color.parseColor("#212121"));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        card.addView(title, matchWidth(0));

        message = text(context, 16, Color.parseColor("#6E6E6E"));
        card.addView(message, matchWidth(dp(8)));

        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        card.addView(buttons, matchWidth(dp(12)));

        setContentView(card);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Shows an icon above the title, tinted with the colour resource (multiplied, so white keeps
     * the icon's own colours); the callback runs when the icon is tapped.
     */
    public PrettyDialog setIcon(int iconRes, int tintColorRes, final PrettyDialogCallback callback) {
        icon.setImageResource(iconRes);
        if (tintColorRes != 0) {
            icon.setColorFilter(ContextCompat.getColor(getContext(), tintColorRes), PorterDuff.Mode.MULTIPLY);
        } else {
            icon.clearColorFilter();
        }
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
        icon.setVisibility(View.VISIBLE);
        return this;
    }

    public PrettyDialog setTitle(String text) {
        setText(title, text);
        return this;
    }

    public PrettyDialog setTitleColor(int colorRes) {
        title.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public PrettyDialog setMessage(String text) {
        setText(message, text);
        return this;
    }

    public PrettyDialog setMessageColor(int colorRes) {
        message.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /**
     * Applies the typeface to the title, the message and every button, also those added later.
     */
    public PrettyDialog setTypeface(Typeface typeface) {
        this.typeface = typeface;
        title.setTypeface(typeface);
        message.setTypeface(typeface);
        for (TextView button : buttonViews) {
            button.setTypeface(typeface);
        }
        return this;
    }

    /**
     * When enabled, the card scales and fades in each time the dialog is shown.
     */
    public PrettyDialog setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
        return this;
    }

    /**
     * Places the dialog on the screen (Gravity constants).
     */
    public PrettyDialog setGravity(int gravity) {
        if (getWindow() != null) {
            getWindow().setGravity(gravity);
        }
        return this;
    }

    /**
     * Adds a full-width button below the previous ones, with the given text and background colour
     * resources.
     */
    public PrettyDialog addButton(String text, int textColorRes, int backgroundColorRes, final PrettyDialogCallback callback) {
        TextView button = text(getContext(), 16, ContextCompat.getColor(getContext(), textColorRes));
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setPadding(dp(12), dp(12), dp(12), dp(12));
        button.setBackground(rounded(ContextCompat.getColor(getContext(), backgroundColorRes), dp(6)));
        button.setClickable(true);
        if (typeface != null) {
            button.setTypeface(typeface);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
        buttons.addView(button, matchWidth(buttonViews.isEmpty() ? 0 : dp(8)));
        buttonViews.add(button);
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (animationEnabled) {
            AnimationSet appear = new AnimationSet(true);
            appear.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
            appear.addAnimation(new AlphaAnimation(0f, 1f));
            appear.setDuration(250);
            card.startAnimation(appear);
        }
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private static TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setVisibility(View.GONE);
        return view;
    }

    private static GradientDrawable rounded(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private static LinearLayout.LayoutParams matchWidth(int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        return params;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
