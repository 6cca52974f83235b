/*
 * Shows one company's departments and employees as a single RecyclerView list, built from the
 * local Realm database, with a search box that narrows it by name or phone. The list is flat: a
 * department header row (type 3) comes before that department's employee rows (type 4), all kept
 * in mainEmpList. onCreate opens Realm, restores the session and either rebuilds the list locally
 * or asks InsertUpdateAllData to fetch data. The settings result, the refresh menu item and each
 * EventBus MessageEvent make it load again, and all of them read the company id kept on that
 * helper. The screen registers for EventBus in onStart, unregisters in onStop and closes Realm in
 * onDestroy.
 */
package com.business.directory.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.business.directory.R;
import com.business.directory.adpter.HomeListAdapter;
import com.business.directory.connection.ApplicationSingleton;
import com.business.directory.database.CompanyDataList;
import com.business.directory.database.DepartmentDataList;
import com.business.directory.database.EmployeeDataList;
import com.business.directory.database.InsertUpdateAllData;
import com.business.directory.model.EmpListPojo;
import com.business.directory.model.MessageEvent;
import com.business.directory.session.SessionManager;
import com.business.directory.utils.LocaleHelper;
import com.business.directory.utils.ThemeColors;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DashboardActivity extends AppCompatActivity {
    /**
     * Passed to getAllEmployeDataList so the helper knows which screen asked for the data.
     */
    public static final String From = "DashboardActivity";
    private static final String TAG = "DashboardActivity";
    /*common view*/
    Toolbar toolbar;
    TextView toolbar_title;

    /*Dashboard array list*/
    /*List*/
    ArrayList<EmpListPojo> mainEmpList = new ArrayList<>();
    /*Search List*/
    ArrayList<EmpListPojo> searchEmpList = new ArrayList<>();
    /*Global variable*/
    SessionManager sessionManager;
    Context mContext;

    /*Local Database*/
    InsertUpdateAllData insertUpdateAllData;
    Realm realm;
    RecyclerView rvContactList;
    HomeListAdapter myBaseAdapter;
    SearchView search_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        mContext = this;

        /*initialization*/
        sessionManager = new SessionManager(mContext);
        insertUpdateAllData = new InsertUpdateAllData(mContext);
        /*Initialize Realm Configration*/
        RealmConfiguration defaultConfig;
        // With deleteRealmIfMigrationNeeded, a schema change wipes the local data instead of
        // migrating it. If building this instance still throws, the default instance is opened
        // instead.
        try {
            defaultConfig = new RealmConfiguration.Builder()
                    .deleteRealmIfMigrationNeeded()
                    .build();
            realm = Realm.getInstance(defaultConfig);
        } catch (RealmMigrationNeededException e) {
            realm = Realm.getDefaultInstance();
        }


        // The auth key is set before any of the fetches below can run, so server calls made from
        // this screen carry the stored token.
        if (sessionManager.isLoggedIn()) {
            ApplicationSingleton.setAuthKey(sessionManager.getValuesSession("AccessToken"));
        }
        /*initialize all view*/
        rvContactList = findViewById(R.id.rvContactList);
        toolbar_title = findViewById(R.id.toolbar_title);
        search_view = findViewById(R.id.search_view);
        //Expand it by default
        search_view.setIconifiedByDefault(false);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because getDataFromLocalDatabase writes the company name
        // into toolbar_title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // Local rebuilding is only tried when at least one company is already stored; otherwise
        // the only path is a full fetch.
        if (realm.where(CompanyDataList.class).count() > 0) {

            /*Get Selected company Id*/
            insertUpdateAllData.SelectedCompanyId = sessionManager.getSelectCompanyId();
            /*Here chnage status bar and toolber background color*/
            ThemeColors.setStatusBarColor((Activity) mContext,sessionManager.getValuesSession("ThemeColor") );

            // Extras mark a launch such as a notification. With NOTIFICTION_MESSAGE present and a
            // company chosen, data is fetched again rather than read locally. Extras without that
            // key load nothing here.
            if (getIntent().getExtras() != null) {
                if (getIntent().hasExtra("NOTIFICTION_MESSAGE")) {

                    Log.d(TAG, "onCreate: "+getIntent().getBooleanExtra("NOTIFICTION_MESSAGE", false));
                    Log.d(TAG, "onActivityResult: " + insertUpdateAllData.SelectedCompanyId);
                    if (insertUpdateAllData.SelectedCompanyId != 0) {
                        mainEmpList.clear();
                        insertUpdateAllData.getAllEmployeDataList(From);
                    }
                }
            } else if (insertUpdateAllData.SelectedCompanyId > 0) {
                //get data from local database
                getDataFromLocalDatabase();
            }else {
                // No company chosen yet (id 0 or below), so the full list is fetched and the
                // helper decides which company to show.
                insertUpdateAllData.getAllEmployeDataList(From);

            }


        } else {
            /*Go with default get data local data base company list to 0 postion data select
             * If data is not in local*/
            insertUpdateAllData.getAllEmployeDataList(From);

        }




        // Each keystroke rebuilds the result list and the adapter straight from Realm, so searches
        // always see the latest stored data.
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Empty text puts back the full list in mainEmpList, which the search never
                // changes.
                if (!newText.isEmpty()) {
                    searchEmpList.clear();

                    Log.e(TAG, "Companies : " + realm.where(CompanyDataList.class).findAll().size());
                    /*EMPLOYEES*/
                    //Search Department By Employee Name or Phone Number
                    final RealmResults<DepartmentDataList> departmentMS = realm.where(DepartmentDataList.class)
                            .beginGroup()
                            .contains("employeeMS.fullName", newText, Case.INSENSITIVE)
                            .or()
                            .contains("employeeMS.phoneNumber",newText, Case.INSENSITIVE)
                            .endGroup()
                            .equalTo("companyId", insertUpdateAllData.SelectedCompanyId)
                            .findAll();

                    //Search Employee By Name or Phone Number
                    final RealmResults<EmployeeDataList> employeeMS = realm.where(EmployeeDataList.class)
                            .beginGroup()
                            .contains("fullName",newText, Case.INSENSITIVE)
                            .or()
                            .contains("phoneNumber",newText, Case.INSENSITIVE)
                            .endGroup()
                            .findAll();

                    Log.e(TAG,"Employee"+employeeMS.size());

                // The loop and the adapter setup run inside this transaction callback, which reads
                // the query results and writes nothing to Realm.
                realm.executeTransaction(new Realm.Transaction() {

                    @Override
                        public void execute(Realm realm) {
                            EmpListPojo empListPojo;

                            for (DepartmentDataList dep:departmentMS){

                                // A header is added once per department, and only just before its
                                // first matching employee. Example: "ra" matches two employees in
                                // department 5, giving the rows header(5), employee, employee.
                                boolean header=true;

                                for (EmployeeDataList emp: employeeMS){

                                    if (emp.realmGet$depId()==dep.realmGet$depId()){

                                        if(header) {
                                            searchEmpList.add(new EmpListPojo(3, dep.realmGet$depId(), (dep.realmGet$depName()),false));
                                            header=false;
                                        }

                                        // Search rows pass true as the last flag, whereas
                                        // getDataFromLocalDatabase passes true only for
                                        // departments with more than one employee.
                                        searchEmpList.add(empListPojo=new EmpListPojo(4, (emp.realmGet$companyId()), emp.realmGet$depId(),
                                                emp.realmGet$depName(),
                                                emp.realmGet$empID(),
                                                emp.realmGet$firstName(),
                                                emp.realmGet$lastName(),
                                                emp.realmGet$address(),
                                                emp.realmGet$phoneNumber(),
                                                emp.realmGet$alternateNumber(),
                                                emp.realmGet$residenceNumber(),
                                                emp.realmGet$email(),
                                                emp.realmGet$city(),
                                                emp.realmGet$state(),
                                                emp.realmGet$profileImage(),
                                                emp.realmGet$extensionNumber(),
                                                emp.realmGet$dob(),
                                                emp.realmGet$marriageAnniversary(),
                                                emp.realmGet$fullName(),
                                                emp.realmGet$bloodGroup(),true));

                                    }
                                }

                            }


                            // A new adapter is built over searchEmpList on every change, so the
                            // list it shows is the one just filled.
                            rvContactList.setHasFixedSize(true);
                            rvContactList.setLayoutManager(new LinearLayoutManager(mContext));
                            myBaseAdapter = new HomeListAdapter(mContext,searchEmpList);
                            rvContactList.setAdapter(myBaseAdapter);
                        }
                    });

                } else {
                    rvContactList.setHasFixedSize(true);
                    rvContactList.setLayoutManager(new LinearLayoutManager(mContext));
                    myBaseAdapter = new HomeListAdapter(mContext, mainEmpList);
                    rvContactList.setAdapter(myBaseAdapter);
                }

                // Returning false leaves the SearchView to do its own default handling as well.
                return false;
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper is made again for this screen; SelectedCompanyId is static and keeps the
        // company shown before, which result code 3 lists again.
        insertUpdateAllData = new InsertUpdateAllData(mContext);

        // Only resultCode decides the branch; requestCode is not checked. Code 2 carries a newly
        // chosen company id and theme, and an id of 0 (the default when the extra is missing) is
        // ignored.
        if (resultCode == 2) {
            if (data != null) {
                int SelectCompanyId = data.getIntExtra("SelectCompany", 0);
                String SelectCompanyTheme = data.getStringExtra("SelectCompanyTheme");
                Log.d(TAG, "onActivityResult: " + SelectCompanyId);
                if (SelectCompanyId != 0) {
                    /*Here clear employeelist data*/
                    mainEmpList.clear();
                    // The new id must be set before getDataFromLocalDatabase, which reads it and
                    // saves it into the session.
                    insertUpdateAllData.SelectedCompanyId = SelectCompanyId;
                    /*Here chnage status bar and toolber background color*/
                    ThemeColors.setStatusBarColor((Activity) mContext, SelectCompanyTheme);
                    getDataFromLocalDatabase();
                }
            }
        } else if (resultCode == 3) {
            Log.d(TAG, "getlocal");
            getDataFromLocalDatabase();
        }

    }

    /**
     * Rebuilds mainEmpList for SelectedCompanyId, saves the company's name, phone, theme, logo and
     * id into the session, and shows the list. If that company is not stored, it switches to the
     * first stored company and calls itself again. That second pass finds the company as long as
     * the session gives back the id just saved.
     */
    public void getDataFromLocalDatabase() {
        mainEmpList.clear();
        CompanyDataList companyDataList1 = null;
        // Runs the same query twice: the first time only to check that the company exists, the
        // second to take its first match.
        if ((realm.where(CompanyDataList.class).equalTo("companyId", insertUpdateAllData.SelectedCompanyId).findAll()).size() > 0) {
            /*Company DetailS*/
            companyDataList1 = realm.where(CompanyDataList.class).equalTo("companyId", insertUpdateAllData.SelectedCompanyId).findAll().first();
            Log.e(TAG, "companyM1==" + companyDataList1);
            toolbar_title.setText(companyDataList1.realmGet$companyName());
            /*Set Value in Global variable*/
            sessionManager.setValuesSession("companyName", companyDataList1.realmGet$companyName());
            sessionManager.setValuesSession("PhoneNumber", companyDataList1.realmGet$companyPhoneNumber());
            sessionManager.setValuesSession("ThemeColor", companyDataList1.realmGet$companyThemeColor());
            sessionManager.setValuesSession("companyLogo", companyDataList1.realmGet$companyLogo());
            sessionManager.setCompanyIdSession(insertUpdateAllData.SelectedCompanyId);
            ThemeColors.setStatusBarColor((Activity) mContext, sessionManager.getValuesSession("ThemeColor"));
            /*Department list*/
            RealmList<DepartmentDataList> departmentDataLists = companyDataList1.realmGet$companyDepartmentList();
            // Each department's header row is created with false, because the flag is only worked
            // out after the header has been added.
            for (DepartmentDataList list : departmentDataLists) {
                boolean isEmployeeAvailable = false;
                /*Department Object*/
                mainEmpList.add(new EmpListPojo(3, list.realmGet$depId(), list.realmGet$depName(), isEmployeeAvailable));


                // The flag becomes true only when the department has more than one employee.
                // Example: with 1 employee the rows get false, with 2 they get true.
                if (list.realmGet$employeeMS().size() > 1) {
                    isEmployeeAvailable = true;
                }
                /*Employee list*/
                RealmList<EmployeeDataList> employeeDataLists = list.realmGet$employeeMS();

                for (EmployeeDataList list1 : employeeDataLists) {
                    /*Employee Object*/

                    mainEmpList.add(new EmpListPojo(4, (list1.realmGet$companyId()), list1.realmGet$depId(),
                            list1.realmGet$depName(),
                            list1.realmGet$empID(),
                            list1.realmGet$firstName(),
                            list1.realmGet$lastName(),
                            list1.realmGet$address(),
                            list1.realmGet$phoneNumber(),
                            list1.realmGet$alternateNumber(),
                            list1.realmGet$residenceNumber(),
                            list1.realmGet$email(),
                            list1.realmGet$city(),
                            list1.realmGet$state(),
                            list1.realmGet$profileImage(),
                            list1.realmGet$extensionNumber(),
                            list1.realmGet$dob(),
                            list1.realmGet$marriageAnniversary(),
                            list1.realmGet$fullName(),
                            list1.realmGet$bloodGroup(),
                            isEmployeeAvailable));

                }


            }

            /*Create Main List Add with all data of department and Employee */
            Log.d(TAG, "insertOrUpdateLocalDatabase: " + mainEmpList.size());

            // Shows the list only when the company was found; the else branch either retries or
            // shows nothing.
            setAdpterListData(mainEmpList);
        } else {
            if (realm.where(CompanyDataList.class).count() > 0) {
                // The first stored company becomes the selection and is saved, then read back from
                // the session, so the next pass uses the value the session holds.
                insertUpdateAllData.SelectedCompanyId = realm.where(CompanyDataList.class).findFirst().realmGet$companyId();
                sessionManager.setCompanyIdSession(insertUpdateAllData.SelectedCompanyId);
                /*Get Selected company Id*/
                insertUpdateAllData.SelectedCompanyId = sessionManager.getSelectCompanyId();
                mainEmpList.clear();
                // The recursive call happens only when the session gives back a positive id;
                // otherwise the list stays empty.
                if (insertUpdateAllData.SelectedCompanyId > 0) {
                    getDataFromLocalDatabase();
                } else {
                    Log.d(TAG, "I thing logout: ");
                }

            } else {
                Log.d(TAG, "I thing logout: ");
            }
        }
    }

    /**
     * Swaps in a fresh adapter over the given list each time, so the view never keeps rows from an
     * earlier adapter.
     */
    private void setAdpterListData(ArrayList<EmpListPojo> mainEmpList) {
        rvContactList.setHasFixedSize(true);
        rvContactList.setLayoutManager(new LinearLayoutManager(mContext));
        myBaseAdapter = new HomeListAdapter(mContext, mainEmpList);
        rvContactList.setAdapter(myBaseAdapter);
        myBaseAdapter.notifyDataSetChanged();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper before it is attached, so this screen's
        // resources use the locale that helper picks.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuSetting:
                // Request code 2 starts settings, and onActivityResult handles what it sends back
                // by result code 2 or 3.
                startActivityForResult(new Intent(mContext, SettingActivity.class), 2);
                break;
            case R.id.menuRefresh:
                // The list is cleared before the fetch, so the screen holds no old rows while new
                // data is on its way.
                mainEmpList.clear();
                insertUpdateAllData.getAllEmployeDataList(From);
                break;
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sync helper reports to the screen that created it last; coming back from the
        // detail screen, point it at this one again before a refresh or an event uses it.
        insertUpdateAllData = new InsertUpdateAllData(mContext);

        // Registering in onStart and unregistering in onStop means MessageEvents reach this screen
        // only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm opened in onCreate. Queries, the search listener and the loaders must
        // not touch realm after this point.
        realm.close();
        super.onDestroy();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the adapter can be changed here
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        Log.d(TAG, "onMessageEvent: Dashboard Activity");
        mainEmpList.clear();
        // This relies on myBaseAdapter having been set by an earlier load or search. The view is
        // emptied before getAllEmployeDataList fetches the data again.
        myBaseAdapter.notifyDataSetChanged();
        insertUpdateAllData.getAllEmployeDataList(From);
    }

}
