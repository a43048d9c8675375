/*
 * Builds a fixed list of two discs and shows it in a two-column grid through DiskAdapter. When the
 * screen is destroyed, the adapter's stopMusicService is called.
 */
package com.test.firemsg.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.test.firemsg.R;
import com.test.firemsg.model.Disk;

import app.adapter.DiskAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the discs to choose from, two to a row.
 */
public class DiskActivity extends AppCompatActivity {
    private DiskAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disk);
        // The order of these adds sets the grid order: bt_disc first, daco second.
        List<Disk> disks = new ArrayList<>();
        disks.add(new Disk(R.drawable.bt_disc));
        disks.add(new Disk(R.drawable.daco));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // With two columns, the two discs fill a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new DiskAdapter(this, disks);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, so a recreated screen starts with a new adapter.
        adapter.stopMusicService();
        super.onDestroy();
    }
}
