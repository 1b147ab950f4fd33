package com.telmeno.explore.model

enum class Model(private val modelName: String) {
    Telmeno1("Telmeno 1"),
    Telmeno2("Telmeno 2");

    fun getModelName(): String {
        return modelName
    }

    companion object {

        /**
         * Exact, case-sensitive match on the display name, e.g. "Telmeno 2" gives Telmeno2 but
         * "telmeno 2" gives null.
         */
        fun fromName(name: String?): Model? {
            for (model in values()) {
                if (model.modelName == name) {
                    return model
                }
            }
            return null
        }
    }
}
