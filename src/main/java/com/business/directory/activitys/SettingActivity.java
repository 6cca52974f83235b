/*
 * Lists the companies stored in Realm as expandable groups and lets the user switch between them.
 * Expanding a group makes it the pending choice and recolours the status bar. Submit saves a
 * changed company ID to the session and returns result code 2 with the choice; otherwise it
 * returns 0 as the company. Back restores the theme colour read at opening and returns result code
 * 3. While started, the screen listens on EventBus and reloads data through InsertUpdateAllData
 * when a MessageEvent arrives.
 */
package com.business.directory.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.business.directory.R;
import com.business.directory.adpter.ExpandableListAdapter;
import com.business.directory.database.CompanyDataList;
import com.business.directory.database.InsertUpdateAllData;
import com.business.directory.model.MessageEvent;
import com.business.directory.session.AppGlobal;
import com.business.directory.session.SessionManager;
import com.business.directory.utils.LocaleHelper;
import com.business.directory.utils.ThemeColors;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends AppCompatActivity {

    private static final String TAG = "SettingActivity";
    Context mContext;
    Toolbar toolbar;
    ExpandableListAdapter expandableListAdapter;
    ExpandableListView expListView;
    List<CompanyDataList> listDataHeader;
    HashMap<Integer, CompanyDataList> listDataChild;
    TextView tvSubmit, toolbar_title;
    SessionManager sessionManager;
    /**
     * Set from the session in onCreate, then replaced by each group expansion.
     */
    int SelectCompanyId = 0;
    String SelectCompanyThemeColor = "";
    /**
     * Keeps AppGlobal.AppThemeColor as it was on opening so Back can restore it. It stays "" when
     * the global colour is null.
     */
    String LodingThemeColor = "";
    InsertUpdateAllData insertUpdateAllData;
    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mContext = this;
        sessionManager = new SessionManager(mContext);
        SelectCompanyId = sessionManager.getSelectCompanyId();
        insertUpdateAllData = new InsertUpdateAllData(mContext);
        try {
            realm = Realm.getInstance(new RealmConfiguration.Builder()
                    .deleteRealmIfMigrationNeeded()
                    .build());
        } catch (RealmMigrationNeededException e) {
            realm = Realm.getDefaultInstance();
        }
        toolbar = findViewById(R.id.toolbar);
        tvSubmit = findViewById(R.id.tvSubmit);
        toolbar_title = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ThemeColors.setStatusBarColor((Activity) mContext, sessionManager.getValuesSession("ThemeColor"));
        toolbar_title.setText("Change Organization");
        expListView = findViewById(R.id.lvExp);
        if (AppGlobal.AppThemeColor != null) {
            LodingThemeColor = AppGlobal.AppThemeColor;
            setExpendableListDivder(AppGlobal.AppThemeColor);
        }
        prepareListData();
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int previousGroup = -1;
            @Override
            public void onGroupExpand(int groupPosition) {
                // keep only one group expanded at a time
                if (groupPosition != previousGroup)
                    expListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;

                Log.d(TAG, "onGroupExpand: " + groupPosition);
                // listDataChild is keyed by the same index as the group list, so groupPosition
                // maps to the shown company.
                Log.d(TAG, "onGroupExpand: " + listDataChild.get(groupPosition).realmGet$companyName());
                ThemeColors.setStatusBarColor((Activity) mContext, listDataChild.get(groupPosition).realmGet$companyThemeColor());
                // The choice comes from the last expanded group, not from a click. It stays the
                // session's company if no group was expanded.
                SelectCompanyId = listDataChild.get(groupPosition).realmGet$companyId();
                SelectCompanyThemeColor = listDataChild.get(groupPosition).realmGet$companyThemeColor();
                if (SelectCompanyThemeColor != null) {
                    // Stored colours have no "#", so "1E88E5" becomes "#1E88E5" here.
                    setExpendableListDivder("#" + SelectCompanyThemeColor);
                }
            }
        });
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A click sets the global colour before the group expands. Returning false lets
                // the list expand or collapse it as usual.
                SelectCompanyThemeColor = listDataChild.get(groupPosition).realmGet$companyThemeColor();
                AppGlobal.AppThemeColor = "#" + SelectCompanyThemeColor;
                expandableListAdapter.notifyDataSetChanged();
                return false;
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The session changes only when a different company was chosen. Otherwise 0 is
                // returned to mean no change.
                if (sessionManager.getSelectCompanyId() != SelectCompanyId) {
                    sessionManager.setCompanyIdSession(SelectCompanyId);
                    intent.putExtra("SelectCompany", SelectCompanyId);
                    intent.putExtra("SelectCompanyTheme", SelectCompanyThemeColor);
                } else {
                    intent.putExtra("SelectCompany", 0);
                }
                // Result code 2 marks a submit, and onBackPressed uses 3 for a cancel.
                setResult(2, intent);
                finish();
            }
        });
    }

    /**
     * Passed to InsertUpdateAllData to identify this screen as the caller.
     */
    public static final String From = "SettingActivity";
    public void prepareListData() {
        ThemeColors.setStatusBarColor((Activity) mContext, sessionManager.getValuesSession("ThemeColor"));
        // Headers and the child map are filled in the same loop, so index i refers to the same
        // company in both.
        RealmResults<CompanyDataList> companyDataLists = realm.where(CompanyDataList.class).findAll();
        listDataHeader = new ArrayList<CompanyDataList>();
        listDataChild = new HashMap<Integer, CompanyDataList>();
        for (int i = 0; i < companyDataLists.size(); i++) {
            listDataHeader.add(companyDataLists.get(i));
            listDataChild.put(i, companyDataLists.get(i));
        }

        expandableListAdapter = new ExpandableListAdapter(mContext, listDataHeader, listDataChild);
        expListView.setAdapter(expandableListAdapter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {
        // Undoes any colour set by group clicks, since nothing was submitted.
        AppGlobal.AppThemeColor = LodingThemeColor;
        Intent intent = new Intent();
        setResult(3, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits events to the time the screen
        // is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
            Log.d(TAG, "onMessageEvent: Setting Activity");
            InsertUpdateAllData.getAllEmployeDataList(From);
    }

    private void setExpendableListDivder(String color) {
    }
}
