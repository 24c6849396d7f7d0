/*
 * Loads the signed-in user's document from the Firestore users collection once, when the view
 * model is built. It publishes the name, email and point total as a UserProfile in LiveData for
 * the UI. The read is asynchronous, so the LiveData stays empty until a successful read of an
 * existing document completes.
 */
package dev.ralsaria.ltalian.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import dev.ralsaria.ltalian.data.remote.model.UserProfile;

public class ProfileViewModel extends AndroidViewModel {

    private FirebaseAuth firebaseAuth;
    private FirebaseFirestore firestore;
    private MutableLiveData<UserProfile> userProfileLiveData;

    public ProfileViewModel(@NonNull Application application) {
        super(application);
        firebaseAuth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();
        userProfileLiveData = new MutableLiveData<>();

        // Fetch the user's data as soon as the ViewModel is created
        fetchUserProfile();
    }

    // Public LiveData for the UI to observe
    public LiveData<UserProfile> getUserProfile() {
        return userProfileLiveData;
    }

    private void fetchUserProfile() {
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        // With no signed-in user nothing is requested, and the LiveData never receives a value.
        if (currentUser != null) {
            String uid = currentUser.getUid();
            firestore.collection("users").document(uid)
                    .get()
                    .addOnCompleteListener(task -> {
                        // A failed task or a missing document is ignored and leaves the LiveData
                        // unchanged, so the UI gets no error signal.
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();
                            if (document != null && document.exists()) {
                                // getString returns null for absent fields, so name and email in
                                // the profile can be null.
                                String name = document.getString("name");
                                String email = document.getString("email");
                                Long pointsLong = document.getLong("totalPoints");

                                // A missing totalPoints field becomes 0; for larger stored values
                                // intValue keeps only the low 32 bits.
                                int totalPoints = (pointsLong != null) ? pointsLong.intValue() : 0;

                                UserProfile profile = new UserProfile(name, email, totalPoints);
                                // postValue hands the profile to the main thread, where observers
                                // receive it.
                                userProfileLiveData.postValue(profile);
                            }
                        }
                    });
        }
    }
}
