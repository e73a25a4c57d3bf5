// Stand-in for a shared state object.
package state;

public class SharedState extends vision.internal.SharedState {
}
