/*
 * Builds one AppRepository and asks it once, in the constructor, for the module list and the
 * Firestore user profile. Both LiveData instances are kept in fields, so every getter call returns
 * the same objects for the life of the view model.
 */
package dev.ralsaria.ltalian.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.google.firebase.firestore.DocumentSnapshot;

import dev.ralsaria.ltalian.data.local.model.Module;
import dev.ralsaria.ltalian.repository.AppRepository;

import java.util.List;

public class MainViewModel extends AndroidViewModel {
    private AppRepository repository;
    private LiveData<List<Module>> allModules;
    private LiveData<DocumentSnapshot> userProfile;

    public MainViewModel(@NonNull Application application) {
        super(application);
        repository = new AppRepository(application);
        // Because the requests are made here, observers that register later all share these two
        // sources instead of causing new repository queries.
        allModules = repository.getAllModules();
        userProfile = repository.getUserProfile();
    }

    public LiveData<List<Module>> getModules() {
        return allModules;
    }

    public LiveData<DocumentSnapshot> getUserProfile() {
        return userProfile;
    }
}
