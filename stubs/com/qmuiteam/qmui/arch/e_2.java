// Stand-in for QMUI's arch module (com.qmuiteam:arch, not served): the activity base the app calls
// e_2 (QMUIActivity). Back presses go through u(), whose default is doOnBackPressed().
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class e_2 extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        u();
    }

    protected void u() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
