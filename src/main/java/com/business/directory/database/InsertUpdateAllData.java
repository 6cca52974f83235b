/*
 * Fetches the company directory from the server, rebuilds the local Realm store from it, and sorts
 * stored employees' birthdays and anniversaries into lists used for reminder scheduling. The
 * constructor sets the static context, session and Realm fields that every static method here
 * reads, so a helper must be built before getAllEmployeDataList is called. A successful response
 * goes to insertOrUpdateLocalDatabase, which wipes and rewrites the store, picks
 * SelectedCompanyId, calls back into the screen named by From, and then runs setShdular. A false
 * status, or a login number that matches no stored employee, logs the user out, empties the store
 * and opens the login screen in a cleared task.
 */
package com.business.directory.database;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.business.directory.activitys.DashboardActivity;
import com.business.directory.activitys.EmpDetailActivity;
import com.business.directory.activitys.LoginActivity;
import com.business.directory.activitys.SettingActivity;
import com.business.directory.connection.ApiConnection;
import com.business.directory.connection.CustomSubscriber;
import com.business.directory.connection.ProgressDialogLoader;
import com.business.directory.model.BirthORAnniversaryPojo;
import com.business.directory.model.HomePageDataResponse;
import com.business.directory.services.Schedular;
import com.business.directory.session.AppGlobal;
import com.business.directory.session.SessionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * All state is static, so every instance shares one context, session and Realm, and the most
 * recent constructor call decides what they hold.
 */
public class InsertUpdateAllData {
    private static final String TAG = "InsertUpdateAllData";
    /**
     * Replaced by each new helper; setShdular uses it for the Toast, the Schedular and the login
     * Intent, so those go to whichever context built the latest helper, not to the caller saved in
     * getAllEmployeDataList.
     */
    public static Context mContext;

    /**
     * Holds the last response whose status was true; a failed or false response leaves the
     * previous value in place.
     */
    public static HomePageDataResponse HomePageDataResponseData;
    /**
     * A Realm instance may only be used on the thread that opened it, so the constructor and every
     * method that reads this field must run on that same thread.
     */
    public static Realm realm;
    public static SessionManager sessionManager;
    /**
     * These four lists are cleared and refilled by each setShdular run: "upcoming" holds dates
     * whose month and day fall on or after today, and "remaining" holds those earlier in the year.
     */
    public static ArrayList<BirthORAnniversaryPojo> upcomingBirthdayList = new ArrayList<>();
    public static ArrayList<BirthORAnniversaryPojo> remainingBirthdayList = new ArrayList<>();
    public static ArrayList<BirthORAnniversaryPojo> upcomingAnniversaryList = new ArrayList<>();
    public static ArrayList<BirthORAnniversaryPojo> remainingAnniersaryList = new ArrayList<>();
    /**
     * Stays 0 until the first save; after that it holds either the company chosen in the session
     * or the first company in the response.
     */
    public static int SelectedCompanyId=0;

    public InsertUpdateAllData(Context context) {
        mContext=context;
        sessionManager = new SessionManager(mContext);

        // The previous helper's instance is released before the field takes a new one.
        if (realm != null) {
            realm.close();
        }
        try {
            // deleteRealmIfMigrationNeeded makes a schema change discard the stored data instead
            // of failing, and that data is rebuilt from the server on the next fetch.
            realm = Realm.getInstance(new RealmConfiguration.Builder()
                    .deleteRealmIfMigrationNeeded()
                    .build());
        } catch (RealmMigrationNeededException e) {
            // Fallback used only if building the configured instance still reports that a
            // migration is needed.
            realm = Realm.getDefaultInstance();
        }
    }
    /**
     * From names the calling screen and decides which refresh method runs after the data is saved.
     * mContext must be an Activity, because it is cast for the progress dialog, and it must be the
     * Activity class that From names. That screen is kept for the refresh, since another screen may
     * make a new helper while the request runs.
     */
    public static void getAllEmployeDataList(final String From){
        final Context caller = mContext;

        // Prevents a second dialog from stacking when one is already showing, for example while an
        // earlier refresh is still running.
        if (!ProgressDialogLoader.isDalogShowing()) {
            ProgressDialogLoader.progressdialog_creation((Activity) mContext, "");
        }
        // The request runs on an IO thread, and results are delivered on the main thread so that
        // onNext can use the Realm field and touch the UI.
        ApiConnection.getHomePageData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<HomePageDataResponse>(mContext) {
                    @Override
                    public void onNext(HomePageDataResponse companyList) {
                        super.onNext(companyList);
                        if (ProgressDialogLoader.isDalogShowing()) {
                            ProgressDialogLoader.progressdialog_dismiss();
                        }
                        // Any response whose status is false ends the session instead of updating
                        // the store.
                        if (companyList.isStatus()) {
                            HomePageDataResponseData = companyList;
                            Log.d(TAG, "onNext: "+companyList.getCompany_detail().get(0).getAddress());
                            // Passes the screen saved when the request started, not the current
                            // mContext, so the refresh reaches the screen that asked for it.
                            insertOrUpdateLocalDatabase(companyList.getCompany_detail(), From, caller);

                        } else {
                            sessionManager.logoutUser();

                            realm.beginTransaction();
                            realm.deleteAll();
                            realm.commitTransaction();

                            Intent mIntent = new Intent(mContext, LoginActivity.class);

                            realm.beginTransaction();
                            realm.deleteAll();
                            realm.commitTransaction();

                            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                            // FLAG_ACTIVITY_NEW_TASK; together they remove every open screen, so
                            // Back cannot return to one that showed the wiped data.
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(mIntent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the store and SelectedCompanyId stay as they were, and no
                        // screen callback or schedule update runs.
                        e.printStackTrace();
                        if (ProgressDialogLoader.isDalogShowing()) {
                            ProgressDialogLoader.progressdialog_dismiss();
                        }
                    }

                });
    }

    /**
     * Replaces the whole store with companyList. deleteAll runs first so that companies,
     * departments or employees dropped on the server also disappear locally, and then each company
     * is built as an unmanaged object graph and saved.
     */
    private static void insertOrUpdateLocalDatabase(List<HomePageDataResponse.CompanyDetailBean> companyList, String From, Context caller) {
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();

        // Each company is committed in its own transaction, so a failure partway through the loop
        // leaves the earlier companies saved and the later ones missing.
        for (int indexCompany = 0; indexCompany < companyList.size(); indexCompany++) {
            CompanyDataList companyDataList = new CompanyDataList();
            companyDataList.realmSet$companyId(companyList.get(indexCompany).getId());
            companyDataList.realmSet$companyName(companyList.get(indexCompany).getName());
            companyDataList.realmSet$companyUniqueId(companyList.get(indexCompany).getCompany_unique_Id());
            companyDataList.realmSet$companyAddress(companyList.get(indexCompany).getAddress());
            companyDataList.realmSet$companyCreateAt(companyList.get(indexCompany).getCreated_at());

            // The server sends a relative path, and it is prefixed with the server base
            // path. A null logo stays null, so callers can tell that no image exists.
            if (companyList.get(indexCompany).getLogo() != null) {
                companyDataList.realmSet$companyLogo(AppGlobal.ServerUrl + companyList.get(indexCompany).getLogo());
            } else {
                companyDataList.realmSet$companyLogo(null);
            }
            // A missing theme colour falls back to a fixed six-digit hex value written without a
            // leading '#'.
            if (companyList.get(indexCompany).getTheme_color() != null) {
                companyDataList.realmSet$companyThemeColor(companyList.get(indexCompany).getTheme_color());
            } else {
                companyDataList.realmSet$companyThemeColor("17B3F0");
            }

            companyDataList.realmSet$companyPhoneNumber(companyList.get(indexCompany).getCompany_phone_number());

            List<HomePageDataResponse.CompanyDetailBean.CompanyMultiContactListBean> companyMultiContactList = companyList.get(indexCompany).getCompany_multi_contactList();
            // A null contact list leaves the field unset, while a non-null list always gets a
            // RealmList; contacts without an address are left out of it.
            if (companyMultiContactList != null) {
                companyDataList.realmSet$companyMultiContactList(new RealmList<AddressDataList>());
                for (int indexMultiContactList = 0; indexMultiContactList < companyMultiContactList.size(); indexMultiContactList++) {
                    final AddressDataList multiContactList = new AddressDataList();
                    if (companyMultiContactList.get(indexMultiContactList).getAddress() != null) {

                        multiContactList.realmSet$address(companyMultiContactList.get(indexMultiContactList).getAddress());
                        multiContactList.realmSet$company_phone_number(companyMultiContactList.get(indexMultiContactList).getCompany_phone_number());

                        companyDataList.realmGet$companyMultiContactList().add(multiContactList);
                    }
                }
            }
            List<HomePageDataResponse.CompanyDetailBean.DepartmentBean> departmentList = companyList.get(indexCompany).getDepartment();
            // The department list is always initialised, even when the server sends none, so
            // setShdular can iterate it without a null check.
            companyDataList.realmSet$companyDepartmentList(new RealmList<DepartmentDataList>());
            if (departmentList != null) {
                for (int indexDepartment = 0; indexDepartment < departmentList.size(); indexDepartment++) {
                    final DepartmentDataList dataList = new DepartmentDataList();
                    // Only departments with a non-null employee list are attached to the company;
                    // a department with null employees is still built but never saved.
                    if (departmentList.get(indexDepartment).getEmployees() != null) {
                        dataList.realmSet$depId(departmentList.get(indexDepartment).getId());
                        dataList.realmSet$depName(departmentList.get(indexDepartment).getName());
                        dataList.realmSet$companyId(departmentList.get(indexDepartment).getCompany_id());

                        companyDataList.realmGet$companyDepartmentList().add(dataList);
                    }
                    List<HomePageDataResponse.CompanyDetailBean.DepartmentBean.EmployeesBean> employeesBeanList = departmentList.get(indexDepartment).getEmployees();
                    // Employees are added to dataList even if dataList was not attached above, in
                    // which case they are not saved either.
                    dataList.realmSet$employeeMS(new RealmList<EmployeeDataList>());
                    if (employeesBeanList != null) {
                        for (int indexEmployeesList = 0; indexEmployeesList < employeesBeanList.size(); indexEmployeesList++) {
                            EmployeeDataList employeeDataList = new EmployeeDataList();
                            // companyId and depName come from the enclosing department, while
                            // depId comes from the employee's own record.
                            employeeDataList.realmSet$companyId(departmentList.get(indexDepartment).getCompany_id());
                            employeeDataList.realmSet$empID(employeesBeanList.get(indexEmployeesList).getId());
                            employeeDataList.realmSet$depId(employeesBeanList.get(indexEmployeesList).getCompany_department_id());
                            employeeDataList.realmSet$depName(departmentList.get(indexDepartment).getName());
                            employeeDataList.realmSet$firstName(employeesBeanList.get(indexEmployeesList).getFirst_name());
                            employeeDataList.realmSet$lastName(employeesBeanList.get(indexEmployeesList).getLast_name());
                            // String concatenation turns a null part into the text "null", so a
                            // first name "Ana" with a null last name gives "Ana null".
                            employeeDataList.realmSet$fullName(employeesBeanList.get(indexEmployeesList).getFirst_name() + " " + employeesBeanList.get(indexEmployeesList).getLast_name());
                            employeeDataList.realmSet$address(employeesBeanList.get(indexEmployeesList).getAddress());
                            employeeDataList.realmSet$phoneNumber(employeesBeanList.get(indexEmployeesList).getPhone_number());
                            employeeDataList.realmSet$alternateNumber(employeesBeanList.get(indexEmployeesList).getAlternate_number());
                            employeeDataList.realmSet$residenceNumber(employeesBeanList.get(indexEmployeesList).getResidence_number());
                            employeeDataList.realmSet$email(employeesBeanList.get(indexEmployeesList).getEmail());
                            employeeDataList.realmSet$city(employeesBeanList.get(indexEmployeesList).getCity());
                            employeeDataList.realmSet$state(employeesBeanList.get(indexEmployeesList).getState());


                            // Same rule as the logo: a relative path gets the server prefix, and a
                            // null stays null.
                            if (employeesBeanList.get(indexEmployeesList).getProfile_image() != null) {
                                employeeDataList.realmSet$profileImage(AppGlobal.ServerUrl + employeesBeanList.get(indexEmployeesList).getProfile_image());
                            } else {
                                employeeDataList.realmSet$profileImage(null);
                            }

                            employeeDataList.realmSet$extensionNumber(employeesBeanList.get(indexEmployeesList).getExtension_number());
                            employeeDataList.realmSet$dob(employeesBeanList.get(indexEmployeesList).getDob());
                            employeeDataList.realmSet$bloodGroup(employeesBeanList.get(indexEmployeesList).getBlood_group());
                            employeeDataList.realmSet$marriageAnniversary(employeesBeanList.get(indexEmployeesList).getMarriage_anniversary());
                            // Depends only on the department size: with one employee it is false,
                            // and with three it is true for all three.
                            employeeDataList.realmSet$isShowDivder(employeesBeanList.size() > 1);
                            dataList.realmGet$employeeMS().add(employeeDataList);


                        }
                    }
                }
            }
            // copyToRealmOrUpdate copies the whole unmanaged graph into Realm, including nested
            // contacts, departments and employees.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(companyDataList);
                }
            });
        }
        ProgressDialogLoader.progressdialog_dismiss();

        // If a default company is set and a saved id above 0 exists, that id is used; otherwise
        // the first company in the response is used. For example, a saved id of 0 picks
        // companyList.get(0).getId().
        if (sessionManager.isSetDefultCompany()) {
            if (sessionManager.getSelectCompanyId() > 0) {
                SelectedCompanyId = sessionManager.getSelectCompanyId();
            } else {
                SelectedCompanyId = companyList.get(0).getId();
            }
        } else {
            SelectedCompanyId = companyList.get(0).getId();
        }
        // From must name the class of caller, or the cast throws ClassCastException. Any other
        // value refreshes no screen, but setShdular still runs.
        switch (From) {
            case "DashboardActivity":
                ((DashboardActivity) caller).getDataFromLocalDatabase();
                break;
            case "EmpDetailActivity":
                ((EmpDetailActivity) caller).setEmpData();
                break;
            case "SettingActivity":
                ((SettingActivity) caller).prepareListData();
                break;
        }
        // Runs after the screen refresh and reads back from Realm the data just written, not from
        // companyList.
        setShdular();
    }

    /**
     * Rebuilds the four date lists from every stored employee and checks whether the session's
     * login number belongs to one of them. A match reschedules the reminders with the new lists;
     * no match, or an empty store, logs the user out and wipes the store.
     */
    private static void setShdular() {
        upcomingBirthdayList.clear();
        remainingBirthdayList.clear();
        upcomingAnniversaryList.clear();
        remainingAnniersaryList.clear();
        // Only the month and day of today are compared below; years play no part in the sorting.
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        int size = realm.where(CompanyDataList.class).findAll().size();

        boolean isEmpExit = false;
        if (size > 0) {
            RealmResults<CompanyDataList> allOfCompanytDataLists = realm.where(CompanyDataList.class).findAll();
            for (CompanyDataList companyData : allOfCompanytDataLists) {
                for (DepartmentDataList departmentDataList : companyData.realmGet$companyDepartmentList()) {
                    final RealmList<EmployeeDataList> employee = departmentDataList.realmGet$employeeMS();
                    for (EmployeeDataList data : employee) {

                        // The logged-in user must be one of the stored employees
                        if (data.realmGet$phoneNumber() != null && !data.realmGet$phoneNumber().equals("")) {

                            // The match is an exact string comparison, so the stored number and
                            // the session value must be written the same way.
                            if (data.realmGet$phoneNumber().equals(sessionManager.getValuesSession("LoginNumber"))) {
                                isEmpExit = true;

                            }
                        }
                        // Dates of birth also reject the literal text "null". The anniversary
                        // check below does not, so that text fails to parse there and the entry is
                        // skipped.
                        if (data.realmGet$dob() != null && !data.realmGet$dob().equals("null") && !data.realmGet$dob().equals("")) {
                            try {
                                // Only the yyyy-MM-dd layout parses; any other text throws
                                // ParseException and is skipped.
                                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(data.realmGet$dob());
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(date);
                                // Calendar.MONTH counts from 0. With today at 15 March (month 2,
                                // day 15): 1990-03-20 is in the same month with day 20 ≥ 15, so it
                                // is upcoming; 1990-03-10 is remaining; 1985-07-01 has month 6 >
                                // 2, so it is upcoming; 1992-01-05 has month 0 < 2, so it is
                                // remaining.
                                if (cal.get(Calendar.MONTH) >= today.get(Calendar.MONTH)) {
                                    if (cal.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
                                        if (cal.get(Calendar.DAY_OF_MONTH) >= today.get(Calendar.DAY_OF_MONTH)) {
                                            upcomingBirthdayList.add(new BirthORAnniversaryPojo(data.realmGet$empID(), data.realmGet$companyId(), date, data.realmGet$fullName(), data.realmGet$phoneNumber(), companyData.realmGet$companyName()));

                                        } else {
                                            remainingBirthdayList.add(new BirthORAnniversaryPojo(data.realmGet$empID(), data.realmGet$companyId(), date, data.realmGet$fullName(), data.realmGet$phoneNumber(), companyData.realmGet$companyName()));

                                        }
                                    } else {
                                        upcomingBirthdayList.add(new BirthORAnniversaryPojo(data.realmGet$empID(), data.realmGet$companyId(), date, data.realmGet$fullName(), data.realmGet$phoneNumber(), companyData.realmGet$companyName()));

                                    }
                                } else {
                                    remainingBirthdayList.add(new BirthORAnniversaryPojo(data.realmGet$empID(), data.realmGet$companyId(), date, data.realmGet$fullName(), data.realmGet$phoneNumber(), companyData.realmGet$companyName()));
                                }
                            } catch (ParseException e) {
                                // A bad date skips only this list entry; the employee still counts
                                // for the login-number check above.
                                e.printStackTrace();
                            }
                        }
                        if (data.realmGet$marriageAnniversary() != null && !data.realmGet$marriageAnniversary().equals("")) {
                            try {
                                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(data.realmGet$marriageAnniversary());
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(date);
                                // Same month and day rule as for birthdays, so today's date counts
                                // as upcoming.
                                if (cal.get(Calendar.MONTH) >= today.get(Calendar.MONTH)) {
                                    if (cal.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
                                        if (cal.get(Calendar.DAY_OF_MONTH) >= today.get(Calendar.DAY_OF_MONTH)) {
                                            upcomingAnniversaryList.add(new BirthORAnniversaryPojo(data.realmGet$empID(), data.realmGet$companyId(), date, data.realmGet$fullName(), data.realmGet$phoneNumber(), companyData.realmGet$companyName()));
                                        } else {
                                            remainingAnniersaryList.add(new BirthORAnniversaryPojo(data.realmGet$empID(), data.realmGet$companyId(), date, data.realmGet$fullName(), data.realmGet$phoneNumber(), companyData.realmGet$companyName()));
                                        }
                                    } else {
                                        upcomingAnniversaryList.add(new BirthORAnniversaryPojo(data.realmGet$empID(), data.realmGet$companyId(), date, data.realmGet$fullName(), data.realmGet$phoneNumber(), companyData.realmGet$companyName()));
                                    }
                                } else {
                                    remainingAnniersaryList.add(new BirthORAnniversaryPojo(data.realmGet$empID(), data.realmGet$companyId(), date, data.realmGet$fullName(), data.realmGet$phoneNumber(), companyData.realmGet$companyName()));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }

        } else {
            // With no company stored, isEmpExit stays false, so the logout branch below follows
            // the Toast.
            Toast.makeText(mContext, "Empty", Toast.LENGTH_SHORT).show();

        }
        // Reached only when some stored employee's phone number equals the session's LoginNumber;
        // the lists passed in are the ones just rebuilt.
        if (isEmpExit) {
            Schedular schedular = new Schedular(mContext, upcomingBirthdayList, remainingBirthdayList, upcomingAnniversaryList, remainingAnniersaryList);


            schedular.cancelAllSchedular();
            schedular.setSchedular();
        } else {
            // Same logout sequence as a false server status: clear the session, wipe the store,
            // and restart at the login screen with the task cleared.
            sessionManager.logoutUser();

            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();

            Intent mIntent = new Intent(mContext, LoginActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(mIntent);
        }

    }


}
