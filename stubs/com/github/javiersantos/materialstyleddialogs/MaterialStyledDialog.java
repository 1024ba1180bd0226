/*
 * Stand-in for the MaterialStyledDialogs library (com.github.javiersantos.materialstyleddialogs),
 * which no registry serves: only the members the app calls are here. A working dialog built in
 * code by its Builder: a coloured header holding the icon, a body holding the custom view (inside
 * a scroll view when scrollable) and a positive button that closes the dialog.
 */
package com.github.javiersantos.materialstyleddialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.github.javiersantos.materialstyleddialogs.enums.Style;

/**
 * Builds the whole dialog in code when it is constructed, from settings the Builder only stores;
 * show() is the only way to make one, so nothing set on the Builder afterwards changes it. The
 * column runs from a 120 dp coloured header to the custom view to a borderless button that
 * dismisses. The header shows the icon only when the style is HEADER_WITH_ICON and the icon
 * resource is nonzero. A scrollable body is wrapped in a ScrollView and weighted to fill the space
 * that is left. onStart makes the window 90% of the screen width, and 80% of its height when the
 * body scrolls, then runs whichever animations are enabled.
 */
public class MaterialStyledDialog extends Dialog {

    private final Builder builder;
    private View content;
    private ImageView icon;

    private MaterialStyledDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        build();
    }

    private void build() {
        Context context = builder.context;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        FrameLayout header = new FrameLayout(context);
        header.setBackgroundColor(builder.headerColor != 0
                ? ContextCompat.getColor(context, builder.headerColor) : Color.parseColor("#424242"));
        if (builder.style == Style.HEADER_WITH_ICON && builder.icon != 0) {
            icon = new ImageView(context);
            icon.setImageResource(builder.icon);
            header.addView(icon, new FrameLayout.LayoutParams(dp(64), dp(64), Gravity.CENTER));
        }
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(120)));

        if (builder.customView != null) {
            View body = builder.customView;
            if (builder.scrollable) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(body, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                body = scroll;
            }
            body.setPadding(dp(16), dp(16), dp(16), dp(8));
            // With a weight the body takes the room left between header and button, so the button
            // stays visible under a long text.
            LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
            root.addView(body, bodyParams);
        }

        if (builder.positiveText != null) {
            Button positive = new Button(context, null, android.R.attr.borderlessButtonStyle);
            positive.setText(builder.positiveText);
            positive.setTextColor(builder.headerColor != 0
                    ? ContextCompat.getColor(context, builder.headerColor) : Color.parseColor("#212121"));
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.gravity = Gravity.END;
            buttonParams.setMargins(dp(8), 0, dp(8), dp(8));
            root.addView(positive, buttonParams);
        }

        content = root;
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9f);
            // A scrollable body gets a bounded height, so that it scrolls instead of growing.
            int height = builder.scrollable && builder.customView != null
                    ? (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.8f)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setLayout(width, height);
        }
        if (builder.dialogAnimation) {
            Animation appear = new AlphaAnimation(0f, 1f);
            appear.setDuration(250);
            content.startAnimation(appear);
        }
        if (builder.iconAnimation && icon != null) {
            Animation grow = new ScaleAnimation(0f, 1f, 0f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            grow.setDuration(400);
            icon.startAnimation(grow);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    public static class Builder {

        private final Context context;
        private String positiveText;
        private int icon;
        private Style style = Style.HEADER_WITH_ICON;
        private int headerColor;
        private boolean dialogAnimation;
        private boolean iconAnimation = true;
        private boolean scrollable;
        private boolean cancelable = true;
        private View customView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Text (string resource) of the button that closes the dialog.
         */
        public Builder setPositiveText(int text) {
            this.positiveText = context.getString(text);
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        /**
         * Colour resource of the header (and of the button text).
         */
        public Builder setHeaderColor(int colorRes) {
            this.headerColor = colorRes;
            return this;
        }

        public Builder withDialogAnimation(boolean enabled) {
            this.dialogAnimation = enabled;
            return this;
        }

        public Builder withIconAnimation(boolean enabled) {
            this.iconAnimation = enabled;
            return this;
        }

        public Builder setScrollable(boolean scrollable) {
            this.scrollable = scrollable;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        /**
         * Builds the dialog, shows it and returns it.
         */
        public MaterialStyledDialog show() {
            MaterialStyledDialog dialog = new MaterialStyledDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
