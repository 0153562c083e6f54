package app.task;

public interface Task<T> {

    /**
     * call may throw any Exception, so callers must handle checked failures.
     */
    T call() throws Exception;

    boolean check(T result);

    boolean isDone();

    void cancel();
}
