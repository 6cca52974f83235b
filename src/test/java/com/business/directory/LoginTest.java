/*
 * Robolectric tests for the phone-number sign-in screen, driven by clicks on its Get OTP and
 * Continue buttons and checked against the DirectoryServer that Backend.start returns. The
 * server's codes map holds the code issued for each number and its requests map the fields of the
 * latest code request for each number, so tests read the issued code from there instead of from an
 * SMS. Each flow waits with Backend.await on a toast, on server state or on the activity
 * finishing, since the calls complete asynchronously.
 */
package com.business.directory;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;

import com.business.directory.activitys.DashboardActivity;
import com.business.directory.activitys.LoginActivity;
import com.business.directory.connection.ApplicationSingleton;
import com.business.directory.server.DirectoryServer;
import com.business.directory.session.AppGlobal;
import com.business.directory.session.SessionManager;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    DirectoryServer server;
    LoginActivity login;
    /**
     * Looked up once in setUp; the tests set their text and read their errors.
     */
    EditText phone, otp;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        phone = login.findViewById(R.id.edtPhoneNumber);
        otp = login.findViewById(R.id.edtOTP);
    }

    @Test
    public void getOtpSendsAKnownNumberAndRejectsOthers() throws Exception {
        // Five digits fail the mobile check, so the field gets the phn_no_text error and no code
        // is issued on the server.
        phone.setText("98765");
        login.findViewById(R.id.layoutGetOTP).performClick();
        assertEquals(login.getString(R.string.phn_no_text), phone.getError().toString());
        assertTrue(server.codes.isEmpty());

        phone.setText("9876500001");
        login.findViewById(R.id.layoutGetOTP).performClick();
        // The request is asynchronous; the send_otp_message toast marks its success.
        Backend.await(() -> login.getString(R.string.send_otp_message).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.codes.containsKey("9876500001"));
        assertEquals("+91", server.requests.get("9876500001").get("country_code"));
        // The number is kept in the session under LoginNumber once a code is requested.
        assertEquals("9876500001", new SessionManager(login).getValuesSession("LoginNumber"));

        // the code goes to the number in the chosen country
        ((Spinner) login.findViewById(R.id.countryCode)).setSelection(199);
        // Position 199 is the country whose code the server then receives as +44; the new request
        // for the same number replaces the earlier one, so the wait watches country_code change
        // from +91.
        login.findViewById(R.id.layoutGetOTP).performClick();
        Backend.await(() -> "+44".equals(server.requests.get("9876500001").get("country_code")));

        // 9000000000 passes the local check, but the server refuses it: the toast shows the
        // server's message and no code is stored.
        phone.setText("9000000000");
        login.findViewById(R.id.layoutGetOTP).performClick();
        Backend.await(() -> "The selected phone number is invalid.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.codes.containsKey("9000000000"));
    }

    @Test
    public void countryListAndTermsLink() {
        Spinner country = login.findViewById(R.id.countryCode);
        // Position 86 is the default, shown as +91 in the closed spinner and as +91 India in the
        // dropdown.
        assertEquals(86, country.getSelectedItemPosition());
        assertEquals("+91", Backend.text(country.getSelectedView()));
        assertEquals("+91 India", Backend.text(country.getAdapter().getDropDownView(86, null, country)));

        login.findViewById(R.id.tvTermsCondtion).performClick();
        // The terms link opens AppGlobal.ServerUrl followed by t&c.
        assertEquals(AppGlobal.ServerUrl + "t&c", shadowOf(login).getNextStartedActivity().getDataString());
    }

    @Test
    public void continueChecksTheCodeAndOpensTheDashboard() throws Exception {
        phone.setText("9876500001");
        // Continue with an empty code field sets the cofrm_text error on it.
        login.findViewById(R.id.btnContinues).performClick();
        assertEquals(login.getString(R.string.cofrm_text), otp.getError().toString());

        login.findViewById(R.id.layoutGetOTP).performClick();
        Backend.await(() -> server.codes.containsKey("9876500001"));
        // Picks a code sure to differ from the issued one: 111111 if the server issued 000000,
        // otherwise 000000.
        otp.setText("000000".equals(server.codes.get("9876500001")) ? "111111" : "000000");
        // Two quick taps with the wrong code: the server must refuse it, and afterwards no loading
        // dialog, the one holding the avi view, may still be showing.
        login.findViewById(R.id.btnContinues).performClick();
        login.findViewById(R.id.btnContinues).performClick();
        // The server's refusal arrives as a toast, and the session stays signed out.
        Backend.await(() -> "Please enter the OTP that was sent to you.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new SessionManager(login).isLoggedIn());
        // no loading dialog is left over the screen after a double tap
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing() && dialog.findViewById(R.id.avi) != null));

        // The issued code signs in: the activity finishes, the session is logged in and its
        // AccessToken equals ApplicationSingleton's auth key.
        otp.setText(server.codes.get("9876500001"));
        login.findViewById(R.id.btnContinues).performClick();
        Backend.await(() -> login.isFinishing());
        assertTrue(new SessionManager(login).isLoggedIn());
        assertEquals(ApplicationSingleton.getAuthKey(), new SessionManager(login).getValuesSession("AccessToken"));
        // neither the code nor the token reaches the device log
        String code = otp.getText().toString();
        // ShadowLog keeps every log line of the test, so the RetrofitClient tag is searched for
        // the code and the token.
        assertFalse(ShadowLog.getLogsForTag("RetrofitClient").stream()
                .anyMatch(log -> log.msg.contains(code) || log.msg.contains(ApplicationSingleton.getAuthKey())));
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeFromTheRetrievedSmsIsFilledInAndSubmitted() throws Exception {
        // A code is requested first so the server has one to match.
        phone.setText("9876500001");
        login.findViewById(R.id.layoutGetOTP).performClick();
        Backend.await(() -> server.codes.containsKey("9876500001"));
        String code = server.codes.get("9876500001");

        Bundle extras = new Bundle();
        // Builds the broadcast the SMS Retriever API delivers: a SUCCESS status and a message text
        // that embeds the code.
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your directory code is " + code + "\nFA+9qCX9VSu");
        // Sent through the application, so any receiver the login screen registered for
        // SMS_RETRIEVED_ACTION gets it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));

        Backend.await(() -> login.isFinishing());
        // The code is taken out of the message into the code field and submitted without a click;
        // after that the server no longer holds a code for the number.
        assertEquals(code, otp.getText().toString());
        assertNull(server.codes.get("9876500001"));
        assertTrue(new SessionManager(login).isLoggedIn());
    }
}
