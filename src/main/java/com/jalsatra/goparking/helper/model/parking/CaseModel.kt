/*
 * Maps a reply holding a status flag and, under the "data" key, a list of Case entries, each with
 * an id and a title.
 */
package com.jalsatra.goparking.helper.model.parking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CaseModel : Serializable {

    @Expose
    @SerializedName("status")
    var status: Boolean? = null
    @Expose
    @SerializedName("data")
    var cases: ArrayList<Case>? = null




    /**
     * Case is an inner class, so each instance keeps a reference to its enclosing CaseModel, and
     * Java serialization of a Case also writes out that CaseModel.
     */
    inner class Case : Serializable {

        @Expose
        @SerializedName("id")
        var id: Int? = null
        @Expose
        @SerializedName("title")
        var title: String? = null

    }
}
