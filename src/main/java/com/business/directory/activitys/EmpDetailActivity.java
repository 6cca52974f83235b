/*
 * Shows one employee's stored record, found in a Realm database by the company and employee IDs in
 * the launching Intent, and offers call, SMS, save-to-contacts and copy actions on a chosen phone
 * number. onCreate opens Realm and reads the extras into static fields. When launched with the
 * alarm marker it shows a popup first, then init binds the views and setEmpData fills them. The
 * inner NumberListAdapter lists the non-empty numbers, and binding the selected row writes its
 * number into CallingNumber, which every action method reads. Realm lives from onCreate to
 * onDestroy, and EventBus delivery runs from onStart to onStop.
 */
package com.business.directory.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.business.directory.R;
import com.business.directory.database.EmployeeDataList;
import com.business.directory.database.InsertUpdateAllData;
import com.business.directory.model.ContectPojo;
import com.business.directory.model.MessageEvent;
import com.business.directory.session.AppGlobal;
import com.business.directory.session.SessionManager;
import com.business.directory.utils.BlurEffect;
import de.hdodenhof.circleimageview.CircleImageView;
import com.business.directory.utils.LocaleHelper;
import com.business.directory.utils.ThemeColors;
import com.business.directory.utils.ToastHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * This Activity is used for to show full details about employee .
 * We come to this screen in two ways:
 *           1. From the app, when an employee item has been clicked
 *           2. From a scheduled alarm, in which case a pop up is shown first */

public class EmpDetailActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String From = "EmpDetailActivity";
    private static final String TAG = "EmpDetailActivity";
    ImageView ivCall, ivMessage, ivSave, ivBanner, ivBannerUpperLayer, ivCopy;
    CircleImageView ivProfile;
    LinearLayout layoutEmail, layoutBloodGroup, layoutAddress;
    FrameLayout layoutHeaderImage;
    NestedScrollView nasetdScrollview;
    View divder;
    TextView tvEmpName, toolbar_title, tvEmpEmail, tvEmpBloodGroup, tvAddress, tvLocation;
    Toolbar toolbar;
    SessionManager sessionManager;
    InsertUpdateAllData insertUpdateAllData;
    Realm realm;
    Context mContext;
    /**
     * Static, so each onCreate overwrites them, and setEmpData queries with whatever values were
     * set last.
     */
    static int EmpId, CompanyID;
    /**
     * Filled from the Intent extras and read only by showPopup.
     */
    static String Message, Description;
    NumberListAdapter numberListAdapter;
    RecyclerView rvNumberList;


    /**
     * Static reference to the record on screen; set by setEmpData and read again by the email case
     * of onClick.
     */
    static EmployeeDataList employeeDataList;
    /**
     * Index into contetList of the highlighted number; it starts at 0, so the first listed number
     * is preselected, and row clicks change it.
     */
    public int mSelectedItem = 0;
    /**
     * CallingNumber stays empty until the adapter binds the selected row, and the action methods
     * treat an empty value as no number and show a toast; CallingName is set from the record's
     * full name.
     */
    String CallingNumber = "", CallingName = "";
    /**
     * Rebuilt by setEmpData and handed to the adapter by reference, so the adapter sees the same
     * list.
     */
    ArrayList<ContectPojo> contetList = new ArrayList<>();

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_detail);
        mContext = EmpDetailActivity.this;
        // The builder configuration deletes the local database file when the schema no longer
        // matches, and the default instance is the fallback if opening still reports a migration.
        try {
            realm = Realm.getInstance(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build());
        } catch (RealmMigrationNeededException e) {
            realm = Realm.getDefaultInstance();
        }
        sessionManager = new SessionManager(mContext);
        insertUpdateAllData = new InsertUpdateAllData(mContext);
        // Both IDs default to 0 when the extra is missing, and setEmpData finishes the screen if
        // no record matches them.
        EmpId = getIntent().getIntExtra("EMP_ID", 0);
        CompanyID = getIntent().getIntExtra("EMP_COMPANYID", 0);
        Message = getIntent().getStringExtra("MESSAGE");
        Description = getIntent().getStringExtra("DESCRPTION");
        // The popup is raised before init, so it shows on top of the detail screen as it fills.
        if (getIntent().getStringExtra("From").equals("ALARM_SCHDUAL")) {
            showPopup();
        }

        init();

        /*Change the status bar color*/
        ThemeColors.setStatusBarColor((Activity) mContext, sessionManager.getValuesSession("ThemeColor"));


    }

    private void showPopup() {

        // Picks the Hindi or the default OK-only dialog by comparing the default locale's
        // display-language name with a fixed string; prefixing "" turns a null Description into
        // the text "null".
        if (Locale.getDefault().getDisplayLanguage().equals("\u0939\u093f\u0928\u094d\u0926\u0940")) {

            ToastHelper.show_ok_only_no_task_hindi(mContext, Message,"" + Description);

        } else {

            ToastHelper.show_ok_only_no_task(mContext, Message, "" + Description);
        }

        Log.d(TAG, "showPopup: ");

    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        rvNumberList = findViewById(R.id.rvNumberList);
        tvEmpName = findViewById(R.id.tvEmpName);
        ivProfile = findViewById(R.id.ivProfile);
        tvEmpEmail = findViewById(R.id.tvEmpEmail);
        tvEmpBloodGroup = findViewById(R.id.tvEmpBloodGroup);
        tvLocation = findViewById(R.id.tvLocation);
        tvAddress = findViewById(R.id.tvAddress);
        layoutBloodGroup = findViewById(R.id.layoutBloodGroup);
        layoutAddress = findViewById(R.id.layoutAddress);
        toolbar_title = findViewById(R.id.toolbar_title);
        ivBanner = findViewById(R.id.ivBanner);
        ivCall = findViewById(R.id.ivCall);
        ivMessage = findViewById(R.id.ivMessage);
        ivSave = findViewById(R.id.ivSave);
        ivCopy = findViewById(R.id.ivCopy);
        divder = findViewById(R.id.divder);
        layoutHeaderImage = findViewById(R.id.layoutHeaderImage);
        ivBannerUpperLayer = findViewById(R.id.ivBannerUpperLayer);
        layoutEmail = findViewById(R.id.layoutEmail);

        /*Set employee data from the local database*/
        setEmpData();

        /*Open user desired email app*/
        layoutEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: " + tvEmpEmail.getText().toString());
                // An empty address does nothing; otherwise Uri.fromParts builds an encoded mailto
                // URI and the chooser lets the user pick the mail app.
                if (!tvEmpEmail.getText().toString().equals("")) {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", tvEmpEmail.getText().toString(), null));
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                }
            }
        });
        // The four action icons share this class's onClick, which routes on the view id.
        ivCall.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        ivSave.setOnClickListener(this);
        ivCopy.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses onBackPressed so that the toolbar arrow also sends alarm launches back to
                // the dashboard.
                onBackPressed();
            }
        });
    }

    /**
     * Looks up records matching both companyId and empID, shows the first match, and closes the
     * screen when there is none; it also rebuilds the number list and a fresh adapter each time it
     * runs.
     */
    public void setEmpData() {
        ThemeColors.setStatusBarColor((Activity) mContext, sessionManager.getValuesSession("ThemeColor"));
        if (employeeDataList != null) {
            employeeDataList = null;
        }
        /*Get Emp data with help of Emp ID*/
        RealmResults<EmployeeDataList> employeeDataListRealmResults = realm.where(EmployeeDataList.class).equalTo("companyId", CompanyID)
                .equalTo("empID", EmpId)
                .findAll();
        if (employeeDataListRealmResults.size() > 0) {
            Log.d(TAG, "setEmpData: " + employeeDataListRealmResults.size());
            // If several records match, only the first is shown.
            employeeDataList = employeeDataListRealmResults.first();
        } else {
            // The employee is not stored (removed by a sync, or not synced yet): nothing to show.
            finish();
            // finish() does not stop this method, so the return is needed; the lines below
            // dereference employeeDataList.
            return;
        }

        toolbar_title.setText(employeeDataList.realmGet$depName());
        tvEmpName.setText(employeeDataList.realmGet$fullName());
        tvEmpEmail.setText(employeeDataList.realmGet$email());

        tvEmpBloodGroup.setText(employeeDataList.realmGet$bloodGroup());
        tvAddress.setText(employeeDataList.realmGet$address());
        // For example, city "Pune" and state "Maharashtra" give "Pune, Maharashtra".
        tvLocation.setText(employeeDataList.realmGet$city() + ", " +
                employeeDataList.realmGet$state());
        CallingName = employeeDataList.realmGet$fullName();
        // AppGlobal.AppThemeColor must be a string Color.parseColor accepts, such as "#RRGGBB", or
        // parseColor throws.
        divder.setBackgroundColor(Color.parseColor(AppGlobal.AppThemeColor));
        ivBannerUpperLayer.setBackgroundColor(Color.parseColor(AppGlobal.AppThemeColor));
        // The icon backgrounds must be GradientDrawable shapes for these casts to succeed; each is
        // tinted with the theme color.
        GradientDrawable drawable = (GradientDrawable) ivCall.getBackground();
        drawable.setColor(Color.parseColor(AppGlobal.AppThemeColor));
        drawable = (GradientDrawable) ivMessage.getBackground();
        drawable.setColor(Color.parseColor(AppGlobal.AppThemeColor));
        drawable = (GradientDrawable) ivSave.getBackground();
        drawable.setColor(Color.parseColor(AppGlobal.AppThemeColor));
        drawable = (GradientDrawable) ivCopy.getBackground();
        drawable.setColor(Color.parseColor(AppGlobal.AppThemeColor));

        // These rows are hidden only for null; an empty string still shows an empty row.
        if (employeeDataList.realmGet$bloodGroup() != null) {
            layoutBloodGroup.setVisibility(View.VISIBLE);
        } else {
            layoutBloodGroup.setVisibility(View.GONE);
        }
        if (employeeDataList.realmGet$address() != null) {
            layoutAddress.setVisibility(View.VISIBLE);
        } else {
            layoutAddress.setVisibility(View.GONE);
        }
        if (employeeDataList.realmGet$profileImage() != null) {
            // Loads the image twice: once into the round profile view with a placeholder, and once
            // as a Bitmap for the blurred banner.
            Glide.with(mContext)
                    .load(employeeDataList.realmGet$profileImage()).apply(new RequestOptions().placeholder(R.drawable.icon_user).dontAnimate())
                    .into(ivProfile);
            Glide.with(this)
                    .asBitmap()
                    .load(employeeDataList.realmGet$profileImage())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            Log.d(TAG, "onResourceReady: for blurry");
                            // Shrinking to 20% before blurring keeps the blur cheap; a 500x300
                            // image becomes 100x60, is blurred with radius 15, and the view scales
                            // it back up, softening it further.
                            float scaleFactor = 0.2f;
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(resource, Math.round(resource.getWidth() * scaleFactor),
                                    Math.round(resource.getHeight() * scaleFactor), false);
                            Bitmap blurredBitmap = BlurEffect.fastblur(mContext, scaledBitmap, 15);
                            ivBanner.setImageBitmap(blurredBitmap);
                        }
                    });
        } else {
            Glide.with(mContext)
                    .load(R.drawable.icon_user)
                    .into(ivProfile);
            // With no profile image, the bundled user icon is scaled and blurred the same way,
            // synchronously on the main thread.
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_user);
            float scaleFactor = 0.2f;
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scaleFactor), Math.round(bitmap.getHeight() * scaleFactor), false);
            Bitmap blurredBitmap = BlurEffect.fastblur(mContext, scaledBitmap, 15);
            ivBanner.setImageBitmap(blurredBitmap);

        }
        // Clearing first keeps repeat calls from duplicating entries, and the order is personal,
        // alternate, residence; with the personal number empty and the other two set, index 0 is
        // the alternate number, so it becomes preselected.
        contetList.clear();
        if (employeeDataList.realmGet$phoneNumber() != null && !employeeDataList.realmGet$phoneNumber().equals("")) {
            contetList.add(new ContectPojo("Personal Number", employeeDataList.realmGet$phoneNumber(), true));

        }
        if (employeeDataList.realmGet$alternateNumber() != null && !employeeDataList.realmGet$alternateNumber().equals("")) {
            contetList.add(new ContectPojo("Alternate Number", employeeDataList.realmGet$alternateNumber(), false));

        }
        if (employeeDataList.realmGet$residenceNumber() != null && !employeeDataList.realmGet$residenceNumber().equals("")) {
            contetList.add(new ContectPojo("Residence Number", employeeDataList.realmGet$residenceNumber(), false));

        }
        rvNumberList.setHasFixedSize(true);
        rvNumberList.setLayoutManager(new LinearLayoutManager(mContext));
        numberListAdapter = new NumberListAdapter(mContext, contetList);
        rvNumberList.setAdapter(numberListAdapter);

    }

    @Override
    public void onClick(View view) {
        // The tvEmpEmail case runs only if that view is given this listener; in init the email row
        // uses its own listener.
        switch (view.getId()) {
            case R.id.ivCall:
                Log.d(TAG, "onClick: " + CallingNumber);
                call();
                break;
            case R.id.ivMessage:
                Log.d(TAG, "onClick: " + CallingNumber);

                sendMessage();
                break;
            case R.id.ivSave:
                Log.d(TAG, "onClick: " + CallingNumber);
                saveContact();
                break;
            case R.id.ivCopy:
                Log.d(TAG, "onClick: " + CallingNumber);
                copyContact();
                break;
            case R.id.tvEmpEmail:
                // The stored email string is parsed directly as the Intent data; if no app handles
                // it, ActivityNotFoundException is caught and nothing is shown.
                if (employeeDataList.realmGet$email() != null) {
                    Log.d(TAG, "onClick: " + CallingNumber);
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse(employeeDataList.realmGet$email()));
                    try {
                        startActivity(emailIntent);
                    } catch (ActivityNotFoundException ex) {
                    }
                }
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // LocaleHelper wraps the base context before anything else uses it, so resources and
        // strings resolve in the app's chosen language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /*Open message app for send message to emp*/
    public void sendMessage() {
        try {
            // Uri.encode escapes characters such as '+' or spaces in the number before it goes
            // into the smsto URI.
            if (!CallingNumber.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("smsto:" + Uri.encode(CallingNumber)));
                startActivity(intent);
            } else {

                Toast.makeText(mContext, getResources().getString(R.string.no_number_txt), Toast.LENGTH_SHORT).show();
            }
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "exception ===" + e);

            Toast.makeText(mContext, getResources().getString(R.string.msg_feature_txt), Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Toast.makeText(mContext, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /*Save this emp in your mobile contact list*/
    public void saveContact() {
        if (!CallingNumber.isEmpty()) {
            // ACTION_INSERT with the raw-contact content type opens the contacts editor prefilled
            // with the selected number as a mobile phone and the employee's full name.
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
            // and populate the intent with the data you want in the contact.
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, CallingNumber)
                    .putExtra(ContactsContract.Intents.Insert.NAME, CallingName)
                    .putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            startActivity(intent);
        } else {

            Toast.makeText(mContext, getResources().getString(R.string.no_number_txt), Toast.LENGTH_SHORT).show();
        }
    }

    /*Copy emp number in clip board*/
    public void copyContact() {
        if (!CallingNumber.isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the selected number goes onto the clipboard, under the label "Copied text".
            ClipData clip = ClipData.newPlainText("Copied text", CallingNumber);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(mContext, getResources().getString(R.string.copied_clipboard), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, getResources().getString(R.string.no_number_txt), Toast.LENGTH_SHORT).show();
        }
    }

    /*Call this emp from out side of app.*/
    private void call() {
        final PackageManager packageManager = this.getBaseContext().getPackageManager();
        // Devices without telephony, such as many tablets, get a toast instead of the dialer.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            Toast.makeText(this.getBaseContext(), getResources().getString(R.string.call_feature_txt), Toast.LENGTH_SHORT).show();
        } else {
            if (!CallingNumber.isEmpty()) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    final Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + CallingNumber));
                    this.startActivity(dialIntent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mContext, getResources().getString(R.string.no_number_txt), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*On press back when we show pop of notification redirect to Dashboard activity */
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen; for alarm launches, the dashboard then starts
        // in a fresh task that clears the existing one.
        super.onBackPressed();
        if (getIntent().getStringExtra("From").equals("ALARM_SCHDUAL")) {
            Intent i = new Intent(mContext, DashboardActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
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
        // Closed before super.onDestroy; Realm objects read through it, including
        // employeeDataList, are no longer valid afterwards.
        realm.close();
        super.onDestroy();
    }

    /**
     * Runs on the main thread and calls the static getAllEmployeDataList with this screen's tag;
     * nothing here redraws the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Log.d(TAG, "onMessageEvent: Emp Detail Activity");
        InsertUpdateAllData.getAllEmployeDataList("EmpDetailActivity");
    }


    /**
     * Keeps the list by reference and stores the selection in the outer mSelectedItem, so the
     * action methods and this adapter share selection state through the activity.
     */
    public class NumberListAdapter extends RecyclerView.Adapter<NumberListAdapter.NumberViewHolder> {
        public static final String TAG = "NumberListAdapter";

        private Context mContext;
        private ArrayList<ContectPojo> list;

        public NumberListAdapter(Context mContext, ArrayList<ContectPojo> list) {
            this.mContext = mContext;
            this.list = list;
        }

        @Override
        public NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing false leaves attaching the row to the RecyclerView, while the parent still
            // supplies layout parameters.
            View v = LayoutInflater.from(mContext).inflate(R.layout.row_number, parent, false);
            return new NumberViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull NumberViewHolder holder, int position) {

            // Only the selected row is checked and drawn in the theme color with white text and no
            // divider; the others are white with black text and a tinted divider.
            holder.radioSelectnumber.setChecked(position == mSelectedItem);
            if (position == mSelectedItem) {
                holder.mainLayout.setBackgroundColor(Color.parseColor(AppGlobal.AppThemeColor));
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tvPhoneNumber.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.divder.setVisibility(View.INVISIBLE);
                // CallingNumber is set only while binding the selected row, so the actions have a
                // number once the list has been laid out; an empty list binds nothing and leaves
                // it "".
                CallingNumber = list.get(mSelectedItem).Number;
            } else {
                holder.mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.tvPhoneNumber.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.divder.setVisibility(View.VISIBLE);
                holder.divder.setBackgroundColor(Color.parseColor(AppGlobal.AppThemeColor));
            }
            // Name and number are set for every row, whatever its selection state.
            holder.tvName.setText(list.get(position).Name);
            holder.tvPhoneNumber.setText(list.get(position).Number);
        }


        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * Holds one row's views; the row and its radio button share a single click listener.
         */
        public class NumberViewHolder extends RecyclerView.ViewHolder {
            public TextView tvName, tvPhoneNumber;
            public RadioButton radioSelectnumber;
            public LinearLayout mainLayout;
            View divder;

            public NumberViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
                tvPhoneNumber = itemView.findViewById(R.id.tvPhoneNumber);
                radioSelectnumber = itemView.findViewById(R.id.radioSelectnumber);
                mainLayout = itemView.findViewById(R.id.mainLayout);
                divder = itemView.findViewById(R.id.divder);

                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping the second row sets mSelectedItem to 1, and notifyDataSetChanged
                        // rebinds every row, so the old row loses its highlight and binding row 1
                        // sets CallingNumber to list.get(1).Number.
                        mSelectedItem = getAdapterPosition();
                        notifyDataSetChanged();
                    }
                };

                radioSelectnumber.setOnClickListener(clickListener);
                mainLayout.setOnClickListener(clickListener);


            }
        }
    }
}
