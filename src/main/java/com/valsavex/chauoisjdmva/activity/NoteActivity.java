/*
 * Builds the notes screen: a top bar whose back button closes it, and a list that NoteAdapter
 * fills with every note Log1Model.findAll returns.
 */
package com.valsavex.chauoisjdmva.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.ad.BaseActivity;
import com.valsavex.chauoisjdmva.adapter.NoteAdapter;
import com.valsavex.chauoisjdmva.entity.Log1Model;

/**
 * The notes kept from text extraction, newest first: picture, text and date.
 */
public class NoteActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("我的笔记");
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        NoteAdapter adapter = new NoteAdapter();
        // The notes are loaded only here, not on resume, so notes saved while this screen stays
        // open appear only after it is reopened.
        adapter.setList(Log1Model.findAll());
        ((RecyclerView) findViewById(R.id.rv)).setAdapter(adapter);
    }
}
