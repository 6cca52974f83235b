/*
 * Schedules a notification alarm for each birthday and anniversary entry passed to the
 * constructor. setSchedular moves each entry's date into the current or the following year and
 * sorts each list by date. It then builds a title and description from whether the entry belongs
 * to the signed-in user and from the device language, and hands each entry to setAlarm. setAlarm
 * registers an exact broadcast alarm at 8:00, with extras under the keys AlarmReceiver reads, and
 * records its request code in private preferences. cancelAllSchedular reads those codes back to
 * cancel every recorded alarm and then clears them.
 */
package com.business.directory.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.business.directory.R;
import com.business.directory.model.BirthORAnniversaryPojo;
import com.business.directory.session.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class Schedular {


    /**
     * Time of day for every alarm: hour 8, minute 0; setAlarm also forces the seconds to 0.
     */
    int hourse = 8, mint = 0;

    private static final String TAG = Schedular.class.getSimpleName();
    /**
     * Request codes of the alarms set so far, kept in this class's own preferences so that logout
     * does not lose them.
     */
    private static final String REQUEST_CODES = "RequestCodes";
    Context ctx;

    SessionManager sessionManager;

    ArrayList<BirthORAnniversaryPojo> upcomingBirthdayList;
    ArrayList<BirthORAnniversaryPojo> remainingBirthdayList;
    ArrayList<BirthORAnniversaryPojo> upcomingAnniversaryList;
    ArrayList<BirthORAnniversaryPojo> remainingAnniersaryList;


    /**
     * The lists are stored by reference, not copied, so the year changes and sorting done by
     * setSchedular are visible to the caller; all four must be non-null because their sizes are
     * logged here.
     */
    public Schedular(
            Context ctx,
            ArrayList<BirthORAnniversaryPojo> upcomingBirthdayList,
            ArrayList<BirthORAnniversaryPojo> remainingBirthdayList,
            ArrayList<BirthORAnniversaryPojo> upcomingAnniversaryList,
            ArrayList<BirthORAnniversaryPojo> remainingAnniersaryList) {
        this.ctx = ctx;
        sessionManager = new SessionManager(ctx);

        this.upcomingBirthdayList =  upcomingBirthdayList;
        this.remainingBirthdayList = remainingBirthdayList;
        this.upcomingAnniversaryList = upcomingAnniversaryList;
        this.remainingAnniersaryList = remainingAnniersaryList;

        Log.d(TAG, "upcomingBirthdayList: "+this.upcomingBirthdayList.size());
        Log.d(TAG, "remainingBirthdayList: "+this.remainingBirthdayList.size());
        Log.d(TAG, "upcomingAnniversaryList: "+this.upcomingAnniversaryList.size());
        Log.d(TAG, "remainingAnniersaryList: "+this.remainingAnniersaryList.size());

    }

    /**
     * Handles the four lists in a fixed order: upcoming birthdays, remaining birthdays, upcoming
     * anniversaries, remaining anniversaries. Each pass sets every date's year, sorts the list by
     * date, picks a title and description for each entry and calls setAlarm. Upcoming entries get
     * the current year and remaining entries get the following year.
     */
    public void setSchedular() {

        String title, description;

        /* upcomingBirthdayList Alarm */
        for (int i = 0; i < upcomingBirthdayList.size(); i++) {

            // Date.setYear counts years from 1900, so a Calendar YEAR value Y is passed as Y -
            // 1900; month, day and time of day are left as they were.
            upcomingBirthdayList.get(i).empBirthdayAnvaDate.setYear(Calendar.getInstance().get(Calendar.YEAR) - 1900); //move the date into the current year
        }

        // All dates now share one year, so this orders entries by month, day and time of day;
        // Collections.sort is stable, so entries that compare equal keep their input order.
        Collections.sort(upcomingBirthdayList, new Comparator<BirthORAnniversaryPojo>() {
            public int compare(BirthORAnniversaryPojo object1, BirthORAnniversaryPojo object2) {
                if (object1.empBirthdayAnvaDate != null && object2.empBirthdayAnvaDate != null)
                    return (object1.empBirthdayAnvaDate.compareTo(object2.empBirthdayAnvaDate));
                else
                    return 0;
            }
        });


        // indexs only reaches setAlarm's id, which is logged. Alarms are keyed by empId and kind.
        int indexs = 0;
        for (BirthORAnniversaryPojo echoObj : upcomingBirthdayList) {

            // The signed-in user's own entry gets a congratulation, and everyone else's gets a
            // prompt to send wishes. The entry is matched by the number the user signed in with
            // (LoginNumber), ignoring case.
            if (upcomingBirthdayList.get(indexs).empNumber.equalsIgnoreCase(sessionManager.getValuesSession("LoginNumber"))) {
                title = ctx.getResources().getString(R.string.happy_bday);
                // Uses the session's companyName value, not the entry's own CompanyName.
                description = sessionManager.getValuesSession("companyName") + " " + ctx.getResources().getString(R.string.congrats);
            } else {
                title = ctx.getResources().getString(R.string.today) + " " + upcomingBirthdayList.get(indexs).empName + " " + ctx.getResources().getString(R.string.sub_bday);
                // Only the default locale's display language picks the description: the Hindi
                // display name selects the Hindi sentence and any other language selects the
                // English one, while the title always comes from string resources.
                String language = Locale.getDefault().getDisplayLanguage();
                if (language.equals("हिन्दी")) {
                    description = "क्या आप " + upcomingBirthdayList.get(indexs).empName + "(" + upcomingBirthdayList.get(indexs).CompanyName + ") को बधाई देना चाहते हैं ?";

                } else {
                    description = "Would you like to wish to " + upcomingBirthdayList.get(indexs).empName + "(" + upcomingBirthdayList.get(indexs).CompanyName + ") ?";
                }
            }
            setAlarm("Birthday", indexs, upcomingBirthdayList.get(indexs).empId, upcomingBirthdayList.get(indexs).companyID, upcomingBirthdayList.get(indexs).empName, upcomingBirthdayList.get(indexs).empNumber, title, description, upcomingBirthdayList.get(indexs).empBirthdayAnvaDate);

            indexs++;
        }

        /* remainingBirthdayList Alarm */
        for (int i = 0; i < remainingBirthdayList.size(); i++) {

            // Remaining entries get the following year, passed as Y + 1 - 1900, so they fall after
            // every date in the current year.
            remainingBirthdayList.get(i).empBirthdayAnvaDate.setYear((Calendar.getInstance().get(Calendar.YEAR) + 1) - 1900); //move the date into next year
        }

        Collections.sort(remainingBirthdayList, new Comparator<BirthORAnniversaryPojo>() {
            public int compare(BirthORAnniversaryPojo object1, BirthORAnniversaryPojo object2) {
                if (object1.empBirthdayAnvaDate != null && object2.empBirthdayAnvaDate != null)
                    return (object1.empBirthdayAnvaDate.compareTo(object2.empBirthdayAnvaDate));
                else
                    return 0;
            }
        });


        // Restarts at 0 for each list, so logged ids repeat across lists; alarms do not clash
        // because the request code comes from empId.
        int index2 = 0;
        for (BirthORAnniversaryPojo echoObj : remainingBirthdayList) {

            if (remainingBirthdayList.get(index2).empNumber.equalsIgnoreCase(sessionManager.getValuesSession("LoginNumber"))) {
                title = ctx.getResources().getString(R.string.happy_bday);
                description = sessionManager.getValuesSession("companyName") + " " + ctx.getResources().getString(R.string.congrats);

            } else {
                title = ctx.getResources().getString(R.string.today) + " " + remainingBirthdayList.get(index2).empName + " " + ctx.getResources().getString(R.string.sub_bday);
                String language = Locale.getDefault().getDisplayLanguage();
                if (language.equals("हिन्दी")) {
                    description = "क्या आप " + remainingBirthdayList.get(index2).empName + "(" + remainingBirthdayList.get(index2).CompanyName + ") को बधाई देना चाहते हैं ?";
                } else {
                    description = "Would you like to wish to " + remainingBirthdayList.get(index2).empName + "(" + remainingBirthdayList.get(index2).CompanyName + ") ?";
                }
            }
            // The kind "Birthday" gives an even request code, empId * 2.
            setAlarm("Birthday", index2, remainingBirthdayList.get(index2).empId, remainingBirthdayList.get(index2).companyID, remainingBirthdayList.get(index2).empName, remainingBirthdayList.get(index2).empNumber, title, description, remainingBirthdayList.get(index2).empBirthdayAnvaDate);
            index2++;
        }


        /* upcomingAnniversaryList Alarm */
        for (int i = 0; i < upcomingAnniversaryList.size(); i++) {

            // Same year rule as upcoming birthdays: the current year, passed as Y - 1900.
            upcomingAnniversaryList.get(i).empBirthdayAnvaDate.setYear(Calendar.getInstance().get(Calendar.YEAR) - 1900); //move the date into the current year
        }

        Collections.sort(upcomingAnniversaryList, new Comparator<BirthORAnniversaryPojo>() {
            public int compare(BirthORAnniversaryPojo object1, BirthORAnniversaryPojo object2) {
                if (object1.empBirthdayAnvaDate != null && object2.empBirthdayAnvaDate != null)
                    return (object1.empBirthdayAnvaDate.compareTo(object2.empBirthdayAnvaDate));
                else
                    return 0;
            }
        });


        int index3 = 0;
        for (BirthORAnniversaryPojo echoObj : upcomingAnniversaryList) {

            if (upcomingAnniversaryList.get(index3).empNumber.equalsIgnoreCase(sessionManager.getValuesSession("LoginNumber"))) {
                // Anniversary passes use the anniversary title resources; the description text is
                // the same as for birthdays.
                title = ctx.getResources().getString(R.string.happy_anniv);
                description = sessionManager.getValuesSession("companyName") + " " + ctx.getResources().getString(R.string.congrats);
            } else {
                title = ctx.getResources().getString(R.string.today) + " " + upcomingAnniversaryList.get(index3).empName + " " + ctx.getResources().getString(R.string.sub_anniv);
                String language = Locale.getDefault().getDisplayLanguage();
                if (language.equals("हिन्दी")) {
                    description = "क्या आप " + upcomingAnniversaryList.get(index3).empName + "(" + upcomingAnniversaryList.get(index3).CompanyName + ") को बधाई देना चाहते हैं ?";
                } else {
                    description = "Would you like to wish to " + upcomingAnniversaryList.get(index3).empName + "(" + upcomingAnniversaryList.get(index3).CompanyName + ") ?";
                }
            }
            // The kind "Anniversary" gives an odd request code, so it never replaces the same
            // employee's birthday alarm.
            setAlarm("Anniversary", index3, upcomingAnniversaryList.get(index3).empId, upcomingAnniversaryList.get(index3).companyID, upcomingAnniversaryList.get(index3).empName, upcomingAnniversaryList.get(index3).empNumber, title, description, upcomingAnniversaryList.get(index3).empBirthdayAnvaDate);

            index3++;
        }


        /* remainingAnniersaryList Alarm */
        for (int i = 0; i < remainingAnniersaryList.size(); i++) {

            // Remaining anniversaries also move to the following year, Y + 1 - 1900.
            remainingAnniersaryList.get(i).empBirthdayAnvaDate.setYear((Calendar.getInstance().get(Calendar.YEAR) + 1) - 1900); //move the date into next year
        }

        Collections.sort(remainingAnniersaryList, new Comparator<BirthORAnniversaryPojo>() {
            public int compare(BirthORAnniversaryPojo object1, BirthORAnniversaryPojo object2) {
                if (object1.empBirthdayAnvaDate != null && object2.empBirthdayAnvaDate != null)
                    return (object1.empBirthdayAnvaDate.compareTo(object2.empBirthdayAnvaDate));
                else
                    return 0;
            }
        });


        // Counter for this list only, starting at 0 again.
        int index4 = 0;
        for (BirthORAnniversaryPojo echoObj : remainingAnniersaryList) {

            if (remainingAnniersaryList.get(index4).empNumber.equalsIgnoreCase(sessionManager.getValuesSession("LoginNumber"))) {
                title = ctx.getResources().getString(R.string.happy_anniv);
                description = sessionManager.getValuesSession("companyName") + " " + ctx.getResources().getString(R.string.congrats);
            } else {
                title = ctx.getResources().getString(R.string.today) + " " + remainingAnniersaryList.get(index4).empName + " " + ctx.getResources().getString(R.string.sub_anniv);
                String language = Locale.getDefault().getDisplayLanguage();
                if (language.equals("हिन्दी")) {
                    description = "क्या आप " + remainingAnniersaryList.get(index4).empName + "(" + remainingAnniersaryList.get(index4).CompanyName + ") को बधाई देना चाहते हैं ?";
                } else {
                    description = "Would you like to wish to " + remainingAnniersaryList.get(index4).empName + "(" + remainingAnniersaryList.get(index4).CompanyName + ") ?";
                }
            }
            // Also scheduled with the kind "Anniversary", giving the odd code empId * 2 + 1.
            setAlarm("Anniversary", index4, remainingAnniersaryList.get(index4).empId, remainingAnniersaryList.get(index4).companyID, remainingAnniersaryList.get(index4).empName, remainingAnniersaryList.get(index4).empNumber, title, description, remainingAnniersaryList.get(index4).empBirthdayAnvaDate);
            index4++;
        }
    }


    /**
     * Sets an exact RTC_WAKEUP alarm for the date at hourse:mint. The request code is empId * 2 for
     * a birthday and empId * 2 + 1 for an anniversary, so an employee's two alarms stay apart and
     * scheduling the same one again replaces the earlier alarm.
     */
    private void setAlarm(String name, int id, int empId, int companyID, String empName, String empNumber, String title, String description, Date empBirthdayAnvaDate) {

        // Only the year is taken from formatted text; month and day below come from the Date
        // getters, and month and day strings are used only in the log line.
        String year = new SimpleDateFormat("yyyy").format(empBirthdayAnvaDate);
        String month = new SimpleDateFormat("MM").format(empBirthdayAnvaDate);
        String day = new SimpleDateFormat("dd").format(empBirthdayAnvaDate);

        Log.d(TAG, "setAlarm:    " + name + " ** " + id + " ** " + empName + " ** " + day + " ** " + month + " ** " + year + "-" + empBirthdayAnvaDate.getYear());

        // Starts from the current time, so any field not set below keeps its current value; the
        // milliseconds are not reset.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Date.getMonth is 0-based like Calendar's month, so it is passed through unchanged; for
        // example getMonth() = 2 with getDate() = 5 selects the fifth day of Calendar month index
        // 2, and the lines below set 08:00:00 on that day.
        calendar.set(Integer.parseInt(year), empBirthdayAnvaDate.getMonth(), empBirthdayAnvaDate.getDate());

        calendar.set(Calendar.HOUR_OF_DAY, hourse);
        calendar.set(Calendar.MINUTE, mint);
        calendar.set(Calendar.SECOND, 0);

        // Worked example: empId 7 gives 14 for a birthday and 15 for an anniversary.
        int requestCode = empId * 2 + (name.equals("Anniversary") ? 1 : 0);
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // The action, the category and the package must match what cancelAllSchedular builds,
        // because a PendingIntent is found again by comparing these Intent fields.
        Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(ctx.getPackageName());
        // NOTFYID equals the request code, so the receiver's notification id matches this alarm.
        intent.putExtra("NOTFYID", requestCode);
        intent.putExtra("EMP_ID", empId);
        intent.putExtra("EMP_COMPANYID", companyID);
        intent.putExtra("NAME", empName);
        intent.putExtra("NUMBER", empNumber);
        intent.putExtra("MESSAGE", title);
        intent.putExtra("DESCRPTION", description);

        // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and refreshes its extras,
        // and setExact with that same PendingIntent replaces any earlier alarm.
        PendingIntent broadcast = PendingIntent.getBroadcast(ctx, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        SharedPreferences scheduled = ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // Copies the stored set before adding, because the set returned by getStringSet must not
        // be modified; the copy is what gets written back.
        Set<String> codes = new HashSet<>(scheduled.getStringSet(REQUEST_CODES, new HashSet<String>()));
        // A HashSet ignores duplicates, so rescheduling an existing code stores it only once.
        codes.add(String.valueOf(requestCode));
        scheduled.edit().putStringSet(REQUEST_CODES, codes).apply();

        // Fires at the given wall-clock time and wakes the device; a time already in the past,
        // such as an upcoming entry for today after 8:00, fires at once.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), broadcast);
    }


    /**
     * Cancels every request code that setAlarm recorded, then forgets them. Extras are not needed
     * because the match ignores them.
     */
    public void cancelAllSchedular() {

        SharedPreferences scheduled = ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // Rebuilds a matching PendingIntent for each stored code; with FLAG_UPDATE_CURRENT,
        // getBroadcast returns one even if none exists, and cancel then has no alarm to remove for
        // that code.
        for (String code : scheduled.getStringSet(REQUEST_CODES, new HashSet<String>())) {
            AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(ctx.getPackageName());
            PendingIntent broadcast = PendingIntent.getBroadcast(ctx, Integer.parseInt(code), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(broadcast);
        }
        // Removed only after the loop, so the codes are dropped once every cancel has been issued;
        // a second call with nothing stored does nothing.
        scheduled.edit().remove(REQUEST_CODES).apply();

    }

}
