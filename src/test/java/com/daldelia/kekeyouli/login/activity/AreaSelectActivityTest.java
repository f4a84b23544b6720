/*
 * Tests the country picker. It lists countries, filters them when the search action fires on
 * SearchEditText, and on a tapped row finishes with result code 100 and the chosen CountryInfoList
 * under "countryinfo". Backing out finishes with result code 0.
 */
package com.daldelia.kekeyouli.login.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.daldelia.kekeyouli.AppTestCase;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.login.model.CountryInfoList;
import com.daldelia.kekeyouli.view.widget.SearchEditText;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AreaSelectActivityTest extends AppTestCase {
    private AreaSelectActivity_ activity = launch(AreaSelectActivity_.class, new Intent());
    private RecyclerView list = activity.findViewById(R.id.recycler_view);

    /**
     * advance(100) lets the list lay out its rows first. Only rows attached as children are read,
     * and their names are joined with ';', for example "中国;中国台湾;".
     */
    private String rows() {
        advance(100);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i)).getText()).append(';');
        }
        return names.toString();
    }

    private void search(String text) {
        SearchEditText box = activity.findViewById(R.id.searchEditText);
        box.setText(text);
        // Fires the search action directly, as the keyboard's search key would, because setting
        // the text alone is not checked to filter.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void listsCountriesAndReturnsThePickedOne() {
        assertEquals("中国;中国台湾;", rows());
        search("台湾");
        assertEquals("中国台湾;", rows());
        list.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        // 100 is the result code the screen sets for a pick. Backing out yields 0, the default
        // result code.
        assertEquals(100, shadowOf(activity).getResultCode());
        CountryInfoList picked = (CountryInfoList) shadowOf(activity).getResultIntent().getSerializableExtra("countryinfo");
        assertEquals("886", picked.getCode());
    }

    @Test
    public void backReturnsNoPick() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(0, shadowOf(activity).getResultCode());
    }

    @Test
    public void eachSearchFiltersTheFullListBySubstringOfTheChineseName() {
        // Each search filters the full list rather than the previous result. "美国" leaves no rows,
        // and "中国" then brings both rows back.
        search("美国");
        assertEquals("", rows());
        search("中国");
        assertEquals("中国;中国台湾;", rows());
    }
}
