/*
 * Steps a CallListController can schedule; TimerTaskRunnable acts on every value except
 * TimerHandlerTaskNone.
 */
package app.call;

public enum TimerTaskType {
    TimerHandlerTaskNone,
    TimerHandlerTaskSpeakUpName,
    TimerHandlerTaskStartRingingTone,
    TimerHandlerTaskStopRingingTone;
}
