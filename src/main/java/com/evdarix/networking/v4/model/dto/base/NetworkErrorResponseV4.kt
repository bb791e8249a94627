package com.evdarix.networking.v4.model.dto.base

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * Extends Throwable so a decoded error can be thrown as it is. errorMessage also becomes the
 * Throwable message.
 * Gson decodes it through the constructor (Deserializer), never by reflection into Throwable.
 */
@JsonAdapter(NetworkErrorResponseV4.Deserializer::class)
data class NetworkErrorResponseV4 (
    @SerializedName("message") val errorMessage: String,
    @SerializedName("code") val errorCode: Int
): Throwable(errorMessage) {

    class Deserializer : JsonDeserializer<NetworkErrorResponseV4> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext) =
            json.asJsonObject.let { NetworkErrorResponseV4(it.get("message").asString, it.get("code").asInt) }
    }
}
