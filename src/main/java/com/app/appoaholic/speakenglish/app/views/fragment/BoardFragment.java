/*
 * Shows one page of a three-page slider. onCreateView inflates the layout and binds the views, and
 * then initData(position) fills in the logo, title, description, button label and dot indicators
 * for that page. A tap on the next button reports the stored position to the listener set through
 * setListner, and the caller decides what to show next. initData touches the bound views, so it
 * must run only after onCreateView has bound them.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;

public class BoardFragment extends BaseFragment {

    @BindView(R.id.rl_btn_next)
    public Button next;

    @BindView(R.id.indicator1)
    public ImageView indicator1;
    @BindView(R.id.indicator2)
    public ImageView indicator2;
    @BindView(R.id.indicator3)
    public ImageView indicator3;

    @BindView(R.id.iv_screenLogo)
    public ImageView screenLogo;
    @BindView(R.id.tv_screenTitle)
    public TextView screenTitle;
    @BindView(R.id.tv_screenDesc)
    public TextView screenDesc;

    /**
     * Page index last passed to initData. Only 0, 1 and 2 have content, and this is the value
     * onNextClick reports.
     */
    public int position;

    public IOnNextClick nextClickListener;

    /**
     * All three dots are first reset to the plain image, so exactly one highlighted dot remains
     * for positions 0 to 2. For example, position 1 highlights indicator2 and shows boarding3 with
     * the second title and description. Any other position leaves every dot plain and the texts
     * unchanged.
     */
    public void initData(int position) {
        this.position = position;
        indicator1.setImageResource(R.drawable.ico_slider_dot);
        indicator2.setImageResource(R.drawable.ico_slider_dot);
        indicator3.setImageResource(R.drawable.ico_slider_dot);
        switch (position) {
            case 0:
                next.setText(getResources().getString(R.string.next));
                screenLogo.setImageResource(R.drawable.boarding2);
                indicator1.setImageResource(R.drawable.ico_slider);
                screenTitle.setText(getResources().getString(R.string.screen_title1));
                screenDesc.setText(getResources().getString(R.string.screen_desc1));
                break;
            case 1:
                next.setText(getResources().getString(R.string.next));
                screenLogo.setImageResource(R.drawable.boarding3);
                indicator2.setImageResource(R.drawable.ico_slider);
                screenTitle.setText(getResources().getString(R.string.screen_title2));
                screenDesc.setText(getResources().getString(R.string.screen_desc2));
                break;
            // The last page changes the button label from next to start.
            case 2:
                screenLogo.setImageResource(R.drawable.boarding1);
                indicator3.setImageResource(R.drawable.ico_slider);
                next.setText(getResources().getString(R.string.start));
                screenTitle.setText(getResources().getString(R.string.screen_title3));
                screenDesc.setText(getResources().getString(R.string.screen_desc3));
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_board_sign_up, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.rl_btn_next)
    public void onNextClick() {
        // With no listener set, the tap is ignored.
        if (nextClickListener != null) {
            nextClickListener.onNextClick(position);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns click reporting off.
     */
    public void setListner(IOnNextClick listener) {
        nextClickListener = listener;
    }

    /**
     * Callback that receives the page index whose next button was tapped.
     */
    public interface IOnNextClick {
        void onNextClick(int pos);
    }
}
