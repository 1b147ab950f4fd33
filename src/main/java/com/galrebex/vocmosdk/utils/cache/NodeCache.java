package com.galrebex.vocmosdk.utils.cache;

import com.galrebex.dallefen.djinni.CertificateDto;
import com.galrebex.vocmosdk.common.Node;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

public interface NodeCache {
   /**
    * Returns the node and its certificate together as a Pair.
    */
   Pair<Node, CertificateDto> get(String key);

   Object store(String key, byte[] data, Continuation<? super Node> continuation);

   void remove(String key);
}
