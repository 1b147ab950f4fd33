package app.mqtt

/**
 * This is a plain class, so equality is by reference, and ConnectionConfiguration equality inherits that.
 */
class MqttBrokerConfig(val brokerUrl: String, val uplinkTopic: String, val downlinkTopic: String)
