package app.store;

import java.util.ArrayList;

/**
 * WorkManager's work-tag reads as WorkTagDaoImpl offers them.
 */
public interface u_2 {
    ArrayList getTagsForWorkSpec(String workSpecId);
}
