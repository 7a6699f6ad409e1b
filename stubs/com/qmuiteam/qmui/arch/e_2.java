// Stand-in for QMUI's arch module (com.qmuiteam:arch, not served): the activity base the app calls
// e_2 (QMUIActivity). Back presses go through doOnBackPressed().
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class e_2 extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
