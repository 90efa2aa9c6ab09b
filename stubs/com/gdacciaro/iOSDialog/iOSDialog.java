// Stands in for gdacciaro iOSDialog's iOSDialog, with the fields the app reaches into: a dialog with
// a title, a message and two buttons.
package com.gdacciaro.iOSDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class iOSDialog {
    /** The dialog. */
    public final Dialog dialog;
    /** The positive button. */
    public final TextView positiveButton;
    /** The negative button. */
    public final TextView negativeButton;
    /** The line between the buttons. */
    public final View separator;
    /** Called by the positive button. */
    public iOSDialogClickListener positiveListener;
    /** Called by the negative button. */
    public iOSDialogClickListener negativeListener;
    /** Whether the negative button is shown. */
    public boolean negativeShown;

    /**
     * This stub builds the dialog's views in code, with the button labels fixed as "OK" and
     * "Cancel". The library's dialog instead inflates its own layout and lets the labels be set.
     */
    public iOSDialog(Context context, String title, String subtitle, boolean boldPositive, Typeface typeface, boolean cancelable) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        TextView titleView = text(context, title);
        titleView.setTypeface(typeface, Typeface.BOLD);
        TextView subtitleView = text(context, subtitle);
        positiveButton = text(context, "OK");
        positiveButton.setTypeface(typeface, boldPositive ? Typeface.BOLD : Typeface.NORMAL);
        positiveButton.setTextColor(Color.rgb(0, 122, 255));
        positiveButton.setOnClickListener(view -> positiveListener.onClick(this));
        negativeButton = text(context, "Cancel");
        negativeButton.setTypeface(typeface);
        negativeButton.setTextColor(Color.rgb(0, 122, 255));
        negativeButton.setOnClickListener(view -> negativeListener.onClick(this));
        separator = new View(context);
        separator.setBackgroundColor(Color.LTGRAY);

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(separator, new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(titleView);
        content.addView(subtitleView);
        content.addView(buttons);
        dialog.setContentView(content);
    }

    private static TextView text(Context context, String value) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
