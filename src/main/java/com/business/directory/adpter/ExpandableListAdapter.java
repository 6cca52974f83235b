/*
 * Shows companies in an expandable list. Each group row is a company header, and each group has
 * exactly one child: a panel holding a nested list of that company's numbers and addresses. Groups
 * come from the header list by position, and each group's child is looked up in the map under the
 * same position. Both views use the company's own theme colour prefixed with '#', or
 * AppGlobal.AppThemeColor when it is empty. Headers restyle themselves for the expanded or
 * collapsed state, and their phone icon opens the dialer.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.business.directory.model.AddressPojo;
import com.business.directory.session.AppGlobal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "ExpandableListAdapter";
    private static final int REQUEST_CALL = 1;
    /**
     * mAdapter, layoutManager and the two colour fields are overwritten on each view request and
     * only used within that call.
     */
    AddressListAdapter mAdapter;
    String themeColorParent = "";
    String themeColorChild = "";
    private RecyclerView.LayoutManager layoutManager;
    private Context mContext;
    private List<CompanyDataList> _listDataHeader;//header titles
    /**
     * Keyed by group position, not by any company id. It must hold an entry for every group index
     * that can be expanded, since getChild() returns whatever the map yields.
     */
    private HashMap<Integer, CompanyDataList> _listDataChild;

    public ExpandableListAdapter(Context context, List<CompanyDataList> companyDataLists,
                                 HashMap<Integer, CompanyDataList> _listDataChild) {
        this.mContext = context;
        this._listDataHeader = companyDataLists;
        this._listDataChild = _listDataChild;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // childPosition is ignored because each group has one child; the map entry for the group
        // is that child.
        return this._listDataChild.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0 in practice, since getChildrenCount() returns 1.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             final ViewGroup parent) {

        final CompanyDataList childPojo = (CompanyDataList) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; a recycled convertView is reused and rebound below.
            convertView = infalInflater.inflate(R.layout.layout_child_temp, null);
        }

        // The stored colour has no '#': "FF5722" becomes "#FF5722", and an empty value uses the
        // app theme colour. This colour is passed into every address row.
        if (!childPojo.realmGet$companyThemeColor().equals("")) {
            themeColorChild = "#" + childPojo.realmGet$companyThemeColor();
        } else {
            themeColorChild = AppGlobal.AppThemeColor;
        }

        RecyclerView rvAdreesList = convertView.findViewById(R.id.rvAdreesList);
        View bottomLayout = convertView.findViewById(R.id.bottomLayout);


        ArrayList<AddressPojo> listAddress = new ArrayList<>();

        // Each multi-contact entry becomes a row. When there are none, the company's main phone
        // and address make a single row, so the panel always shows at least one row.
        if (childPojo.realmGet$companyMultiContactList().size() > 0) {
            for (int i = 0; i < childPojo.realmGet$companyMultiContactList().size(); i++) {
                listAddress.add(new AddressPojo(
                        childPojo.realmGet$companyMultiContactList().get(i).realmGet$company_phone_number(),
                        childPojo.realmGet$companyMultiContactList().get(i).realmGet$address(),
                        themeColorChild));
            }
        } else {
            listAddress.add(new AddressPojo(childPojo.realmGet$companyPhoneNumber(),
                    childPojo.realmGet$companyAddress(),
                    themeColorChild));
        }


        rvAdreesList.setHasFixedSize(true);
        // A new layout manager and adapter are created for every child request, so the nested list
        // shows the current group even when convertView was used for another group.
        layoutManager = new LinearLayoutManager(mContext);
        rvAdreesList.setLayoutManager(layoutManager);
        mAdapter = new AddressListAdapter(mContext, listAddress);
        rvAdreesList.setAdapter(mAdapter);

        // The child's bottom strip uses the app theme colour, not the company colour given to the
        // rows.
        bottomLayout.setBackgroundColor(Color.parseColor(AppGlobal.AppThemeColor));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group; that child holds all of the company's addresses.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, matching hasStableIds() returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
                             final ViewGroup groupParent) {
        final CompanyDataList parentMenu = (CompanyDataList) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_group_temp, null);
        }
        TextView tvName = convertView.findViewById(R.id.tvName);
        TextView tvPhoneNumber = convertView.findViewById(R.id.tvPhoneNumber);
        ImageView ivCompanyLogo = convertView.findViewById(R.id.ivCompanyLogo);
        LinearLayout layoutImage = convertView.findViewById(R.id.layoutImage);
        ImageView groupHolder = convertView.findViewById(R.id.groupHolder);
        View divider3 = convertView.findViewById(R.id.divider3);
        View divider2 = convertView.findViewById(R.id.divider2);
        View divider1 = convertView.findViewById(R.id.divider1);
        View divider0 = convertView.findViewById(R.id.divider0);
        LinearLayout lauoutMain = convertView.findViewById(R.id.lauoutMain);
        ImageView ivGroupPhone = convertView.findViewById(R.id.ivGroupPhone);
        View bottomLayout = convertView.findViewById(R.id.bottomLayout);

        tvName.setText(parentMenu.realmGet$companyName());
        tvPhoneNumber.setText(parentMenu.realmGet$companyPhoneNumber());

        // Same fallback as the child: the company colour with '#' prefixed, or the app theme
        // colour when empty.
        if (!parentMenu.realmGet$companyThemeColor().equals("")) {
            themeColorParent = "#" + parentMenu.realmGet$companyThemeColor();
        } else {
            themeColorParent = AppGlobal.AppThemeColor;
        }

        // mutate() gives this header its own copy of the background shape, so the 1-pixel border
        // colour does not spread to other headers sharing the drawable. The cast requires a shape
        // drawable background.
        GradientDrawable imageDrawable = (GradientDrawable) layoutImage.getBackground().mutate();
        imageDrawable.setStroke(1, Color.parseColor(themeColorParent));

        ivGroupPhone.setColorFilter(Color.parseColor(themeColorParent));

        // Only null selects the placeholder; any non-null logo value, including an empty string,
        // goes to Glide as given. The placeholder also gets a centre crop before the 8-pixel
        // rounded corners.
        if (parentMenu.realmGet$companyLogo() != null) {
            Glide.with(mContext).load(parentMenu.realmGet$companyLogo())
                    .apply(new RequestOptions().transforms(new RoundedCorners(8)))
                    .into(ivCompanyLogo);
        } else {
            Glide.with(mContext).load(R.drawable.icon_no_image)
                    .apply(new RequestOptions().transforms(new CenterCrop(),
                            new RoundedCorners(8)))
                    .into(ivCompanyLogo);
        }

        groupHolder.setColorFilter(Color.parseColor(themeColorParent));

        ivGroupPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials the company's main number, not any entry of its multi-contact list.
                call(parentMenu.realmGet$companyPhoneNumber());
            }
        });

        // Both branches set every styled view, because a recycled header may arrive from the other
        // state. Expanded, the dividers and background turn transparent and the bottom strip takes
        // the company colour. Collapsed, gray dividers, a white background and a transparent strip
        // return.
        if (isExpanded) {
            groupHolder.setImageResource(R.drawable.icon_up);
            divider3.setBackgroundResource(R.color.transprentColor);
            divider2.setBackgroundResource(R.color.transprentColor);
            divider1.setBackgroundResource(R.color.transprentColor);
            lauoutMain.setBackgroundResource(R.color.transprentColor);
            bottomLayout.setBackgroundColor(Color.parseColor(themeColorParent));
        } else {
            groupHolder.setImageResource(R.drawable.icon_down);
            divider3.setBackgroundResource(R.color.gray);
            divider2.setBackgroundResource(R.color.grayLight);
            divider1.setBackgroundResource(R.color.grayLight);
            lauoutMain.setBackgroundResource(R.color.white);
            bottomLayout.setBackgroundResource(R.color.transprentColor);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Opens the contact insert screen with the number filled in as a mobile phone, or shows a
     * toast for an empty number.
     */
    public void saveContact(String phoneNo) {
        if (!phoneNo.isEmpty()) {
            Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNo)
                    .putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone
                            .TYPE_MOBILE);
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_number_txt), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the number to the clipboard as plain text labelled "Copied text", or shows a toast
     * for an empty number.
     */
    public void copyContact(String phoneNo) {
        if (!phoneNo.isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied text", phoneNo);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(mContext, mContext.getResources().getString(R.string.copied_clipboard), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_number_txt), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Devices without telephony get a toast first. Otherwise a non-empty number opens the dialer
     * via ACTION_DIAL with a "tel:" URI, which fills the number in but does not start the call.
     */
    private void call(String phone) {

        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.call_feature_txt), Toast.LENGTH_SHORT).show();
        } else {
            if (!phone.isEmpty()) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    mContext.startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.no_number_txt), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
