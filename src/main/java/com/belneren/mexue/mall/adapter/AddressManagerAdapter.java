/*
 * Shows a list of addresses in a RecyclerView, one row per Address, with a check icon for the
 * selected entry and buttons to edit or delete it. onInitView casts each item to Address and
 * passes it to bindAddress, which fills the row, stores the row position in the edit and delete
 * buttons' tags, and wires three click handlers. Edit and delete clicks go through onClick to the
 * AddressActionListener with that stored position. A tap on the row toggles selection on the
 * Address objects themselves and redraws every row.
 */
package com.belneren.mexue.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.mall.address.Address;

import java.util.List;

public class AddressManagerAdapter extends BaseAdapter2 implements View.OnClickListener {

    /**
     * Receives edit and delete requests. The position is the one stored the last time that row was
     * bound.
     */
    public interface AddressActionListener{
        void onEdit(int position);
        void onDelete(int position);
    }

    private AddressActionListener listener;

    public void setListener(AddressActionListener listener) {
        this.listener = listener;
    }

    public AddressManagerAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object item, int position) {
        bindAddress(holder, (Address) item, position);
    }

    /**
     * Binding happens only for this adapter's own ViewHolder and a non-null address. An empty
     * name, phone or detail clears whatever text the recycled view already showed.
     */
    public void bindAddress(BaseViewHolder holder, Address address, int position){
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (address != null) {
                if(address.isSelect()) {
                    viewHolder.ivChecked.setImageResource(R.drawable.icon_address_checked_true);
                }else {
                    viewHolder.ivChecked.setImageResource(R.drawable.icon_address_checked_false);
                }
                if (!TextUtils.isEmpty(address.getName())) {
                    viewHolder.tvName.setText(address.getName());
                } else {
                    viewHolder.tvName.setText("");
                }
                if (!TextUtils.isEmpty(address.getPhone())) {
                    viewHolder.tvPhone.setText(address.getPhone());
                } else {
                    viewHolder.tvPhone.setText("");
                }

                if(!TextUtils.isEmpty(address.getDetail())){
                    viewHolder.tvDesc.setText(address.getDetail());
                } else {
                    viewHolder.tvDesc.setText("");
                }

                // Storing the position in the tag lets one shared onClick tell which row was hit.
                // Each bind overwrites the tag, so a recycled view reports the row it currently
                // shows.
                viewHolder.ivEdit.setTag(position);
                viewHolder.ivEdit.setOnClickListener(this);
                viewHolder.ivDelete.setTag(position);
                viewHolder.ivDelete.setOnClickListener(this);
                // The lambda captures this row's Address object, so selection changes the model
                // object directly instead of looking it up by position.
                viewHolder.rlAddress.setOnClickListener(v -> selectAddress(address, v));
            }
        }
    }

    // Toggles the clicked address; selecting it clears every other selection first.
    private void selectAddress(Address address, View v) {
        if(address.isSelect()){
            address.setSelect(false);
        }else {
            // Clearing every entry first keeps at most one address selected. For example, with the
            // second of three selected, tapping the third unselects the second and then selects
            // the third.
            clearSelection(getList());
            address.setSelect(true);
        }
        // Every row is rebound, because the clear may have changed rows other than the one that
        // was tapped.
        notifyDataSetChanged();
    }

    /**
     * Marks every address in the list as unselected. An empty list changes nothing.
     */
    private void clearSelection(List<Address> list){
        for (int i = 0; i < list.size(); i++){
            Address a = list.get(i);
            a.setSelect(false);
        }
    }

    public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. parent only supplies
        // the layout parameters.
        return new ViewHolder(mInflater.inflate(R.layout.item_recyclerview_address, parent, false));
    }

    @Override
    public void onClick(View v) {
        // bindAddress stored the tag as an int, and it unboxes here. A listener must be set before
        // any edit or delete click arrives.
        int position = (int)v.getTag();
        switch (v.getId()){
            case R.id.iv_item_address_edit:
                listener.onEdit(position);
                break;
            case R.id.iv_item_address_delete:
                listener.onDelete(position);
                break;
        }
    }

    class ViewHolder extends BaseViewHolder{

        @BindView(R.id.iv_item_address_checked)
        ImageView ivChecked;
        @BindView(R.id.tv_item_address_name)
        TextView tvName;
        @BindView(R.id.iv_item_address_edit)
        ImageView ivEdit;
        @BindView(R.id.iv_item_address_delete)
        ImageView ivDelete;
        @BindView(R.id.tv_item_address_phone)
        TextView tvPhone;
        @BindView(R.id.tv_item_address_desc)
        TextView tvDesc;
        @BindView(R.id.rl_item_address)
        RelativeLayout rlAddress;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
