package com.telmeno.explore.ui.service;

import com.telmeno.explore.model.InsuranceProviderModel;

public interface ServiceItemClickListener {
    /**
     * Reports the tapped insurance provider together with its position.
     */
    void onItemClick(InsuranceProviderModel item, int position);
}
