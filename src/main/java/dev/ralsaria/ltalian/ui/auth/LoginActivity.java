/*
 * Sign-in screen: the login button checks that both fields are filled, asks FirebaseAuth to sign
 * in, and on completion either moves on or shows the error message in a toast. The sign-up link
 * swaps this screen for RegisterActivity.
 */
package dev.ralsaria.ltalian.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

import dev.ralsaria.ltalian.R;
import dev.ralsaria.ltalian.ui.quiz.QuizListActivity;

/**
 * Email and password sign-in. Success opens the quiz list that sent the user here.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        EditText emailEditText = findViewById(R.id.emailEditText);
        EditText passwordEditText = findViewById(R.id.passwordEditText);

        findViewById(R.id.loginButton).setOnClickListener(v -> {
            // Only the email is trimmed; the password is passed exactly as typed, spaces included.
            String email = emailEditText.getText().toString().trim();
            String password = passwordEditText.getText().toString();
            // Empty input is turned away here, before any network call is made.
            if (email.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, "Please enter email and password", Toast.LENGTH_SHORT).show();
                return;
            }
            FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            startActivity(new Intent(this, QuizListActivity.class));
                            // finish removes the login screen, so back from the quiz list does not
                            // return to it.
                            finish();
                        } else {
                            Toast.makeText(this, "Login failed: " + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        });

        // Registration replaces this screen, so back from it returns to where sign-in was asked.
        findViewById(R.id.signUpText).setOnClickListener(v -> {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
        });
    }
}
