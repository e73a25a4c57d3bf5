/*
 * Exposes one static SharedState, created once when the class is initialized, for any code to
 * reach.
 */
package app.shared2;

import state.SharedState;

public abstract class SharedInstances {
    
    public static final SharedState shared = new SharedState();
    
}
