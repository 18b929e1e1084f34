// Stand-in for the onboarding library's adapter: one fragment per page.
package com.chyrta.onboarder;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Each page becomes a PageFragment whose image, text and colour resource ids travel in its
 * arguments, so the state pager can rebuild it from arguments alone. The list is kept as given,
 * and only the current fragment is resumed.
 */
public class OnboarderAdapter extends FragmentStatePagerAdapter {
    public final List<OnboarderPage> pages;

    public OnboarderAdapter(List<OnboarderPage> pages, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        OnboarderPage page = pages.get(position);
        Bundle args = new Bundle();
        args.putInt("image", page.imageRes);
        args.putString("text", page.text);
        args.putInt("textColor", page.textColor);
        args.putInt("background", page.backgroundColor);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    // Image above text, built from its arguments so it can be restored.
    public static class PageFragment extends Fragment {
        public PageFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Bundle args = requireArguments();
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // Background and text colour arrive as resource ids and are resolved to colours only
            // here.
            layout.setBackgroundColor(ContextCompat.getColor(requireContext(), args.getInt("background")));
            ImageView image = new ImageView(getContext());
            image.setImageResource(args.getInt("image"));
            layout.addView(image);
            TextView text = new TextView(getContext());
            text.setText(args.getString("text"));
            text.setTextColor(ContextCompat.getColor(requireContext(), args.getInt("textColor")));
            text.setGravity(Gravity.CENTER);
            layout.addView(text);
            return layout;
        }
    }
}
