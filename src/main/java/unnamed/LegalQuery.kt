/*
 * Defines the GraphQL query Legal, which has no variables, and the types its response is parsed
 * into. responseFieldMapper hands parsing to DataMapper, which reaches Data.parse. From there each
 * level reads its own fields and passes a reader object for the next level: Data reads smallPrint
 * through SmallPrintReader, SmallPrint reads legal through LegalReader, and Legal reads its
 * LegalDetails fragment through Fragments. Each type's marshaller writes the same fields back in
 * the same order. Equality and hashing compare field values, so two separately parsed responses
 * with the same content are equal.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import fragment.LegalDetails
import okio.ByteString

class LegalQuery : Query<LegalQuery.Data, LegalQuery.Data, Operation.Variables>, OperationDefaults<LegalQuery.Data> {
    /**
     * Passes this operation to the library composer, which builds the body from the document,
     * name, variables and id given below.
     */
    override fun composeRequestBody(autoPersist: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersist, withQueryDocument, scalarTypeAdapters)
  }

  /**
   * A new mapper is made on each call. DataMapper matches on the operation's type and calls
   * LegalQuery.Data.parse.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return DataMapper(this)
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  override fun operationId(): String {
    return "4c962b59db6715d41d24007067065f57419416a0f39e5f64b99bcfa898c8f52b"
  }

  /**
   * The operation's data and the wrapped result are the same Data type, so the value is returned
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? {
    return data
  }

  /**
   * The query declares no variables.
   */
  override fun variables(): Operation.Variables {
    return Operation.EMPTY_VARIABLES
  }

  class SmallPrint(
      val typename: String,
      val legal: Legal?) 
    {

    /**
     * A getter, so every access builds a marshaller over the current values. It writes null for
     * legal when that field is absent.
     */
    val marshaller: ResponseFieldMarshaller
      get() = ResponseFieldMarshaller {
        it.writeString(fields()[0], typename)
        it.writeObject(fields()[1], legal?.marshaller)
      }

    companion object {
      /**
       * parse and marshaller look fields up by position. Index 0 is the required __typename and
       * index 1 is the nullable legal object.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forObject("legal", "legal", null, true, null))

      fun fields(): Array<ResponseField> = FIELDS

      fun parse(reader: ResponseReader): SmallPrint {
        // __typename is declared non-null, so a null read fails here with a NullPointerException.
        val typename = reader.readString(fields()[0])!!
        // legal can be null. LegalReader parses the nested object when it is present.
        val legal = reader.readObject<Legal>(fields()[1], LegalReader)

        return SmallPrint(
            typename, 
            legal)
      }
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) {
        return true
      }
      if (other !is SmallPrint) {
        return false
      }
      val that = other as SmallPrint?
      return (this.typename == that!!.typename)
          && (this.legal == that.legal)
    }

    override fun hashCode(): Int {
      // The hash is typename's hash times 31 plus legal's hash, using 0 when legal is null. This
      // matches the fields equals compares.
      return typename.hashCode() * 31 + (legal?.hashCode() ?: 0)
    }

    override fun toString(): String {
      return "SmallPrint(__typename=" + typename + ", " +
          "legal=" + legal + ")"
    }
  }

  class Legal(
      val typename: String,
      val fragments: Fragments) 
    {

    val marshaller: ResponseFieldMarshaller
      get() = ResponseFieldMarshaller {
        it.writeString(fields()[0], typename)
        // The fragment's fields go into the same object right after __typename, not into a nested
        // object.
        fragments.marshaller.marshal(it)
      }

    companion object {
      /**
       * Only index 0 is used by parse and marshaller.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("__typename", "__typename", null, false, null))

      fun fields(): Array<ResponseField> = FIELDS

      fun parse(reader: ResponseReader): Legal {
        val typename = reader.readString(fields()[0])!!
        // Fragments reads from the same reader because the fragment's fields sit at the level of
        // the legal object.
        val fragments = Fragments.parse(reader)

        return Legal(
            typename, 
            fragments)
      }
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) {
        return true
      }
      if (other !is Legal) {
        return false
      }
      val that = other as Legal?
      return (this.typename == that!!.typename)
          && (this.fragments == that.fragments)
    }

    override fun hashCode(): Int {
      return typename.hashCode() * 31 + fragments.hashCode()
    }

    override fun toString(): String {
      return "Legal(__typename=" + typename + ", " +
          "fragments=" + fragments + ")"
    }

    class Fragments(
        val legalDetails: LegalDetails) 
      {

      val marshaller: ResponseFieldMarshaller
        get() = ResponseFieldMarshaller {
          it.writeFragment(legalDetails.marshaller())
        }

      companion object {
        private val FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forFragment("__typename", "__typename", null))

        fun fields(): Array<ResponseField> = FIELDS

        fun parse(reader: ResponseReader): Fragments {
          // A missing fragment fails here through !!, because legalDetails is non-null.
          val legalDetails = reader.readFragment<LegalDetails>(fields()[0], LegalDetailsReader)!!

          return Fragments(
              legalDetails)
        }
      }

      override fun equals(other: Any?): Boolean {
        if (other === this) {
          return true
        }
        if (other !is Fragments) {
          return false
        }
        val that = other as Fragments?
        return (this.legalDetails == that!!.legalDetails)
      }

      override fun hashCode(): Int {
        return legalDetails.hashCode()
      }

      override fun toString(): String {
        return "Fragments(legalDetails=" + legalDetails + ")"
      }
    }
  }

  /**
   * The root of the response. smallPrint is its only field and is null when the server returns
   * none.
   */
  class Data(
      val smallPrint: SmallPrint?) : Operation.Data 
    {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        it.writeObject(fields()[0], smallPrint?.marshaller)
      }
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forObject("smallPrint", "smallPrint", null, true, null))

      fun fields(): Array<ResponseField> = FIELDS

      fun parse(reader: ResponseReader): Data {
        // SmallPrintReader turns the nested object into SmallPrint.parse. This yields null when
        // the field is null.
        val smallPrint = reader.readObject<SmallPrint>(fields()[0], SmallPrintReader)

        return Data(
            smallPrint)
      }
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) {
        return true
      }
      if (other !is Data) {
        return false
      }
      val that = other as Data?
      return (this.smallPrint == that!!.smallPrint)
    }

    override fun hashCode(): Int {
      // Gives 0 for an absent smallPrint, so every Data without it hashes alike.
      return smallPrint?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "Data(smallPrint=" + smallPrint + ")"
    }
  }

  companion object Util {
    /**
     * The document is minified once when the class loads. It includes the LegalDetails fragment
     * definition that the spread inside legal refers to.
     */
    private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query Legal {\n  smallPrint {\n    __typename\n    legal {\n      __typename\n      ...LegalDetails\n    }\n  }\n}\nfragment LegalDetails on Legal {\n  __typename\n  id\n  privacyPolicyTitle\n  privacyPolicyText\n  privacyPolicyReadMoreUrl\n  privacyPolicyRevision\n}")

    /**
     * DataMapper also uses this name in its error message when an operation is not supported.
     */
    private val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "Legal"
      }
    }
  }
}
