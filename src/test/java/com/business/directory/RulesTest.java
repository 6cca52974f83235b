/*
 * Robolectric tests for SessionManager's stored login and default-company state, and for the
 * Validations helpers that set an EditText error when a check fails. The session is built on the
 * application context after Backend.start.
 */
package com.business.directory;

import android.widget.EditText;

import com.business.directory.session.SessionManager;
import com.business.directory.utils.Validations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    SessionManager session;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        session = new SessionManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginLogoutAndDefaultCompany() {
        assertFalse(session.isLoggedIn());
        // Before sign-in the token reads as an empty string and the selected company as 0.
        assertEquals("", session.getValuesSession("AccessToken"));
        assertFalse(session.isSetDefultCompany());
        assertEquals(0, session.getSelectCompanyId());

        // createLoginSession stores the access token; the company id is set separately, and that
        // makes isSetDefultCompany true.
        session.createLoginSession("access", "refresh");
        session.setCompanyIdSession(2);
        assertTrue(session.isLoggedIn());
        assertEquals("access", session.getValuesSession("AccessToken"));
        assertTrue(session.isSetDefultCompany());
        assertEquals(2, session.getSelectCompanyId());

        // logoutUser clears both the token and the default-company flag.
        session.logoutUser();
        assertFalse(session.isLoggedIn());
        assertEquals("", session.getValuesSession("AccessToken"));
        assertFalse(session.isSetDefultCompany());
    }

    @Test
    public void validationsSetTheErrorOnlyOnABadField() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText("98765");
        // Five digits fail, and the given message becomes the field's error.
        assertFalse(Validations.isValidMobile(field, "bad number"));
        assertEquals("bad number", field.getError().toString());
        field.setText("9876500001");
        assertTrue(Validations.isValidMobile(field, "bad number"));
        // A valid number clears the error left by the earlier failure.
        assertNull(field.getError());

        field.setText("  ");
        // isBlank is false for spaces only and true for a filled field, so its result reads as has
        // text.
        assertFalse(Validations.isBlank(field, "empty"));
        assertEquals("empty", field.getError().toString());
        field.setText("123456");
        assertTrue(Validations.isBlank(field, "empty"));
    }
}
