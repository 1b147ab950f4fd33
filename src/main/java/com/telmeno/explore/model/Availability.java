/*
 * Reports whether something is available through one boolean method.
 */
package com.telmeno.explore.model;

public interface Availability {
    boolean isAvailable();
}
