/*
 * Writes a nullable list of Feature entries one by one through each element's marshaller; a null
 * list writes nothing.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseWriter

public object FeaturesWriter : Function2<List<PomsOrderV2Details.Feature?>?,
    ResponseWriter.ListItemWriter, Unit> {
  public override fun invoke(list: List<PomsOrderV2Details.Feature?>?,
      listItemWriter: ResponseWriter.ListItemWriter) {
    if (list != null){
      for (i in list) {
        // A null element still gets its own writeObject call, with a null marshaller.
        listItemWriter.writeObject(i?.marshaller())
      }
    }
  }
}
