/*
 * Gives the UI the content items of one lesson by passing the lesson id to an AppRepository that
 * is created from the application when the view model is built.
 */
package dev.ralsaria.ltalian.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import dev.ralsaria.ltalian.data.local.model.ContentItem;
import dev.ralsaria.ltalian.repository.AppRepository;

import java.util.List;

public class ContentViewModel extends AndroidViewModel {
    private AppRepository repository;

    public ContentViewModel(@NonNull Application application) {
        super(application);
        repository = new AppRepository(application);
    }

    /**
     * Returns the repository's LiveData directly without caching it, so each call goes back to the
     * repository.
     */
    public LiveData<List<ContentItem>> getContentForLesson(int lessonId) {
        return repository.getContentForLesson(lessonId);
    }
}
