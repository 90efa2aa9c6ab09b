// Stands in for gdacciaro iOSDialog's iOSDialog (an obfuscated name the app calls, with the fields
// it reaches into): a dialog with a title, a message and two buttons.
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
    public final Dialog a_4;
    /** The positive button. */
    public final TextView b_3;
    /** The negative button. */
    public final TextView c;
    /** The line between the buttons. */
    public final View f;
    /** Called by the positive button. */
    public iOSDialogClickListener g;
    /** Called by the negative button. */
    public iOSDialogClickListener h;
    /** Whether the negative button is shown. */
    public boolean i;

    public iOSDialog(Context context, String title, String subtitle, boolean boldPositive, Typeface typeface, boolean cancelable) {
        a_4 = new Dialog(context);
        a_4.requestWindowFeature(Window.FEATURE_NO_TITLE);
        a_4.setCancelable(cancelable);
        TextView titleView = text(context, title);
        titleView.setTypeface(typeface, Typeface.BOLD);
        TextView subtitleView = text(context, subtitle);
        b_3 = text(context, "OK");
        b_3.setTypeface(typeface, boldPositive ? Typeface.BOLD : Typeface.NORMAL);
        b_3.setTextColor(Color.rgb(0, 122, 255));
        b_3.setOnClickListener(view -> g.a(this));
        c = text(context, "Cancel");
        c.setTypeface(typeface);
        c.setTextColor(Color.rgb(0, 122, 255));
        c.setOnClickListener(view -> h.a(this));
        f = new View(context);
        f.setBackgroundColor(Color.LTGRAY);

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(c, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(f, new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
        buttons.addView(b_3, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(titleView);
        content.addView(subtitleView);
        content.addView(buttons);
        a_4.setContentView(content);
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
