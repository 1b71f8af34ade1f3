/*
 * Firebase value encoder that casts the value to Boolean and the context to a value encoder
 * context, then passes both to static method a of JsonDataEncoderBuilder.
 */
package app.encoders;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

public final class BooleanJsonEncoder implements ValueEncoder {
    @Override // com.google.firebase.encoders.ValueEncoder
    public final void encode(Object value, Object context) throws IOException {
        JsonDataEncoderBuilder.a((Boolean) value, (ValueEncoderContext) context);
    }
}
