/*
 * Holds one car configuration read from a GraphQL response with the Apollo runtime, and can write
 * it back out. The companion invoke builds an instance from a ResponseReader field by field, and
 * marshaller does the reverse. Both index the same FIELDS array by position, so index n must mean
 * the same field on both sides. ImageAsset and Gallery are nested objects handled the same way,
 * each with its own FIELDS.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

import type.CustomType

/**
 * Non-null properties match the entries that FIELDS marks as not optional. gallery and subTitle
 * are the only nullable ones, and gallery may also hold null elements.
 */
data class CarConfigurationDetails (
		val __typename : String,
		val id : String,
		val imageAsset : ImageAsset,
		val gallery : List<Gallery?>?,
		val title : String,
		val subTitle : String?,
		val body : String,
		val isBaseModel : Boolean,
		val configuratorUrl : String,
		val visible : Boolean,
		val enabled : Boolean,
		val configurationCtaText : String
) {
	/**
	 * Compares every property in declaration order and returns false at the first difference.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is CarConfigurationDetails) return false
		if (__typename != other.__typename) return false
		if (id != other.id) return false
		if (imageAsset != other.imageAsset) return false
		if (gallery != other.gallery) return false
		if (title != other.title) return false
		if (subTitle != other.subTitle) return false
		if (body != other.body) return false
		if (isBaseModel != other.isBaseModel) return false
		if (configuratorUrl != other.configuratorUrl) return false
		if (visible != other.visible) return false
		if (enabled != other.enabled) return false
		if (configurationCtaText != other.configurationCtaText) return false
		return true
	}

	/**
	 * Folds each property into a running value with multiplier 31, where null and false count 0
	 * and true counts 1. Two instances that differ only in visible end 961 apart, because that 1
	 * is multiplied by 31 twice more, for enabled and configurationCtaText (Int arithmetic wraps
	 * on overflow).
	 */
	override fun hashCode(): Int {
		var result = __typename.hashCode()
		result = 31 * result + id.hashCode()
		result = 31 * result + imageAsset.hashCode()
		result = 31 * result + (gallery?.hashCode() ?: 0)
		result = 31 * result + title.hashCode()
		result = 31 * result + (subTitle?.hashCode() ?: 0)
		result = 31 * result + body.hashCode()
		result = 31 * result + (if (isBaseModel) 1 else 0)
		result = 31 * result + configuratorUrl.hashCode()
		result = 31 * result + (if (visible) 1 else 0)
		result = 31 * result + (if (enabled) 1 else 0)
		result = 31 * result + configurationCtaText.hashCode()
		return result
	}

	override fun toString(): String {
		return "CarConfigurationDetails(__typename=$__typename, id=$id, imageAsset=$imageAsset, gallery=$gallery, title=$title, subTitle=$subTitle, body=$body, isBaseModel=$isBaseModel, configuratorUrl=$configuratorUrl, visible=$visible, enabled=$enabled, configurationCtaText=$configurationCtaText)"
	}

	/**
	 * Writes properties at the same indices as FIELDS, so adding or moving a field means changing
	 * the array, this lambda and invoke together.
	 */
	fun marshaller() : ResponseFieldMarshaller {
		return ResponseFieldMarshaller {
			it.writeString(FIELDS[0], __typename)
			// The cast holds only while index 1 stays the forCustomType entry; moving that entry
			// would throw ClassCastException here and in invoke.
			it.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
			it.writeObject(FIELDS[2], imageAsset.marshaller())
			// Each element is written through its own marshaller, and a null element is passed on
			// as a null object, so positions in the list are kept.
			it.writeList(FIELDS[3], gallery) { list, listItemWriter ->
				list?.forEach { item ->
					listItemWriter.writeObject(item?.marshaller())
				}
			}
			it.writeString(FIELDS[4], title)
			it.writeString(FIELDS[5], subTitle)
			it.writeString(FIELDS[6], body)
			it.writeBoolean(FIELDS[7], isBaseModel)
			it.writeString(FIELDS[8], configuratorUrl)
			it.writeBoolean(FIELDS[9], visible)
			it.writeBoolean(FIELDS[10], enabled)
			it.writeString(FIELDS[11], configurationCtaText)
		}
	}

	companion object {
		/**
		 * The arguments are response name, field name, arguments, whether the field is optional,
		 * and conditions; only gallery and subTitle are optional.
		 */
		private val FIELDS = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
				ResponseField.forObject("imageAsset", "imageAsset", null, false, null),
				ResponseField.forList("gallery", "gallery", null, true, null),
				ResponseField.forString("title", "title", null, false, null),
				ResponseField.forString("subTitle", "subTitle", null, true, null),
				ResponseField.forString("body", "body", null, false, null),
				ResponseField.forBoolean("isBaseModel", "isBaseModel", null, false, null),
				ResponseField.forString("configuratorUrl", "configuratorUrl", null, false, null),
				ResponseField.forBoolean("visible", "visible", null, false, null),
				ResponseField.forBoolean("enabled", "enabled", null, false, null),
				ResponseField.forString("configurationCtaText", "configurationCtaText", null, false, null)
		)

		/**
		 * Every required field is unwrapped with !!, so a missing or null required value throws
		 * NullPointerException instead of yielding a partial object, while gallery and subTitle
		 * pass null through. The nested lambdas also name their parameter reader, shadowing the
		 * outer one, so ImageAsset and Gallery read from the nested object's own reader.
		 */
		operator fun invoke(reader : ResponseReader) : CarConfigurationDetails {
			return CarConfigurationDetails(
				__typename = reader.readString(FIELDS[0])!!
				, id = reader.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!
				, imageAsset = reader.readObject<ImageAsset>(FIELDS[2]) { reader ->
						ImageAsset.invoke(reader)
				}!!
				, gallery = reader.readList<Gallery>(FIELDS[3]) { listItemReader ->
					listItemReader.readObject<Gallery> { reader ->
						Gallery.invoke(reader)
					}
				}
				, title = reader.readString(FIELDS[4])!!
				, subTitle = reader.readString(FIELDS[5]) as String?
				, body = reader.readString(FIELDS[6])!!
				, isBaseModel = reader.readBoolean(FIELDS[7])!!
				, configuratorUrl = reader.readString(FIELDS[8])!!
				, visible = reader.readBoolean(FIELDS[9])!!
				, enabled = reader.readBoolean(FIELDS[10])!!
				, configurationCtaText = reader.readString(FIELDS[11])!!)
		}
	}

	/**
	 * Its companion has a separate FIELDS array, and the unqualified FIELDS inside this class
	 * resolves to that array rather than the outer one.
	 */
	data class Gallery (
			val __typename : String,
			val url : String) {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is Gallery) return false
			if (__typename != other.__typename) return false
			if (url != other.url) return false
			return true
		}

		/**
		 * For __typename "a" and url "a", the result is 31 * 97 + 97 = 3104.
		 */
		override fun hashCode(): Int {
			var result = __typename.hashCode()
			result = 31 * result + url.hashCode()
			return result
		}

		override fun toString(): String {
			return "Gallery(__typename=$__typename, url=$url)"
		}

		fun marshaller() : ResponseFieldMarshaller {
			return ResponseFieldMarshaller {
				it.writeString(FIELDS[0], __typename)
				it.writeString(FIELDS[1], url)
			}
		}

		companion object {
			private val FIELDS = arrayOf(
					ResponseField.forString("__typename", "__typename", null, false, null),
					ResponseField.forString("url", "url", null, false, null)
			)

			/**
			 * Both fields are required, so a null from the reader throws at the !!.
			 */
			operator fun invoke(reader : ResponseReader) : CarConfigurationDetails.Gallery {
				return CarConfigurationDetails.Gallery(
					__typename = reader.readString(FIELDS[0])!!
					, url = reader.readString(FIELDS[1])!!)
			}
		}
	}

	/**
	 * Like Gallery, it reads and writes against its own FIELDS array, here with three entries at
	 * indices 0 to 2.
	 */
	data class ImageAsset (
			val __typename : String,
			val mimeType : String,
			val url : String) {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is ImageAsset) return false
			if (__typename != other.__typename) return false
			if (mimeType != other.mimeType) return false
			if (url != other.url) return false
			return true
		}

		override fun hashCode(): Int {
			var result = __typename.hashCode()
			result = 31 * result + mimeType.hashCode()
			result = 31 * result + url.hashCode()
			return result
		}

		override fun toString(): String {
			return "ImageAsset(__typename=$__typename, mimeType=$mimeType, url=$url)"
		}

		fun marshaller() : ResponseFieldMarshaller {
			return ResponseFieldMarshaller {
				it.writeString(FIELDS[0], __typename)
				it.writeString(FIELDS[1], mimeType)
				it.writeString(FIELDS[2], url)
			}
		}

		companion object {
			private val FIELDS = arrayOf(
					ResponseField.forString("__typename", "__typename", null, false, null),
					ResponseField.forString("mimeType", "mimeType", null, false, null),
					ResponseField.forString("url", "url", null, false, null)
			)

			/**
			 * All three strings are required, and only the FIELDS indices tie each value to its
			 * response field.
			 */
			operator fun invoke(reader : ResponseReader) : CarConfigurationDetails.ImageAsset {
				return CarConfigurationDetails.ImageAsset(
					__typename = reader.readString(FIELDS[0])!!
					, mimeType = reader.readString(FIELDS[1])!!
					, url = reader.readString(FIELDS[2])!!)
			}
		}
	}

}
