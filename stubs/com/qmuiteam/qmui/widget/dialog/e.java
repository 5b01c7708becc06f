package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for QMUI's tip dialog (QMUI needs Google's androidx, which is not served): a framework
 * dialog that shows its text.
 */
public class e extends Dialog {

    public e(Context context) {
        super(context);
    }

    public static class a_2 {

        private final Context context;
        private CharSequence text;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(CharSequence text) {
            this.text = text;
            return this;
        }

        /**
         * Sets the icon type; the stand-in shows text only.
         */
        public a_2 a(int iconType) {
            return this;
        }

        public e a() {
            e dialog = new e(context);
            TextView textView = new TextView(context);
            textView.setId(android.R.id.message);
            textView.setPadding(48, 48, 48, 48);
            textView.setText(text);
            dialog.setContentView(textView);
            return dialog;
        }
    }
}
