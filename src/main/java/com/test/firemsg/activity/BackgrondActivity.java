/*
 * Shows the background choices from setDataGambar in a two-column grid through BackgroundAdapter.
 * When the screen is destroyed, the adapter's stopMusicService is called.
 */
package com.test.firemsg.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.test.firemsg.R;
import com.test.firemsg.model.BackGrondData;

import app.adapter.BackgroundAdapter;

/**
 * Grid of the backgrounds to choose from, two to a row.
 */
public class BackgrondActivity extends AppCompatActivity {
    private BackgroundAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backgrond);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter is kept in a field so onDestroy can reach it.
        adapter = new BackgroundAdapter(this, BackGrondData.setDataGambar());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // This runs on every destroy, including when the activity is recreated after a
        // configuration change.
        adapter.stopMusicService();
        super.onDestroy();
    }
}
