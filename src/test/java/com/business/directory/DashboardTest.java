/*
 * Robolectric tests of the signed-in dashboard. They cover the first sync into Realm, the offline
 * start that follows it, search, switching company through the settings screen, and refresh. They
 * also cover the two cases that end the session. Each test signs in through Backend.login and then
 * waits for the list, because the sync lands on the main thread after the network call. Rows are
 * compared as the visible texts each item shows.
 */
package com.business.directory;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.business.directory.activitys.DashboardActivity;
import com.business.directory.activitys.LoginActivity;
import com.business.directory.activitys.SettingActivity;
import com.business.directory.database.CompanyDataList;
import com.business.directory.database.DepartmentDataList;
import com.business.directory.server.DirectoryServer;
import com.business.directory.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * The expected Acme list: a department row, then one row per employee made of first name, last
     * name and phone number. Meera Iyer's row has no number because Backend.collect skips
     * TextViews whose text is empty.
     */
    static final List<String> ACME = Arrays.asList("Sales", "Asha Rao 9876500001", "Vikram Shah 9876500002",
            "Accounts", "Meera Iyer", "Support", "Rahul Verma 9876500004");
    /**
     * Asha Rao also appears in Zenith Traders, which is why her number sees both companies.
     */
    static final List<String> ZENITH = Arrays.asList("Management", "Asha Rao 9876500001", "Neha Kapoor 9876500005",
            "Logistics", "Arjun Nair 9876500006");

    DirectoryServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    /** Opens the dashboard and waits for its list. */
    static DashboardActivity openDashboard() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.rvContactList);
        // setup() returns before the sync finishes, so the looper is run until the adapter has at
        // least one row.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return dashboard;
    }

    static String title(DashboardActivity dashboard) {
        return ((TextView) dashboard.findViewById(R.id.toolbar_title)).getText().toString();
    }

    static List<String> rows(DashboardActivity dashboard) {
        return Backend.rows(dashboard.findViewById(R.id.rvContactList));
    }

    @Test
    public void syncStoresEverythingAndListsTheFirstCompany() throws Exception {
        // Asha Rao's number belongs to both companies, so both are synced.
        Backend.login("9876500001");
        DashboardActivity dashboard = openDashboard();

        assertEquals(2, Realm.getDefaultInstance().where(CompanyDataList.class).count());
        assertEquals("Acme Industries", title(dashboard));
        assertEquals(ACME, rows(dashboard));
        // Both the status bar and the toolbar take Acme's colour, which shows that
        // ThemeColors.setStatusBarColor ran for the first company.
        assertEquals(Color.parseColor("#E65100"), dashboard.getWindow().getStatusBarColor());
        assertEquals(Color.parseColor("#E65100"),
                ((ColorDrawable) dashboard.findViewById(R.id.toolbar).getBackground()).getColor());
        // the department that the server sends without an employee list is not kept
        assertEquals(0, Realm.getDefaultInstance().where(DepartmentDataList.class).equalTo("depId", 23).count());

        // a logged-in start reads the store without the network
        DashboardActivity reopened = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // These are asserted right after setup with no waiting, so the data must come from Realm
        // and not from a new request.
        assertEquals("Acme Industries", title(reopened));
        assertEquals(ACME, rows(reopened));
    }

    @Test
    public void searchListsMatchingEmployeesUnderTheirDepartments() throws Exception {
        Backend.login("9876500001");
        DashboardActivity dashboard = openDashboard();
        SearchView search = dashboard.findViewById(R.id.search_view);

        // An upper-case query matches "Rahul", so the search ignores case. Only the department
        // that holds a match keeps its header row.
        search.setQuery("RAHUL", false);
        assertEquals(Arrays.asList("Support", "Rahul Verma 9876500004"), rows(dashboard));
        // A phone number matches as well as a name.
        search.setQuery("9876500002", false);
        assertEquals(Arrays.asList("Sales", "Vikram Shah 9876500002"), rows(dashboard));
        // Neha matches by name but belongs to the other company
        search.setQuery("neha", false);
        assertEquals(Arrays.asList(), rows(dashboard));
        // Clearing the query brings back the full list, headers included.
        search.setQuery("", false);
        assertEquals(ACME, rows(dashboard));
    }

    @Test
    public void changeOrganizationSwitchesTheCompanyAndRefreshKeepsIt() throws Exception {
        Backend.login("9876500001");
        DashboardActivity dashboard = openDashboard();
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.menuSetting));
        // The same intent that the dashboard sent is used to build the settings screen, so the
        // screen receives the dashboard's extras.
        Intent open = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, open).setup().get();

        ExpandableListView groups = setting.findViewById(R.id.lvExp);
        // One group per stored company.
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        View zenith = groups.getExpandableListAdapter().getGroupView(1, false, null, groups);
        // With group 0 collapsed, flat position 1 is group 1 (Zenith), so this click expands it.
        groups.performItemClick(zenith, 1, 1);
        assertTrue(groups.isGroupExpanded(1));
        // Expanding a group already repaints the settings screen in that company's colour, before
        // Submit is pressed.
        assertEquals(Color.parseColor("#2E7D32"), setting.getWindow().getStatusBarColor());
        setting.findViewById(R.id.tvSubmit).performClick();
        assertEquals(2, shadowOf(setting).getResultCode());

        // The settings result is handed back to the dashboard, which must switch its title, rows
        // and colour to Zenith without any network call.
        shadowOf(dashboard).receiveResult(open, 2, shadowOf(setting).getResultIntent());
        assertEquals("Zenith Traders", title(dashboard));
        assertEquals(ZENITH, rows(dashboard));
        assertEquals(Color.parseColor("#2E7D32"), dashboard.getWindow().getStatusBarColor());

        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.menuRefresh));
        // A refresh fetches again, so the test waits until the list has rows once more.
        Backend.await(() -> rows(dashboard).size() > 0);
        assertEquals("Zenith Traders", title(dashboard));
        assertEquals(ZENITH, rows(dashboard));

        // Submit with no group expanded keeps the company
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        again.findViewById(R.id.tvSubmit).performClick();
        // The extra is 0 when no group is expanded, and the session still holds 2, the company id
        // saved by the earlier choice.
        assertEquals(0, shadowOf(again).getResultIntent().getIntExtra("SelectCompany", -1));
        assertEquals(2, new SessionManager(again).getSelectCompanyId());
    }

    @Test
    public void refreshLandsOnTheDashboardWhenAnotherScreenOpensMeanwhile() throws Exception {
        Backend.login("9876500001");
        DashboardActivity dashboard = openDashboard();
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.menuRefresh));
        // A second screen opening while the refresh is running must not keep its answer from
        // reaching the dashboard list.
        Robolectric.buildActivity(SettingActivity.class).setup();
        Backend.await(() -> rows(dashboard).size() > 0);
        assertEquals(ACME, rows(dashboard));
    }

    @Test
    public void sessionEndsWhenTheUserIsNotAnEmployee() throws Exception {
        Backend.login("9876500001");
        // The stored login number now matches no employee in any company, and the next sync must
        // end the session.
        new SessionManager(RuntimeEnvironment.getApplication()).setValuesSession("LoginNumber", "9876500099");
        expectLogoutFromDashboard();
    }

    @Test
    public void sessionEndsOnAFalseStatus() throws Exception {
        // Arjun Nair's number appears only in Zenith. Removing the second company entry from the
        // server data leaves him in no company, which the test name describes as a false status.
        Backend.login("9876500006");
        server.data.getAsJsonArray("company_detail").remove(1);
        expectLogoutFromDashboard();
    }

    /**
     * Shared check for both logout cases: the session flag clears, the Realm store is emptied, and
     * the login screen starts with FLAG_ACTIVITY_CLEAR_TASK, so the dashboard cannot be reached
     * with Back.
     */
    private static void expectLogoutFromDashboard() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The logout follows an asynchronous answer, so the test waits on the session flag rather
        // than asserting at once.
        Backend.await(() -> !new SessionManager(dashboard).isLoggedIn());
        assertEquals(0, Realm.getDefaultInstance().where(CompanyDataList.class).count());
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
