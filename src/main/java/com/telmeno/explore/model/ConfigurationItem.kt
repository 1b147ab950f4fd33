package com.telmeno.explore.model

/**
 * Base item for the elements listed in a [SectionModel]
 * */
abstract class ConfigurationItem private constructor(
        id: String
)
