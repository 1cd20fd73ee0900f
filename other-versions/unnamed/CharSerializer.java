/*
 * Serializes single characters: serialize casts the value to Character for the encoder,
 * deserialize reads one back, and both share one descriptor of primitive kind CHAR.
 */
package unnamed;

public final class CharSerializer implements KSerializer {
    public static final CharSerializer instance = new CharSerializer();
    public static final PrimitiveSerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Char", PrimitiveKind.CHAR);

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        encoder.encodeChar((Character) obj);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        return decoder.decodeChar();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
