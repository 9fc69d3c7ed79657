package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's compat AlertDialog and its builder {@link a}, with the calls
 * the app makes; each hands on to android.app.AlertDialog.
 */
public class c {
    private final AlertDialog dialog;

    c(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class a {
        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** Title. */
        public a a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** Message. */
        public a b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** Cancelable. */
        public a a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /** Single-choice items. */
        public a a(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(items, checkedItem, listener);
            return this;
        }

        /** Positive button. */
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** Create. */
        public c b() {
            return new c(builder.create());
        }

        /** Create and show. */
        public c c() {
            c dialog = b();
            dialog.show();
            return dialog;
        }
    }
}
