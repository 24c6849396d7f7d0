/*
 * Registration screen: after checking that name, email and password are all filled, it creates the
 * account with FirebaseAuth and, only once that succeeds, writes the profile map to Firestore
 * under the new user's uid. It moves on to QuizListActivity only after the Firestore write
 * succeeds, so the user document exists before the next screen opens.
 */
package dev.ralsaria.ltalian.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import dev.ralsaria.ltalian.R;
import dev.ralsaria.ltalian.ui.quiz.QuizListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates an account and its users/{uid} document (name, email, totalPoints 0), which the profile,
 * the leaderboard and saved quiz points read.
 */
public class RegisterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        EditText nameEditText = findViewById(R.id.nameEditText);
        EditText emailEditText = findViewById(R.id.emailEditText);
        EditText passwordEditText = findViewById(R.id.passwordEditText);

        findViewById(R.id.registerButton).setOnClickListener(v -> {
            String name = nameEditText.getText().toString().trim();
            String email = emailEditText.getText().toString().trim();
            String password = passwordEditText.getText().toString();
            // Name and email are trimmed before this check, so a name made only of spaces counts
            // as empty and stops here with a toast.
            if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, "Please fill in all fields", Toast.LENGTH_SHORT).show();
                return;
            }
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            firebaseAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(task -> {
                // On failure nothing is written and the screen stays open for another try.
                if (!task.isSuccessful()) {
                    Toast.makeText(this, "Registration failed: " + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The document is built only after the account exists, because its key is the uid
                // of the user that createUserWithEmailAndPassword has just signed in.
                Map<String, Object> user = new HashMap<>();
                user.put("name", name);
                user.put("email", email);
                user.put("totalPoints", 0L);
                FirebaseFirestore.getInstance().collection("users")
                        .document(firebaseAuth.getCurrentUser().getUid()).set(user)
                        .addOnSuccessListener(unused -> {
                            startActivity(new Intent(this, QuizListActivity.class));
                            finish();
                        });
            });
        });
    }
}
