package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that take the app theme without the shared screen base.
 */
public class ThemedActivity extends AppCompatActivity {
    public ThemedActivity() {
    }

    /** With a content layout id, as AppCompatActivity takes it (0: none). */
    public ThemedActivity(int contentLayoutId) {
        super(contentLayoutId);
    }
}
