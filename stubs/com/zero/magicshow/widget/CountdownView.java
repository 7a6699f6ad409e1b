// Stand-in for the camera library's countdown label (com.zero.magicshow, not served): p(seconds)
// counts down once a second and then calls the listener.
package com.zero.magicshow.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CountdownView extends AppCompatTextView {

    public interface Listener {
        void onFinish();
    }

    private Listener listener;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSecond(String second) {
        setText(second);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void p(int seconds) {
        setText(String.valueOf(seconds));
        if (seconds > 0) {
            postDelayed(() -> p(seconds - 1), 1000);
        } else if (listener != null) {
            listener.onFinish();
        }
    }
}
