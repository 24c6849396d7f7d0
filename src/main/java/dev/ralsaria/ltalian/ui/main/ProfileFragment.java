/*
 * Profile tab: it observes ProfileViewModel's user profile and writes the name, email and total
 * points into three labels each time a profile arrives, and its settings button opens
 * SettingsActivity. The labels stay as laid out until the view model delivers a profile.
 */
package dev.ralsaria.ltalian.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dev.ralsaria.ltalian.R;
import dev.ralsaria.ltalian.ui.settings.SettingsActivity;
import dev.ralsaria.ltalian.viewmodel.ProfileViewModel;

/**
 * Profile tab: the signed-in user's name, email and total points, and the way to settings.
 */
public class ProfileFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        TextView nameTextView = view.findViewById(R.id.nameTextView);
        TextView emailTextView = view.findViewById(R.id.emailTextView);
        TextView pointsTextView = view.findViewById(R.id.pointsTextView);

        view.findViewById(R.id.settingsButton).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), SettingsActivity.class)));

        ProfileViewModel viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        // Tied to the view's lifecycle, so updates stop once the view is destroyed even if the
        // fragment lives on.
        viewModel.getUserProfile().observe(getViewLifecycleOwner(), profile -> {
            nameTextView.setText(profile.getName());
            emailTextView.setText(profile.getEmail());
            // String.valueOf keeps setText from taking the int as a string resource id; 120 points
            // shows as "120".
            pointsTextView.setText(String.valueOf(profile.getTotalPoints()));
        });
        return view;
    }
}
