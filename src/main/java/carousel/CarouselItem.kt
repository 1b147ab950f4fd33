package carousel

/**
 * One carousel picture: the drawable resource that CarouselAdapter loads into its item.
 */
data class CarouselItem(val image: Int)
