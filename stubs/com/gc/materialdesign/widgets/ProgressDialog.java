package com.gc.materialdesign.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Stand-in for the material-design library's progress dialog (not served from Maven Central): a
 * dialog with the given title and a spinning progress bar.
 */
public class ProgressDialog extends Dialog {
    public ProgressDialog(Context context, String title) {
        super(context);
        setTitle(title);
        setContentView(new ProgressBar(context));
    }
}
