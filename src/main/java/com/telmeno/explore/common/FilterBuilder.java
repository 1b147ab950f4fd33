/*
 * Fluent builder over orders and cars. Every method returns a FilterBuilder so calls can chain,
 * with clear to start again and two boolean flags.
 */
package com.telmeno.explore.common;

import com.telmeno.explore.model.MyStarCarModel;
import com.telmeno.explore.model.OrderSummary;

import java.util.List;

public interface FilterBuilder {
    FilterBuilder clear();

    FilterBuilder withSelection(List<OrderSummary> orders);

    FilterBuilder withEntries(List<OrderSummary> orders, List<MyStarCarModel> cars);

    FilterBuilder withPrimaryFlag(boolean flag);

    FilterBuilder withSecondaryFlag(boolean flag);
}
