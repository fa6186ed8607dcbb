/*
 * Pairs a number with a target object, both fixed at construction.
 */
package tasks;

public final class SurfaceTask {
    public final int id;
    public final Object target;

    public SurfaceTask(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
