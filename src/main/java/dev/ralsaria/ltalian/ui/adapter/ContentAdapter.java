/*
 * RecyclerView adapter, used as the pages of a ViewPager2, that turns a fixed list of content
 * items into cards. onCreateViewHolder inflates item_content_card and caches its four text views
 * in a holder, and onBindViewHolder copies one item's four strings into them. The list is taken as
 * given and never replaced, so showing a new list takes a new adapter, which is how
 * LessonContentActivity uses it.
 */
package dev.ralsaria.ltalian.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dev.ralsaria.ltalian.R;
import dev.ralsaria.ltalian.data.local.model.ContentItem;

import java.util.List;

/**
 * One page per content item of a lesson: Italian, Bengali, pronunciation and context note.
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {

    private final List<ContentItem> items;

    public ContentAdapter(List<ContentItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_content_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        // position lies in 0 to size minus 1, as reported by getItemCount, so get never runs past
        // the list.
        ContentItem item = items.get(position);
        holder.italianText.setText(item.getTextItalian());
        holder.bengaliText.setText(item.getTextBengali());
        holder.pronunciationText.setText(item.getPronunciationBengali());
        holder.contextNoteText.setText(item.getContextNoteBn());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks the four views up once per inflated card, so rebinding while paging does no
     * findViewById.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        private final TextView italianText;
        private final TextView bengaliText;
        private final TextView pronunciationText;
        private final TextView contextNoteText;

        ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            italianText = itemView.findViewById(R.id.italianText);
            bengaliText = itemView.findViewById(R.id.bengaliText);
            pronunciationText = itemView.findViewById(R.id.pronunciationText);
            contextNoteText = itemView.findViewById(R.id.contextNoteText);
        }
    }
}
