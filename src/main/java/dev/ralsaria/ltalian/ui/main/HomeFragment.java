/*
 * Home tab built in onCreateView: a module list whose taps open LessonListActivity with MODULE_ID
 * and MODULE_TITLE, a quiz card that opens QuizListActivity, and a name label. Both the modules
 * and the name are filled by observing MainViewModel, so they appear when its data arrives, not
 * during view creation.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dev.ralsaria.ltalian.R;
import dev.ralsaria.ltalian.ui.adapter.ModuleAdapter;
import dev.ralsaria.ltalian.ui.lesson.LessonListActivity;
import dev.ralsaria.ltalian.ui.quiz.QuizListActivity;
import dev.ralsaria.ltalian.viewmodel.MainViewModel;

import java.util.ArrayList;

/**
 * Home tab: the signed-in user's name, the quiz card and the modules in sort order.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        TextView userNameTextView = view.findViewById(R.id.userNameTextView);
        RecyclerView modulesRecyclerView = view.findViewById(R.id.modulesRecyclerView);
        modulesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        ModuleAdapter adapter = new ModuleAdapter(new ArrayList<>(), module -> {
            Intent intent = new Intent(getActivity(), LessonListActivity.class);
            intent.putExtra("MODULE_ID", module.getId());
            intent.putExtra("MODULE_TITLE", module.getModuleTitleBn());
            startActivity(intent);
        });
        modulesRecyclerView.setAdapter(adapter);

        view.findViewById(R.id.quizCard).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), QuizListActivity.class)));

        // ViewModelProvider(this) scopes the view model to the fragment, while
        // getViewLifecycleOwner ties the observers to this view, so a recreated view does not keep
        // the old view's observers.
        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.getModules().observe(getViewLifecycleOwner(), adapter::updateModules);
        viewModel.getUserProfile().observe(getViewLifecycleOwner(), document ->
                userNameTextView.setText(document.getString("name")));
        return view;
    }
}
