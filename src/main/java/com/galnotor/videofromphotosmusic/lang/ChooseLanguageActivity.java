/*
 * Language picker shown as a list. Done returns the resource ID of the chosen row under
 * "selected_language_res_id" with RESULT_OK; cancel or an out-of-range selection returns
 * RESULT_CANCELED.
 */
package com.galnotor.videofromphotosmusic.lang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import adapters.LanguageListAdapter;

import com.galnotor.videofromphotosmusic.R;

import util.DensityUtils;
import util.LanguageIds;

public class ChooseLanguageActivity extends Activity {

    public ListView listView;
    public LanguageListAdapter adapter;

    public void done(View v) {
        // A waiting overlay is shown while the result is set and the activity finishes.
        findViewById(R.id.wait_dialog).setVisibility(View.VISIBLE);

        int languageIndex = adapter.selectedPosition;
        // Only indexes 0 to 67 are looked up in LanguageIds.resIds; any other selectedPosition
        // cancels instead.
        if (languageIndex >= 0 && languageIndex < 68) {
            int langResId = LanguageIds.resIds[languageIndex];
            Intent i = new Intent();
            i.putExtra("selected_language_res_id", langResId);
            setResult(RESULT_OK, i);
        } else {
            setResult(RESULT_CANCELED);
        }

        finish();
    }

    public void cancel(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        DensityUtils.setupActivity(getApplicationContext(), this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choose_language_dialog);

        listView = findViewById(R.id.list_view_language);
        adapter = new LanguageListAdapter(this);
        listView.setAdapter(adapter);
    }

}
