/*
 * Firebase object encoder that passes any value, with its context cast to an object encoder
 * context, to static method b of JsonDataEncoderBuilder.
 */
package app.encoders;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class ObjectJsonEncoder implements ObjectEncoder {
    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object context) {
        JsonDataEncoderBuilder.b(value, (ObjectEncoderContext) context);
    }
}
