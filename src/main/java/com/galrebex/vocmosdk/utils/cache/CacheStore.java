/*
 * Key-based cache for single values and lists, read back by passing the expected Class.
 */
package com.galrebex.vocmosdk.utils.cache;

import java.util.List;

public interface CacheStore {
   <T> T get(String key, Class<T> type);

   <T> List<T> getList(String key, Class<T> type);

   <T> void put(String key, T value);

   <T> void putList(String key, List<? extends T> values);

   void remove(String key);
}
