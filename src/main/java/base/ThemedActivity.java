package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that take the app theme without the shared screen base.
 */
public class ThemedActivity extends AppCompatActivity {
}
