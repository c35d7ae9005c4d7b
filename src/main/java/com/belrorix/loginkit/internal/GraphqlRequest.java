/*
 * Holds a GraphQL query and its variables map, which Gson serializes under the JSON keys "query"
 * and "variables"; variables may be null.
 */
package com.belrorix.loginkit.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class GraphqlRequest implements Serializable {

    @SerializedName("query")
    private final String query;

    @SerializedName("variables")
    private final Map<String, Object> variables;

    public GraphqlRequest(@NonNull final String query, @Nullable final Map<String, Object> variables) {
        this.query = query;
        this.variables = variables;
    }
}
