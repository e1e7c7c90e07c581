/*
 * Defines a protocol-buffer message, AndroidLog, with eight required string fields: summary,
 * detail, productCode, channelCode, versionCode, time, phoneModel and os. It also defines the
 * message's Builder and the static schema descriptor that reflective access depends on. Callers
 * either fill a Builder from newBuilder() and call build(), or parse bytes with parseFrom or
 * parseDelimitedFrom; both parse methods run Builder.mergeFrom and then check required fields in
 * buildParsed. The message and the builder each record which fields are set in a private
 * bitField0_ mask, one bit per field. Each string is held as either a String or a UTF-8 ByteString
 * and converted lazily on access. The outer static block must build the file descriptor before
 * getDescriptor or the field accessor table are used.
 */
package com.torberio.game.proxy;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;

@SuppressWarnings("all")
public final class ProtoBufferLog {
	/**
	 * Never instantiated; the class only holds the nested types and the static schema state.
	 */
	private ProtoBufferLog(){
		
	}

	  /**
	   * Adds nothing to the given registry, since AndroidLog declares no extensions.
	   */
	  public static void registerAllExtensions(
	      ExtensionRegistry registry) {
	  }
	  /**
	   * Message whose field values are assigned once, in Builder.buildPartial. Later calls only
	   * swap a field between its String and ByteString forms, and every parse path goes through a
	   * fresh Builder.
	   */
	  public static final class AndroidLog extends GeneratedMessage
	      implements AndroidLogOrBuilder {
	    // Use AndroidLog.newBuilder() to construct.
	    private AndroidLog(Builder builder) {
	      // The superclass takes the builder's unknown fields; buildPartial assigns the eight
	      // fields and the presence mask right after this constructor returns.
	      super(builder);
	    }
	    /**
	     * Used only for the default instance: it skips the builder and leaves the fields null
	     * until the static block calls initFields.
	     */
	    private AndroidLog(boolean noInit) {}
	    
	    /**
	     * Shared empty message: every field is "" and no presence bit is set, so it fails
	     * isInitialized; Builder.mergeFrom compares against it by identity to skip work.
	     */
	    private static final AndroidLog defaultInstance;
	    public static AndroidLog getDefaultInstance() {
	      return defaultInstance;
	    }
	    
	    public AndroidLog getDefaultInstanceForType() {
	      return defaultInstance;
	    }
	    
	    public static final Descriptors.Descriptor
	        getDescriptor() {
	      // Reads the outer class's static field, which the assigner in the outer static block
	      // sets when the descriptor is built.
	      return ProtoBufferLog.internal_static_com_torberio_android_AndroidLog_descriptor;
	    }
	    
	    protected FieldAccessorTable
	        internalGetFieldAccessorTable() {
	      // The accessor table maps the names listed in the outer static block to the has/get
	      // methods here, so reflective callers can read fields by descriptor.
	      return ProtoBufferLog.internal_static_com_torberio_android_AndroidLog_fieldAccessorTable;
	    }
	    
	    /**
	     * Presence mask: bit k marks field number k+1 as set. For example, 0x10 is bit 4, which is
	     * versionCode, field 5. Only buildPartial writes it.
	     */
	    private int bitField0_;
	    // required string summary = 1;
	    public static final int SUMMARY_FIELD_NUMBER = 1;
	    /**
	     * Holds either a String or a ByteString; the two getters below convert between the forms
	     * and cache whichever form was last requested.
	     */
	    private Object summary_;
	    public boolean hasSummary() {
	      return ((bitField0_ & 0x00000001) == 0x00000001);
	    }
	    /**
	     * Decodes the bytes on first call. The decoded String replaces the bytes only when they
	     * are valid UTF-8, so malformed bytes are decoded again on every call and stay unchanged
	     * for writeTo.
	     */
	    public String getSummary() {
	      Object ref = summary_;
	      if (ref instanceof String) {
	        return (String) ref;
	      } else {
	        ByteString bs = (ByteString) ref;
	        String s = bs.toStringUtf8();
	        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
	          summary_ = s;
	        }
	        return s;
	      }
	    }
	    /**
	     * Used by writeTo and getSerializedSize: a String is encoded once and the ByteString
	     * stored, so computing the size and writing share the same bytes.
	     */
	    private ByteString getSummaryBytes() {
	      Object ref = summary_;
	      if (ref instanceof String) {
	        ByteString b = 
	            ByteString.copyFromUtf8((String) ref);
	        summary_ = b;
	        return b;
	      } else {
	        return (ByteString) ref;
	      }
	    }
	    
	    // required string detail = 2;
	    public static final int DETAIL_FIELD_NUMBER = 2;
	    /**
	     * Same String/ByteString scheme as summary_, with presence bit 0x02 for field 2.
	     */
	    private Object detail_;
	    public boolean hasDetail() {
	      return ((bitField0_ & 0x00000002) == 0x00000002);
	    }
	    public String getDetail() {
	      Object ref = detail_;
	      if (ref instanceof String) {
	        return (String) ref;
	      } else {
	        ByteString bs = (ByteString) ref;
	        String s = bs.toStringUtf8();
	        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
	          detail_ = s;
	        }
	        return s;
	      }
	    }
	    private ByteString getDetailBytes() {
	      Object ref = detail_;
	      if (ref instanceof String) {
	        ByteString b = 
	            ByteString.copyFromUtf8((String) ref);
	        detail_ = b;
	        return b;
	      } else {
	        return (ByteString) ref;
	      }
	    }
	    
	    // required string productCode = 3;
	    public static final int PRODUCTCODE_FIELD_NUMBER = 3;
	    /**
	     * Presence bit 0x04, field 3; getProductCode caches the decoded text under the same UTF-8
	     * validity rule as getSummary.
	     */
	    private Object productCode_;
	    public boolean hasProductCode() {
	      return ((bitField0_ & 0x00000004) == 0x00000004);
	    }
	    public String getProductCode() {
	      Object ref = productCode_;
	      if (ref instanceof String) {
	        return (String) ref;
	      } else {
	        ByteString bs = (ByteString) ref;
	        String s = bs.toStringUtf8();
	        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
	          productCode_ = s;
	        }
	        return s;
	      }
	    }
	    private ByteString getProductCodeBytes() {
	      Object ref = productCode_;
	      if (ref instanceof String) {
	        ByteString b = 
	            ByteString.copyFromUtf8((String) ref);
	        productCode_ = b;
	        return b;
	      } else {
	        return (ByteString) ref;
	      }
	    }
	    
	    // required string channelCode = 4;
	    public static final int CHANNELCODE_FIELD_NUMBER = 4;
	    /**
	     * Presence bit 0x08, field 4.
	     */
	    private Object channelCode_;
	    public boolean hasChannelCode() {
	      return ((bitField0_ & 0x00000008) == 0x00000008);
	    }
	    public String getChannelCode() {
	      Object ref = channelCode_;
	      if (ref instanceof String) {
	        return (String) ref;
	      } else {
	        ByteString bs = (ByteString) ref;
	        String s = bs.toStringUtf8();
	        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
	          channelCode_ = s;
	        }
	        return s;
	      }
	    }
	    private ByteString getChannelCodeBytes() {
	      Object ref = channelCode_;
	      if (ref instanceof String) {
	        ByteString b = 
	            ByteString.copyFromUtf8((String) ref);
	        channelCode_ = b;
	        return b;
	      } else {
	        return (ByteString) ref;
	      }
	    }
	    
	    // required string versionCode = 5;
	    public static final int VERSIONCODE_FIELD_NUMBER = 5;
	    /**
	     * Presence bit 0x10, field 5.
	     */
	    private Object versionCode_;
	    public boolean hasVersionCode() {
	      return ((bitField0_ & 0x00000010) == 0x00000010);
	    }
	    public String getVersionCode() {
	      Object ref = versionCode_;
	      if (ref instanceof String) {
	        return (String) ref;
	      } else {
	        ByteString bs = (ByteString) ref;
	        String s = bs.toStringUtf8();
	        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
	          versionCode_ = s;
	        }
	        return s;
	      }
	    }
	    private ByteString getVersionCodeBytes() {
	      Object ref = versionCode_;
	      if (ref instanceof String) {
	        ByteString b = 
	            ByteString.copyFromUtf8((String) ref);
	        versionCode_ = b;
	        return b;
	      } else {
	        return (ByteString) ref;
	      }
	    }
	    
	    // required string time = 6;
	    public static final int TIME_FIELD_NUMBER = 6;
	    /**
	     * Presence bit 0x20, field 6; the value is kept as plain text and never parsed as a time
	     * here.
	     */
	    private Object time_;
	    public boolean hasTime() {
	      return ((bitField0_ & 0x00000020) == 0x00000020);
	    }
	    public String getTime() {
	      Object ref = time_;
	      if (ref instanceof String) {
	        return (String) ref;
	      } else {
	        ByteString bs = (ByteString) ref;
	        String s = bs.toStringUtf8();
	        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
	          time_ = s;
	        }
	        return s;
	      }
	    }
	    private ByteString getTimeBytes() {
	      Object ref = time_;
	      if (ref instanceof String) {
	        ByteString b = 
	            ByteString.copyFromUtf8((String) ref);
	        time_ = b;
	        return b;
	      } else {
	        return (ByteString) ref;
	      }
	    }
	    
	    // required string phoneModel = 7;
	    public static final int PHONEMODEL_FIELD_NUMBER = 7;
	    /**
	     * Presence bit 0x40, field 7.
	     */
	    private Object phoneModel_;
	    public boolean hasPhoneModel() {
	      return ((bitField0_ & 0x00000040) == 0x00000040);
	    }
	    public String getPhoneModel() {
	      Object ref = phoneModel_;
	      if (ref instanceof String) {
	        return (String) ref;
	      } else {
	        ByteString bs = (ByteString) ref;
	        String s = bs.toStringUtf8();
	        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
	          phoneModel_ = s;
	        }
	        return s;
	      }
	    }
	    private ByteString getPhoneModelBytes() {
	      Object ref = phoneModel_;
	      if (ref instanceof String) {
	        ByteString b = 
	            ByteString.copyFromUtf8((String) ref);
	        phoneModel_ = b;
	        return b;
	      } else {
	        return (ByteString) ref;
	      }
	    }
	    
	    // required string os = 8;
	    public static final int OS_FIELD_NUMBER = 8;
	    /**
	     * Presence bit 0x80, field 8, the highest bit in use; bits above 0x80 stay zero.
	     */
	    private Object os_;
	    public boolean hasOs() {
	      return ((bitField0_ & 0x00000080) == 0x00000080);
	    }
	    public String getOs() {
	      Object ref = os_;
	      if (ref instanceof String) {
	        return (String) ref;
	      } else {
	        ByteString bs = (ByteString) ref;
	        String s = bs.toStringUtf8();
	        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
	          os_ = s;
	        }
	        return s;
	      }
	    }
	    private ByteString getOsBytes() {
	      Object ref = os_;
	      if (ref instanceof String) {
	        ByteString b = 
	            ByteString.copyFromUtf8((String) ref);
	        os_ = b;
	        return b;
	      } else {
	        return (ByteString) ref;
	      }
	    }
	    
	    /**
	     * Called only from the static block for the default instance. It sets every field to ""
	     * without touching bitField0_, so the fields read as empty but report not present.
	     */
	    private void initFields() {
	      summary_ = "";
	      detail_ = "";
	      productCode_ = "";
	      channelCode_ = "";
	      versionCode_ = "";
	      time_ = "";
	      phoneModel_ = "";
	      os_ = "";
	    }
	    /**
	     * Caches the required-field check: -1 means not yet computed, 0 means false and 1 means
	     * true. The cache holds because a built message's presence bits do not change after
	     * buildPartial.
	     */
	    private byte memoizedIsInitialized = -1;
	    public final boolean isInitialized() {
	      byte isInitialized = memoizedIsInitialized;
	      // A cached answer returns at once, so the eight checks below run at most once per
	      // message.
	      if (isInitialized != -1) return isInitialized == 1;
	      
	      // Checks in field-number order and stops at the first missing field. All eight are
	      // required, so a message missing only os still fails.
	      if (!hasSummary()) {
	        memoizedIsInitialized = 0;
	        return false;
	      }
	      if (!hasDetail()) {
	        memoizedIsInitialized = 0;
	        return false;
	      }
	      if (!hasProductCode()) {
	        memoizedIsInitialized = 0;
	        return false;
	      }
	      if (!hasChannelCode()) {
	        memoizedIsInitialized = 0;
	        return false;
	      }
	      if (!hasVersionCode()) {
	        memoizedIsInitialized = 0;
	        return false;
	      }
	      if (!hasTime()) {
	        memoizedIsInitialized = 0;
	        return false;
	      }
	      if (!hasPhoneModel()) {
	        memoizedIsInitialized = 0;
	        return false;
	      }
	      if (!hasOs()) {
	        memoizedIsInitialized = 0;
	        return false;
	      }
	      // Reached only when every bit from 0x01 to 0x80 is set.
	      memoizedIsInitialized = 1;
	      return true;
	    }
	    
	    public void writeTo(CodedOutputStream output)
	                        throws java.io.IOException {
	      // Computes and caches the size first. Along the way the getXBytes calls convert any
	      // String fields to ByteString, so the writes below reuse the encoded bytes.
	      getSerializedSize();
	      // Each present field is written as a tag followed by length-prefixed UTF-8 bytes, in
	      // field-number order; absent fields write nothing.
	      if (((bitField0_ & 0x00000001) == 0x00000001)) {
	        output.writeBytes(1, getSummaryBytes());
	      }
	      if (((bitField0_ & 0x00000002) == 0x00000002)) {
	        output.writeBytes(2, getDetailBytes());
	      }
	      if (((bitField0_ & 0x00000004) == 0x00000004)) {
	        output.writeBytes(3, getProductCodeBytes());
	      }
	      if (((bitField0_ & 0x00000008) == 0x00000008)) {
	        output.writeBytes(4, getChannelCodeBytes());
	      }
	      if (((bitField0_ & 0x00000010) == 0x00000010)) {
	        output.writeBytes(5, getVersionCodeBytes());
	      }
	      if (((bitField0_ & 0x00000020) == 0x00000020)) {
	        output.writeBytes(6, getTimeBytes());
	      }
	      if (((bitField0_ & 0x00000040) == 0x00000040)) {
	        output.writeBytes(7, getPhoneModelBytes());
	      }
	      if (((bitField0_ & 0x00000080) == 0x00000080)) {
	        output.writeBytes(8, getOsBytes());
	      }
	      // Unknown fields kept from parsing are written after the known ones, so reading and
	      // rewriting a message keeps data this schema does not name.
	      getUnknownFields().writeTo(output);
	    }
	    
	    /**
	     * -1 means not yet computed; the size is cached because a built message's contents stay
	     * fixed after buildPartial.
	     */
	    private int memoizedSerializedSize = -1;
	    public int getSerializedSize() {
	      int size = memoizedSerializedSize;
	      if (size != -1) return size;
	    
	      size = 0;
	      if (((bitField0_ & 0x00000001) == 0x00000001)) {
	        // computeBytesSize counts the tag, a varint length and the bytes. For example, summary
	        // "abc" costs 1 + 1 + 3 = 5 bytes.
	        size += CodedOutputStream
	          .computeBytesSize(1, getSummaryBytes());
	      }
	      if (((bitField0_ & 0x00000002) == 0x00000002)) {
	        size += CodedOutputStream
	          .computeBytesSize(2, getDetailBytes());
	      }
	      if (((bitField0_ & 0x00000004) == 0x00000004)) {
	        size += CodedOutputStream
	          .computeBytesSize(3, getProductCodeBytes());
	      }
	      if (((bitField0_ & 0x00000008) == 0x00000008)) {
	        size += CodedOutputStream
	          .computeBytesSize(4, getChannelCodeBytes());
	      }
	      if (((bitField0_ & 0x00000010) == 0x00000010)) {
	        size += CodedOutputStream
	          .computeBytesSize(5, getVersionCodeBytes());
	      }
	      if (((bitField0_ & 0x00000020) == 0x00000020)) {
	        size += CodedOutputStream
	          .computeBytesSize(6, getTimeBytes());
	      }
	      if (((bitField0_ & 0x00000040) == 0x00000040)) {
	        size += CodedOutputStream
	          .computeBytesSize(7, getPhoneModelBytes());
	      }
	      if (((bitField0_ & 0x00000080) == 0x00000080)) {
	        size += CodedOutputStream
	          .computeBytesSize(8, getOsBytes());
	      }
	      // Unknown fields add to the size because writeTo emits them too.
	      size += getUnknownFields().getSerializedSize();
	      memoizedSerializedSize = size;
	      return size;
	    }
	    
	    private static final long serialVersionUID = 0L;
	    /**
	     * Defers Java serialization to GeneratedMessage's replacement object rather than
	     * serializing these fields directly.
	     */
	    @java.lang.Override
	    protected java.lang.Object writeReplace()
	        throws java.io.ObjectStreamException {
	      return super.writeReplace();
	    }
	    
	    /**
	     * Every parseFrom overload fills a fresh Builder and calls buildParsed. Input lacking any
	     * required field throws InvalidProtocolBufferException instead of returning a partial
	     * message.
	     */
	    public static AndroidLog parseFrom(
	        ByteString data)
	        throws InvalidProtocolBufferException {
	      return newBuilder().mergeFrom(data).buildParsed();
	    }
	    /**
	     * The registry is passed through to mergeFrom; it only affects extensions, and AndroidLog
	     * declares none.
	     */
	    public static AndroidLog parseFrom(
	        ByteString data,
	        ExtensionRegistryLite extensionRegistry)
	        throws InvalidProtocolBufferException {
	      return newBuilder().mergeFrom(data, extensionRegistry)
	               .buildParsed();
	    }
	    public static AndroidLog parseFrom(byte[] data)
	        throws InvalidProtocolBufferException {
	      return newBuilder().mergeFrom(data).buildParsed();
	    }
	    public static AndroidLog parseFrom(
	        byte[] data,
	        ExtensionRegistryLite extensionRegistry)
	        throws InvalidProtocolBufferException {
	      return newBuilder().mergeFrom(data, extensionRegistry)
	               .buildParsed();
	    }
	    /**
	     * Reads the stream to its end as a single message; parseDelimitedFrom is the variant for
	     * reading several messages from one stream.
	     */
	    public static AndroidLog parseFrom(java.io.InputStream input)
	        throws java.io.IOException {
	      return newBuilder().mergeFrom(input).buildParsed();
	    }
	    public static AndroidLog parseFrom(
	        java.io.InputStream input,
	        ExtensionRegistryLite extensionRegistry)
	        throws java.io.IOException {
	      return newBuilder().mergeFrom(input, extensionRegistry)
	               .buildParsed();
	    }
	    /**
	     * Reads a varint length prefix, then that many bytes. Returns null when the stream is
	     * already at its end before a prefix, so callers can loop until null.
	     */
	    public static AndroidLog parseDelimitedFrom(java.io.InputStream input)
	        throws java.io.IOException {
	      Builder builder = newBuilder();
	      if (builder.mergeDelimitedFrom(input)) {
	        return builder.buildParsed();
	      } else {
	        return null;
	      }
	    }
	    /**
	     * Same null-at-end rule as the overload above, with the registry passed through.
	     */
	    public static AndroidLog parseDelimitedFrom(
	        java.io.InputStream input,
	        ExtensionRegistryLite extensionRegistry)
	        throws java.io.IOException {
	      Builder builder = newBuilder();
	      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
	        return builder.buildParsed();
	      } else {
	        return null;
	      }
	    }
	    public static AndroidLog parseFrom(
	        CodedInputStream input)
	        throws java.io.IOException {
	      return newBuilder().mergeFrom(input).buildParsed();
	    }
	    public static AndroidLog parseFrom(
	        CodedInputStream input,
	        ExtensionRegistryLite extensionRegistry)
	        throws java.io.IOException {
	      return newBuilder().mergeFrom(input, extensionRegistry)
	               .buildParsed();
	    }
	    
	    /**
	     * Each call returns an independent empty builder with no presence bits set.
	     */
	    public static Builder newBuilder() { return Builder.create(); }
	    public Builder newBuilderForType() { return newBuilder(); }
	    /**
	     * Starts from the prototype's set fields; its unset fields leave the builder's "" defaults
	     * in place.
	     */
	    public static Builder newBuilder(AndroidLog prototype) {
	      return newBuilder().mergeFrom(prototype);
	    }
	    public Builder toBuilder() { return newBuilder(this); }
	    
	    /**
	     * A builder created with a parent reports its changes upward through onChanged.
	     */
	    @java.lang.Override
	    protected Builder newBuilderForType(
	        BuilderParent parent) {
	      Builder builder = new Builder(parent);
	      return builder;
	    }
	    /**
	     * Mutable counterpart with its own presence mask and String/ByteString fields. Setters
	     * mark bits, and build or buildParsed copy the state into a new AndroidLog.
	     */
	    public static final class Builder extends
	        GeneratedMessage.Builder<Builder>
	       implements AndroidLogOrBuilder {
	      public static final Descriptors.Descriptor
	          getDescriptor() {
	        return ProtoBufferLog.internal_static_com_torberio_android_AndroidLog_descriptor;
	      }
	      
	      protected FieldAccessorTable
	          internalGetFieldAccessorTable() {
	        return ProtoBufferLog.internal_static_com_torberio_android_AndroidLog_fieldAccessorTable;
	      }
	      
	      // Construct using AndroidLog.newBuilder()
	      private Builder() {
	        maybeForceBuilderInitialization();
	      }
	      
	      private Builder(BuilderParent parent) {
	        super(parent);
	        maybeForceBuilderInitialization();
	      }
	      /**
	       * AndroidLog has no message-typed fields, so there are no nested field builders to
	       * create here.
	       */
	      private void maybeForceBuilderInitialization() {
	        if (AndroidLog.alwaysUseFieldBuilders) {
	        }
	      }
	      private static Builder create() {
	        return new Builder();
	      }
	      
	      /**
	       * Resets each field to "" and clears its bit, and resets unknown fields via super.clear.
	       * Afterwards isInitialized is false until all eight fields are set again.
	       */
	      public Builder clear() {
	        super.clear();
	        summary_ = "";
	        bitField0_ = (bitField0_ & ~0x00000001);
	        detail_ = "";
	        bitField0_ = (bitField0_ & ~0x00000002);
	        productCode_ = "";
	        bitField0_ = (bitField0_ & ~0x00000004);
	        channelCode_ = "";
	        bitField0_ = (bitField0_ & ~0x00000008);
	        versionCode_ = "";
	        bitField0_ = (bitField0_ & ~0x00000010);
	        time_ = "";
	        bitField0_ = (bitField0_ & ~0x00000020);
	        phoneModel_ = "";
	        bitField0_ = (bitField0_ & ~0x00000040);
	        os_ = "";
	        bitField0_ = (bitField0_ & ~0x00000080);
	        return this;
	      }
	      
	      /**
	       * Takes a snapshot via buildPartial, which skips the required-field check, so an
	       * incomplete builder can still be cloned.
	       */
	      public Builder clone() {
	        return create().mergeFrom(buildPartial());
	      }
	      
	      public Descriptors.Descriptor
	          getDescriptorForType() {
	        return AndroidLog.getDescriptor();
	      }
	      
	      public AndroidLog getDefaultInstanceForType() {
	        return AndroidLog.getDefaultInstance();
	      }
	      
	      /**
	       * Throws UninitializedMessageException if any required field is unset; buildPartial is
	       * the way to obtain an incomplete message.
	       */
	      public AndroidLog build() {
	        AndroidLog result = buildPartial();
	        if (!result.isInitialized()) {
	          throw newUninitializedMessageException(result);
	        }
	        return result;
	      }
	      
	      /**
	       * Parse-side variant: reports missing required fields as InvalidProtocolBufferException,
	       * so parseFrom callers handle a single checked exception type.
	       */
	      private AndroidLog buildParsed()
	          throws InvalidProtocolBufferException {
	        AndroidLog result = buildPartial();
	        if (!result.isInitialized()) {
	          throw newUninitializedMessageException(
	            result).asInvalidProtocolBufferException();
	        }
	        return result;
	      }
	      
	      /**
	       * Copies each value reference and rebuilds the mask bit by bit. Values are copied even
	       * when unset; an unset field is always "" here, since only setters and parsing mark bits
	       * and clearing restores "".
	       */
	      public AndroidLog buildPartial() {
	        AndroidLog result = new AndroidLog(this);
	        // String and ByteString are immutable, so the result and the builder can share values;
	        // later builder changes replace references rather than altering shared values.
	        int from_bitField0_ = bitField0_;
	        int to_bitField0_ = 0;
	        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
	          to_bitField0_ |= 0x00000001;
	        }
	        result.summary_ = summary_;
	        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
	          to_bitField0_ |= 0x00000002;
	        }
	        result.detail_ = detail_;
	        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
	          to_bitField0_ |= 0x00000004;
	        }
	        result.productCode_ = productCode_;
	        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
	          to_bitField0_ |= 0x00000008;
	        }
	        result.channelCode_ = channelCode_;
	        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
	          to_bitField0_ |= 0x00000010;
	        }
	        result.versionCode_ = versionCode_;
	        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
	          to_bitField0_ |= 0x00000020;
	        }
	        result.time_ = time_;
	        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
	          to_bitField0_ |= 0x00000040;
	        }
	        result.phoneModel_ = phoneModel_;
	        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
	          to_bitField0_ |= 0x00000080;
	        }
	        result.os_ = os_;
	        result.bitField0_ = to_bitField0_;
	        // Lets the superclass know a message was built from this builder's current state.
	        onBuilt();
	        return result;
	      }
	      
	      /**
	       * An AndroidLog takes the typed path below; any other Message is merged by the
	       * superclass through its descriptor, field by field.
	       */
	      public Builder mergeFrom(Message other) {
	        if (other instanceof AndroidLog) {
	          return mergeFrom((AndroidLog)other);
	        } else {
	          super.mergeFrom(other);
	          return this;
	        }
	      }
	      
	      public Builder mergeFrom(AndroidLog other) {
	        // Merging the empty default instance would change nothing, so an identity check
	        // returns at once.
	        if (other == AndroidLog.getDefaultInstance()) return this;
	        // Only fields present in other overwrite this builder; strings are replaced, not
	        // concatenated, so other's value wins.
	        if (other.hasSummary()) {
	          setSummary(other.getSummary());
	        }
	        if (other.hasDetail()) {
	          setDetail(other.getDetail());
	        }
	        if (other.hasProductCode()) {
	          setProductCode(other.getProductCode());
	        }
	        if (other.hasChannelCode()) {
	          setChannelCode(other.getChannelCode());
	        }
	        if (other.hasVersionCode()) {
	          setVersionCode(other.getVersionCode());
	        }
	        if (other.hasTime()) {
	          setTime(other.getTime());
	        }
	        if (other.hasPhoneModel()) {
	          setPhoneModel(other.getPhoneModel());
	        }
	        if (other.hasOs()) {
	          setOs(other.getOs());
	        }
	        // Unknown fields from other are merged in rather than replacing this builder's own.
	        this.mergeUnknownFields(other.getUnknownFields());
	        return this;
	      }
	      
	      /**
	       * Unlike the message's cached version, this is recomputed on every call, because setters
	       * and clear can change the mask at any time.
	       */
	      public final boolean isInitialized() {
	        if (!hasSummary()) {
	          
	          return false;
	        }
	        if (!hasDetail()) {
	          
	          return false;
	        }
	        if (!hasProductCode()) {
	          
	          return false;
	        }
	        if (!hasChannelCode()) {
	          
	          return false;
	        }
	        if (!hasVersionCode()) {
	          
	          return false;
	        }
	        if (!hasTime()) {
	          
	          return false;
	        }
	        if (!hasPhoneModel()) {
	          
	          return false;
	        }
	        if (!hasOs()) {
	          
	          return false;
	        }
	        return true;
	      }
	      
	      /**
	       * Reads tag after tag until the end of input or an end-group tag. A field seen twice
	       * keeps the last value, because each case simply overwrites it.
	       */
	      public Builder mergeFrom(
	          CodedInputStream input,
	          ExtensionRegistryLite extensionRegistry)
	          throws java.io.IOException {
	        // Starts from the existing unknown fields, so repeated merges accumulate them.
	        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
	          com.google.protobuf.UnknownFieldSet.newBuilder(
	            this.getUnknownFields());
	        while (true) {
	          // readTag returns 0 at the end of the input, which the case below treats as normal
	          // completion.
	          int tag = input.readTag();
	          switch (tag) {
	            case 0:
	              this.setUnknownFields(unknownFields.build());
	              onChanged();
	              return this;
	            // Unrecognised tags go into unknownFields. parseUnknownField returns false on an
	            // end-group tag, which ends this message.
	            default: {
	              if (!parseUnknownField(input, unknownFields,
	                                     extensionRegistry, tag)) {
	                this.setUnknownFields(unknownFields.build());
	                onChanged();
	                return this;
	              }
	              break;
	            }
	            // A tag is the field number shifted left by 3, ORed with the wire type. Here 10 =
	            // 1 << 3 | 2: field 1, length-delimited. The raw bytes are stored unchecked and
	            // getSummary decodes them later.
	            case 10: {
	              bitField0_ |= 0x00000001;
	              summary_ = input.readBytes();
	              break;
	            }
	            // 18 = 2 << 3 | 2, so this is detail, field 2, length-delimited.
	            case 18: {
	              bitField0_ |= 0x00000002;
	              detail_ = input.readBytes();
	              break;
	            }
	            // 26 = 3 << 3 | 2, so this is productCode, field 3.
	            case 26: {
	              bitField0_ |= 0x00000004;
	              productCode_ = input.readBytes();
	              break;
	            }
	            // 34 = 4 << 3 | 2, so this is channelCode, field 4.
	            case 34: {
	              bitField0_ |= 0x00000008;
	              channelCode_ = input.readBytes();
	              break;
	            }
	            // 42 = 5 << 3 | 2, so this is versionCode, field 5.
	            case 42: {
	              bitField0_ |= 0x00000010;
	              versionCode_ = input.readBytes();
	              break;
	            }
	            // 50 = 6 << 3 | 2, so this is time, field 6.
	            case 50: {
	              bitField0_ |= 0x00000020;
	              time_ = input.readBytes();
	              break;
	            }
	            // 58 = 7 << 3 | 2, so this is phoneModel, field 7.
	            case 58: {
	              bitField0_ |= 0x00000040;
	              phoneModel_ = input.readBytes();
	              break;
	            }
	            // 66 = 8 << 3 | 2, so this is os, field 8. The same field number with another wire
	            // type falls to the default case as unknown.
	            case 66: {
	              bitField0_ |= 0x00000080;
	              os_ = input.readBytes();
	              break;
	            }
	          }
	        }
	      }
	      
	      /**
	       * Builder's own mask, using the same bit layout as AndroidLog.bitField0_; buildPartial
	       * copies it across bit by bit.
	       */
	      private int bitField0_;
	      
	      // required string summary = 1;
	      private Object summary_ = "";
	      public boolean hasSummary() {
	        return ((bitField0_ & 0x00000001) == 0x00000001);
	      }
	      /**
	       * Unlike the message getter, this stores the decoded String whether or not the bytes
	       * were valid UTF-8, so later calls return that decoded text.
	       */
	      public String getSummary() {
	        Object ref = summary_;
	        if (!(ref instanceof String)) {
	          String s = ((ByteString) ref).toStringUtf8();
	          summary_ = s;
	          return s;
	        } else {
	          return (String) ref;
	        }
	      }
	      /**
	       * Rejects null with NullPointerException before touching the mask, so a failed call
	       * leaves the builder unchanged.
	       */
	      public Builder setSummary(String value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000001;
	        summary_ = value;
	        onChanged();
	        return this;
	      }
	      /**
	       * Clears the bit and restores the default instance's value, "". After this, hasSummary
	       * is false while getSummary still returns an empty string.
	       */
	      public Builder clearSummary() {
	        bitField0_ = (bitField0_ & ~0x00000001);
	        summary_ = getDefaultInstance().getSummary();
	        onChanged();
	        return this;
	      }
	      /**
	       * Package-private: stores the bytes as they are, with no null check and no chaining;
	       * getSummary decodes them on demand.
	       */
	      void setSummary(ByteString value) {
	        bitField0_ |= 0x00000001;
	        summary_ = value;
	        onChanged();
	      }
	      
	      // required string detail = 2;
	      private Object detail_ = "";
	      public boolean hasDetail() {
	        return ((bitField0_ & 0x00000002) == 0x00000002);
	      }
	      public String getDetail() {
	        Object ref = detail_;
	        if (!(ref instanceof String)) {
	          String s = ((ByteString) ref).toStringUtf8();
	          detail_ = s;
	          return s;
	        } else {
	          return (String) ref;
	        }
	      }
	      /**
	       * Same null rule as setSummary; marks bit 0x02.
	       */
	      public Builder setDetail(String value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000002;
	        detail_ = value;
	        onChanged();
	        return this;
	      }
	      /**
	       * Restores "" from the default instance and clears bit 0x02.
	       */
	      public Builder clearDetail() {
	        bitField0_ = (bitField0_ & ~0x00000002);
	        detail_ = getDefaultInstance().getDetail();
	        onChanged();
	        return this;
	      }
	      void setDetail(ByteString value) {
	        bitField0_ |= 0x00000002;
	        detail_ = value;
	        onChanged();
	      }
	      
	      // required string productCode = 3;
	      private Object productCode_ = "";
	      public boolean hasProductCode() {
	        return ((bitField0_ & 0x00000004) == 0x00000004);
	      }
	      public String getProductCode() {
	        Object ref = productCode_;
	        if (!(ref instanceof String)) {
	          String s = ((ByteString) ref).toStringUtf8();
	          productCode_ = s;
	          return s;
	        } else {
	          return (String) ref;
	        }
	      }
	      /**
	       * Marks bit 0x04 after the null check.
	       */
	      public Builder setProductCode(String value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000004;
	        productCode_ = value;
	        onChanged();
	        return this;
	      }
	      public Builder clearProductCode() {
	        bitField0_ = (bitField0_ & ~0x00000004);
	        productCode_ = getDefaultInstance().getProductCode();
	        onChanged();
	        return this;
	      }
	      /**
	       * Raw-bytes form for field 3; decoded lazily by getProductCode.
	       */
	      void setProductCode(ByteString value) {
	        bitField0_ |= 0x00000004;
	        productCode_ = value;
	        onChanged();
	      }
	      
	      // required string channelCode = 4;
	      private Object channelCode_ = "";
	      public boolean hasChannelCode() {
	        return ((bitField0_ & 0x00000008) == 0x00000008);
	      }
	      public String getChannelCode() {
	        Object ref = channelCode_;
	        if (!(ref instanceof String)) {
	          String s = ((ByteString) ref).toStringUtf8();
	          channelCode_ = s;
	          return s;
	        } else {
	          return (String) ref;
	        }
	      }
	      /**
	       * Marks bit 0x08 after the null check.
	       */
	      public Builder setChannelCode(String value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000008;
	        channelCode_ = value;
	        onChanged();
	        return this;
	      }
	      public Builder clearChannelCode() {
	        bitField0_ = (bitField0_ & ~0x00000008);
	        channelCode_ = getDefaultInstance().getChannelCode();
	        onChanged();
	        return this;
	      }
	      /**
	       * Raw-bytes form for field 4.
	       */
	      void setChannelCode(ByteString value) {
	        bitField0_ |= 0x00000008;
	        channelCode_ = value;
	        onChanged();
	      }
	      
	      // required string versionCode = 5;
	      private Object versionCode_ = "";
	      public boolean hasVersionCode() {
	        return ((bitField0_ & 0x00000010) == 0x00000010);
	      }
	      public String getVersionCode() {
	        Object ref = versionCode_;
	        if (!(ref instanceof String)) {
	          String s = ((ByteString) ref).toStringUtf8();
	          versionCode_ = s;
	          return s;
	        } else {
	          return (String) ref;
	        }
	      }
	      /**
	       * Marks bit 0x10 after the null check.
	       */
	      public Builder setVersionCode(String value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000010;
	        versionCode_ = value;
	        onChanged();
	        return this;
	      }
	      public Builder clearVersionCode() {
	        bitField0_ = (bitField0_ & ~0x00000010);
	        versionCode_ = getDefaultInstance().getVersionCode();
	        onChanged();
	        return this;
	      }
	      /**
	       * Raw-bytes form for field 5.
	       */
	      void setVersionCode(ByteString value) {
	        bitField0_ |= 0x00000010;
	        versionCode_ = value;
	        onChanged();
	      }
	      
	      // required string time = 6;
	      private Object time_ = "";
	      public boolean hasTime() {
	        return ((bitField0_ & 0x00000020) == 0x00000020);
	      }
	      public String getTime() {
	        Object ref = time_;
	        if (!(ref instanceof String)) {
	          String s = ((ByteString) ref).toStringUtf8();
	          time_ = s;
	          return s;
	        } else {
	          return (String) ref;
	        }
	      }
	      /**
	       * Marks bit 0x20; the text is stored as given, with no format check.
	       */
	      public Builder setTime(String value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000020;
	        time_ = value;
	        onChanged();
	        return this;
	      }
	      public Builder clearTime() {
	        bitField0_ = (bitField0_ & ~0x00000020);
	        time_ = getDefaultInstance().getTime();
	        onChanged();
	        return this;
	      }
	      /**
	       * Raw-bytes form for field 6.
	       */
	      void setTime(ByteString value) {
	        bitField0_ |= 0x00000020;
	        time_ = value;
	        onChanged();
	      }
	      
	      // required string phoneModel = 7;
	      private Object phoneModel_ = "";
	      public boolean hasPhoneModel() {
	        return ((bitField0_ & 0x00000040) == 0x00000040);
	      }
	      public String getPhoneModel() {
	        Object ref = phoneModel_;
	        if (!(ref instanceof String)) {
	          String s = ((ByteString) ref).toStringUtf8();
	          phoneModel_ = s;
	          return s;
	        } else {
	          return (String) ref;
	        }
	      }
	      /**
	       * Marks bit 0x40 after the null check.
	       */
	      public Builder setPhoneModel(String value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000040;
	        phoneModel_ = value;
	        onChanged();
	        return this;
	      }
	      public Builder clearPhoneModel() {
	        bitField0_ = (bitField0_ & ~0x00000040);
	        phoneModel_ = getDefaultInstance().getPhoneModel();
	        onChanged();
	        return this;
	      }
	      /**
	       * Raw-bytes form for field 7.
	       */
	      void setPhoneModel(ByteString value) {
	        bitField0_ |= 0x00000040;
	        phoneModel_ = value;
	        onChanged();
	      }
	      
	      // required string os = 8;
	      private Object os_ = "";
	      public boolean hasOs() {
	        return ((bitField0_ & 0x00000080) == 0x00000080);
	      }
	      public String getOs() {
	        Object ref = os_;
	        if (!(ref instanceof String)) {
	          String s = ((ByteString) ref).toStringUtf8();
	          os_ = s;
	          return s;
	        } else {
	          return (String) ref;
	        }
	      }
	      /**
	       * Marks bit 0x80, the last required bit; once all eight bits are set, build succeeds.
	       */
	      public Builder setOs(String value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000080;
	        os_ = value;
	        onChanged();
	        return this;
	      }
	      /**
	       * Clearing any single field is enough to make build throw again.
	       */
	      public Builder clearOs() {
	        bitField0_ = (bitField0_ & ~0x00000080);
	        os_ = getDefaultInstance().getOs();
	        onChanged();
	        return this;
	      }
	      /**
	       * Raw-bytes form for field 8.
	       */
	      void setOs(ByteString value) {
	        bitField0_ |= 0x00000080;
	        os_ = value;
	        onChanged();
	      }
	    }
	    
	    static {
	      // Built through the no-init constructor, so its fields come from initFields rather than
	      // from a builder.
	      defaultInstance = new AndroidLog(true);
	      defaultInstance.initFields();
	    }
	  }
	  
	  /**
	   * Read-only view shared by AndroidLog and its Builder, so code can read fields from either
	   * without building first.
	   */
	  public interface AndroidLogOrBuilder
	      extends MessageOrBuilder {
	    
	    // required string summary = 1;
	    boolean hasSummary();
	    String getSummary();
	    
	    // required string detail = 2;
	    boolean hasDetail();
	    String getDetail();
	    
	    // required string productCode = 3;
	    boolean hasProductCode();
	    String getProductCode();
	    
	    // required string channelCode = 4;
	    boolean hasChannelCode();
	    String getChannelCode();
	    
	    // required string versionCode = 5;
	    boolean hasVersionCode();
	    String getVersionCode();
	    
	    // required string time = 6;
	    boolean hasTime();
	    String getTime();
	    
	    // required string phoneModel = 7;
	    boolean hasPhoneModel();
	    String getPhoneModel();
	    
	    // required string os = 8;
	    boolean hasOs();
	    String getOs();
	  }
	  
	  /**
	   * Set once inside the assigner below; null until the outer static block finishes.
	   */
	  private static Descriptors.Descriptor
	    internal_static_com_torberio_android_AndroidLog_descriptor;
	  private static 
	    GeneratedMessage.FieldAccessorTable
	      internal_static_com_torberio_android_AndroidLog_fieldAccessorTable;
	  
	  /**
	   * Valid only after the outer class's static block has run, since that block assigns this
	   * field.
	   */
	  public static Descriptors.FileDescriptor
	      getDescriptor() {
	    return descriptor;
	  }
	  private static Descriptors.FileDescriptor
	      descriptor;
	  static {
	    // Serialized schema for the file, parsed by internalBuildGeneratedFileFrom below.
	    String[] descriptorData = {
	      "\n\tmsg.proto\022\025com.torberio.android\"\232\001\n\nAn" +
	      "droidLog\022\017\n\007summary\030\001 \002(\t\022\016\n\006detail\030\002 \002(" +
	      "\t\022\023\n\013productCode\030\003 \002(\t\022\023\n\013channelCode\030\004 " +
	      "\002(\t\022\023\n\013versionCode\030\005 \002(\t\022\014\n\004time\030\006 \002(\t\022\022" +
	      "\n\nphoneModel\030\007 \002(\t\022\n\n\002os\030\010 \002(\tB*\n\030com.xi" +
	      "nmei365.game.proxyB\016ProtoBufferLog"
	    };
	    // Callback run once the descriptor data is parsed; it publishes the file descriptor and
	    // the derived tables into the static fields.
	    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
	      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
	        public ExtensionRegistry assignDescriptors(
	            Descriptors.FileDescriptor root) {
	          descriptor = root;
	          internal_static_com_torberio_android_AndroidLog_descriptor =
	            getDescriptor().getMessageTypes().get(0);
	          // These names must match the has/get/set method suffixes in AndroidLog and Builder,
	          // in field-number order, because the table finds those methods reflectively.
	          // Renaming a method without updating this list breaks reflective access.
	          internal_static_com_torberio_android_AndroidLog_fieldAccessorTable = new
	            GeneratedMessage.FieldAccessorTable(
	              internal_static_com_torberio_android_AndroidLog_descriptor,
	              new String[] { "Summary", "Detail", "ProductCode", "ChannelCode", "VersionCode", "Time", "PhoneModel","Os", },
	              AndroidLog.class,
	              AndroidLog.Builder.class);
	          // Returning null means no extension registry is needed to reparse the descriptor.
	          return null;
	        }
	      };
	    // The empty dependency array means the schema imports no other files.
	    Descriptors.FileDescriptor
	      .internalBuildGeneratedFileFrom(descriptorData,
	        new Descriptors.FileDescriptor[] {
	        }, assigner);
	  }
	}
