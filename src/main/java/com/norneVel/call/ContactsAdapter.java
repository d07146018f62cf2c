package com.norneVel.call;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norneVel.R;

import java.util.HashMap;

/**
 * 联系人列表适配器,按排序键首字母分组显示
 */
final class ContactsAdapter extends BaseAdapter {
	final ContactsActivity owner;
	private LayoutInflater inflater;
	
	public ContactsAdapter(ContactsActivity owner, Context context) {
		this.owner = owner;
		inflater = LayoutInflater.from(context);
		owner.letterPositions = new HashMap<String,Integer>();
		owner.sortKeys = new String[owner.contactItems.size()];
		// 以<首字母,联系人位置>的映射关系存到letterPositions中
		for (int i = 0; i < owner.contactItems.size(); i++) {
			String currentKeyHead = ContactsActivity.getFirstLetter(
					owner, owner.contactItems.get(i).getAsString("SORT_KEY"));
			String previousKeyHead = " ";
			if (i - 1 >= 0) {
				previousKeyHead = ContactsActivity.getFirstLetter(
						owner, owner.contactItems.get(i-1).getAsString("SORT_KEY"));
			}
			if(!previousKeyHead.equals(currentKeyHead)) {
				String sortKeyHead = ContactsActivity.getFirstLetter(
						owner, owner.contactItems.get(i).getAsString("SORT_KEY"));
				owner.letterPositions.put(sortKeyHead, i);
				owner.sortKeys[i]=sortKeyHead;//sortKeys在各字母分组首个联系人的位置上存放该字母
			}
		}
	}

	@Override
	public int getCount() {
		return owner.contactItems.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.contactItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.t_p_i, null);
			holder = new ContactViewHolder(this);
			holder.sectionLabel = convertView.findViewById(R.id.tv_phonebook_itme_sn);
			holder.splitView = convertView.findViewById(R.id.iv_phonebook_itme_sn_split);
			holder.nameView = convertView.findViewById(R.id.tv_phonebook_itme_name);
			holder.numberView = convertView.findViewById(R.id.tv_phonebook_itme_telnum);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		
		ContentValues sortContent = owner.contactItems.get(position);
		holder.nameView.setText(sortContent.getAsString("NAME"));
		holder.numberView.setText(sortContent.getAsString("NUM"));

		// 首字母与前一项不同时显示分组标题
		String currentKeyHead = ContactsActivity.getFirstLetter(owner, sortContent.getAsString("SORT_KEY"));
		String previousKeyHead = " ";
		if (position - 1 >= 0) {
			previousKeyHead = ContactsActivity.getFirstLetter(
					owner, owner.contactItems.get(position-1).getAsString("SORT_KEY"));
		}
		if (previousKeyHead.equals(currentKeyHead)) {
			holder.sectionLabel.setVisibility(View.GONE);
			holder.splitView.setVisibility(View.GONE);
		} else {
			holder.sectionLabel.setVisibility(View.VISIBLE);
			holder.splitView.setVisibility(View.VISIBLE);
			holder.sectionLabel.setText(currentKeyHead);
		}
		return convertView;
	}
}
