package com.telmeno.explore.model;

public final class EnterAdditionalInfoState extends ConfigurationItem {

    /**
     * One shared instance; its only data is the state name string.
     */
    public static final EnterAdditionalInfoState INSTANCE = new EnterAdditionalInfoState();

    private EnterAdditionalInfoState() {
        super("ENTER_ADDITIONAL_INFO", null);
    }
}
