/*
 * Holds the leaderboard rows and the current user's rank in two MutableLiveData fields that the
 * repository fills, and exposes them read-only as LiveData. Nothing is fetched in the constructor;
 * loading starts only when loadLeaderboardData is called.
 */
package dev.ralsaria.ltalian.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import dev.ralsaria.ltalian.data.remote.model.LeaderboardUser;
import dev.ralsaria.ltalian.repository.AppRepository;

import java.util.List;

public class LeaderboardViewModel extends AndroidViewModel {
    private AppRepository repository;
    private MutableLiveData<List<LeaderboardUser>> leaderboardData = new MutableLiveData<>();
    private MutableLiveData<LeaderboardUser> currentUserRankData = new MutableLiveData<>();

    public LeaderboardViewModel(@NonNull Application application) {
        super(application);
        repository = new AppRepository(application);
    }

    public LiveData<List<LeaderboardUser>> getLeaderboard() { return leaderboardData; }
    public LiveData<LeaderboardUser> getCurrentUserRank() { return currentUserRankData; }

    public void loadLeaderboardData() {
        // Both fetches are gated on the list value alone. Once rows have arrived, later calls
        // reuse them. While the list is still null, including before the first fetch delivers,
        // every call starts both fetches again.
        if (leaderboardData.getValue() == null) {
            repository.fetchLeaderboard(leaderboardData);
            repository.fetchCurrentUserRank(currentUserRankData);
        }
    }
}
