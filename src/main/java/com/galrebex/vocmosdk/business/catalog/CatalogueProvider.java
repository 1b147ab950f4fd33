/*
 * Reports whether a catalogue is available and fetches it, delivering Unit success or a
 * CatalogueError through a callback.
 */
package com.galrebex.vocmosdk.business.catalog;

import com.galrebex.vocmosdk.api.common.DallefenResult;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public interface CatalogueProvider {
   public boolean isAvailable();

   public void fetchCatalogue(Function1<? super DallefenResult<Unit, ? extends CatalogueError>, Unit> callback);
}
