/*
 * Supplies rows for the printer choice dialog from a list of printer addresses, showing each
 * printer's shown name and MAC address in a printer_item row. Positions map straight to list
 * indices, which the click handler relies on.
 */
package com.brilanix.lczp.ltd.myuilib.base_print;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dothantech.printer.IDzPrinter;
import com.brilanix.lczp.ltd.myuilib.R;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
	/**
	 * The row views are looked up again on every getView call, so these fields only hold the last
	 * row bound.
	 */
	private TextView tv_name = null;
	private TextView tv_mac = null;

	private List<IDzPrinter.PrinterAddress> pairedPrinters;
	private Context mContext;

	public DeviceListAdapter(Context context, List<IDzPrinter.PrinterAddress> list) {
		pairedPrinters = list;
		mContext = context;
	}

	public int getCount() {
		return pairedPrinters.size();
	}

	public Object getItem(int position) {
		return pairedPrinters.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused; a new row is inflated without a parent.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.printer_item, null);
		}

		tv_name = convertView.findViewById(R.id.tv_device_name);
		tv_mac = convertView.findViewById(R.id.tv_macaddress);

		// A position past the end of the list leaves the row's previous text unchanged.
		if (pairedPrinters != null && pairedPrinters.size() > position) {
			IDzPrinter.PrinterAddress address = pairedPrinters.get(position);
			tv_name.setText(address.shownName);
			tv_mac.setText(address.macAddress);
		}

		return convertView;

	}

}
