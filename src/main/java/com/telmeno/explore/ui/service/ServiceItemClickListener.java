/*
 * Callback for a click on an InsuranceConfigurationProviderModel item at a given position.
 */
package com.telmeno.explore.ui.service;

import com.telmeno.explore.model.InsuranceConfigurationProviderModel;

public interface ServiceItemClickListener {
    void onItemClick(InsuranceConfigurationProviderModel item, int position);
}
