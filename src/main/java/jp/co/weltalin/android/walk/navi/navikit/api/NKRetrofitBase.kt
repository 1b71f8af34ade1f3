/*
 * Sets up Gson parsing of the NaviResponse object tree. Each nested InstanceCreator builds one
 * NaviResponse type through its no-argument constructor, so Gson fills an object whose constructor
 * has already run instead of allocating a bare one. NullableTypeAdapterFactory wraps the adapter
 * Gson would otherwise use for a Kotlin class in NonNullMemberCheckingAdapter. That adapter lets
 * the delegate parse first and then rejects any result whose non-nullable properties are still
 * null. For an object built by one of these creators, a field missing from the JSON keeps its
 * constructor value, while an explicit JSON null on a non-nullable property fails the parse.
 */
package jp.co.weltalin.android.walk.navi.navikit.api

import com.google.gson.Gson
import com.google.gson.InstanceCreator
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import java.lang.reflect.Type

import kotlin.jvm.internal.Reflection

import model.NaviResponse

/**
 * Open so that other classes can extend it; appId is kept as a read-only public property.
 */
internal open class NKRetrofitBase(val appId: String) {

    /**
     * The Type argument is ignored, and each call returns a new instance, so parsed objects never
     * share one.
     */
    class NaviResponseInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse()
        }
    }

    class ResultInfoInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.ResultInfo()
        }
    }

    class QueryInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Query()
        }
    }

    class RouteInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route()
        }
    }

    class PlaceInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            // Gson constructs a nested object through the adapter for that object's own type, so
            // the Route creator does not build its Places; each nested type needs its own creator,
            // as here.
            return NaviResponse.Route.Place()
        }
    }

    class GuideInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Guide()
        }
    }

    class StationInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Station()
        }
    }

    class ExitInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Station.Exit()
        }
    }

    class HeaderInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Guide.Header()
        }
    }

    class GroupInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Guide.Group()
        }
    }

    class EntryInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Guide.Group.Entry()
        }
    }

    class OptionInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Option()
        }
    }

    class SectionInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Section()
        }
    }

    class SignInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Section.Sign()
        }
    }

    class TransitInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Section.Transit()
        }
    }

    class LineInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Section.Transit.Line()
        }
    }

    class StopInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Section.Transit.Line.Stop()
        }
    }

    class DetailInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Section.Transit.Line.Stop.Detail()
        }
    }

    class NodeInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Section.Node()
        }
    }

    class LinkInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Section.Link()
        }
    }

    class GeometryInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Section.Geometry()
        }
    }

    class ShapeInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Section.Geometry.Shape()
        }
    }

    class FacilityInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Section.Facility()
        }
    }

    class FloorInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Section.Facility.Floor()
        }
    }

    class LabelInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Route.Section.Label()
        }
    }

    class CoordinateInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.Coordinate()
        }
    }

    class ErrorInfoInstanceCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type): Any {
            return NaviResponse.ErrorInfo()
        }
    }

    // Only Kotlin classes get their non-nullable properties checked after parsing.
    internal class NullableTypeAdapterFactory : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            // rawType drops type arguments, so a List<Route> is checked against java.util.List,
            // which has no kotlin.Metadata annotation, and gets no wrapper; each Route inside it
            // is still checked through its own adapter.
            return if (type.rawType.declaredAnnotations
                    .any { it.annotationClass.qualifiedName == "kotlin.Metadata" }
            ) {
                // getDelegateAdapter skips this factory and returns the adapter Gson would
                // otherwise pick; asking Gson for the adapter directly would come back to this
                // factory and recurse.
                NonNullMemberCheckingAdapter(gson.getDelegateAdapter(this, type), type)
            } else {
                // Null tells Gson that this factory does not handle the type, so Gson tries the
                // next factory.
                null
            }
        }
    }

    /**
     * Adds a post-parse check to reading; serialization is left to the delegate unchanged.
     */
    private class NonNullMemberCheckingAdapter<T>(
        private val delegate: TypeAdapter<T>,
        private val type: TypeToken<T>
    ) : TypeAdapter<T>() {

        override fun read(input: JsonReader): T? {
            // A JSON null at the top level reads as null and is returned without checking; only
            // non-null objects have their properties inspected.
            return delegate.read(input)?.also { value ->
                a0.b_2.v(Reflection.createKotlinClass(type.rawType)).forEach { prop ->
                    if (!prop.returnType.isMarkedNullable && prop.get(value) == null) {
                        // With a property declared as val name: String, the input {"name": null}
                        // makes Gson store null, so parsing fails with "Value of non-nullable
                        // member [name] cannot be null". A property declared as String? passes.
                        throw JsonParseException("Value of non-nullable member [${prop.name}] cannot be null")
                    }
                }
            }
        }

        /**
         * Writing is not checked, so an object that holds nulls in non-nullable properties still
         * serializes.
         */
        override fun write(out: JsonWriter, value: T?) {
            delegate.write(out, value)
        }
    }
}
