/*
 * Flattens a nested, fragment-based query result into a serializable model of one micro moment:
 * the constructor copies ids, text, tags, categories, media URLs, call-to-action data and gallery
 * images out of the fragments into plain fields. Property initializers run top to bottom, so the
 * two transient fragment holders are read before anything depends on them and are skipped by Java
 * serialization. After construction only the bookmark flag and the current gallery position
 * change, through their setters. Predicates classify the call-to-action URL, and equality covers
 * content fields only.
 */
package com.telmeno.explore.model

import app.dates.AppUtils
import fragment.MicroMomentGalleryItem
import fragment.MicroMomentWithLogDetails
import type.MicroMomentState
import java.io.Serializable

class MicroMoment constructor(microMomentLogDetails: MicroMomentWithLogDetails) : Serializable {

    // Only needed while constructing, kept out of serialization
    @Transient
    private val details =
        microMomentLogDetails.microMoment.fragments.microMomentDetails
    /**
     * Declared after details because Kotlin runs property initializers in order, and moving a line
     * like this above details would read it before it is set.
     */
    private val id = details.id
    private val title = details.title
    /**
     * True only when the log status is exactly COMPLETED; any other state gives false.
     */
    private var completed = microMomentLogDetails.log.fragments.microMomentLogDetails.microMomentStatus == MicroMomentState.COMPLETED
    private val tags = details.tags.map { it.fragments.tagDetails }
    private val categories = details.categories.map { it.fragments.categoryDetails }

    @Transient
    private val articleDetails = microMomentLogDetails.microMoment.content.fragments.microMomentArticleDetails
    /**
     * This and the other article fields are null when the content has no article fragment.
     */
    private val preamble = articleDetails?.preamble
    private val body = articleDetails?.body
    private val imageUrl = AppUtils.normalizeUrl(articleDetails?.imageAsset?.url)
    private val videoUrl = AppUtils.normalizeUrl(articleDetails?.videoAsset?.url)
    private val ctaText = articleDetails?.ctaText
    private val ctaUrl = articleDetails?.ctaUrl
    /**
     * Falls back to false when there is no article or the flag is absent.
     */
    private val ctaOpenInBrowser = articleDetails?.ctaOpensBrowser ?: false
    private var bookmarked = microMomentLogDetails.isBookmarked
    private val layoutType = details.layout
    /**
     * An empty list, not null, when there is no article or it has no media.
     */
    private val articleGalleryMediaUrls =
        articleDetails?.media?.map { it.url }?.toMutableList() ?: ArrayList()
    // Micro moment gallery
    private val galleryItems =
        microMomentLogDetails.microMoment.content.fragments.microMomentGalleryDetails?.images?.map {
            it.fragments.microMomentGalleryItem
        }
            ?: emptyList()
    /**
     * Starts at 0 and holds whatever the setter last stored; it is left out of equals and
     * hashCode.
     */
    private var currentGalleryItemPosition = 0

    fun isCompleted() = completed

    fun getCarConfiguratorUrl(): String? =
        "https://${ctaUrl?.substringAfter("https://internal.carConfigurator/")}"

    companion object {

    }

    fun getCurrentGalleryItemPosition(): Int {
        return currentGalleryItemPosition
    }

    fun setCurrentGalleryItemPosition(value: Int) {
        currentGalleryItemPosition = value
    }

    fun getGalleryItems(): List<MicroMomentGalleryItem> =
        galleryItems

    fun getId() = id

    fun getTitle() = title

    fun getPreamble() = preamble

    fun getBody() = body

    fun getImageUrl() = imageUrl

    fun getVideoUrl() = videoUrl

    fun getTags() = tags

    fun getCtaText(): String? = ctaText

    fun getCtaUrl(): String? = ctaUrl

    fun isBookmarked() = bookmarked

    fun setBookmarked(bookmark: Boolean) {
        bookmarked = bookmark
    }

    fun hasImage() = !imageUrl.isNullOrEmpty()

    fun hasVideo() = !videoUrl.isNullOrEmpty()

    /**
     * Both parts must be non-empty; the link predicates below build on this check.
     */
    fun hasCtaUrlAndText() = !ctaUrl.isNullOrEmpty() && !ctaText.isNullOrEmpty()

    fun isCtaOpenInBrowser(): Boolean {
        return ctaOpenInBrowser
    }

    /**
     * Requires the internal configurator prefix inside ctaUrl so that getCarConfiguratorUrl has
     * something to strip.
     */
    fun hasCarConfiguratorLink() =
        hasCtaUrlAndText() && ctaUrl?.contains("https://internal.carConfigurator/") == true &&
                getCarConfiguratorUrl() != null

    /**
     * A substring match, so any URL that contains the internal support prefix counts.
     */
    fun hasSupportLink() =
        hasCtaUrlAndText() && ctaUrl?.contains("https://internal.support") == true

    fun hasGalleryItems() =
        galleryItems.isNotEmpty()

    fun getLayoutType() = layoutType

    fun getArticleGalleryMediaUrls(): List<String> {
        return articleGalleryMediaUrls
    }

    override fun equals(other: Any?): Boolean {

        // Lists match by size plus containsAll, so a different order of tags, categories or
        // gallery items still counts as equal; bookmark, CTA, layout, media URLs and gallery
        // position are not compared.
        if (other is MicroMoment) {
            val moment = other
            return this.id == moment.id
                    && this.title == moment.title
                    && this.completed == moment.completed
                    && this.preamble == moment.preamble
                    && this.body == moment.body
                    && this.imageUrl == moment.imageUrl
                    && this.videoUrl == moment.videoUrl
                    && this.tags.size == moment.tags.size
                    && this.tags.containsAll(moment.tags)
                    && this.categories.size == moment.categories.size
                    && this.categories.containsAll(moment.categories)
                    && this.galleryItems.size == moment.galleryItems.size
                    && this.galleryItems.containsAll(moment.galleryItems)
        }
        return false
    }

    /**
     * Adds up the hashes of the fields that equals compares, with a null text field counting as 0.
     */
    override fun hashCode(): Int =
        id.hashCode() +
                title.hashCode() +
                completed.hashCode() +
                (preamble?.hashCode() ?: 0) +
                (body?.hashCode() ?: 0) +
                (imageUrl?.hashCode() ?: 0) +
                (videoUrl?.hashCode() ?: 0) +
                tags.hashCode() +
                categories.hashCode() +
                galleryItems.hashCode()
}
