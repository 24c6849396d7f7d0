/*
 * Adapter for the leaderboard list: updateUsers swaps the whole list and redraws every row, and
 * each row is drawn by the holder's bind, which writes rank, name and points as text. Because the
 * holder is public and binds a single LeaderboardUser, LeaderboardFragment also uses it outside
 * the list for the signed-in user's own row.
 */
package dev.ralsaria.ltalian.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dev.ralsaria.ltalian.R;
import dev.ralsaria.ltalian.data.remote.model.LeaderboardUser;

import java.util.List;

/**
 * Leaderboard rows: rank, name and points. The view holder also binds the signed-in user's own
 * row, which uses the same item layout.
 */
public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.LeaderboardViewHolder> {

    private List<LeaderboardUser> users;

    public LeaderboardAdapter(List<LeaderboardUser> users) {
        this.users = users;
    }

    /**
     * Replaces the list rather than copying into it, then notifyDataSetChanged makes every visible
     * row rebind, since no per-item difference is computed.
     */
    public void updateUsers(List<LeaderboardUser> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LeaderboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LeaderboardViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_leaderboard_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LeaderboardViewHolder holder, int position) {
        holder.bind(users.get(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class LeaderboardViewHolder extends RecyclerView.ViewHolder {
        private final TextView rankText;
        private final TextView nameText;
        private final TextView pointsText;

        public LeaderboardViewHolder(@NonNull View itemView) {
            super(itemView);
            rankText = itemView.findViewById(R.id.rankText);
            nameText = itemView.findViewById(R.id.nameText);
            pointsText = itemView.findViewById(R.id.pointsText);
        }

        /**
         * Numbers go through String.valueOf because setText with an int is read as a string
         * resource id; rank 3 shows as "3".
         */
        public void bind(LeaderboardUser user) {
            rankText.setText(String.valueOf(user.getRank()));
            nameText.setText(user.getName());
            pointsText.setText(String.valueOf(user.getTotalPoints()));
        }
    }
}
