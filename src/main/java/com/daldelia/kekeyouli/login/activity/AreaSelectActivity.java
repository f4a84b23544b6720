/*
 * Lets the user pick a country from a list parsed out of the embedded JSON and returns the choice
 * to the calling activity. Once the views are bound, initView parses the JSON with Gson into info,
 * shows it through AreaAdapter, and wires up the search box and the back arrow. Tapping an item
 * puts the chosen CountryInfoList in the result under "countryinfo" with result code 100, then
 * finishes. The back arrow and the back key both end the screen without a choice. Searching
 * narrows the list by each entry's cn value and hands the matches to the adapter.
 */
package com.daldelia.kekeyouli.login.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.base.BaseActivity;
import com.daldelia.kekeyouli.intefaces.AdapterClickListener;
import com.daldelia.kekeyouli.login.adapter.AreaAdapter;
import com.daldelia.kekeyouli.login.model.CountryInfoList;
import com.daldelia.kekeyouli.view.widget.NavBar;
import com.daldelia.kekeyouli.view.widget.SearchEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_areaselec)
public class AreaSelectActivity extends BaseActivity {
    /**
     * Two entries, each with code, cn, en, country and open keys; Gson maps them onto
     * CountryInfoList when initView runs.
     */
    private String json = "[\n" +
            "    {\n" +
            "      \"code\": \"86\",\n" +
            "      \"cn\": \"中国\",\n" +
            "      \"en\": \"中国\",\n" +
            "      \"country\": \"CN\",\n" +
            "      \"open\": 1\n" +
            "    },\n" +
            "    {\n" +
            "      \"code\": \"886\",\n" +
            "      \"cn\": \"中国台湾\",\n" +
            "      \"en\": \"中国台湾\",\n" +
            "      \"country\": \"TW\",\n" +
            "      \"open\": 1\n" +
            "    }\n" +
            "  ]";
    @ViewById(R.id.mNavbar)
    NavBar mNavbar;
    @ViewById(R.id.recycler_view)
    RecyclerView mRecycler_view;
    @ViewById(R.id.searchEditText)
    SearchEditText searchEditText;
    /**
     * The full parsed list is never changed after parsing, so every search starts from all
     * entries.
     */
    List<CountryInfoList> info;
    private CountryInfoList countryInfoList;
    private Gson gson;
    /**
     * Reused match list: it is cleared and refilled on each search before being passed to the
     * adapter.
     */
    List<CountryInfoList> saveCountry = new ArrayList<>();
    private AreaAdapter areaAdapter;
    @AfterViews
    void initView(){
        gson = new Gson();
        mNavbar.setLeftMenuIcon(R.drawable.back_black);
        mNavbar.setMiddleText(R.string.country_tv);
        mNavbar.setOnMenuClickListener(new NavBar.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                Intent mIntent = new Intent();
                // RESULT_CANCELED tells the caller no country was picked; a pick returns 100.
                getActivity().setResult(RESULT_CANCELED, mIntent);
                finish();
            }
        });
        gson = new Gson();
        Type type = new TypeToken<List<CountryInfoList>>() {
        }.getType();
        info = gson.fromJson(json, type);

        mRecycler_view.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with every entry; the reference is kept so that search can swap in
        // its matches.
        mRecycler_view.setAdapter(areaAdapter = new AreaAdapter(getActivity(), info, adapterClickListener));

        searchEditText.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View et) {
                // Without clearing, matches from the previous search would pile up in this list.
                saveCountry.clear();
                String keyword = searchEditText.getText().toString();
                for (int i = 0; i < info.size(); i++) {
                    // Plain substring match on cn as typed. An empty keyword matches every entry
                    // because contains("") is true, so searching with a blank box restores the
                    // full list. For example, keyword 中国 matches both entries, while 台湾 matches
                    // only the second.
                    if (info.get(i).getCn().contains(keyword)) {
                        saveCountry.add(info.get(i));
                    }
                }

                areaAdapter.setData(saveCountry);

            }
        });
    }

    /**
     * Item taps return the tapped entry as the activity result; view-level clicks do nothing here.
     */
    AdapterClickListener adapterClickListener = new AdapterClickListener<CountryInfoList>() {
        @Override
        public void setOnItemClickListener(int layoutPosition, CountryInfoList data) {
            Intent mIntent = new Intent();
            // The entry travels as an extra, so CountryInfoList is Parcelable or Serializable for
            // this putExtra overload; the caller reads it back under "countryinfo".
            mIntent.putExtra("countryinfo", data);
            getActivity().setResult(100, mIntent);
            finish();

        }

        @Override
        public void setOnViewClickListener(CountryInfoList data) {


        }
    };

    @Click(R.id.searchEditText)
    void setSearchEditText() {
        searchEditText.setFocusable(true);
    }

    @Override
    public void onBackPressed() {
        // Back press reports RESULT_CANCELED, the same as the nav bar's back arrow.
        Intent mIntent = new Intent();
        getActivity().setResult(RESULT_CANCELED, mIntent);
        super.onBackPressed();
    }
}
