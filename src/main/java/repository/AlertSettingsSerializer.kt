package repository

import alerts2.AlertSettings
import alerts2.SettingsProtoFactory
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

/**
 * Reads and writes the proto DataStore file behind [AlertsConfigRepository]; before anything is
 * stored the plan-limit alert is on and no other alert is set.
 */
object AlertSettingsSerializer : Serializer<AlertSettings> {
    override val defaultValue: AlertSettings = SettingsProtoFactory.buildProto()

    override suspend fun readFrom(input: InputStream): AlertSettings {
        try {
            return AlertSettings.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read the alert settings.", exception)
        }
    }

    override suspend fun writeTo(t: AlertSettings, output: OutputStream) {
        t.writeTo(output)
    }
}
