package com.business.directory.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login session and the values the screens share, kept in SharedPreferences.
 */
public class SessionManager {

    private static final String PREF_NAME = "DirectorySession";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String SELECT_COMPANY_ID = "SelectCompanyId";

    SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String accessToken, String refreshToken) {
        pref.edit()
                .putBoolean(IS_LOGIN, true)
                .putString("AccessToken", accessToken)
                .putString("RefreshToken", refreshToken)
                .apply();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    /**
     * Clears the whole session; the caller opens the login screen itself.
     */
    public void logoutUser() {
        pref.edit().clear().apply();
    }

    public String getValuesSession(String key) {
        return pref.getString(key, "");
    }

    public void setValuesSession(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public void setCompanyIdSession(int companyId) {
        pref.edit().putInt(SELECT_COMPANY_ID, companyId).apply();
    }

    public int getSelectCompanyId() {
        return pref.getInt(SELECT_COMPANY_ID, 0);
    }

    /**
     * True once a company was chosen, so a refresh keeps it.
     */
    public boolean isSetDefultCompany() {
        return pref.contains(SELECT_COMPANY_ID);
    }
}
