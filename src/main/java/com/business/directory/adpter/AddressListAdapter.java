/*
 * Lists one company's phone numbers and addresses as rows, each with save, copy and call actions.
 * Each AddressPojo carries its own colour string, which tints the save and copy buttons of its
 * row. The save button opens the contact editor with the number filled in, the copy button puts
 * the number on the clipboard, and the phone area opens the dialer. An empty number gives a toast
 * in each case.
 */
package com.business.directory.adpter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.business.directory.R;
import com.business.directory.model.AddressPojo;

import java.util.ArrayList;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.MyViewHolder> {

    /**
     * The list is kept as given, so getItemCount() and each bind read the caller's list directly.
     */
    private ArrayList<AddressPojo> listAddress;
    Context mContext;

    public AddressListAdapter(Context context, ArrayList<AddressPojo> list) {
        this.listAddress = list;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View listItem = inflater.inflate(R.layout.row_number_address, parent, false);
        return new MyViewHolder(listItem);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(AddressListAdapter.MyViewHolder holder, final int listPosition) {

        // Holders are recycled, so every text and listener is set again on each bind, replacing
        // whatever row the holder showed before.
        holder.tvPhoneNumber.setText(listAddress.get(listPosition).PhoneNumber);
        holder.tvAddress.setText(listAddress.get(listPosition).Address);

        // The button backgrounds must be shape drawables, or this cast throws ClassCastException.
        // mutate() gives each button its own copy, so one row's colour does not tint the others.
        GradientDrawable drawableSave = (GradientDrawable) holder.ivSave.getBackground().mutate();
        // Colors must be a string Color.parseColor accepts, such as "#FF5722"; an invalid value
        // throws IllegalArgumentException during binding.
        drawableSave.setColor(Color.parseColor(listAddress.get(listPosition).Colors));

        GradientDrawable drawableCopy = (GradientDrawable) holder.ivCopy.getBackground().mutate();
        drawableCopy.setColor(Color.parseColor(listAddress.get(listPosition).Colors));

        // The listeners capture listPosition at bind time and look the row up in the list again
        // when tapped.
        holder.ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveContact(listAddress.get(listPosition).PhoneNumber);
            }
        });
        holder.ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyContact(listAddress.get(listPosition).PhoneNumber);
            }
        });

        holder.layoutPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call(listAddress.get(listPosition).PhoneNumber);
            }
        });


    }

    @Override
    public int getItemCount() {
        return listAddress.size();
    }

    /**
     * Opens the system contact insert screen with the number filled in as a mobile phone; the user
     * finishes saving there.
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
     * Puts the number on the clipboard as plain text under the label "Copied text" and confirms
     * with a toast.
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
     * The telephony check comes first, so a device without a phone feature shows that toast even
     * for an empty number.
     */
    private void call(String phone) {
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.call_feature_txt), Toast.LENGTH_SHORT).show();
        } else {
            if (!phone.isEmpty()) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in from "tel:" plus
                    // the number; it does not place the call.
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

    /**
     * Looks up each child view once per inflated row, so binding does not search the layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPhoneNumber, tvAddress;
        LinearLayout layoutPhone, layoutMain;
        ImageView ivSave, ivCopy;

        public MyViewHolder(View convertView) {
            super(convertView);
            this.tvPhoneNumber = convertView.findViewById(R.id.tvPhoneNumber);
            this.tvAddress = convertView.findViewById(R.id.tvAddress);

            this.ivSave = convertView.findViewById(R.id.ivSave);
            this.ivCopy = convertView.findViewById(R.id.ivCopy);

            this.layoutPhone = convertView.findViewById(R.id.layoutPhone);
            this.layoutMain = convertView.findViewById(R.id.layoutMain);
        }
    }

}
