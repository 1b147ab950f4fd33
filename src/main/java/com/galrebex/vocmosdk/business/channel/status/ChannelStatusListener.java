package com.galrebex.vocmosdk.business.channel.status;

import com.galrebex.vocmosdk.api.entities.ConnectionType;

/**
 * Reports only changes of connection type. Register it through ChannelStatusSource.observe.
 */
public interface ChannelStatusListener {

    /**
     * <p>Called when the connection type changes.</p>
     *
     * @param connectionType New connection type
     */
    void onConnectionTypeChanged(ConnectionType connectionType);

}
