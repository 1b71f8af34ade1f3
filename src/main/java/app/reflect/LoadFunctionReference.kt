/*
 * Function reference to MemberDeserializer.loadFunction, typed as a Function2 whose first argument
 * is the deserializer receiver and whose second is the protobuf function. getOwner, name and
 * getSignature supply the metadata that FunctionReference reports, and invoke forwards the call
 * straight to loadFunction.
 */
package app.reflect

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

/**
 * The arity of 2 passed to FunctionReference matches Function2: the receiver plus one argument.
 */
internal object LoadFunctionReference
    : FunctionReference(2),
    Function2<MemberDeserializer, ProtoBuf.Function, SimpleFunctionDescriptor> {

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(MemberDeserializer::class.java)

    override val name: String
        get() = "loadFunction"

    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    override fun invoke(deserializer: MemberDeserializer, function: ProtoBuf.Function): SimpleFunctionDescriptor {
        return deserializer.loadFunction(function)
    }
}
