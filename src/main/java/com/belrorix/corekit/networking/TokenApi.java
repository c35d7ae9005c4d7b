package com.belrorix.corekit.networking;

import com.belrorix.corekit.models.CustomTokenRequest;

import u3.o_2;

/**
 * Service with one call that takes a CustomTokenRequest and yields a String result.
 */
public interface TokenApi {

  @o_2(".")
  retrofit2.Call<String> requestToken(@u3.a CustomTokenRequest request);

}
