/*
 * Contract for filling a TelmenoApplication's injected fields from the dependency component.
 */
package com.telmeno.explore;

public interface ApplicationInjector {
    void inject(TelmenoApplication telmenoApplication);
}
