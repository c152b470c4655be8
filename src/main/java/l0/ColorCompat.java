package l0;

import androidx.core.content.ContextCompat;

/**
 * The app's name for ContextCompat: getColor and checkSelfPermission are reached through it.
 */
public class ColorCompat extends ContextCompat {
}
