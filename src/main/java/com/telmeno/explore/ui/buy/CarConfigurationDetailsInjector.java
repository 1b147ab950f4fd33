/*
 * Callback through which a component injects dependencies into a CarConfigurationDetails instance.
 */
package com.telmeno.explore.ui.buy;

import fragment.CarConfigurationDetails;

public interface CarConfigurationDetailsInjector {
  void injectConfigurationDetails(CarConfigurationDetails carConfigurationDetails);
}
