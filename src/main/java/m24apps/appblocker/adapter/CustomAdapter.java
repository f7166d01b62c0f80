/*
 * Adapts a plain String array to a Spinner, drawing the closed spinner and the drop-down list from
 * two different row layouts. Each item is its string, and its id is its index.
 */
package m24apps.appblocker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.m24apps.appblocker.R;

public class CustomAdapter extends BaseAdapter implements SpinnerAdapter {
    public Context context;
    public String[] values;

    public CustomAdapter(Context context, String[] items) {
        this.values = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is not reused, so each drop-down
        // row costs one inflation.
        convertView = View.inflate(context, R.layout.row_spinner_item, null);
        ((TextView) convertView.findViewById(R.id.spinner_option)).setText(values[position]);
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return values[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner shows the value in the header layout, and the TextView found in it is
        // what gets returned.
        convertView = View.inflate(context, R.layout.row_spinner_header, null);
        TextView textView = convertView.findViewById(R.id.spinner_header);
        textView.setText(values[position]);
        return textView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
