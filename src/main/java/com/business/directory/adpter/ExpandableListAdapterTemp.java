/*
 * Binds company records to an expandable list in which every group row shows a company's name,
 * phone number, address and logo, and every group has exactly one child row with copy, save and
 * call buttons. Groups come from the header list by position. The single child for a group is
 * looked up in the child map under that same group position. The child row's buttons pass the
 * company's phone number to copyContact, saveContact or call, and each of these shows a toast
 * instead of acting when the number is empty. Theme colours are parsed from
 * AppGlobal.AppThemeColor on every bind.
 */
package com.business.directory.adpter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.business.directory.R;
import com.business.directory.database.CompanyDataList;
import com.business.directory.session.AppGlobal;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapterTemp extends BaseExpandableListAdapter {

    private static final String TAG = "ExpandableListAdapter";
    private static final int REQUEST_CALL = 1;
    /**
     * Group rows in display order; its size is the group count and each index is a group position.
     */
    private List<CompanyDataList> _listDataHeader;
    // one child entry per group, keyed by group position
    private HashMap<Integer, CompanyDataList> _listDataChild;
    /**
     * Used to inflate rows, load images with Glide, read strings and start the contact, clipboard
     * and dialer actions.
     */
    private Context mContext;

    /**
     * Keeps the caller's list and map themselves, not copies, so the group count follows the list
     * as it stands at each call.
     */
    public ExpandableListAdapterTemp(Context context, List<CompanyDataList> listDataHeader,
                                 HashMap<Integer, CompanyDataList> listChildData) {
        this.mContext = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Fixed at one, which is why getChild ignores the child position and every group shows the
        // same single action row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Looks up the map by group position only; HashMap.get gives null when no entry exists for
        // that group.
        return this._listDataChild.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final CompanyDataList companyAuthorList = (CompanyDataList) getGroup(groupPosition);
        // A recycled row is reused as is, so every field below must be set on each bind to avoid
        // showing the previous company's data.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_group, null);
        }

        TextView tvAddress = convertView.findViewById(R.id.tvAddress);
        TextView tvName = convertView.findViewById(R.id.tvName);
        TextView tvPhoneNumber = convertView.findViewById(R.id.tvPhoneNumber);
        ImageView ivCompanyLogo = convertView.findViewById(R.id.ivCompanyLogo);
        LinearLayout layoutImage = convertView.findViewById(R.id.layoutImage);
        tvName.setText(companyAuthorList.realmGet$companyName());
        tvPhoneNumber.setText(companyAuthorList.realmGet$companyPhoneNumber());
        tvAddress.setText(companyAuthorList.realmGet$companyAddress());
        // The layoutImage background must be a GradientDrawable, or this cast throws; its border
        // becomes 3 pixels in the theme colour, and Color.parseColor throws
        // IllegalArgumentException if the colour string is not valid.
        GradientDrawable shapeDrawableSelected = (GradientDrawable) layoutImage.getBackground();
        shapeDrawableSelected.setStroke(3, Color.parseColor(AppGlobal.AppThemeColor));
        // A stored logo gets 30-pixel rounded corners; without one the bundled placeholder is
        // centre-cropped first and then rounded, so the corners apply to the cropped image.
        if (companyAuthorList.realmGet$companyLogo() != null) {
            Glide.with(mContext).load(companyAuthorList.realmGet$companyLogo())
                    .apply(new RequestOptions().transforms(new RoundedCorners(30))).into(ivCompanyLogo);
        } else {
            Glide.with(mContext).load(R.drawable.icon_no_image).apply(new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(30))).into(ivCompanyLogo);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final CompanyDataList companyDataList = (CompanyDataList) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_child, null);
        }
        LinearLayout layoutCopy = convertView.findViewById(R.id.layoutCopy);
        LinearLayout layoutSave = convertView.findViewById(R.id.layoutSave);
        LinearLayout layoutCall = convertView.findViewById(R.id.layoutCall);
        ImageView ivCall = convertView.findViewById(R.id.ivCall);
        ImageView ivSave = convertView.findViewById(R.id.ivSave);
        ImageView ivCopy = convertView.findViewById(R.id.ivCopy);
        TextView tvCopy = convertView.findViewById(R.id.tvCopy);
        TextView tvSave = convertView.findViewById(R.id.tvSave);
        TextView tvCall = convertView.findViewById(R.id.tvCall);
        View divder = convertView.findViewById(R.id.divder);

        // Each button icon's background must be a GradientDrawable; its fill, the three labels and
        // the divider are all recoloured on every bind.
        GradientDrawable shapeDrawableIvCall = (GradientDrawable) ivCall.getBackground();
        shapeDrawableIvCall.setColor(Color.parseColor(AppGlobal.AppThemeColor));
        GradientDrawable shapeDrawableIvSave = (GradientDrawable) ivSave.getBackground();
        shapeDrawableIvSave.setColor(Color.parseColor(AppGlobal.AppThemeColor));
        GradientDrawable shapeDrawableIvCopy = (GradientDrawable) ivCopy.getBackground();
        shapeDrawableIvCopy.setColor(Color.parseColor(AppGlobal.AppThemeColor));
        tvCopy.setTextColor(Color.parseColor(AppGlobal.AppThemeColor));
        tvSave.setTextColor(Color.parseColor(AppGlobal.AppThemeColor));
        tvCall.setTextColor(Color.parseColor(AppGlobal.AppThemeColor));
        divder.setBackgroundColor(Color.parseColor(AppGlobal.AppThemeColor));
        // Listeners are replaced on every bind and capture this bind's record, so a recycled row
        // acts on the number of the group it now shows.
        layoutCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyContact(companyDataList.realmGet$companyPhoneNumber());
            }
        });

        layoutSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveContact(companyDataList.realmGet$companyPhoneNumber());
            }
        });

        layoutCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(companyDataList.realmGet$companyPhoneNumber());
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Opens the system screen for inserting a new contact with the number prefilled and typed as
     * mobile; the number must be non-null, and an empty one shows the no-number toast instead.
     */
    public void saveContact(String phoneNumber)
    {

        if (!phoneNumber.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber)
                    .putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE );
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_number_txt), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Places the number on the clipboard as plain text labelled Copied text and confirms with a
     * toast; the number must be non-null, and an empty one shows the no-number toast instead.
     */
    public void copyContact(String phoneNumber)
    {
        if (!phoneNumber.isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied text", phoneNumber);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(mContext, mContext.getResources().getString(R.string.copied_clipboard),
                    Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_number_txt),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks for telephony hardware before looking at the number, so a device without it always
     * gets the call-feature toast. ACTION_DIAL only opens the dialer with the number filled in and
     * leaves placing the call to the user.
     */
    private void call(String phoneNumber) {
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.call_feature_txt), Toast.LENGTH_SHORT).show();

        } else if (!phoneNumber.isEmpty()) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The number is appended to a tel: scheme, for example 5551234 becomes
                // tel:5551234.
                intent.setData(Uri.parse("tel:" + phoneNumber));
                mContext.startActivity(intent);

            } catch (SecurityException e) {
                // A SecurityException from starting the dialer is only printed, so the user sees
                // nothing in that case.
                e.printStackTrace();
            }

        } else {
            Toast.makeText(mContext, mContext.getString(R.string.no_number_txt), Toast.LENGTH_SHORT).show();
        }
    }
}
