/*
 * Robolectric tests for the employee detail screen and for the company contact rows on the
 * settings screen, each run after a sign-in as 9876500001 with the dashboard open. Most tests
 * reach the detail screen as a user would: openRow binds a dashboard row, clicks it, takes the
 * intent the dashboard started and builds EmpDetailActivity from that same intent, so the extras
 * under test are the ones the dashboard sets. Assertions then read views by id, follow the intents
 * that buttons start through Robolectric's shadows, and wait with Backend.await wherever the
 * screen fills in after a load or a click.
 */
package com.business.directory;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.business.directory.activitys.DashboardActivity;
import com.business.directory.activitys.EmpDetailActivity;
import com.business.directory.activitys.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmpDetailTest {

    /**
     * Set by setUp; the refresh test replaces it with its own controller's activity, so openRow
     * then clicks on that dashboard instead.
     */
    DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        // The back end is started and the user signed in before the dashboard opens, so the
        // dashboard has a session and data to show.
        Backend.start();
        Backend.login("9876500001");
        dashboard = DashboardTest.openDashboard();
    }

    /** Taps the dashboard row at position and opens the screen it starts. */
    EmpDetailActivity openRow(int position) {
        RecyclerView list = dashboard.findViewById(R.id.rvContactList);
        // Builds and binds a holder by hand with view type 4 instead of using laid-out children,
        // so any adapter position can be clicked whether or not it is on screen.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 4);
        list.getAdapter().bindViewHolder(row, position);
        row.itemView.performClick();
        // The click only records the started intent in the shadow; the detail screen is built from
        // that same intent on the next line.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(EmpDetailActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // its views are filled when it is returned.
        return Robolectric.buildActivity(EmpDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads a TextView's text by id; ReminderTest calls it too, so it is static and
     * package-visible.
     */
    static String text(EmpDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheEmployeeAndTheNumbersToChooseFrom() throws Exception {
        // Position 1 is Asha Rao in Sales, as the asserts that follow show.
        EmpDetailActivity detail = openRow(1);
        assertEquals("Sales", text(detail, R.id.toolbar_title));
        assertEquals("Asha Rao", text(detail, R.id.tvEmpName));
        assertEquals("asha.rao@acme.example", text(detail, R.id.tvEmpEmail));
        assertEquals("B+", text(detail, R.id.tvEmpBloodGroup));
        assertEquals("4 Lake Road", text(detail, R.id.tvAddress));
        assertEquals("Pune, Maharashtra", text(detail, R.id.tvLocation));
        ImageView banner = detail.findViewById(R.id.ivBanner);
        // The banner image arrives after the screen is shown, so the test waits for a drawable
        // instead of checking at once.
        Backend.await(() -> banner.getDrawable() != null);

        RecyclerView numbers = detail.findViewById(R.id.rvNumberList);
        // Three labelled numbers, personal first; the first row's radio button starts checked.
        assertEquals(Arrays.asList("Personal Number 9876500001", "Alternate Number 9876500011",
                "Residence Number 02040005555"), Backend.rows(numbers));
        // getChildAt works because setup() laid out the list, so its children are the bound rows.
        assertTrue(((RadioButton) numbers.getChildAt(0).findViewById(R.id.radioSelectnumber)).isChecked());
        // The wait re-reads the child each time and checks it for null, so a rebind of the list
        // after the click does not fail the test.
        numbers.getChildAt(2).performClick();
        Backend.await(() -> numbers.getChildAt(2) != null
                && ((RadioButton) numbers.getChildAt(2).findViewById(R.id.radioSelectnumber)).isChecked());
        // Copy takes the selected number, not the first: after row 2 is selected the clipboard
        // holds the residence number 02040005555.
        detail.findViewById(R.id.ivCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("02040005555", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void refreshAfterComingBackFromTheDetailReloadsTheDashboard() throws Exception {
        // Builds its own dashboard and pauses and stops it, as happens when the detail screen
        // comes in front of it.
        ActivityController<DashboardActivity> home = Robolectric.buildActivity(DashboardActivity.class).setup();
        dashboard = home.get();
        home.pause().stop();
        // openRow clicks on this new dashboard, since the field was just reassigned; back on the
        // detail screen leads to it.
        openRow(1).onBackPressed();
        // restart and resume replay the return to the dashboard before refresh is chosen from its
        // menu.
        home.restart().resume();
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.menuRefresh));
        // The reload is asynchronous, so rows are awaited before being compared with
        // DashboardTest.ACME.
        Backend.await(() -> DashboardTest.rows(dashboard).size() > 0);
        assertEquals(DashboardTest.ACME, DashboardTest.rows(dashboard));
    }

    @Test
    public void actionsUseTheSelectedNumberOrSayThereIsNone() throws Exception {
        // Declares telephony on the Robolectric package manager before the call and save buttons
        // are tested.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // Row 2 is Vikram Shah; his first number is selected by default, so call and save both use
        // 9876500002.
        EmpDetailActivity detail = openRow(2);
        detail.findViewById(R.id.ivCall).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876500002", dial.getDataString());
        // Save starts a contacts insert intent whose PHONE and NAME extras carry the selected
        // number and the employee's name.
        detail.findViewById(R.id.ivSave).performClick();
        Intent save = shadowOf(detail).getNextStartedActivity();
        assertEquals("9876500002", save.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("Vikram Shah", save.getStringExtra(ContactsContract.Intents.Insert.NAME));

        // Meera Iyer has no number and no blood group
        EmpDetailActivity none = openRow(4);
        // With no blood group the whole blood-group row is GONE, not just left empty.
        assertEquals(View.GONE, none.findViewById(R.id.layoutBloodGroup).getVisibility());
        // Message with no number to use shows the no_number_txt toast.
        none.findViewById(R.id.ivMessage).performClick();
        assertEquals(none.getString(R.string.no_number_txt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmployeeThatIsNoLongerStoredClosesTheDetail() {
        // EMP_ID 999 matches no stored employee; the screen is expected to finish itself during
        // setup instead of showing empty fields.
        Intent gone = new Intent(dashboard, EmpDetailActivity.class).putExtra("EMP_ID", 999)
                .putExtra("EMP_COMPANYID", 1).putExtra("From", "ALARM_SCHDUAL");
        assertTrue(Robolectric.buildActivity(EmpDetailActivity.class, gone).setup().get().isFinishing());
    }

    @Test
    public void companyContactRowsSaveCopyAndDial() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // The settings screen lists companies as expandable groups, each with one child that holds
        // a list of company contact rows.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ExpandableListView groups = setting.findViewById(R.id.lvExp);
        // Group and child views are requested straight from the adapter with null convert views,
        // so they are new views not attached to the list.
        View acme = groups.getExpandableListAdapter().getGroupView(0, false, null, groups);
        // Clicking group 0, Acme, expands it before its child is read.
        groups.performItemClick(acme, 0, 0);
        View child = groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups);
        RecyclerView contacts = child.findViewById(R.id.rvAdreesList);
        // Only position 1 is checked: its row text joins the phone, the address and the Save and
        // Copy labels.
        assertEquals(Arrays.asList("07120002000 Plot 7, MIDC, Nagpur Save Copy"), Backend.rows(contacts).subList(1, 2));

        // A holder built and bound by hand for position 1, so its buttons can be clicked without
        // layout.
        RecyclerView.ViewHolder row = contacts.getAdapter().createViewHolder(contacts, 0);
        contacts.getAdapter().bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.ivSave).performClick();
        assertEquals("07120002000", shadowOf(setting).getNextStartedActivity()
                .getStringExtra(ContactsContract.Intents.Insert.PHONE));
        row.itemView.findViewById(R.id.ivCopy).performClick();
        assertEquals(setting.getString(R.string.copied_clipboard), ShadowToast.getTextOfLatestToast());
        // Tapping a row's phone area dials that row's number, while the phone icon on the group
        // header dials the company's main number.
        row.itemView.findViewById(R.id.layoutPhone).performClick();
        assertEquals("tel:07120002000", shadowOf(setting).getNextStartedActivity().getDataString());
        acme.findViewById(R.id.ivGroupPhone).performClick();
        assertEquals("tel:02040001000", shadowOf(setting).getNextStartedActivity().getDataString());

        // each company's rows keep the company's colour
        RecyclerView zenith = groups.getExpandableListAdapter().getChildView(1, 0, true, null, groups)
                .findViewById(R.id.rvAdreesList);
        RecyclerView.ViewHolder zenithRow = zenith.getAdapter().createViewHolder(zenith, 0);
        zenith.getAdapter().bindViewHolder(zenithRow, 0);
        // Buttons take their background colour from their company, so Acme's row and Zenith's row
        // give different fills.
        assertEquals(Color.parseColor("#E65100"), colour(row.itemView.findViewById(R.id.ivCopy)));
        assertEquals(Color.parseColor("#2E7D32"), colour(zenithRow.itemView.findViewById(R.id.ivSave)));
    }

    /**
     * Expects a GradientDrawable background; getColor gives a ColorStateList, whose default colour
     * is the one compared.
     */
    private static int colour(View button) {
        return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
    }
}
