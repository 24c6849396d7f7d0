/*
 * Adapter for a module's lessons that shows each lesson's Bengali title and reports taps through
 * OnLessonClickListener. LessonListActivity starts it with an empty list, and updateLessons swaps
 * in each list that arrives and redraws all rows.
 */
package dev.ralsaria.ltalian.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dev.ralsaria.ltalian.R;
import dev.ralsaria.ltalian.data.local.model.Lesson;

import java.util.List;

/**
 * Lesson rows of one module; item_lesson is a single TextView.
 */
public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.LessonViewHolder> {

    public interface OnLessonClickListener {
        void onLessonClick(Lesson lesson);
    }

    private List<Lesson> lessons;
    private final OnLessonClickListener listener;

    public LessonAdapter(List<Lesson> lessons, OnLessonClickListener listener) {
        this.lessons = lessons;
        this.listener = listener;
    }

    /**
     * The list must not be null, since getItemCount calls size on it; the old list is dropped and
     * every visible row rebinds.
     */
    public void updateLessons(List<Lesson> lessons) {
        this.lessons = lessons;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LessonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LessonViewHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lesson, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LessonViewHolder holder, int position) {
        Lesson lesson = lessons.get(position);
        holder.lessonTitle.setText(lesson.getLessonTitleBn());
        // The lambda captures the lesson at this position now, so a recycled holder gets a fresh
        // listener for its new lesson instead of keeping the old one.
        holder.itemView.setOnClickListener(v -> listener.onLessonClick(lesson));
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    static class LessonViewHolder extends RecyclerView.ViewHolder {
        private final TextView lessonTitle;

        LessonViewHolder(@NonNull TextView lessonTitle) {
            super(lessonTitle);
            this.lessonTitle = lessonTitle;
        }
    }
}
