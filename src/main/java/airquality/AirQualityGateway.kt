package airquality

/** The air quality readings a car's pre-cleaning reports are read with. */
interface AirQualityGateway
