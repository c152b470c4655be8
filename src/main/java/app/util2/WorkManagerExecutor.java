package app.util2;

import java.util.concurrent.ExecutorService;

/**
 * Shape this code reads: moves work to the foreground on executorService.
 */
public class WorkManagerExecutor {
    public ExecutorService executorService;
}
