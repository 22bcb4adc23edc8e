// Stands for FancyButton (mehdi.sakout.fancybuttons), which no registry serves: a clickable
// LinearLayout holding one centred TextView whose text (and colour) come from android:text(Color) or setText.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyButton extends LinearLayout {
    private final TextView textView;

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Sorted attribute ids, as obtainStyledAttributes wants them: textColor before text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor, android.R.attr.text});
        if (a.hasValue(0)) textView.setTextColor(a.getColorStateList(0));
        textView.setText(a.getText(1));
        a.recycle();
        addView(textView);
    }

    public CharSequence getText() { return textView.getText(); }

    public void setText(CharSequence text) { textView.setText(text); }

    /** A disabled button is drawn faded, as the library greys it out. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
