package com.telmeno.explore;

import components.ReceiverComponent;
import factories.ComponentFactories;
import markers.ComponentMarker;

/**
 * No members; it joins the receiver component and entry-point contracts.
 */
public abstract class BaseReceiver implements ReceiverComponent, ComponentFactories.EntryPoint, ComponentMarker {}
