package app.lifecycle;

import java.util.Map;

/**
 * Shape this code reads: a view model with its tag map (null until a tag is stored).
 */
public abstract class ViewModel {
    public Map<String, Object> bagOfTags;
}
