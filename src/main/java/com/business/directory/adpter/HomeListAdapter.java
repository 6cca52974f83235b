/*
 * Shows a flat RecyclerView list that mixes department headings and employee rows, choosing the
 * row kind from each item's Type field. getItemViewType returns Type unchanged. A type of 4 gets
 * an employee holder and any other type a department holder, while binding treats 3 as a
 * department and anything else as an employee. Items are therefore expected to carry Type 3 or 4,
 * so that the holder created matches the cast made when binding. Tapping an employee row opens
 * EmpDetailActivity for that employee.
 */
package com.business.directory.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.directory.R;
import com.business.directory.activitys.EmpDetailActivity;
import com.business.directory.model.EmpListPojo;
import com.business.directory.session.AppGlobal;
import com.business.directory.utils.ImageHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "HomeListAdapter";
    /**
     * Rows in display order; the constructor replaces this initial empty list with the caller's
     * list.
     */
    ArrayList<EmpListPojo> empListPojos = new ArrayList<EmpListPojo>();
    Context mContext;

    public HomeListAdapter(Context mContext, ArrayList<EmpListPojo> empListPojos) {
        this.mContext = mContext;
        this.empListPojos = empListPojos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 4) {
            // Inflating against the parent without attaching lets the row take the RecyclerView's
            // layout parameters.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_section_listitem, parent, false);
            return new HeadingViewHolder(layoutView);
        } else {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_heading_listitem, parent, false);
            return new DepViewHolder(layoutView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final EmpListPojo tempPojo = empListPojos.get(position);
        // Type 3 rows show only the department name; all other rows fill the employee views below.
        if (tempPojo.Type == 3)
            ((DepViewHolder) holder).tvLiSection.setText(tempPojo.depName);
        else {
            ((HeadingViewHolder) holder).tvEmpName.setText(tempPojo.fullName);
            ((HeadingViewHolder) holder).tvEmpNumber.setText(tempPojo.phoneNumber);
            ((HeadingViewHolder) holder).ivProfileImage.setBorderColor(Color.parseColor(AppGlobal.AppThemeColor));
            ((HeadingViewHolder) holder).divder.setBackgroundColor(Color.parseColor(AppGlobal.AppThemeColor));
            // Without a profile image the default user icon is loaded instead, and the same icon
            // is passed as the third argument in both branches.
            if (tempPojo.profileImage != null)
                ImageHelper.load(((HeadingViewHolder) holder).ivProfileImage,
                        tempPojo.profileImage,
                        mContext.getResources().getDrawable(R.drawable.icon_user));
            else {
                ImageHelper.load(((HeadingViewHolder) holder).ivProfileImage,
                        R.drawable.icon_user,
                        mContext.getResources().getDrawable(R.drawable.icon_user));
            }
            // Both branches set visibility, since a recycled holder may still carry the previous
            // row's divider state.
            if (tempPojo.isShowDivder)
                ((HeadingViewHolder) holder).divder.setVisibility(View.VISIBLE);
            else
                ((HeadingViewHolder) holder).divder.setVisibility(View.GONE);

            ((HeadingViewHolder) holder).layoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras mark the home list as the source and carry the employee and
                    // company ids of the tapped row.
                    Intent i = new Intent(mContext, EmpDetailActivity.class);
                    i.putExtra("From", "HOME");
                    i.putExtra("EMP_ID", tempPojo.EmpId);
                    i.putExtra("EMP_COMPANYID", tempPojo.CompanyId);

                    mContext.startActivity(i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return empListPojos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return empListPojos.get(position).Type;
    }

    /**
     * Holds the employee row views: name, number, round profile image, the clickable container and
     * the divider.
     */
    public class HeadingViewHolder extends RecyclerView.ViewHolder {
        public TextView tvEmpName;
        public TextView tvEmpNumber;
        CircleImageView ivProfileImage;
        LinearLayout layoutMain;
        View divder;

        public HeadingViewHolder(View itemView) {
            super(itemView);
            tvEmpName = itemView.findViewById(R.id.emp_name);
            tvEmpNumber = itemView.findViewById(R.id.emp_no);
            ivProfileImage = itemView.findViewById(R.id.small_profile);
            layoutMain = itemView.findViewById(R.id.par_rel);
            divder = itemView.findViewById(R.id.divder);
        }
    }

    /**
     * Holds the single text view used for a department heading.
     */
    public class DepViewHolder extends RecyclerView.ViewHolder {
        public TextView tvLiSection;

        public DepViewHolder(View itemView) {
            super(itemView);
            tvLiSection = itemView.findViewById(R.id.tv_li_section);
        }
    }
}
