// Stand-in for the camera library's text-input dialog (com.zero.magicshow, obfuscated f_2, not
// served): g() sets the confirm listener (c_2.b), b() is the entered text; the listener decides
// whether to dismiss.
package com.zero.magicshow.stickers;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

public class f_2 extends AlertDialog {

    public interface c_2 {
        void b(f_2 dialog);
    }

    private final EditText input;
    private c_2 listener;

    public f_2(Context context) {
        super(context);
        input = new EditText(context);
        setView(input);
        setButton(BUTTON_POSITIVE, "确定", (OnClickListener) null);
        setOnShowListener(d -> getButton(BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener != null) listener.b(this);
        }));
    }

    public void g(c_2 listener) {
        this.listener = listener;
    }

    public String b() {
        return input.getText().toString();
    }
}
