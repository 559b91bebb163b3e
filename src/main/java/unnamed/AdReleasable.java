/*
 * Marks a job whose held resources are freed by calling release.
 */
package unnamed;

public interface AdReleasable extends Job {

    void release();
}
