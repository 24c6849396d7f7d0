/*
 * Pager adapter for the onboarding screens: it keeps the given list of OnboardingItem pages,
 * inflates onboarding_item_container for each page, and binds title, description and image from
 * the item at that position. The list is fixed at construction and there is no update method, so
 * the pages are exactly those passed in.
 */
package dev.ralsaria.ltalian.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dev.ralsaria.ltalian.R;
import dev.ralsaria.ltalian.model.OnboardingItem;

import java.util.List;

/**
 * Pages of the onboarding ViewPager2, one per item.
 */
public class OnboardingAdapter extends RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder> {

    private final List<OnboardingItem> onboardingItems;

    public OnboardingAdapter(List<OnboardingItem> onboardingItems) {
        this.onboardingItems = onboardingItems;
    }

    @NonNull
    @Override
    public OnboardingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OnboardingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.onboarding_item_container, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OnboardingViewHolder holder, int position) {
        // Every field is set on each bind, so a page view reused for another position keeps
        // nothing of its old item.
        OnboardingItem item = onboardingItems.get(position);
        holder.textTitle.setText(item.getTitle());
        holder.textDescription.setText(item.getDescription());
        holder.imageOnboarding.setImageResource(item.getImage());
    }

    @Override
    public int getItemCount() {
        return onboardingItems.size();
    }

    static class OnboardingViewHolder extends RecyclerView.ViewHolder {
        private final TextView textTitle;
        private final TextView textDescription;
        private final ImageView imageOnboarding;

        /**
         * Caches the three views so binding is only assignment.
         */
        OnboardingViewHolder(@NonNull View itemView) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.textTitle);
            textDescription = itemView.findViewById(R.id.textDescription);
            imageOnboarding = itemView.findViewById(R.id.imageOnboarding);
        }
    }
}
