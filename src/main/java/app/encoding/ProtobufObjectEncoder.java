/*
 * Implements ObjectEncoder by casting the context argument to ObjectEncoderContext and passing it,
 * with the object, to ProtobufEncoder.Builder.a.
 */
package app.encoding;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.ProtobufEncoder;

public final class ProtobufObjectEncoder implements ObjectEncoder {
    @Override
    public final void encode(Object obj, Object objectEncoderContext) {
        ProtobufEncoder.Builder.a(obj, (ObjectEncoderContext) objectEncoderContext);
    }
}
