/*
 * Message holding a name plus one value of five kinds. Each typed setter replaces value_ and
 * records its kind in valueCase_, so only the last one set is kept. Each getter returns the stored
 * value only when the kind matches, otherwise 0, false, an empty string or the empty CacheKey. The
 * static block creates and registers a shared default instance, and newBuilder asks it for a
 * builder.
 */
package unnamed;

import java.util.Objects;

public final class ValueMessage extends ProtoMessageBase {
	private static final ValueMessage DEFAULT_INSTANCE;
	private int valueCase_;
	private Object value_;
	private int bitField0_;
	private String name_;

	public ValueMessage() {
		this.valueCase_ = 0;
		this.value_ = null;
		this.name_ = "";
	}

	public static ValueMessageBuilder newBuilder() {
		return (ValueMessageBuilder) DEFAULT_INSTANCE.createBuilder();
	}

	static {
		ValueMessage registerDefaultInstance = new ValueMessage();
		DEFAULT_INSTANCE = registerDefaultInstance;
		ProtoMessageBase.registerDefaultInstance(ValueMessage.class, registerDefaultInstance);
	}

	public final void setName(String value) {
		String name = value;

		Objects.requireNonNull(name);
		this.bitField0_ |= 1;
		this.name_ = name;
	}

	public final void setIntValue(long value) {
		this.valueCase_ = 2;
		this.value_ = value;
	}

	public final void setBoolValue(boolean value) {
		this.valueCase_ = 3;
		this.value_ = value;
	}

	public final void setDoubleValue(double value) {
		this.valueCase_ = 4;
		this.value_ = (double) value;
	}

	public final void setStringValue(String value) {
		String stringValue = value;

		Objects.requireNonNull(stringValue);
		this.valueCase_ = 5;
		this.value_ = stringValue;
	}

	public final void setBytesValue(CacheKey value) {
		CacheKey bytesValue = value;
		Objects.requireNonNull(bytesValue);
		this.valueCase_ = 6;
		this.value_ = bytesValue;
	}

	/**
	 * Maps the internal case to another numbering: unset 0 gives 6, cases 2 to 6 give 1 to 5,
	 * anything else 0; after setBoolValue, case 3 returns 2.
	 */
	public final int getValueCase() {
		switch(this.valueCase_) {
		case 0:
			return 6;
		case 1:
		default:
			return 0;
		case 2:
			return 1;
		case 3:
			return 2;
		case 4:
			return 3;
		case 5:
			return 4;
		case 6:
			return 5;
		}
	}

	@Override
	public final Object dynamicMethod(int i) {
		// Requests are numbered from one, so i = 3 reaches case 2 and i = 7 returns the default
		// parser.
		switch(i - 1) {
		case 2:
			Object[] fields = new Object[]{"", "", "", ""};
			return new ProtoInfo(DEFAULT_INSTANCE, "", fields);
		case 3:
			return new ValueMessage();
		case 4:
			return new ValueMessageBuilder(DEFAULT_INSTANCE);
		case 5:
			return DEFAULT_INSTANCE;
		case 6:
			return ProtoMessageBase.defaultParser(ValueMessage.class);
		default:
			return null;
		}
	}

	public final String getName() {
		return name_;
	}

	public final long getIntValue() {
		return valueCase_ == 2 ? (Long) value_ : 0L;
	}

	public final boolean getBoolValue() {
		return valueCase_ == 3 && (Boolean) value_;
	}

	public final double getDoubleValue() {
		return valueCase_ == 4 ? (Double) value_ : 0.0D;
	}

	public final String getStringValue() {
		return (String)(valueCase_ == 5 ? value_ : "");
	}

	public final CacheKey getBytesValue() {
		return valueCase_ == 6 ? (CacheKey) value_ : CacheKey.EMPTY;
	}
}
