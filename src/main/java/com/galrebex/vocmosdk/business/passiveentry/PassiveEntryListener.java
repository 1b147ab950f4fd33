/*
 * Declares no methods, so implementing it obliges a class to nothing.
 */
package com.galrebex.vocmosdk.business.passiveentry;

public interface PassiveEntryListener {

}
