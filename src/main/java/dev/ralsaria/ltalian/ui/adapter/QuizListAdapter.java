/*
 * Adapter for the quiz list: each card shows the quiz's lesson title and CEFR level, a lock icon
 * whose visibility follows isLocked, and a click handler that passes the quiz to
 * OnQuizClickListener. updateQuizzes replaces the list wholesale and redraws all cards, so changed
 * lock states appear on screen only once a new list is passed in.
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
import dev.ralsaria.ltalian.data.local.model.Quiz;

import java.util.List;

/**
 * Quiz cards with a lock icon on locked quizzes. Every tap is handed to the listener, locked or
 * not, so the caller decides what a locked tap does.
 */
public class QuizListAdapter extends RecyclerView.Adapter<QuizListAdapter.QuizViewHolder> {

    public interface OnQuizClickListener {
        void onQuizClick(Quiz quiz);
    }

    private List<Quiz> quizzes;
    private final OnQuizClickListener listener;

    public QuizListAdapter(List<Quiz> quizzes, OnQuizClickListener listener) {
        this.quizzes = quizzes;
        this.listener = listener;
    }

    /**
     * Replaces rather than merges; notifyDataSetChanged makes every visible card rebind, so lock
     * icons are worked out again from the new list.
     */
    public void updateQuizzes(List<Quiz> quizzes) {
        this.quizzes = quizzes;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public QuizViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuizViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quiz, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QuizViewHolder holder, int position) {
        Quiz quiz = quizzes.get(position);
        holder.quizLessonTitle.setText(quiz.getLessonTitleBn());
        holder.quizCefrLevel.setText(quiz.getCefrLevel());
        // Both branches are needed: a recycled card may come from a locked quiz, so an unlocked
        // one must hide the icon again, and GONE also drops its space instead of leaving a gap.
        holder.lockIcon.setVisibility(quiz.isLocked() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> listener.onQuizClick(quiz));
    }

    @Override
    public int getItemCount() {
        return quizzes.size();
    }

    static class QuizViewHolder extends RecyclerView.ViewHolder {
        private final TextView quizLessonTitle;
        private final TextView quizCefrLevel;
        private final ImageView lockIcon;

        QuizViewHolder(@NonNull View itemView) {
            super(itemView);
            quizLessonTitle = itemView.findViewById(R.id.quizLessonTitle);
            quizCefrLevel = itemView.findViewById(R.id.quizCefrLevel);
            lockIcon = itemView.findViewById(R.id.lockIcon);
        }
    }
}
