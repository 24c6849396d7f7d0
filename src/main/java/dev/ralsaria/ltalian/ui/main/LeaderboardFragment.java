/*
 * Leaderboard tab: a list backed by LeaderboardAdapter and, above it, a single row for the
 * signed-in user drawn with the adapter's own view holder. The observers for the board and for the
 * current user's rank are attached first, and loadLeaderboardData is called only after both.
 */
package dev.ralsaria.ltalian.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dev.ralsaria.ltalian.R;
import dev.ralsaria.ltalian.ui.adapter.LeaderboardAdapter;
import dev.ralsaria.ltalian.viewmodel.LeaderboardViewModel;

import java.util.ArrayList;

/**
 * Leaderboard tab: the top users with their ranks, and the signed-in user's own rank above them.
 */
public class LeaderboardFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        RecyclerView leaderboardRecyclerView = view.findViewById(R.id.leaderboardRecyclerView);
        leaderboardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LeaderboardAdapter adapter = new LeaderboardAdapter(new ArrayList<>());
        leaderboardRecyclerView.setAdapter(adapter);

        View currentUserRankView = view.findViewById(R.id.currentUserRankView);
        // Built directly on the included row rather than through the adapter, so bind fills it
        // with the same rank, name and points formatting as the list rows.
        LeaderboardAdapter.LeaderboardViewHolder currentUserRow = new LeaderboardAdapter.LeaderboardViewHolder(currentUserRankView);

        LeaderboardViewModel viewModel = new ViewModelProvider(this).get(LeaderboardViewModel.class);
        viewModel.getLeaderboard().observe(getViewLifecycleOwner(), users -> {
            // null means the query failed; the list then stays as it was.
            if (users != null) {
                adapter.updateUsers(users);
            }
        });
        viewModel.getCurrentUserRank().observe(getViewLifecycleOwner(), user -> {
            // null means signed out or no user document: there is no rank to show.
            if (user == null) {
                currentUserRankView.setVisibility(View.GONE);
            } else {
                currentUserRow.bind(user);
                currentUserRankView.setVisibility(View.VISIBLE);
            }
        });
        // Runs on every view creation, which includes each time this tab is chosen again, since
        // MainActivity builds a new fragment per selection.
        viewModel.loadLeaderboardData();
        return view;
    }
}
