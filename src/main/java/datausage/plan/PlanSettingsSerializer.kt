package datausage.plan

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import proto.PlanSettings

/**
 * Reads and writes the proto DataStore file behind [PlanSettingsRepository]; an empty file reads
 * as the default (all zero) settings.
 */
object PlanSettingsSerializer : Serializer<PlanSettings> {
    override val defaultValue: PlanSettings = PlanSettings.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): PlanSettings {
        try {
            return PlanSettings.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read the plan settings.", exception)
        }
    }

    override suspend fun writeTo(t: PlanSettings, output: OutputStream) {
        t.writeTo(output)
    }
}
