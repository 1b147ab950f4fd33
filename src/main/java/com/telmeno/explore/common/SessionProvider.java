/*
 * Returns the current session as a UserDimensions value.
 */
package com.telmeno.explore.common;

public interface SessionProvider {
    UserDimensions getSession();
}
