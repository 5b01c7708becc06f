package com.qmuiteam.qmui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for QMUI's message dialog (QMUI needs Google's androidx, which is not served): a
 * framework AlertDialog with a title, a message and action buttons.
 */
public class b extends AlertDialog {

    protected b(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class a_2 {

        private final Context context;
        private String title;
        private CharSequence message;
        private String actionText;
        private c.a_2 actionListener;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(String title) {
            this.title = title;
            return this;
        }

        public a_2 a(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Adds the action button; the stand-in shows its text, not its icon or property.
         */
        public a_2 a(int iconRes, String text, int prop, c.a_2 listener) {
            this.actionText = text;
            this.actionListener = listener;
            return this;
        }

        /**
         * Creates the dialog with the given theme.
         */
        public b a(int themeResId) {
            final b dialog = new b(context, themeResId);
            dialog.setTitle(title);
            dialog.setMessage(message);
            if (actionListener != null) {
                dialog.setButton(BUTTON_POSITIVE, actionText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        actionListener.a(dialog, 0);
                    }
                });
            }
            return dialog;
        }
    }
}
