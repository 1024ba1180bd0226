/*
 * The app's dialog: a title, a message, an optional indeterminate spinner (for "please wait"
 * dialogs) and up to three buttons, laid out by R.layout.derby_dialog. It is built through
 * DerbyDialog.Builder. A button click dismisses the dialog and then calls that button's listener
 * with the clicked view. A message id of 0 (an unknown "status_" string) means no message.
 */
package cytetra.worldwide.derby.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cytetra.worldwide.derby.R;

public class DerbyDialog extends Dialog {

    private DerbyDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        private String title;
        private String message;
        private boolean progressBar;
        private String neutralText;
        private View.OnClickListener neutralListener;
        private String positiveText;
        private View.OnClickListener positiveListener;
        private String negativeText;
        private View.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = title != 0 ? context.getString(title) : null;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * A message id of 0 leaves the dialog without a message.
         */
        public Builder setMessage(int message) {
            this.message = message != 0 ? context.getString(message) : null;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNeutralButton(int text, View.OnClickListener listener) {
            return setNeutralButton(context.getString(text), listener);
        }

        public Builder setNeutralButton(String text, View.OnClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, View.OnClickListener listener) {
            this.negativeText = context.getString(text);
            this.negativeListener = listener;
            return this;
        }

        /**
         * Shows a spinner beside the message. Such a dialog cannot be cancelled by the user; it
         * is closed by code (dismissCoreHttpRequestDialog).
         */
        public Builder showProgressBar() {
            this.progressBar = true;
            return this;
        }

        public DerbyDialog create() {
            final DerbyDialog dialog = new DerbyDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.derby_dialog);

            setText(dialog.findViewById(R.id.derby_dialog_title), title);
            setText(dialog.findViewById(R.id.derby_dialog_message), message);
            dialog.findViewById(R.id.derby_dialog_progress).setVisibility(progressBar ? View.VISIBLE : View.GONE);

            boolean neutral = setButton(dialog, R.id.derby_dialog_neutral, neutralText, neutralListener);
            boolean negative = setButton(dialog, R.id.derby_dialog_negative, negativeText, negativeListener);
            boolean positive = setButton(dialog, R.id.derby_dialog_positive, positiveText, positiveListener);
            dialog.findViewById(R.id.derby_dialog_buttons)
                    .setVisibility(neutral || negative || positive ? View.VISIBLE : View.GONE);

            if (progressBar) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
            return dialog;
        }

        private static void setText(TextView view, String text) {
            if (text == null || text.isEmpty()) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(text);
                view.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Shows the button when it has a text; returns whether it is shown.
         */
        private static boolean setButton(final Dialog dialog, int id, String text, final View.OnClickListener listener) {
            Button button = dialog.findViewById(id);
            if (text == null) {
                button.setVisibility(View.GONE);
                return false;
            }
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissed first, so a listener that finishes the activity leaves no window
                    // behind.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });
            return true;
        }
    }
}
