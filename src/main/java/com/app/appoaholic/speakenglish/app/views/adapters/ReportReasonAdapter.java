/*
 * Feeds a fixed list of five report-reason strings to an AdapterView. Each row is a TextView with
 * an outline background, and tapping a row shows its text in a long toast.
 */
package com.app.appoaholic.speakenglish.app.views.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.app.appoaholic.speakenglish.R;

public class ReportReasonAdapter extends BaseAdapter {
    private Context context;
    private String[] reasonList = { "Misbehave",
            "Rude", "Use Abusive Language", "Poor English",
            "MannerLess"};

    public ReportReasonAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        System.out.println("size is ==" + reasonList.length);
        return reasonList.length;
    }

    @Override
    public String getItem(int position) {
        // An out-of-range position is caught, and "Sample" is returned instead of the array
        // throwing.
        try {
            return reasonList[position];
        } catch (Exception e) {
            return "Sample";
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(int position, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // A fresh TextView is inflated on every call with no parent, and the passed-in view is not
        // reused.
        TextView desc = (TextView) inflater.inflate(R.layout.report_reason_item, null);

        desc.setBackground(ContextCompat.getDrawable(context, R.drawable.primary_outline));

        try {
            desc.setText(reasonList[position]);

            // The click handler reads the text back from the tapped view, so the toast always
            // matches what that row shows.
            desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, ((TextView) v).getText()
                            .toString(), Toast.LENGTH_LONG).show();
                }
            });

            return desc;

        } catch (Exception e) {
            e.printStackTrace();
            return desc;
        }

    }
}
