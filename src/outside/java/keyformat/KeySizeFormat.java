/*
 * Defines a protocol buffer lite message with two int fields: keySize at field number 2 and
 * version at field number 3. A shared default instance is registered at class load and serves as
 * the prototype for builders and parsing. The method i answers the message machinery's requests,
 * and the static setKeySize writes the field directly.
 */
package keyformat;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.Parser;
import com.google.crypto.tink.shaded.protobuf.RawMessageInfo;

import enums.EnumSwitch;

public final class KeySizeFormat extends GeneratedMessageLite {
  private int version_;
  public static final int KEY_SIZE_FIELD_NUMBER = 2;
  private int keySize_;
  /**
   * Volatile so that a parser published by one thread is seen fully constructed by other threads
   * in the double-checked lookup in i.
   */
  private static volatile Parser PARSER;
  public static final int VERSION_FIELD_NUMBER = 3;
  private static final KeySizeFormat DEFAULT_INSTANCE = new KeySizeFormat();

  public final int getKeySize() {
    return this.keySize_;
  }

  public static ProfileInstallerCore newBuilder() {
    // The builder starts from the shared default instance.
    return (ProfileInstallerCore) DEFAULT_INSTANCE.createBuilder();
  }

  public static void setKeySize(KeySizeFormat keySizeFormat, int keySize) {
    keySizeFormat.keySize_ = keySize;
  }

  public static KeySizeFormat parseFrom(
      ByteString bytes, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException {
    // Parses the bytes with the default instance as prototype; malformed input throws
    // InvalidProtocolBufferException.
    return (KeySizeFormat) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, registry);
  }

  // Message dispatch: returns the part of the message machinery selected by the index.
  @Override
  public final Object i(int i) {
    // Indices are first mapped through EnumSwitch.index, so the case numbers below are the mapped
    // values.
    switch (EnumSwitch.index(i)) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        // Lists the field names for the message info, keySize_ before version_.
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"keySize_", "version_"});
      case 3:
        // Returns a fresh empty instance, distinct from DEFAULT_INSTANCE.
        return new KeySizeFormat();
      case 4:
        return new ProfileInstallerCore(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        Parser parser = PARSER;
        // Double-checked locking: the read outside the lock avoids locking once the parser exists,
        // and the second read inside the lock stops two threads from each creating one.
        if (parser == null) {
          synchronized (KeySizeFormat.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new com.google.crypto.tink.shaded.protobuf.u_2();
              PARSER = parser;
            }
          }
        }
        return parser;
      default:
        throw new UnsupportedOperationException();
    }
  }

  static {
    // Runs after DEFAULT_INSTANCE is assigned, because static initializers run in textual order;
    // GeneratedMessageLite then finds the default instance by class when parsing and building.
    GeneratedMessageLite.registerDefaultInstance(KeySizeFormat.class, DEFAULT_INSTANCE);
  }
}
