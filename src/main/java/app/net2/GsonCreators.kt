package app.net2

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Base of a walking-route API client: the base URL its Retrofit is built on, and the Gson
 * adapters it registers for TotalNaviResponse and its nested types. Each of them reads its type
 * by reflection, so a key missing from the JSON keeps the class's default (see TotalNaviResponse).
 */
open class GsonCreators(val baseUrl: String) {

    /**
     * Serves the response classes that have no deserializer of their own (adapters registered
     * later take precedence over this factory): a null-safe reflective adapter.
     */
    class ResponseTypeAdapterFactory : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            val owner = type.rawType.name
            return if (owner.startsWith(TotalNaviResponse::class.java.name)) {
                gson.getDelegateAdapter(this, type).nullSafe()
            } else {
                null
            }
        }
    }

    /** Reads the JSON into the requested type by plain reflection, not through the context, which would call back here. */
    open class ReflectiveDeserializer<T> : JsonDeserializer<T> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T =
            READER.fromJson(json, typeOfT)
    }

    class ResponseDeserializer : ReflectiveDeserializer<TotalNaviResponse>()
    class QueryDeserializer : ReflectiveDeserializer<TotalNaviResponse.Query>()
    class StatusDeserializer : ReflectiveDeserializer<TotalNaviResponse.Status>()
    class RouteDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route>()
    class ShapeDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Shape>()
    class GuideDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Guide>()
    class NoticeDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Notice>()
    class NoticeItemDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Notice.NoticeItem>()
    class GuideShapeDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Guide.GuideShape>()
    class GuideItemDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Guide.GuideItem>()
    class GuideDetailDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Guide.GuideItem.GuideDetail>()
    class SummaryDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Summary>()
    class SectionDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Section>()
    class LinkDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Section.Link>()
    class MoveDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Section.Move>()
    class LineDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Section.Move.Line>()
    class StopDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Section.Move.Line.Stop>()
    class PlatformDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Section.Move.Line.Stop.Platform>()
    class GoalDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Section.Goal>()
    class StartDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Section.Start>()
    class FareDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Section.Fare>()
    class FareItemDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Section.Fare.FareItem>()
    class FloorDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Section.Floor>()
    class FloorItemDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Section.Floor.FloorItem>()
    class OptionDeserializer : ReflectiveDeserializer<TotalNaviResponse.Route.Section.Option>()
    class InfoDeserializer : ReflectiveDeserializer<TotalNaviResponse.Info>()
    class MetaDeserializer : ReflectiveDeserializer<TotalNaviResponse.Meta>()

    companion object {
        private val READER = Gson()
    }
}
