// Stands for KProgressHUD (com.kaopiz:kprogresshud), which no registry serves: a modal spinner with
// a label and a details line, built in code as a plain Dialog.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
    /**
     * The public library also has determinate pie, annulus and bar styles that draw progress as it
     * is set. This enum keeps only the indeterminate spinner.
     */
    public enum Style { SPIN_INDETERMINATE }

    private final Dialog dialog;
    private final TextView label;
    private final TextView details;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0f);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(48, 48, 48, 48);
        box.setBackgroundColor(0xCC000000);
        box.addView(new ProgressBar(context));
        label = line(context, box);
        details = line(context, box);
        dialog.setContentView(box);
    }

    private static TextView line(Context context, LinearLayout box) {
        TextView t = new TextView(context);
        t.setTextColor(Color.WHITE);
        t.setGravity(Gravity.CENTER);
        t.setVisibility(View.GONE);
        box.addView(t);
        return t;
    }

    public static KProgressHUD create(Context context) { return new KProgressHUD(context); }

    /** The spinner is the only style there is, so there is nothing to switch. */
    public KProgressHUD setStyle(Style style) { return this; }

    public KProgressHUD setLabel(String text) { return text(label, text); }

    public KProgressHUD setDetailsLabel(String text) { return text(details, text); }

    private KProgressHUD text(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD setDimAmount(float amount) {
        dialog.getWindow().setDimAmount(amount);
        return this;
    }

    public KProgressHUD show() {
        dialog.show();
        return this;
    }

    public void dismiss() { dialog.dismiss(); }
}
